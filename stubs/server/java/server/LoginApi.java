/*
 * Stand-in endpoints of logging in and signing up that StartApi leaves out: the e-mail login and
 * the end of an SNS sign-up (the account id that login/sns gave on 201). Data: the "users" and
 * "pendingAccounts" of seed/start.json.
 */
package server;

import com.google.gson.JsonObject;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StartApi.find;
import static server.StartApi.start;
import static server.StartApi.text;

public final class LoginApi {

    private LoginApi() {
    }

    static void register(StandInServer s) {
        s.route("POST", "login", r -> {
            r.need("guest", "user");
            JsonObject user = find(start(s).getAsJsonArray("users"), "email", r.param("email"));
            // An SNS account has no password, so an empty one never matches.
            if (user == null || r.param("password").isEmpty() || !r.param("password").equals(text(user, "password"))) {
                throw refuse(401, "wrong e-mail or password");
            }
            return ok(json("resCode", 200, "token", s.issue("user", text(user, "id"), null), "tokenLevel", "user",
                    "name", text(user, "name"), "accountId", text(user, "id")));
        });
        s.route("POST", "signup/sns", r -> {
            r.need("guest", "user");
            JsonObject pending = start(s).has("pendingAccounts") ? start(s).getAsJsonObject("pendingAccounts") : new JsonObject();
            String accountId = r.param("accountId");
            if (!pending.has(accountId)) throw refuse(404, "no SNS login to finish");
            if (r.param("name").isEmpty()) throw refuse(400, "name needed");
            JsonObject sns = pending.remove(accountId).getAsJsonObject();
            start(s).getAsJsonArray("users").add(json("id", accountId, "name", r.param("name"), "email", r.param("email"),
                    "snsType", text(sns, "snsType"), "snsId", text(sns, "snsId"), "phone", "", "isPushOn", true, "profiles", new JsonObject()));
            return ok(json("resCode", 200, "token", s.issue("user", accountId, null), "tokenLevel", "user"));
        });
    }
}
