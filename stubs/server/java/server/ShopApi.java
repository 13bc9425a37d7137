/*
 * Stand-in endpoints of the point shop and the survey: a session's shop items and the user's
 * points, buying an item (points and stock go down, a voucher is made), the user's vouchers and
 * coupons and using them, and a session's survey questions. Event points only: no billing.
 * Data: seed/shop.json ("shops" and "surveys" by sessionId, "points" by user id, "vouchers",
 * "coupons").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StartApi.find;
import static server.StartApi.text;

public final class ShopApi {

    private ShopApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "pointShop", r -> {
            StandInServer.Token token = r.need("eguest", "euser");
            JsonArray items = shop(s).getAsJsonObject("shops").getAsJsonArray(r.param("sessionId"));
            if (items == null) throw refuse(404, "no such shop");
            return ok(json("resCode", 200, "result", items, "point", points(s, token)));
        });
        s.route("POST", "pointShop/buy", r -> {
            StandInServer.Token token = r.need("euser");
            JsonObject item = null;
            for (Map.Entry<String, JsonElement> each : shop(s).getAsJsonObject("shops").entrySet()) {
                if (item == null) item = find(each.getValue().getAsJsonArray(), "_id", r.param("itemId"));
            }
            if (item == null) throw refuse(404, "no such item");
            int price = item.get("price").getAsInt();
            int stock = item.get("stock").getAsInt();
            if (stock <= 0) throw refuse(409, "sold out");
            if (points(s, token) < price) throw refuse(402, "not enough points");
            shop(s).getAsJsonObject("points").addProperty(token.userId, points(s, token) - price);
            item.addProperty("stock", stock - 1);
            JsonObject voucher = json("_id", s.newId("voucher"), "userId", token.userId, "itemId", text(item, "_id"),
                    "name", text(item, "name"), "imageUrl", text(item, "imageUrl"), "isUsed", false);
            shop(s).getAsJsonArray("vouchers").add(voucher);
            return ok(json("resCode", 200, "result", voucher));
        });
        s.route("GET", "vouchers", r -> ok(json("resCode", 200, "result", mine(shop(s).getAsJsonArray("vouchers"), r.need("eguest", "euser")))));
        s.route("POST", "voucher/use", r -> {
            use(own(shop(s).getAsJsonArray("vouchers"), r.need("euser"), r.param("voucherId")));
            return ok(json("resCode", 200));
        });
        s.route("GET", "coupons", r -> ok(json("resCode", 200, "result", mine(shop(s).getAsJsonArray("coupons"), r.need("eguest", "euser")))));
        s.route("POST", "coupon/use", r -> {
            JsonObject coupon = own(shop(s).getAsJsonArray("coupons"), r.need("euser"), r.param("couponId"));
            String end = text(coupon, "endDt");
            if (!end.isEmpty() && Instant.parse(end).isBefore(Instant.now())) throw refuse(410, "expired");
            use(coupon);
            return ok(json("resCode", 200));
        });
        s.route("GET", "survey", r -> {
            r.need("eguest", "euser");
            JsonArray questions = shop(s).getAsJsonObject("surveys").getAsJsonArray(r.param("sessionId"));
            if (questions == null) throw refuse(404, "no such survey");
            return ok(json("resCode", 200, "result", json("surveys", questions)));
        });
    }

    static JsonObject shop(StandInServer s) {
        return s.data("shop");
    }

    /** A member's points; a guest has none. */
    static int points(StandInServer s, StandInServer.Token token) {
        JsonElement points = token.userId == null ? null : shop(s).getAsJsonObject("points").get(token.userId);
        return points == null ? 0 : points.getAsInt();
    }

    /** The entries of the token's user (none for a guest). */
    private static JsonArray mine(JsonArray all, StandInServer.Token token) {
        JsonArray mine = new JsonArray();
        for (JsonElement each : all) {
            if (token.userId != null && token.userId.equals(text(each.getAsJsonObject(), "userId"))) mine.add(each);
        }
        return mine;
    }

    private static JsonObject own(JsonArray all, StandInServer.Token token, String id) {
        JsonObject found = find(all, "_id", id);
        if (found == null || !token.userId.equals(text(found, "userId"))) throw refuse(404, "no such voucher or coupon");
        return found;
    }

    /** Marks a voucher or coupon used; one that is used already is refused. */
    private static void use(JsonObject entry) {
        if (entry.get("isUsed").getAsBoolean()) throw refuse(409, "already used");
        entry.addProperty("isUsed", true);
    }
}
