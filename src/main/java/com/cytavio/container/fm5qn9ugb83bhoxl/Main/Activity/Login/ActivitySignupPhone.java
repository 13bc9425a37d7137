/*
 * Runs phone-number sign-up: the user picks a country and number, asks the REST service for a
 * one-time code, types it in within a two-minute window, accepts the required agreements and then
 * submits a name and password to create the account. A tap on the auth button goes to verifyPhone,
 * which stores the returned code and starts countDown. The confirm button goes to
 * checkAuthCodeCorrect, and the sign-up button goes through signupValidationCheck to doSignUpPhone
 * and on success to movePage. These steps share the fields verificationCode,
 * verificationPhoneNumber, phoneAuthVerified, canRequestCode, verifyInProgress and the agreement
 * flags. Countries in the euCountries list are blocked at several points, and the picker is reset
 * to TH.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.hbb20.CountryCodePicker;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySelectEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SMSAuthResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 전화번호회원가입 입력, 인증, 가입절차 담당 Activity
 *
 * */
public class ActivitySignupPhone extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // 저장문자열
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";
    // UI
    CheckBox termsCheckBox, policyCheckBox, privacyCheckBox, marketingCheckBox;
    /**
     * One dialog shared by the region notices and the "SMS sent" notice. Many branches replace it
     * with a fresh instance, and each listener dismisses whatever instance the field holds when it
     * fires.
     */
    ConfirmDialog confirmDialog;
    CountryCodePicker countryCodePicker;
    SharedPreferenceUtil sharedPrefs;
    /**
     * A new timer is created on each successful code request. It is cancelled only when a correct
     * code is entered, and otherwise it runs until onFinish.
     */
    CountDownTimer countDownTimer;
    /**
     * Shown at the end of setup in onCreate and dismissed in onResume, so it covers the screen
     * only until the first resume.
     */
    LoadingDialog loadingDialog;
    ImageView backButton;
    TextView phoneAuthText, phoneAuthConfirmText, signUpAllCheckText, doSignUpPhoneText, remainTimeText, termsText, policyText, privacyText, marketingText;
    EditText phoneNumberInput, phoneAuthCodeInput, nameInput, passwordInput;
    LinearLayout signUpPhoneLayout , ccpLayout;
    // 변수
    String verificationCode = "";
    // The number the current code was sent to; sign-up goes ahead only while the field still holds it.
    String verificationPhoneNumber = "";
    String countryCodeWithPlus = "";
    /**
     * Filled in asynchronously by the Firebase instance-ID task. If that task fails or has not
     * finished before sign-up, the initial empty value is what gets sent.
     */
    private String pushToken = "";
    String testString = "";
    /**
     * The four flags mirror the checkboxes through onCheckedChanged. Only marketingChecked has an
     * explicit initializer, but Java defaults the other boolean fields to false as well.
     */
    boolean termsChecked, policyChecked, privacyChecked, marketingChecked = false;
    /**
     * Rebuilt from scratch on every validation pass, so it never holds more than the three
     * required flags.
     */
    List<Boolean> checkStates = new ArrayList<>();
    /**
     * Set only by the picker's validity listener. It gates both the code request and the code
     * check.
     */
    boolean phoneValid = false;
    // 휴대폰인증성공여부
    boolean phoneAuthVerified = false;
    // 휴대폰인증진행여부 - Activity 회전시 사용
    boolean verifyInProgress = false;
    // 인증문자 재요청 가능여부
    boolean canRequestCode = true;

    FirebaseAuth firebaseAuth;

    // 유럽 국가코드
    private final String[] euCountryCode = { "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE" , "EL", "HU" , "IE", "IT", "LV", "LT", "LU", "MT", "NL" , "PL", "PT", "RO", "SK", "SI", "ES", "SE", "UK", "GB" };
    /**
     * A fixed-size list view over euCountryCode. Its contains() is used when the screen is
     * created, on country change, and on the agree-all and sign-up clicks.
     */
    List<String> euCountries = Arrays.asList(euCountryCode);

    // 가입 화면
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_phone);

        // Restores saved state before any view is looked up. This is safe here only because
        // onRestoreInstanceState reads back a single boolean and touches no views.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        // 상단상태표시줄
        Window window = getWindow();
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        // 로딩다이얼로그
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("Loading...");
        // Stays up until onResume dismisses it.
        loadingDialog.show();

        sharedPrefs = new SharedPreferenceUtil(this);

        // Get Firebase Push Message Token
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    // Stored only on success. A failed task leaves pushToken at its initial value,
                    // which doSignUpPhone then sends.
                    pushToken = task.getResult().getToken();
                }
            }
        });

        firebaseAuth = FirebaseAuth.getInstance();

        // 로케일 문자열로 인증 언어 설정
        if(EtcUtil.getLocale(this).split("_").length == 2) {
            firebaseAuth.setLanguageCode(EtcUtil.getLocale(this).split("_")[1]);
        } else{
            firebaseAuth.setLanguageCode(EtcUtil.getLocale(this).split("_")[0]);
        }
        confirmDialog = new ConfirmDialog(this);

        // 회원가입레이아웃
        signUpPhoneLayout = findViewById(R.id.signUpPhoneLinear);

        // 백버튼
        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);

        ccpLayout = findViewById(R.id.ccpLinear);
        // Tints the picker container's background white. SRC_IN keeps the drawable's shape and
        // replaces its color.
        ccpLayout.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // 휴대폰인증받기
        phoneAuthText = findViewById(R.id.phoneAuthTxtView);
        phoneAuthText.setOnClickListener(this);
        // 비활성-회색처리
        phoneAuthText.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
        phoneAuthText.setTextColor(Color.BLACK);

        // 번호입력
        phoneNumberInput = findViewById(R.id.inputPhoneNumberEditText);

        // 인증번호입력
        phoneAuthCodeInput = findViewById(R.id.phoneAuthCodeEditText);
        // 인증하기
        phoneAuthConfirmText = findViewById(R.id.phoneAuthConfirmTxtView);
        phoneAuthConfirmText.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
        // An alpha of 80 out of 255 gives the confirm button its dimmed look. The TextWatcher
        // raises it to 255 once a code is typed.
        phoneAuthConfirmText.getBackground().setAlpha(80);
        phoneAuthConfirmText.setTextColor(getResources().getColor(R.color.black));
        phoneAuthConfirmText.setOnClickListener(this);

        // 이름입력
        nameInput = findViewById(R.id.inputNameEditTxt);
        // 비밀번호입력
        passwordInput = findViewById(R.id.inputPasswordEditTxt);

        // 남은시간
        remainTimeText = findViewById(R.id.remainTimeTxtView);
        // INVISIBLE rather than GONE keeps the layout space reserved for when the countdown
        // appears.
        remainTimeText.setVisibility(View.INVISIBLE);

        // 약관동의체크-이용약관
        termsCheckBox = findViewById(R.id.termsCheckBox);
        termsCheckBox.setOnCheckedChangeListener(this);
        // 약관동의체크-개인정보이용방침
        policyCheckBox = findViewById(R.id.policyCheckBox);
        policyCheckBox.setOnCheckedChangeListener(this);
        // 약관동의체크-개인정보취급방침
        privacyCheckBox = findViewById(R.id.privacyCheckBox);
        privacyCheckBox.setOnCheckedChangeListener(this);
        // 약관동의체크-마케팅선택약관
        marketingCheckBox = findViewById(R.id.marketingCheckBox);
        marketingCheckBox.setOnCheckedChangeListener(this);

        // 약관텍스트-이용약관
        termsText = findViewById(R.id.termsTextView);
        termsText.setOnClickListener(this);
        // 약관텍스트-이용약관방침
        policyText = findViewById(R.id.policyTextView);
        policyText.setOnClickListener(this);
        // 약관텍스트-이용약관취급방침
        privacyText = findViewById(R.id.privacyTextView);
        privacyText.setOnClickListener(this);
        // 약관텍스트-마케팅선택약관
        marketingText = findViewById(R.id.marketingTextView);
        marketingText.setOnClickListener(this);

        // 모두동의
        signUpAllCheckText = findViewById(R.id.signUpAllCheckTxtView);
        signUpAllCheckText.setOnClickListener(this);
        signUpAllCheckText.getBackground().setColorFilter(getResources().getColor(R.color.cytavioRed), PorterDuff.Mode.SRC_IN);
        // 회원가입버튼
        doSignUpPhoneText = findViewById(R.id.doSignUpPhoneTxtView);
        doSignUpPhoneText.setOnClickListener(this);

        privacyText = findViewById(R.id.privacyTextView);
        privacyText.setOnClickListener(this);

        marketingText = findViewById(R.id.marketingTextView);
        marketingText.setOnClickListener(this);

        countryCodePicker = findViewById(R.id.signupPhoneCountryPicker);

        // When the device's default country is in the blocked list, the flag and the selection are
        // forced to TH and a notice is shown. The change listener is attached only in the else
        // branch, so in this case later country changes are caught only by the checks in onClick.
        if (euCountries.contains(countryCodePicker.getDefaultCountryNameCode())) {
            Glide.with(this)
                    .load(R.drawable.flag_thailand)
                    .into(countryCodePicker.getImageViewFlag());
            countryCodePicker.setCountryForNameCode("TH");
            confirmDialog.setConfirmDialogText("Membership registration is not available\nin the selected region");
            confirmDialog.setBtnBackgroundColor(getResources().getColor(R.color.blackPearl));
            confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else {
            countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                @Override
                public void onCountrySelected() {
                    // Runs on every country selection. A blocked choice shows the notice, and
                    // confirming it switches the picker back to TH.
                    if (euCountries.contains(countryCodePicker.getSelectedCountryNameCode())) {
                        confirmDialog.setConfirmDialogText("Membership registration is not available\nin the selected region");
                        confirmDialog.setBtnBackgroundColor(getResources().getColor(R.color.blackPearl));
                        confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                confirmDialog.dismiss();
                                Glide.with(ActivitySignupPhone.this)
                                        .load(R.drawable.flag_thailand)
                                        .into(countryCodePicker.getImageViewFlag());
                                // The selection is reverted only after the user dismisses the
                                // notice, so the blocked country stays selected while the dialog
                                // is open.
                                countryCodePicker.setCountryForNameCode("TH");
                            }
                        });
                        confirmDialog.show();
                    }
                }
            });
        }

        countryCodePicker.detectLocaleCountry(true);
        countryCodePicker.setContentColor(Color.WHITE);
        // Linking the EditText lets the picker judge validity as the user types, which drives the
        // listener below.
        countryCodePicker.registerCarrierNumberEditText(phoneNumberInput);
        Typeface notosansKrRegular = ResourcesCompat.getFont(this, R.font.notosans_kr_regular);
        countryCodePicker.setTypeFace(notosansKrRegular);
        // Each validity change updates phoneValid and recolors the request button: red with white
        // text when valid, grey with black text otherwise.
        countryCodePicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                phoneValid = isValidNumber;
                if (phoneValid) {
                    // 인증가능시 - 빨간색처리
                    phoneAuthText.getBackground().setColorFilter(getResources().getColor(R.color.cytavioRed), PorterDuff.Mode.SRC_IN);
                    phoneAuthText.setTextColor(Color.WHITE);
                } else {
                    // 비활성-회색처리
                    phoneAuthText.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
                    phoneAuthText.setTextColor(Color.BLACK);
                }
            }
        });
        // 초기 버튼 비활성처리
        phoneAuthCodeInput.setEnabled(false);
        phoneAuthConfirmText.setClickable(false);
    }

    /**
     *
     * 남은시간
     *
     * */
    private void countDown() {
        // Runs for 120000 ms with a tick every 1000 ms. For example, millisUntilFinished = 95000
        // gives minutes 95000/60000 = 1 and seconds (95000/1000)%60 = 35, which displays "1:35".
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 2분 카운트
                String minutes = "" + millisUntilFinished / 60000;
                String seconds = "" + ((millisUntilFinished / 1000) % 60);
                remainTimeText.setText(minutes + ":" + seconds);
                // Reset on every tick, so a new code cannot be requested for the whole window.
                // Only onFinish sets it back to true.
                canRequestCode = false;
            }

            @Override
            public void onFinish() {
                // On expiry the stored code is cleared and the input and confirm controls are
                // disabled and dimmed, so the old code can no longer be entered.
                canRequestCode = true;
                remainTimeText.setText("0:00");
                // 시간 만료 - 인증번호 무효화
                verificationCode = "";
                verifyInProgress = false;
                phoneAuthCodeInput.setEnabled(false);
                phoneAuthConfirmText.setClickable(false);
                phoneAuthConfirmText.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
                phoneAuthConfirmText.getBackground().setAlpha(80);
                phoneAuthConfirmText.setTextColor(getResources().getColor(R.color.black));
            }
        };
        countDownTimer.start();
    }

    /**
     *
     * 모두 동의 처리
     *
     * */
    private void allCheckToTrue() {
        // Each setChecked call fires onCheckedChanged, which updates the flag fields before
        // signupValidationCheck reads them. Because marketing is checked too, the sign-up then
        // goes out with type "marketing".
        termsCheckBox.setChecked(true);
        policyCheckBox.setChecked(true);
        privacyCheckBox.setChecked(true);
        marketingCheckBox.setChecked(true);

        // Agree-all goes straight on to validation, and from there to sign-up when the name,
        // password and verification are already in place.
        signupValidationCheck();
    }

    /**
     *
     * 체크확인
     *
     * */
    private void signupValidationCheck() {
        // Only the three required agreements are collected. Marketing is optional and is read
        // directly from its checkbox below.
        checkStates.clear();
        checkStates.add(termsChecked);
        checkStates.add(policyChecked);
        checkStates.add(privacyChecked);
        boolean checkResult = true;

        // An AND fold over the list. For example, [true, false, true] gives false, so the
        // missing-policy dialog is shown.
        for (boolean value : checkStates) {
            checkResult = checkResult && value;
        }
        String signupType = "";
        // A checked marketing box sends signupType "marketing". Otherwise the type stays empty.
        if(marketingCheckBox.isChecked()) {
            signupType = "marketing";
        }
        if (checkResult) {
            // 닉네임 체크
            if ("".equals(nameInput.getText().toString())) {
                // A fresh dialog is assigned to the field so that the listener's dismiss() acts on
                // this instance.
                confirmDialog = new ConfirmDialog(ActivitySignupPhone.this);
                confirmDialog.setConfirmDialogText(getString(R.string.none_name));
                confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                // 패스워드 사이즈 체크
            } else if (passwordInput.getText().toString().length() < 8) {
                confirmDialog = new ConfirmDialog(ActivitySignupPhone.this);
                confirmDialog.setConfirmDialogText(getString(R.string.none_password));
                confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            } else {
                doSignUpPhone(signupType);
            }

        } else {
            confirmDialog = new ConfirmDialog(ActivitySignupPhone.this);
            confirmDialog.setConfirmDialogText(getString(R.string.none_check_policy));
            confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    /**
     *
     * 휴대폰 번호 문자 인증
     *
     * */
    private void verifyPhone(final String phoneNumber) {
        // 문자인증 키출력
        Call<SMSAuthResponseModel> smsAuthResponseModelCall = RetrofitUtil.restAPIService.phoneAuth(sharedPrefs.getGuestToken(),
                EtcUtil.getLocale(ActivitySignupPhone.this), phoneNumber, "android");
        smsAuthResponseModelCall.enqueue(new Callback<SMSAuthResponseModel>() {
            @Override
            public void onResponse(Call<SMSAuthResponseModel> call, Response<SMSAuthResponseModel> response) {
                // Only HTTP 200 counts as sent. Any other status, like a network failure, shows
                // the failure toast and clears verifyInProgress.
                if (response.code() == 200) {
                    confirmDialog.setConfirmDialogText(getString(R.string.phone_auth_sms_send));
                    confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();

                    // 인증번호
                    verificationCode = response.body().getResult().getOtpNumber();
                    verificationPhoneNumber = phoneNumber;

                    // 인증진행상태
                    verifyInProgress = true;
                    // 2분 카운트
                    remainTimeText.setVisibility(View.VISIBLE);
                    phoneAuthCodeInput.setEnabled(true);
                    // A new request is possible only once the previous timer has finished. After a
                    // successful check the timer is cancelled without onFinish running, so
                    // canRequestCode stays false and a resend shows the notice.
                    countDown();
                    // 재인증텍스트변화
                    phoneAuthText.setText(R.string.phone_re_auth_request);
                    // 인증번호 입력 후 인증확인처리
                    phoneAuthCodeInput.setEnabled(true);
                    // Each successful request adds a watcher that enables the confirm button only
                    // while the code field is non-empty.
                    phoneAuthCodeInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // An empty field disables the button and dims it to alpha 80. Any text
                            // makes it clickable at full alpha 255.
                            if("".equals(phoneAuthCodeInput.getText().toString())) {
                                phoneAuthConfirmText.setClickable(false);
                                phoneAuthConfirmText.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
                                phoneAuthConfirmText.getBackground().setAlpha(80);
                                phoneAuthConfirmText.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                phoneAuthConfirmText.setClickable(true);
                                phoneAuthConfirmText.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
                                phoneAuthConfirmText.getBackground().setAlpha(255);
                                phoneAuthConfirmText.setTextColor(getResources().getColor(R.color.black));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                } else {
                    Toast.makeText(ActivitySignupPhone.this, getString(R.string.phone_verify_fail), Toast.LENGTH_SHORT).show();
                    // Clearing the flag keeps onStart from attempting sign-up after a failed
                    // request.
                    verifyInProgress = false;
                }
            }

            @Override
            public void onFailure(Call<SMSAuthResponseModel> call, Throwable t) {
                Toast.makeText(ActivitySignupPhone.this, getString(R.string.phone_verify_fail), Toast.LENGTH_SHORT).show();
                verifyInProgress = false;
            }
        });


    }

    /**
     *
     * 휴대폰번호-코드Validation Check
     *
     * */
    private void checkAuthCodeCorrect() {
        // Requires the number currently in the field to still be valid. Otherwise only a
        // wrong-input toast appears and no dialog is created.
        if(phoneValid) {
            confirmDialog = new ConfirmDialog(ActivitySignupPhone.this);
            // A plain string equality check. For example, an input of "123456" passes only if the
            // stored code is exactly "123456", with no trimming.
            if (verificationCode.equals(phoneAuthCodeInput.getText().toString())) {
                phoneAuthVerified = true;
                phoneAuthConfirmText.setText(R.string.phone_auth_success);
                phoneAuthConfirmText.getBackground().setColorFilter(Color.parseColor("#D3D3D3"), PorterDuff.Mode.SRC_IN);
                phoneAuthConfirmText.getBackground().setAlpha(80);
                phoneAuthConfirmText.setTextColor(getResources().getColor(R.color.black));
                confirmDialog.setConfirmDialogText(getString(R.string.phone_verify_success));
                confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }
                });
                // 인증성공시 카운트 멈추고 입력창 끄기
                countDownTimer.cancel();
                // No longer in progress, so onStart does not sign up by itself
                verifyInProgress = false;
                remainTimeText.setVisibility(View.INVISIBLE);
                // Once verification succeeds, the button cannot be pressed again.
                phoneAuthConfirmText.setClickable(false);
            } else {
                // On a mismatch the timer keeps running, so the user can retry until it expires.
                phoneAuthVerified = false;
                confirmDialog.setConfirmDialogText(getString(R.string.phone_verify_fail));
                confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }
                });
                phoneAuthConfirmText.setClickable(true);
            }
            confirmDialog.show();
        } else {
            Toast.makeText(this, getString(R.string.phone_wrong_input), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each agreement text opens the same web-view activity, with a different URL resource
        // passed under "termsUrl".
        switch (view.getId()) {
            case R.id.termsTextView:
                // 이용약관
                Intent termsIntent = new Intent(this, ActivityTermsWebview.class);
                termsIntent.putExtra("termsUrl", getString(R.string.terms_url));
                startActivity(termsIntent);
                break;
            case R.id.policyTextView:
                // 서비스 이용방침
                Intent policyIntent = new Intent(this, ActivityTermsWebview.class);
                policyIntent.putExtra("termsUrl", getString(R.string.policy_url));
                startActivity(policyIntent);
                break;
            case R.id.privacyTextView:
                // 개인정보취급방침
                Intent privacyIntent = new Intent(this, ActivityTermsWebview.class);
                privacyIntent.putExtra("termsUrl", getString(R.string.third_party_policy_url));
                startActivity(privacyIntent);
                break;
            case R.id.marketingTextView:
                // 마케팅동의
                Intent marketingIntent = new Intent(this, ActivityTermsWebview.class);
                marketingIntent.putExtra("termsUrl", getString(R.string.marketing_url));
                startActivity(marketingIntent);
                break;
            case R.id.backBtnImgView:
                onBackPressed();
                break;
            case R.id.phoneAuthTxtView:
                // 휴대폰인증받기
                if(phoneValid) {
                    if(canRequestCode) {
                        countryCodeWithPlus = countryCodePicker.getSelectedCountryCodeWithPlus();
                        // Hyphens are stripped from the formatted number. doSignUpPhone uses the
                        // same normalization, so its comparison with verificationPhoneNumber lines
                        // up.
                        verifyPhone(countryCodePicker.getFormattedFullNumber().replace("-", ""));
                        Log.e("PhoneNum", countryCodePicker.getFormattedFullNumber().replace("-", ""));
                    } else {
                        Toast.makeText(this, getString(R.string.phone_re_auth_request_noti), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.phone_wrong_input), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.phoneAuthConfirmTxtView:
                // 휴대폰인증번호 확인
                checkAuthCodeCorrect();
                break;
            case R.id.signUpAllCheckTxtView:
                // 모두동의 처리
                if (euCountries.contains(countryCodePicker.getSelectedCountryNameCode())) {
                    confirmDialog.setConfirmDialogText("Membership registration is not available\nin the selected region");
                    confirmDialog.setBtnBackgroundColor(getResources().getColor(R.color.blackPearl));
                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            Glide.with(ActivitySignupPhone.this)
                                    .load(R.drawable.flag_thailand)
                                    .into(countryCodePicker.getImageViewFlag());
                            countryCodePicker.setCountryForNameCode("TH");
                        }
                    });
                    confirmDialog.show();
                } else {
                    allCheckToTrue();
                }
                break;
            case R.id.doSignUpPhoneTxtView:
                // 회원가입클릭
                if (euCountries.contains(countryCodePicker.getSelectedCountryNameCode())) {
                    confirmDialog.setConfirmDialogText("Membership registration is not available\nin the selected region");
                    confirmDialog.setBtnBackgroundColor(getResources().getColor(R.color.blackPearl));
                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            Glide.with(ActivitySignupPhone.this)
                                    .load(R.drawable.flag_thailand)
                                    .into(countryCodePicker.getImageViewFlag());
                            countryCodePicker.setCountryForNameCode("TH");
                        }
                    });
                    confirmDialog.show();
                } else {
                    signupValidationCheck();
                }
                break;
        }
    }

    /**
     *
     * 회원가입 진행
     *
     * */
    private void doSignUpPhone(String signupType) {
        // Sign-up needs a verified code for the number that is still in the field. If the user
        // verifies and then edits the number, the strings differ and only the failure toast is
        // shown.
        if (phoneAuthVerified && verificationPhoneNumber.equals(countryCodePicker.getFormattedFullNumber().replace("-", ""))) {
            // The name must be non-empty and the password between 8 and 20 characters. For
            // example, a 21-character password falls through to the password dialog below.
            if (!"".equals(nameInput.getText().toString()) && passwordInput.getText().toString().length() >= 8 && passwordInput.getText().toString().length() <= 20) {
                Call<ResponseBody> signupCall = RetrofitUtil.restAPIService.signupPhone(sharedPrefs.getGuestToken(), EtcUtil.getLocale(this),
                        countryCodePicker.getFormattedFullNumber().replace("-", ""), passwordInput.getText().toString(),
                        nameInput.getText().toString(), pushToken, "android", signupType);
                signupCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // On 200 the body is parsed as JSON. Only a "tokenLevel" of "user" stores
                        // the credentials and shows success. Any other level, like a parse error
                        // caught below, gives no on-screen feedback.
                        if (response.code() == 200) {
                            try {
                                // string() reads the whole body once, so the text must be parsed
                                // from this single read.
                                JSONObject tokenJson = new JSONObject(response.body().string());
                                if ("user".equals(tokenJson.getString("tokenLevel"))) {
                                    // 가입성공 - 회원 토큰 저장
                                    String userToken = tokenJson.getString("token");
                                    // Stores the user token, the entered name and the server's
                                    // accountId in preferences before the success dialog opens.
                                    sharedPrefs.setUserToken(userToken);
                                    sharedPrefs.setUserName("" + nameInput.getText().toString());
                                    sharedPrefs.setAccountId(tokenJson.getString("accountId"));
                                    // 가입성공 다이얼로그 출력
                                    confirmDialog = new ConfirmDialog(ActivitySignupPhone.this);
                                    confirmDialog.setConfirmDialogText(getString(R.string.sign_up_success));
                                    confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                                    confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            confirmDialog.dismiss();
                                            // Navigation waits until the success dialog is
                                            // confirmed.
                                            setPushStatus();
                                        }
                                    });
                                    confirmDialog.show();
                                }

                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if(response.code() == 409) {
                            // 이메일기가입
                            confirmDialog = new ConfirmDialog(ActivitySignupPhone.this);
                            confirmDialog.setConfirmDialogText(getString(R.string.duplicated_email));
                            confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                            confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(ActivitySignupPhone.this, "Fail!", Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (passwordInput.getText().toString().length() >= 8 && passwordInput.getText().toString().length() <= 20) {
                Toast.makeText(this, getString(R.string.none_name), Toast.LENGTH_SHORT).show();
            } else {
                confirmDialog = new ConfirmDialog(this);
                confirmDialog.setConfirmDialogText(getString(R.string.none_password));
                confirmDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        }
        else {
            Toast.makeText(this, getString(R.string.phone_verify_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *
     * 가입 완료 후 페이지 이동
     *
     * */
    private void setPushStatus() {
        // Only delegates to movePage.
        movePage();
    }

    /**
     *
     * 페이지 이동
     *
     * */
    private void movePage() {
        // A stored direct event ID leads to ActivityIntro, otherwise to ActivitySelectEvent.
        // CLEAR_TASK together with NEW_TASK clears the back stack, so Back cannot return to
        // sign-up.
        if(!"".equals(sharedPrefs.getDirectEventId())) {
            Intent eventIntent = new Intent(this, ActivityIntro.class);
            eventIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(eventIntent);
        } else {
            Intent eventIntent = new Intent(this, ActivitySelectEvent.class);
            eventIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(eventIntent);
        }
    }

    /**
     *
     * 체크상태 확인
     *
     * */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Copies each box's new state into its matching flag, which signupValidationCheck reads
        // later.
        switch (buttonView.getId()) {
            case R.id.marketingCheckBox:
                if (isChecked) {
                    marketingChecked = true;
                } else {
                    marketingChecked = false;
                }
                break;
            case R.id.policyCheckBox:
                if (isChecked) {
                    policyChecked = true;
                } else {
                    policyChecked = false;
                }
                break;
            case R.id.privacyCheckBox:
                if (isChecked) {
                    privacyChecked = true;
                } else {
                    privacyChecked = false;
                }
                break;
            case R.id.termsCheckBox:
                Log.e("terms", "" + isChecked);
                if (isChecked) {
                    termsChecked = true;
                } else {
                    termsChecked = false;
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only verifyInProgress survives recreation. The stored code, the verified flag, the timer
        // and canRequestCode return to their field defaults.
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, verifyInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // True only between a successful code send and the end of verification, and it can be
        // restored after recreation. doSignUpPhone repeats its own checks, so when
        // phoneAuthVerified is false this ends in the failure toast.
        if (verifyInProgress) {
            if (marketingCheckBox.isChecked()) {
                doSignUpPhone("marketing");
            } else {
                doSignUpPhone("");
            }
        }
    }

    @Override
    protected void onResume() {
        // The loading dialog is dismissed before super.onResume and only if it is still showing,
        // so later resumes do nothing here.
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onResume();
    }


}
