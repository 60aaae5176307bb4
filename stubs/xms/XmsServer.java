/*
 * Stand-in for the point of sale's XMS server (not reachable here): a small local HTTP server (NanoHTTPD) for the
 * user-management actions that o.UserManagementClient POSTs to <SERVER_URL><action> (MLWP, CPPU, GUL, GAUL, UNCHECK,
 * GAUD, MERCU, MERUU, FAUP, MERLOGOUT). A request is {"version","body": Base64 of {"header", "requestData"},
 * "msisdn"}; the reply is the same envelope around {"meta": {"sessionId"}, "data": {"statusMessage": "code|text",
 * ...}}. It answers from what it was given and stored: the levels and users added through addLevel/addUser, and the
 * users, passwords and sessions the requests create and change. New and reset users get the password given to the
 * constructor. The point of sale is pointed at it through its "SERVER_URL" setting (url()).
 * It also answers the XMS transactions of o.ApiClient (posted as {"data","type","key","productId"}): "data" is the
 * request {"header","requestData": {"txt", ...}} under AES/CBC with the session key, which for type "5" is "key"
 * wrapped with this server's RSA key (publicKey(), the POS setting "BSK-PUB") and for type "6" the key this server
 * gave the device named by "key" in its GETKEY/BOOTSTRAP exchange (wrapped with the device's "XPK" public key, known
 * from provision()). GCON and GV serve the fields put() and "sapp" ("1" while the device lacks a package); GCBL
 * the blacklisted tag UIDs added (7 bytes each, given in hex; sealed as GETKEY is); SAPP records the device's installed screen packages, GAPP lists the added packages it
 * lacks, DAPP sends one (Base64, with its CRC), SDAPP records the delivered ones as installed.
 */
package xms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;

public class XmsServer extends NanoHTTPD {

    public static final String OK = "0000";
    public static final String BAD_LOGIN = "0101";
    public static final String BAD_SESSION = "0102";
    public static final String NO_USER = "0103";
    public static final String BAD_REQUEST = "0104";
    public static final String NAME_TAKEN = "040001";

    /** A user level: id, name and rank (1 = highest), and the XLAs its users may open. */
    static class Level {
        String levelId, levelName, rank;
        List<String> xlas = new ArrayList<>();
    }

    static class User {
        String userName, password, firstName, lastName, levelId, reportingTo = "-na-";
        String mobile = "", email = "", employeeId = "", profileImage = "";
        boolean active = true;
    }

    private final String initialPassword;
    private final Map<String, Level> levels = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Session token -> user name. */
    private final Map<String, String> sessions = new HashMap<>();
    /** The actions received, in order. */
    public final List<String> received = new ArrayList<>();

    public XmsServer(String initialPassword) {
        super("localhost", 0);
        this.initialPassword = initialPassword;
    }

    public XmsServer begin() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
        return this;
    }

    /** The transaction URL the point of sale appends its action to. */
    public String url() {
        return "http://localhost:" + getListeningPort() + "/xms/api/txn/";
    }

    public synchronized void addLevel(String levelId, String levelName, String rank, String... xlas) {
        Level level = new Level();
        level.levelId = levelId;
        level.levelName = levelName;
        level.rank = rank;
        level.xlas.addAll(List.of(xlas));
        levels.put(levelId, level);
    }

    public synchronized void addUser(String userName, String password, String firstName, String lastName,
                                     String levelId, String reportingTo) {
        User user = new User();
        user.userName = userName;
        user.password = password;
        user.firstName = firstName;
        user.lastName = lastName;
        user.levelId = levelId;
        user.reportingTo = reportingTo;
        users.put(userName, user);
    }

    /** The stored user's fields, or null: for checking what the requests changed. */
    public synchronized Map<String, Object> user(String userName) {
        User user = users.get(userName);
        return user == null ? null : new Gson().fromJson(new Gson().toJson(user), Map.class);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String action = session.getUri().substring(session.getUri().lastIndexOf('/') + 1);
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        reply.add("meta", new JsonObject());
        reply.add("data", data);
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String posted = files.get("postData");
            JsonObject outer = JsonParser.parseString(posted).getAsJsonObject();
            if (outer.has("type")) {
                synchronized (this) {
                    return transaction(action, outer);
                }
            }
            String inner = new String(Base64.getMimeDecoder().decode(outer.get("body").getAsString()), StandardCharsets.UTF_8);
            JsonObject envelope = JsonParser.parseString(inner).getAsJsonObject();
            JsonObject header = envelope.has("header") ? envelope.getAsJsonObject("header") : new JsonObject();
            JsonObject body = envelope.has("requestData") ? envelope.getAsJsonObject("requestData") : new JsonObject();
            synchronized (this) {
                received.add(action);
                handle(action, header, body, reply, data);
            }
        } catch (Exception e) {
            status(data, BAD_REQUEST, "Bad request: " + e);
        }
        String json = reply.toString();
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("version", "3");
        wrapped.addProperty("body", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        return newFixedLengthResponse(Response.Status.OK, "application/json", wrapped.toString());
    }

    private void handle(String action, JsonObject header, JsonObject body, JsonObject reply, JsonObject data) {
        if (action.equals("MLWP")) {
            login(body, reply, data);
            return;
        }
        String caller = sessions.get(text(header, "token"));
        if (caller == null) {
            status(data, BAD_SESSION, "Session expired, please log in again");
            return;
        }
        switch (action) {
            case "MERLOGOUT":
                sessions.remove(text(header, "token"));
                status(data, OK, "Logged out");
                break;
            case "CPPU": {
                User user = users.get(first(body, "sessionUserName", "userId", caller));
                String old = first(body, "sessionPassword", "oldPassword", null);
                if (user == null || !user.password.equals(old)) {
                    status(data, BAD_LOGIN, "Current password is wrong");
                } else {
                    user.password = text(body, "newPassword");
                    status(data, OK, "Password changed");
                }
                break;
            }
            case "GUL": {
                JsonArray list = new JsonArray();
                for (Level level : levels.values()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("levelId", level.levelId);
                    item.addProperty("levelName", level.levelName);
                    item.addProperty("rank", level.rank);
                    list.add(item);
                }
                data.add("levels", list);
                status(data, OK, "Levels");
                break;
            }
            case "GAUL":
                listUsers(text(body, "reportingTo"), data);
                break;
            case "UNCHECK":
                if (users.containsKey(text(body, "userName"))) {
                    status(data, NAME_TAKEN, "User name already in use");
                } else {
                    status(data, OK, "User name available");
                }
                break;
            case "GAUD": {
                User user = users.get(first(body, "auxiliaryValue", "userId", null));
                if (user == null) {
                    status(data, NO_USER, "No such user");
                    break;
                }
                data.addProperty("firstName", user.firstName);
                data.addProperty("lastName", user.lastName);
                data.addProperty("userName", user.userName);
                data.addProperty("mobile", user.mobile);
                data.addProperty("employeeId", user.employeeId);
                data.addProperty("email", user.email);
                data.addProperty("profileImage", user.profileImage);
                Level level = levels.get(user.levelId);
                data.addProperty("level", level == null ? "" : level.levelName);
                data.addProperty("reportingHead", user.reportingTo);
                // The profile screens look the user's rank up by matching level ids against reportingTo.
                data.addProperty("reportingTo", user.levelId);
                status(data, OK, "User details");
                break;
            }
            case "MERCU": {
                String userName = text(body, "userName");
                if (userName.isEmpty()) {
                    status(data, BAD_REQUEST, "User name missing");
                } else if (users.containsKey(userName)) {
                    status(data, NAME_TAKEN, "User name already in use");
                } else {
                    User user = new User();
                    user.userName = userName;
                    user.password = initialPassword;
                    fill(user, body);
                    users.put(userName, user);
                    status(data, OK, "User created");
                }
                break;
            }
            case "MERUU": {
                User user = users.get(first(body, "userName", "userId", null));
                if (user == null || !user.active) {
                    status(data, NO_USER, "No such user");
                } else if ("03".equals(text(body, "actionCode"))) {
                    user.active = false;
                    sessions.values().remove(user.userName);
                    status(data, OK, "User deactivated");
                } else {
                    fill(user, body);
                    status(data, OK, "User updated");
                }
                break;
            }
            case "FAUP": {
                User user = users.get(first(body, "userId", "userName", null));
                if (user == null || !user.active) {
                    status(data, NO_USER, "No such user");
                } else {
                    user.password = initialPassword;
                    status(data, OK, "Password reset");
                }
                break;
            }
            default:
                status(data, BAD_REQUEST, "Unknown action " + action);
        }
    }

    private void login(JsonObject body, JsonObject reply, JsonObject data) {
        User user = users.get(first(body, "userName", "sessionUserName", null));
        String password = first(body, "sessionPassword", "password", null);
        if (user == null || !user.active || !user.password.equals(password)) {
            status(data, BAD_LOGIN, "Invalid user name or password");
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.userName);
        Level level = levels.get(user.levelId);
        data.addProperty("firstName", user.firstName);
        data.addProperty("lastName", user.lastName);
        data.addProperty("userName", user.userName);
        data.addProperty("userLevel", level == null ? "" : level.levelName);
        data.addProperty("token", token);
        JsonArray permissions = new JsonArray();
        if (level != null) {
            for (String xla : level.xlas) {
                JsonObject permission = new JsonObject();
                permission.addProperty("xlaName", xla);
                permission.addProperty("enabled", "Y");
                permissions.add(permission);
            }
        }
        JsonObject group = new JsonObject();
        group.add("permissions", permissions);
        JsonArray groups = new JsonArray();
        groups.add(group);
        data.add("groups", groups);
        reply.getAsJsonObject("meta").addProperty("sessionId", UUID.randomUUID().toString());
        status(data, OK, "Login successful");
    }

    /** The active users reporting to reportingTo (all of them when it is empty), in both forms the screens read. */
    private void listUsers(String reportingTo, JsonObject data) {
        JsonArray walletUsers = new JsonArray();
        JsonArray rows = new JsonArray();
        for (User user : users.values()) {
            if (!user.active || (!reportingTo.isEmpty() && !reportingTo.equals(user.reportingTo))) {
                continue;
            }
            Level level = levels.get(user.levelId);
            JsonObject walletUser = new JsonObject();
            walletUser.addProperty("firstName", user.firstName);
            walletUser.addProperty("lastName", user.lastName);
            walletUser.addProperty("levelName", level == null ? "" : level.levelName);
            walletUser.addProperty("levelId", user.levelId);
            walletUser.addProperty("userName", user.userName);
            walletUsers.add(walletUser);
            int reports = 0;
            for (User other : users.values()) {
                if (other.active && user.userName.equals(other.reportingTo)) {
                    reports++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("firstName", user.firstName);
            row.addProperty("lastName", user.lastName);
            row.addProperty("level", level == null ? "" : level.levelName);
            row.addProperty("levelId", user.levelId);
            row.addProperty("username", user.userName);
            row.addProperty("userCount", String.valueOf(reports));
            rows.add(row);
        }
        data.add("users", walletUsers);
        data.add("data", rows);
        status(data, OK, "Users");
    }

    // ---- XMS transactions of o.ApiClient ----

    static class ScreenPackage {
        String xla, xpkg, xver, text;
    }

    private final KeyPair serverKeys = rsaKeys();
    /** Device (imei) -> its "XPK" public key, as provisioned. */
    private final Map<String, PublicKey> devices = new HashMap<>();
    /** Device (imei) -> the session key given to it. */
    private final Map<String, SecretKey> sessionKeys = new HashMap<>();
    /** Action (GCON, GV) -> the fields it serves. */
    private final Map<String, Map<String, String>> fields = new HashMap<>();
    private final List<String> blacklist = new ArrayList<>();
    private final Map<String, ScreenPackage> packages = new LinkedHashMap<>();
    /** Device -> its installed screen packages (name -> version). */
    private final Map<String, Map<String, String>> installed = new HashMap<>();

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This server's RSA public key (X.509, Base64), the POS setting "BSK-PUB". */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(serverKeys.getPublic().getEncoded());
    }

    public synchronized void provision(String imei, PublicKey devicePublicKey) {
        devices.put(imei, devicePublicKey);
    }

    /** A field served by GCON or GV. */
    public synchronized void put(String action, String field, String value) {
        fields.computeIfAbsent(action, a -> new LinkedHashMap<>()).put(field, value);
    }

    public synchronized void blacklist(String tagId) {
        blacklist.add(tagId);
    }

    /** A screen package; its text gets the checksum section the POS checks ([CRC] Buff=). */
    public synchronized void addPackage(String xla, String xpkg, String xver, String text) {
        char check = 0;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            check ^= b;
        }
        ScreenPackage item = new ScreenPackage();
        item.xla = xla;
        item.xpkg = xpkg;
        item.xver = xver;
        item.text = text + "[CRC] Buff=" + Base64.getEncoder().encodeToString(String.valueOf(check).getBytes(StandardCharsets.UTF_8));
        packages.put(xla, item);
    }

    /** The screen packages the device reported or confirmed as installed (name -> version). */
    public synchronized Map<String, String> installed(String device) {
        return installed.getOrDefault(device, new HashMap<>());
    }

    /** A reply read by ApiClient.parseResponse: encrypted with the key the request came with. */
    private Response sealed(JsonObject reply, SecretKey key) throws GeneralSecurityException {
        JsonObject sealed = new JsonObject();
        sealed.addProperty("encryptedData", Base64.getEncoder().encodeToString(
                aes(Cipher.ENCRYPT_MODE, key, reply.toString().getBytes(StandardCharsets.UTF_8))));
        return json(sealed);
    }

    private Response transaction(String action, JsonObject posted) throws GeneralSecurityException {
        String type = text(posted, "type");
        String device = "6".equals(type) ? text(posted, "key") : "";
        SecretKey key;
        if ("5".equals(type)) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, serverKeys.getPrivate());
            key = new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(text(posted, "key"))), "AES");
        } else {
            key = sessionKeys.get(device);
        }
        JsonObject data = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("header", new JsonObject());
        reply.add("responseData", data);
        if (key == null) {
            sc(data, BAD_SESSION, "No session key for " + device);
            return json(reply);
        }
        JsonObject request = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, key,
                Base64.getDecoder().decode(text(posted, "data"))), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject body = request.getAsJsonObject("requestData");
        String txt = text(body, "txt").isEmpty() ? action : text(body, "txt");
        received.add(txt);
        data.addProperty("txt", txt);
        if (device.isEmpty()) {
            device = text(body, "imei");
        }
        switch (txt) {
            case "BOOTSTRAP":
            case "GETKEY": {
                PublicKey devicePublic = devices.get(device);
                if (devicePublic == null) {
                    sc(data, NO_USER, "Device not provisioned");
                } else {
                    SecretKey session = new SecretKeySpec(random(32), "AES");
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.ENCRYPT_MODE, devicePublic);
                    data.addProperty("key", Base64.getEncoder().encodeToString(rsa.doFinal(session.getEncoded())));
                    sessionKeys.put(device, session);
                    // the packages it installed before it named itself (its requests under the key it sent) are its own
                    installed.putIfAbsent(device, installed(""));
                    sc(data, OK, "Key issued");
                }
                return sealed(reply, key);
            }
            case "GCON":
            case "GV":
                for (Map.Entry<String, String> field : fields.getOrDefault(txt, new HashMap<>()).entrySet()) {
                    data.addProperty(field.getKey(), field.getValue());
                }
                // Saved with the other fields: "1" asks the POS to run the screen-package update (ResumeSyncTask).
                data.addProperty("sapp", pending(device) ? "1" : "0");
                sc(data, OK, txt);
                break;
            case "GCBL": {
                Deflater deflater = new Deflater();
                // one 7-byte UID record a tag (its hex id)
                deflater.setInput(java.util.HexFormat.of().parseHex(String.join("", blacklist)));
                deflater.finish();
                byte[] buffer = new byte[8192 + blacklist.size() * 64];
                byte[] deflated = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
                String now = String.valueOf(System.currentTimeMillis());
                data.addProperty("bdc", String.valueOf(blacklist.size()));
                data.addProperty("bdo", Base64.getEncoder().encodeToString(deflated));
                data.addProperty("udc", "0");
                data.addProperty("udo", "");
                data.addProperty("lbtts", now);
                data.addProperty("lubtts", now);
                data.addProperty("mbdsid", String.valueOf(blacklist.size()));
                // the index the records sent start at: the whole list, from 0
                data.addProperty("mbxidc", "0");
                sc(data, OK, "Blacklist");
                return sealed(reply, key);
            }
            case "SAPP":
            case "SDAPP": {
                Map<String, String> have = "SAPP".equals(txt) ? new HashMap<>() : installed(device);
                if (body.has("xlai") && body.get("xlai").isJsonArray()) {
                    for (JsonElement item : body.getAsJsonArray("xlai")) {
                        have.put(text(item.getAsJsonObject(), "xla"), text(item.getAsJsonObject(), "xver"));
                    }
                }
                installed.put(device, have);
                JsonArray names = new JsonArray();
                for (ScreenPackage item : packages.values()) {
                    if (!item.xver.equals(have.get(item.xla))) {
                        names.add(item.xla);
                    }
                }
                data.addProperty("ac", "");
                data.add("xlai", names);
                sc(data, OK, "SAPP".equals(txt) ? "Installed list received" : "Update recorded");
                break;
            }
            case "GAPP": {
                JsonArray list = new JsonArray();
                for (ScreenPackage item : packages.values()) {
                    if (!item.xver.equals(installed(device).get(item.xla))) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("xla", item.xla);
                        entry.addProperty("xpkg", item.xpkg);
                        entry.addProperty("xver", item.xver);
                        entry.addProperty("ft", "1");
                        entry.addProperty("opt", "ADD");
                        list.add(entry);
                    }
                }
                data.addProperty("ac", "");
                data.add("xlai", list);
                sc(data, OK, "Packages");
                break;
            }
            case "DAPP": {
                ScreenPackage item = packages.get(text(body, "xla"));
                if (item == null) {
                    sc(data, BAD_REQUEST, "No package " + text(body, "xla"));
                    break;
                }
                // Read by the POS as key=value pairs (its plain replies that are not JSON).
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "xla=" + item.xla + "&xpkg=" + item.xpkg
                        + "&xver=" + item.xver + "&xdt=" + Base64.getEncoder().encodeToString(item.text.getBytes(StandardCharsets.UTF_8)));
            }
            default:
                sc(data, BAD_REQUEST, "Unknown action " + txt);
        }
        return json(reply);
    }

    /** The status of an XMS reply: "code|text". */
    private static void sc(JsonObject data, String code, String text) {
        data.addProperty("sc", code + "|" + text);
    }

    private boolean pending(String device) {
        for (ScreenPackage item : packages.values()) {
            if (!item.xver.equals(installed(device).get(item.xla))) {
                return true;
            }
        }
        return false;
    }

    private static byte[] aes(int mode, SecretKey key, byte[] input) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        java.util.Arrays.fill(iv, (byte) 1);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getEncoded(), "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private Response json(JsonObject object) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", object.toString());
    }

    private static void fill(User user, JsonObject body) {
        user.firstName = first(body, "firstName", null, user.firstName);
        user.lastName = first(body, "lastName", null, user.lastName);
        user.mobile = first(body, "mobile", "phone", user.mobile);
        user.email = first(body, "email", null, user.email);
        user.employeeId = first(body, "employeeId", null, user.employeeId);
        user.profileImage = first(body, "profileImage", "photo", user.profileImage);
        user.levelId = first(body, "levelId", "userLevelId", user.levelId);
        user.reportingTo = first(body, "reportingTo", null, user.reportingTo);
    }

    private static void status(JsonObject data, String code, String text) {
        data.addProperty("statusMessage", code + "|" + text);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The first non-empty of the fields a and b, else fallback. */
    private static String first(JsonObject object, String a, String b, String fallback) {
        if (!text(object, a).isEmpty()) {
            return text(object, a);
        }
        if (b != null && !text(object, b).isEmpty()) {
            return text(object, b);
        }
        return fallback;
    }
}
