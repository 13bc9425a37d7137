/*
 * Presents the sign-up choices (Facebook, Kakao, phone, or going to login) and turns a finished
 * social login into a server check that decides where the user goes next. Both social flows fill
 * the shared snsId, snsName and snsEmail fields and then call doLoginSNS. That call sends those
 * fields with the stored guest token and the Firebase instance token. A 200 reply saves the user
 * token and opens event selection, while a 201 reply opens the sign-up screen with the profile
 * data. The Kakao session callback is added in onCreate and removed in onDestroy.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.KakaoSDK;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySelectEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Click handling goes through onClick, which is registered on the close image, the phone row, the
 * login text and the Kakao button.
 */
public class ActivitySignupIntro extends AppCompatActivity implements View.OnClickListener {
    // 양옆 레이아웃
    LinearLayout privateAppLinear;
    LinearLayout phoneLinearLayout;
    TextView goLoginTxt;
    ImageView loginClose;

    // 복잡한 변수들
    FirebaseAuth firebaseAuth;
    PhoneAuthProvider phoneAuthProvider;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneVerificationCallbacks;

    LoginButton fbLoginButton;
    CallbackManager fbCallbackManager;

    com.kakao.usermgmt.LoginButton kakaoLoginButton;
    ISessionCallback kakaoSessionCallback;

    // SP
    SharedPreferenceUtil sharedPreferenceUtil;

    // in
    String snsName = "";
    /**
     * Both login flows overwrite these before calling doLoginSNS; a field the provider does not
     * supply keeps whatever value an earlier login left in it.
     */
    String snsId = "";
    String snsEmail = "";

    // ETC
    String accountID = "";
    String guestToken = ""; // 권한부여용 토큰
    String fireBaseToken = "";  // 푸시 보내기 위한 토큰
    /**
     * Holds the "from" intent extra, which is null when the caller did not set it, so onClick
     * checks for null before comparing.
     */
    String fromSrc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_intro);

        // The SDK is initialised before the Facebook LoginButton and CallbackManager below are
        // created and used.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // getStringExtra returns null for a missing extra, so fromSrc can change from "" to null
        // here.
        fromSrc = getIntent().getStringExtra("from");

        /* ----------------------------
              Firebase 관련 변수들
           ---------------------------- */
        firebaseAuth = FirebaseAuth.getInstance();
        // The same EtcUtil.getLocale value is later sent to the server in doLoginSNS.
        firebaseAuth.setLanguageCode(EtcUtil.getLocale(ActivitySignupIntro.this));

        phoneAuthProvider = PhoneAuthProvider.getInstance();

        sharedPreferenceUtil = new SharedPreferenceUtil(ActivitySignupIntro.this);

        // The guest token is read only once; doLoginSNS sends this value as its first argument.
        guestToken = sharedPreferenceUtil.getGuestToken();
        // The token arrives asynchronously, so fireBaseToken can still be "" if a login finishes
        // before the request completes.
        getFireBaseToken(); // 파이어베이스 토큰 가져오기

        /* ----------------------------
              Status 설정 변수
           ---------------------------- */
        Window window = getWindow();
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.blackPearl));
        }

        /* ----------------------------
                    뷰 선언
           ---------------------------- */
        loginClose = findViewById(R.id.loginCloseImgView);
        loginClose.setOnClickListener(this);

        privateAppLinear = findViewById(R.id.privateAppLinear);
        privateAppLinear.setVisibility(View.VISIBLE);

        phoneLinearLayout = findViewById(R.id.phoneLinear);
        phoneLinearLayout.setOnClickListener(this);

        goLoginTxt = findViewById(R.id.goLoginTxt);
        goLoginTxt.setOnClickListener(this);

        // Both callbacks only write to the log; nothing else in this screen reacts to phone
        // verification.
        phoneVerificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Log.e("Code", "" + phoneAuthCredential.getSmsCode());
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e("AuthErr", "" + e.getMessage());
            }
        };

        fbLoginButton = findViewById(R.id.fbLoginButton);
        fbCallbackManager = CallbackManager.Factory.create();
        // The user may refuse email or birthday, which is why the Graph response below is checked
        // field by field with has().
        fbLoginButton.setReadPermissions("email", "public_profile", "user_birthday");

        fbLoginButton.registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Asks the Graph API for the profile of the newly logged-in user; the callback
                // fills the SNS fields and only then starts the server login.
                GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // getString throws JSONException when "id" is absent, and the catch
                            // below then skips doLoginSNS entirely.
                            snsId = object.getString("id");

                            if (object.has("last_name") && object.has("first_name")) {  // firstName, lastName 둘다 있으면
                                // Last name comes first, so last "Doe" and first "Jane" give "Doe
                                // Jane"; the fallback to "name" is used only when both parts are
                                // missing.
                                snsName = object.getString("last_name") + " " + object.getString("first_name");
                            } else if (object.has("last_name")) {   // lastName만 있으면
                                snsName = object.getString("last_name");
                            } else if (object.has("first_name")) {  // firstName만 있으면
                                snsName = object.getString("first_name");
                            } else if (object.has("name")) {    // name만 있으면
                                snsName = object.getString("name");
                            }

                            if (object.has("email")) {  // email 있으면
                                snsEmail = object.getString("email");
                                Log.e("Email", "" + snsEmail);
                            }

                            doLoginSNS("facebook"); // 로그인한다.

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Returns at once; onCompleted runs when the Graph reply comes back.
                graphRequest.executeAsync();
            }

            // A cancelled or failed Facebook login leaves the screen unchanged and shows no
            // message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // The Kakao adapter is global to the process, so init runs only when no adapter has been
        // set yet, for example on the first visit to this screen.
        if (KakaoSDK.getAdapter() == null) {
            initKakaoSDK(); // 카카오톡 로그인 초기화
        }

        kakaoLoginButton = findViewById(R.id.kakaoLoginButton);
        kakaoLoginButton.setOnClickListener(this);

        // Once the Kakao session opens, the profile is fetched with requestMe, which in turn calls
        // doLoginSNS("kakao").
        kakaoSessionCallback = new ISessionCallback() {
            @Override
            public void onSessionOpened() {
                requestMe();
            }

            @Override
            public void onSessionOpenFailed(KakaoException exception) {
                Logger.e(exception);
            }
        };

        // Registered here and removed in onDestroy, so the callback is only held while this
        // activity exists.
        Session.getCurrentSession().addCallback(kakaoSessionCallback);
    }

    private void initKakaoSDK() {
        // The session config allows every Kakao login type, turns off the webview timer and secure
        // mode, uses individual approval and saves form data.
        KakaoSDK.init(new KakaoAdapter() {
            @Override
            public ISessionConfig getSessionConfig() {
                return new ISessionConfig() {
                    @Override
                    public AuthType[] getAuthTypes() {
                        return new AuthType[]{AuthType.KAKAO_LOGIN_ALL};
                    }

                    @Override
                    public boolean isUsingWebviewTimer() {
                        return false;
                    }

                    @Override
                    public boolean isSecureMode() {
                        return false;
                    }

                    @Override
                    public ApprovalType getApprovalType() {
                        return ApprovalType.INDIVIDUAL;
                    }

                    @Override
                    public boolean isSaveFormData() {
                        return true;
                    }
                };
            }

            @Override
            public IApplicationConfig getApplicationConfig() {
                return new IApplicationConfig() {
                    @Override
                    public Context getApplicationContext() {
                        // Returns the application context rather than the activity, because the
                        // adapter is global and stays set after this activity is destroyed.
                        return ActivitySignupIntro.this.getApplicationContext();
                    }
                };
            }
        });
    }

    private void requestMe() {
        // Only these profile keys are requested, and the email, nickname and image values in the
        // reply come from them.
        List<String> keys = new ArrayList<>();
        keys.add("kakao_account.email");
        keys.add("properties.nickname");
        keys.add("properties.profile_image");
        keys.add("properties.thumbnail_image");
        UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {
            @Override
            public void onSessionClosed(ErrorResult result) {
                Logger.d("closed to get user info. msg=" + result);
            }

            @Override
            public void onSuccess(MeV2Response result) {
                Log.e("Success!", "" + result.getNickname());

                // The numeric Kakao id is turned into a string by concatenating it with "".
                snsId = "" + result.getId();

                // An empty nickname falls back to the account display id; a null nickname is not
                // equal to "" and is copied as null.
                if (!"".equals(result.getNickname())) {
                    snsName = result.getNickname();
                } else {
                    snsName = result.getKakaoAccount().getDisplayId();
                }

                Log.e("snsName", "" + result.getNickname() + "   " + result.getKakaoAccount().getDisplayId());

                snsEmail = result.getKakaoAccount().getEmail();

                doLoginSNS("kakao"); // 로그인한다.
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                super.onFailure(errorResult);
                Logger.d("failed to get user info. msg=" + errorResult);
            }
        });
    }

    // 파이어베이스 FCM 토큰 가져오기
    private void getFireBaseToken() {
        // Runs asynchronously and stores the token only on success; on failure fireBaseToken stays
        // at its previous value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            fireBaseToken = task.getResult().getToken();
                        }
                    }
                });
    }

    // SNS 계정 유효성 검사
    private void doLoginSNS(String loginFrom) {
        // Sends the guest token, the locale, the SNS id, the provider name ("facebook" or
        // "kakao"), the push token and the platform "android".
        Call<ResponseBody> callLoginSNS = RetrofitUtil.restAPIService.loginSns(guestToken, EtcUtil.getLocale(ActivitySignupIntro.this), snsId, loginFrom,
                fireBaseToken, "android");

        callLoginSNS.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful covers every 2xx code, but only 200 and 201 are handled; any other
                // 2xx code does nothing.
                if (response.isSuccessful()) {
                    switch (response.code()) {
                        case 200:   // 이미 가입된 회원이면
                            String userToken = "";
                            // The toast is shown before the body is parsed, so it still appears
                            // even if parsing fails.
                            Toast.makeText(ActivitySignupIntro.this, getString(R.string.duplicated_email), Toast.LENGTH_SHORT).show();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // If parsing fails, userToken stays "", is still stored below, and
                                // event selection opens anyway.
                                userToken = jsonObject.getString("token");   // 유저 토큰 얻음
                                // In the 200 reply the accountId is at the top level, while the
                                // 201 reply nests it under "result".
                                sharedPreferenceUtil.setAccountId(jsonObject.getString("accountId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sharedPreferenceUtil.setUserToken(userToken);    // SP에 토큰 붙이기
                            Intent goEvent = new Intent(ActivitySignupIntro.this, ActivitySelectEvent.class);
                            startActivity(goEvent);
                            break;

                        case 201:   // 새로 가입하는 회원이면
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // On a parse failure accountID keeps its earlier value, initially
                                // "", and that value is still passed to the sign-up screen.
                                accountID = jsonObject.getJSONObject("result").getString("accountId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 회원가입 액티비티로 넘어간다. SNS 유저 ID와 이름, 이메일을 넘겨준다.
                            Intent goSignup = new Intent(ActivitySignupIntro.this, ActivitySignup.class);
                            // The "signUpSNS" flag marks the sign-up as a social one, and the SNS
                            // name and email are passed along with it.
                            goSignup.putExtra("signUpSNS", true);
                            goSignup.putExtra("accountId", accountID);
                            goSignup.putExtra("snsName", snsName);
                            goSignup.putExtra("snsEmail", snsEmail);
                            startActivity(goSignup);
                            break;

                        default:
                            break;
                    }
                } else {    // 에러 로그
                    // Non-2xx replies are only logged, and the user sees no message.
                    Log.e("message", "" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are also only logged, which leaves the screen as it was.
                Log.e("fail", "" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Kakao gets the result first, and when it consumes the result, neither the superclass nor
        // Facebook sees it.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what lets the Facebook LoginButton deliver onSuccess, onCancel or
        // onError to the callback registered in onCreate.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginCloseImgView:
                this.onBackPressed();
                break;

            case R.id.facebookLinear:
                fbLoginButton.performClick();
                break;

            case R.id.kakaoLinear:
                kakaoLoginButton.performClick();
                break;

            case R.id.phoneLinear:
                // The phone row opens the separate phone sign-up screen without closing this one.
                Intent goPrivateAppLogin = new Intent(ActivitySignupIntro.this, ActivitySignupPhone.class);
                startActivity(goPrivateAppLogin);
                break;

            case R.id.goLoginTxt:
                // Comparing against null first avoids a NullPointerException when the "from" extra
                // was missing.
                if (fromSrc != null && fromSrc.equals("selectEvent")) {   // 행사선택에서 왔으면 로그인 페이지로 간다.
                    Intent goLogin = new Intent(ActivitySignupIntro.this, ActivityLogin.class);
                    startActivity(goLogin);
                } else {
                    this.onBackPressed();   // 아니라면 이전 화면으로 돌아간다.
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches addCallback in onCreate, so later Kakao session events do not reach this
        // destroyed activity.
        Session.getCurrentSession().removeCallback(kakaoSessionCallback);
    }
}
