/*
 * Runs a repeating sync loop on the main thread's Handler for as long as the service lives.
 * onCreate registers the service as SettingSocket's time-sync listener, and onDestroy clears that
 * listener and stops the loop. Sending and answering are decoupled: requestSync only emits, and
 * onTimeSync handles whichever answer comes back.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.SettingModule;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SettingSocket;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Socket;

/**
 * Keeps SettingModule's offset in step with the control server's clock while an event is open.
 * Every minute it sends "ntp:client_sync" with its time t0; the server answers "ntp:server_sync"
 * with t0 and its own time t1. The offset is the server's time less the device's, taking the
 * server's answer to be half the round trip old: server time = System.currentTimeMillis() + offset.
 */
public class TimeSyncService extends Service implements SettingSocket.OnTimeSyncListener {

    private static final long SYNC_INTERVAL = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sends one request and then posts itself again, so requests go out every SYNC_INTERVAL until
     * removeCallbacks stops them.
     */
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            requestSync();
            handler.postDelayed(this, SYNC_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        SettingSocket.getInstance(getApplicationContext()).setOnTimeSyncListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from stacking several loops that would each
        // send every minute.
        handler.removeCallbacks(sync);
        sync.run();
        return START_NOT_STICKY;
    }

    private void requestSync() {
        Socket socket = SettingSocket.getInstance(getApplicationContext()).getSocket();
        // With no socket yet, this round is skipped. The loop still posts itself again, so the
        // next minute tries again.
        if (socket == null) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("t0", System.currentTimeMillis());
            socket.emit("ntp:client_sync", request);
        } catch (JSONException e) {
            Log.e("TimeSync", "request", e);
        }
    }

    @Override
    public void onTimeSync(Object... args) {
        try {
            JSONObject answer = (JSONObject) args[0];
            long now = System.currentTimeMillis();
            long t0 = answer.getLong("t0");
            long t1 = answer.getLong("t1");
            // Example: t0 = 1000, the answer arrives at now = 1200, and the server sent t1 = 1600.
            // Half the 200 ms round trip is 100, so the server's clock now reads 1700 and the
            // offset is 1700 - 1200 = 500.
            SettingModule.getInstance().setOffset(t1 + (now - t0) / 2 - now);
        } catch (JSONException e) {
            Log.e("TimeSync", "answer", e);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sync);
        SettingSocket.getInstance(getApplicationContext()).setOnTimeSyncListener(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
