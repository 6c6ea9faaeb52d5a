package com.cp.escalas.stubs;

import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 31, the push token of a device
 * (TokenRequestTask). Files the token under the id; its messages (tipo 32) are checked against it.
 */
class TokenRegistration implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        String token = fields.getOrDefault("tok", "");
        if (token.isEmpty()) return "Erro: sem token";
        server.store.put("token/" + fields.get("id"), token);
        return "Dispositivo registado para a máquina " + fields.get("id");
    }
}
