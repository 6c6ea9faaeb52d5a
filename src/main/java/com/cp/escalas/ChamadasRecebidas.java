/*
 * Reacts to phone-state broadcasts: when a call is ringing and the intent carries an incoming
 * number, it looks that number up with findContactsByNumber. A match is shown both as a
 * notification and as a toast, and an unknown number gets a toast saying so.
 */
package com.cp.escalas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

public class ChamadasRecebidas extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A helper is opened for each broadcast and closed in the finally block whatever happens.
        DatabaseHelper database = new DatabaseHelper(context);
        try {
            String action = intent.getAction();
            if (action != null && action.equals("android.intent.action.PHONE_STATE")) {
                String state = intent.getStringExtra("state");
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Only a state containing "RINGING" is handled; other states and intents
                    // without extras do nothing.
                    if (state != null && state.contains("RINGING")){
                        String numero = extras.getString("incoming_number");
                        if (numero != null) {
                            String content = "";
                            Cursor cursor = database.findContactsByNumber(numero);
                            if (cursor.moveToNext()) {
                                // With several matching rows only the getScaleInfo text of the
                                // first row is shown; with one row its first column is shown,
                                // followed by that text in parentheses.
                                if (cursor.getCount() > 1) {
                                    content = database.getScaleInfo(cursor.getInt(2), 1);
                                } else {
                                    content = cursor.getString(0) + " (" + database.getScaleInfo(cursor.getInt(2), 1) + ")";
                                }
                                NotificationHelper notification = new NotificationHelper(context);
                                notification.showNotification("Chamada recebida");
                                notification.updateProgress(0, 0, content);
                                Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                            } else {
                                content = numero + " não é conhecido pela aplicação";
                                Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                            }
                            cursor.close();
                        }
                    }
                }
            }
        } catch(Throwable ignored) {
            // Every exception, not only a refused permission, ends in this same permissions
            // message.
            Toast.makeText(context, "Não autorizado, reveja permissões", Toast.LENGTH_LONG).show();
        } finally {
            database.close();
        }
    }

}
