/*
 * Completes an SNS account by sending the account id with the name and e-mail the user confirms.
 * onCreate fills both fields from the intent extras. doSignUpSNS checks the name and calls
 * signupSns with the guest token. On 200 it stores the returned token together with the name and
 * account id it already holds, then opens event selection. Failures show a short toast and leave
 * the form as it was.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySelectEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finishes the sign-up of a new SNS member: ActivitySignupIntro passes the account id that the
 * server gave on 201 and the SNS name and e-mail, which the user may change. On success the user
 * is stored and goes on to event selection, as after an SNS login of a known member.
 */
public class ActivitySignup extends AppCompatActivity implements View.OnClickListener {

    EditText nameInput, emailInput;
    SharedPreferenceUtil sharedPrefs;
    String accountId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        sharedPrefs = new SharedPreferenceUtil(this);
        // Kept from the intent and sent back unchanged. The reply does not return it, so the value
        // stored after success comes from here.
        accountId = getIntent().getStringExtra("accountId");

        nameInput = findViewById(R.id.signupNameEditText);
        nameInput.setText(getIntent().getStringExtra("snsName"));
        emailInput = findViewById(R.id.signupEmailEditText);
        emailInput.setText(getIntent().getStringExtra("snsEmail"));

        findViewById(R.id.backBtnImgView).setOnClickListener(this);
        findViewById(R.id.doSignUpTxtView).setOnClickListener(this);
    }

    private void doSignUpSNS() {
        // Final because the callback stores this same text as the user name; edits made after the
        // tap do not change what is stored.
        final String name = nameInput.getText().toString();
        // Only an empty name is rejected: a name of spaces passes, and the e-mail is sent without
        // any check.
        if ("".equals(name)) {
            Toast.makeText(this, getString(R.string.none_name), Toast.LENGTH_SHORT).show();
            return;
        }
        Call<ResponseBody> signupCall = RetrofitUtil.restAPIService.signupSns(sharedPrefs.getGuestToken(), EtcUtil.getLocale(this),
                accountId, name, emailInput.getText().toString());
        signupCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // Only "token" is read from the reply. If it is missing the catch returns,
                        // so nothing opens and no message is shown.
                        JSONObject tokenJson = new JSONObject(response.body().string());
                        sharedPrefs.setUserToken(tokenJson.getString("token"));
                        sharedPrefs.setUserName(name);
                        sharedPrefs.setAccountId(accountId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Unlike login, no task flags are set, so this screen stays below event
                    // selection.
                    startActivity(new Intent(ActivitySignup.this, ActivitySelectEvent.class));
                } else {
                    Toast.makeText(ActivitySignup.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ActivitySignup.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;
            case R.id.doSignUpTxtView:
                doSignUpSNS();
                break;
        }
    }
}
