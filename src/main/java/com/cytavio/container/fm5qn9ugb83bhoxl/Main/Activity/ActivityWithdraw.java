/*
 * Account withdrawal screen. The withdraw button works only while the confirmation checkbox is
 * checked, and a tap opens a two-button confirmation whose confirm action sends the withdrawal
 * request. On a 200 reply a completion dialog is shown, and confirming it clears
 * CurrentEventInfoModel and the "eventInfo" preferences, then restarts at ActivityIntro in a new
 * task. Any other reply, or a network failure, leaves the screen as it is.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityWithdraw extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    ImageView backButton;
    TextView withdrawButton;
    CheckBox withdrawCheckBox;

    SharedPreferenceUtil prefUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A white status bar with dark icons, so it matches the screen.
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        prefUtil = new SharedPreferenceUtil(this);

        backButton = findViewById(R.id.backbtnImgView);
        backButton.setOnClickListener(this);
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack));

        withdrawCheckBox = findViewById(R.id.withdrawCheckBox);
        withdrawCheckBox.setOnCheckedChangeListener(this);

        withdrawButton = findViewById(R.id.withDrawBtnTxtView);
        // No click listener is set here: the button starts grey and does nothing until
        // onCheckedChanged arms it.
        withdrawButton.getBackground().setColorFilter(0xFFCCCCCC, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtnImgView: {
                onBackPressed();
                break;
            }
            case R.id.withDrawBtnTxtView: {
                // Confirm runs doWithDraw and cancel only dismisses, so the request is sent only
                // after an explicit yes.
                final TwoBtnDialog confirmDialog = new TwoBtnDialog(ActivityWithdraw.this);
                confirmDialog.setConfirmBtnColor(getResources().getColor(R.color.cytavioRed));
                confirmDialog.setConfirmBtnTextColor(Color.WHITE);
                confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                confirmDialog.setConfirmDialogText(getString(R.string.withdraw_popup_title));
                confirmDialog.setConfirmBtnText(getString(R.string.yes));
                confirmDialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        doWithDraw();
                    }
                });
                confirmDialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.show();
                break;
            }
        }
    }

    /**
     * Nothing is sent when the stored user event token is empty.
     */
    private void doWithDraw() {
        if (!"".equals(prefUtil.getUserEventToken())) {
            Call<ResponseBody> call = RetrofitUtil.restAPIService.withDrawAccount(prefUtil.getUserEventToken(), EtcUtil.getLocale(this));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 200 reply shows the completion dialog. Nothing is shown for other
                    // codes.
                    if (response.code() == 200) {
                        ConfirmDialog dialog = new ConfirmDialog(ActivityWithdraw.this);
                        dialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                        dialog.setConfirmDialogText(getString(R.string.withdraw_complete));
                        dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Clears the cached event state in memory and on disk before the
                                // restart, so the intro screen starts without the withdrawn
                                // account's data.
                                CurrentEventInfoModel.clear();
                                SharedPreferences sharedPreference = ActivityWithdraw.this.getSharedPreferences("eventInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreference.edit();
                                editor.clear();
                                editor.commit();
                                editor.apply();
                                Intent i = new Intent(ActivityWithdraw.this, ActivityIntro.class);
                                // NEW_TASK with CLEAR_TASK drops this screen and every other
                                // activity in the task, so back can't return to them.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking the box attaches the click handler and turns both backgrounds red. Unchecking
        // removes the handler and goes back to grey 0xFFCCCCCC, so taps on the button do nothing.
        if (compoundButton.getId() == R.id.withdrawCheckBox) {
            if (isChecked) {
                withdrawButton.setOnClickListener(this);
                withdrawCheckBox.getBackground().setColorFilter(getResources().getColor(R.color.inactive_red), PorterDuff.Mode.SRC_IN);
                withdrawButton.getBackground().setColorFilter(getResources().getColor(R.color.inactive_red), PorterDuff.Mode.SRC_IN);
            } else {
                withdrawButton.setOnClickListener(null);
                withdrawCheckBox.getBackground().setColorFilter(0xFFCCCCCC, PorterDuff.Mode.SRC_IN);
                withdrawButton.getBackground().setColorFilter(0xFFCCCCCC, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
