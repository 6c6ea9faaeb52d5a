package com.cp.escalas.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 21, the colleagues' availability for
 * extra work on a date, from the server's data file disponibilidade.tsv (roster, yyyy-MM-dd,
 * member, service, note with the tags [0] unavailable .. [4] night). Answers Alt_1 the member,
 * Alt_2 the service and Alt_3 the note; the service reads "XXX" to a user whose annual fee is not
 * paid (AnuidadeTipo), and the note is then left out.
 */
public class Availability implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        boolean paid = AnuidadeTipo.paid(server, fields.getOrDefault("id", ""));
        StringBuilder body = new StringBuilder();
        if (Files.isRegularFile(server.data.resolve("disponibilidade.tsv"))) {
            for (String[] row : Tabela.rows(server, "disponibilidade.tsv")) {
                if (row.length < 5 || !row[0].equals(fields.get("esc")) || !row[1].equals(fields.get("dat"))) continue;
                body.append(Tabela.record(new String[]{"Alt_1", "Alt_2", "Alt_3"}, new String[]{row[2], paid ? row[3] : "XXX", paid ? row[4] : ""}));
            }
        }
        return Tabela.document(body);
    }
}
