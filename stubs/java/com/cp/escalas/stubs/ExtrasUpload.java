package com.cp.escalas.stubs;

import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 22, the upload of the extras backup
 * (ExtrasBackupTask). Keeps the posted XML as the extras of that id and answers how many records
 * and settings it holds.
 */
class ExtrasUpload implements AppServer.Tipo {

    private static final String[] RECORDS = {"<Afr1>", "<Not1>", "<Lem1>", "<Car1>", "<Ped1>", "<Par1>", "<Aut1>", "<Cus1>"};

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        String xml = fields.getOrDefault("dados", "");
        if (!xml.contains("<Definicoes>")) return "Erro: extras sem dados";
        server.store.put("extras/" + fields.get("id"), xml);
        int records = 0;
        for (String tag : RECORDS) records += BackupUpload.count(xml, tag);
        return "Recebidos " + records + " registos extra e " + BackupUpload.count(xml, "<b") + " definições";
    }
}
