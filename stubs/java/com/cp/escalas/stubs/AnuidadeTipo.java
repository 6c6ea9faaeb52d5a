package com.cp.escalas.stubs;

import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer): the annual fee of an installation ("id").
 * Tipo 12 answers its state ("0" unpaid, "1" paid, "2" paid as GT TDi), tipo 29 the state followed
 * by the last year paid. Every installation is unpaid ("0", year 0); only pay(), which no request
 * reaches, records a payment, as the real server does when a payment comes in.
 */
public class AnuidadeTipo implements AppServer.Tipo {
    private final boolean withYear;

    AnuidadeTipo(boolean withYear) {
        this.withYear = withYear;
    }

    /** Records that installation {@code id} paid the fee up to the end of {@code year}, as state 1 or 2. */
    public static void pay(AppServer server, String id, int state, int year) {
        server.store.put("anuidade." + id, state + "" + year);
    }

    /** Whether installation {@code id} has paid the fee (state 1 or 2). */
    static boolean paid(AppServer server, String id) {
        return !server.store.getOrDefault("anuidade." + id, "00").startsWith("0");
    }

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        String fee = server.store.getOrDefault("anuidade." + fields.getOrDefault("id", ""), "00");
        return Tabela.document(Tabela.tag("versao", withYear ? fee : fee.substring(0, 1)) + "\n");
    }
}
