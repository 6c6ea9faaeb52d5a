package com.cp.escalas.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the rail infrastructure manager's public timetable site, which can't be had here: a
 * small HTTP server on this machine (the setting "refer" points the app at it) that answers the two
 * requests the app sends, in the JSON the app parses, computed from the timetable in stubs/data
 * (estacoes.tsv: the stations; marchas.tsv: each train's delay and stops) and the clock:
 * <ul>
 * <li>{@code /horarios-ncombio/<train>/<yyyy-MM-dd>}: the stops of a train on that date, each with
 * its time and whether the train has passed it, and the train's situation (404 for an unknown train);</li>
 * <li>{@code /partidas-chegadas/<station>/<yyyy-MM-dd HH:mm:ss>/<yyyy-MM-dd HH:mm:ss>[/<types>]}: the
 * departures (element 0) and arrivals (element 1) of a station within that window, in time order.</li>
 * </ul>
 */
public class HorariosSite {

    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");

    /** One train of the timetable: its number, delay in minutes and stops (station code, time). */
    private static final class Marcha {
        final int number;
        final int delay;
        final List<String[]> stops = new ArrayList<>();

        Marcha(String[] row) {
            number = Integer.parseInt(row[0]);
            delay = Integer.parseInt(row[1]);
            for (int i = 2; i < row.length; i++) stops.add(row[i].split(" "));
        }

        /** When the train is at stop i on a run that starts on date; stops earlier than the first fall on the next day. */
        LocalDateTime at(LocalDate date, int i) {
            LocalTime first = LocalTime.parse(stops.get(0)[1]);
            LocalTime time = LocalTime.parse(stops.get(i)[1]);
            return (time.isBefore(first) ? date.plusDays(1) : date).atTime(time);
        }
    }

    private final Path data;
    private final HttpServer http;

    public HorariosSite(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/horarios-ncombio/", this::train);
        http.createContext("/partidas-chegadas/", this::station);
    }

    public HorariosSite start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address the setting "refer" takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(name), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t"));
        }
        return rows;
    }

    private List<Marcha> marchas() throws IOException {
        List<Marcha> marchas = new ArrayList<>();
        for (String[] row : rows("marchas.tsv")) marchas.add(new Marcha(row));
        return marchas;
    }

    private TreeMap<String, String> stations() throws IOException {
        TreeMap<String, String> names = new TreeMap<>();
        for (String[] row : rows("estacoes.tsv")) names.put(row[0], row[1]);
        return names;
    }

    /** The parts of the path after the context, decoded. */
    private static String[] parts(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(exchange.getHttpContext().getPath().length()).split("/");
    }

    private void train(HttpExchange exchange) throws IOException {
        String[] parts = parts(exchange);
        LocalDate date = LocalDate.parse(parts[1]);
        TreeMap<String, String> names = stations();
        LocalDateTime now = LocalDateTime.now();
        for (Marcha marcha : marchas()) {
            if (!parts[0].matches("\\d+") || marcha.number != Integer.parseInt(parts[0])) continue;
            StringBuilder nodes = new StringBuilder();
            int passed = 0;
            for (int i = 0; i < marcha.stops.size(); i++) {
                boolean past = !marcha.at(date, i).plusMinutes(marcha.delay).isAfter(now);
                if (past) passed++;
                nodes.append(i > 0 ? "," : "").append("{\"NomeEstacao\":").append(quote(names.getOrDefault(marcha.stops.get(i)[0], "")))
                        .append(",\"HoraProgramada\":").append(quote(marcha.stops.get(i)[1])).append(",\"ComboioPassou\":").append(past).append('}');
            }
            String delay = marcha.delay + " min.";
            String situation = passed == marcha.stops.size() ? "Realizado" + (marcha.delay == 0 ? "" : " com atraso de " + delay)
                    : marcha.delay == 0 ? "À tabela"
                    : (passed > 0 ? "Circula com atraso de " : "com atraso previsto de ") + delay;
            send(exchange, 200, "{\"response\":{\"NComboio\":" + marcha.number + ",\"SituacaoComboio\":" + quote(situation)
                    + ",\"NodesPassagemComboio\":[" + nodes + "]}}");
            return;
        }
        send(exchange, 404, "");
    }

    private void station(HttpExchange exchange) throws IOException {
        String[] parts = parts(exchange);
        DateTimeFormatter moment = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime from = LocalDateTime.parse(parts[1], moment);
        LocalDateTime to = LocalDateTime.parse(parts[2], moment);
        TreeMap<String, String> names = stations();
        StringBuilder answer = new StringBuilder("{\"response\":[");
        for (int arrivals = 0; arrivals < 2; arrivals++) {
            TreeMap<LocalDateTime, List<String>> found = new TreeMap<>();
            for (Marcha marcha : marchas()) {
                // a departure is any stop but the last, an arrival any stop but the first
                for (int i = arrivals; i < marcha.stops.size() - 1 + arrivals; i++) {
                    String code = marcha.stops.get(i)[0];
                    if (!code.equals(parts[0]) && !names.getOrDefault(code, "").equalsIgnoreCase(parts[0])) continue;
                    for (LocalDate day = from.toLocalDate().minusDays(1); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
                        LocalDateTime when = marcha.at(day, i);
                        if (when.isBefore(from) || when.isAfter(to)) continue;
                        String destination = marcha.stops.get(marcha.stops.size() - 1)[0];
                        found.computeIfAbsent(when, k -> new ArrayList<>()).add("{\"NComboio1\":" + marcha.number
                                + ",\"DataHoraPartidaChegada\":" + quote(when.format(HOUR))
                                + ",\"NomeEstacaoDestino\":" + quote(names.getOrDefault(destination, ""))
                                + ",\"Observacoes\":" + quote(marcha.delay == 0 ? "" : "Atraso previsto de " + marcha.delay + " min.") + "}");
                    }
                }
            }
            List<String> nodes = new ArrayList<>();
            found.values().forEach(nodes::addAll);
            answer.append(arrivals > 0 ? "," : "").append("{\"NodesComboioTabelsPartidasChegadas\":[").append(String.join(",", nodes)).append("]}");
        }
        send(exchange, 200, answer.append("]}").toString());
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Runs the site by itself: java HorariosSite [port] [data folder]. */
    public static void main(String[] args) throws IOException {
        HorariosSite site = new HorariosSite(args.length > 0 ? Integer.parseInt(args[0]) : 8090, Paths.get(args.length > 1 ? args[1] : "stubs/data")).start();
        System.out.println("HorariosSite at " + site.url());
    }
}
