/*
 * Fetches the rotations for one service and date from the server as XML in the background and
 * stores them in the shared RotationModel, then notifies listeners by local broadcast.
 * onPreExecute shows a blocking spinner, doInBackground runs fetchRoutes off the main thread, and
 * onPostExecute hands the result to showResult, which closes the spinner and sends the
 * Disponibilidade intent. Receivers read the data from the model's rotations cursor; the broadcast
 * carries only an error text.
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class RouteFetchTask extends AsyncTask {
    private final int year;
    private final int month;
    private final int day;
    /**
     * The context is held weakly, and the code dereferences it on each use, so it must still be
     * reachable when the task runs and finishes.
     */
    private final WeakReference contextRef;
    private final DatabaseHelper repository;
    private final RotationModel viewModel;
    private final ProgressDialog progressDialog;
    private final int serviceId;

    RouteFetchTask(Context context, int day2, int month2, int year2, int id, androidx.appcompat.app.AppCompatActivity target) {
        this.contextRef = new WeakReference(context);
        this.progressDialog = new ProgressDialog((Context) this.contextRef.get());
        this.day = day2;
        this.month = month2;
        this.year = year2;
        this.serviceId = id;
        // The model comes from the target activity's ViewModelProvider, so it is the same instance
        // the activity reads; its index is sent as the esc parameter.
        this.viewModel = (RotationModel) new androidx.lifecycle.ViewModelProvider(target).get(RotationModel.class);
        this.repository = new DatabaseHelper((Context) this.contextRef.get());
    }

    protected String fetchRoutes(String... params) {
        // rotations is replaced by an empty cursor before the request, so readers see no rows
        // while the fetch runs or if it fails early.
        this.viewModel.rotations = new MatrixCursor(new String[]{"id", "ser", "alt"});
        String yearPart = this.year + "-";
        // month is zero-based, so day 5 of month 0 gives the date part year-01-05.
        String monthPart = yearPart + (this.month + 1 < 10 ? "0" : "") + (this.month + 1) + "-";
        String date = monthPart + (this.day >= 10 ? "" : "0") + this.day;
        try {
          XmlPullParserFactory xmlPullParserFactory=XmlPullParserFactory.newInstance();
          xmlPullParserFactory.setNamespaceAware(true);
          XmlPullParser parser = xmlPullParserFactory.newPullParser();
          StringBuilder sb = new StringBuilder();
          sb.append(this.repository.getServerUrl(true));
          sb.append("?tipo=21&id="+this.serviceId+"&esc="+this.viewModel.index+"&dat=" + date);
          URLConnection openConnection = new URL(sb.toString()).openConnection();
          // Connecting may take up to 2.5 s and each read up to 20 s before an exception ends the
          // fetch.
          openConnection.setConnectTimeout(2500);
          openConnection.setReadTimeout(20000);
          InputStream inputStream = openConnection.getInputStream();
          try {
          parser.setInput(inputStream, null);
            String alt1 = "";
            String alt2 = alt1;
            // Alt_1 and Alt_2 values are kept until an Alt_3 arrives, which adds one (id, ser,
            // alt) row from the latest three values; with no earlier Alt_1 or Alt_2, empty strings
            // are used.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {

                    if (parser.getName().equals("Alt_1")) {
                        // nextText leaves the parser on the END_TAG, and the parser.next() call
                        // below moves past it.
                        String valor = parser.nextText();
                        alt1 = valor;
                    }

                    if (parser.getName().equals("Alt_2")) {
                        String valor = parser.nextText();
                        alt2 = valor;
                    }

                    if (parser.getName().equals("Alt_3")) {
                        String valor = parser.nextText();
                        this.viewModel.rotations.addRow(new String[]{alt1, alt2, valor});
                    }
                }
                parser.next();
            }
          } finally {
            inputStream.close();
          }
            return "";
        } catch (Throwable e) {
            return ((Context) this.contextRef.get()).getResources().getString(R.string.errorPostLoadingText);
        }
    }

    protected void showResult(String str) {
        if (this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Throwable unused) {
            }
        }
        // mensagem carries the result only when it contains "Erro"; otherwise it is empty, as is
        // the result on success.
        LocalBroadcastManager.getInstance((Context) this.contextRef.get()).sendBroadcast(new Intent("Disponibilidade").putExtra("mensagem", !str.contains("Erro") ? "" : str));
    }

    protected void onProgress(Void... voidArr) {
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return fetchRoutes();
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage("Obtendo rotações");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object[] objArr) {
        onProgress((Void[]) objArr);
    }
}
