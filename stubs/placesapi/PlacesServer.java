/*
 * Stand-in for Google's geocoding and nearby-places web services: a small HTTP server on loopback
 * answering /maps/api/geocode/json and /maps/api/place/nearbysearch/json in those services' JSON
 * shape, computed from the data file places.txt beside it. Start: PlacesServer PORT (0: any).
 */
package placesapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlacesServer {

    private final List<String[]> addresses = new ArrayList<String[]>();
    private final List<String[]> places = new ArrayList<String[]>();
    private final HttpServer server;

    public PlacesServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/placesapi/places.txt"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] fields = line.split("\\|", -1);
            (fields[0].equals("address") ? addresses : places).add(fields);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Any key parameter is ignored and no error status is ever sent. The real services answer
        // requests without a valid key with REQUEST_DENIED.
        server.createContext("/maps/api/geocode/json", exchange -> reply(exchange, geocode(query(exchange))));
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> reply(exchange, nearby(query(exchange))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private List<Map<String, Object>> geocode(Map<String, String> query) {
        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        // A missing address gives ZERO_RESULTS here, while the real geocoding service answers
        // INVALID_REQUEST.
        String address = query.getOrDefault("address", "").toLowerCase();
        for (String[] a : addresses) {
            if (!address.isEmpty() && a[1].toLowerCase().contains(address)) {
                Map<String, Object> result = located(a[2], a[3]);
                result.put("formatted_address", a[1]);
                results.add(result);
            }
        }
        return results;
    }

    private List<Map<String, Object>> nearby(Map<String, String> query) {
        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        // A missing location falls back to 0,0 and a missing radius to 0. The real nearby search
        // answers INVALID_REQUEST instead.
        String[] centre = query.getOrDefault("location", "0,0").split(",");
        double radius = Double.parseDouble(query.getOrDefault("radius", "0"));
        String type = query.get("types");
        String keyword = query.get("keyword");
        for (String[] p : places) {
            List<String> types = Arrays.asList(p[5].split(","));
            boolean match = type != null ? types.contains(type)
                    : keyword != null && (types.contains(keyword.toLowerCase())
                    || p[1].toLowerCase().contains(keyword.replace('_', ' ').toLowerCase()));
            if (match && metres(centre[0], centre[1], p[3], p[4]) <= radius) {
                Map<String, Object> result = located(p[3], p[4]);
                result.put("name", p[1]);
                result.put("vicinity", p[2]);
                result.put("types", types);
                if (!p[6].isEmpty()) result.put("rating", Double.parseDouble(p[6]));
                results.add(result);
            }
        }
        // All matches come back in one reply, unlike the real service, which pages results 20 at a
        // time with a next_page_token.
        return results;
    }

    private static Map<String, Object> located(String lat, String lng) {
        Map<String, Object> location = new HashMap<String, Object>();
        location.put("lat", Double.parseDouble(lat));
        location.put("lng", Double.parseDouble(lng));
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("geometry", Collections.singletonMap("location", location));
        return result;
    }

    /** Great-circle distance in metres. */
    private static double metres(String lat1, String lng1, String lat2, String lng2) {
        double p1 = Math.toRadians(Double.parseDouble(lat1)), p2 = Math.toRadians(Double.parseDouble(lat2));
        double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, List<Map<String, Object>> results) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        body.put("results", results);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        PlacesServer server = new PlacesServer(Integer.parseInt(args[0]));
        System.out.println("Places stand-in on http://127.0.0.1:" + server.port() + "/maps/api/");
    }
}
