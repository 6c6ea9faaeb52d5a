package com.cp.escalas;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

/**
 * Runs after an in-place train sync (ScheduleSyncTask mode 3): rebuilds the broken-train table from
 * agenda 99999, whose second column packs one train into every 12 characters, as the import screen
 * does after a train import.
 */
class TrainSyncTask extends AsyncTask<String, Void, Void> {
    private final DatabaseHelper database;

    TrainSyncTask(Context context) {
        this.database = new DatabaseHelper(context);
    }

    @Override
    protected Void doInBackground(String... params) {
        try (Cursor agenda = database.queryAgenda(99999)) {
            if (agenda.moveToFirst()) {
                String trains = agenda.getString(1);
                for (int start = 0; start + 12 <= trains.length(); start += 12) {
                    // The first nine characters are lowered by 17 code points and a ':' follows the seventh.
                    String line = "";
                    for (int pos = 0; pos < 12; pos++) {
                        line += (char) (trains.charAt(start + pos) - (pos < 9 ? 17 : 0));
                        if (pos == 6) line += ":";
                    }
                    database.insertComboioQuebrado(database.formatComboio(line.substring(0, 5)), line.substring(5, 10), line.substring(10, 13));
                }
            }
        }
        database.close();
        return null;
    }
}
