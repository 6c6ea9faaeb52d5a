/*
 * Sends a text to the server in the background and broadcasts the outcome. The text is encoded as
 * UTF-8, then Base64, and added to the request URL together with orderId. The whole response body
 * is read. If it contains "Erro", it is forwarded on the "DiscosPedidosEnvia" action; otherwise an
 * empty message is sent.
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

class SendOrderTask extends AsyncTask<String, Void, String> {

    private final DatabaseHelper db;
    private final WeakReference<Context> contextRef;
    private final int orderId;
    private final String orderText;

    private final ProgressDialog progressDialog;

    SendOrderTask(Context ctx, int id, String text) {
        contextRef = new WeakReference<>(ctx);
        progressDialog = new ProgressDialog(contextRef.get());
        orderId = id;
        db = new DatabaseHelper(contextRef.get());
        orderText = text;
    }

    @Override
    protected String doInBackground(String... params) {
        return sendOrder(params);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        publishUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Contactando servidor...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected String sendOrder(String... params) {
        String strResultFromServer = "";
        try {
            // NO_WRAP keeps the Base64 output on a single line, so no line breaks end up in the
            // URL.
            String data64 = Base64.encodeToString(orderText.getBytes("UTF-8"), Base64.NO_WRAP);
            String strURL = db.getServerUrl(true) + "?id=" + orderId + "&tipo=37&txt=" + data64;
            URL url = new URL(strURL);
            URLConnection urlConnection = url.openConnection();
            // Connect timeout 2.5 s, read timeout 10 s.
            urlConnection.setConnectTimeout(2500);
            urlConnection.setReadTimeout(10000);
            InputStream in = urlConnection.getInputStream();
            Scanner scanner = new Scanner(in);
            // Response lines are joined without separators; e.g. lines "Erro" and "x" become
            // "Errox".
            while (scanner.hasNextLine()) {
                String strLine = scanner.nextLine();
                strResultFromServer += strLine;
            }
            scanner.close();

        } catch (Throwable e) {
            // Any failure returns the timeout text in place of a server response.
            strResultFromServer = contextRef.get().getResources().getString(R.string.timeout_ligacao);
        }
        return strResultFromServer;
    }

    protected void publishUpdate(Void... values) {
    }

    protected void showResult(String result) {
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable error) {
            }
        }
        // A reply without "Erro" counts as success and is sent as an empty message.
        if (!result.contains("Erro")) {
            result = "";
        }
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("DiscosPedidosEnvia").putExtra("mensagem", result));
    }
}
