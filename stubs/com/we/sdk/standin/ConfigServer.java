/*
 * Stand-in for the ad company's config and event servers (an outside ad service), run on this
 * machine: it serves adnet-config.json beside this file, which lists the app's ad units.
 * Start by hand from the project root (port 0 picks a free one; the URL is printed):
 *   mvn -o -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *   java -cp "target/classes:$(cat target/cp.txt)" com.we.sdk.standin.ConfigServer 8099
 * and point the SDK at it with the system property wesdk.host=<that URL>.
 */
package com.we.sdk.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers /v2/ska/skc/ (the host list, "skc") and /v2/ska/medc/ (the ad config, "medc") for the
 * config's app id, in the envelope {"code", "v", "data"} with data ciphered as CryptoUtil reads
 * it; "{host}" in the config stands for this server. Another app id gets code 403. Track and
 * crash reports (/v2/track, /v2/crash/crash) are recorded and acknowledged, and /images/ serves
 * a plain PNG.
 */
public final class ConfigServer implements HttpHandler {
    public static final String DEFAULT_CONFIG = "stubs/com/we/sdk/standin/adnet-config.json";

    private final HttpServer server;
    private final JsonObject config;
    private final String appId;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ConfigServer(int port, File configFile) throws IOException {
        config = JsonParser.parseString(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        appId = config.get("app_id").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static ConfigServer start(int port, File configFile) throws IOException {
        return new ConfigServer(port, configFile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File config = new File(args.length > 1 ? args[1] : DEFAULT_CONFIG);
        ConfigServer server = start(port, config);
        System.out.println("Stand-in config server for app id " + server.appId + " at " + server.url());
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * Every request so far, as "METHOD /path?query", oldest first.
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : ""));
        try {
            if (path.startsWith("/v2/ska/skc") || path.startsWith("/v2/ska/medc")) {
                if (query == null || !Arrays.asList(query.split("&")).contains("app_id=" + appId)) {
                    answer(exchange, 200, "application/json", envelope(403, ""));
                    return;
                }
                String section = path.startsWith("/v2/ska/skc") ? "skc" : "medc";
                String data = config.get(section).toString().replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host"));
                answer(exchange, 200, "application/json", envelope(200, encrypt(data)));
            } else if (path.startsWith("/v2/track") || path.startsWith("/v2/crash/crash")) {
                answer(exchange, 200, "application/json", envelope(200, ""));
            } else if (path.startsWith("/images/")) {
                answer(exchange, 200, "image/png", image());
            } else {
                answer(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            answer(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] envelope(int code, String data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("v", 1);
        envelope.addProperty("data", data);
        return envelope.toString().getBytes(StandardCharsets.UTF_8);
    }

    private String encrypt(String data) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(appId.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A 64 x 64 blue square.
     */
    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, Color.BLUE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
