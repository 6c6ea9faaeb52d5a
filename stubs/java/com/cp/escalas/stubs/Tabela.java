package com.cp.escalas.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (AppServer): reads its data tables (tab-separated text
 * in stubs/data, '#' lines are comments) and writes the XML elements its answers are made of.
 */
final class Tabela {

    private Tabela() {
    }

    /** The rows of a data table, each cut into its tab-separated fields. */
    static List<String[]> rows(AppServer server, String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : server.file(name).split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    /** The value under {@code key} in a two-column table, "" when there is none. */
    static String value(AppServer server, String name, String key) throws IOException {
        for (String[] row : rows(server, name)) if (row[0].equals(key)) return row[1];
        return "";
    }

    /** One element, its text escaped. */
    static String tag(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    /** A record: the fields under the given tags, the last tag closing it as the app's parsers expect. */
    static String record(String[] tags, String[] fields) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tags.length; i++) s.append(tag(tags[i], fields[i]));
        return s.append('\n').toString();
    }

    /** The answer document. */
    static String document(CharSequence body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<dados>\n" + body + "</dados>\n";
    }
}
