package com.cp.escalas.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on this machine
 * that answers each "?tipo=N" request the app sends (getServerUrl(true) = url() + "/escalas") from
 * the data it holds in stubs/data and from what the app posted to it, and serves the files of
 * getServerUrl(false) + "/downloads/..." from stubs/data/downloads.
 */
public class AppServer {

    /** The answer to one tipo: from the request's fields (query and posted form) and the server's data. */
    public interface Tipo {
        String answer(AppServer server, Map<String, String> fields) throws IOException;
    }

    final Map<String, Tipo> tipos = new HashMap<>();
    /** What the app posted, by the key each tipo files it under. */
    public final Map<String, String> store = new ConcurrentHashMap<>();
    public final Path data;
    private final HttpServer http;

    public AppServer(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/escalas", this::script);
        http.createContext("/downloads/", this::download);
        register();
    }

    private void register() {
        tipos.put("", new PaginaTipo());
        tipos.put("1", new VersaoTipo("programa"));
        tipos.put("2", new EscalasVersoesTipo());
        tipos.put("3", new EscalasTipo());
        tipos.put("5", new VersaoTipo("comboios"));
        tipos.put("12", new AnuidadeTipo(false));
        tipos.put("16", new ComboiosTipo());
        tipos.put("23", new VersaoTipo("me1"));
        tipos.put("24", new VersaoTipo("me2"));
        tipos.put("25", new VersaoTipo("me3"));
        tipos.put("28", new VersaoTipo("me4"));
        tipos.put("29", new AnuidadeTipo(true));
        tipos.put("34", new VersaoTipo("livros"));
        tipos.put("35", new VersaoTipo("me5"));
        tipos.put("39", new VersaoTipo("afrouxamentos"));
        tipos.put("41", new VersaoTipo("excepcoes"));
        tipos.put("42", new ExcepcoesTipo());

        tipos.put("9", new BackupRestore());
        tipos.put("10", new BackupUpload());
        tipos.put("22", new ExtrasUpload());
        tipos.put("31", new TokenRegistration());
        tipos.put("32", new UserMessage());

        tipos.put("27", new ChiefChanges());
        tipos.put("40", new DayServices());

        tipos.put("33", new LivrosTipo());
        tipos.put("17", new HolidayMap(false));
        tipos.put("18", new HolidayMap(true));
        tipos.put("21", new Availability());
        tipos.put("37", new RequestBoard(true));
        tipos.put("38", new RequestBoard(false));
        tipos.put("15", new SinaisTipo());
        tipos.put("19", new EnergyLists());
        tipos.put("20", new EnergyStatistics());

    }

    public AppServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A data file of the server, as text. */
    public String file(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    private void script(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);
        Tipo tipo = tipos.get(fields.getOrDefault("tipo", ""));
        if (tipo == null) {
            send(exchange, 404, "tipo desconhecido");
            return;
        }
        send(exchange, 200, tipo.answer(this, fields));
    }

    private void download(HttpExchange exchange) throws IOException {
        Path file = data.resolve("downloads").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        else send(exchange, 404, "");
    }

    private static void parse(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Runs the server by itself: java AppServer.java [port] [data folder]. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get(args.length > 1 ? args[1] : "stubs/data")).start();
        System.out.println("AppServer at " + server.url());
    }
}
