package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 19, the rolling stock ("Unidade")
 * and trains ("Comboio") of roster esc for which energy consumptions are kept, from
 * stubs/data/electroes.tsv (roster, Unidade or Comboio, name), in the file's order.
 */
public class EnergyLists implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String[] row : Tabela.rows(server, "electroes.tsv")) {
            if (row[0].equals(fields.getOrDefault("esc", ""))) body.append(Tabela.tag(row[1], row[2])).append('\n');
        }
        return Tabela.document(body);
    }
}
