package com.cp.escalas.stubs;

import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 40, the colleagues' changes. Keeps
 * the day service each user posts (id, esc, dat, svc, ant, txt; svc sends "+" as "Z") and answers
 * the services the users posted for that date, each with the roster it was posted from: Alt_1 the
 * user, Alt_2 the service, Alt_3 the roster. Services read "XXX" to a user whose annual fee is not
 * paid (AnuidadeTipo).
 */
public class DayServices implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        String id = fields.getOrDefault("id", "");
        String dat = fields.getOrDefault("dat", "");
        String svc = fields.getOrDefault("svc", "").replace("Z", "+");
        server.store.put("dia:" + dat + ":" + id, fields.getOrDefault("esc", "") + "\t" + svc + "\t"
                + fields.getOrDefault("ant", "") + "\t" + fields.getOrDefault("txt", ""));
        boolean paid = AnuidadeTipo.paid(server, id);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<alteracoes>\n");
        for (Map.Entry<String, String> posted : new TreeMap<>(server.store).entrySet()) {
            if (!posted.getKey().startsWith("dia:" + dat + ":")) continue;
            String[] day = posted.getValue().split("\t", -1);
            if (day[1].isEmpty()) continue;
            xml.append("<Alt_1>").append(posted.getKey().substring(("dia:" + dat + ":").length())).append("</Alt_1>")
                    .append("<Alt_2>").append(paid ? day[1] : "XXX").append("</Alt_2>")
                    .append("<Alt_3>").append(day[0]).append("</Alt_3>\n");
        }
        return xml.append("</alteracoes>\n").toString();
    }
}
