/*
 * Stand-in endpoints of the info-list and attachment menus: a session's info items and one item
 * (with its infos, pictures and connected features, each with its info item's id as featureId),
 * a session's attachments and one attachment's files, each with the caller's bookmark, and the
 * two bookmark toggles. Data: seed/info.json ("infoLists" and "attachments" by session id,
 * "infoBookmarks" and "attachmentBookmarks" by user); the files are the plain pages the core
 * serves under /pages/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;

public final class InfoApi {

    private InfoApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "infolist", r -> ok(json("resCode", 200, "result",
                shown(s, r.need("eguest", "euser"), "infoLists", "infoBookmarks", r.param("sessionId")))));
        s.route("GET", "infolist/item", r -> ok(json("resCode", 200, "result",
                shown(s, r.need("eguest", "euser"), "infoBookmarks", item(s, "infoLists", r.param("infoItemId"))))));
        s.route("POST", "infolist/bookmark", r -> toggle(s, r.need("euser"), "infoBookmarks", item(s, "infoLists", r.param("infoItemId"))));
        s.route("GET", "attachments", r -> ok(json("resCode", 200, "result",
                shown(s, r.need("eguest", "euser"), "attachments", "attachmentBookmarks", r.param("sessionId")))));
        s.route("GET", "attachment", r -> {
            r.need("eguest", "euser");
            return ok(json("resCode", 200, "result", item(s, "attachments", r.param("attachmentId")).get("files")));
        });
        s.route("POST", "attachment/bookmark", r -> toggle(s, r.need("euser"), "attachmentBookmarks", item(s, "attachments", r.param("attachmentId"))));
    }

    /** A session's items of one kind, each as the caller sees it. */
    private static JsonArray shown(StandInServer s, StandInServer.Token token, String kind, String bookmarks, String sessionId) {
        JsonArray out = new JsonArray();
        JsonArray items = s.data("info").getAsJsonObject(kind).getAsJsonArray(sessionId);
        if (items != null) for (JsonElement item : items) out.add(shown(s, token, bookmarks, item.getAsJsonObject()));
        return out;
    }

    /** The item with the caller's bookmark. */
    private static JsonObject shown(StandInServer s, StandInServer.Token token, String bookmarks, JsonObject item) {
        JsonObject out = item.deepCopy();
        out.addProperty("isBookmark", token.userId != null && marks(s, token, bookmarks).contains(item.get("_id")));
        return out;
    }

    private static StandInServer.Reply toggle(StandInServer s, StandInServer.Token token, String bookmarks, JsonObject item) {
        JsonArray marks = marks(s, token, bookmarks);
        if (!marks.remove(item.get("_id"))) marks.add(item.get("_id"));
        return ok(json("resCode", 200));
    }

    private static JsonObject item(StandInServer s, String kind, String id) {
        for (Map.Entry<String, JsonElement> session : s.data("info").getAsJsonObject(kind).entrySet()) {
            JsonObject item = StartApi.find(session.getValue().getAsJsonArray(), "_id", id);
            if (item != null) return item;
        }
        throw refuse(404, "no such item");
    }

    private static JsonArray marks(StandInServer s, StandInServer.Token token, String bookmarks) {
        JsonObject byUser = s.data("info").getAsJsonObject(bookmarks);
        if (!byUser.has(token.userId)) byUser.add(token.userId, new JsonArray());
        return byUser.getAsJsonArray(token.userId);
    }
}
