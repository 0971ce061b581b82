/*
 * Stand-in for the forecast service (a server that cannot be reached from here): a small HTTP
 * server answering GET /forecast/{key}/{lat},{lng}?...&lang=xx in the shape the app reads, with US
 * units (°F, mph, in/h, millibars, miles). Every value is computed from the coordinates and the
 * current time: a seasonal and daily temperature curve by latitude, clouds and rain from a smooth
 * function of place and hour, and icons and summaries from those.
 * Run on its own with: java ... com.solrivo.weather.stubs.ForecastServer PORT
 */
package com.solrivo.weather.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

public class ForecastServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Forecast stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/forecast/");
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/forecast/", ForecastServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int status = 200;
        String body;
        try {
            // The key in parts[2] and the query parameters, lang among them, are never read. Any
            // key is accepted, and summaries stay in English with US units, whereas the real
            // service checks the key and follows lang.
            String[] coordinates = parts[3].split(",");
            body = forecast(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]),
                    System.currentTimeMillis() / 1000).toString();
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"code\":400,\"error\":\"The given location is invalid.\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The zone of the longitude's hour band, as an id Joda-Time and java.time know. */
    static String timezone(double lng) {
        // The real service gives the place's own zone, such as America/New_York, with daylight
        // saving. Here the zone is a fixed band from longitude alone: lng −74 gives round(−4.93) =
        // −5 and so "Etc/GMT+5", since Etc ids invert the sign.
        int offset = (int) Math.round(lng / 15);
        return offset == 0 ? "UTC" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset);
    }

    public static JsonObject forecast(double lat, double lng, long now) {
        ZoneId zone = ZoneId.of(timezone(lng));
        JsonObject result = new JsonObject();
        result.addProperty("timezone", zone.getId());
        result.add("currently", point(lat, lng, now, zone));
        JsonObject hourly = new JsonObject();
        JsonArray hours = new JsonArray();
        long hour = now - now % 3600;
        for (int i = 0; i < 48; i++) {
            hours.add(point(lat, lng, hour + i * 3600L, zone));
        }
        hourly.add("data", hours);
        result.add("hourly", hourly);
        JsonObject daily = new JsonObject();
        JsonArray days = new JsonArray();
        LocalDate today = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(now), zone).toLocalDate();
        for (int i = 0; i < 8; i++) {
            days.add(day(lat, lng, today.plusDays(i), zone));
        }
        daily.add("data", days);
        result.add("daily", daily);
        return result;
    }

    /** Air temperature in °F: a yearly curve by latitude and hemisphere, and a daily curve. */
    public static double temperature(double lat, ZonedDateTime time) {
        double mean = 28 - 0.45 * Math.abs(lat);
        double season = 0.25 * Math.abs(lat) * Math.cos(2 * Math.PI * (time.getDayOfYear() - 15) / 365.0);
        double celsius = mean + (lat >= 0 ? -season : season)
                + 5 * Math.sin(2 * Math.PI * (time.getHour() + time.getMinute() / 60.0 - 9) / 24);
        return celsius * 9 / 5 + 32;
    }

    /** Cloud cover 0..1, smooth over hours and different from place to place. */
    static double cloudCover(double lat, double lng, long time) {
        double hours = time / 3600.0;
        double c = 0.5 + 0.3 * Math.sin(lat * 0.7 + lng * 0.3 + hours / 7) + 0.2 * Math.sin(lng * 1.3 - hours / 17);
        return Math.max(0, Math.min(1, c));
    }

    private static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    static JsonObject point(double lat, double lng, long time, ZoneId zone) {
        ZonedDateTime local = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(time), zone);
        double temperature = temperature(lat, local);
        double cloud = cloudCover(lat, lng, time);
        double hours = time / 3600.0;
        double probability = Math.max(0, Math.min(1, (cloud - 0.6) * 2.5));
        boolean day = local.getHour() >= 6 && local.getHour() < 18;
        JsonObject p = new JsonObject();
        p.addProperty("time", time);
        weather(p, temperature, cloud, probability, day);
        p.addProperty("temperature", round(temperature, 2));
        p.addProperty("windSpeed", round(4 + 8 * (1 + Math.sin(lng + hours / 5)), 2));
        p.addProperty("windGust", round(8 + 12 * (1 + Math.sin(lng + hours / 5)), 2));
        p.addProperty("windBearing", (int) ((360 + 180 * (1 + Math.sin(lat + hours / 11))) % 360));
        double sun = day ? Math.sin(Math.PI * (local.getHour() - 6) / 12) : 0;
        p.addProperty("uvIndex", (int) Math.round(10 * Math.cos(Math.toRadians(lat)) * (1 - cloud) * sun));
        return p;
    }

    /** The sky fields shared by hours and days. */
    static void weather(JsonObject p, double temperature, double cloud, double probability, boolean day) {
        String type = temperature < 34 ? "snow" : "rain";
        String icon;
        String summary;
        if (probability > 0.5) {
            icon = type;
            summary = type.equals("snow") ? "Snow" : "Rain";
        } else if (cloud > 0.75) {
            icon = "cloudy";
            summary = "Overcast";
        } else if (cloud > 0.35) {
            icon = day ? "partly-cloudy-day" : "partly-cloudy-night";
            summary = "Partly Cloudy";
        } else {
            icon = day ? "clear-day" : "clear-night";
            summary = "Clear";
        }
        double humidity = round(0.45 + 0.5 * cloud, 2);
        p.addProperty("summary", summary);
        p.addProperty("icon", icon);
        p.addProperty("precipIntensity", round(probability * probability * 0.3, 4));
        p.addProperty("precipProbability", round(probability, 2));
        if (probability > 0.2) {
            p.addProperty("precipType", type);
        }
        p.addProperty("dewPoint", round(temperature - (1 - humidity) * 36, 2));
        p.addProperty("humidity", humidity);
        p.addProperty("pressure", round(1013 + 12 * (0.5 - cloud), 1));
        p.addProperty("cloudCover", round(cloud, 2));
        p.addProperty("visibility", round(10 - 7 * probability, 2));
        p.addProperty("ozone", round(280 + 40 * cloud, 1));
    }

    static JsonObject day(double lat, double lng, LocalDate date, ZoneId zone) {
        ZonedDateTime midnight = date.atStartOfDay(zone);
        double min = temperature(lat, midnight.withHour(3));
        double max = temperature(lat, midnight.withHour(15));
        long noon = midnight.withHour(12).toEpochSecond();
        double cloud = cloudCover(lat, lng, noon);
        double probability = Math.max(0, Math.min(1, (cloud - 0.6) * 2.5));
        JsonObject p = new JsonObject();
        p.addProperty("time", midnight.toEpochSecond());
        weather(p, (min + max) / 2, cloud, probability, true);
        // Sunrise is always 06:00 local time rather than the astronomical time the real service
        // gives, and no sunset time is sent.
        p.addProperty("sunriseTime", midnight.withHour(6).toEpochSecond());
        double lunation = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 6), date) / 29.530588853;
        p.addProperty("moonPhase", round(lunation - Math.floor(lunation), 2));
        p.addProperty("temperatureMin", round(min, 2));
        p.addProperty("temperatureMax", round(max, 2));
        p.addProperty("windSpeed", round(4 + 8 * (1 + Math.sin(lng + noon / 18000.0)), 2));
        p.addProperty("windGust", round(8 + 12 * (1 + Math.sin(lng + noon / 18000.0)), 2));
        p.addProperty("windBearing", (int) ((360 + 180 * (1 + Math.sin(lat + noon / 39600.0))) % 360));
        p.addProperty("uvIndex", (int) Math.round(10 * Math.cos(Math.toRadians(lat)) * (1 - cloud)));
        return p;
    }
}
