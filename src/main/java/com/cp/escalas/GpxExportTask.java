/*
 * Joins the caller's strings inside a single GPX trkseg, saves the document as maqmod.gpx and
 * reports back by broadcast. onPreExecute shows a horizontal dialog scaled 0 to 100.
 * doInBackground delegates to buildAndSave, which publishes the number of strings appended so far,
 * and onProgressUpdate turns that number into a percentage. onPostExecute passes the outcome to
 * showResult, which broadcasts it as a "Localizacao" intent, closes the database and dismisses the
 * dialog.
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

class GpxExportTask extends AsyncTask<Void, Long, String> {
    private final ProgressDialog dialog;
    private final DatabaseHelper database;
    /**
     * A raw list whose elements must be Strings; the reference is kept as given, so changes made
     * by the caller before the loop runs appear in the output.
     */
    private final ArrayList records;
    private final WeakReference<Context> contextRef;

    GpxExportTask(Context context, ArrayList records) {

        this.contextRef = new WeakReference<>(context);
        this.database = new DatabaseHelper(contextRef.get());
        this.dialog = new ProgressDialog(contextRef.get());
        this.records = records;
    }

    protected String buildAndSave(Void... strings) {

        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<gpx version=\"1.0\"><name>Escalas</name><trk><name>Escalas</name><number>1</number><trkseg>";
        try {

            // A non-String element makes the cast throw, and the catch turns that into an error
            // message; nothing is saved.
            for (int i = 0; i < records.size(); i++) {
                xml = xml.concat((String) records.get(i));
                // 1l makes the argument a long, matching the task's Long progress type.
                this.publishProgress(i + 1l);
            }

        } catch (Throwable e) {
            return "Erro na exportação !<br>" + e;
        }

        xml += "</trkseg></trk></gpx>";

        try {
            boolean o = false;
            String dir = "";

            // No writability check here: when storage is mounted the file goes to its root,
            // otherwise to internal files.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                dir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                o = true;
            }

            if (!o)
                dir = contextRef.get().getFilesDir().getAbsolutePath();

            dir += "/maqmod.gpx";

            FileOutputStream out1 = database.openOutputStream(dir);
            try {
                out1.write(xml.getBytes());
            } finally {
                out1.close();
            }

            return "Guardados " + records.size() + " registos em<br>"
                    + dir;

        } catch (Throwable e) {
            return "Erro na exportação !<br>" + e;
        }

    }

    @Override
    protected void onPreExecute() {
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("Exportando registos...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.show();

    }

    @Override
    protected String doInBackground(Void... arg0) {
        return buildAndSave(arg0);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);

        // With 4 strings, the first update gives 1*100/4+0.5 = 25.5, shown as 25; an empty list
        // publishes nothing, so there is no division by zero.
        double a = values[0] * 100.0 / records.size() + 0.5;
        int percentage = (int) a;

        dialog.setProgress(percentage);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    /**
     * Broadcasts first, then closes the database and dismisses the dialog, ignoring any failure to
     * dismiss.
     */
    protected void showResult(String result) {

        super.onPostExecute(result);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Localizacao").putExtra("mensagem", result));

        database.close();

        if (dialog.isShowing())
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {

            }
    }

}
