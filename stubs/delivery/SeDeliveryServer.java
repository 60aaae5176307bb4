/*
 * Stand-in for the secure-element service delivery server and the device-info server that the SE SDK
 * (com.galmevex.sec) talks to (neither is reachable here): a small local HTTP server on the loopback address and a
 * free port. url() is the base URL to give DeliverySecClientFactory / DeviceInfoClientFactory.
 *
 * Delivery (JSON, byte arrays as hex): POST /service/deliver {appId, serviceId, cin, ...} opens a session for a
 * service stored with addService (404 for an unknown one) and answers {sessionId}; POST /connector/json
 * {responses, uuid} takes the responses to the commands handed out last and answers the next command batch of the
 * service's script ({commands, keepOpen}), none once the script is done or a response was not 9000; POST
 * /service/fetch {sessionId} answers {success, message}; POST /service/error records what the device reported and
 * fails the session. A session that succeeds marks its app PERSONALIZED on the device with that CIN.
 * Device info: GET /devices/identify?cplc=&cert= gives {cin, batchId} of a device stored with addDevice for that
 * CPLC; GET /devices/{cin}?batchId= gives {device: {cin, name, batch}}; GET /devices/{cin}/apps gives {apps}.
 */
package delivery;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SeDeliveryServer implements AutoCloseable {

    /** A delivery in progress: its service's script, how far it got, and what the device answered. */
    public static final class Session {
        public final String appId, serviceId, cin;
        final List<List<String>> script;
        int next;
        public final List<String> responses = new ArrayList<>();
        public String error;
        boolean failed;

        Session(String appId, String serviceId, String cin, List<List<String>> script) {
            this.appId = appId;
            this.serviceId = serviceId;
            this.cin = cin;
            this.script = script;
        }

        public boolean succeeded() {
            return !failed && error == null && next == script.size();
        }
    }

    static final class Device {
        final String cin, name;
        final int batchId;
        final Map<String, String> apps = new LinkedHashMap<>();

        Device(String cin, int batchId, String name) {
            this.cin = cin;
            this.batchId = batchId;
            this.name = name;
        }
    }

    private final HttpServer server;
    /** appId/serviceId -> the command batches (hex APDUs) the service sends, in order. */
    private final Map<String, List<List<String>>> services = new LinkedHashMap<>();
    private final Map<String, Device> devicesByCplc = new LinkedHashMap<>();
    private final Map<String, Device> devicesByCin = new LinkedHashMap<>();
    public final Map<UUID, Session> sessions = new LinkedHashMap<>();
    /** The request ids (X-Client-Request-Id) received, in order. */
    public final List<String> requestIds = new ArrayList<>();

    public SeDeliveryServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 400, error(String.valueOf(e)));
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Stores a service: each batch is a list of hex command APDUs handed out together. */
    @SafeVarargs
    public final synchronized void addService(String appId, String serviceId, List<String>... batches) {
        services.put(appId + "/" + serviceId, Arrays.asList(batches));
    }

    public synchronized void addDevice(String cplc, String cin, int batchId, String name) {
        Device device = new Device(cin.toUpperCase(), batchId, name);
        devicesByCplc.put(cplc.toUpperCase(), device);
        devicesByCin.put(device.cin, device);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = exchange.getRequestHeaders().getFirst("X-Client-Request-Id");
        if (id != null) {
            requestIds.add(id);
        }
        byte[] in = exchange.getRequestBody().readAllBytes();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/devices/")) {
            devices(exchange, path.substring("/devices/".length()));
            return;
        }
        JsonObject body = in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/service/deliver": {
                String appId = text(body, "appId"), serviceId = text(body, "serviceId");
                List<List<String>> script = services.get(appId + "/" + serviceId);
                if (script == null) {
                    reply(exchange, 404, error("No service " + serviceId + " of " + appId));
                    return;
                }
                UUID sessionId = UUID.randomUUID();
                sessions.put(sessionId, new Session(appId, serviceId, String.valueOf(text(body, "cin")).toUpperCase(), script));
                answer.addProperty("sessionId", sessionId.toString());
                break;
            }
            case "/connector/json": {
                Session session = session(exchange, body, "uuid");
                if (session == null) {
                    return;
                }
                JsonArray commands = new JsonArray();
                if (body.has("responses") && body.get("responses").isJsonArray()) {
                    for (JsonElement response : body.getAsJsonArray("responses")) {
                        String hex = response.getAsString().toUpperCase();
                        session.responses.add(hex);
                        session.failed |= !hex.endsWith("9000");
                    }
                }
                if (!session.failed && session.error == null && session.next < session.script.size()) {
                    session.script.get(session.next++).forEach(commands::add);
                }
                answer.add("commands", commands);
                answer.addProperty("keepOpen", commands.size() > 0);
                break;
            }
            case "/service/fetch": {
                Session session = session(exchange, body, "sessionId");
                if (session == null) {
                    return;
                }
                answer.addProperty("success", session.succeeded());
                answer.addProperty("message", session.succeeded() ? "Service " + session.serviceId + " delivered"
                        : session.error != null ? session.error : "Service " + session.serviceId + " failed after "
                        + session.responses.size() + " responses, last " + (session.responses.isEmpty() ? "none"
                        : session.responses.get(session.responses.size() - 1)));
                Device device = devicesByCin.get(session.cin);
                if (session.succeeded() && device != null) {
                    device.apps.put(session.appId, "PERSONALIZED");
                }
                break;
            }
            case "/service/error": {
                Session session = session(exchange, body, "sessionId");
                if (session == null) {
                    return;
                }
                session.error = text(body, "message");
                break;
            }
            default:
                reply(exchange, 404, error("No endpoint " + path));
                return;
        }
        reply(exchange, 200, answer);
    }

    private void devices(HttpExchange exchange, String rest) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        JsonObject answer = new JsonObject();
        Device device = rest.equals("identify") ? devicesByCplc.get(String.valueOf(query.get("cplc")).toUpperCase())
                : devicesByCin.get(rest.replace("/apps", "").toUpperCase());
        if (device == null) {
            reply(exchange, 404, error("Unknown device"));
            return;
        }
        if (rest.equals("identify")) {
            answer.addProperty("cin", device.cin);
            answer.addProperty("batchId", device.batchId);
        } else if (rest.endsWith("/apps")) {
            JsonArray apps = new JsonArray();
            device.apps.forEach((appId, status) -> {
                JsonObject app = new JsonObject();
                app.addProperty("appId", appId);
                app.addProperty("status", status);
                apps.add(app);
            });
            answer.add("apps", apps);
        } else {
            JsonObject description = new JsonObject(), batch = new JsonObject();
            description.addProperty("cin", device.cin);
            description.addProperty("name", device.name);
            batch.addProperty("batchId", device.batchId);
            description.add("batch", batch);
            answer.add("device", description);
        }
        reply(exchange, 200, answer);
    }

    private Session session(HttpExchange exchange, JsonObject body, String field) throws IOException {
        String id = text(body, field);
        Session session = id == null ? null : sessions.get(UUID.fromString(id));
        if (session == null) {
            reply(exchange, 404, error("No session " + id));
        }
        return session;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
