/*
 * Stand-in endpoints of the start flow: app version and guest token, the event list (the public
 * events, and those the user has joined), joining an event (by id, or a private one by its code),
 * SNS login, phone sign-up, the password-reset mail, and the user's profile. Data: seed/start.json
 * ("apps" by package name, "events", "users"). The other areas share its helpers: finding entries,
 * users and writers, reports and the time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StandInServer.reply;

public final class StartApi {

    private static final Random RANDOM = new Random();

    private StartApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "guestToken", r -> {
            JsonObject app = start(s).getAsJsonObject("apps").getAsJsonObject(r.param("packageName"));
            if (app == null) throw refuse(404, "unknown app");
            return ok(json("resCode", 200, "appVersion", app, "token", s.issue("guest", null, null)));
        });
        s.route("POST", "event/join", r -> {
            StandInServer.Token token = r.need("guest", "user");
            JsonObject event = find(start(s).getAsJsonArray("events"), "id", r.param("eventId"));
            if (event == null) throw refuse(404, "unknown event");
            String level = token.userId != null ? "euser" : "eguest";
            if (token.userId != null) {
                JsonArray joined = array(user(s, token), "joinedEvents");
                if (!joined.contains(event.get("id"))) joined.add(event.get("id"));
            }
            return ok(json("resCode", 200, "eventInfo", eventInfo(event), "token", s.issue(level, token.userId, r.param("eventId")),
                    "tokenLevel", level));
        });
        s.route("GET", "event/list", r -> {
            StandInServer.Token token = r.need("guest", "user");
            JsonArray events = new JsonArray();
            JsonArray joined = new JsonArray();
            JsonArray joinedIds = token.userId == null ? new JsonArray() : array(user(s, token), "joinedEvents");
            for (JsonElement element : start(s).getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                if (!event.has("code")) events.add(eventInfo(event));
                if (joinedIds.contains(event.get("id"))) joined.add(eventInfo(event));
            }
            return ok(json("resCode", 200, "result", events, "joinedEvents", joined));
        });
        s.route("POST", "event/joinPrivate", r -> {
            r.need("guest", "user");
            JsonObject event = r.param("code").isEmpty() ? null : find(start(s).getAsJsonArray("events"), "code", r.param("code"));
            if (event == null) return ok(json("resCode", 404, "message", "wrong code"));
            return ok(json("resCode", 200, "eventInfo", eventInfo(event)));
        });
        s.route("POST", "login/sns", r -> {
            r.need("guest", "user");
            for (JsonElement user : start(s).getAsJsonArray("users")) {
                JsonObject u = user.getAsJsonObject();
                if (r.param("snsType").equals(text(u, "snsType")) && r.param("snsId").equals(text(u, "snsId"))) {
                    return ok(json("resCode", 200, "token", s.issue("user", text(u, "id"), null), "tokenLevel", "user", "accountId", text(u, "id")));
                }
            }
            // A new member: the sign-up that follows names this account.
            String accountId = s.newId("account");
            object(start(s), "pendingAccounts").add(accountId, json("snsType", r.param("snsType"), "snsId", r.param("snsId")));
            return reply(201, json("resCode", 201, "result", json("accountId", accountId)));
        });
        s.route("POST", "phoneAuth", r -> {
            r.need("guest", "user");
            if (r.param("phone").isEmpty()) throw refuse(400, "no phone number");
            String otp = String.format("%06d", RANDOM.nextInt(1000000));
            object(start(s), "phoneCodes").addProperty(r.param("phone"), otp);
            return ok(json("resCode", 200, "result", json("otpNumber", otp)));
        });
        s.route("POST", "signup/phone", r -> {
            r.need("guest", "user");
            String phone = r.param("phone");
            if (!object(start(s), "phoneCodes").has(phone)) throw refuse(403, "phone number not verified");
            if (find(start(s).getAsJsonArray("users"), "phone", phone) != null) throw refuse(409, "already a member");
            if (r.param("password").length() < 8 || r.param("name").isEmpty()) throw refuse(400, "name and password needed");
            String id = s.newId("user");
            start(s).getAsJsonArray("users").add(json("id", id, "name", r.param("name"), "email", "", "phone", phone,
                    "password", r.param("password"), "marketing", "marketing".equals(r.param("signupType")), "isPushOn", true,
                    "profiles", new JsonObject()));
            return ok(json("resCode", 200, "token", s.issue("user", id, null), "tokenLevel", "user", "accountId", id));
        });
        s.route("PUT", "password/forgot", r -> {
            r.need("guest", "user");
            JsonObject user = r.param("email").isEmpty() ? null : find(start(s).getAsJsonArray("users"), "email", r.param("email"));
            if (user == null) throw refuse(404, "no such e-mail");
            if (user.has("snsType")) throw refuse(406, "an SNS account has no password");
            array(start(s), "mails").add(json("to", r.param("email"), "subject", "password reset"));
            return ok(null);
        });
        s.route("GET", "profile", r -> {
            JsonObject user = user(s, r.need("euser"));
            return ok(json("resCode", 200, "result", json("name", text(user, "name"), "phone", text(user, "phone"),
                    "email", text(user, "email"), "profiles", user.get("profiles"))));
        });
        s.route("PUT", "profile", r -> {
            StandInServer.Token token = r.need("euser");
            JsonObject user = user(s, token);
            if (r.json == null || !r.json.isJsonObject()) throw refuse(400, "a JSON object expected");
            JsonObject profiles = user.getAsJsonObject("profiles").deepCopy();
            for (Map.Entry<String, JsonElement> entry : r.json.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals("name")) user.add("name", entry.getValue());
                else profiles.add(entry.getKey(), entry.getValue());
            }
            JsonObject event = find(start(s).getAsJsonArray("events"), "id", token.eventId);
            for (JsonElement key : event.getAsJsonObject("option").getAsJsonArray("profileKeys")) {
                String name = text(key.getAsJsonObject(), "key");
                if (key.getAsJsonObject().get("isRequired").getAsBoolean() && text(profiles, name).isEmpty()) {
                    throw refuse(400, "required: " + name);
                }
            }
            user.add("profiles", profiles);
            return ok(json("resCode", 200));
        });
        s.route("PUT", "profile/image", r -> {
            JsonObject user = user(s, r.need("euser"));
            StandInServer.Upload image = r.uploads.get("profileImg");
            if (image == null) throw refuse(400, "no image");
            user.getAsJsonObject("profiles").addProperty("profileImg", s.store(image));
            return ok(json("resCode", 200));
        });
    }

    /** A "user" token for a seeded or signed-up account, or null for a wrong e-mail or password. */
    public static String signIn(StandInServer s, String email, String password) {
        JsonObject user = find(s.data("start").getAsJsonArray("users"), "email", email);
        return user == null || !password.equals(text(user, "password")) ? null : s.issue("user", text(user, "id"), null);
    }

    static JsonObject start(StandInServer s) {
        return s.data("start");
    }

    static JsonObject user(StandInServer s, StandInServer.Token token) {
        return find(start(s).getAsJsonArray("users"), "id", token.userId);
    }

    /** The user who wrote a post, bulletin or comment (an empty object for one no longer there). */
    static JsonObject writer(StandInServer s, JsonObject written) {
        JsonObject user = find(start(s).getAsJsonArray("users"), "id", text(written, "accountId"));
        return user == null ? new JsonObject() : user;
    }

    static String profileImg(JsonObject user) {
        return user.has("profiles") ? text(user.getAsJsonObject("profiles"), "profileImg") : "";
    }

    /** Whether the token's user wrote it. */
    static boolean mine(StandInServer.Token token, JsonObject written) {
        return token.userId != null && token.userId.equals(text(written, "accountId"));
    }

    /** Keeps who reported a post, bulletin or comment and why (a reason number). */
    static void report(JsonObject target, StandInServer.Token token, StandInServer.Request r) {
        if (!r.param("reason").matches("\\d+")) throw refuse(400, "a reason number needed");
        if (!target.has("reports")) target.add("reports", new JsonArray());
        target.getAsJsonArray("reports").add(json("accountId", token.userId, "reason", Integer.parseInt(r.param("reason"))));
    }

    /** The time now as the back end writes it. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The event as the app gets it: without its private code. */
    private static JsonObject eventInfo(JsonObject event) {
        JsonObject info = event.deepCopy();
        info.remove("code");
        return info;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value != null && value.equals(text(element.getAsJsonObject(), key))) return element.getAsJsonObject();
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonArray());
        return parent.getAsJsonArray(key);
    }
}
