/* Stand-in for the Kakao SDK's Session (Kakao login needs KakaoTalk or Kakao's site): opening it signs in
   the stand-in account at once, without another activity, and tells the callbacks on the main thread. */
package com.kakao.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public final class Session {
    private static final Session CURRENT = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private boolean opened;

    private Session() {
    }

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Always false; Kakao's returns true for results of its own login activity.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens the session with the first login type the adapter allows. */
    public void open() {
        final KakaoAdapter adapter = KakaoSDK.getAdapter();
        opened = adapter != null && adapter.getSessionConfig().getAuthTypes().length > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                    if (opened) {
                        callback.onSessionOpened();
                    } else {
                        callback.onSessionOpenFailed(new KakaoException(adapter == null
                                ? "KakaoSDK is not initialized" : "no login type allowed"));
                    }
                }
            }
        });
    }
}
