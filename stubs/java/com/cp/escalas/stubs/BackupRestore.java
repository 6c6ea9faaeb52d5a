package com.cp.escalas.stubs;

import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 9, the restore of the fixed and revenue
 * records (ImportaInterface with a backup path over the network). Answers the backup that tipo 10
 * stored for that id; nothing when there is none.
 */
class BackupRestore implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        return server.store.getOrDefault("backup/" + fields.get("id"), "");
    }
}
