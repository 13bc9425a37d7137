/*
 * Joins one event and moves the app to the screen the server's reply calls for. joinEvent shows a
 * loading dialog, picks the account or guest token, gets the Firebase messaging instance token and
 * subscribes to the event's topic. When that subscription task completes, whether or not it
 * succeeded, processAPIResult calls the join endpoint with the token. A 200 reply is cached by
 * CurrentEventInfoModel and saveResources, and its token level picks the next screen; other
 * replies reset the stored identity or close the screen. The dialog, prefs and tokens are fields
 * shared by all these callbacks.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityProfileInputForce;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventDetailModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Service.TimeSyncService;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParsingEvent {
    /**
     * Used for the dialog, preferences, toasts and intents; some reply paths cast it to Activity
     * for startActivityForResult and finish, so callers on those paths must pass an Activity.
     */
    Context context;
    Realm realm;
    LoadingDialog loadingDialog;
    SharedPreferenceUtil prefs;
    /**
     * Stays empty until the instance-ID task succeeds; it is written inside that callback and then
     * passed to processAPIResult.
     */
    String pushToken = "";
    String eventId;
    /**
     * Set in joinEvent and read later by processAPIResult, so joinEvent must run first.
     */
    String userToken = "";

    public ParsingEvent(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
        // Realm.init must run before a configuration is built. Setting the default here changes it
        // for every later Realm.getDefaultInstance() in the process, and
        // deleteRealmIfMigrationNeeded makes a schema version change discard the stored data
        // instead of migrating it.
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("cytaVioEvent")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
    }

    private String getPushToken() {
        return pushToken;
    }

    /**
     * Returns at once; the topic subscription, the optional chat connection and the join request
     * all run in chained callbacks that share this object's fields.
     */
    public void joinEvent() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setTitle("Loading...");
        // The dialog is shown only when not already showing, so a repeated call does not stack a
        // second show on the same instance.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        prefs = new SharedPreferenceUtil(context);
        // An empty account token falls back to the guest token, so the join is always sent with
        // one of the two stored tokens.
        if (!"".equals(prefs.getUserToken())) {
            userToken = prefs.getUserToken();
        } else {
            userToken = prefs.getGuestToken();
        }

        //get FCM push token
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // Only a successful token fetch goes on to subscribe and join; a failed fetch
                // leaves pushToken empty and the failure listener closes the dialog instead.
                if (task.isSuccessful()) {
                    pushToken = task.getResult().getToken();

                    // Subscribe to the event's push topic
                    FirebaseMessaging.getInstance().subscribeToTopic("cytavio_" + eventId)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        HashSet<String> topicList = new HashSet<>();

                                        // A non-empty stored set is reused so topics of earlier
                                        // events are kept; since it is a HashSet, adding a topic
                                        // already in it leaves it unchanged.
                                        if (prefs.getFCMTopicList() != null && prefs.getFCMTopicList().size() > 0) {
                                            topicList = prefs.getFCMTopicList();
                                            if (!topicList.contains("cytavio_" + eventId)) {
                                                topicList.add("cytavio_" + eventId);
                                            }
                                        } else {
                                            topicList.add("cytavio_" + eventId);
                                        }

                                        // Written back even when the set did not change.
                                        prefs.setFCMTopicList(topicList);
                                        // Chat connects only when its connection is closed and a
                                        // non-empty account ID is stored; the join below runs
                                        // whether or not this branch is taken.
                                        if (SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED && (prefs.getAccountId() != null && !"".equals(prefs.getAccountId()))) {
                                            SendBird.connect(prefs.getAccountId(), new SendBird.ConnectHandler() {
                                                @Override
                                                public void onConnected(User user, SendBirdException e) {
                                                    if (e == null) {
                                                        // The result of the name update is ignored, and the
                                                        // push registration below does not wait for it.
                                                        SendBird.updateCurrentUserInfo("" + prefs.getUserName(), null, new SendBird.UserInfoUpdateHandler() {
                                                            @Override
                                                            public void onUpdated(SendBirdException e) {

                                                            }
                                                        });
                                                        // Runs only after a connect with no error, because
                                                        // registering a push token needs a current chat
                                                        // user.
                                                        registerTokenToSendBird();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    // The join does not wait on the topic: a failed subscription
                                    // still joins, and the join's reply closes the loading dialog.
                                    processAPIResult(pushToken);
                                }
                            });
                }
                // Logged on every completion, so an empty value here means the token task did not
                // succeed.
                Log.e("pushToken", "" + pushToken);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The join is never attempted on this path; the user only sees a toast.
                Log.e("UserTokenFail", "" + e.getMessage());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, "Restart!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the instance token again instead of reading pushToken. A successful registration
     * marks chat push as active for this eventId in preferences, and any failure is ignored
     * without a message.
     */
    private void registerTokenToSendBird() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) return;
                SendBird.registerPushTokenForCurrentUser(task.getResult().getToken(), new SendBird.RegisterPushTokenWithStatusHandler() {
                    @Override
                    public void onRegistered(SendBird.PushTokenRegistrationStatus status, SendBirdException e) {
                        if (e == null) {
                            prefs.setChatPushActivated(eventId, true);
                            Log.e("registerInLobby", "Push");
                        }
                    }
                });
            }
        });
    }

    private void processAPIResult(String pushtoken) {
        try {
            // The token is URL-decoded before sending, so "a%3Ab" would go out as "a:b"; UTF-8 is
            // always supported by Java, so the catch only satisfies the checked exception.
            String pToken = URLDecoder.decode(pushtoken, "utf-8");
            RetrofitUtil.restAPIService.joinEvent(userToken, EtcUtil.getLocale(context), eventId, pToken, "android")
                    .enqueue(new Callback<EventDetailModel>() {
                        @Override
                        public void onResponse(Call<EventDetailModel> call, Response<EventDetailModel> response) {
                            // The shared event model is cleared and refilled, and preferences are
                            // saved, before any screen is started, so the next screen reads this
                            // event's data.
                            if (response.code() == 200) {
                                CurrentEventInfoModel.clear();
                                CurrentEventInfoModel.init(context, response.body().getEventInfoModel());
                                saveResources(response.body().getEventInfoModel());
                                // The level is lower-cased, so "EUser" matches "euser"; any other
                                // level matches no case, so no screen is started and the dialog
                                // stays open.
                                switch (response.body().getTokenLevel().toLowerCase()) {
                                    case "euser":
                                        // An event user's token goes to setUserEventToken, while a
                                        // guest's goes to setEventToken below.
                                        prefs.setUserEventToken(response.body().getToken());
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        // A non-null, non-empty list of profile keys sends the
                                        // user to profile input first, with request code 300, and
                                        // the result returns to the calling Activity.
                                        if (response.body().getEventInfoModel().getOption().getProfileKeys() != null && !response.body().getEventInfoModel().getOption().getProfileKeys().isEmpty()) {
                                            Intent intent = new Intent(context, ActivityProfileInputForce.class);
                                            ((Activity) context).startActivityForResult(intent, 300);
                                        } else {
                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            Intent intent = new Intent(context, ActivityMain.class);
                                            // NEW_TASK with CLEAR_TASK empties the back stack, so
                                            // Back from the main screen does not return to the
                                            // caller.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            context.startActivity(intent);
                                        }
                                        break;
                                    case "eguest":
                                        // When the event forces login, the guest's token is still
                                        // stored, and then login opens with request code 200 and
                                        // extras telling it the event and that it came from
                                        // "intro".
                                        if (response.body().getEventInfoModel().getOption().getForceLogin()) {
                                            prefs.setEventToken(response.body().getToken());
                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            Intent intent = new Intent(context, ActivityLogin.class);
                                            intent.putExtra("eventId", eventId);
                                            intent.putExtra("previousPage", "intro");
                                            ((Activity) context).startActivityForResult(intent, 200);
                                        } else {
                                            prefs.setEventToken(response.body().getToken());
                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            Intent intent = new Intent(context, ActivityMain.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            context.startActivity(intent);
                                        }
                                        break;
                                }
                            } else if (response.code() == 404) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(context, context.getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                tokenReset();
                            } else {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(context, context.getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                ((Activity) context).finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<EventDetailModel> call, Throwable t) {
                            // A network failure only closes the dialog and shows a toast; the user
                            // stays on the current screen with nothing reset.
                            Log.e("JoinEventErr", t.getMessage() + "");
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(context, context.getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored event ID and both tokens before starting the intro screen on a cleared
     * task, so the intro screen starts with no stored identity.
     */
    private void tokenReset() {
        prefs.setEventId("");
        prefs.setUserToken("");
        prefs.setGuestToken("");
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent(context, ActivityIntro.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies the joined event's details into preferences. Each colour prefers its specific field
     * and falls back to a general one when that is null: bgColor falls back to color1, keyColor to
     * color2, the three text colours to textColor and both status colours to statusTextColor.
     */
    private void saveResources(EventInfoModel data) {
        prefs.setEventId(data.getId());
        prefs.setEventName(data.getName());
        prefs.setHeaderImg(data.getEventResourceModel().getHeaderBackgroundImg());
        prefs.setLogoImg(data.getEventResourceModel().getLogoImg());
        prefs.setThumbnailImg(data.getThumbnailUrl());
        if (data.getEventResourceModel().getBgColor() != null) {
            prefs.setBgColor(data.getEventResourceModel().getBgColor());
        } else {
            prefs.setBgColor(data.getEventResourceModel().getColor1());
        }
        if (data.getEventResourceModel().getKeyColor() != null) {
            prefs.setKeyColor(data.getEventResourceModel().getKeyColor());
        } else {
            prefs.setKeyColor(data.getEventResourceModel().getColor2());
        }

        if (data.getEventResourceModel().getBgTextColor() != null) {
            prefs.setBgTextColor(data.getEventResourceModel().getBgTextColor());
        } else {
            prefs.setBgTextColor(data.getEventResourceModel().getTextColor());
        }

        if (data.getEventResourceModel().getKeyTextColor() != null) {
            prefs.setKeyTextColor(data.getEventResourceModel().getKeyTextColor());
        } else {
            prefs.setKeyTextColor(data.getEventResourceModel().getTextColor());
        }

        if (data.getEventResourceModel().getHeaderTextColor() != null) {
            prefs.setHeaderTextColor(data.getEventResourceModel().getHeaderTextColor());
        } else {
            prefs.setHeaderTextColor(data.getEventResourceModel().getTextColor());
        }
        if (data.getEventResourceModel().getStatusTextColorBg() != null) {
            prefs.setStatusTextColorBg(data.getEventResourceModel().getStatusTextColorBg());
        } else {
            prefs.setStatusTextColorBg(data.getEventResourceModel().getStatusTextColor());
        }
        if (data.getEventResourceModel().getStatusTextColorHd() != null) {
            prefs.setstatusTextColorHd(data.getEventResourceModel().getStatusTextColorHd());
        } else {
            prefs.setstatusTextColorHd(data.getEventResourceModel().getStatusTextColor());
        }


        prefs.setAdEnabled(data.getOption().getEnableAD());
        prefs.setControlServer(data.getControlServer());
        prefs.setTimeZone(data.getTimezone());
        // A null or empty chat ID is stored as null, so readers need to test only for null.
        if (data.getSendBirdId() != null && !"".equals(data.getSendBirdId())) {
            prefs.setSendBirdId(data.getSendBirdId());
        } else {
            prefs.setSendBirdId(null);
        }
        // Runs after the control server is saved, so the socket setup and the time-sync service
        // start with this event's values.
        SettingSocket.getInstance(context).setSocketInfo(data.getControlServer());
        context.startService(new Intent(context, TimeSyncService.class));
    }
}
