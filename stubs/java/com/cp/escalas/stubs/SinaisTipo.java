package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (AppServer), tipo 15: the points of interest of line
 * {@code lin} (Sinais' list: 1 Norte A contravia ... 7 Guimarães D) within two kilometres of
 * {@code kmz}, from stubs/data/sinais.tsv, in the order of the file: Fix1 the kilometre, Fix2 the point.
 */
class SinaisTipo implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) throws IOException {
        StringBuilder body = new StringBuilder();
        double km;
        try {
            km = Double.parseDouble(fields.getOrDefault("kmz", ""));
        } catch (NumberFormatException e) {
            return Tabela.document(body);
        }
        for (String[] row : Tabela.rows(server, "sinais.tsv")) {
            if (row[0].equals(fields.get("lin")) && Math.abs(Double.parseDouble(row[1]) - km) <= 2)
                body.append(Tabela.record(new String[]{"Fix1", "Fix2"}, new String[]{row[1], row[2]}));
        }
        return Tabela.document(body);
    }
}
