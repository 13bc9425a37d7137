/*
 * Base activity that keeps whatever screen is in front in step with a live socket session and
 * shows short feedback popups. In onCreate and onResume it registers a socket listener, and on
 * resume it emits getStatus. Replies and pushed events go through onCallVOV to startVOVActivity,
 * which opens the matching VOV screen. The static SettingSocket.status and a stored event id stop
 * the same screen from opening twice. Jelly popups run loadJellyData, then setJellyPopupView, then
 * a user tap, then sendJellyPoint, all sharing the jellyResponseModel field. Preferences record
 * completed votes, the last VOV event id and answered jelly ids.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovCardReady;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovCardSection;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovImage;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovQuiz;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovQuizResult;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovQuizSResult;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovQuizWait;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovText;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovURL;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovVideoView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovVote;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV.ActivityVovWebView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.SuggestDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.SettingModule;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.Jelly.JellyResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Service.TimeSyncService;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SettingSocket;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.net.HttpURLConnection;

import io.socket.client.Socket;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SuggestDialog.SendJellyPointListener so the dialog can report a cancel back here,
 * where cancelJelly turns it into a point submission.
 */
public class ActivityBase extends AppCompatActivity implements SuggestDialog.SendJellyPointListener {
    /**
     * Socket from the SettingSocket singleton; replaced in onResume by whatever checkConnect
     * returns, and disconnected in onDestroy only by the main activity.
     */
    private Socket mSocket;
    /**
     * Created once per activity in onCreate and registered again in every onResume, so the
     * activity that last resumed is the one handing its listener to SettingSocket.
     */
    private SettingSocket.OnReceiveSocketListener listener;

    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Replaced by makeSuggestDialog before each jelly popup, so any reference to it must be read
     * again after that call.
     */
    private SuggestDialog suggestDialog;

    /**
     * Filled only by a successful loadJellyData; sendJellyPoint, setThumbnail and
     * setJellyPopupView all read it, so they are only valid after that response has arrived.
     */
    private JellyResponseModel jellyResponseModel;

    // 소켓 정보
    public static final int VOV_END = 10;               // Main 화면
    /**
     * These codes serve twice: as the socketType handed to onCallVOV and as the selector
     * startVOVActivity switches on. A VOV_GET_STATUS reply is turned into one of the other codes
     * by its status string.
     */
    public static final int VOV_VOTE = 2;               // 투표
    public static final int VOV_NOTICE = 3;             // 공지사항
    public static final int VOV_URL = 5;                // URL
    public static final int VOV_VIDEO = 4;              // Video
    public static final int VOV_CARD_SECTION_READY = 0; // Card 준비
    public static final int VOV_CARD_SECTION_MAIN = 1;  // Card
    public static final int VOV_QUIZ_START = 6;         // startQuiz
    public static final int VOV_QUIZ_END = 7;           // endQuiz
    public static final int VOV_QUIZ_RESULT = 8;        // resultQuiz
    public static final int VOV_QUIZ_SESSION_RESULT = 9;// resultQuizSession - 퀴즈 마지막 결과보기
    public static final int VOV_GET_STATUS = 11;        // getStatus 후 vov message 받으면 출력
    public static final int VOV_ETC = 12;               // vov
    public static final int VOV_JELLY = 13;             // 제리

    /**
     * 제리 관련 변수
     */
    public static final int JELLY_POPUP = 6;
    /**
     * Milliseconds the thank-you image stays visible before the point request is sent; the success
     * callback of that request then closes the dialog.
     */
    public static final int JELLY_MESSAGE_TIME = 500;
    /**
     * Point value sent when the board card is tapped, in place of the 1 or 0 used by the
     * satisfaction buttons.
     */
    public static final int JELLY_VALUE_ANYTHING = 99;

    /**
     * 엑티비티 정의 변수
     */
    public static final int ACTIVITY_MAIN = 0;
    /**
     * Compared with activity_type. An ACTIVITY_VOV screen finishes itself when a new VOV screen
     * replaces it or the session ends, and only ACTIVITY_MAIN tears down the socket and services
     * in onDestroy.
     */
    public static final int ACTIVITY_SET_SEAT = 1;
    public static final int ACTIVITY_POPUP = 2;
    public static final int ACTIVITY_VOD = 3;
    public static final int ACTIVITY_LOGIN = 4;
    public static final int ACTIVITY_VOV = 5;
    /**
     * True between onPause and onResume; while it is set, the listener handles nothing but
     * VOV_END.
     */
    public boolean isSleep;

    /**
     * An int field, so it is 0 unless assigned, and 0 equals ACTIVITY_MAIN.
     */
    public int activity_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // If the super call throws, the activity is asked to finish, but the setup below still
        // runs, so the listener and dialog are created anyway.
        try { super.onCreate(savedInstanceState); } catch(Exception e) { finish(); }

        // Any IllegalStateException from the orientation request is swallowed so that setup
        // continues in the current orientation.
        try { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
        catch(IllegalStateException e) { }

        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        // Built before the listener exists because several listener branches call
        // suggestDialog.isShowing() unconditionally.
        makeSuggestDialog();

        isSleep = false;

        mSocket = SettingSocket.getInstance(this).getSocket();

        // Parses the payload first, then chooses one of two paths: while awake, each socketType is
        // dispatched; while paused, only the end-of-session case is acted on.
        listener = new SettingSocket.OnReceiveSocketListener() {

            @Override
            public void onCallVOV(int socketType, Object...args) {
                Log.e("CallVOV", "in Listener" + socketType);
                JsonObject jsonObject = null;
                // Only the first argument is read. A parse failure or a non-object JSON value
                // fails the cast inside the try, so jsonObject stays null and each later branch
                // sees the null case.
                if (args != null && args.length > 0 && !"".equals(args[0].toString())) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        jsonObject = (JsonObject) jsonParser.parse(args[0].toString());
                        Log.e("jsonObject", jsonObject + "");
                    } catch (Exception e) {
                        Log.e("ErrorVOV", e.getMessage() + "");
                    }
                }
                // Events that arrive while the activity is paused are dropped. onResume emits
                // getStatus again, so the current state is fetched anew on return.
                if(!isSleep) {
                    switch (socketType) {
                        case VOV_GET_STATUS:
                            // A status reply with no usable body cannot be mapped to a screen, so
                            // it is ignored.
                            if(jsonObject == null) {
                                return;
                            }
                            String status = jsonObject.get("status").getAsString();

                            Log.w("VOV_STATUS", status);
                            // Each case changes SettingSocket.status and opens a screen only when
                            // the status differs from the one stored. A repeated getStatus reply,
                            // for example "vote" while status is already STATUS_VOTE, therefore
                            // does nothing.
                            switch (status) {
                                // Returning to idle closes a VOV screen and any open popup, but a
                                // non-VOV activity stays where it is.
                                case "idle":
                                    if (SettingSocket.status != SettingSocket.STATUS_IDLE) {
                                        SettingSocket.status = SettingSocket.STATUS_IDLE;
                                        if (activity_type == ACTIVITY_VOV) {
                                            finish();
                                        }
                                        if (suggestDialog.isShowing()) {
                                            suggestDialog.dismiss();
                                        }
                                    }
                                    break;

                                case "cardSectionReady":
                                    if (SettingSocket.status != SettingSocket.STATUS_CARD_SECTION_READY) {
                                        SettingSocket.status = SettingSocket.STATUS_CARD_SECTION_READY;
                                        Log.e("ready", "cardSection");

                                        startVOVActivity(ActivityBase.VOV_CARD_SECTION_READY, jsonObject);

                                    }
                                    break;

                                case "cardSection":
                                    if (SettingSocket.status != SettingSocket.STATUS_CARD_SECTION) {
                                        SettingSocket.status = SettingSocket.STATUS_CARD_SECTION;

                                        startVOVActivity(ActivityBase.VOV_CARD_SECTION_MAIN, jsonObject);

                                    }
                                    break;

                                case "vote":
                                    if (SettingSocket.status != SettingSocket.STATUS_VOTE) {
                                        SettingSocket.status = SettingSocket.STATUS_VOTE;

                                        startVOVActivity(ActivityBase.VOV_VOTE, jsonObject);

                                    }
                                    break;

                                case "vovNotice":
                                    if (SettingSocket.status != SettingSocket.STATUS_NOTICE) {
                                        SettingSocket.status = SettingSocket.STATUS_NOTICE;

                                        startVOVActivity(ActivityBase.VOV_NOTICE, jsonObject);

                                    }
                                    break;

                                case "video":
                                    if (SettingSocket.status != SettingSocket.STATUS_VIDEO) {
                                        SettingSocket.status = SettingSocket.STATUS_VIDEO;

                                        startVOVActivity(ActivityBase.VOV_VIDEO, jsonObject);

                                    }
                                    break;

                                case "url":
                                    if (SettingSocket.status != SettingSocket.STATUS_URL) {
                                        SettingSocket.status = SettingSocket.STATUS_URL;

                                        startVOVActivity(ActivityBase.VOV_URL, jsonObject);

                                    }
                                    break;

                                case "startQuiz":
                                    if (SettingSocket.status != SettingSocket.STATUS_QUIZ_START) {
                                        SettingSocket.status = SettingSocket.STATUS_QUIZ_START;

                                        startVOVActivity(ActivityBase.VOV_QUIZ_START, jsonObject);

                                    }
                                    break;

                                case "endQuiz":
                                    if (SettingSocket.status != SettingSocket.STATUS_QUIZ_END) {
                                        SettingSocket.status = SettingSocket.STATUS_QUIZ_END;

                                        startVOVActivity(ActivityBase.VOV_QUIZ_END, jsonObject);

                                    }
                                    break;

                                case "resultQuiz":
                                    if (SettingSocket.status != SettingSocket.STATUS_QUIZ_RESULT) {
                                        SettingSocket.status = SettingSocket.STATUS_QUIZ_RESULT;

                                        startVOVActivity(ActivityBase.VOV_QUIZ_RESULT, jsonObject);
                                    }
                                    break;

                                case "resultQuizSession":
                                    if(SettingSocket.status != SettingSocket.STATUS_QUIZ_SESSION_RESULT) {
                                        SettingSocket.status = SettingSocket.STATUS_QUIZ_SESSION_RESULT;

                                        startVOVActivity(ActivityBase.VOV_QUIZ_SESSION_RESULT, jsonObject);

                                    }
                                    break;

                                case "vov":
                                    if (SettingSocket.status != SettingSocket.STATUS_VOV_ETC) {
                                        SettingSocket.status = SettingSocket.STATUS_VOV_ETC;

                                        startVOVActivity(ActivityBase.VOV_ETC, jsonObject);

                                    }
                                    break;

                                //제리
                                case "jelly":
                                    if (SettingSocket.status != SettingSocket.STATUS_VOV_JELLY) {
                                        SettingSocket.status = SettingSocket.STATUS_VOV_JELLY;
                                        Log.e("ready", "jelly");

                                        if (suggestDialog.isShowing()) {
                                            suggestDialog.dismiss();
                                        }

                                        startVOVActivity(ActivityBase.VOV_JELLY, jsonObject);
                                    }
                                    break;
                            }
                            break;
                        // The session has ended. A VOV screen finishes itself; any other activity
                        // only closes its popup.
                        case VOV_END:
                            if (activity_type == ACTIVITY_VOV) {
                                finish();
                                if (suggestDialog.isShowing()) {
                                    suggestDialog.dismiss();
                                }
                            } else if (suggestDialog.isShowing()) {
                                suggestDialog.dismiss();
                            }
                            break;

                        // Any other pushed socketType is passed straight to startVOVActivity
                        // without touching SettingSocket.status here; startVOVActivity sets it
                        // itself for the codes it knows.
                        default:
                            startVOVActivity(socketType, jsonObject);
                            break;
                    }
                } else {
                    // While paused, an end event still closes a VOV screen and its popup, so the
                    // user does not come back to a finished session.
                    if(socketType == VOV_END && activity_type == ACTIVITY_VOV) {
                        finish();
                        if (suggestDialog.isShowing()) {
                            suggestDialog.dismiss();
                        }
                    } else if(socketType == VOV_END && suggestDialog.isShowing()) {
                        suggestDialog.dismiss();
                    }
                }
            }
        };

        // First registration; onResume registers the same listener again each time the activity
        // returns to the front.
        SettingSocket.getInstance(this).setOnReceiveSocketListener(listener);
    }

    /**
     * Closes any dialog still showing and builds a fresh one that cannot be dismissed by back
     * press or an outside touch, so the popup ends only through its own buttons and callbacks.
     */
    private void makeSuggestDialog() {
        if(suggestDialog != null) {
            if(suggestDialog.isShowing()) {
                suggestDialog.dismiss();
            }
        }
        suggestDialog = new SuggestDialog(this);
        suggestDialog.getWindow().getAttributes().windowAnimations = R.style.SuggestDialogAnimation;
        suggestDialog.setCancelable(false);
        suggestDialog.setCanceledOnTouchOutside(false);
        suggestDialog.setSendJellyPointListener(this);
    }

    /**
     * Fetches the jelly definition for the given layout type with the stored event token and
     * locale. A 200 response is kept in jellyResponseModel. If its id is already the stored
     * answered jelly id, the popup is not shown and any open one is closed. Failures and other
     * status codes are ignored silently.
     */
    private void loadJellyData(String layoutType, String jellyType) {
        Log.e("jellyData", "load...");
        String token;
        if(!"".equals(sharedPreferenceUtil.getUserEventToken())) {
            token = sharedPreferenceUtil.getUserEventToken();
        } else {
            token = "";
        }

        Call<JellyResponseModel> getJellyDataCall = RetrofitUtil.restAPIService.loadJellyData(token, EtcUtil.getLocale(this), layoutType);
        getJellyDataCall.enqueue(new Callback<JellyResponseModel>() {
            @Override
            public void onResponse(Call<JellyResponseModel> call, Response<JellyResponseModel> response) {
                if(response.code() == HttpURLConnection.HTTP_OK) {
                    jellyResponseModel = response.body();
                    // sendJellyPoint stores the id after a successful submission, so the same
                    // jelly is not offered again once answered or cancelled.
                    if(!sharedPreferenceUtil.getJellyId().equals(jellyResponseModel.getResult().getId())) {
                        setJellyPopupView(jellyType);
                    } else {
                        Log.e("alreadyCheck", jellyResponseModel.getResult().getId() + "");
                        if(suggestDialog.isShowing()) {
                            suggestDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JellyResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Posts the chosen value for the current jellyResponseModel id. Callers pass 1, 0,
     * JELLY_VALUE_ANYTHING or -1. A failed or non-200 post leaves the dialog open and the id
     * unrecorded.
     */
    private void sendJellyPoint(final int value) {
        Call<ResponseBody> postJellyCall = RetrofitUtil.restAPIService.postJellyData(sharedPreferenceUtil.getUserEventToken(), EtcUtil.getLocale(this),
                jellyResponseModel.getResult().getId(), value);
        postJellyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code() == HttpURLConnection.HTTP_OK) {
                    // Dismissed here and not at tap time, so the thank-you image stays until the
                    // server has accepted the point.
                    suggestDialog.dismiss();
                    suggestDialog.setJellyMsgVisibility(false);
                    sharedPreferenceUtil.setJellyId(jellyResponseModel.getResult().getId());
                    // When the jelly carries a session id, the pair is stored and the main
                    // activity is brought forward. REORDER_TO_FRONT reuses an instance already in
                    // the task instead of creating one.
                    if(jellyResponseModel.getResult().getSessionId() != null && !"".equals(jellyResponseModel.getResult().getSessionId())) {
                        sharedPreferenceUtil.setJellySessionId(jellyResponseModel.getResult().getId(), jellyResponseModel.getResult().getSessionId());

                        Intent jelly = new Intent(ActivityBase.this, ActivityMain.class);
                        jelly.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(jelly);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the jelly thumbnail cropped to a circle, falling back to the bundled logo when the URL
     * is null or empty, so the image view is never left without content.
     */
    private void setThumbnail(ImageView thumbnail) {
        // thumbnail image load
        if(jellyResponseModel.getResult().getData().getThumbUrl() != null && !"".equals(jellyResponseModel.getResult().getData().getThumbUrl())) {
            Glide.with(this)
                    .load(jellyResponseModel.getResult().getData().getThumbUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(thumbnail);
        } else {
            Glide.with(this)
                    .load(R.drawable.cytavio_logo_in_version_page)
                    .apply(new RequestOptions().circleCrop())
                    .into(thumbnail);
        }
    }

    /**
     * Fetches the user profile, builds the popup body for the jelly type, and then shows it in a
     * new dialog. Unknown types return before the dialog is touched. Failures are ignored, so no
     * popup appears.
     */
    private void setJellyPopupView(final String jellyType) {
        Call<ProfileResponseModel> getProfileCall = RetrofitUtil.restAPIService.getProfile(sharedPreferenceUtil.getUserEventToken(), EtcUtil.getLocale(this));
        getProfileCall.enqueue(new Callback<ProfileResponseModel>() {
            @Override
            public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {
                if(response.code() == HttpURLConnection.HTTP_OK) {
                    ProfileResponseModel profileResponseModel = response.body();
                    // String.valueOf turns a null name into the text "null" rather than failing
                    // when the title is built.
                    final String userName = String.valueOf(profileResponseModel.getResult().getName());
                    Log.e("userName", userName + "");

                    View jellyView = null;
                    View.OnClickListener listener = null;
                    switch (jellyType) {
                        // Two-button layout. Its click listener is built here but attached only
                        // after the dialog is shown, in the second switch below.
                        case "satisfaction":
                            jellyView = LayoutInflater.from(ActivityBase.this).inflate(R.layout.dialog_suggest_two_btn, null, false);
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int id = v.getId();
                                    switch (id) {
                                        // The same handling for both buttons: show the thank-you
                                        // image, then after JELLY_MESSAGE_TIME send 1 for
                                        // satisfied or 0 for unsatisfied.
                                        case R.id.satisfactionRelative:
                                            suggestDialog.setJellyMessage(R.drawable.suggest_dialog_thank);
                                            suggestDialog.setJellyMsgVisibility(true);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sendJellyPoint(1);
                                                }
                                            }, JELLY_MESSAGE_TIME);

                                            break;
                                        case R.id.unSatisfactionRelative:
                                            suggestDialog.setJellyMessage(R.drawable.suggest_dialog_thank);
                                            suggestDialog.setJellyMsgVisibility(true);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sendJellyPoint(0);
                                                }
                                            }, JELLY_MESSAGE_TIME);

                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            break;
                        // Card layout filled from the jelly data; the whole card is one tap target
                        // and is wired right away, not after show.
                        case "board":
                            jellyView = LayoutInflater.from(ActivityBase.this).inflate(R.layout.dialog_suggest_card, null, false);

                            LinearLayout linearLayout = jellyView.findViewById(R.id.suggestCardLinear);
                            TextView expoTitle = jellyView.findViewById(R.id.suggestCardMenuTitle);
                            TextView title = jellyView.findViewById(R.id.suggestCardTitle);
                            TextView viewCount = jellyView.findViewById(R.id.suggestCardViewCountTxt);
                            ImageView cardThumbnail = jellyView.findViewById(R.id.suggestCardThumbnail);
                            ImageView viewCountImg = jellyView.findViewById(R.id.suggestCardPeopleImg);

                            expoTitle.setText(jellyResponseModel.getResult().getData().getMenuTitle());
                            title.setText(jellyResponseModel.getResult().getData().getTitle());
                            viewCount.setText(String.valueOf(jellyResponseModel.getResult().getData().getViewCount()));

                            setThumbnail(cardThumbnail);

                            // The people icon is tinted with a fixed blue.
                            viewCountImg.setColorFilter(Color.parseColor("#3FA1F5"));

                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    suggestDialog.setJellyMessage(R.drawable.suggest_dialog_thank);
                                    suggestDialog.setJellyMsgVisibility(true);
                                    // The flag to show the result is saved at tap time, before the
                                    // point request is answered.
                                    sharedPreferenceUtil.setJellyResultShow(jellyResponseModel.getResult().getId(), true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendJellyPoint(JELLY_VALUE_ANYTHING);
                                        }
                                    }, JELLY_MESSAGE_TIME);
                                }
                            });
                            break;
                        default:
                            // 그 외 타입은 팝업을 띄우지 않음
                            return;
                    }

                    // The match is exact and case-sensitive against "ko_kr"; any other locale
                    // string takes the plain title form.
                    final boolean isKor = EtcUtil.getLocale(ActivityBase.this).equals("ko_kr");

                    // dialog show
                    final View finalJellyView = jellyView;
                    final View.OnClickListener finalListener = listener;
                    // A new dialog is built before the body is attached, so content from an
                    // earlier popup cannot remain.
                    makeSuggestDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            suggestDialog.getWindow().getAttributes().windowAnimations = R.style.SuggestDialogAnimation;

                            suggestDialog.setInnerView(finalJellyView);
                            // Korean titles add the honorific 님 after the name, for example a name
                            // plus "님! " plus the title. Other locales put only "! " between name
                            // and title.
                            if(isKor) {
                                suggestDialog.setDialogTitle(userName + "님! " + jellyResponseModel.getResult().getTitle());
                            } else {
                                suggestDialog.setDialogTitle(userName + "! " + jellyResponseModel.getResult().getTitle());
                            }
                            suggestDialog.setDialogSubTitle(jellyResponseModel.getResult().getSubTitle());

                            // Closes any showing instance before show so the new body and titles
                            // appear in a fresh display.
                            if(suggestDialog.isShowing()) {
                                suggestDialog.dismiss();
                            }
                            suggestDialog.show();

                            // Only the satisfaction layout needs listeners attached here; the
                            // board card got its listener when it was inflated.
                            switch (jellyType) {
                                case "satisfaction":
                                    RelativeLayout no = finalJellyView.findViewById(R.id.unSatisfactionRelative);
                                    RelativeLayout yes = finalJellyView.findViewById(R.id.satisfactionRelative);
                                    no.setOnClickListener(finalListener);
                                    yes.setOnClickListener(finalListener);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ProfileResponseModel> call, Throwable t) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before anything else so that the getStatus reply sent below is handled and not
        // dropped by the paused branch.
        isSleep = false;

        SettingSocket.getInstance(this).setOnReceiveSocketListener(listener);

        // 체크 먼저 하고
        mSocket = SettingSocket.getInstance(this).checkConnect();

        if(mSocket != null) {
            // Asks the server for the current state; the reply arrives as VOV_GET_STATUS and is
            // dispatched by status string in the listener.
            mSocket.emit("getStatus");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isSleep = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the main activity owns the shared resources, so only its destruction disconnects
        // the socket, stops TimeSyncService and drops the SettingModule instance; VOV screens can
        // close without ending the session.
        if(activity_type == ACTIVITY_MAIN) {
            if(mSocket != null) {
                mSocket.disconnect();
            }
            stopService(new Intent(this, TimeSyncService.class));
            SettingModule.destroyInstance();
        }
    }

    /**
     * Closes any popup, then turns a code and its payload into an intent. Each case sets
     * SettingSocket.status again so that direct calls from the default path are also recorded. Any
     * code with no screen here, such as VOV_NOTICE or VOV_JELLY, leaves the intent null and goes
     * to the popup branch at the end.
     */
    private void startVOVActivity(int socketType, JsonObject jsonObject) {

        if(suggestDialog.isShowing()) {
            suggestDialog.dismiss();
        }

        Intent intent = null;

        switch (socketType) {
            // The only screen opened without a payload, so a null jsonObject still launches it.
            case VOV_CARD_SECTION_READY:
                SettingSocket.status = SettingSocket.STATUS_CARD_SECTION_READY;
                intent = new Intent(ActivityBase.this, ActivityVovCardReady.class);
                Log.d("Control_Server", "VOV_CARD_SECTION_READY   " + activity_type);

                break;

            case VOV_CARD_SECTION_MAIN:
                SettingSocket.status = SettingSocket.STATUS_CARD_SECTION;
                if(jsonObject != null && !jsonObject.isJsonNull()) {
                    intent = new Intent(ActivityBase.this, ActivityVovCardSection.class);
                    intent.putExtra("cardInfo", jsonObject.toString());
                    Log.d("Control_Server", "VOV_CARD_SECTION_MAIN   " + activity_type);
                }
                break;

            case VOV_VOTE:
                SettingSocket.status = SettingSocket.STATUS_VOTE;
                // Each payload case requires a non-null object and the key it forwards; without
                // them the intent stays null and the status change alone remains.
                if(jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("voteId")) {
                    String voteId = jsonObject.get("voteId").getAsString();

                    // A vote whose id appears in the stored completed-vote string gets no intent,
                    // so its screen is not reopened, though the status still changes.
                    if(!getCompletedVoteID().contains(voteId)) {
                        intent = new Intent(ActivityBase.this, ActivityVovVote.class);
                        intent.putExtra("voteID", voteId);
                    }
                    Log.d("Control_Server", "VOV_VOTE   " + activity_type);
                }
                break;

            case VOV_URL:
                SettingSocket.status = SettingSocket.STATUS_URL;
                if(jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("url")) {
                    intent = new Intent(ActivityBase.this, ActivityVovURL.class);
                    intent.putExtra("url", jsonObject.get("url").getAsString());
                    Log.d("Control_Server", "VOV_URL   " + activity_type);
                }
                break;

            case VOV_VIDEO:
                SettingSocket.status = SettingSocket.STATUS_VIDEO;
                if (jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("url")) {
                    intent = new Intent(ActivityBase.this, ActivityVovVideoView.class);
                    intent.putExtra("videoURL", jsonObject.get("url").getAsString());
                    Log.d("Control_Server", "VOV_VIDEO   " + activity_type);
                }
                break;

            case VOV_QUIZ_START:
                SettingSocket.status = SettingSocket.STATUS_QUIZ_START;
                if(jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("quizId")) {
                    intent = new Intent(ActivityBase.this, ActivityVovQuiz.class);
                    intent.putExtra("quizId", jsonObject.get("quizId").getAsString());
                    Log.d("Control_Server", "VOV_QUIZ_START   " + activity_type);
                }
                break;

            case VOV_QUIZ_END:
                SettingSocket.status = SettingSocket.STATUS_QUIZ_END;
                if(jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("quizId")) {
                    intent = new Intent(ActivityBase.this, ActivityVovQuizWait.class);
                    intent.putExtra("quizId", jsonObject.get("quizId").getAsString());
                    Log.d("Control_Server", "VOV_QUIZ_END   " + activity_type);
                }
                break;

            case VOV_QUIZ_RESULT:
                SettingSocket.status = SettingSocket.STATUS_QUIZ_RESULT;
                if(jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("quizId")) {
                    intent = new Intent(ActivityBase.this, ActivityVovQuizResult.class);
                    intent.putExtra("quizId", jsonObject.get("quizId").getAsString());
                    Log.d("Control_Server", "VOV_QUIZ_RESULT   " + activity_type);
                }
                break;

            case VOV_QUIZ_SESSION_RESULT:
                SettingSocket.status = SettingSocket.STATUS_QUIZ_SESSION_RESULT;
                if(jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("sessionId")) {
                    intent = new Intent(ActivityBase.this, ActivityVovQuizSResult.class);
                    intent.putExtra("sessionId", jsonObject.get("sessionId").getAsString());
                    Log.d("Control_Server", "VOV_QUIZ_SESSION_RESULT   " + activity_type);
                }
                break;

            case VOV_ETC:
                SettingSocket.status = SettingSocket.STATUS_VOV_ETC;
                // The type is lowercased, so "WEB" and "web" both match. Each branch reads
                // "value", which must be present. An unknown type leaves the intent null.
                if(jsonObject != null && jsonObject.get("type") != null) {
                    String type = jsonObject.get("type").getAsString().toLowerCase();

                    switch (type) {
                        case "web":
                            String url = jsonObject.get("value").getAsString();
                            intent = new Intent(ActivityBase.this, ActivityVovWebView.class);
                            intent.putExtra("webUrl", url);
                            break;
                        case "text":
                            String value = jsonObject.get("value").getAsString();
                            Log.e("text", value + "");
                            intent = new Intent(ActivityBase.this, ActivityVovText.class);
                            intent.putExtra("text", value);
                            break;
                        case "image":

                            String imageUrlTemp = jsonObject.get("value").getAsString();
                            // The value is a JSON text, and the URL is cut out by splitting rather
                            // than by parsing. For {"url":"pic.png"}, splitting on url":" gives
                            // the piece pic.png"}, and cutting that at the next quote gives
                            // pic.png. The value must contain that marker, or indexing [1] throws
                            // ArrayIndexOutOfBoundsException.
                            String imageUrl = imageUrlTemp.split("url\":\"")[1].split("\"")[0];
                            Log.e("imageUrl", imageUrl + "");
                            intent = new Intent(ActivityBase.this, ActivityVovImage.class);
                            intent.putExtra("imageUrl", imageUrl);
                            break;
                        case "video":
                            String videoUrl = jsonObject.get("value").getAsString();
                            intent = new Intent(ActivityBase.this, ActivityVovVideoView.class);
                            intent.putExtra("videoURL", videoUrl);
                            // This flag is set only for videos from the etc path; the VOV_VIDEO
                            // case sends none.
                            intent.putExtra("orientation", "horizontal");
                            Log.d("Control_Server", "VOV_VIDEO   " + activity_type);
                            break;
                    }
                }
                break;
            case VOV_JELLY:
                Log.e("jelly", "intent = null");
                break;
            default:
                break;
        }

        // The event id is read only when the payload has both eventId and voteId, so it applies to
        // vote payloads only. A screen opens when there is no id or the id differs from the stored
        // one, so a repeated vote event with the same id is skipped.
        if(intent != null ) {
            String eventId = "";
            if(jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has("eventId") && jsonObject.has("voteId")) {
                eventId = jsonObject.get("eventId").getAsString();
            }

            if("".equals(eventId) || !sharedPreferenceUtil.getVOVUniqueID(ActivityBase.this).equals(eventId)) {
                // The current VOV screen closes before the next one opens, so VOV screens replace
                // each other instead of stacking.
                if(activity_type == ACTIVITY_VOV) {
                    finish();
                }
                startActivity(intent);
            }

            // Stored after the launch decision, so the first message with a given id opens the
            // screen and later ones with that id do not.
            if(!"".equals(eventId)) {
                sharedPreferenceUtil.setVOVUniqueID(ActivityBase.this, eventId);
            }

        } else {
            // Every null-intent outcome reaches this branch, including a completed vote or a
            // payload with a missing key. It opens a popup only when the payload type is exactly
            // "satisfaction" or "board", matched case-sensitively, and its value becomes the
            // layout type requested.
            if(jsonObject != null && jsonObject.get("type") != null
                    && jsonObject.get("type").getAsString() != null && !"".equals(jsonObject.get("type").getAsString())) {
                switch (jsonObject.get("type").getAsString()) {
                    case "satisfaction":
                        loadJellyData(jsonObject.get("value").getAsString(), "satisfaction");
                        break;
                    case "board":
                        loadJellyData(jsonObject.get("value").getAsString(), "board");
                        break;
                }
            }
        }
    }

    /**
     * Returns the completed-vote string from the app's named preference file, or an empty string
     * when nothing has been stored.
     */
    private String getCompletedVoteID() {
        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.preference_name), MODE_PRIVATE);
        return preferences.getString("completedVoteId", "");
    }

    @Override
    public void cancelJelly() {
        sendJellyPoint(-1);
    }
}
