/*
 * Turns the fixed and income records into one XML string and either writes it to a file (mode 0)
 * or posts it to the server (any other mode), showing progress in a notification. The constructor
 * reads the nBac and nBlo settings, sets window flags, opens the notification and counts the rows
 * of both queries. That count drives the progress percentage, the empty check and the saved
 * message. doInBackground walks both cursors and publishes a running row number after each row.
 * onPostExecute passes the result to showResult, which clears the notification, closes the
 * database and broadcasts the text.
 */
package com.cp.escalas;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

class BackupTask extends AsyncTask<String, Long, String> {

    /**
     * Held weakly so the task does not keep the context alive; every use goes through get().
     */
    private final WeakReference<Context> contextRef;
    private final DatabaseHelper database;
    private final NotificationHelper progress;
    /**
     * Taken from the nBac setting: 0 queries with 0 in place of the year and writes a file, any
     * other value queries the given year and uploads.
     */
    private final int mode;
    private final int serverId;
    private final int year;
    /**
     * Sum of both cursors' row counts, taken once in the constructor rather than while the XML is
     * built.
     */
    private int recordCount;

    BackupTask(Activity activity, Context context, int id, int year) {
        this.contextRef = new WeakReference<>(context);
        this.serverId = id;
        this.year = year;
        this.recordCount = 0;

        this.database = new DatabaseHelper(contextRef.get());
        ContentValues cv = database.getSettings(contextRef.get());
        // getAsInteger returns an Integer, so unboxing here and in the nBlo check needs both
        // settings to be present.
        this.mode = cv.getAsInteger("nBac");
        if (cv.getAsInteger("nBlo") == 1) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Keep-screen-on is added for every backup, whatever nBlo holds.
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.progress = new NotificationHelper(contextRef.get());

        progress.showNotification(contextRef.get().getString(R.string.textsave));

        // These queries run synchronously, before execute(), only to count rows; each cursor is
        // closed as soon as its count is read.
        Cursor cf = database.getFixedRecords(mode == 0 ? 0
                : year);
        this.recordCount += cf.getCount();
        cf.close();
        Cursor cc = database.getIncomeRecords(mode == 0 ? 0
                : year);
        this.recordCount += cc.getCount();
        cc.close();

    }

    /**
     * Runs after every row, so a 500-row backup spends at least 5 seconds sleeping; an interrupt
     * is swallowed and the loop goes on.
     */
    private void pause() {
        try {
            Thread.sleep(10);
        } catch (Throwable ignored) {
        }
    }

    private void checkResult(boolean res) {

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {

        // The Registos value comes from the constructor's count: with 3 rows it is (3*5+10)*2 =
        // 50.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Registos>" + (recordCount * 5 + 10) * 2 + "</Registos>";
        xml += "<Fixados>";
        // counter runs across both loops, so progress keeps rising from the fixed rows into the
        // income rows.
        int counter = 0;
        Cursor c = database.getFixedRecords(mode == 0 ? 0
                : year);
        while (c.moveToNext()) {
            // Only Fix4 is altered: "<br>" becomes a literal backslash-n, "&nbsp;" a space and
            // apostrophes dots; its text is then XML-escaped, as are the revenue records.
            xml += ("<Fix1>" + c.getString(0) + "</Fix1>" + "<Fix2>"
                    + c.getString(1) + "</Fix2>" + "<Fix3>" + c.getString(2)
                    + "</Fix3>" + "<Fix4>"
                    + TextUtils.htmlEncode(c.getString(3).replace("<br>", "\\n")
                    .replace("&nbsp;", " ").replace("'", "."))
                    + "</Fix4>" + "<Fix5>" + c.getString(4) + "</Fix5>");

            counter++;
            publishProgress((long) counter);
            this.pause();
        }
        c.close();
        xml += "</Fixados>";

        xml += "<Receita>";
        Cursor c1 = ExtrasBackupTask.escaped(database.getIncomeRecords(mode == 0 ? 0
                : year));
        while (c1.moveToNext()) {
            // Columns map by position: columns 0 to 8 become Rec_1 to Rec_9, column 9 becomes
            // Rec_0 and columns 10 to 15 become Rec_10 to Rec_15.
            xml += ("<Rec_1>" + c1.getString(0) + "</Rec_1>"
                    + "<Rec_2>" + c1.getString(1) + "</Rec_2>"
                    + "<Rec_3>" + c1.getString(2) + "</Rec_3>"
                    + "<Rec_4>" + c1.getString(3) + "</Rec_4>"
                    + "<Rec_5>" + c1.getString(4) + "</Rec_5>"
                    + "<Rec_6>" + c1.getString(5) + "</Rec_6>"
                    + "<Rec_7>" + c1.getString(6) + "</Rec_7>"
                    + "<Rec_8>" + c1.getString(7) + "</Rec_8>"
                    + "<Rec_9>" + c1.getString(8) + "</Rec_9>"
                    + "<Rec_0>" + c1.getString(9) + "</Rec_0>"
                    + "<Rec_10>" + c1.getString(10) + "</Rec_10>"
                    + "<Rec_11>" + c1.getString(11) + "</Rec_11>"
                    + "<Rec_12>" + c1.getString(12) + "</Rec_12>"
                    + "<Rec_13>" + c1.getString(13) + "</Rec_13>"
                    + "<Rec_14>" + c1.getString(14) + "</Rec_14>"
                    + "<Rec_15>" + c1.getString(15) + "</Rec_15>");
            counter++;
            publishProgress((long) counter);
            this.pause();
        }
        c1.close();

        xml += ("</Receita>");

        // The check uses the constructor's count, so when both queries had no rows then, the XML
        // built above is dropped and nothing is written or sent.
        if (this.recordCount == 0)
            return "Não há dados a salvaguardar !";
        else {
            // Declared outside the try so the failure message below can show the path reached; for
            // uploads it stays empty.
            String dir = "";
            try {
                String location = "";
                boolean o = false;
                dir = "";

                // Label order doesn't matter: 0 jumps to case 0 and every other value to default,
                // which returns before case 0's code.
                switch (mode) {

                    default:
                        // any mode other than 0 uploads the backup to the server
                        String data = "dados=" + URLEncoder.encode(xml, "UTF-8");
                        URL url = new URL(database.getServerUrl(true)
                                + "?tipo=10&id=" + serverId + "&ano=" + year);
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.setConnectTimeout(2500);
                        conn.setUseCaches(false);
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        // URLEncoder output is ASCII, so the byte length matches exactly what the
                        // PrintWriter sends.
                        conn.setFixedLengthStreamingMode(data.getBytes().length);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
                        PrintWriter out = new PrintWriter(conn.getOutputStream());
                        out.print(data);
                        out.close();

                        // Reply lines are joined without separators, so a reply of "OK" then
                        // "done" comes back as "OKdone".
                        Scanner inStream = new Scanner(conn.getInputStream());
                        String txt = "";
                        while (inStream.hasNextLine())
                            txt += inStream.nextLine();
                        inStream.close();

                        return txt;

                    case 0:
                        // mkdirs' result is ignored and canWrite alone decides, so an existing
                        // writable escalas folder is used as well.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            dir = Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/escalas";
                            try {
                                File backPath = new File(dir);
                                checkResult(backPath.mkdirs());
                                o = backPath.canWrite();
                            } catch (Throwable ignored) {
                            }
                        }

                        // Falls back to internal files when storage is not mounted, the folder is
                        // not writable or the check threw.
                        if (!o)
                            dir = contextRef.get().getFilesDir()
                                    .getAbsolutePath();

                        dir += "/maqmod.xml";

                        // The finally closes the stream even when write throws; that exception
                        // then reaches the outer catch and yields the error text with the file
                        // path.
                        FileOutputStream out1 = database.openOutputStream(dir);
                        try {
                            out1.write(xml.getBytes());
                        } finally {
                            out1.close();
                        }

                        location = "Guardados " + recordCount
                                + " registos em\n" + dir;
                        return location;
                }

            } catch (Throwable ignored) {
            }

            return (contextRef.get().getString(R.string.textsaveerror) + "\n" + dir);
        }

    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);

        int percentage = 0;
        if (recordCount > 0) {
            // Rounds to the nearest percent: row 2 of 3 gives 2*100/3+0.5 = 67.17, cast to 67;
            // with no rows it stays 0 and nothing is divided by zero.
            double a = values[0] * 100.0 / recordCount + 0.5;
            percentage = (int) a;
        }

        progress.updateProgress(percentage, recordCount, "");
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    /**
     * An empty result becomes an error text chosen by mode; a non-empty one gets the server header
     * and year only when mode is 1, and other modes show it unchanged.
     */
    protected void showResult(String result) {
        if (result.equals(""))
            result = mode == 1 ? contextRef.get().getString(R.string.textsaveerror)
                    : "Erro ao gravar os dados...";
        else
            result = (mode == 1 ? ("Mensagem do servidor:\n\n" + result
                    + "\n\n(Relativos ao ano de " + year + ")") : result);

        progress.clearProgress();
        database.close();
        // Runs on every outcome, including no data and errors; receivers read the text from the
        // "mensagem" extra.
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", result));

    }

}
