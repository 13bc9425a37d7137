/*
 * Keeps one Socket.IO client connection per process to a control server's "/user" namespace and
 * turns the server's named events into listener callbacks. A caller stores the server address with
 * setSocketInfo, which opens the connection, and checkConnect reopens it whenever the socket is
 * missing or not connected. Each incoming event name maps to one of ActivityBase's VOV_* codes and
 * goes to the one registered OnReceiveSocketListener, while "ntp:server_sync" goes to the
 * OnTimeSyncListener. Handlers read the listener fields when an event arrives, so listeners may be
 * set before or after connecting.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

import java.net.URISyntaxException;

public class SettingSocket {

    /**
     * Used only by the connect handler, which reads the package name to send with "join:room".
     */
    private Context mContext;

    private Socket socket;

    /**
     * Created by the first getInstance call; every later call returns it and ignores the context
     * it is given.
     */
    private static SettingSocket instance;

    private static String controlServerIP;

    private OnReceiveSocketListener onReceiveSocketListener;
    private OnTimeSyncListener onTimeSyncListener;

    /**
     * These codes share values: 0 is both CONNECT and IDLE, and 1 is both DISCONNECT and
     * CARD_SECTION_READY, so comparing status alone cannot tell such pairs apart.
     */
    public static final int STATUS_CONNECT = 0;
    public static final int STATUS_DISCONNECT = 1;
    public static final int STATUS_CARD_SECTION_READY = 1;
    public static final int STATUS_CARD_SECTION = 2;
    public static final int STATUS_VOTE = 3;
    public static final int STATUS_NOTICE = 4;
    public static final int STATUS_VIDEO = 5;
    public static final int STATUS_URL = 6;
    public static final int STATUS_QUIZ_START = 7;
    public static final int STATUS_QUIZ_END = 8;
    public static final int STATUS_QUIZ_RESULT = 9;
    public static final int STATUS_QUIZ_SESSION_RESULT = 10;
    public static final int STATUS_VOV_ETC = 11;
    public static final int STATUS_VOV_JELLY = 12;
    public static final int STATUS_IDLE = 0;

    /**
     * Public and static. In this class only the connect handler writes it, each time setting it to
     * STATUS_CONNECT.
     */
    public static int status = STATUS_CONNECT;

    /**
     * The type is one of ActivityBase's VOV_* types. For "showCardSectionReady" and "endVov" args
     * is null; otherwise it is the raw event arguments.
     */
    public interface OnReceiveSocketListener{
        void onCallVOV(int type,Object... args);
    }

    /**
     * Receives the raw, non-null arguments of the "ntp:server_sync" event.
     */
    public interface OnTimeSyncListener{
        void onTimeSync(Object ...args);
    }

    public static SettingSocket getInstance(Context context) {
        if (instance == null) {
            instance = new SettingSocket(context);
        }
        return instance;
    }

    private SettingSocket(Context context) {
        this.mContext = context;
    }

    /**
     * The address is stored even when it is null, but a connection starts only for a non-null one.
     * Each such call builds a new socket and disconnects the one it replaces.
     */
    public void setSocketInfo(String ip) {
        controlServerIP = ip;
        if(controlServerIP!=null){
            connectSocket();
        }
    }

    public void setOnReceiveSocketListener(OnReceiveSocketListener onReceiveSocketListener){
        this.onReceiveSocketListener = onReceiveSocketListener;
    }

    public void setOnTimeSyncListener(OnTimeSyncListener onTimeSyncListener){
        this.onTimeSyncListener = onTimeSyncListener;
    }

    /**
     * Returns null until the first connectSocket call has assigned a socket.
     */
    public Socket getSocket(){
        return socket;
    }

    /**
     * Rebuilds the socket when none exists or the current one is not connected, then returns
     * whatever socket field results.
     */
    public Socket checkConnect(){
        if(socket == null || !socket.connected()){
            connectSocket();
        }
        return this.socket;
    }
    private void connectSocket() {
        try {
            String ip = "http://"+controlServerIP+"/user";
            Log.d("cytaVioSocket","Start Socket to "+ip);

            IO.Options opts = new IO.Options();
            opts.reconnection = true;
            // forceNew gives this socket its own Manager rather than a cached one for the same
            // host, so the socket disconnected above cannot be shared with the new one.
            opts.forceNew = true;
            // Limits transports to WebSocket, so engine.io never starts with HTTP long polling.
            opts.transports = new String[] { WebSocket.NAME };
            // The socket it replaces leaves first, so the app joins the room once.
            if(socket != null) {
                socket.disconnect();
            }
            // IO.socket may throw URISyntaxException. In that case the field keeps the old, now
            // disconnected socket, and a later checkConnect tries again.
            socket = IO.socket(ip, opts);
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    // Also runs after each automatic reconnect, so the join below is sent again
                    // every time the link comes back.
                    status = STATUS_CONNECT;
                    Log.d("cytaVioSocket","Connect!! Connection is "+socket.connected());
                    JsonObject connectJson = new JsonObject();
                    connectJson.addProperty("packageName",mContext.getPackageName());
                    socket.emit("join:room",connectJson);
                }

            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    // Only logs; status is left as it was.
                    Log.d("cytaVioSocket", "Disconnect...");

                }
            }).on("showCardSectionReady", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Only the listener is checked here, and it gets null args because this event
                    // carries no payload that is passed on.
                    if(onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_CARD_SECTION_READY, (Object[]) null);
                }
            }).on("startCardSection", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    Log.e("cardSection", "hello?");
                    // Like the handlers below, this one forwards the event only when there is both
                    // an args array and a listener. Otherwise the event is dropped.
                    if(args != null && onReceiveSocketListener != null) {
                        Log.e("!!", "??");
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_CARD_SECTION_MAIN, args);
                    }

                }
            }).on("startVovNotice", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_NOTICE, args);
                }
            }).on("startVote", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_VOTE, args);
                }
            }).on("startVideo", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_VIDEO, args);
                }
            }).on("startUrl", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_URL, args);
                }
            }).on("startQuiz", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_QUIZ_START, args);
                }
            }).on("endQuiz", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_QUIZ_END, args);
                }
            }).on("resultQuiz", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_QUIZ_RESULT, args);
                }
            }).on("resultQuizSession", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_QUIZ_SESSION_RESULT, args);
                }
            }).on("getStatus", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Forwards the server's status query to the listener as VOV_GET_STATUS with
                    // its raw args.
                    if(args != null && onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_GET_STATUS, args);
                }
            }).on("endVov", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Like "showCardSectionReady", this sends null args and checks only the
                    // listener.
                    if(onReceiveSocketListener != null)
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_END, (Object[]) null);
                }
            }).on("ntp:server_sync", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Time-sync payloads skip the VOV listener and go only to onTimeSyncListener.
                    if(args != null && onTimeSyncListener != null)
                        onTimeSyncListener.onTimeSync(args);
                }
            }).on("message", new Emitter.Listener() {
                // Registered, but its body is empty, so "message" events are received and ignored.
                @Override
                public void call(Object... args) {
                }
            }).on("startVov", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("startVOV","Start");
                    // Maps "startVov" to VOV_ETC rather than to a type of its own.
                    if(args != null && onReceiveSocketListener != null){
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_ETC,args);
                    }
                }
            }).on("jelly", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("jelly","Start");
                    if(args != null && onReceiveSocketListener != null){
                        onReceiveSocketListener.onCallVOV(ActivityBase.VOV_JELLY,args);
                    }
                }
            });

            // Called only after every handler is registered, so no early event arrives with no
            // handler.
            socket.connect();

        } catch (URISyntaxException e) {
            // On a bad URI only the stack trace is printed; no connection is made, and the caller
            // is not told.
            e.printStackTrace();
        }
    }
}
