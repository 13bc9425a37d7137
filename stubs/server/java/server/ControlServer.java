/*
 * Stand-in for the app's socket.io control server (it can't be had): netty-socketio on loopback,
 * namespace "/user". Apps join the room named by their package name; each room keeps its current
 * VOV status, which start(...) sets (emitting the kind's event to the room) and "getStatus" answers.
 * It answers the apps' time-sync requests ("ntp:client_sync" {t0}) with "ntp:server_sync"
 * {t0, t1 = its own time}; clockShift moves its clock for tests.
 */
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ControlServer {

    /** Each kind a person or a test can start (the status the app's getStatus switch reads) and the event that starts it. */
    public static final Map<String, String> EVENTS = new HashMap<>();
    static {
        EVENTS.put("idle", "endVov");
        EVENTS.put("cardSectionReady", "showCardSectionReady");
        EVENTS.put("cardSection", "startCardSection");
        EVENTS.put("vote", "startVote");
        EVENTS.put("vovNotice", "startVovNotice");
        EVENTS.put("video", "startVideo");
        EVENTS.put("url", "startUrl");
        EVENTS.put("startQuiz", "startQuiz");
        EVENTS.put("endQuiz", "endQuiz");
        EVENTS.put("resultQuiz", "resultQuiz");
        EVENTS.put("resultQuizSession", "resultQuizSession");
        EVENTS.put("vov", "startVov");
        EVENTS.put("jelly", "jelly");
    }

    private final SocketIOServer server;
    private final SocketIONamespace user;
    public final List<String> joinedRooms = new CopyOnWriteArrayList<>();
    /** How many getStatus requests have been answered, so a test can wait for a screen's answer. */
    public final AtomicInteger statusAnswers = new AtomicInteger();
    private final Map<String, Map<String, Object>> statuses = new ConcurrentHashMap<>();
    public volatile long clockShift;

    public ControlServer(int port) {
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        server = new SocketIOServer(configuration);
        user = server.addNamespace("/user");
        user.addEventListener("join:room", String.class, (client, data, ack) -> {
            String room = new Gson().fromJson(data, JsonObject.class).get("packageName").getAsString();
            client.joinRoom(room);
            statuses.putIfAbsent(room, Collections.singletonMap("status", "idle"));
            joinedRooms.add(data);
        });
        user.addEventListener("getStatus", Object.class, (client, data, ack) -> {
            for (String room : client.getAllRooms()) {
                if (statuses.containsKey(room)) client.sendEvent("getStatus", statuses.get(room));
            }
            statusAnswers.incrementAndGet();
        });
        user.addEventListener("ntp:client_sync", Map.class, (client, data, ack) -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("t0", data.get("t0"));
            answer.put("t1", System.currentTimeMillis() + clockShift);
            client.sendEvent("ntp:server_sync", answer);
        });
    }

    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public int getPort() {
        return server.getConfiguration().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** Forgets every room's status, so each room starts idle again. */
    public void reset() {
        statuses.clear();
    }

    /** Sends an event to every app connected to "/user". */
    public void emit(String event, Object... payload) {
        user.getBroadcastOperations().sendEvent(event, payload);
    }

    /**
     * Starts a kind of EVENTS ("idle" ends what runs) in one app room, or in every room when room is
     * null: the room's status becomes the payload plus "status", and the kind's event carries the payload.
     */
    public void start(String room, String kind, Map<String, ?> payload) {
        String event = EVENTS.get(kind);
        if (event == null) throw new IllegalArgumentException("unknown kind " + kind);
        Map<String, Object> status = new LinkedHashMap<>(payload);
        status.put("status", kind);
        for (String each : room != null ? Collections.singletonList(room) : new ArrayList<>(statuses.keySet())) {
            statuses.put(each, status);
            user.getRoomOperations(each).sendEvent(event, payload);
        }
    }

    /** The HTTP form of start (POST /control/&lt;kind&gt;?room=..., a JSON object as body). */
    @SuppressWarnings("unchecked")
    public void start(String room, String kind, String jsonBody) {
        Map<String, Object> payload = jsonBody == null || jsonBody.trim().isEmpty()
                ? new HashMap<>() : new Gson().fromJson(jsonBody, Map.class);
        start(room, kind, payload);
    }
}
