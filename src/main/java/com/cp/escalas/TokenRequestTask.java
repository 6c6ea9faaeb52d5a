/*
 * Sends a token to the server in a GET request and records that it was sent, showing a spinner
 * meanwhile. onPreExecute shows the dialog and doInBackground delegates to sendToken.
 * onPostExecute hands the reply or error text to showResult, which dismisses the dialog, sets
 * tokenEnviado to "S" when the text lacks "Erro" and broadcasts the text as "Retorno".
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

class TokenRequestTask extends AsyncTask<String, Void, String> {
    private final ProgressDialog dialog;
    private final DatabaseHelper database;
    private final int serverId;
    private final WeakReference<Context> contextRef;
    private final String token;

    TokenRequestTask(Context context, int id, String token) {

        this.serverId = id;
        this.contextRef = new WeakReference<>(context);
        this.dialog = new ProgressDialog(contextRef.get());
        this.database = new DatabaseHelper(contextRef.get());
        this.token = token;
    }

    /**
     * Returns the reply lines joined without separators, or the textsaveerror resource on any
     * failure; the token comes from the constructor.
     */
    protected String sendToken(String... arg0) {
        String s = "";

        try {
            // The request uses tipo=31 with the id and tok parameters; connecting times out after
            // 2.5 s and a stalled read after 10 s.
            URLConnection con = new URL(database.getServerUrl(true) + "?id=" + serverId + "&tipo=31&tok=" + token).openConnection();
            con.setConnectTimeout(2500);
            con.setReadTimeout(10000);
            Scanner myReader = new Scanner(con.getInputStream());
            s = "";
            while (myReader.hasNextLine())
                s += myReader.nextLine();
            myReader.close();

        } catch (Throwable ignored) {
            return this.contextRef.get().getResources().getString(R.string.textsaveerror);
        }

        return s;
    }

    protected void showResult(String result) {
        if (dialog.isShowing())
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }

        // An empty reply also counts as success here, since it contains no "Erro".
        if (!result.contains("Erro"))
            database.saveSetting(contextRef.get(), "tokenEnviado", "S");

        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", result));

    }

    protected void updateProgress(Void... values) {
    }

    @Override
    protected String doInBackground(String... params) {
        return sendToken(params);
    }

    @Override
    protected void onPreExecute() {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Contactando servidor...");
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
