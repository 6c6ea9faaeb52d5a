package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): the version of one kind of the server's
 * data (programa, comboios, me1..me5, livros, afrouxamentos, excepcoes), from stubs/data/versoes.tsv,
 * as the element "versao" (tipos 1, 5, 23, 24, 25, 28, 34, 35, 39 and 41).
 */
class VersaoTipo implements AppServer.Tipo {
    private final String kind;

    VersaoTipo(String kind) {
        this.kind = kind;
    }

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        return Tabela.document(Tabela.tag("versao", Tabela.value(server, "versoes.tsv", kind)) + "\n");
    }
}
