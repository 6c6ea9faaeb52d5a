package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): the page the app opens in the browser, with
 * no tipo, when it looks for a new version of itself; it names the version the server holds
 * (stubs/data/versoes.tsv).
 */
class PaginaTipo implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        return "<html><body><h1>Escalas CP</h1>" + Tabela.tag("p", "Versão disponível: " + Tabela.value(server, "versoes.tsv", "programa")) + "</body></html>\n";
    }
}
