/*
 * Stand-in endpoint of the map menu: the camera, the pins (each with the feature it links to) and the
 * ground overlay of a map session. Data: seed/map.json ("maps" by sessionId).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;

public final class MapApi {

    private MapApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "map", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            String sessionId = r.param("sessionId");
            JsonObject map = s.data("map").getAsJsonObject("maps").getAsJsonObject(sessionId);
            if (map == null || !inEvent(s, token.eventId, sessionId)) throw refuse(404, "no map in this event");
            return ok(json("resCode", 200, "result", map));
        });
    }

    /** Whether the token's event has a menu with this session. */
    private static boolean inEvent(StandInServer s, String eventId, String sessionId) {
        JsonObject event = StartApi.find(StartApi.start(s).getAsJsonArray("events"), "id", eventId);
        if (event == null) return false;
        for (JsonElement menu : event.getAsJsonArray("menuList")) {
            if (sessionId.equals(StartApi.text(menu.getAsJsonObject(), "sessionId"))) return true;
        }
        return false;
    }
}
