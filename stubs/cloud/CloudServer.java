/*
 * Stand-in for the kernel's cloud API (not reachable here): a small local HTTP server (NanoHTTPD) for the calls of
 * o.ApiService and its interceptors, under url() (the kernel is pointed at it with the system property
 * "compass.cloud.url", read as o.BuildConfig.CLOUD_URL where the base URL is used). It answers from what it was
 * given and stored: the accounts' activation codes added with addActivationCode, and the devices that the
 * activations create (their profile, ids and app secret, and the keys and tokens handed to them). A code activates
 * one device; a wrong or used code, or an unknown email, is refused with 400 and the error "CP0005"; a call for a
 * device that was not activated with 404. The IT2 configurations added with addIt2Configuration are served to the
 * activated devices, each with the auxiliary data (token and data) made for it when it was added. A reliant app gets
 * an instance id when one of the programs added to `programs` names it (package, signing certificate and GUID); the
 * programs are the configurations an activated device downloads; its uploaded log files are kept in logFiles. A body sealed in the JWE envelope (o.JweInterceptor) is opened with the
 * cloud's key (CloudEnvelope, whose certificate the "certificates" call serves) and the reply is sealed to the key
 * its sender announced; a plain body gets a plain reply.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CloudServer extends NanoHTTPD {

    /** A device the server activated: what the activation sent and what the server gave it. */
    public static class Device {
        public String email, cpDeviceId, aliasDeviceId, appSecret, maCompassGuid;
        public JsonObject profile;
        public final Map<String, String> keys = new LinkedHashMap<>();
        public final Map<String, String> samKeys = new LinkedHashMap<>();
        public final List<String> accessTokens = new ArrayList<>();
        public long lastHeartbeat;
    }

    /** Email -> activation codes not used yet. */
    private final Map<String, List<String>> codes = new HashMap<>();
    /** Alias device id -> device. */
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The calls received (method and path below the base URL), in order. */
    public final List<String> received = new ArrayList<>();
    /** The headers of the last call received (names in lower case). */
    public Map<String, String> lastHeaders = new HashMap<>();
    /** How many calls came sealed in the envelope. */
    public int envelopes;
    private final CloudEnvelope envelope = new CloudEnvelope();

    public CloudServer() {
        super("localhost", 0);
    }

    public CloudServer begin() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
        return this;
    }

    /** The base URL, ending with "/", that the API's paths are appended to. */
    public String url() {
        return "http://localhost:" + getListeningPort() + "/api/compass/";
    }

    public synchronized void addActivationCode(String email, String code) {
        codes.computeIfAbsent(email, e -> new ArrayList<>()).add(code);
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().substring(session.getUri().indexOf("/api/compass/") + "/api/compass/".length());
        try {
            JsonObject body = new JsonObject();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                Map<String, String> files = new HashMap<>();
                session.parseBody(files);
                String posted = files.get("postData");
                if (posted != null && !posted.isEmpty()) body = JsonParser.parseString(posted).getAsJsonObject();
            }
            CloudEnvelope.Opened opened = null;
            if (body.has("recipients")) {
                opened = envelope.open(body);
                body = opened.body;
            }
            Response response;
            synchronized (this) {
                received.add(session.getMethod() + " " + path);
                lastHeaders = new HashMap<>(session.getHeaders());
                if (opened != null) envelopes++;
                response = handle(path, body);
            }
            if (opened == null || response.getStatus().getRequestStatus() >= 300) return response;
            String reply = new String(response.getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return newFixedLengthResponse(response.getStatus(), "application/json", envelope.seal(reply, opened.sender));
        } catch (Exception e) {
            return error(Response.Status.BAD_REQUEST, "CP0001", "Bad request: " + e);
        }
    }

    private Response handle(String path, JsonObject body) throws java.security.GeneralSecurityException {
        if (path.equals("certificates")) return ok(envelope.certificates());
        if (path.equals("devices/activations")) return activate(body);
        // a log file upload names its device by instanceId
        Device device = devices.get(string(body, path.equals("logs/files") ? "instanceId" : "aliasDeviceId"));
        if (device == null) return error(Response.Status.NOT_FOUND, "CP0002", "Device not activated");
        JsonObject reply = new JsonObject();
        switch (path) {
            case "devices/configurations":
                if (device.keys.isEmpty()) {
                    for (String name : new String[] {"symmetricKey", "sharedSpaceSymmetricKey", "encryptionKey",
                            "dataIntegrityKey", "passcodeKey", "logEncryptionKey"}) {
                        device.keys.put(name, key(32));
                    }
                }
                device.keys.forEach(reply::addProperty);
                return ok(reply);
            case "devices/sam-mock-keys":
                if (device.samKeys.isEmpty()) {
                    for (String name : new String[] {"AUT", "MAC", "ENC", "PURSE"}) device.samKeys.put(name, key(16));
                }
                device.samKeys.forEach(reply::addProperty);
                return ok(reply);
            case "devices/access-tokens":
                String token = key(32);
                device.accessTokens.add(token);
                reply.addProperty("cin", string(body, "cin"));
                reply.addProperty("sessionId", UUID.randomUUID().toString());
                reply.addProperty("accessToken", token);
                return ok(reply);
            case "devices/heartbeats":
                device.lastHeartbeat = System.currentTimeMillis();
                reply.addProperty("systemTime", String.valueOf(device.lastHeartbeat));
                reply.addProperty("lastUpdatedTime", device.lastHeartbeat);
                return ok(reply);
            default:
                return handleData(path, body, device);
        }
    }

    // ---- The calls of o.RemoteApiDataSource (K13/K14/K17): service delivery pass-through, metrics, app instances.

    /** The SE service delivery server that the cloud passes the device's delivery calls on to (base URL, no "/" at the end). */
    public String deliveryUrl;
    /** The inclusive-id metrics each device sent (alias device id -> metric requests with the batchId given), in order. */
    public final Map<String, List<JsonObject>> metrics = new LinkedHashMap<>();

    /** The IT2 configurations (one a modality and vendor) and their auxiliary data by configId. */
    public final List<JsonObject> it2Configurations = new ArrayList<>();
    public final Map<String, JsonObject> it2Auxiliary = new HashMap<>();

    /** Adds an IT2 configuration, giving it a configId and auxiliary data (auxiliaryToken, auxiliaryData). */
    public synchronized JsonObject addIt2Configuration(JsonObject configuration) {
        configuration.addProperty("configId", UUID.randomUUID().toString());
        it2Configurations.add(configuration);
        JsonObject auxiliary = new JsonObject();
        auxiliary.addProperty("auxiliaryToken", key(32));
        auxiliary.addProperty("auxiliaryData", key(64));
        it2Auxiliary.put(string(configuration, "configId"), auxiliary);
        return auxiliary;
    }

    /** The programs (ProgramResponse form), whose applicationDetails name the reliant apps they admit. */
    public final List<JsonObject> programs = new ArrayList<>();
    /** The reliant app instances given: instance id -> the request that got it. */
    public final Map<String, JsonObject> instances = new LinkedHashMap<>();

    /** A new instance id for the reliant app, with the programs that name it; none of them is refused with 403. */
    private Response instance(JsonObject body) {
        JsonArray named = new JsonArray();
        for (JsonObject program : programs) {
            for (com.google.gson.JsonElement detail : program.getAsJsonObject("configurationResults")
                    .getAsJsonObject("configurationJson").getAsJsonArray("applicationDetails")) {
                JsonObject app = detail.getAsJsonObject();
                if (java.util.Objects.equals(string(app, "applicationIdentifier"), string(body, "applicationId"))
                        && java.util.Objects.equals(string(app, "compassReliantAppGuid"), string(body, "compassReliantAppGuid"))
                        && String.valueOf(string(app, "certificateFingerprint")).equalsIgnoreCase(string(body, "certificateFingerPrint"))) {
                    named.add(program);
                    break;
                }
            }
        }
        if (named.size() == 0) return error(Response.Status.FORBIDDEN, "CP0007", "The app is in none of the programs");
        String id = UUID.randomUUID().toString();
        instances.put(id, body);
        JsonObject reply = new JsonObject();
        reply.addProperty("reliantAppInstanceId", id);
        reply.add("programs", named);
        return ok(reply);
    }

    /** The log files each device uploaded (alias device id -> file name -> its bytes as the JSON array sent). */
    public final Map<String, Map<String, String>> logFiles = new LinkedHashMap<>();

    private Response handleData(String path, JsonObject body, Device device) {
        JsonObject reply = new JsonObject();
        switch (path) {
            case "devices/service-deliveries":
                return deliver(body);
            case "apps/instances":
                return instance(body);
            case "logs/files":
                logFiles.computeIfAbsent(device.aliasDeviceId, k -> new LinkedHashMap<>()).put(string(body, "filename"),
                        body.getAsJsonArray("bytes").toString());
                reply.addProperty("deviceAliasId", device.aliasDeviceId);
                reply.addProperty("token", string(body, "filename"));
                reply.addProperty("status", true);
                return ok(reply);
            case "programs/configurations":
                JsonArray all = new JsonArray();
                programs.forEach(all::add);
                return newFixedLengthResponse(Response.Status.OK, "application/json", all.toString());
            case "it2/configurations":
                JsonArray configurations = new JsonArray();
                it2Configurations.forEach(configurations::add);
                return newFixedLengthResponse(Response.Status.OK, "application/json", configurations.toString());
            case "it2/auxiliary-data":
                JsonObject auxiliary = it2Auxiliary.get(string(body, "configId"));
                if (auxiliary == null) return error(Response.Status.NOT_FOUND, "CP0004", "No such IT2 configuration");
                return ok(auxiliary);
            case "metrics/inclusive-id":
                body.addProperty("batchId", UUID.randomUUID().toString());
                metrics.computeIfAbsent(device.aliasDeviceId, k -> new ArrayList<>()).add(body);
                JsonObject stored = new JsonObject();
                stored.addProperty("batchId", string(body, "batchId"));
                return ok(stored);
            default:
                return error(Response.Status.NOT_FOUND, "CP0003", "No such call: " + path);
        }
    }

    /** Sends {method, data} to the delivery server's endpoint and answers its JSON reply with its status. */
    private Response deliver(JsonObject body) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL(deliveryUrl + string(body, "endpoint")).openConnection();
            connection.setRequestMethod(string(body, "method"));
            String data = string(body, "data");
            if ("POST".equals(string(body, "method"))) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write((data == null || data.equals("null") ? "{}" : data)
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String reply = in == null ? "{}" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return newFixedLengthResponse(Response.Status.lookup(status), "application/json", reply);
        } catch (IOException e) {
            return error(Response.Status.BAD_REQUEST, "CP0006", "Delivery server not reached: " + e);
        }
    }

    // ---- end of the RemoteApiDataSource calls.

    private Response activate(JsonObject body) {
        JsonObject activation = body.has("deviceActivation") ? body.getAsJsonObject("deviceActivation") : new JsonObject();
        String email = string(activation, "emailId");
        List<String> open = codes.get(email);
        if (open == null || !open.remove(string(activation, "deviceActivationCode"))) {
            return error(Response.Status.BAD_REQUEST, "CP0005", "Email and activation code do not match");
        }
        Device device = new Device();
        device.email = email;
        device.profile = body.has("deviceProfile") ? body.getAsJsonObject("deviceProfile") : new JsonObject();
        device.cpDeviceId = UUID.randomUUID().toString();
        device.aliasDeviceId = UUID.randomUUID().toString();
        device.appSecret = key(32);
        device.maCompassGuid = UUID.randomUUID().toString();
        devices.put(device.aliasDeviceId, device);
        JsonObject reply = new JsonObject();
        reply.addProperty("cpDeviceId", device.cpDeviceId);
        reply.addProperty("aliasDeviceId", device.aliasDeviceId);
        reply.addProperty("appSecret", device.appSecret);
        reply.addProperty("maCompassGuid", device.maCompassGuid);
        return ok(reply);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private String key(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    private Response ok(JsonObject reply) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
    }

    /** A refusal: the status, and the body's error list ({"errors": {"errors": [{"code", "message"}]}}). */
    private Response error(Response.Status status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject list = new JsonObject();
        list.add("errors", errors);
        JsonObject reply = new JsonObject();
        reply.add("errors", list);
        return newFixedLengthResponse(status, "application/json", reply.toString());
    }
}
