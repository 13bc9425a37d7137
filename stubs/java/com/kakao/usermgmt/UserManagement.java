/* Stand-in for the Kakao SDK's UserManagement (Kakao's user API is not reachable here): "me" answers, on
   the main thread, with the stand-in account's fields that were asked for, once the session is open. */
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;

import java.util.List;

import standin.StandInAccount;

public final class UserManagement {
    private static final UserManagement INSTANCE = new UserManagement();

    private UserManagement() {
    }

    public static UserManagement getInstance() {
        return INSTANCE;
    }

    public void me(final List<String> keys, final MeV2ResponseCallback callback) {
        // Never calls onFailure; Kakao's does for network and server errors.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!Session.getCurrentSession().isOpened()) {
                    callback.onSessionClosed(new ErrorResult("session is closed"));
                    return;
                }
                String nickname = keys.contains("properties.nickname") ? StandInAccount.NAME : null;
                String email = keys.contains("kakao_account.email") ? StandInAccount.EMAIL : null;
                callback.onSuccess(new MeV2Response(StandInAccount.ID, nickname, StandInAccount.EMAIL, email));
            }
        });
    }
}
