/*
 * Logs a user in with e-mail and password and then returns them to an event. onCreate settles
 * which event to return to, from the intent or else the stored event id. doLogin sends the
 * credentials with the guest token, stores the token, name and account id from a 200 reply, and
 * calls enterEvent. enterEvent joins the event through ParsingEvent or restarts at event
 * selection. showMessage shows a one-button dialog for failures, and the remaining buttons open
 * sign-up and password recovery.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySelectEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.ParsingEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * E-mail login. ParsingEvent opens it for an event that forces login ("eventId", "previousPage"),
 * and the detail screens open it when a guest tries to act. On success the user is stored and
 * the event is entered again; without an event the user goes on to event selection.
 */
public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    EditText emailInput, passwordInput;
    SharedPreferenceUtil sharedPrefs;
    String eventId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sharedPrefs = new SharedPreferenceUtil(this);
        // A missing extra falls back to the stored event id, so enterEvent can still return to the
        // event the user was in.
        eventId = getIntent().getStringExtra("eventId");
        if (eventId == null) {
            eventId = sharedPrefs.getEventId();
        }

        emailInput = findViewById(R.id.loginEmailEditText);
        passwordInput = findViewById(R.id.loginPasswordEditText);
        findViewById(R.id.loginCloseImgView).setOnClickListener(this);
        findViewById(R.id.doLoginTxtView).setOnClickListener(this);
        findViewById(R.id.goSignupTxt).setOnClickListener(this);
        findViewById(R.id.goFindPWTxt).setOnClickListener(this);
    }

    private void doLogin() {
        // The guest token authorizes the call because no user token exists yet. The typed text is
        // sent as it is, even when empty.
        Call<ResponseBody> loginCall = RetrofitUtil.restAPIService.login(sharedPrefs.getGuestToken(), EtcUtil.getLocale(this),
                emailInput.getText().toString(), passwordInput.getText().toString());
        loginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // All three fields must be present. A missing one throws, the catch
                        // returns and enterEvent is not reached, but any fields stored before the
                        // throw stay saved.
                        JSONObject loginJson = new JSONObject(response.body().string());
                        sharedPrefs.setUserToken(loginJson.getString("token"));
                        sharedPrefs.setUserName(loginJson.getString("name"));
                        sharedPrefs.setAccountId(loginJson.getString("accountId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    enterEvent();
                } else {
                    // Any non-200 answer, such as a rejected password, shows the login_fail text.
                    showMessage(getString(R.string.login_fail));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // When the call itself fails, the dialog shows the forgot_pw_fail text.
                showMessage(getString(R.string.forgot_pw_fail));
            }
        });
    }

    // 행사에 다시 들어간다. 행사가 없으면 행사 선택으로 간다.
    private void enterEvent() {
        if (!"".equals(eventId)) {
            new ParsingEvent(this, eventId).joinEvent();
        } else {
            Intent goEvent = new Intent(this, ActivitySelectEvent.class);
            // CLEAR_TASK only works together with NEW_TASK. With both, this screen and everything
            // under it are dropped, so back from event selection does not return to login.
            goEvent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goEvent);
        }
    }

    private void showMessage(String message) {
        // A new dialog is built for each message. Its confirm only dismisses it, so the user stays
        // on the form to try again.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        dialog.setConfirmDialogText(message);
        dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginCloseImgView:
                onBackPressed();
                break;
            case R.id.doLoginTxtView:
                doLogin();
                break;
            case R.id.goSignupTxt:
                startActivity(new Intent(this, ActivitySignupIntro.class));
                break;
            case R.id.goFindPWTxt:
                startActivity(new Intent(this, ActivityFindPW.class));
                break;
        }
    }
}
