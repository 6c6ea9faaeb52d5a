/*
 * Sends one day's record from the local database to the configured server. When started from an
 * activity, it also reads the reply into RouteViewModel's cursor. The constructor picks the mode:
 * with a caller activity it binds the view model and shows a spinner in onPreExecute, and without
 * one the reply is ignored. doInBackground builds the request and parses the reply. showResult
 * then dismisses the spinner and either broadcasts Alteracoes or may show an error dialog.
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class RouteFetchTask2 extends AsyncTask<String, Void, String>{

    private final DatabaseHelper db;
    private final ProgressDialog progressDialog;
    private final WeakReference contextRef;
    private RouteViewModel viewModel;

    private final int day;
    private final int month;
    private final int year;
    private final int escala;
    private final int routeId;
    private final boolean withViewModel;
    private final boolean silent;

    /**
     * callerActivity decides withViewModel; silent only suppresses the error dialog when there is
     * no view model.
     */
    RouteFetchTask2(Context context, int day, int month, int year, int escala, int routeId, AppCompatActivity callerActivity, boolean silent) {
        contextRef = new WeakReference<>(context);
        db = new DatabaseHelper((Context) contextRef.get());
        if (callerActivity != null) {
            withViewModel = true;
            viewModel = new ViewModelProvider(callerActivity).get(RouteViewModel.class);
        } else withViewModel=false;
        this.day = day;
        this.month = month;
        this.year = year;
        this.escala = escala;
        this.routeId = routeId;
        progressDialog = new ProgressDialog((Context) contextRef.get());
        this.silent = silent;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Each run replaces the cursor with an empty one, so rows from an earlier run are not
        // kept.
        if (withViewModel) viewModel.cursor = new MatrixCursor(new String[]{"id", "rotacao", "escala"});
        String message = "";
        // Builds yyyy-MM-dd with zero padding, shifting the zero-based month, so month 0 and day 5
        // give a suffix of -01-05.
        String data_webservice = String.valueOf(year) + "-";
        data_webservice = data_webservice + ((month+1)<10?"0":"") + String.valueOf(month+1) + "-";
        data_webservice = data_webservice + (day<10?"0":"") + String.valueOf(day);
        String[] voos_info = db.getDayRecord(data_webservice);
        String param_svc = "&svc=" + (voos_info[0].replace("+","Z"));
        // Line breaks become a literal backslash-n, non-breaking spaces plain spaces, apostrophes
        // periods and spaces @, all before encoding.
        String comentario = voos_info[1].replace("<br>","\\n").replace("&nbsp;"," ").replace("'",".").replace(" ","@");
        try {
            // If WINDOWS-1252 encoding fails, the reshaped text is sent unencoded.
            comentario = URLEncoder.encode(comentario, "WINDOWS-1252");
        } catch (Throwable ignored) {}
        String param_txt = "&txt=" + comentario;
        String param_ant = "&ant=" + voos_info[2];
        try {
            String url = db.getServerUrl(true) + "?tipo=40&id="+this.routeId + "&esc=" + this.escala + param_svc + "&dat="+data_webservice + param_ant + param_txt;
            XmlPullParserFactory xmlfloat = XmlPullParserFactory.newInstance();
            xmlfloat.setNamespaceAware(true);
            XmlPullParser xmlp = xmlfloat.newPullParser();
            URL wsUrl = new URL(url);
            URLConnection urlC = wsUrl.openConnection();
            // Allows 2.5 s to connect and 20 s per read; a timeout lands in the catch below as an
            // error message.
            urlC.setConnectTimeout(2500);
            urlC.setReadTimeout(20000);
            InputStream istr = urlC.getInputStream();
            try {
            xmlp.setInput(istr,null);
            // Without a view model the reply is never read; the stream is only closed.
            if(withViewModel) {
                String alt1 = "", alt2 = "", alt3;
                // Alt_1 and Alt_2 texts are kept until an Alt_3 arrives, which adds one row; a
                // group missing Alt_1 or Alt_2 reuses the previous group's value.
                while(xmlp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xmlp.getEventType() == XmlPullParser.START_TAG) {
                        if (xmlp.getName().equals("Alt_1")) alt1 = xmlp.nextText();
                        if (xmlp.getName().equals("Alt_2")) alt2 = xmlp.nextText();
                        if (xmlp.getName().equals("Alt_3")) {
                            alt3 = xmlp.nextText();
                            String[] rota = new String[]{alt1, alt2, alt3};
                            viewModel.cursor.addRow(rota);
                        }
                    }
                    xmlp.next();
                    // Fires once per parser event; reportProgress is an empty hook for subclasses.
                    publishProgress();
                }
            }
            } finally {
                istr.close();
            }
        } catch (Throwable e) {
            message = ((Context) contextRef.get()).getResources().getString(R.string.errorPostLoadingText) + "\n" + "Confirme ligação à internet e repita a operação";
        }
        return message;
    }
    @Override
    protected void onPostExecute(final String result) {
        showResult(result);
    }
    /**
     * Errors are recognised only by the text containing Erro, so the resource string must include
     * it for the dialog or the broadcast message to appear.
     */
    protected void showResult(String message) {
        if(this.progressDialog.isShowing()) try { progressDialog.dismiss(); } catch (Throwable ignored) {}
        if(withViewModel) {
            viewModel.cursor.close();
            // Receivers get the error text in mensagem, or an empty string on success.
            LocalBroadcastManager.getInstance((Context) contextRef.get()).sendBroadcast(new Intent("Alteracoes").putExtra("mensagem",message.contains("Erro")?message:""));
        } else {
            if (message.contains("Erro") && !silent) {
                MessageDialog mBuilder = new MessageDialog((Context) contextRef.get());
                mBuilder.setTitle("Salvaguarda automática");
                mBuilder.showMessage(0, 0, message);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // The spinner cannot be cancelled and is shown only in view model mode.
        if (this.withViewModel) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Obtendo rotações");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        reportProgress(values);
    }
    protected void reportProgress(Void... values) {}

}
