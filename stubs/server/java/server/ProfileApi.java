/*
 * Stand-in endpoints of the user's own account (the profile itself is in StartApi): the push flag,
 * changing the password, the blocked accounts, leaving the event, withdrawing the account and the
 * notifications. Data: the "users" of seed/start.json; seed/profile.json ("blocked": user id to the
 * ids they blocked, "notifications": user id to that user's notifications).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StartApi.find;
import static server.StartApi.start;
import static server.StartApi.text;
import static server.StartApi.user;

public final class ProfileApi {

    private ProfileApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "push", r -> ok(json("resCode", 200, "result",
                json("isPushOn", user(s, r.need("euser")).get("isPushOn").getAsBoolean()))));
        s.route("PUT", "push", r -> {
            user(s, r.need("euser")).addProperty("isPushOn", Boolean.parseBoolean(r.param("isPushOn")));
            return ok(json("resCode", 200));
        });
        s.route("PUT", "password", r -> {
            JsonObject user = user(s, r.need("euser"));
            if (user.has("snsType")) throw refuse(406, "an SNS account has no password");
            String password = r.param("password");
            if (password.length() < 5 || password.length() > 15) throw refuse(400, "5 to 15 characters");
            user.addProperty("password", password);
            return ok(json("resCode", 200));
        });
        s.route("GET", "blockedUsers", r -> {
            StandInServer.Token token = r.need("euser");
            JsonArray result = new JsonArray();
            JsonObject blocked = s.data("profile").getAsJsonObject("blocked");
            if (blocked.has(token.userId)) {
                for (JsonElement id : blocked.getAsJsonArray(token.userId)) {
                    JsonObject other = find(start(s).getAsJsonArray("users"), "id", id.getAsString());
                    if (other == null) continue;
                    JsonObject profiles = other.getAsJsonObject("profiles");
                    result.add(json("accountName", text(other, "name"), "accountProfileImg", text(profiles, "profileImg")));
                }
            }
            return ok(json("resCode", 200, "result", result));
        });
        s.route("POST", "event/leave", r -> {
            StandInServer.Token token = r.need("euser");
            JsonObject user = user(s, token);
            if (user.has("joinedEvents")) {
                JsonArray joined = user.getAsJsonArray("joinedEvents");
                for (int i = joined.size() - 1; i >= 0; i--) {
                    if (joined.get(i).getAsString().equals(token.eventId)) joined.remove(i);
                }
            }
            return ok(json("resCode", 200, "token", s.issue("user", token.userId, null), "tokenLevel", "user"));
        });
        s.route("DELETE", "account", r -> {
            JsonObject user = user(s, r.need("euser"));
            start(s).getAsJsonArray("users").remove(user);
            return ok(json("resCode", 200));
        });
        s.route("GET", "notifications", r -> ok(json("resCode", 200, "result", notifications(s, r.need("euser")))));
        s.route("PUT", "notification/read", r -> {
            JsonObject notification = find(notifications(s, r.need("euser")), "_id", r.param("notificationId"));
            if (notification == null) throw refuse(404, "no such notification");
            notification.addProperty("isChecked", true);
            return ok(json("resCode", 200));
        });
        s.route("PUT", "notifications/read", r -> {
            for (JsonElement notification : notifications(s, r.need("euser"))) {
                notification.getAsJsonObject().addProperty("isChecked", true);
            }
            return ok(json("resCode", 200));
        });
    }

    /** The user's notifications, newest first as seeded. */
    private static JsonArray notifications(StandInServer s, StandInServer.Token token) {
        JsonObject all = s.data("profile").getAsJsonObject("notifications");
        if (!all.has(token.userId)) all.add(token.userId, new JsonArray());
        return all.getAsJsonArray(token.userId);
    }
}
