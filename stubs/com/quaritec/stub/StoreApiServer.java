/*
 * Stand-in for the app's own API server (StoreApiService), which can't be reached here.
 * Serves, from the classpath resource /data/stores.json (stubs/data/stores.json, copied to the classpath by the
 * build): GET /v1 (the configuration's info), GET /v1/offers/automatic/stores?r_lat=..&r_lng=.. (the stores,
 * nearest first) and GET /v1/stores/<id>/items (a store's images). itemsUrl is written from the request's Host
 * header. The app's "local" host environment sends its requests to http://localhost/, port 80: start(80).
 * It also serves the images that the data names (the stores' icons, their items' images, and any file under a
 * page URL of the publications SDK stand-in's publications.json) as plain PNG placeholders, each one solid light
 * colour, the next image in the data a hue further on.
 */
package com.quaritec.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class StoreApiServer {
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final String ITEMS = "/v1/stores/";

    private static final int ICON_SIZE = 96;
    private static final int PAGE_WIDTH = 800, PAGE_HEIGHT = 1131;

    private final HttpServer server;
    private final Map<String, Object> data;
    /** Image path -> width, height and its place in the data. */
    private final Map<String, int[]> images = new HashMap<>();

    private StoreApiServer(HttpServer server, Map<String, Object> data) {
        this.server = server;
        this.data = data;
    }

    /** port 0 takes any free port. */
    @SuppressWarnings("unchecked")
    public static StoreApiServer start(int port) throws IOException {
        Map<String, Object> data = (Map<String, Object>) read("/data/stores.json");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StoreApiServer api = new StoreApiServer(http, data);
        for (Map<String, Object> store : (List<Map<String, Object>>) data.get("stores")) {
            api.addImage(store.get("iconUrl"), ICON_SIZE, ICON_SIZE);
            for (Map<String, Object> item : (List<Map<String, Object>>) store.get("items")) {
                api.addImage(item.get("imageUrl"), ((Number) item.get("width")).intValue(), ((Number) item.get("height")).intValue());
            }
        }
        for (Map<String, Object> publication : (List<Map<String, Object>>) read("/com/elrilix/sdk/api/publications.json")) {
            for (Object page : (List<Object>) publication.get("pages")) api.addImage(page, PAGE_WIDTH, PAGE_HEIGHT);
        }
        http.createContext("/v1", api::handle);
        http.createContext("/", api::image);
        http.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    private static Object read(String resource) throws IOException {
        try (InputStream in = StoreApiServer.class.getResourceAsStream(resource)) {
            return JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void addImage(Object url, int width, int height) {
        images.putIfAbsent(URI.create((String) url).getPath(), new int[] {width, height, images.size()});
    }

    /** A named image, or a file under a named page URL, as one solid colour; 404 for any other path. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int[] image = images.getOrDefault(path, images.get(path.substring(0, path.lastIndexOf('/'))));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage png = new BufferedImage(image[0], image[1], BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = png.createGraphics();
        // Golden-ratio steps of hue, light enough for dark text on top.
        graphics.setColor(Color.getHSBColor(image[2] * 0.618034f % 1, 0.45f, 0.95f));
        graphics.fillRect(0, 0, image[0], image[1]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        List<Map<String, Object>> stores = (List<Map<String, Object>>) data.get("stores");
        Object body = null;
        if (path.equals("/v1")) {
            body = Map.of("info", data.get("info"));
        } else if (path.equals("/v1/offers/automatic/stores")) {
            body = Map.of("stores", storeList(stores, query(exchange), exchange.getRequestHeaders().getFirst("Host")));
        } else if (path.startsWith(ITEMS) && path.endsWith("/items")) {
            String id = path.substring(ITEMS.length(), path.length() - "/items".length());
            for (Map<String, Object> store : stores) {
                if (store.get("id").equals(id)) body = Map.of("items", store.get("items"));
            }
        }
        byte[] bytes = JSON.toJson(body != null ? body : Map.of("error", "not found: " + path)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The stores without their server-side fields, nearest to r_lat/r_lng first when both are given. */
    private static List<Map<String, Object>> storeList(List<Map<String, Object>> stores, Map<String, String> query, String host) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> store : stores) {
            Map<String, Object> item = new LinkedHashMap<>(store);
            item.keySet().removeAll(List.of("lat", "lng", "items"));
            item.put("itemsUrl", "http://" + host + ITEMS + store.get("id") + "/items");
            list.add(item);
        }
        if (query.containsKey("r_lat") && query.containsKey("r_lng")) {
            double lat = Double.parseDouble(query.get("r_lat")), lng = Double.parseDouble(query.get("r_lng"));
            Map<Object, Double> km = new HashMap<>();
            for (Map<String, Object> store : stores) {
                km.put(store.get("id"), distanceKm(lat, lng, (Double) store.get("lat"), (Double) store.get("lng")));
            }
            list.sort(Comparator.comparing(item -> km.get(item.get("id"))));
        }
        return list;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    /** Great-circle distance (haversine). */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
