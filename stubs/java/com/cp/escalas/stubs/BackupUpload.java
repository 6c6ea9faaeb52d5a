package com.cp.escalas.stubs;

import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 10, the upload of a backup of the fixed
 * and revenue records (BackupTask). Keeps the posted XML as the backup of that id and answers how
 * many records of each kind it holds.
 */
class BackupUpload implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        String xml = fields.getOrDefault("dados", "");
        if (!xml.contains("<Fixados>")) return "Erro: salvaguarda sem dados";
        server.store.put("backup/" + fields.get("id"), xml);
        return "Recebidos " + count(xml, "<Fix1>") + " registos fixos e " + count(xml, "<Rec_1>") + " registos de receita";
    }

    static int count(String text, String tag) {
        int n = 0;
        for (int i = text.indexOf(tag); i >= 0; i = text.indexOf(tag, i + 1)) n++;
        return n;
    }
}
