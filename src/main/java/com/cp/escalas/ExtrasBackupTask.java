/*
 * Collects the app's extra records (slowdowns, notes, reminders, cards, requests, participations,
 * citations, refused entries, allowances and settings) from DatabaseHelper into one XML text on a
 * background thread. It then either writes that text to a file or posts it form-encoded to a
 * server, depending on the "nBac" setting read in the constructor. The constructor also sets
 * window flags and counts records for the local-save message. onPreExecute shows a non-cancelable
 * spinner and doInBackground returns a message string. onPostExecute dismisses the spinner, swaps
 * an empty message for an error text, broadcasts it locally and closes the database helper opened
 * in the constructor.
 */
package com.cp.escalas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The String parameters are never read, the Long progress values are published but not shown, and
 * the String result is the user-facing message that onPostExecute broadcasts.
 */
class ExtrasBackupTask extends AsyncTask<String, Long, String> {


    /**
     * The context is held weakly so the running task does not keep it alive; every use fetches it
     * again with get().
     */
    private final WeakReference<Context> contextRef;
    private final ProgressDialog progressDialog;
    /**
     * Sent as the "id" query parameter of the upload request; the local-file path does not use it.
     */
    private final int recordId;
    private final DatabaseHelper database;
    /**
     * Holds the "nBac" setting: 0 writes a local file and any other value uploads. onPostExecute
     * also checks whether it equals 1 to choose its error text.
     */
    private final int destination;
    /**
     * Starts at 2 and has the row counts of notes, slowdowns, reminders, cards and requests added,
     * so 3 notes, 0 slowdowns, 1 reminder, 4 cards and 2 requests give 12; it appears only in the
     * local-save message.
     */
    private int recordCount;


    /**
     * Runs on the caller's thread, so the settings read and the five count queries happen there
     * before the task starts.
     */
    ExtrasBackupTask(Activity activity, Context context, int recordId){

        contextRef = new WeakReference<> (context);
        this.recordId = recordId;
        recordCount = 2;

        database = new DatabaseHelper(contextRef.get());
        ContentValues data = database.getSettings(contextRef.get());

        destination = data.getAsInteger("nBac");

        progressDialog = new ProgressDialog(contextRef.get());

        // A value of 1 adds FLAG_SHOW_WHEN_LOCKED so the activity's window can appear over the
        // lock screen while the backup runs.
        int nBlo = data.getAsInteger("nBlo");
        if (nBlo == 1)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Keeps the display on for the activity's window while the task works.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Each cursor is closed as soon as its count is read, because only the number of rows is
        // needed here.
        Cursor cursor = database.getNotes();
        recordCount +=  cursor.getCount();
        cursor.close();
        cursor = database.getSlowdowns(0, 0);
        recordCount +=  cursor.getCount();
        cursor.close();
        cursor = database.getReminders(0);
        recordCount +=  cursor.getCount();
        cursor.close();
        // These bounds are the same ones doInBackground passes to getCards, so the counted cards
        // and the exported cards come from identical queries.
        cursor = database.getCards("0000-00-00", "9999-99-99");
        recordCount +=  cursor.getCount();
        cursor.close();
        cursor = database.getRequests();

        recordCount +=  cursor.getCount();
        cursor.close();
    }


    /** The cursor's texts as XML text, so that a "&" or "<" in a record keeps the file well formed. */
    static Cursor escaped(Cursor cursor) {
        // Only getString is overridden; other getters pass through unchanged, and a null column
        // stays null so the concatenation in doInBackground writes the text "null".
        return new CursorWrapper(cursor) {
            @Override
            public String getString(int column) {
                String text = super.getString(column);
                // TextUtils.htmlEncode turns &, <, >, " and ' into entities, so a note text "a<b"
                // becomes "a&lt;b".
                return text == null ? null : TextUtils.htmlEncode(text);
            }
        };
    }

    /**
     * Sleeps 10 ms after each exported record, so 500 records add at least 5 seconds; an
     * interruption is swallowed and the export continues.
     */
    private void pause(){

        try {
            Thread.sleep(10);
        } catch (Throwable ignored) {}
    }



    /**
     * Builds the whole document by repeated string concatenation, appending one block per row and
     * publishing the running row number after each; the final branch decides between file output
     * and upload.
     */
    @Override
    protected String doInBackground(String... s2) {

        int n = 0;
        String myString ="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        String myFile;

        // Every section is opened and closed by fixed appends around its loop, so a table with no
        // rows still yields an empty element pair such as <Anotacoes></Anotacoes>.
        myString += "<Afrouxamentos>";
        Cursor cursor = escaped(database.getSlowdowns (0, 0));

        // Each row becomes Afr1 to Afr8, where tag number k holds column k-1; the same numbering
        // is used by every section except Recusados.
        while (cursor.moveToNext()) {

            myString += "<Afr1>"+cursor.getString(0)+"</Afr1><Afr2>"+cursor.getString(1)+"</Afr2><Afr3>"
                    +cursor.getString(2)+"</Afr3><Afr4>"+cursor.getString(3)+"</Afr4><Afr5>"+cursor.getString(4)+"</Afr5><Afr6>"
                    +cursor.getString(5)+"</Afr6><Afr7>"
                    +cursor.getString(6)+"</Afr7><Afr8>"+cursor.getString(7)+"</Afr8>";

            // n is shared by all sections and never reset, so after 4 slowdowns the first note
            // publishes 5.
            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Afrouxamentos><Anotacoes>";
        // Every cursor query is wrapped with escaped so that text from user records cannot break
        // the element structure.
        cursor = escaped(database.getNotes());
        while (cursor.moveToNext()) {

            myString += "<Not1>"+cursor.getString(0)+"</Not1><Not2>"+cursor.getString(1)+"</Not2><Not3>"+cursor.getString(2)+"</Not3>";
            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Anotacoes><Lembretes>";
        cursor = escaped(database.getReminders (0));
        while (cursor.moveToNext()) {
            myString += "<Lem1>"+cursor.getString(0)+"</Lem1><Lem2>"+cursor.getString(1)+"</Lem2><Lem3>"+cursor.getString(2)+"</Lem3>"+
                    "<Lem4>"+cursor.getString(3)+"</Lem4><Lem5>"+cursor.getString(4)+"</Lem5>";

            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Lembretes><Cartoes>";
        // Same wide date bounds as the constructor's count query.
        cursor = escaped(database.getCards ( "0000-00-00",  "9999-99-99"));
        while (cursor.moveToNext()) {
            myString += "<Car1>"+cursor.getString(0)+"</Car1><Car2>"+cursor.getString(1)+"</Car2>"+
                    "<Car3>"+cursor.getString(2)+"</Car3><Car4>"+cursor.getString(3)+"</Car4>";
            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Cartoes><Pedidos>";
        cursor = escaped(database.getRequests ());
        while (cursor.moveToNext()) {

            myString += "<Ped1>"+cursor.getString(0)+"</Ped1><Ped2>"+cursor.getString(1)+"</Ped2>"+
                    "<Ped3>"+cursor.getString(2)+"</Ped3><Ped4>"+cursor.getString(3)+"</Ped4><Ped5>"+cursor.getString(4)+"</Ped5>";

            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Pedidos><Participacoes>";
        // Participation rows are written as 45 elements, Par1 to Par45, read from columns 0 to 44;
        // adding a column to the query needs a matching element here.
        cursor = escaped(database.getParticipations ());
        while (cursor.moveToNext()) {

            myString += "<Par1>"+cursor.getString(0)+"</Par1><Par2>"+cursor.getString(1)+"</Par2><Par3>"+cursor.getString(2)+"</Par3><Par4>"+cursor.getString(3)+"</Par4><Par5>"+cursor.getString(4)+"</Par5>"+
                    "<Par6>"+cursor.getString(5)+"</Par6><Par7>"+cursor.getString(6)+"</Par7>"+
                    "<Par8>"+cursor.getString(7)+"</Par8><Par9>"+cursor.getString(8)+"</Par9><Par10>"+cursor.getString(9)+"</Par10>"+
                    "<Par11>"+cursor.getString(10)+"</Par11><Par12>"+cursor.getString(11)+"</Par12><Par13>"+cursor.getString(12)+"</Par13>"+
                    "<Par14>"+cursor.getString(13)+"</Par14><Par15>"+cursor.getString(14)+"</Par15><Par16>"+cursor.getString(15)+"</Par16>"+
                    "<Par17>"+cursor.getString(16)+"</Par17><Par18>"+cursor.getString(17)+"</Par18><Par19>"+cursor.getString(18)+"</Par19>"+
                    "<Par20>"+cursor.getString(19)+"</Par20><Par21>"+cursor.getString(20)+"</Par21><Par22>"+cursor.getString(21)+"</Par22>"+
                    "<Par23>"+cursor.getString(22)+"</Par23><Par24>"+cursor.getString(23)+"</Par24><Par25>"+cursor.getString(24)+"</Par25>"+
                    "<Par26>"+cursor.getString(25)+"</Par26><Par27>"+cursor.getString(26)+"</Par27><Par28>"+cursor.getString(27)+"</Par28>"+
                    "<Par29>"+cursor.getString(28)+"</Par29><Par30>"+cursor.getString(29)+"</Par30><Par31>"+cursor.getString(30)+"</Par31>"+
                    "<Par32>"+cursor.getString(31)+"</Par32><Par33>"+cursor.getString(32)+"</Par33><Par34>"+cursor.getString(33)+"</Par34>"+
                    "<Par35>"+cursor.getString(34)+"</Par35><Par36>"+cursor.getString(35)+"</Par36><Par37>"+cursor.getString(36)+"</Par37>"+
                    "<Par38>"+cursor.getString(37)+"</Par38><Par39>"+cursor.getString(38)+"</Par39><Par40>"+cursor.getString(39)+"</Par40>"+
                    "<Par41>"+cursor.getString(40)+"</Par41><Par42>"+cursor.getString(41)+"</Par42><Par43>"+cursor.getString(42)+"</Par43>"+
                    "<Par44>"+cursor.getString(43)+"</Par44><Par45>"+cursor.getString(44)+"</Par45>";

            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Participacoes><Autos>";
        // Citation rows are written as 37 elements, Aut1 to Aut37, from columns 0 to 36.
        cursor = escaped(database.getCitations ());
        while (cursor.moveToNext()) {

            myString += "<Aut1>"+cursor.getString(0)+"</Aut1><Aut2>"+cursor.getString(1)+"</Aut2><Aut3>"+cursor.getString(2)+"</Aut3>"+
                    "<Aut4>"+cursor.getString(3)+"</Aut4><Aut5>"+cursor.getString(4)+"</Aut5>"+
                    "<Aut6>"+cursor.getString(5)+"</Aut6><Aut7>"+cursor.getString(6)+"</Aut7>"+
                    "<Aut8>"+cursor.getString(7)+"</Aut8><Aut9>"+cursor.getString(8)+"</Aut9>"+
                    "<Aut10>"+cursor.getString(9)+"</Aut10><Aut11>"+cursor.getString(10)+"</Aut11>"+
                    "<Aut12>"+cursor.getString(11)+"</Aut12><Aut13>"+cursor.getString(12)+"</Aut13>"+
                    "<Aut14>"+cursor.getString(13)+"</Aut14><Aut15>"+cursor.getString(14)+"</Aut15>"+
                    "<Aut16>"+cursor.getString(15)+"</Aut16><Aut17>"+cursor.getString(16)+"</Aut17>"+
                    "<Aut18>"+cursor.getString(17)+"</Aut18><Aut19>"+cursor.getString(18)+"</Aut19>"+
                    "<Aut20>"+cursor.getString(19)+"</Aut20><Aut21>"+cursor.getString(20)+"</Aut21>"+
                    "<Aut22>"+cursor.getString(21)+"</Aut22><Aut23>"+cursor.getString(22)+"</Aut23>"+
                    "<Aut24>"+cursor.getString(23)+"</Aut24><Aut25>"+cursor.getString(24)+"</Aut25>"+
                    "<Aut26>"+cursor.getString(25)+"</Aut26><Aut27>"+cursor.getString(26)+"</Aut27>"+
                    "<Aut28>"+cursor.getString(27)+"</Aut28><Aut29>"+cursor.getString(28)+"</Aut29>"+
                    "<Aut30>"+cursor.getString(29)+"</Aut30><Aut31>"+cursor.getString(30)+"</Aut31>"+
                    "<Aut32>"+cursor.getString(31)+"</Aut32><Aut33>"+cursor.getString(32)+"</Aut33>"+
                    "<Aut34>"+cursor.getString(33)+"</Aut34><Aut35>"+cursor.getString(34)+"</Aut35>"+

                    "<Aut36>"+cursor.getString(35)+"</Aut36><Aut37>"+cursor.getString(36)+"</Aut37>";

            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Autos><Recusados>";
        // Unlike the other sections, column 0 is skipped: Cus1 holds column 1 and Cus2 holds
        // column 2.
        cursor = escaped(database.getRefused (0));

        while (cursor.moveToNext()) {

            // Refused rows also publish progress, so n ends as the total of all exported rows
            // across every section.
            myString += "<Cus1>"+cursor.getString(1)+"</Cus1><Cus2>"+cursor.getString(2)+"</Cus2>";
            publishProgress((long) ++n);
            pause();
        }
        cursor.close();

        myString += "</Recusados><Abonos>";
        // Allowances come back as a single ContentValues looked up by key name; a key absent from
        // it yields null from getAsString, written as the text "null".
        ContentValues values = database.getAllowances();

        myString += "<a1>"+values.getAsString("vencimento")+"</a1>";
        myString += "<a2>"+values.getAsString("retencao")+"</a2>";
        myString += "<a3>"+values.getAsString("dependentes")+"</a3>";
        myString += "<a4>"+values.getAsString("diuturnidades")+"</a4>";
        myString += "<a5>"+values.getAsString("v_diu")+"</a5>";
        myString += "<a6>"+values.getAsString("v_ajudas18")+"</a6>";
        myString += "<a7>"+values.getAsString("v_ajudas1218")+"</a7>";
        myString += "<a8>"+values.getAsString("v_ajudas612")+"</a8>";
        myString += "<a9>"+values.getAsString("v_conducao")+"</a9>";

        myString += "<a10>"+values.getAsString("v_refeicao")+"</a10>";
        myString += "<a11>"+values.getAsString("v_deslocacao")+"</a11>";
        myString += "<a12>"+values.getAsString("v_transporte")+"</a12>";
        myString += "<a13>"+values.getAsString("ferias")+"</a13>";
        myString += "<a14>"+values.getAsString("v_variaveis")+"</a14>";
        myString += "<a15>"+values.getAsString("v_anterior")+"</a15>";
        myString += "<a16>"+values.getAsString("seguro")+"</a16>";
        myString += "<a17>"+values.getAsString("pc_km")+"</a17>";
        myString += "<a18>"+values.getAsString("pc_min")+"</a18>";
        myString += "<a19>"+values.getAsString("repousos")+"</a19>";
        myString += "<a20>"+values.getAsString("desloca_km")+"</a20>";
        myString += "<a21>"+values.getAsString("baixa")+"</a21>";
        myString += "<a22>"+values.getAsString("natal")+"</a22>";
        myString += "<a23>"+values.getAsString("cartao")+"</a23>";
        myString += "<a24>"+values.getAsString("deficiente")+"</a24>";
        myString += "<a25>"+values.getAsString("duo_ferias")+"</a25>";
        myString += "<a26>"+values.getAsString("extraordinario")+"</a26>";
        myString += "<a27>"+values.getAsString("media_km")+"</a27>";
        myString += "<a28>"+values.getAsString("acompanhamento")+"</a28>";
        myString += "<a29>"+values.getAsString("formador")+"</a29>";
        // The elements after a29 are written as a31 to a35 and then a30, so their order in the
        // output is not numeric.
        myString += "<a31>"+values.getAsString("irs_fixo")+"</a31>";
        myString += "<a32>"+values.getAsString("pre_escolar")+"</a32>";
        myString += "<a33>"+values.getAsString("premio_conducao")+"</a33>";
        myString += "<a34>"+values.getAsString("premio_revisao")+"</a34>";
        myString += "<a35>"+values.getAsString("vesperas_seguintes")+"</a35>";

        myString += "<a30>"+values.getAsString("sub_turno")+"</a30>";

        myString += "</Abonos><Definicoes>";

        // Settings are read again here rather than reused from the constructor, so the export
        // reflects values current at run time.
        values = database.getSettings(contextRef.get());
        // The bound 52 is inclusive and covers exactly the 53 keys b0 to b52 written below; a new
        // setting key needs this bound and a new append line changed together.
        for (int i = 0; i <= 52; i++) values.put("b" + i, TextUtils.htmlEncode(values.getAsString("b" + i)));

        myString += "<b0>"+values.getAsString("b0")+"</b0>";
        myString += "<b1>"+values.getAsString("b1")+"</b1>";
        myString += "<b2>"+values.getAsString("b2")+"</b2>";
        myString += "<b3>"+values.getAsString("b3")+"</b3>";
        myString += "<b4>"+values.getAsString("b4")+"</b4>";
        myString += "<b5>"+values.getAsString("b5")+"</b5>";
        myString += "<b6>"+values.getAsString("b6")+"</b6>";
        myString += "<b7>"+values.getAsString("b7")+"</b7>";
        myString += "<b8>"+values.getAsString("b8")+"</b8>";
        myString += "<b9>"+values.getAsString("b9")+"</b9>";
        myString += "<b10>"+values.getAsString("b10")+"</b10>";
        myString += "<b11>"+values.getAsString("b11")+"</b11>";
        myString += "<b12>"+values.getAsString("b12")+"</b12>";
        myString += "<b13>"+values.getAsString("b13")+"</b13>";
        myString += "<b14>"+values.getAsString("b14")+"</b14>";
        myString += "<b15>"+values.getAsString("b15")+"</b15>";
        myString += "<b16>"+values.getAsString("b16")+"</b16>";
        myString += "<b17>"+values.getAsString("b17")+"</b17>";
        myString += "<b18>"+values.getAsString("b18")+"</b18>";
        myString += "<b19>"+values.getAsString("b19")+"</b19>";
        myString += "<b20>"+values.getAsString("b20")+"</b20>";
        myString += "<b21>"+values.getAsString("b21")+"</b21>";
        myString += "<b22>"+values.getAsString("b22")+"</b22>";
        myString += "<b23>"+values.getAsString("b23")+"</b23>";
        myString += "<b24>"+values.getAsString("b24")+"</b24>";
        myString += "<b25>"+values.getAsString("b25")+"</b25>";
        myString += "<b26>"+values.getAsString("b26")+"</b26>";
        myString += "<b27>"+values.getAsString("b27")+"</b27>";
        myString += "<b28>"+values.getAsString("b28")+"</b28>";
        myString += "<b29>"+values.getAsString("b29")+"</b29>";
        myString += "<b30>"+values.getAsString("b30")+"</b30>";
        myString += "<b31>"+values.getAsString("b31")+"</b31>";
        myString += "<b32>"+values.getAsString("b32")+"</b32>";
        myString += "<b33>"+values.getAsString("b33")+"</b33>";
        myString += "<b34>"+values.getAsString("b34")+"</b34>";
        myString += "<b35>"+values.getAsString("b35")+"</b35>";
        myString += "<b36>"+values.getAsString("b36")+"</b36>";
        myString += "<b37>"+values.getAsString("b37")+"</b37>";
        myString += "<b38>"+values.getAsString("b38")+"</b38>";
        myString += "<b39>"+values.getAsString("b39")+"</b39>";
        myString += "<b40>"+values.getAsString("b40")+"</b40>";
        myString += "<b41>"+values.getAsString("b41")+"</b41>";
        myString += "<b42>"+values.getAsString("b42")+"</b42>";
        myString += "<b43>"+values.getAsString("b43")+"</b43>";
        myString += "<b44>"+values.getAsString("b44")+"</b44>";
        myString += "<b45>"+values.getAsString("b45")+"</b45>";
        myString += "<b46>"+values.getAsString("b46")+"</b46>";
        myString += "<b47>"+values.getAsString("b47")+"</b47>";
        myString += "<b48>"+values.getAsString("b48")+"</b48>";
        myString += "<b49>"+values.getAsString("b49")+"</b49>";
        myString += "<b50>"+values.getAsString("b50")+"</b50>";
        myString += "<b51>"+values.getAsString("b51")+"</b51>";
        myString += "<b52>"+values.getAsString("b52")+"</b52>";

        myString += "</Definicoes>";
        myFile = myString;

        // Holds the path, the request body or the response; it is appended to the error message on failure
        String result = "";

        try {

            if (destination == 0){

                // "mounted" is the value of Environment.MEDIA_MOUNTED; when storage is not
                // mounted, result stays empty and the private directory is chosen below.
                boolean mounted = Environment.getExternalStorageState().equals("mounted");
                if (mounted)
                    result = Environment.getExternalStorageDirectory().getAbsolutePath() + "/escalas";

                boolean canWrite = false;
                if (mounted) {
                    try {
                        // mkdirs returns false when the folder already exists, so its result is
                        // discarded and canWrite alone decides whether the external folder is
                        // used.
                        File file = new File(result);
                        consumeResult(file.mkdirs());
                        canWrite = file.canWrite();
                    } catch (Throwable ignored) {}
                }

                // Falls back to the app's private files directory
                if (!canWrite)
                    result = contextRef.get().getFilesDir().getAbsolutePath();

                // Gives, for example, ".../escalas/extras.xml" on external storage or "<files
                // dir>/extras.xml" as the fallback.
                result += "/extras.xml";
                FileOutputStream fout = this.database.openOutputStream(result);
                // The finally block closes the stream even when write throws; the exception then
                // reaches the outer catch, which appends the path to the error text.
                try {
                    fout.write(myFile.getBytes());
                } finally {
                    fout.close();
                }

                // The local branch returns here, so the upload code below runs only when
                // destination is not 0.
                return "Guardados "+ recordCount + " registos em\n"+result;
            }

            // URLEncoder output is plain ASCII, so the character count of this body equals its
            // byte count, which the fixed-length mode relies on.
            result = "dados=" + URLEncoder.encode(myFile, "UTF-8");

            // The request adds tipo=22 and the record id as query parameters to the server address
            // supplied by the database helper.
            HttpURLConnection conn = (HttpURLConnection) new URL(database.getServerUrl(true) + "?tipo=22&id=" + recordId).openConnection();
            // A server that cannot be reached within 2.5 seconds, or that stays silent for 10
            // seconds while reading, raises an exception that the catch turns into the error
            // message.
            conn.setConnectTimeout(2500);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Fixed-length streaming needs the exact body size in advance; HttpURLConnection
            // raises an error if the bytes written differ from this count.
            conn.setFixedLengthStreamingMode(result.getBytes().length);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the writer flushes the body onto the connection before the response is read.
            PrintWriter out = new PrintWriter(conn.getOutputStream());

            out.print(result);
            out.close();

            result = "";
            // Response lines are joined with no separator, so a two-line reply "OK" and "12"
            // returns "OK12"; an empty body returns "", which onPostExecute replaces.
            Scanner br = new Scanner(conn.getInputStream());
            while (br.hasNextLine()) {
                result = result.concat(br.nextLine());
            }
            br.close();
            return result;

        } catch (Throwable e1) {

            // Catches any Throwable from either branch and returns the error string followed by
            // whatever result held at that moment.
            return contextRef.get().getString(R.string.err_escrever) + "\n" + result;
        }
    }


    /**
     * Takes the boolean returned by mkdirs and does nothing with it.
     */
    private void consumeResult(boolean ignored) {
    }

    /**
     * Runs on the UI thread after doInBackground. In the shown paths, message is empty only when
     * the server replies with no text.
     */
    protected void onPostExecute(String message) {

        if (progressDialog.isShowing()) {

            try {

                // Dismissal failures are swallowed so the message is still broadcast.
                progressDialog.dismiss();
            } catch (Throwable ignored) {}
        }

        if (message.equals("")) {

            // Only destination 1 gets the resource string; other upload values get the literal
            // text, since destination 0 never returns an empty message.
            if (destination == 1)
                message = contextRef.get().getString(R.string.err_escrever);
            else
                message = "Erro ao gravar os extras...";
        }



        // Receivers registered with LocalBroadcastManager for action "Retorno" read the text from
        // the "mensagem" extra.
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", message));

        // Closes the helper created in the constructor, after the broadcast has been sent.
        database.close();
    }

    /**
     * Published row numbers are ignored here; the spinner set up in onPreExecute is indeterminate.
     */
    @Override
    protected void onProgressUpdate(Long... progress) {

    }


    /**
     * Runs on the UI thread before doInBackground; setCancelable(false) keeps the back key from
     * dismissing the dialog while the export runs.
     */
    @Override
    protected void onPreExecute() {

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Salvaguardando extras");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
