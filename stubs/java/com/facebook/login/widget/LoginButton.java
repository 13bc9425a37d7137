/* Stand-in for the Facebook SDK's login button (its login needs Facebook's app or site): a plain Button;
   a click signs in the stand-in account with the read permissions asked for and hands it to the registered callback on the main thread. */
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInAccount;

public class LoginButton extends Button {
    private List<String> readPermissions = Collections.emptyList();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }

    /**
     * The callbackManager argument is ignored. The SDK's button delivers its result through that
     * manager's onActivityResult, while this one posts it directly from performClick.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        if (callback != null) {
            final FacebookCallback<LoginResult> target = callback;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onSuccess(new LoginResult(new AccessToken(String.valueOf(StandInAccount.ID), readPermissions)));
                }
            });
        }
        return super.performClick();
    }
}
