/*
 * Stand-in for the point of sale's XMS server (not reachable here): a small local HTTP server (NanoHTTPD) for the
 * user-management actions that o.UserManagementClient POSTs to <SERVER_URL><action> (MLWP, CPPU, GUL, GAUL, UNCHECK,
 * GAUD, MERCU, MERUU, FAUP, MERLOGOUT). A request is {"version","body": Base64 of {"header", "body"|"request"},
 * "msisdn"}; the reply is the same envelope around {"meta": {"sessionId"}, "data": {"statusMessage": "code|text",
 * ...}}. It answers from what it was given and stored: the levels and users added through addLevel/addUser, and the
 * users, passwords and sessions the requests create and change. New and reset users get the password given to the
 * constructor. The point of sale is pointed at it through its "SERVER_URL" setting (url()).
 */
package xms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
            String inner = new String(Base64.getMimeDecoder().decode(outer.get("body").getAsString()), StandardCharsets.UTF_8);
            JsonObject envelope = JsonParser.parseString(inner).getAsJsonObject();
            JsonObject header = envelope.has("header") ? envelope.getAsJsonObject("header") : new JsonObject();
            JsonObject body = envelope.has("body") ? envelope.getAsJsonObject("body")
                    : envelope.has("request") ? envelope.getAsJsonObject("request") : new JsonObject();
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
