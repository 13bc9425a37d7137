/*
 * Stand-in for the SendBird chat SDK's entry point (com.sendbird.android.SendBird; neither the SDK nor
 * its service can be had here). A small chat service held in memory: users, open and group channels
 * (seeded from seed.json beside this file, read from the class path), messages and channel handlers.
 * Every user id that connects exists from then on. Callbacks run on the main looper.
 */
package com.sendbird.android;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SendBird {
    public enum ConnectionState { OPEN, CLOSED }

    public enum PushTokenRegistrationStatus { SUCCESS, ERROR }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface UnregisterPushTokenHandler {
        void onUnregistered(SendBirdException e);
    }

    /**
     * Told of every message sent to any channel by another user, and of each group channel whose last
     * message changes (the sender's own included).
     */
    public static abstract class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onChannelChanged(BaseChannel channel) {
        }
    }

    static final Map<String, User> users = new HashMap<>();
    static final Map<String, OpenChannel> openChannels = new LinkedHashMap<>();
    static final Map<String, GroupChannel> groupChannels = new LinkedHashMap<>();
    private static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();
    /** The user each handler was added for: the device it stands for. */
    private static final Map<String, String> handlerUsers = new HashMap<>();
    private static final Map<String, Set<String>> pushTokens = new HashMap<>();
    private static User currentUser;
    private static long lastId;

    static {
        seed();
    }

    public static void connect(String userId, ConnectHandler handler) {
        if (userId == null || userId.isEmpty()) {
            final SendBirdException e = new SendBirdException("A user id is required.", SendBirdException.INVALID_PARAMETER);
            post(() -> handler.onConnected(null, e));
            return;
        }
        currentUser = user(userId);
        final User user = currentUser;
        post(() -> handler.onConnected(user, null));
    }

    public static ConnectionState getConnectionState() {
        return currentUser != null ? ConnectionState.OPEN : ConnectionState.CLOSED;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /** A null nickname leaves it as it is; the profile URL is not kept, as nothing here shows it. */
    public static void updateCurrentUserInfo(String nickname, String profileUrl, UserInfoUpdateHandler handler) {
        final SendBirdException e = connectionError();
        if (e == null && nickname != null) {
            currentUser.nickname = nickname;
        }
        post(() -> handler.onUpdated(e));
    }

    public static void registerPushTokenForCurrentUser(String token, RegisterPushTokenWithStatusHandler handler) {
        SendBirdException error = connectionError();
        if (error == null && (token == null || token.isEmpty())) {
            error = new SendBirdException("A push token is required.", SendBirdException.INVALID_PARAMETER);
        }
        if (error == null) {
            if (!pushTokens.containsKey(currentUser.getUserId())) {
                pushTokens.put(currentUser.getUserId(), new HashSet<String>());
            }
            pushTokens.get(currentUser.getUserId()).add(token);
        }
        final SendBirdException e = error;
        post(() -> handler.onRegistered(e == null ? PushTokenRegistrationStatus.SUCCESS : PushTokenRegistrationStatus.ERROR, e));
    }

    public static void unregisterPushTokenAllForCurrentUser(UnregisterPushTokenHandler handler) {
        final SendBirdException e = connectionError();
        if (e == null) {
            pushTokens.remove(currentUser.getUserId());
        }
        post(() -> handler.onUnregistered(e));
    }

    /** A handler added under an id already in use replaces the one before. */
    public static void addChannelHandler(String id, ChannelHandler handler) {
        channelHandlers.put(id, handler);
        handlerUsers.put(id, currentUser == null ? null : currentUser.getUserId());
    }

    public static void removeChannelHandler(String id) {
        channelHandlers.remove(id);
        handlerUsers.remove(id);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static SendBirdException connectionError() {
        return currentUser == null ? new SendBirdException("Connect first.", SendBirdException.NOT_CONNECTED) : null;
    }

    static long nextId() {
        return ++lastId;
    }

    static User user(String userId) {
        User user = users.get(userId);
        if (user == null) {
            user = new User(userId, userId);
            users.put(userId, user);
        }
        return user;
    }

    /**
     * Tells the handlers added at the time of sending; each is run on the main looper. As on the
     * service, the sender's own handlers are not handed the message (the send callback has it).
     */
    static void deliver(final BaseChannel channel, final BaseMessage message) {
        for (Map.Entry<String, ChannelHandler> entry : new ArrayList<>(channelHandlers.entrySet())) {
            final ChannelHandler handler = entry.getValue();
            final boolean own = message.sender() != null && message.sender().getUserId().equals(handlerUsers.get(entry.getKey()));
            post(() -> {
                if (!own) handler.onMessageReceived(channel, message);
                if (channel instanceof GroupChannel) {
                    handler.onChannelChanged(channel);
                }
            });
        }
    }

    private static void seed() {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(SendBird.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("com/sendbird/android/seed.json is missing from the class path or unreadable", e);
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject json = element.getAsJsonObject();
            User user = user(json.get("id").getAsString());
            user.nickname = text(json, "nickname");
        }
        for (JsonElement element : seed.getAsJsonArray("openChannels")) {
            JsonObject json = element.getAsJsonObject();
            OpenChannel channel = new OpenChannel(json.get("url").getAsString(), text(json, "name"), text(json, "coverUrl"), text(json, "customType"));
            openChannels.put(channel.getUrl(), channel);
            seedMessages(channel, json);
        }
        for (JsonElement element : seed.getAsJsonArray("groupChannels")) {
            JsonObject json = element.getAsJsonObject();
            GroupChannel channel = new GroupChannel(json.get("url").getAsString(), text(json, "name"), text(json, "coverUrl"), text(json, "customType"),
                    json.has("distinct") && json.get("distinct").getAsBoolean());
            for (JsonElement member : json.getAsJsonArray("members")) {
                channel.members.add(user(member.getAsString()));
            }
            groupChannels.put(channel.getUrl(), channel);
            seedMessages(channel, json);
        }
    }

    /** A seeded message with a sender is a user's message, one without is the admin's. */
    private static void seedMessages(BaseChannel channel, JsonObject json) {
        if (!json.has("messages")) return;
        for (JsonElement element : json.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            String text = text(message, "message");
            channel.add(message.has("sender") ? new UserMessage(text, user(message.get("sender").getAsString())) : new AdminMessage(text));
        }
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }
}
