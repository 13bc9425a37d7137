/*
 * Lets a user ask for a password reset email. The send button starts grey. On each edit it turns
 * red and enabled if the text is a valid email address, and grey and disabled if not. Pressing it
 * sends the stored guest token, the device locale and the email in one asynchronous REST call. The
 * reply is shown in a confirm dialog whose image and text depend on the status code.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFindPW extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read once in onCreate from shared preferences and passed as the first argument of the reset
     * call.
     */
    String guestToken = "";
    SharedPreferenceUtil preferenceUtil;

    EditText emailEditText;
    Button sendEmailButton;
    TextView wrongEmailText;
    ImageView backButton;

    /**
     * Holds the last non-empty text typed; clearing the field does not reset it, but the button is
     * then disabled.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pw);

        preferenceUtil = new SharedPreferenceUtil(this);
        guestToken = preferenceUtil.getGuestToken();

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);

        sendEmailButton = findViewById(R.id.sendEmailBtn);
        // This anonymous listener handles the send button, while the back image goes through this
        // activity's onClick.
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResetMail();
            }
        });
        // The grey tint is applied before any text is entered.
        sendEmailButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);


        wrongEmailText = findViewById(R.id.wrongEmailTxt);


        emailEditText = findViewById(R.id.inputEmailEditText);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>0){
                    email = charSequence.toString();
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                        sendEmailButton.getBackground().setColorFilter(ActivityFindPW.this.getResources().
                                getColor(R.color.inactive_red), PorterDuff.Mode.SRC_IN);
                        sendEmailButton.setEnabled(true);
                    } else {
                        sendEmailButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"),
                                PorterDuff.Mode.SRC_IN);
                        sendEmailButton.setEnabled(false);
                    }
                } else {
                    sendEmailButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
                    sendEmailButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //Getting reset password mail
    private void sendResetMail() {
        // Sends the guest token, locale and last typed email; enqueue returns at once and the
        // reply arrives in the callbacks below.
        String locale = EtcUtil.getLocale(this);

        Call<Void> call = RetrofitUtil.restAPIService.putForgotPW(guestToken, locale, email);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A screen left before the reply shows no dialog: its window is gone.
                if (isFinishing()) return;

                // One dialog is built per reply; its confirm button only dismisses it and the
                // screen stays open.
                final ConfirmDialog dialog = new ConfirmDialog(ActivityFindPW.this);
                dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });

                // A 200 shows the success text with a check image. A 406 shows the forgot_pw_sns
                // text, and any other code, such as 500, the failure text, both with a grey
                // exclamation image.
                if (response.code() == 200) {
                    dialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                    dialog.setConfirmDialogText(getString(R.string.forgot_pw_success)); //성공
                    dialog.show();
                } else if (response.code() == 406) {
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmDialogText(getString(R.string.forgot_pw_sns)); //링크로그인의 이메일
                    dialog.show();
                } else {
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network failure gets the same isFinishing check and the same failure dialog as
                // an unexpected status code.
                if (isFinishing()) return;
                final ConfirmDialog dialog = new ConfirmDialog(ActivityFindPW.this);
                dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                dialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
                dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
        }
    }
}
