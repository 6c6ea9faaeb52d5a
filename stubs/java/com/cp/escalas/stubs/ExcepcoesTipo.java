package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer), tipo 42: the exceptions version and the
 * exceptions of stubs/data/excepcoes.tsv, five fields a record, closed by "Exc_5".
 */
class ExcepcoesTipo implements AppServer.Tipo {
    static final String[] EXCEPTION = {"Exc_1", "Exc_2", "Exc_3", "Exc_4", "Exc_5"};

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        StringBuilder body = new StringBuilder(Tabela.tag("versao", Tabela.value(server, "versoes.tsv", "excepcoes")) + "\n");
        for (String[] row : Tabela.rows(server, "excepcoes.tsv")) body.append(Tabela.record(EXCEPTION, row));
        return Tabela.document(body);
    }
}
