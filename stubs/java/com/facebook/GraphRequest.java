/* Stand-in for the Facebook SDK's GraphRequest (the Graph API is not reachable here): a "me" request
   answers, on the main thread, with the profile of the stand-in account that the token was given for
   (its email only if that permission was asked for). */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInAccount;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Returns nothing, where the SDK's executeAsync returns a GraphRequestAsyncTask, and it builds
     * the answer locally without any request.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.getUserId());
            if (String.valueOf(StandInAccount.ID).equals(accessToken.getUserId())) {
                me.put("name", StandInAccount.NAME);
                if (accessToken.getPermissions().contains("email")) {
                    me.put("email", StandInAccount.EMAIL);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
