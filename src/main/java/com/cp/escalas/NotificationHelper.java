/*
 * Posts and updates one status-bar notification under a fixed id, to show a progress bar or a
 * result text. showNotification must run first, because it creates the builder and looks up the
 * NotificationManager, and the other methods use both without a null check. Later calls reuse the
 * same builder, so each post rewrites the one visible notification.
 */
package com.cp.escalas;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

class NotificationHelper {

    private final Context context;
    /**
     * Every post from any instance uses id 1, so each one replaces the same notification.
     */
    private final int notificationId = 1;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;

    NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Re-posts with the system default sound, vibration and lights, then cancels the notification
     * straight after.
     */
    void clearProgress() {
        builder.setDefaults(Notification.DEFAULT_ALL);
        manager.notify(notificationId, builder.build());
        manager.cancel(notificationId);
    }

    void showNotification(String msg) {
        Intent intent = new Intent();
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // only from S onward.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder = new NotificationCompat.Builder(context, "1");
        builder.setAutoCancel(true);
        builder.setContentIntent(pending);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(android.R.drawable.ic_popup_sync);
        builder.setContentTitle(msg);
        builder.setContentText("");
        builder.setProgress(0, 0, false);
        builder.setChannelId("1");
        builder.setOngoing(true);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later, channel "1" must exist before notify, and it matches the channel
        // given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "Escalas CP", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }
        if (manager != null) {
            manager.notify(notificationId, builder.build());
        }
    }

    int getNotificationId() {
        return notificationId;
    }

    Notification getNotification() {
        return builder.build();
    }

    /**
     * A positive count shows a bar with progress out of 100. Otherwise the bar is cleared and skey
     * is shown as text, as an inbox list when it has several lines.
     */
    void updateProgress(int progress, int count, String skey) {
        if (count > 0) {
            builder.setProgress(100, progress,false);
            builder.setContentText(progress + " %");
        } else {
            builder.setProgress(0, 0,false);
            builder.setContentText(skey);
            builder.setSmallIcon(R.drawable.ic_stat_image);
            if(skey.contains("\n")) {
                // Uma linha por cada linha do texto; a partir da sexta mostra só o resumo "+N"
                NotificationCompat.InboxStyle message = new NotificationCompat.InboxStyle();
                // The appended space keeps the last segment from being empty, so it is always
                // added. For example, "a\n\nb" adds "a", skips the empty segment, then adds "b ".
                skey+=" ";
                int rep =0;
                do {
                    int n = skey.indexOf("\n");
                    if (n < 0) {
                        message.addLine(skey);
                        break;
                    } else if (n > 0) {
                        String sn = skey.substring(0, n);
                        int next = rep + 1;
                        if (next < 6) {
                            message.addLine(sn);
                        } else {
                            rep -= 4;
                            message.setSummaryText("+" + rep);
                        }
                        rep = next;
                    }
                    skey = skey.substring(n + 1);
                } while (true);
                builder.setStyle(message);
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(skey));
            }
        }
        manager.notify(notificationId, builder.build());
    }
}
