/*
 * Stand-in endpoints of the live VOV screens: card sections, votes (counted, one vote per user),
 * quizzes (answers, per-quiz results with counts, the right choice and the user's score or
 * survival, and a session's ranking) and jellies (the popup's content and its answers).
 * Data: seed/vov.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StandInServer.json;
import static server.StandInServer.ok;
import static server.StandInServer.refuse;
import static server.StartApi.find;
import static server.StartApi.text;

public final class VovApi {

    private VovApi() {
    }

    static void register(StandInServer s) {
        s.route("GET", "cardSections", r -> {
            r.need("euser", "eguest");
            return ok(json("resCode", 200, "result", vov(s).getAsJsonArray("cardSections")));
        });
        s.route("GET", "vote", r -> {
            r.need("euser", "eguest");
            JsonObject vote = found(vov(s).getAsJsonArray("votes"), r.param("voteId"));
            JsonObject result = vote.deepCopy();
            for (JsonElement choice : result.getAsJsonArray("choicesList")) choice.getAsJsonObject().addProperty("isSelected", false);
            return ok(json("resCode", 200, "result", result));
        });
        s.route("POST", "vote", r -> {
            String voter = voter(r);
            JsonObject vote = found(vov(s).getAsJsonArray("votes"), r.param("voteId"));
            if (!vote.get("open").getAsBoolean()) throw refuse(403, "the vote has ended");
            if (find(vote.getAsJsonArray("choicesList"), "_id", r.param("choiceId")) == null) throw refuse(400, "no such choice");
            JsonObject answers = answers(s, "voteAnswers", r.param("voteId"));
            if (answers.has(voter)) throw refuse(409, "already voted");
            answers.addProperty(voter, r.param("choiceId"));
            return ok(json("resCode", 200));
        });
        s.route("GET", "quiz", r -> {
            String player = voter(r);
            JsonObject quiz = found(vov(s).getAsJsonArray("quizzes"), r.param("quizId"));
            if (!quiz.get("open").getAsBoolean()) throw refuse(403, "the quiz has ended");
            JsonObject result = quiz.deepCopy();
            for (JsonElement choice : result.getAsJsonArray("choice")) choice.getAsJsonObject().remove("isCorrect");
            result.addProperty("myScore", score(s, text(quiz, "sessionId"), player));
            result.addProperty("isAlive", alive(s, text(quiz, "sessionId"), player));
            return ok(json("resCode", 200, "result", result));
        });
        s.route("POST", "quiz", r -> {
            String player = voter(r);
            JsonObject quiz = found(vov(s).getAsJsonArray("quizzes"), r.param("quizId"));
            if (!quiz.get("open").getAsBoolean()) throw refuse(403, "the quiz has ended");
            if (find(quiz.getAsJsonArray("choice"), "_id", r.param("choiceId")) == null) throw refuse(400, "no such choice");
            JsonObject answers = answers(s, "quizAnswers", r.param("quizId"));
            if (answers.has(player)) throw refuse(409, "already answered");
            answers.addProperty(player, r.param("choiceId"));
            return ok(json("resCode", 200));
        });
        s.route("GET", "quiz/result", r -> {
            String player = voter(r);
            JsonObject quiz = found(vov(s).getAsJsonArray("quizzes"), r.param("quizId"));
            JsonObject answers = answers(s, "quizAnswers", r.param("quizId"));
            JsonObject result = quiz.deepCopy();
            boolean right = false;
            for (JsonElement element : result.getAsJsonArray("choice")) {
                JsonObject choice = element.getAsJsonObject();
                int count = 0;
                for (String each : answers.keySet()) if (text(answers, each).equals(text(choice, "_id"))) count++;
                choice.addProperty("choiceCount", count);
                boolean mine = text(answers, player).equals(text(choice, "_id"));
                choice.addProperty("isMyChoice", mine);
                right |= mine && choice.get("isCorrect").getAsBoolean();
            }
            result.addProperty("isCorrectAnswer", right);
            result.addProperty("myScore", score(s, text(quiz, "sessionId"), player));
            result.addProperty("isAlive", alive(s, text(quiz, "sessionId"), player));
            return ok(json("resCode", 200, "result", result));
        });
        s.route("GET", "quiz/session", r -> {
            r.need("euser", "eguest");
            String session = r.param("sessionId");
            String quizType = "";
            List<String> players = new ArrayList<>();
            for (JsonElement quiz : vov(s).getAsJsonArray("quizzes")) {
                if (!session.equals(text(quiz.getAsJsonObject(), "sessionId"))) continue;
                quizType = text(quiz.getAsJsonObject(), "quizType");
                for (String player : answers(s, "quizAnswers", text(quiz.getAsJsonObject(), "_id")).keySet()) {
                    if (!players.contains(player)) players.add(player);
                }
            }
            if (players.isEmpty() && quizType.isEmpty()) throw refuse(404, "no such session");
            if ("survival".equals(quizType)) players.removeIf(player -> !alive(s, session, player));
            players.sort((a, b) -> score(s, session, b) - score(s, session, a));
            JsonArray accounts = new JsonArray();
            for (String player : players) {
                int rank = 1;
                for (String other : players) if (score(s, session, other) > score(s, session, player)) rank++;
                JsonObject user = find(s.data("start").getAsJsonArray("users"), "id", player);
                accounts.add(json("accountId", player, "accountName", user == null ? "" : text(user, "name"),
                        "accountProfileImg", user == null ? "" : text(user.getAsJsonObject("profiles"), "profileImg"),
                        "rank", rank, "score", score(s, session, player)));
            }
            return ok(json("resCode", 200, "result", json("quizType", quizType, "accounts", accounts)));
        });
        s.route("GET", "jelly", r -> {
            JsonObject jelly = find(vov(s).getAsJsonArray("jellies"), "layoutType", r.param("layoutType"));
            if (jelly == null) throw refuse(404, "no jelly for this layout");
            return ok(json("resCode", 200, "result", jelly));
        });
        s.route("POST", "jelly", r -> {
            StandInServer.Token token = r.need("euser");
            if (find(vov(s).getAsJsonArray("jellies"), "id", r.param("jellyId")) == null) throw refuse(404, "no such jelly");
            answers(s, "jellyAnswers", r.param("jellyId")).addProperty(token.userId, Integer.parseInt(r.param("value")));
            return ok(json("resCode", 200));
        });
    }

    static JsonObject vov(StandInServer s) {
        return s.data("vov");
    }

    /** Who answers: the signed-in user, or the event guest's token. */
    private static String voter(StandInServer.Request r) {
        StandInServer.Token token = r.need("euser", "eguest");
        return token.userId != null ? token.userId : r.header(StandInServer.TOKEN);
    }

    private static JsonObject found(JsonArray items, String id) {
        JsonObject item = find(items, "_id", id);
        if (item == null) throw refuse(404, "not found: " + id);
        return item;
    }

    /** The answers to one vote, quiz or jelly: answerer to choice. */
    static JsonObject answers(StandInServer s, String kind, String id) {
        JsonObject all = vov(s).getAsJsonObject(kind);
        if (!all.has(id)) all.add(id, new JsonObject());
        return all.getAsJsonObject(id);
    }

    /** The points of the session's quizzes the player answered right. */
    private static int score(StandInServer s, String session, String player) {
        int score = 0;
        for (JsonElement element : vov(s).getAsJsonArray("quizzes")) {
            JsonObject quiz = element.getAsJsonObject();
            if (session.equals(text(quiz, "sessionId")) && right(s, quiz, player)) score += quiz.get("score").getAsInt();
        }
        return score;
    }

    /** Survival: alive while no answer in the session is wrong. */
    private static boolean alive(StandInServer s, String session, String player) {
        for (JsonElement element : vov(s).getAsJsonArray("quizzes")) {
            JsonObject quiz = element.getAsJsonObject();
            String answer = text(answers(s, "quizAnswers", text(quiz, "_id")), player);
            if (session.equals(text(quiz, "sessionId")) && !answer.isEmpty() && !right(s, quiz, player)) return false;
        }
        return true;
    }

    private static boolean right(StandInServer s, JsonObject quiz, String player) {
        JsonObject choice = find(quiz.getAsJsonArray("choice"), "_id", text(answers(s, "quizAnswers", text(quiz, "_id")), player));
        return choice != null && choice.get("isCorrect").getAsBoolean();
    }
}
