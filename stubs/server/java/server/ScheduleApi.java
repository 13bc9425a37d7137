/*
 * Stand-in endpoints of the notice and schedule menus: a session's notices (newest first), a
 * session's schedule (its dates and each date's items, days counted in the event's time zone,
 * with the caller's bookmarks), one schedule item with its connected features, and the bookmark
 * toggle. Data: seed/schedule.json ("notices" and "schedules" by session id, "bookmarks" by user).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StartApi.text;

public final class ScheduleApi {

    private ScheduleApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "notices", r -> {
            r.need("eguest", "euser");
            List<JsonObject> notices = list(area(s).getAsJsonObject("notices").getAsJsonArray(r.param("sessionId")));
            notices.sort(Comparator.comparing((JsonObject n) -> text(n, "createDt")).reversed());
            return ok(json("resCode", 200, "result", notices));
        });
        s.route("GET", "schedules", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            ZoneId zone = zone(s, token);
            List<JsonObject> items = list(area(s).getAsJsonObject("schedules").getAsJsonArray(r.param("sessionId")));
            items.sort(Comparator.comparing(item -> text(item, "startDt")));
            TreeMap<String, JsonArray> days = new TreeMap<>();
            for (JsonObject item : items) {
                String day = Instant.parse(text(item, "startDt")).atZone(zone).toLocalDate().toString();
                days.computeIfAbsent(day, d -> new JsonArray()).add(shown(s, token, item, zone));
            }
            JsonArray scheduleList = new JsonArray();
            days.forEach((day, dayItems) -> scheduleList.add(json("date", day, "scheduleItemInList", dayItems)));
            return ok(json("resCode", 200, "result", json("dateList", days.keySet(), "scheduleList", scheduleList)));
        });
        s.route("GET", "schedule", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            return ok(json("resCode", 200, "result", shown(s, token, item(s, r.param("scheduleId")), zone(s, token))));
        });
        s.route("POST", "schedule/bookmark", r -> {
            StandInServer.Token token = r.need("euser");
            String id = text(item(s, r.param("scheduleId")), "_id");
            JsonArray marks = marks(s, token);
            if (!marks.remove(new JsonPrimitive(id))) marks.add(id);
            return ok(json("resCode", 200));
        });
    }

    private static JsonObject area(StandInServer s) {
        return s.data("schedule");
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) for (JsonElement element : array) out.add(element.getAsJsonObject());
        return out;
    }

    /** The item as the caller sees it: with the event's time zone and the caller's bookmark. */
    private static JsonObject shown(StandInServer s, StandInServer.Token token, JsonObject item, ZoneId zone) {
        JsonObject out = item.deepCopy();
        out.addProperty("timezone", zone.getId());
        out.addProperty("isBookmark", token.userId != null && marks(s, token).contains(item.get("_id")));
        return out;
    }

    private static JsonObject item(StandInServer s, String id) {
        for (Map.Entry<String, JsonElement> session : area(s).getAsJsonObject("schedules").entrySet()) {
            JsonObject item = StartApi.find(session.getValue().getAsJsonArray(), "_id", id);
            if (item != null) return item;
        }
        throw refuse(404, "no such schedule item");
    }

    private static JsonArray marks(StandInServer s, StandInServer.Token token) {
        JsonObject bookmarks = area(s).getAsJsonObject("bookmarks");
        if (!bookmarks.has(token.userId)) bookmarks.add(token.userId, new JsonArray());
        return bookmarks.getAsJsonArray(token.userId);
    }

    private static ZoneId zone(StandInServer s, StandInServer.Token token) {
        JsonObject event = StartApi.find(StartApi.start(s).getAsJsonArray("events"), "id", token.eventId);
        if (event == null) throw refuse(404, "unknown event");
        return ZoneId.of(text(event, "timezone"));
    }
}
