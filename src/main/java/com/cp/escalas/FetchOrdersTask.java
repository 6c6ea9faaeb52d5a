/*
 * Downloads rows from the server as XML in the background and stores them in the activity's
 * OrdersViewModel cursor. The lifecycle callbacks delegate to fetchOrders, publishUpdate and
 * showResult. A non-cancelable spinner is shown, then fetchOrders replaces viewModel.pedidos with
 * an empty five-column cursor and fills it while parsing. showResult dismisses the spinner and
 * sends the "DiscosPedidosLista" broadcast. The broadcast carries only a message; the rows stay in
 * the view model.
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class FetchOrdersTask extends AsyncTask<String, Void, String> {

    private final DatabaseHelper db;
    private final WeakReference<Context> contextRef;
    private final OrdersViewModel viewModel;
    private final int orderId;
    private final int schoolId;

    private final ProgressDialog progressDialog;

    FetchOrdersTask(Context ctx, int id, int school, androidx.appcompat.app.AppCompatActivity parent) {
        contextRef = new WeakReference<>(ctx);
        progressDialog = new ProgressDialog(contextRef.get());
        orderId = id;
        schoolId = school;
        // The view model is scoped to the parent activity, so anything that obtains
        // OrdersViewModel from that activity sees the cursor filled here.
        viewModel = (OrdersViewModel) new androidx.lifecycle.ViewModelProvider(parent).get(OrdersViewModel.class);
        db = new DatabaseHelper(contextRef.get());
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchOrders(params);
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

    protected String fetchOrders(String... params) {

        // A fresh cursor is assigned before any network work, so a failed fetch leaves it empty or
        // holding only the rows parsed before the failure.
        viewModel.pedidos = new MatrixCursor(new String[]{"id", "texto", "data", "nome", "user"});
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            // The query carries orderId and schoolId; the connect timeout below is 2.5 s and the
            // read timeout 20 s.
            String fonte = db.getServerUrl(true) + "?id=" + orderId + "&tipo=38&esc=" + schoolId;
            URL url = new URL(fonte);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(2500);
            urlConnection.setReadTimeout(20000);
            InputStream stream = urlConnection.getInputStream();
            try {

            // These values carry over between rows: each Ped_5 element emits a row with whatever
            // was last read, so a row without Ped_2 reuses the previous row's Ped_2, or "" for the
            // first row.
            String Ped_1 = "";
            String Ped_2 = "";
            String Ped_3 = "";
            String Ped_4 = "";

            parser.setInput(stream, null);
            // Walks every parser event; nextText leaves the parser on the element's end tag, and
            // next() then moves past it.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("Ped_1")) {
                        Ped_1 = parser.nextText();
                    }
                    if (parser.getName().equals("Ped_2")) {
                        Ped_2 = parser.nextText();
                    }
                    if (parser.getName().equals("Ped_3")) {
                        Ped_3 = parser.nextText();
                    }
                    if (parser.getName().equals("Ped_4")) {
                        Ped_4 = parser.nextText();
                    }
                    if (parser.getName().equals("Ped_5")) {
                        // Column order: Ped_1 to id, Ped_2 to texto, Ped_3 to data, Ped_4 to nome,
                        // and the Ped_5 text to user.
                        viewModel.pedidos.addRow(new String[]{
                                Ped_1,
                                Ped_2,
                                Ped_3,
                                Ped_4,
                                parser.nextText()
                        });
                    }
                }
                parser.next();
            }
            } finally {
                // Closed whether parsing succeeds or throws; the outer catch still turns the error
                // into a message.
                stream.close();
            }
        } catch (Throwable e) {
            // Every failure, from building the URL to parsing, is reported with the same timeout
            // text.
            return contextRef.get().getResources().getString(R.string.timeout_ligacao);
        }
        // An empty string means the fetch succeeded.
        return "";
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
        // Anything without "Erro" is replaced by an empty message, which marks success.
        if (!result.contains("Erro")) {
            result = "";
        }
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("DiscosPedidosLista").putExtra("mensagem", result));
    }
}
