/*
 * Stand-in endpoints of the video and participation menus: a session's videos, a session's
 * participation type ("message", "image" or "all"), and what users send to it (a story, a photo or
 * both), kept with the sender and served back (photos as stored uploads) by GET participations.
 * Data: seed/vod.json ("videos", "participationTypes" by session, "participations"; an "eventInfo"
 * put there goes with each video list, the back end's word that the app is to start again).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StartApi.now;
import static server.StartApi.text;

public final class VodApi {

    private VodApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "videos", r -> {
            r.need("eguest", "euser");
            return ok(json("resCode", 200, "result", bySession(s, "videos", r.param("sessionId")), "eventInfo", s.data("vod").get("eventInfo")));
        });
        s.route("GET", "participation/type", r -> ok(json("resCode", 200, "result", json("type", type(s, r.param("sessionId"))))));
        s.route("POST", "participation", r -> {
            StandInServer.Token token = r.need("euser");
            StandInServer.Upload photo = r.uploads.get("photo");
            if (photo == null) throw refuse(400, "a photo needed");
            if ("message".equals(type(s, r.param("sessionId")))) throw refuse(400, "this session takes stories only");
            keep(s, token, r.param("sessionId"), r.param("message"), s.store(photo));
            return ok(json("resCode", 200));
        });
        s.route("POST", "participation/message", r -> {
            StandInServer.Token token = r.need("euser");
            if (r.param("message").isEmpty()) throw refuse(400, "an empty story");
            if ("image".equals(type(s, r.param("sessionId")))) throw refuse(400, "this session takes photos only");
            keep(s, token, r.param("sessionId"), r.param("message"), "");
            return ok(json("resCode", 200));
        });
        s.route("GET", "participations", r -> {
            r.need("eguest", "euser");
            return ok(json("resCode", 200, "result", bySession(s, "participations", r.param("sessionId"))));
        });
    }

    private static JsonArray bySession(StandInServer s, String list, String sessionId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : s.data("vod").getAsJsonArray(list)) {
            if (sessionId.equals(text(element.getAsJsonObject(), "sessionId"))) found.add(element);
        }
        return found;
    }

    private static String type(StandInServer s, String sessionId) {
        JsonElement type = s.data("vod").getAsJsonObject("participationTypes").get(sessionId);
        if (type == null) throw refuse(404, "no participation session " + sessionId);
        return type.getAsString();
    }

    private static void keep(StandInServer s, StandInServer.Token token, String sessionId, String message, String photoUrl) {
        JsonObject kept = json("_id", s.newId("part-"), "sessionId", sessionId, "accountId", token.userId,
                "message", message, "photoUrl", photoUrl, "createDt", now());
        s.data("vod").getAsJsonArray("participations").add(kept);
    }
}
