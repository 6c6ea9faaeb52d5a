/*
 * Saves Firebase Cloud Messaging tokens and data messages in the local database through
 * DatabaseHelper. Each new token replaces the stored one and empties tokenEnviado. An incoming
 * message with matching data keys is saved, then announced inside the app by a local broadcast and
 * to the user by a notification.
 */
package com.cp.escalas;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MensagensService extends FirebaseMessagingService {

   @Override
   public void onNewToken(String novoToken) {
      DatabaseHelper database = new DatabaseHelper(getApplicationContext());
      database.saveSetting(getApplicationContext(), "tokenEnviado", "");

      database.saveSetting(getApplicationContext(), "token", novoToken);

      database.close();
   }

   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {

      Context context = getApplicationContext();
      DatabaseHelper database = new DatabaseHelper(context);

      boolean mensagemRecebida = false;
      for (String key : remoteMessage.getData().keySet()) {
         String msgcontent = remoteMessage.getData().get(key);

         // Only keys containing the case-sensitive text Mensagem are kept. Each matching key
         // inserts its own row, so two matching keys give two rows but only one broadcast and one
         // notification.
         if (key.contains("Mensagem")) {
            database.insertMessage(0, msgcontent, 0);

            mensagemRecebida = true;
         }

      }

      database.close();

      // The database is already closed here, so receivers of the mensagem action find every row of
      // this message written.
      if (mensagemRecebida) {
         // Broadcast local de nova mensagem
         Intent eventoIntent = new Intent("mensagem");
         LocalBroadcastManager.getInstance(this).sendBroadcast(eventoIntent);

         NotificationHelper mNotificationHelper = new NotificationHelper(context);
         mNotificationHelper.showNotification("Mensagem do sistema");
         mNotificationHelper.updateProgress(0, 0, "Tem mensagens novas no centro de mensagens");
      }

   }

}
