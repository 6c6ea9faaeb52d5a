package com.cp.escalas.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in for the app's server (AppServer): the request board. Tipo 37 keeps the
 * request a member posts (id, txt in Base64) with its time and answers "OK" ("Erro" for an empty
 * one); tipo 38 answers the requests of the members of a roster (esc; posicoes.tsv), oldest first:
 * Ped_1 number, Ped_2 text, Ped_3 time, Ped_4 name, Ped_5 member.
 */
public class RequestBoard implements AppServer.Tipo {

    private final boolean post;

    public RequestBoard(boolean post) {
        this.post = post;
    }

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        if (post) {
            // The app puts the Base64 text in the query as it is: its '+' arrive as spaces.
            String text = new String(Base64.getMimeDecoder().decode(fields.getOrDefault("txt", "").replace(' ', '+')), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return "Erro: pedido vazio";
            synchronized (server.store) {
                String number = String.format("%06d", server.store.keySet().stream().filter(k -> k.startsWith("pedido:")).count() + 1);
                server.store.put("pedido:" + number, fields.getOrDefault("id", "") + "\t"
                        + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()) + "\t" + text);
            }
            return "OK";
        }
        Map<String, String[]> members = new TreeMap<>();
        for (String[] member : Tabela.rows(server, "posicoes.tsv")) members.put(member[0], member);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> posted : new TreeMap<>(server.store).entrySet()) {
            if (!posted.getKey().startsWith("pedido:")) continue;
            String[] request = posted.getValue().split("\t", 3);
            String[] member = members.get(request[0]);
            if (member == null || !member[4].equals(fields.get("esc"))) continue;
            body.append(Tabela.record(new String[]{"Ped_1", "Ped_2", "Ped_3", "Ped_4", "Ped_5"},
                    new String[]{posted.getKey().substring(7), request[2], request[1], member[1], request[0]}));
        }
        return Tabela.document(body);
    }
}
