/*
 * Downloads the exception list from the server as XML and replaces the local exception records
 * with it, showing a spinner meanwhile. onPreExecute shows the dialog, and doInBackground
 * delegates to fetchExceptions. That method parses the reply, stores the served version under
 * configServer_exc and only then clears and refills the table. onPostExecute passes the result to
 * showResult, which dismisses the dialog and, when the result lacks "Erro", copies
 * configServer_exc into configExcepcoes before broadcasting "Retorno" and "Refresca".
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class ExceptionsUpdateTask extends AsyncTask<String, Void, String> {
    private final ProgressDialog dialog;
    private final DatabaseHelper database;
    private final int serverId;
    private final WeakReference<Context> contextRef;

    ExceptionsUpdateTask(Context context, int id) {
        this.contextRef = new WeakReference<>(context);
        this.dialog = new ProgressDialog(contextRef.get());
        this.database = new DatabaseHelper(contextRef.get());
        this.serverId = id;
    }

    /**
     * Returns an empty string on success and the textsaveerror resource on any Throwable, whether
     * it comes from the network, the parser or the database.
     */
    protected String fetchExceptions(String... params) {

        // The stp fields start empty, so a field missing from the first record is stored as an
        // empty string.
        String s = "", stp1 = "", stp2 = "", stp3 = "", stp4 = "", stp5 = "";
        List<String[]> rows = new ArrayList<>();
        InputStream niser = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory
                    .newInstance();
            // With namespaces on, getName() gives the local name, so prefixed tags still match.
            factory.setNamespaceAware(true);
            XmlPullParser parser;
            parser = factory.newPullParser();
            // The connection gives up after 2.5 s when connecting and after 10 s of a stalled
            // read; either timeout lands in the catch.
            URLConnection con = new URL(database.getServerUrl(true) + "?id=" + serverId + "&tipo=42").openConnection();
            con.setConnectTimeout(2500);
            con.setReadTimeout(10000);
            niser = con.getInputStream();
            // A null encoding lets the parser take it from the XML declaration.
            parser.setInput(niser, null);

            // nextText() leaves the parser on the element's END_TAG, and the next() at the bottom
            // moves past it, so each element is handled once.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // The version is saved as soon as it is read; configExcepcoes only follows on
                    // success, so a failed run leaves configServer_exc ahead of it.
                    if (parser.getName().equals("versao")) {
                        database.saveSetting(contextRef.get(), "configServer_exc",
                                parser.nextText());
                    }

                    // Fields 1 to 4 are buffered and a row is queued only when Exc_5 arrives, so
                    // Exc_5 must end each record; a missing field keeps the previous record's
                    // value.
                    if (parser.getName().equals("Exc_1"))
                        stp1 = parser.nextText();
                    if (parser.getName().equals("Exc_2"))
                        stp2 = parser.nextText();
                    if (parser.getName().equals("Exc_3"))
                        stp3 = parser.nextText();
                    if (parser.getName().equals("Exc_4"))
                        stp4 = parser.nextText();
                    if (parser.getName().equals("Exc_5")) {
                        stp5 = parser.nextText();
                        Log.e("Testes", stp1 + "," + stp2 + "," + stp3 + ","
                                + stp4 + "," + stp5);
                        // Each Exc_5 queues a new array, so later changes to the stp fields don't
                        // alter rows already queued.
                        rows.add(new String[]{stp1, stp2, stp3, stp4, stp5});
                    }
                }

                parser.next();
            }

            niser.close();

            // Cleared only after the whole document has been read, so a failed download keeps the
            // existing records.
            database.clearExceptions();
            // Rows are inserted in document order; duplicates are inserted as given.
            for (String[] row : rows)
                database.insertException(row[0], row[1], row[2], row[3], row[4]);

        } catch (Throwable e) {
            s = this.contextRef.get().getResources().getString(R.string.textsaveerror);
        } finally {
            if (niser != null) {
                try {
                    niser.close();
                } catch (Exception ignored) {
                }
            }
        }

        return s;
    }

    protected void updateProgress(Void... values) {
    }

    /**
     * The dismiss is guarded by isShowing and a catch so that a failure there doesn't stop the
     * broadcasts.
     */
    protected void showResult(String result) {

        // fecha progresso
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {

            }
        }
        // mostra mensagem final

        if (!result.contains("Erro")) {
            // Success means the text contains no "Erro"; the empty string from a successful fetch
            // passes and is replaced by this fixed message.
            result = "Excepções actualizadas";
            database.saveSetting(contextRef.get(), "configExcepcoes",
                    database.getSetting(contextRef.get(), "configServer_exc"));
        }

        // Both broadcasts go out whatever the outcome; "Refresca" carries no extra.
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", result));
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Refresca"));

    }

    @Override
    protected String doInBackground(String... params) {
        return fetchExceptions(params);
    }

    @Override
    protected void onPreExecute() {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Actualizando excepções");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        updateProgress(values);
    }

}
