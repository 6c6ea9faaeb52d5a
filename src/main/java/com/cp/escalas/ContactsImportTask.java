/*
 * Copies the phone's contacts into the local database as an AsyncTask, with a horizontal progress
 * bar. onPreExecute opens the contacts cursor on the UI thread and sizes the bar from its count,
 * keeping any query error in queryError. doInBackground walks that same cursor, reads up to five
 * numbers per contact, inserts one row each through DatabaseHelper and publishes a running count.
 * onPostExecute closes the dialog, cursor and helper, then broadcasts "ContactosImporta" with a
 * "mensagem" extra holding either the error text or the imported total.
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

class ContactsImportTask extends AsyncTask {

	private final WeakReference<Context> contextRef;
	private final ProgressDialog progressDialog;
	private final DatabaseHelper helper;
	/**
	 * Opened in onPreExecute, read on the background thread in importContacts and closed in
	 * handleImportResult; it is null when the query returned null or threw.
	 */
	private Cursor contactsCursor;
	private Throwable queryError;
	private final ContentResolver contentResolver;

	ContactsImportTask(Context context) {
		contextRef = new WeakReference<>(context);
		progressDialog = new ProgressDialog(contextRef.get());
		helper = new DatabaseHelper(contextRef.get());
		contentResolver = contextRef.get().getContentResolver();
    }

    // Importa os contactos do telefone para a BD
    protected String importContacts(String... strings) {
        String alertMsg = "";

        // contactsCursor is opened in onPreExecute. If that query threw, its error is rethrown;
        // if it gave null, the loop throws. Either way the error text is returned.
        try {

            if (contactsCursor == null && queryError != null)
                throw queryError;
            helper.beginImport();
            int count = 0;

            // Vai percorrer os contactos
            while (contactsCursor.moveToNext()) {
                ++count;
                String id = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                String tel1 = "";
                String tel2 = "";
                String tel3 = "";
                String tel4 = "";
                String tel5 = "";

                // Only contacts flagged with a phone number get the per-contact phone query; the
                // rest are stored with five empty number fields.
                int phoneCount = contactsCursor.getInt(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (phoneCount > 0) {
                    //Query phone details
                    Cursor phoneCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);

                    // Guarda até cinco números do contacto
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Each number fills the first empty slot, so a sixth or later number is
                        // ignored, and an empty number leaves its slot open for the next one.
                        if (tel1.isEmpty())
                            tel1 = phoneNumber;
                        else if (tel2.isEmpty())
                            tel2 = phoneNumber;
                        else if (tel3.isEmpty())
                            tel3 = phoneNumber;
                        else if (tel4.isEmpty())
                            tel4 = phoneNumber;
                        else if (tel5.isEmpty())
                            tel5 = phoneNumber;
                    }
                    phoneCursor.close();
                }

                // Insere o contacto na BD
                ContentValues row = new ContentValues();
                row.put("nome", name);
                row.put("tel1", tel1);
                row.put("tel2", tel2);
                row.put("tel3", tel3);
                row.put("tel4", tel4);
                row.put("tel5", tel5);
                helper.insertContact(row);

                // Sends the running count, so the third contact sets the bar to 3 of the maximum
                // set in onPreExecute.
                publishProgress(new Integer[]{count});

            }

        } catch (Throwable th) {
            alertMsg = "Erro na obtenção dos contactos: " + th.getMessage();
        }
        // An empty string means success, and handleImportResult relies on that to build the count
        // message.
        return alertMsg;
    }

    /**
     * Runs on the UI thread. The success text counts rows with helper.countContacts rather than
     * the loop counter, so it must come before helper.close.
     */
    protected void handleImportResult(String alertMsg) {

        // Fecha a mensagem de progresso
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            }
            catch (Throwable ex) {
            }
        }

        // Atualiza mensagem
        if (alertMsg.isEmpty())
            alertMsg = "Importados " + helper.countContacts() + " contactos";

        // Fecha cursor
        if (contactsCursor != null)
            contactsCursor.close();
        helper.close();

        // Sinaliza fim da importação
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("ContactosImporta") . putExtra("mensagem", alertMsg));
    }

    protected void reportProgress(Integer[] values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // The cast holds because publishProgress was given an Integer[], which varargs passes on
        // as the array itself.
        reportProgress((Integer[])values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf builds a real String[], where a plain cast of the Object[] would fail
        // unless its runtime type were already String[].
        return importContacts(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleImportResult((String)result);
    }

    @Override
    protected void onPreExecute() {
        try {
            contactsCursor =  contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            // A null cursor gives a maximum of 0, and importContacts then fails on that cursor and
            // reports the error.
            int totalContacts = (contactsCursor == null) ? 0 : contactsCursor.getCount();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Obtendo contactos");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMax(totalContacts);
            progressDialog.show();
        }
        catch (Throwable ex) {
            // The error is kept for importContacts to rethrow. The dialog may never have been
            // shown, which is why handleImportResult checks isShowing.
            queryError = ex;
        }
    }
}
