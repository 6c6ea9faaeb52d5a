package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer), tipo 2: the version of every scale the
 * server holds, as "versaoN" for scale N; a scale's version is the date its roster is in force
 * from (stubs/data/escalas.tsv).
 */
class EscalasVersoesTipo implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String[] scale : Tabela.rows(server, "escalas.tsv")) body.append(Tabela.tag("versao" + scale[0], scale[5])).append('\n');
        return Tabela.document(body);
    }
}
