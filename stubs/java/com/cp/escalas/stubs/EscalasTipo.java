package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer), tipo 3: the rosters of the scales listed in
 * "escalas" (all of them when the list is empty): the positions (escalam records), the services
 * (escalao) and, last, the scales themselves (escalan), whose date is the version the app then holds.
 */
class EscalasTipo implements AppServer.Tipo {
    static final String[] POSITION = {"id", "nome", "semana", "telefone", "escalam"};
    static final String[] SERVICE = {"rotacao", "dias", "texto", "repouso", "hora", "escalao"};
    static final String[] SCALE = {"sid", "D1", "D2", "D3", "D4", "D5", "D6", "D7", "escalan"};

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        String list = fields.getOrDefault("escalas", "");
        List<String> wanted = Arrays.asList(list.split(","));
        List<String> records = new ArrayList<>();
        for (String[] row : Tabela.rows(server, "posicoes.tsv"))
            if (list.isEmpty() || wanted.contains(row[4])) records.add(Tabela.record(POSITION, row));
        for (String[] row : Tabela.rows(server, "servicos.tsv"))
            if (list.isEmpty() || wanted.contains(row[5])) records.add(Tabela.record(SERVICE, row));
        for (String[] row : Tabela.rows(server, "escalas.tsv"))
            if (list.isEmpty() || wanted.contains(row[0])) records.add(Tabela.record(SCALE, row));
        return Tabela.document(Tabela.tag("Registos", "" + records.size()) + "\n" + String.join("", records));
    }
}
