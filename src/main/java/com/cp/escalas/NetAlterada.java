package com.cp.escalas;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * The alarm VersionChecker sets for its next run (in 4 hours, or in 60 s after a failed check):
 * runs the background check of the server's versions again with the versions held locally.
 */
public class NetAlterada extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DatabaseHelper database = new DatabaseHelper(context);
        ContentValues values = database.getSettings(context);
        database.close();
        new VersionChecker(context, values.getAsInteger("nMaq"), values.getAsString("cCom"), values.getAsString("cMe1"),
                values.getAsString("cMe2"), values.getAsString("cMe3"), values.getAsString("cMe4"), values.getAsString("cLiv"),
                values.getAsString("cMe5"), values.getAsString("cAfr"), values.getAsString("cExc"), null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
