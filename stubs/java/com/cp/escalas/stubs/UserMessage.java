package com.cp.escalas.stubs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 32, a message from the user (Mensagens).
 * Takes it only from the device registered for the id (tipo 31), decodes the Base64 text and adds it
 * to the messages of that id, one a line.
 */
class UserMessage implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        String id = fields.get("id");
        if (!fields.getOrDefault("tok", "").equals(server.store.get("token/" + id))) return "Erro: dispositivo não registado";
        // The app puts the Base64 text in the query as it is: its '+' arrive as spaces, its line end as is.
        String text = new String(Base64.getMimeDecoder().decode(fields.getOrDefault("txt", "").replace(' ', '+')), StandardCharsets.UTF_8);
        server.store.merge("mensagens/" + id, text, (old, added) -> old + "\n" + added);
        return "Mensagem recebida";
    }
}
