/*
 * Stand-in for the kernel's cloud API (not reachable here): a small local HTTP server (NanoHTTPD) for the calls of
 * o.ApiService and its interceptors, under url() (the kernel is pointed at it with the system property
 * "compass.cloud.url", read as o.BuildConfig.CLOUD_URL where the base URL is used). It answers from what it was
 * given and stored: the accounts' activation codes added with addActivationCode, the IT2 configurations (with their
 * auxiliary data) added with addIt2Configuration, and the devices that the
 * activations create (their profile, ids and app secret, and the keys and tokens handed to them). A code activates
 * one device; a wrong or used code, or an unknown email, is refused with 400 and the error "CP0005"; a call for a
 * device that was not activated with 404. The IT2 configurations added with addIt2Configuration are served to the
 * activated devices, each with the auxiliary data (token and data) given with it, and the kernel update set in
 * kernelUpdate to their update checks. A reliant app gets
 * an instance id when one of the programs added to `programs` names it (package, signing certificate and GUID). A body sealed in the JWE envelope (o.JweInterceptor) is opened with the
 * cloud's key (CloudEnvelope, whose certificate the "certificates" call serves) and the reply is sealed to the key
 * its sender announced; a plain body gets a plain reply. The blacklist files added with addBlacklistFile are listed to
 * a device by form factor after the last id it processed, and served by name as the packet file stream. The sync
 * packets a device uploads are kept per device (packets) and acknowledged by their packetId; a profile packet
 * (packets/profiles) is kept there too, refused with "ER021" when its packetId is already kept, and its status is
 * SUCCESS when kept, else NOT_FOUND.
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
        public String email, cpDeviceId, aliasDeviceId, appSecret, maCompassGuid, instanceId;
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
    /** One cloud key for every stand-in of a run, as the kernel keeps the certificates it fetched once (o.SharedState). */
    private static final CloudEnvelope envelope = new CloudEnvelope();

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

    /** The IT2 configurations handed to activated devices, and each one's auxiliary data (configId -> token, data). */
    private final List<JsonObject> it2Configurations = new ArrayList<>();
    private final Map<String, String[]> auxiliaryData = new HashMap<>();

    public synchronized void addIt2Configuration(JsonObject configuration, String auxiliaryToken, String auxiliaryData) {
        it2Configurations.add(configuration);
        this.auxiliaryData.put(configuration.get("configId").getAsString(), new String[] {auxiliaryToken, auxiliaryData});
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
        if (path.equals("logs/files")) return uploadLog(body);
        if (path.equals("packets")) return uploadPacket(body);
        if (path.equals("packets/profiles")) return uploadProfilePacket(body);
        Device device = devices.get(string(body, "aliasDeviceId"));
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
                // the SAM applet's access token, which the kernel hands to the SAM as hex
                String token = java.util.HexFormat.of().formatHex(Base64.getDecoder().decode(key(32)));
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

    /** The kernel update the platform offers (CPKUpdateCheckResponse form), answered to the devices' update checks; none: the device's own version ("version"). */
    public JsonObject kernelUpdate;

    /** The programs (ProgramResponse form), whose applicationDetails name the reliant apps they admit; all are the devices' program configurations. */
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

    /** The blacklist files the platform holds (form factor "CARD"/"QR" -> files: id, fileName, content), in order. */
    public final Map<String, List<JsonObject>> blacklists = new LinkedHashMap<>();
    private long blacklistIds;

    /** Adds a blacklist file (its JSON content) for the form factor, giving it the next id; returns the id. */
    public synchronized long addBlacklistFile(String formFactor, String fileName, String content) {
        JsonObject file = new JsonObject();
        file.addProperty("id", ++blacklistIds);
        file.addProperty("fileName", fileName);
        file.addProperty("content", content);
        blacklists.computeIfAbsent(formFactor, k -> new ArrayList<>()).add(file);
        return blacklistIds;
    }

    /** The form factor's blacklist files after the last processed id ("id"), all in one page. */
    private Response blacklistPage(JsonObject body) {
        long after = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsLong() : 0;
        JsonArray items = new JsonArray();
        for (JsonObject file : blacklists.getOrDefault(string(body, "type"), new ArrayList<>())) {
            if (file.get("id").getAsLong() <= after) continue;
            JsonObject item = new JsonObject();
            item.add("id", file.get("id"));
            item.add("fileName", file.get("fileName"));
            items.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", items.size());
        page.addProperty("offset", 0);
        page.addProperty("limit", items.size());
        page.addProperty("total", items.size());
        page.add("items", items);
        JsonObject reply = new JsonObject();
        reply.add("data", page);
        return ok(reply);
    }

    /** The stored file named by "key", as a byte stream. */
    private Response storedFile(JsonObject body) {
        for (List<JsonObject> files : blacklists.values()) {
            for (JsonObject file : files) {
                if (file.get("fileName").getAsString().equals(string(body, "key"))) {
                    return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", file.get("content").getAsString());
                }
            }
        }
        return error(Response.Status.NOT_FOUND, "CP0008", "No such file");
    }

    private Response handleData(String path, JsonObject body, Device device) {
        switch (path) {
            case "blacklists/form-factors":
                return blacklistPage(body);
            case "packets/files":
                return storedFile(body);
            case "devices/service-deliveries":
                return deliver(body);
            case "apps/instances":
                return instance(body);
            case "devices/additional-data":
                if (device.instanceId == null) device.instanceId = UUID.randomUUID().toString();
                JsonObject instance = new JsonObject();
                instance.addProperty("instanceId", device.instanceId);
                return ok(instance);
            case "it2/configurations":
                JsonArray list = new JsonArray();
                it2Configurations.forEach(list::add);
                return newFixedLengthResponse(Response.Status.OK, "application/json", list.toString());
            case "it2/auxiliary-data":
                String[] auxiliary = auxiliaryData.get(string(body, "configId"));
                if (auxiliary == null) return error(Response.Status.NOT_FOUND, "CP0007", "No such configuration");
                JsonObject data = new JsonObject();
                data.addProperty("auxiliaryToken", auxiliary[0]);
                data.addProperty("auxiliaryData", auxiliary[1]);
                return ok(data);
            case "programs/configurations":
                JsonArray all = new JsonArray();
                programs.forEach(all::add);
                return newFixedLengthResponse(Response.Status.OK, "application/json", all.toString());
            case "kernel/updates":
                JsonObject check = kernelUpdate;
                if (check == null) {
                    JsonObject own = new JsonObject();
                    own.addProperty("versionName", string(body, "version"));
                    own.addProperty("backwardCompatibleVersionName", string(body, "version"));
                    own.addProperty("cpkDownloadURL", "");
                    check = new JsonObject();
                    check.add("updates", own);
                }
                return ok(check);
            case "packets/profiles/status":
                JsonObject status = new JsonObject();
                status.addProperty("status", profilePacket(device.aliasDeviceId, string(body, "packetId")) != null ? "SUCCESS" : "NOT_FOUND");
                return ok(status);
            case "reports/packets":
                return reportPacket(body, device);
            case "metrics/inclusive-id":
                body.addProperty("batchId", UUID.randomUUID().toString());
                metrics.computeIfAbsent(device.aliasDeviceId, k -> new ArrayList<>()).add(body);
                JsonObject stored = new JsonObject();
                stored.addProperty("batchId", string(body, "batchId"));
                return ok(stored);
            case "packets/downloads":
                return downloadPackets(body, device);
            case "identifications":
                return identify(body);
            case "programs/data-schemas":
                return dataSchema(body);
            case "metrics/inclusive-id/status":
                return metricStatus(body, device);
            default:
                return error(Response.Status.NOT_FOUND, "CP0003", "No such call: " + path);
        }
    }

    /**
     * Online identification (OnlineIdentificationRequestBody: modalityOrder, programGuid, bioData of {key, hash}):
     * the accounts of the sync packets the devices uploaded whose modality hash under a requested key equals the one
     * sent (a stand-in's matcher: equal bytes), each with the share of the requested modalities it matched as its
     * fusedScore and its rId in the program; answered as {commands: [MatchedGuid]}, empty when none matched.
     */
    private Response identify(JsonObject body) {
        Map<String, byte[]> sent = new LinkedHashMap<>();
        List<String> order = new ArrayList<>();
        body.getAsJsonArray("modalityOrder").forEach(name -> order.add(name.getAsString()));
        for (com.google.gson.JsonElement data : body.getAsJsonArray("bioData")) {
            if (data.isJsonNull() || !data.getAsJsonObject().has("hash")) continue;
            String key = string(data.getAsJsonObject(), "key");
            if (order.contains(key.substring(0, key.lastIndexOf('_')))) sent.put(key, bytes(data.getAsJsonObject().get("hash")));
        }
        JsonArray commands = new JsonArray();
        for (List<JsonObject> kept : packets.values()) {
            for (JsonObject packet : kept) {
                if (!packet.has("cpAccounts")) continue;
                for (com.google.gson.JsonElement element : packet.getAsJsonArray("cpAccounts")) {
                    JsonObject account = element.getAsJsonObject();
                    JsonArray matches = new JsonArray();
                    for (com.google.gson.JsonElement hash : account.getAsJsonArray("biometricData")) {
                        String key = string(hash.getAsJsonObject(), "modalityName");
                        if (sent.containsKey(key) && hash.getAsJsonObject().has("hash")
                                && java.util.Arrays.equals(sent.get(key), bytes(hash.getAsJsonObject().get("hash")))) {
                            JsonObject match = new JsonObject();
                            match.addProperty("modality", key);
                            match.addProperty("distance", 0f);
                            match.addProperty("normalizedScore", 1f);
                            matches.add(match);
                        }
                    }
                    if (matches.size() == 0) continue;
                    JsonObject identity = new JsonObject();
                    identity.add("privateGuid", account.get("privateGuid"));
                    identity.add("bioTokenVaultId", account.get("bioTokenVaultId"));
                    identity.addProperty("fusedScore", (float) matches.size() / sent.size());
                    if (account.has("metadata")) {
                        for (com.google.gson.JsonElement program : account.getAsJsonArray("metadata")) {
                            if (string(program.getAsJsonObject(), "programGuid").equals(string(body, "programGuid"))) {
                                identity.add("programRid", program.getAsJsonObject().get("rId"));
                            }
                        }
                    }
                    identity.add("modalityMatches", matches);
                    identity.add("accountIdentifier", account.get("accountIdentifier"));
                    JsonArray cards = new JsonArray();
                    for (com.google.gson.JsonElement card : account.getAsJsonArray("cpCardDetails")) {
                        JsonObject ids = new JsonObject();
                        ids.add("consumerDeviceId", card.getAsJsonObject().get("consumerDeviceId"));
                        ids.add("consumerDeviceNumber", card.getAsJsonObject().get("consumerDeviceNumber"));
                        ids.add("status", card.getAsJsonObject().get("cardStatus"));
                        cards.add(ids);
                    }
                    identity.add("cardConsumerIds", cards);
                    identity.add("qrConsumerIds", account.get("cpQrDetails"));
                    identity.add("auth", account.get("auth"));
                    commands.add(identity);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("commands", commands);
        return ok(reply);
    }

    /** A hash as Gson writes a byte[] (an array of numbers), or as a Base64 string. */
    private static byte[] bytes(com.google.gson.JsonElement hash) {
        if (hash.isJsonPrimitive()) return Base64.getDecoder().decode(hash.getAsString());
        JsonArray values = hash.getAsJsonArray();
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = values.get(i).getAsByte();
        return bytes;
    }

    /** The sync packets the platform holds for the devices (DownloadPacketResponseBody form: id, globalManifest, profileData, packetToDiscards), in order. */
    public final List<JsonObject> syncPackets = new ArrayList<>();
    /** The sync object ids each device acknowledged as processed (alias device id -> ids), in order. */
    public final Map<String, List<String>> acknowledged = new LinkedHashMap<>();

    /** Takes the sync object ids the device sent ("syncObjectIds") as acknowledged and answers the packets it has not acknowledged. */
    private Response downloadPackets(JsonObject body, Device device) {
        List<String> done = acknowledged.computeIfAbsent(device.aliasDeviceId, k -> new ArrayList<>());
        if (body.has("syncObjectIds")) body.getAsJsonArray("syncObjectIds").forEach(id -> done.add(id.getAsString()));
        JsonArray open = new JsonArray();
        for (JsonObject packet : syncPackets) {
            if (!done.contains(string(packet, "id"))) open.add(packet);
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", open.toString());
    }

    /** The KPI and audit report packets each device uploaded (alias device id -> packets), in order. */
    public final Map<String, List<JsonObject>> reports = new LinkedHashMap<>();

    /** Keeps the packet; SUCCESS when its packetSize counts the logs it carries, else FAILED. */
    private Response reportPacket(JsonObject body, Device device) {
        reports.computeIfAbsent(device.aliasDeviceId, k -> new ArrayList<>()).add(body);
        int logs = 0;
        for (com.google.gson.JsonElement data : body.getAsJsonArray("packetDataList")) {
            logs += data.getAsJsonObject().getAsJsonArray("logs").size();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("packetId", string(body, "packetId"));
        reply.addProperty("status", body.get("packetSize").getAsInt() == logs ? "SUCCESS" : "FAILED");
        return ok(reply);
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

    /** The log files each device uploaded (alias device id -> upload requests: instanceId, userId, filename, bytes), in order. */
    public final Map<String, List<JsonObject>> logFiles = new LinkedHashMap<>();

    /** Stores an activated device's log file and answers with the device, the upload's token (the file name before its sequence number) and status true. */
    private Response uploadLog(JsonObject body) {
        String device = string(body, "instanceId");
        if (!devices.containsKey(device)) return error(Response.Status.NOT_FOUND, "CP0002", "Device not activated");
        logFiles.computeIfAbsent(device, k -> new ArrayList<>()).add(body);
        String filename = string(body, "filename");
        JsonObject reply = new JsonObject();
        reply.addProperty("deviceAliasId", device);
        reply.addProperty("token", filename.substring(0, filename.lastIndexOf('_')));
        reply.addProperty("status", true);
        return ok(reply);
    }

    /** The sync packets each device uploaded (alias device id -> packets as sent), in order. */
    public final Map<String, List<JsonObject>> packets = new LinkedHashMap<>();

    /** Stores an activated device's sync packet ("deviceAliasId", "packet") and answers with its packetId and SUCCESS. */
    private Response uploadPacket(JsonObject body) {
        String device = string(body, "deviceAliasId");
        if (!devices.containsKey(device)) return error(Response.Status.NOT_FOUND, "CP0002", "Device not activated");
        JsonObject packet = body.getAsJsonObject("packet");
        packets.computeIfAbsent(device, k -> new ArrayList<>()).add(packet);
        JsonObject reply = new JsonObject();
        reply.addProperty("packetId", string(packet, "packetId"));
        reply.addProperty("status", "SUCCESS");
        return ok(reply);
    }

    /** Keeps a device's profile packet ("deviceAliasId", "packet") with its sync packets; answers its packetId as value. */
    private Response uploadProfilePacket(JsonObject body) {
        String device = string(body, "deviceAliasId");
        if (!devices.containsKey(device)) return error(Response.Status.NOT_FOUND, "CP0002", "Device not activated");
        JsonObject packet = body.getAsJsonObject("packet");
        if (profilePacket(device, string(packet, "packetId")) != null) {
            return error(Response.Status.BAD_REQUEST, "ER021", "Packet already exists");
        }
        packets.computeIfAbsent(device, k -> new ArrayList<>()).add(packet);
        JsonObject reply = new JsonObject();
        reply.addProperty("value", string(packet, "packetId"));
        return ok(reply);
    }

    private JsonObject profilePacket(String device, String packetId) {
        for (JsonObject packet : packets.getOrDefault(device, new ArrayList<>())) {
            if (packetId != null && packetId.equals(string(packet, "packetId"))) return packet;
        }
        return null;
    }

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

    /** The programs' data schemas added with addDataSchema: program id -> the schema (its content as given). */
    public final Map<String, JsonObject> dataSchemas = new LinkedHashMap<>();

    /** Adds the data schema [content] (JSON text) of the program, under its name, version and type. */
    public void addDataSchema(String programId, String name, String version, String type, String content) {
        JsonObject schema = new JsonObject();
        schema.addProperty("id", String.valueOf(dataSchemas.size() + 1));
        schema.addProperty("programGuid", programId);
        schema.addProperty("programId", programId);
        schema.addProperty("schemaName", name);
        schema.addProperty("schemaVersion", version);
        schema.addProperty("schemaType", type);
        schema.addProperty("content", content);
        dataSchemas.put(programId, schema);
    }

    /** The data schema of the program asked for, its content in Base64 ("encodedContent"); none: 404. */
    private Response dataSchema(JsonObject body) {
        JsonObject schema = dataSchemas.get(string(body, "programId"));
        if (schema == null) return error(Response.Status.NOT_FOUND, "CP0009", "No data schema for the program");
        JsonObject reply = schema.deepCopy();
        reply.addProperty("encodedContent", Base64.getEncoder().encodeToString(
                reply.remove("content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return ok(reply);
    }

    /**
     * The platform's state of the metric batches asked for (by the batchId it gave): one the device uploaded is
     * COMPLETE, its batchId the JSON naming what the device may clear ({"ids": the metric it sent}); another FAILURE.
     */
    private Response metricStatus(JsonObject body, Device device) {
        JsonArray items = new JsonArray();
        for (com.google.gson.JsonElement asked : body.getAsJsonArray("batchIds")) {
            JsonObject sent = null;
            for (JsonObject metric : metrics.getOrDefault(device.aliasDeviceId, new ArrayList<>())) {
                if (asked.getAsString().equals(string(metric, "batchId"))) sent = metric;
            }
            JsonObject item = new JsonObject();
            item.addProperty("uuid", asked.getAsString());
            JsonObject clear = new JsonObject();
            clear.addProperty("ids", sent == null ? "" : sent.get("metricRequest").toString());
            item.addProperty("batchId", clear.toString());
            item.addProperty("status", sent == null ? "FAILURE" : "COMPLETE");
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return ok(reply);
    }
}
