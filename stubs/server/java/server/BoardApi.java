/*
 * Stand-in endpoints of a session's board: pages of bulletins (newest or most liked first, by
 * subjects, by a keyword in title or body) with the session's subject list, posting (with or
 * without a picture), reading one with its comments, likes that toggle and count, comments, reports,
 * and deleting (a bulletin or comment by its writer only). Data: seed/board.json ("subjects" by
 * session, "bulletins"); writers are the users of seed/start.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StartApi.find;
import static server.StartApi.mine;
import static server.StartApi.now;
import static server.StartApi.profileImg;
import static server.StartApi.report;
import static server.StartApi.text;
import static server.StartApi.writer;

public final class BoardApi {

    private BoardApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "bulletins", r -> {
            r.need("eguest", "euser");
            List<JsonObject> found = new ArrayList<>();
            List<String> subjects = r.param("subject").isEmpty() ? null : Arrays.asList(r.param("subject").split(","));
            String keyword = r.param("keyword").toLowerCase(Locale.ROOT);
            for (JsonElement element : bulletins(s)) {
                JsonObject b = element.getAsJsonObject();
                if (!r.param("sessionId").equals(text(b, "sessionId"))) continue;
                if (subjects != null && !subjects.contains(text(b, "subject"))) continue;
                if (!keyword.isEmpty() && !(text(b, "title") + "\n" + text(b, "body")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                found.add(b);
            }
            Comparator<JsonObject> newest = Comparator.comparing((JsonObject b) -> text(b, "createDt")).reversed();
            found.sort("like".equals(r.param("sortType"))
                    ? Comparator.comparingInt((JsonObject b) -> b.getAsJsonArray("likes").size()).reversed().thenComparing(newest)
                    : newest);
            int limit = Integer.parseInt(r.param("limit")), from = Integer.parseInt(r.param("page")) * limit;
            JsonArray page = new JsonArray();
            for (JsonObject b : found.subList(Math.min(from, found.size()), Math.min(from + limit, found.size()))) {
                JsonObject writer = writer(s, b);
                page.add(json("_id", text(b, "_id"), "title", text(b, "title"), "subject", text(b, "subject"),
                        "accountName", text(writer, "name"), "accountEmail", text(writer, "email"), "createDt", text(b, "createDt"),
                        "likeCount", b.getAsJsonArray("likes").size()));
            }
            JsonElement subjectList = s.data("board").getAsJsonObject("subjects").get(r.param("sessionId"));
            return ok(json("resCode", 200, "result", json("subjectList", subjectList == null ? new JsonArray() : subjectList,
                    "bulletinList", page)));
        });
        s.route("GET", "bulletin", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            JsonObject b = bulletin(s, r.param("bulletinId"));
            JsonArray comments = new JsonArray();
            for (JsonElement element : b.getAsJsonArray("comments")) {
                JsonObject c = element.getAsJsonObject();
                JsonObject writer = writer(s, c);
                comments.add(json("_id", text(c, "_id"), "accountName", text(writer, "name"), "accountEmail", text(writer, "email"),
                        "accountProfileImg", profileImg(writer), "createDt", text(c, "createDt"), "content", text(c, "content"),
                        "isDeletable", mine(token, c)));
            }
            return ok(json("resCode", 200, "result", json("_id", text(b, "_id"), "subject", text(b, "subject"), "title", text(b, "title"),
                    "accountName", text(writer(s, b), "name"), "createDt", text(b, "createDt"), "body", text(b, "body"),
                    "imageUrl", text(b, "imageUrl"), "isLike", token.userId != null && b.getAsJsonArray("likes").contains(new JsonPrimitive(token.userId)),
                    "likeCount", b.getAsJsonArray("likes").size(), "commentCount", comments.size(), "isDeletable", mine(token, b),
                    "comment", comments)));
        });
        s.route("POST", "bulletin", r -> {
            StandInServer.Token token = r.need("euser");
            if (r.param("title").isEmpty() || r.param("message").isEmpty() || r.param("sessionId").isEmpty()) {
                throw refuse(400, "title, message and sessionId needed");
            }
            StandInServer.Upload image = r.uploads.get("image");
            bulletins(s).add(json("_id", s.newId("bulletin-"), "sessionId", r.param("sessionId"), "subject", r.param("subject"),
                    "title", r.param("title"), "body", r.param("message"), "imageUrl", image == null ? "" : s.store(image),
                    "accountId", token.userId, "createDt", now(), "likes", new JsonArray(), "comments", new JsonArray()));
            return ok(json("resCode", 200));
        });
        s.route("DELETE", "bulletin", r -> {
            StandInServer.Token token = r.need("euser");
            JsonObject b = bulletin(s, r.param("bulletinId"));
            if (!mine(token, b)) throw refuse(403, "only the writer deletes a bulletin");
            bulletins(s).remove(b);
            return ok(json("resCode", 200));
        });
        s.route("POST", "bulletin/like", r -> {
            StandInServer.Token token = r.need("euser");
            JsonArray likes = bulletin(s, r.param("bulletinId")).getAsJsonArray("likes");
            JsonPrimitive me = new JsonPrimitive(token.userId);
            if (!likes.remove(me)) likes.add(me);
            return ok(json("resCode", 200, "result", json("likeCount", likes.size())));
        });
        s.route("GET", "bulletin/likes", r -> {
            r.need("eguest", "euser");
            JsonArray users = new JsonArray();
            for (JsonElement id : bulletin(s, r.param("bulletinId")).getAsJsonArray("likes")) {
                JsonObject user = find(s.data("start").getAsJsonArray("users"), "id", id.getAsString());
                users.add(json("accountName", text(user, "name"), "accountProfileImg", profileImg(user)));
            }
            return ok(json("resCode", 200, "result", users));
        });
        s.route("POST", "bulletin/comment", r -> {
            StandInServer.Token token = r.need("euser");
            if (r.param("comment").isEmpty()) throw refuse(400, "an empty comment");
            bulletin(s, r.param("bulletinId")).getAsJsonArray("comments").add(json("_id", s.newId("comment-"), "accountId", token.userId,
                    "content", r.param("comment"), "createDt", now()));
            return ok(json("resCode", 200));
        });
        s.route("DELETE", "bulletin/comment", r -> {
            StandInServer.Token token = r.need("euser");
            JsonArray comments = bulletin(s, r.param("bulletinId")).getAsJsonArray("comments");
            JsonObject c = find(comments, "_id", r.param("commentId"));
            if (c == null) throw refuse(404, "no such comment");
            if (!mine(token, c)) throw refuse(403, "only the writer deletes a comment");
            comments.remove(c);
            return ok(json("resCode", 200));
        });
        s.route("POST", "bulletin/report", r -> {
            StandInServer.Token token = r.need("euser");
            report(bulletin(s, r.param("bulletinId")), token, r);
            return ok(json("resCode", 200));
        });
        s.route("POST", "bulletin/comment/report", r -> {
            StandInServer.Token token = r.need("euser");
            JsonObject c = find(bulletin(s, r.param("bulletinId")).getAsJsonArray("comments"), "_id", r.param("commentId"));
            if (c == null) throw refuse(404, "no such comment");
            report(c, token, r);
            return ok(json("resCode", 200));
        });
    }

    private static JsonArray bulletins(StandInServer s) {
        return s.data("board").getAsJsonArray("bulletins");
    }

    private static JsonObject bulletin(StandInServer s, String id) {
        JsonObject b = find(bulletins(s), "_id", id);
        if (b == null) throw refuse(404, "no such bulletin");
        return b;
    }
}
