/*
 * Stand-in for the app's socket.io control server (it can't be had): netty-socketio on loopback,
 * namespace "/user". It records the rooms that apps join and emits events with their payloads to
 * the connected apps. It answers the apps' time-sync requests ("ntp:client_sync" {t0}) with
 * "ntp:server_sync" {t0, t1 = its own time}; clockShift moves its clock for tests.
 */
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlServer {

    private final SocketIOServer server;
    private final SocketIONamespace user;
    public final List<String> joinedRooms = new CopyOnWriteArrayList<>();
    public volatile long clockShift;

    public ControlServer(int port) {
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        server = new SocketIOServer(configuration);
        user = server.addNamespace("/user");
        user.addEventListener("join:room", String.class, (client, data, ack) -> joinedRooms.add(data));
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

    /** Sends an event to every app connected to "/user". */
    public void emit(String event, Object... payload) {
        user.getBroadcastOperations().sendEvent(event, payload);
    }

    public static void main(String[] args) throws IOException {
        ControlServer controlServer = new ControlServer(args.length > 0 ? Integer.parseInt(args[0]) : freePort());
        controlServer.start();
        System.out.println("control server on 127.0.0.1:" + controlServer.getPort());
    }
}
