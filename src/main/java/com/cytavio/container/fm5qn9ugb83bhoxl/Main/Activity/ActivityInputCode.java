/*
 * Lets a guest enter a private event code and join the event it unlocks. Theme colours arrive as
 * hex-string extras and are applied to the status bar, title, background, icons and enter button;
 * the button stays grey and disabled while the field is empty. Pressing it first fetches the
 * Firebase instance ID token, then getEventData sends the code, guest token, locale, that token
 * and the platform "android" to joinPrivate. Each outcome is shown through showCustomDialog, whose
 * confirm joins the event through ParsingEvent only in the success case.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventDetailModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.ParsingEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityInputCode extends AppCompatActivity implements View.OnClickListener{

    TextView titleText;
    ImageView backButton;
    EditText codeEditText;
    Button enterCodeButton;
    View codeView;
    ImageView lockIcon;
    ConfirmDialog confirmDialog;
    SharedPreferenceUtil prefUtil;
    /**
     * Loaded from preferences in onCreate and sent as the credential of the joinPrivate request.
     */
    String guestToken = "";
    /**
     * The four colour extras go straight to Color.parseColor, so the caller must supply each in a
     * form it accepts, such as "#RRGGBB" or "#AARRGGBB".
     */
    String containerBgColor;
    String containerBgTextColor;
    String containerKeyColor;
    String containerKeyTextColor;
    LinearLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);

        prefUtil = new SharedPreferenceUtil(this);
        guestToken = prefUtil.getGuestToken();
        containerBgColor = getIntent().getStringExtra("containerBgColor");
        containerBgTextColor = getIntent().getStringExtra("containerBgTextColor");
        containerKeyColor = getIntent().getStringExtra("containerKeyColor");
        containerKeyTextColor = getIntent().getStringExtra("containerKeyTextColor");

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(containerBgColor));
        }

        titleText = findViewById(R.id.actionBarTitle);
        titleText.setTextColor(Color.parseColor(containerBgTextColor));

        containerLayout = findViewById(R.id.inputCodeContainer);
        containerLayout.setBackgroundColor(Color.parseColor(containerBgColor));

        codeView = findViewById(R.id.inputCodeView);
        codeView.setBackgroundColor(Color.parseColor(containerBgTextColor));
        lockIcon = findViewById(R.id.lockIconImg);
        lockIcon.setColorFilter(Color.parseColor(containerBgTextColor));

        backButton = findViewById(R.id.backbtnImgView);
        backButton.setColorFilter(Color.parseColor(containerBgTextColor));
        backButton.setOnClickListener(this);

        enterCodeButton = findViewById(R.id.enterCodeBtn);
        enterCodeButton.setOnClickListener(this);
        // The field starts empty, so the button starts grey (#A5A5A5) and disabled.
        codeBtnChange(Color.parseColor("#A5A5A5"), false);

        codeEditText = findViewById(R.id.inputCodeEditText);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, enables the button in the key colours;
                // clearing the field returns it to grey with white text.
                if(s.length() > 0) {
                    codeBtnChange(Color.parseColor(containerKeyColor), true);
                    enterCodeButton.setTextColor(Color.parseColor(containerKeyTextColor));
                } else {
                    codeBtnChange(Color.parseColor("#A5A5A5"), false);
                    enterCodeButton.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * SRC_IN keeps the background drawable's shape and alpha but replaces its colour with the
     * given one; text colour is left to the callers.
     */
    private void codeBtnChange(int color, boolean isEnabled) {
        enterCodeButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        enterCodeButton.setEnabled(isEnabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtnImgView :
                onBackPressed();
                break;

            case R.id.enterCodeBtn :
                // A token is fetched on every press, and getEventData runs only when the task
                // succeeds; a failed task is only logged, so the user sees no dialog in that case.
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull final Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            getEventData(task.getResult().getToken());
                        }
                    }
                }) .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("Error", "" + e.getMessage());
                    }
                });

                break;
        }
    }

    /**
     * Builds a fresh ConfirmDialog on each call. imgId doubles as the outcome marker: only
     * check_circle_selected makes confirm join the event with eId, while every other icon just
     * closes the dialog, which is why eId may be null there.
     */
    private void showCustomDialog(String text, final int imgId, final String eId) {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmDialogText(text);
        confirmDialog.setConfirmDialogImg(imgId);
        confirmDialog.setBtnBackgroundColor(Color.parseColor(containerBgColor));
        confirmDialog.setConfirmDialogImgColor(Color.parseColor(containerKeyColor));

        confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                if(imgId == R.drawable.check_circle_selected) {
                    confirmDialog.setConfirmDialogImgColor(getResources().getColor(R.color.inactive_red));
                    confirmDialog.dismiss();
                    // The event id from the successful response is handed to ParsingEvent, which
                    // performs the join from this activity.
                    new ParsingEvent(ActivityInputCode.this, eId).joinEvent();
                } else {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    private void getEventData(String fcmToken) {
        // The code is read from the field at request time, untrimmed.
        Call<EventDetailModel> call = RetrofitUtil.restAPIService.joinPrivate(guestToken, EtcUtil.getLocale(this), codeEditText.getText().toString(), fcmToken, "android");
        call.enqueue(new Callback<EventDetailModel>() {
            @Override
            public void onResponse(Call<EventDetailModel> call, Response<EventDetailModel> response) {
                // Three outcomes: HTTP success with resCode 200 gives the success dialog carrying
                // the event id; HTTP success with any other resCode gives the wrong-code text with
                // the unselected check icon; a non-2xx HTTP reply or a network failure gives the
                // same text with the exclamation icon.
                if(response.isSuccessful()) {
                    if(response.body().getResCode() == 200) {
                        showCustomDialog(getString(R.string.qr_code_success), R.drawable.check_circle_selected, response.body().getEventInfoModel().getId());
                    } else {
                        showCustomDialog(getString(R.string.secured_code_wrong), R.drawable.check_circle_unselected, null);
                    }
                } else {
                    showCustomDialog(getString(R.string.secured_code_wrong), R.drawable.exc_mark_in_gray_circle, null);
                }
            }

            @Override
            public void onFailure(Call<EventDetailModel> call, Throwable t) {
                showCustomDialog(getString(R.string.secured_code_wrong), R.drawable.exc_mark_in_gray_circle, null);
            }
        });
    }
}
