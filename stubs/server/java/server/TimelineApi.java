/*
 * Stand-in endpoints of an event's timeline and of a session's gallery: pages of timeline posts
 * (newest first), posting a photo with a story (the photo is stored and served back), the
 * gallery's pictures, reading one post or picture with its comments, likes that toggle and count,
 * who liked, comments, reports, and deleting (a post or comment by its writer only).
 * Data: seed/timeline.json ("posts" by eventId, "gallery" by sessionId); writers are the users of
 * seed/start.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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

public final class TimelineApi {

    private TimelineApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "timelines", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement p : items(s, "posts")) {
                if (text(p.getAsJsonObject(), "eventId").equals(token.eventId)) found.add(p.getAsJsonObject());
            }
            found.sort(Comparator.comparing((JsonObject p) -> text(p, "createDt")).reversed());
            int limit = Integer.parseInt(r.param("limit")), from = Integer.parseInt(r.param("page")) * limit;
            JsonArray page = new JsonArray();
            for (JsonObject p : found.subList(Math.min(from, found.size()), Math.min(from + limit, found.size()))) {
                page.add(post(s, token, p));
            }
            return ok(json("resCode", 200, "result", page));
        });
        s.route("GET", "timeline", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            return ok(json("resCode", 200, "result", post(s, token, item(s, "posts", r.param("postId")))));
        });
        s.route("POST", "timeline", r -> {
            StandInServer.Token token = r.need("euser");
            StandInServer.Upload image = r.uploads.get("image");
            if (image == null) throw refuse(400, "a photo needed");
            items(s, "posts").add(json("_id", s.newId("post-"), "eventId", token.eventId, "accountId", token.userId,
                    "description", r.param("message"), "imageUrl", s.store(image), "createDt", now(),
                    "likes", new JsonArray(), "comments", new JsonArray()));
            return ok(json("resCode", 200));
        });
        s.route("DELETE", "timeline", r -> {
            StandInServer.Token token = r.need("euser");
            JsonObject p = item(s, "posts", r.param("postId"));
            if (!mine(token, p)) throw refuse(403, "only the writer deletes a post");
            items(s, "posts").remove(p);
            return ok(json("resCode", 200));
        });
        s.route("GET", "galleries", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            JsonArray list = new JsonArray();
            for (JsonElement g : items(s, "gallery")) {
                if (text(g.getAsJsonObject(), "sessionId").equals(r.param("sessionId"))) list.add(picture(s, token, g.getAsJsonObject()));
            }
            return ok(json("resCode", 200, "result", list));
        });
        s.route("GET", "gallery", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            return ok(json("resCode", 200, "result", picture(s, token, item(s, "gallery", r.param("postId")))));
        });
        for (String[] area : new String[][]{{"timeline", "posts"}, {"gallery", "gallery"}}) {
            String path = area[0], kind = area[1];
            s.route("POST", path + "/like", r -> {
                StandInServer.Token token = r.need("euser");
                JsonArray likes = item(s, kind, r.param("postId")).getAsJsonArray("likes");
                JsonPrimitive me = new JsonPrimitive(token.userId);
                if (!likes.remove(me)) likes.add(me);
                return ok(json("resCode", 200, "result", json("likeCount", likes.size())));
            });
            s.route("GET", path + "/likes", r -> {
                r.need("eguest", "euser");
                JsonArray users = new JsonArray();
                for (JsonElement id : item(s, kind, r.param("postId")).getAsJsonArray("likes")) {
                    JsonObject user = find(s.data("start").getAsJsonArray("users"), "id", id.getAsString());
                    users.add(json("accountName", text(user, "name"), "accountProfileImg", profileImg(user)));
                }
                return ok(json("resCode", 200, "result", users));
            });
            s.route("POST", path + "/comment", r -> {
                StandInServer.Token token = r.need("euser");
                if (r.param("comment").isEmpty()) throw refuse(400, "an empty comment");
                item(s, kind, r.param("postId")).getAsJsonArray("comments").add(json("_id", s.newId("comment-"),
                        "accountId", token.userId, "content", r.param("comment"), "createDt", now()));
                return ok(json("resCode", 200));
            });
            s.route("DELETE", path + "/comment", r -> {
                StandInServer.Token token = r.need("euser");
                JsonArray comments = item(s, kind, r.param("postId")).getAsJsonArray("comments");
                JsonObject c = comment(comments, r.param("commentId"));
                if (!mine(token, c)) throw refuse(403, "only the writer deletes a comment");
                comments.remove(c);
                return ok(json("resCode", 200));
            });
            s.route("POST", path + "/comment/report", r -> {
                StandInServer.Token token = r.need("euser");
                report(comment(item(s, kind, r.param("postId")).getAsJsonArray("comments"), r.param("commentId")), token, r);
                return ok(json("resCode", 200));
            });
        }
        s.route("POST", "timeline/report", r -> {
            StandInServer.Token token = r.need("euser");
            report(item(s, "posts", r.param("postId")), token, r);
            return ok(json("resCode", 200));
        });
    }

    /** A timeline post as the app reads it (TimelineResultModel). */
    private static JsonObject post(StandInServer s, StandInServer.Token token, JsonObject p) {
        JsonObject writer = writer(s, p);
        JsonArray comments = comments(s, token, p);
        return json("_id", text(p, "_id"), "accountName", text(writer, "name"), "accountEmail", text(writer, "email"),
                "accountProfileImg", profileImg(writer), "createDt", text(p, "createDt"), "description", text(p, "description"),
                "imageUrl", text(p, "imageUrl"), "thumbUrl", "", "isLike", liked(token, p), "likeCount", p.getAsJsonArray("likes").size(),
                "commentCount", comments.size(), "isDeletable", mine(token, p), "comment", comments);
    }

    /** A gallery picture as the app reads it (GalleryResultModel). */
    private static JsonObject picture(StandInServer s, StandInServer.Token token, JsonObject g) {
        JsonArray comments = comments(s, token, g);
        return json("_id", text(g, "_id"), "imageUrl", text(g, "imageUrl"), "description", text(g, "description"),
                "likeCount", g.getAsJsonArray("likes").size(), "commentCount", comments.size(), "isLike", liked(token, g),
                "galleryCommentList", comments);
    }

    private static JsonArray comments(StandInServer s, StandInServer.Token token, JsonObject item) {
        JsonArray comments = new JsonArray();
        for (JsonElement element : item.getAsJsonArray("comments")) {
            JsonObject c = element.getAsJsonObject();
            JsonObject writer = writer(s, c);
            comments.add(json("_id", text(c, "_id"), "accountName", text(writer, "name"), "accountEmail", text(writer, "email"),
                    "accountProfileImg", profileImg(writer), "createDt", text(c, "createDt"), "content", text(c, "content"),
                    "isDeletable", mine(token, c)));
        }
        return comments;
    }

    private static JsonArray items(StandInServer s, String kind) {
        return s.data("timeline").getAsJsonArray(kind);
    }

    private static JsonObject item(StandInServer s, String kind, String id) {
        JsonObject item = find(items(s, kind), "_id", id);
        if (item == null) throw refuse(404, "no such post");
        return item;
    }

    private static JsonObject comment(JsonArray comments, String id) {
        JsonObject c = find(comments, "_id", id);
        if (c == null) throw refuse(404, "no such comment");
        return c;
    }

    private static boolean liked(StandInServer.Token token, JsonObject item) {
        return token.userId != null && item.getAsJsonArray("likes").contains(new JsonPrimitive(token.userId));
    }
}
