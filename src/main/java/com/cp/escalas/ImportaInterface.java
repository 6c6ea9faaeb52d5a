/*
 * Runs a data import into the local database on a background CallbackTask while showing a counter
 * and a progress bar, and hands the end of the import to ImportListener. The intent chooses the
 * source: a local backup file, a locally built set of vacant schedule entries, or an XML download
 * from the server. An optional step then expands a stored agenda into broken-train records. The
 * task and the import options are static, so a new instance of this activity, after onCreate
 * refreshes the options, can reattach in onResume to a task that is already running. The XML
 * reader fills one shared set of strings and writes a record when it meets the tag that closes
 * that record type.
 */
package com.cp.escalas;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ImportaInterface extends Activity {

    /**
     * Set up in onCreate and written to by the task and by ImportListener; finishImport sets it to
     * null when the import ends.
     */
    ProgressBar       progressBar = null;
    TextView          messageView = null;

    /**
     * The expected number of progress units. It starts from the nImp setting, then is replaced by
     * the Registos value or by the broken-train count. Zero disables the percentage in
     * ImportListener.updateProgress.
     */
    public int        totalRecords;
    public Context    context = this;
    /**
     * Set once the agenda expansion starts, which switches the progress label to the broken-train
     * wording.
     */
    public boolean    brokenTrains = false;

    /**
     * Copied from the intent in onCreate and read by the background task and by ImportListener;
     * being static, these options outlive a single activity instance.
     */
    static boolean    useNetwork;
    static String     comboiosFilter;
    static String     backupPath;
    static int        machineId;
    /**
     * A value of 1 lets this screen show over the lock screen.
     */
    static int        blocked;
    static int        tdiFlag;

    public DatabaseHelper database;

    /**
     * Built with this instance, so each activity instance has its own listener bound to itself.
     */
    private final CallbackTask.Callback listener = new ImportListener(this);
    /**
     * Shared across activity instances; it stays non-null from the start of an import until
     * finishImport releases it.
     */
    static CallbackTask importTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(context);
        ContentValues global = database.getSettings(context);
        // nBlo, nTdi and nImp are unboxed into ints, so the returned settings must contain all
        // three.
        blocked = global.getAsInteger("nBlo");
        tdiFlag = global.getAsInteger("nTdi");
        totalRecords = global.getAsInteger("nImp");
        if (blocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        Intent intent = getIntent();
        // Missing extras fall back to 0 and false, but the two strings have no default and are
        // later compared with equals; Inicio passes both as empty strings.
        machineId       = intent.getIntExtra("nMaq", 0);
        useNetwork      = intent.getBooleanExtra("lNet", false);
        backupPath      = intent.getStringExtra("cBak");
        comboiosFilter  = intent.getStringExtra("cCom");
        setContentView(R.layout.importa_interface);
        progressBar = findViewById(R.id.importProg);
        // The bar is sized from the stored record count until the XML's Registos value arrives.
        progressBar.setMax(totalRecords);
        messageView = findViewById(R.id.importMsg);
        messageView.setGravity(Gravity.CENTER);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A null task starts a new import. Otherwise the task still held from an earlier instance
        // is pointed at this activity and listener, so its progress and result reach the current
        // screen.
        if (importTask == null) {
            importTask = new CallbackTask(this, listener) {
                // Runs on the executor thread. Its only return is null, which reaches the listener
                // through onResult.
                protected Void runImport(Integer... progress) {
                    String id, nome, semana, telefone, horas, data;
                    // These six strings are shared by every record type and are logged by the
                    // catch block, showing which values were being read when a failure stopped the
                    // import.
                    id = nome = semana = telefone = horas = data = "";
                    InputStream input = null;
                    Cursor comboiosAgenda = null;
                    try {
                        XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
                        xppf.setNamespaceAware(true);
                        XmlPullParser xpp = xppf.newPullParser();
                        // Stays true for the two stream sources; the local build of vacant entries
                        // clears it so the XML loop is skipped.
                        boolean readXml = true;
                        // With a backup path and no network, that file is read. With no network
                        // and no path, vacant entries are built locally. Any network import
                        // downloads from the server.
                        if (!backupPath.equals("") && !useNetwork) { // Local backup file
                            File backupFile = new File(backupPath);
                            input = new FileInputStream(backupFile);
                            xpp.setInput(input, null);
                        } else if (!useNetwork) {
                            // Creates vacant entries 600 to 3000, grouped in blocks of 30
                            int actualRecord = 20;
                            // ent_semana rises at each multiple of 30. Since 600 is one, entries
                            // 600 to 629 get 1, 630 to 659 get 2, and 3000 alone starts group 81.
                            // The loop writes 2401 entries and reports 30, 40 and so on as
                            // progress.
                            int ent_semana = 0;
                            for (int escalas = 600; escalas <= 3000; escalas++) {
                                if (escalas % 30 == 0) ent_semana++;
                                database.insertEscalaM(escalas + "", "Vago", "0", "", ent_semana + "");
                                actualRecord +=10;
                                publishProgress(new Integer[]{actualRecord});
                            }
                            readXml = false;
                        } else { // Download from the server
                            // The request type is 3 for a plain download, 9 when a backup path is
                            // also set, and 16 whenever a train filter is set. The machine id and
                            // the result of getEscalas are appended as query parameters.
                            String  command = database.getServerUrl(true) + "?tipo=";
                            if (comboiosFilter.equals("")) {
                                command += backupPath.equals("") ? "3" : "9";
                            } else {
                                command += "16";
                            }
                            command += "&id=" + machineId + "&escalas=" + database.getEscalas();
                            URL url = new URL(command);
                            URLConnection con = url.openConnection();
                            // Connecting is limited to 2.5 seconds and each read to 20 seconds, and
                            // a timeout throws into the catch below.
                            con.setConnectTimeout(2500);
                            con.setReadTimeout(20000);
                            input = con.getInputStream();
                            xpp.setInput(input, null);
                        }
                        if (readXml) {
                            String horario, repouso, substitui, atrasos, aviso, cambios, ultima, proxima, dessem, recurso;
                            horario = repouso = substitui = atrasos = aviso = cambios = ultima = proxima = dessem = "";
                            int actualRecord = 0;
                            // Walks the parser events until END_DOCUMENT. Each START_TAG is
                            // compared with every known name. nextText leaves the parser on the
                            // matching END_TAG, so the next call at the bottom moves past it.
                            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                                if (xpp.getEventType() == XmlPullParser.START_TAG) {
                                    // Registos carries the record count that sizes the progress
                                    // bar and is stored as configImporta; a non-numeric value
                                    // throws into the catch.
                                    if (xpp.getName().equals("Registos")) {
                                        // A backup that is read replaces the present fixed and revenue records.
                                        if (!backupPath.equals("")) database.resetData(false);
                                        id = xpp.nextText();
                                        totalRecords = Integer.parseInt(id);
                                        progressBar.setMax(totalRecords);
                                        database.saveSetting(context, "configImporta", totalRecords + "");
                                    }
                                    if (xpp.getName().equals("id")) {
                                        id = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("nome")) {
                                        nome = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("semana")) {
                                        semana = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("telefone")) {
                                        telefone = xpp.nextText();
                                    }
                                    // escalam closes a record: the id, nome, semana and telefone
                                    // collected before it are written together with its own text,
                                    // then cleared. The closing tag must come after its fields, or
                                    // they are carried into the next record.
                                    if (xpp.getName().equals("escalam")) {
                                        horas = xpp.nextText();
                                        database.insertEscalaM(id, nome, semana, telefone, horas);
                                        id = nome = semana = telefone = horas = "";
                                    }
                                    // escalan records reuse the same strings: sid and D1 to D7
                                    // fill them, and the escalan text is the last value before the
                                    // insert.
                                    if (xpp.getName().equals("sid")) {
                                        id = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("D1")) {
                                        nome = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("D2")) {
                                        semana = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("D3")) {
                                        telefone = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("D4")) {
                                        horas = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("D5")) {
                                        data = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("D6")) {
                                        horario = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("D7")) {
                                        repouso = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("escalan")) {
                                        substitui = xpp.nextText();
                                        database.insertEscalaN(id, nome, semana, telefone, horas, data, horario, repouso, substitui);
                                        id = nome = semana = telefone = horas = data = horario = repouso = "";
                                    }
                                    // escalao records are built from rotacao, dias, texto, repouso
                                    // and hora, and are written when escalao arrives.
                                    if (xpp.getName().equals("rotacao")) {
                                        id = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("dias")) {
                                        nome = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("texto")) {
                                        semana = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("repouso")) {
                                        telefone = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("hora")) {
                                        horas = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("escalao")) {
                                        data = xpp.nextText();
                                        database.insertEscalaO(id, nome, semana, telefone, horas, data);
                                        id = nome = semana = telefone = horas = data = "";
                                    }
                                    // Train records are written on hor_fim, which must follow
                                    // comboio, altera, horario, est_ini, est_fim and hor_ini.
                                    if (xpp.getName().equals("comboio")) {
                                        id = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("altera")) {
                                        data = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("horario")) {
                                        horario = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("est_ini")) {
                                        nome = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("est_fim")) {
                                        semana = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("hor_ini")) {
                                        telefone = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("hor_fim")) {
                                        horas = xpp.nextText();
                                        database.insertComboio(id, nome, semana, telefone, horas, data, horario);
                                        id = nome = semana = telefone = horas = data = horario = "";
                                    }
                                    // Fixed records run from Fix1 to Fix5 and are written on Fix5.
                                    if (xpp.getName().equals("Fix1")) {
                                        id = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Fix2")) {
                                        nome = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Fix3")) {
                                        semana = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Fix4")) {
                                        telefone = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Fix5")) {
                                        horas = xpp.nextText();
                                        database.insertFix(id, nome, semana, telefone, horas);
                                        id = nome = semana = telefone = horas = "";
                                    }
                                    // Resource records run from Rec_1 to Rec_15, with Rec_0
                                    // filling atrasos; they are written when Rec_15 arrives.
                                    if (xpp.getName().equals("Rec_1")) {
                                        id = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_2")) {
                                        nome = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_3")) {
                                        semana = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_4")) {
                                        telefone = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_5")) {
                                        horas = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_6")) {
                                        data = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_7")) {
                                        horario = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_8")) {
                                        repouso = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_9")) {
                                        substitui = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_0")) {
                                        atrasos = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_10")) {
                                        aviso = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_11")) {
                                        cambios = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_12")) {
                                        ultima = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_13")) {
                                        proxima = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_14")) {
                                        dessem = xpp.nextText();
                                    }
                                    if (xpp.getName().equals("Rec_15")) {
                                        recurso = xpp.nextText();
                                        // The record is stored without the Rec_1 value
                                        database.insertRecurso("", nome, semana, telefone, horas, data, horario, repouso, substitui,
                                                atrasos, aviso, cambios, ultima, proxima, dessem, recurso);
                                        id = nome = semana = telefone = horas = data = "";
                                        horario = repouso = substitui = atrasos = aviso = cambios = ultima = proxima = dessem = "";
                                    }
                                }
                                // Progress grows by 2 for every parser event of any kind,
                                // including text and end tags, not once per record.
                                actualRecord +=2;
                                publishProgress(new Integer[]{actualRecord});
                                xpp.next();
                            }
                        }
                        // With a train filter, the agenda row for 99999 is expanded into
                        // broken-train records after any XML read.
                        if (!comboiosFilter.equals("")) {
                            comboiosAgenda = database.queryAgenda(99999);
                            if (comboiosAgenda.moveToFirst()) {
                                brokenTrains = true;
                                String agenda = comboiosAgenda.getString(1);
                                // Every train takes 12 characters of the agenda
                                totalRecords = agenda.length() / 12;
                                progressBar.setMax(totalRecords);
                                int quebrados = 0;
                                String line, linha2, comboio;
                                // Each pass cuts off the first 12 characters. An agenda whose
                                // length is not a multiple of 12 makes substring throw on the last
                                // piece, which ends in the catch below.
                                while (!agenda.equals("")) {
                                    line = agenda.substring(0, 12);
                                    agenda = agenda.substring(12);
                                    linha2 = "";
                                    // The first nine characters are shifted down by 17 code points
                                    // (for example 'A', 65, becomes '0', 48), and a colon follows
                                    // the seventh, which makes a 13-character line. The last three
                                    // characters are copied unchanged.
                                    for (int pos = 0; pos < 12; pos++) {
                                        int esticador = line.charAt(pos);
                                        if (pos < 9) esticador -= 17;
                                        linha2 += (char) (esticador);
                                        if (pos == 6) linha2 += ":";
                                    }
                                    // The line splits into characters 0 to 4 (the train, passed
                                    // through formatComboio), 5 to 9 (which include the inserted
                                    // colon) and 10 to 12.
                                    comboio = linha2.substring(0, 5);
                                    database.insertComboioQuebrado(database.formatComboio(comboio), linha2.substring(5, 10), linha2.substring(10, 13));
                                    // Progress here counts broken trains one by one, the same unit
                                    // as the totalRecords taken from the agenda length.
                                    publishProgress(new Integer[]{++quebrados});
                                }
                            }
                            comboiosAgenda.close();
                        }
                    } catch (Throwable t) {
                        // An empty configVersao marks the import as failed;
                        // ImportListener.handleResult reads it and either shows the error dialog
                        // or just finishes.
                        database.saveSetting(context, "configVersao", "");
                        Log.e("Escalas", id + ", " + nome + ", " + semana + ", " + telefone + ", " + horas + ", " + data);
                    } finally {
                        // Both resources are released on success and on failure; the cursor may
                        // already have been closed by the normal path.
                        if (comboiosAgenda != null && !comboiosAgenda.isClosed()) comboiosAgenda.close();
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    database.close();
                    return null;
                }

                @Override
                protected Object doInBackground(Object[] params) {
                    // executeOnExecutor below passes an Integer[] as the parameter array, which
                    // this cast relies on.
                    return runImport((Integer[]) params);
                }
            };
            // The thread pool executor lets this import run alongside other AsyncTasks instead of
            // queuing behind them on the serial default.
            importTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        } else {
            importTask.attach(this, listener);
        }
    }
}
