package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer), tipo 16: the trains list of
 * stubs/data/comboios.tsv, one record a train, closed by "hor_fim".
 */
class ComboiosTipo implements AppServer.Tipo {
    static final String[] TRAIN = {"comboio", "est_ini", "est_fim", "hor_ini", "hor_fim"};

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        StringBuilder body = new StringBuilder();
        int count = 0;
        for (String[] row : Tabela.rows(server, "comboios.tsv")) {
            body.append(Tabela.tag("altera", row[5])).append(Tabela.tag("horario", row[6])).append(Tabela.record(TRAIN, row));
            count++;
        }
        return Tabela.document(Tabela.tag("Registos", "" + count) + "\n" + body);
    }
}
