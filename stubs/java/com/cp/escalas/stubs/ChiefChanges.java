package com.cp.escalas.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 27, the chiefs' changes of a roster
 * on a date, from the server's data file trocas.txt (one change a line: roster;yyyy-MM-dd;member;
 * service). Answers Alt_1 the member and Alt_2 the service; services read "XXX" to a user whose
 * annual fee is not paid (AnuidadeTipo).
 */
public class ChiefChanges implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        boolean paid = AnuidadeTipo.paid(server, fields.getOrDefault("id", ""));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<trocas>\n");
        if (Files.isRegularFile(server.data.resolve("trocas.txt"))) {
            for (String line : server.file("trocas.txt").split("\n")) {
                if (line.startsWith("#")) continue;
                String[] change = line.trim().split(";");
                if (change.length < 4 || !change[0].equals(fields.get("esc")) || !change[1].equals(fields.get("dat"))) continue;
                xml.append("<Alt_1>").append(change[2]).append("</Alt_1><Alt_2>").append(paid ? change[3] : "XXX").append("</Alt_2>\n");
            }
        }
        return xml.append("</trocas>\n").toString();
    }
}
