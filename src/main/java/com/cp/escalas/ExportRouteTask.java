/*
 * Writes a scale's rotations to an A4 PDF in the background and reports the outcome by local
 * broadcast. onPreExecute shows a horizontal progress dialog. doInBackground opens the output
 * stream for dateKey, adds a title block, then adds one three-column table per cursor row and
 * publishes how many rows are done. onProgressUpdate turns that count into a percentage of
 * totalRows. doInBackground returns an empty string on success or an error text, and onPostExecute
 * dismisses the dialog and forwards the result on the "VerEscalasPDF" action.
 */
package com.cp.escalas;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

class ExportRouteTask extends AsyncTask<String, Long, String> {
    /**
     * Held weakly so that the running task does not by itself keep the Context alive.
     */
    private final WeakReference<Context> contextRef;
    private final DatabaseHelper db;
    private final String dateKey;
    private final int escalaId;
    private final boolean fullText;
    private final ProgressDialog progressDialog;

    /**
     * Divisor for the progress percentage; doInBackground sets it to the cursor's row count before
     * any progress is published.
     */
    private int totalRows = 100;

    ExportRouteTask(Context context, int calendarId, boolean includeText, String dateName) {
        contextRef = new WeakReference<>(context);
        db = new DatabaseHelper(contextRef.get());
        escalaId = calendarId;
        fullText = includeText;
        dateKey = dateName;
        progressDialog = new ProgressDialog(contextRef.get());
    }

    @Override
    protected String doInBackground(String... params) {

        String attachmentPath;
        Document pg1 = new Document(PageSize.A4);
        OutputStream out = null;
        Cursor rota = null;

        try {

            // The stream comes from the database helper, keyed by dateKey, and is closed in
            // finally whatever happens.
            out = db.openOutputStream(dateKey);
            PdfWriter.getInstance(pg1, out);

            pg1.open();

            // Header: the app name, then the scale info for escalaId, then a blank paragraph as
            // spacing before the rows.
            pg1.add(new Paragraph(new Phrase(contextRef.get().getResources().getString(R.string.app_name))));
            pg1.add(new Paragraph(new Phrase("Escala: " + db.getScaleInfo(escalaId, 1))));
            pg1.add(new Paragraph(" "));

            rota = db.getRotations(escalaId);
            totalRows = rota.getCount();

            PdfPTable tbl1;
            PdfPCell cl1;
            String value1;
            String value2;
            String value3;

            String motoristaSeguinte;
            String motoristaAtual = "";
            long current = 0;

            while (rota.moveToNext()) {

                current += 1;

                // Column 0 feeds the first cell, column 1 the middle cell and column 2 the wide
                // text cell; with fullText set, the text is first expanded by formatService.
                motoristaSeguinte = rota.getString(0);
                value2 = rota.getString(1);
                value3 = rota.getString(2);
                if (fullText) {
                    value3 = db.formatService(contextRef.get(), value3, rota.getString(0));
                }
                
                // Strips italic and bold tags, tightens spacing inside brackets and turns literal
                // backslash-n pairs into real line breaks; e.g. "[   x ]" becomes "[ x ]", then
                // "[x ]", then "[x]".
                value3 = value3.replace("<i>", "").replace("</i>", "");
                value3 = value3.replace("<b>", "").replace("</b>", "");
                value3 = value3.replace("[  ", "[").replace("[ ", "[");
                value3 = value3.replace(" ]", "]").replace("\\n", "\n");

                // A column 0 value is printed only on the first of consecutive rows that share it;
                // e.g. values A, A, B give first cells "A", "", "B".
                if (motoristaSeguinte.equals(motoristaAtual)) {
                    value1 = "";
                } else {
                    motoristaAtual = motoristaSeguinte;
                    value1 = motoristaSeguinte;
                }

                // Relative widths 60:120:620 split the page width into 7.5%, 15% and 77.5%; a new
                // table is built for each row and added straight to the document.
                tbl1 = new PdfPTable(new float[]{60f, 120f, 620f});
                cl1 = new PdfPCell(new Phrase(value1));
                tbl1.addCell(cl1);

                cl1 = new PdfPCell(new Phrase(value2));
                tbl1.addCell(cl1);

                cl1 = new PdfPCell(new Phrase(value3));
                tbl1.addCell(cl1);

                pg1.add(tbl1);
                // Publishes the 1-based count of rows written so far.
                publishProgress(current);
            }
            
            pg1.close();
            // An empty string tells onPostExecute that the export succeeded.
            attachmentPath = "";

        } catch (Throwable e) {
            // Any exception or error during the export yields this message instead of the empty
            // success string.
            attachmentPath = "Erro ao criar documento !";
        } finally {
            if (rota != null) {
                rota.close();
            }
            // On the error path the document is still open, so it is closed here; close failures
            // are ignored so that the stream still gets closed.
            if (pg1.isOpen()) {
                try {
                    pg1.close();
                } catch (Throwable ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return attachmentPath;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        long current = values[0];
        // Rounds to the nearest percent: 2 of 3 rows gives 66.67 + 0.5, so 67; 1 of 3 gives 33.83,
        // so 33.
        int percentage = (int) ((current * 100.0 / totalRows) + 0.5);
        progressDialog.setProgress(percentage);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Exportando rotações");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // Progress is a percentage, so the maximum stays at 100 whatever the row count.
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String msg) {

        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable error) {
            }
        }

        String textMsg;

        // Only texts containing "Erro" are passed on; success is sent as an empty message.
        if (msg.contains("Erro")) {
            textMsg = msg;
        } else {
            textMsg = "";
        }

        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("VerEscalasPDF").putExtra("mensagem", textMsg));
    }
}
