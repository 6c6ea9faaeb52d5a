package com.cp.escalas.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): the holiday map. Tipo 17 answers, for a
 * roster and a year, its turns (tid, tdt) from the data file ferias.tsv (roster, year, turn,
 * period) and each member of the roster (posicoes.tsv) with the turn chosen (Alt_1 member,
 * Alt_2 name, Alt_3 the turn's period, "Por escolher" while none is chosen, "N/D" when the roster
 * has no map; Alt_4 the turn, 0 for none). Tipo 18 keeps the turn a member chose for a year and
 * answers "OK", or "Erro" for a turn the member's roster hasn't.
 */
public class HolidayMap implements AppServer.Tipo {

    private final boolean choose;

    public HolidayMap(boolean choose) {
        this.choose = choose;
    }

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        String id = fields.getOrDefault("id", ""), year = fields.getOrDefault("ano", "");
        if (choose) {
            String roster = "";
            for (String[] member : Tabela.rows(server, "posicoes.tsv")) if (member[0].equals(id)) roster = member[4];
            if (period(server, roster, year, fields.getOrDefault("tur", "")) == null) return "Erro: turno desconhecido";
            server.store.put("ferias:" + year + ":" + id, fields.get("tur"));
            return "OK";
        }
        String roster = fields.getOrDefault("esc", "");
        StringBuilder body = new StringBuilder();
        boolean map = false;
        if (Files.isRegularFile(server.data.resolve("ferias.tsv"))) {
            for (String[] turn : Tabela.rows(server, "ferias.tsv")) {
                if (!turn[0].equals(roster) || !turn[1].equals(year)) continue;
                body.append(Tabela.record(new String[]{"tid", "tdt"}, new String[]{turn[2], turn[3]}));
                map = true;
            }
        }
        for (String[] member : Tabela.rows(server, "posicoes.tsv")) {
            if (!member[4].equals(roster)) continue;
            String turn = server.store.getOrDefault("ferias:" + year + ":" + member[0], "0");
            String period = period(server, roster, year, turn);
            body.append(Tabela.record(new String[]{"Alt_1", "Alt_2", "Alt_3", "Alt_4"},
                    new String[]{member[0], member[1], !map ? "N/D" : period == null ? "Por escolher" : period, turn}));
        }
        return Tabela.document(body);
    }

    private static String period(AppServer server, String roster, String year, String turn) throws IOException {
        if (!Files.isRegularFile(server.data.resolve("ferias.tsv"))) return null;
        for (String[] row : Tabela.rows(server, "ferias.tsv")) {
            if (row[0].equals(roster) && row[1].equals(year) && row[2].equals(turn)) return row[3];
        }
        return null;
    }
}
