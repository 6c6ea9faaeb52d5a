package com.cp.escalas.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer), tipo 33: the timetable books of
 * stubs/data/livros.tsv. With doc=0 the list (the books' version "liv" from versoes.tsv, then each
 * book's code, name, date, addendum and size, closed by "tam"); with doc=code the book's document,
 * the file of stubs/data/downloads it names, in Base64 ("fic"); nothing for an unknown code.
 */
class LivrosTipo implements AppServer.Tipo {
    static final String[] BOOK = {"cod", "nom", "dat", "ver", "tam"};

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        String doc = fields.getOrDefault("doc", "0");
        StringBuilder body = new StringBuilder();
        int count = 0;
        for (String[] row : Tabela.rows(server, "livros.tsv")) {
            String document = Base64.getEncoder().encodeToString(Files.readAllBytes(server.data.resolve("downloads").resolve(row[4])));
            if (doc.equals("0")) {
                body.append(Tabela.record(BOOK, new String[]{row[0], row[1], row[2], row[3], "" + document.length()}));
                count++;
            } else if (doc.equals(row[0])) {
                body.append(Tabela.tag("fic", document)).append('\n');
            }
        }
        if (doc.equals("0")) body.insert(0, Tabela.tag("liv", Tabela.value(server, "versoes.tsv", "livros")) + Tabela.tag("Registos", "" + count) + "\n");
        return Tabela.document(body);
    }
}
