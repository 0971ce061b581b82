/*
 * Stand-in for the translation service (a server that cannot be reached from here): a small HTTP
 * server under {base}/getLangs and {base}/translate. getLangs lists the languages the JDK's locale
 * data names; translate hands each line of the text to Debian's apertium for the pair (for en-es the
 * installed pair eng-spa), keeping the lines in order, and answers the service's error status for a
 * pair that is not installed.
 * Run on its own with: java ... com.solrivo.weather.stubs.TranslateServer PORT
 */
package com.solrivo.weather.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class TranslateServer {
    static final File MODES = new File("/usr/share/apertium/modes");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Translation stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/tr.json/");
    }

    /** Starts the server on 127.0.0.1 under /tr.json/; port 0 takes any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tr.json/getLangs", exchange -> reply(exchange, 200, languages(query(exchange).get("ui"))));
        server.createContext("/tr.json/translate", TranslateServer::translate);
        server.start();
        return server;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The two-letter code of a three-letter one, as apertium names its pairs. */
    static String twoLetter(String iso3) {
        for (String code : Locale.getISOLanguages()) {
            if (new Locale(code).getISO3Language().equals(iso3)) {
                return code;
            }
        }
        return iso3;
    }

    /** The installed apertium modes by their two-letter direction, e.g. en-es to eng-spa. */
    static Map<String, String> directions() {
        Map<String, String> dirs = new TreeMap<>();
        File[] modes = MODES.listFiles((dir, name) -> name.matches("[a-z]{3}-[a-z]{3}\\.mode"));
        for (File mode : modes == null ? new File[0] : modes) {
            String name = mode.getName().replace(".mode", "");
            dirs.put(twoLetter(name.substring(0, 3)) + "-" + twoLetter(name.substring(4)), name);
        }
        return dirs;
    }

    static JsonObject languages(String ui) {
        Locale display = new Locale(ui == null ? "en" : ui);
        JsonArray dirs = new JsonArray();
        directions().keySet().forEach(dirs::add);
        JsonObject langs = new JsonObject();
        for (String code : Locale.getISOLanguages()) {
            String name = new Locale(code).getDisplayLanguage(display);
            if (!name.equals(code)) {
                langs.addProperty(code, name);
            }
        }
        JsonObject body = new JsonObject();
        body.add("dirs", dirs);
        body.add("langs", langs);
        return body;
    }

    static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String lang = query.getOrDefault("lang", "");
        String mode = directions().get(lang);
        JsonObject body = new JsonObject();
        if (mode == null) {
            body.addProperty("code", 501);
            body.addProperty("message", "The specified translation direction is not supported");
            reply(exchange, 501, body);
            return;
        }
        // Apertium keeps paragraphs apart, so the non-empty lines go as paragraphs, in order.
        String[] lines = query.getOrDefault("text", "").split("\n", -1);
        List<String> paragraphs = new ArrayList<>();
        for (String line : lines) {
            if (!line.trim().isEmpty()) {
                paragraphs.add(line);
            }
        }
        Process process = new ProcessBuilder("apertium", "-u", mode).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n\n", paragraphs) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String[] translated = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split("\n\n");
        StringBuilder text = new StringBuilder();
        int next = 0;
        for (int i = 0; i < lines.length; i++) {
            boolean empty = lines[i].trim().isEmpty();
            text.append(i > 0 ? "\n" : "").append(empty || next >= translated.length ? lines[i] : translated[next++].trim());
        }
        body.addProperty("code", 200);
        body.addProperty("lang", lang);
        JsonArray texts = new JsonArray();
        texts.add(text.toString());
        body.add("text", texts);
        reply(exchange, 200, body);
    }
}
