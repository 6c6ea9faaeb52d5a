/*
 * Imports schedule, train, fixed and resource records into the local database on a background
 * thread, reporting progress through a notification. The XML comes from a server URL or a local
 * file; with neither, the schedule table is filled with vacant entries. The constructor picks the
 * source and the dialog title by mode and shows the notification. doInBackground runs parseXml,
 * whose published counters reach updateProgress, and onPostExecute calls finishSync, which counts
 * rows, reconciles the stored version, shows a result dialog and closes the database. The
 * "configVersao" setting is shared state: parseXml blanks it on any failure, and finishSync reads
 * an empty value as a failed transfer.
 */
package com.cp.escalas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A raw AsyncTask, so parameters and progress values arrive as Object arrays and are cast back to
 * String[] and Long[] in doInBackground and onProgressUpdate.
 */
class ScheduleSyncTask extends AsyncTask {
    /**
     * Every use calls get() and uses the result directly, so the context must still be alive
     * whenever the constructor, parseXml's settings writes or finishSync run.
     */
    private final WeakReference<Context> contextRef;
    private final DatabaseHelper database;
    /**
     * Holds the source only for a local import; the constructor leaves trainList empty in that
     * case.
     */
    private String filePath;
    private final boolean fromNetwork;
    /**
     * Starts at -1, which no percentage computed from non-negative counters can equal, so the
     * first progress call always reaches the notification.
     */
    private int lastProgress = -1;
    /**
     * As the branches read it: 2 or below means schedules, 3 trains, 4 backup of fixed and
     * resource records; larger values get no dialog title and count only trains.
     */
    private final int mode;
    private final NotificationHelper progressReporter;
    /**
     * The expected total used for percentages, seeded from the "nImp" setting and replaced when
     * the XML carries a Registos tag.
     */
    private int recordCount;
    /**
     * Sent to the server as the id query parameter.
     */
    private final int scheduleId;
    /**
     * Holds the source only for a network import; finishSync saves it as "configComboios" in mode
     * 3.
     */
    private String trainList;
    private String dialogTitle;

    /**
     * The activity is used only to set window flags; everything else goes through the weakly held
     * context.
     */
    ScheduleSyncTask(Activity activity, Context context, int id, int mode, boolean networkSource, String source) {
        this.contextRef = new WeakReference<>(context);
        this.scheduleId = id;
        this.mode = mode;
        this.fromNetwork = networkSource;
        this.trainList = source;
        this.filePath = "";
        // For a non-network source, the source string is a file path.
        if (!networkSource) {
            this.filePath = source;
            this.trainList = "";
        }
        this.dialogTitle = "";
        // Modes are checked separately, so a mode above 4 keeps the empty title.
        if (mode == 4) {
            this.dialogTitle = this.contextRef.get().getString(R.string.actualizacao_backup);
        }
        if (mode <= 2) {
            this.dialogTitle = this.contextRef.get().getString(R.string.actualizacao_escalas);
        }
        if (mode == 3) {
            this.dialogTitle = this.contextRef.get().getString(R.string.actualizacao_comboios);
        }
        this.database = new DatabaseHelper(this.contextRef.get());
        // Both "nBlo" and "nImp" must exist in the settings, since intValue() is called on each
        // result directly.
        ContentValues stats = this.database.getSettings(this.contextRef.get());
        int screenBlocking = stats.getAsInteger("nBlo").intValue();
        this.recordCount = stats.getAsInteger("nImp").intValue();
        // The lock-screen flag depends on the setting being 1, while keep-screen-on is always
        // added; neither flag is cleared in this class.
        if (screenBlocking == 1) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.progressReporter = new NotificationHelper(this.contextRef.get());
        // The notification is shown before any background work starts, so progress updates have
        // something to update.
        this.progressReporter.showNotification(this.dialogTitle);
    }

    private void showResultDialog(String summary, String details, boolean isError) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.contextRef.get());
        dialog.setPositiveButton("Fechar", null);
        int icon;
        // Backup mode and errors show only the details text, which is the row total plus any error
        // note; the summary is not used.
        if (this.mode >= 4 || isError) {
            if (isError) {
                icon = R.drawable.manager;
            } else {
                icon = R.drawable.refresh;
            }
            dialog.setIcon(icon);
            dialog.setTitle(this.dialogTitle);
            dialog.setMessage(details);
        } else {
            // A colon anywhere in the summary selects the manager icon.
            if (summary.contains(":")) {
                icon = R.drawable.manager;
            } else {
                icon = R.drawable.refresh;
            }
            dialog.setIcon(icon);
            String title;
            // Title order: mode 3 wins, then an empty summary means only changed schedules are
            // listed, else it is the update summary.
            if (this.mode == 3) {
                title = "Comboios alterados";
            } else if (summary.equals("")) {
                title = "Escalas alteradas";
            } else {
                title = "Resumo das actualizações";
            }
            dialog.setTitle(title);
            String message;
            // The details text is not shown in this branch; the message comes from the summary or
            // from the database's change lists.
            if (this.mode != 3) {
                message = summary.equals("") ? this.database.getEscalasAlteradas() : summary;
            } else {
                message = this.database.getComboiosAlterados();
            }
            dialog.setMessage(message);
            // Only schedule modes with a non-empty summary get this button, and the change list is
            // read when it is tapped, not when the dialog is built.
            if (this.mode <= 2 && !summary.equals("")) {
                dialog.setNegativeButton("Ver alterações", (dialogInterface, which) -> {
                    AlertDialog.Builder alternativeDialog = new AlertDialog.Builder(ScheduleSyncTask.this.contextRef.get());
                    alternativeDialog.setIcon(R.drawable.refresh);
                    alternativeDialog.setTitle("Escalas alteradas");
                    alternativeDialog.setMessage(ScheduleSyncTask.this.database.getEscalasAlteradas());
                    alternativeDialog.setPositiveButton("Fechar", null);
                    alternativeDialog.show();
                });
            }
        }
        // Any throwable from show() is dropped, so if the dialog cannot be displayed the sync just
        // ends without one.
        try {
            dialog.show();
        } catch (Throwable th) {
        }
    }

    /**
     * Always returns null, on success and failure alike, and does not read its parameters.
     */
    protected String parseXml(String... params) {
        Throwable e;
        InputStream input = null;
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser xpp = parserFactory.newPullParser();
            // Three sources: network when fromNetwork, a file when a path is set, otherwise the
            // fill loop below.
            if (this.filePath.equals("") || this.fromNetwork) {
                if (!this.fromNetwork) {
                    // No file and no network: fill the table with vacant entries
                    int i = 20;
                    int progress = 600;
                    int day = 0;
                    // Example: progress 600 gives day 1 because 600 % 30 is 0, 629 stays on day 1,
                    // and 630 moves to day 2. The loop writes 2401 rows, ending at 3000 on day 81,
                    // while i climbs from 30 to 24030 and is published as the progress count.
                    while (progress <= 3000) {
                        if (progress % 30 == 0) {
                            day++;
                        }
                        this.database.insertEscalaM(progress + "", "Vago", "0", "", day + "");
                        i += 10;
                        progress++;
                        publishProgress(new Long[]{(long) i});
                    }
                    // Returns before any stream is opened, so the finally block has nothing to
                    // close and "configVersao" is left alone.
                    return null;
                }
                // The query type is 16 for mode 3, 9 for mode 4 and 3 otherwise; the schedule list
                // from the database is appended without encoding.
                URLConnection fileUrl = new URL(this.database.getServerUrl(true) + "?tipo=" + (this.mode == 3 ? "16" : this.mode == 4 ? "9" : "3") + "&id=" + this.scheduleId + "&escalas=" + this.database.getEscalas()).openConnection();
                // Only the connect timeout is set, at 2.5 seconds.
                fileUrl.setConnectTimeout(2500);
                input = fileUrl.getInputStream();
                // A null encoding lets the parser detect it from the stream.
                xpp.setInput(input, null);
            } else {
                input = new FileInputStream(new File(this.filePath));
                xpp.setInput(input, null);
            }
            // These slots are shared by every record type: each field tag stores its text in a
            // slot, and a record's closing tag inserts the row and resets slots. Slots that a
            // record does not reset carry over into the next record that reads them.
            String fileDate = "";
            String fileType = "";
            String fileWeek = "";
            String fileService = "";
            String fileServiceDay = "";
            String serviceRestType = "";
            String serviceRestDays = "";
            String serviceDays = "";
            String leftText = "";
            String serviceAlteration = "";
            String leftServiceRestType = "";
            String rightServiceRestType = "";
            String serviceTimes = "";
            String leftDays = "";
            String rightDays = "";
            int progressCounter = 0;
            // Per the XmlPullParser constants, 1 is END_DOCUMENT and 2 is START_TAG.
            while (xpp.getEventType() != 1) {
                if (xpp.getEventType() == 2) {
                    // Sets the expected total, persists it as "configImporta" and publishes 0. The
                    // count text also stays in fileDate until a key tag overwrites it.
                    if (xpp.getName().equals("Registos")) {
                        fileDate = xpp.nextText();
                        this.recordCount = Integer.parseInt(fileDate);
                        this.database.saveSetting(this.contextRef.get(), "configImporta", this.recordCount + "");
                        publishProgress(new Long[]{0L});
                    }
                    if (xpp.getName().equals("id")) {
                        // nextText() leaves the parser on the end tag of the same name, so the
                        // remaining name checks in this pass cannot match a second tag.
                        fileDate = xpp.nextText();
                    }
                    if (xpp.getName().equals("nome")) {
                        fileType = xpp.nextText();
                    }
                    if (xpp.getName().equals("semana")) {
                        fileWeek = xpp.nextText();
                    }
                    if (xpp.getName().equals("telefone")) {
                        fileService = xpp.nextText();
                    }
                    // The insert happens here, so a record's field tags must come before its
                    // escalam tag or their values are missed.
                    if (xpp.getName().equals("escalam")) {
                        String value = xpp.nextText();
                        this.database.insertEscalaM(fileDate, fileType, fileWeek, fileService, value);
                        fileDate = "";
                        // Each slot is chained to the just-blanked fileDate, so all become empty.
                        fileType = fileDate;
                        fileWeek = fileDate;
                        fileService = fileDate;
                        fileServiceDay = fileDate;
                    }
                    if (xpp.getName().equals("sid")) {
                        fileDate = xpp.nextText();
                    }
                    if (xpp.getName().equals("D1")) {
                        fileType = xpp.nextText();
                    }
                    if (xpp.getName().equals("D2")) {
                        fileWeek = xpp.nextText();
                    }
                    if (xpp.getName().equals("D3")) {
                        fileService = xpp.nextText();
                    }
                    if (xpp.getName().equals("D4")) {
                        fileServiceDay = xpp.nextText();
                    }
                    if (xpp.getName().equals("D5")) {
                        serviceRestType = xpp.nextText();
                    }
                    if (xpp.getName().equals("D6")) {
                        serviceRestDays = xpp.nextText();
                    }
                    if (xpp.getName().equals("D7")) {
                        serviceDays = xpp.nextText();
                    }
                    // leftText keeps this record's value because it is not reset below.
                    if (xpp.getName().equals("escalan")) {
                        leftText = xpp.nextText();
                        this.database.insertEscalaN(fileDate, fileType, fileWeek, fileService, fileServiceDay, serviceRestType, serviceRestDays, serviceDays, leftText);
                        fileDate = "";
                        fileType = fileDate;
                        fileWeek = fileDate;
                        fileService = fileDate;
                        fileServiceDay = fileDate;
                        serviceRestType = fileDate;
                        serviceRestDays = fileDate;
                        serviceDays = fileDate;
                    }
                    if (xpp.getName().equals("rotacao")) {
                        fileDate = xpp.nextText();
                    }
                    if (xpp.getName().equals("dias")) {
                        fileType = xpp.nextText();
                    }
                    if (xpp.getName().equals("texto")) {
                        fileWeek = xpp.nextText();
                    }
                    if (xpp.getName().equals("repouso")) {
                        fileService = xpp.nextText();
                    }
                    if (xpp.getName().equals("hora")) {
                        fileServiceDay = xpp.nextText();
                    }
                    // Resets only up to serviceRestType; serviceRestDays and serviceDays keep
                    // whatever earlier records left in them.
                    if (xpp.getName().equals("escalao")) {
                        String value = xpp.nextText();
                        this.database.insertEscalaO(fileDate, fileType, fileWeek, fileService, fileServiceDay, value);
                        fileDate = "";
                        fileType = fileDate;
                        fileWeek = fileDate;
                        fileService = fileDate;
                        fileServiceDay = fileDate;
                        serviceRestType = fileDate;
                    }
                    // The train key goes into fileDate, while altera and horario land in
                    // serviceRestType and serviceRestDays.
                    if (xpp.getName().equals("comboio")) {
                        fileDate = xpp.nextText();
                    }
                    if (xpp.getName().equals("altera")) {
                        serviceRestType = xpp.nextText();
                    }
                    if (xpp.getName().equals("horario")) {
                        serviceRestDays = xpp.nextText();
                    }
                    if (xpp.getName().equals("est_ini")) {
                        fileType = xpp.nextText();
                    }
                    if (xpp.getName().equals("est_fim")) {
                        fileWeek = xpp.nextText();
                    }
                    if (xpp.getName().equals("hor_ini")) {
                        fileService = xpp.nextText();
                    }
                    if (xpp.getName().equals("hor_fim")) {
                        String value = xpp.nextText();
                        // The argument order differs from the tag order: hor_fim goes fifth,
                        // before the altera and horario values.
                        this.database.insertComboio(fileDate, fileType, fileWeek, fileService, value, serviceRestType, serviceRestDays);
                        fileDate = "";
                        fileType = fileDate;
                        fileWeek = fileDate;
                        fileService = fileDate;
                        fileServiceDay = fileDate;
                        serviceRestType = fileDate;
                        serviceRestDays = fileDate;
                    }
                    if (xpp.getName().equals("Fix1")) {
                        fileDate = xpp.nextText();
                    }
                    if (xpp.getName().equals("Fix2")) {
                        fileType = xpp.nextText();
                    }
                    if (xpp.getName().equals("Fix3")) {
                        fileWeek = xpp.nextText();
                    }
                    if (xpp.getName().equals("Fix4")) {
                        fileService = xpp.nextText();
                    }
                    // Fix5 closes the record, so Fix1 to Fix4 must precede it.
                    if (xpp.getName().equals("Fix5")) {
                        String value = xpp.nextText();
                        this.database.insertFix(fileDate, fileType, fileWeek, fileService, value);
                        fileDate = "";
                        fileType = fileDate;
                        fileWeek = fileDate;
                        fileService = fileDate;
                        fileServiceDay = fileDate;
                    }
                    // Rec_1 is read into fileDate, but insertRecurso is passed an empty first
                    // argument, so this value is not stored.
                    if (xpp.getName().equals("Rec_1")) {
                        fileDate = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_2")) {
                        fileType = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_3")) {
                        fileWeek = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_4")) {
                        fileService = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_5")) {
                        fileServiceDay = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_6")) {
                        serviceRestType = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_7")) {
                        serviceRestDays = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_8")) {
                        serviceDays = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_9")) {
                        leftText = xpp.nextText();
                    }
                    // Rec_0 fills the slot between Rec_9 and Rec_10 in the insert's argument
                    // order.
                    if (xpp.getName().equals("Rec_0")) {
                        serviceAlteration = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_10")) {
                        leftServiceRestType = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_11")) {
                        rightServiceRestType = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_12")) {
                        serviceTimes = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_13")) {
                        leftDays = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_14")) {
                        rightDays = xpp.nextText();
                    }
                    if (xpp.getName().equals("Rec_15")) {
                        String value = xpp.nextText();
                        // Rec_15 closes the record; each of the other sixteen Rec tags must come
                        // before it to be included.
                        this.database.insertRecurso("", fileType, fileWeek, fileService, fileServiceDay, serviceRestType, serviceRestDays, serviceDays, leftText, serviceAlteration, leftServiceRestType, rightServiceRestType, serviceTimes, leftDays, rightDays, value);
                        fileDate = "";
                        fileType = fileDate;
                        fileWeek = fileDate;
                        fileService = fileDate;
                        fileServiceDay = fileDate;
                        serviceRestType = fileDate;
                        serviceRestDays = fileDate;
                        serviceDays = fileDate;
                        // The chain keeps copying the empty string forward, so every slot ends
                        // empty.
                        leftText = serviceDays;
                        serviceAlteration = leftText;
                        leftServiceRestType = serviceAlteration;
                        rightServiceRestType = leftServiceRestType;
                        serviceTimes = rightServiceRestType;
                        leftDays = serviceTimes;
                        rightDays = leftDays;
                    }
                }
                // The counter grows by 2 for every parser event, text as well as tags, not per
                // record, so it runs well ahead of the number of records inserted.
                progressCounter += 2;
                publishProgress(new Long[]{Long.valueOf(progressCounter)});
                // next() advances past the current event; after nextText() that is the end tag of
                // the field just read.
                xpp.next();
            }
            return null;
        } catch (Throwable th) {
            // Catches any throwable, including connection, parsing and database errors.
            e = th;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only through the catch, since the try returns on success; the blank version is
        // what finishSync reads as a failed transfer.
        this.database.saveSetting(this.contextRef.get(), "configVersao", "");
        // Only the stack frames are logged, under the tag "Testes", not the exception message.
        for (StackTraceElement ste : e.getStackTrace()) {
            Log.e("Testes", ste.toString());
        }
        return null;
    }

    /**
     * Every branch overwrites result, so parseXml's return value has no effect.
     */
    protected void finishSync(String result) {
        int totalRecords;
        boolean wasError = false;
        // Mode 4 counts fixed and resource rows, mode 3 and above-4 count trains, and schedule
        // modes add three schedule tables and the train table.
        if (this.mode >= 3) {
            if (this.mode != 4) {
                totalRecords = this.database.countComboios(0);
            } else {
                totalRecords = this.database.countFixos() + this.database.countRecursos();
            }
        } else {
            totalRecords = ((this.database.countEscalasM() + this.database.countEscalasN()) + this.database.countEscalasO(0)) + this.database.countComboios(0);
        }
        // currentVersion is read once here, so the checks below see the value parseXml left, even
        // after the writes that follow.
        String defaultVersion = this.contextRef.get().getString(R.string.appVersion);
        String currentVersion = this.database.getSetting(this.contextRef.get(), "configVersao");
        String infoText = "Total de " + totalRecords + " registos na base de dados";
        // Trace: a local-file run always gets the summary and finishes the update; a network run
        // whose stored version equals the app version does the same; any other stored version,
        // including the blank left by a failure, is replaced by the app version and the summary
        // stays empty.
        if (this.mode <= 2) {
            if (defaultVersion.equals(currentVersion) || !this.fromNetwork) {
                result = this.database.getUpdateSummary(this.contextRef.get());
                this.database.finishUpdate();
            } else {
                this.database.saveSetting(this.contextRef.get(), "configVersao", defaultVersion);
                result = "";
            }
        } else {
            result = "";
        }
        // Trains mode saves the list and starts the train task even after a failure; the block
        // below may then blank "configComboios", so saving must come first.
        if (this.mode == 3) {
            this.database.saveSetting(this.contextRef.get(), "configComboios", this.trainList);
            new TrainSyncTask(this.contextRef.get()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
        // An empty stored version means parseXml failed. The version is restored in every case,
        // but only a network run is reported as an error.
        if (currentVersion.equals("")) {
            this.database.saveSetting(this.contextRef.get(), "configVersao", defaultVersion);
            if (this.mode == 3) {
                this.database.saveSetting(this.contextRef.get(), "configComboios", "");
            }
            if (this.fromNetwork) {
                infoText = "Parece ter ocorrido um erro na transferência\nVerifique ligação à internet e repita a operação\n\n" + infoText;
                wasError = true;
            }
        }
        showResultDialog(result, infoText, wasError);
        // Listeners for "Refresca" are told to reload after every run, failed or not.
        LocalBroadcastManager.getInstance(this.contextRef.get()).sendBroadcast(new Intent("Refresca"));
        this.progressReporter.clearProgress();
        // Closed last because building the result dialog reads from the database.
        this.database.close();
    }

    /**
     * Nothing to prepare here; the window flags and notification are set in the constructor.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on the background thread; parseXml does all database writes there.
        return parseXml((String[]) params);
    }

    /**
     * The value passed in is the progress counter. For example, 150 against recordCount 400 gives
     * 150*100/400 = 37.5, and adding 0.5 then casting rounds it to 38.
     */
    protected void updateProgress(Long... values) {
        // AsyncTask's default onProgressUpdate does nothing, so this call has no effect on the
        // progress shown.
        super.onProgressUpdate(values);
        String statusText = "Registos de XML lidos: " + values[0];
        int percent = 0;
        // With a zero or negative total there is no percentage, so percent stays 0 and the text
        // shows only the count.
        if (this.recordCount > 0) {
            // Nothing clamps the result, and since the counter grows per parser event it can pass
            // recordCount and give more than 100.
            percent = (int) ((((values[0] * 100.0) / this.recordCount) + 0.5d));
            statusText = statusText + " (" + percent + " %)";
        }
        // The notification is touched only when the rounded percentage changes; with no total,
        // only the first call gets through.
        if (this.lastProgress != percent) {
            this.progressReporter.updateProgress(percent, this.recordCount, statusText);
            this.lastProgress = percent;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, which the dialog and broadcast in finishSync need.
        finishSync((String) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // publishProgress is always handed a Long[] directly, so the varargs array here is that
        // Long[] and the cast holds.
        updateProgress((Long[]) values);
    }
}
