/*
 * Lets the user type a new password twice and sends it to the server once both entries match and
 * have an allowed length. Two text watchers, one per input, recompute the shared passwordValid
 * flag and the warning text on every change, and setBtnColor tints the change button to match that
 * flag. The click handler calls changePW only while the flag is true. changePW sends the stored
 * user token, the device locale and the new password through Retrofit, then shows a ConfirmDialog
 * chosen by the HTTP status. Because both watchers write the same flag, whichever field changed
 * last decides it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so taps on the back, clear and change views all go into
 * the single onClick switch below.
 */
public class ActivityChangePassword extends AppCompatActivity implements View.OnClickListener {
    // 앱창 상단바
    ImageView backButton;
    // 비밀번호, 비밀번호 확인 입력란
    EditText newPasswordInput, confirmPasswordInput;
    // 비밀번호, 비밀번호 확인 비우는 버튼
    ImageView clearPasswordButton, clearConfirmButton;
    // 유효성 검사 경고문
    TextView warningText;
    // 비밀번호 변경 버튼
    TextView changeButton;
    // 쉐어드 프리퍼런스 유틸 객체
    SharedPreferenceUtil sharedPrefs;
    // 비밀번호 유효성 확인 변수
    boolean passwordValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_change_password);

        // 쉐어드 프리퍼런스 유틸 객체 생성
        sharedPrefs = new SharedPreferenceUtil(this);

        // 기기 OS 버전에 따라 상태바 설정
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 앱창 상단 상태바 배경색 직접 지정 가능
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            // 앱창 상단 상태바 영역 내 텍스트 색상 변경 가능
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 앱창 상단바 요소 뷰 지정 및 기능부여
        backButton = findViewById(R.id.backbtnImgView);
        backButton.setOnClickListener(this);
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack));

        // 비밀번호, 비밀번호 확인 입력창 지정
        newPasswordInput = findViewById(R.id.newPWEditText);
        confirmPasswordInput = findViewById(R.id.pwConfirmEditText);

        // 비밀번호, 비밀번호 확인 비우는 버튼 설정
        clearPasswordButton = findViewById(R.id.clearPWInputImg);
        clearPasswordButton.setOnClickListener(this);
        // Both clear buttons start hidden because both fields start empty; each watcher shows its
        // own button once its field holds at least one character.
        clearPasswordButton.setVisibility(View.INVISIBLE);
        clearConfirmButton = findViewById(R.id.clearPWConfirmInputImg);
        clearConfirmButton.setOnClickListener(this);
        clearConfirmButton.setVisibility(View.INVISIBLE);

        // 유효성 경고문
        warningText = findViewById(R.id.pwWarnTxtView);
        // Stays hidden until a watcher has a notice to show.
        warningText.setVisibility(View.INVISIBLE);

        // 비밀번호 변경 버튼
        changeButton = findViewById(R.id.changePWBtnTxtView);
        changeButton.setOnClickListener(this);
        // Starts gray to match the initial passwordValid of false; this is the same gray that
        // setBtnColor(false) applies, so the two values have to change together.
        changeButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);

        // Checks the new-password field against the current text of the confirm field. An entry of
        // 5 to 15 characters that equals the other field is valid; a shorter or longer entry shows
        // the length notice; a correct length with different text shows the mismatch notice.
        // Example: "abcd" gives the length notice, "abcde" with confirm "abcde" gives success, and
        // "abcde" with confirm "abcdx" gives the mismatch notice.
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying this field hides the warning and clears the flag even when the other
                // field still holds text; only this field's clear button is hidden.
                if(s.length() == 0){
                    warningText.setVisibility(View.INVISIBLE);
                    passwordValid = false;
                    setBtnColor(passwordValid);
                    clearPasswordButton.setVisibility(View.INVISIBLE);
                }else{
                    clearPasswordButton.setVisibility(View.VISIBLE);

                    // The length test looks only at this field, which is enough here because equal
                    // strings have equal length.
                    if(confirmPasswordInput.getText().toString().equals(s.toString())){
                        // 글자수가 5 미만일 때
                        if(s.length() < 5){
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 글자수가 15 초과일 때
                        } else if(s.length() > 15){
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 조건 확인되었을 때
                        } else{
                            warningText.setText(R.string.chage_password_confirm_success);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = true;
                            setBtnColor(passwordValid);
                        }
                        // 두 입력값이 다를 때
                    }else{
                        // 글자수가 5 미만일 때
                        if(s.length() < 5){
                            // When the entries differ, a length problem is reported before the
                            // mismatch, so the mismatch notice appears only once this entry is 5
                            // to 15 characters long.
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 글자수가 15 초과일 때
                        } else if(s.length() > 15){
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 글자수 조건은 맞지만 두 입력값이 다를 때
                        } else{
                            warningText.setText(R.string.chage_password_confirm_fail);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the watcher above with the roles swapped: it compares against the new-password
        // field, toggles the confirm field's clear button, and applies the same 5 to 15 and
        // equality rules. A rule change has to be made in both watchers, or the flag will depend
        // on which field was typed in last.
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty confirm field clears the flag whatever the new-password field holds.
                if(s.length() == 0){
                    warningText.setVisibility(View.INVISIBLE);
                    passwordValid = false;
                    setBtnColor(passwordValid);

                    clearConfirmButton.setVisibility(View.INVISIBLE);
                }else{
                    clearConfirmButton.setVisibility(View.VISIBLE);

                    if(newPasswordInput.getText().toString().equals(s.toString())){
                        // 글자수가 5 미만일 때
                        if(s.length() < 5){
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 글자수가 15 초과일 때
                        } else if(s.length() > 15){
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 조건 확인되었을 때
                        } else{
                            warningText.setText(R.string.chage_password_confirm_success);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = true;
                            setBtnColor(passwordValid);
                        }
                    // 두 입력값이 다를 때
                    }else{
                        // 글자수가 5 미만일 때
                        if(s.length() < 5){
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 글자수가 15 초과일 때
                        } else if(s.length() > 15){
                            warningText.setText(R.string.change_password_noti);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                            // 글자수 조건은 맞지만 두 입력값이 다를 때
                        } else{
                            warningText.setText(R.string.chage_password_confirm_fail);
                            warningText.setVisibility(View.VISIBLE);
                            passwordValid = false;
                            setBtnColor(passwordValid);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 비밀번호 변경 버튼 색상 유무 설정 메소드
     *
     * @param state 버튼 활성화 여부
     */
    private void setBtnColor(boolean state){
        // Called after every passwordValid update, so the button color always follows the flag.
        // True uses the key color string stored in preferences, which must be a form
        // Color.parseColor accepts such as "#RRGGBB". False uses the fixed gray.
        if(state){
            changeButton.getBackground().setColorFilter(Color.parseColor(sharedPrefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        }else{
            changeButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * 서버에 비밀번호 변경을 요청하고 결과를 다이얼로그로 보여주는 메소드
     */
    private void changePW(){
        // The password is read from the field at tap time. Any edit re-runs a watcher before a tap
        // can arrive, so this text is the one the flag was last computed for.
        final Call<ResponseBody> changePwCall = RetrofitUtil.restAPIService.changePassword(sharedPrefs.getUserEventToken(), EtcUtil.getLocale(this), newPasswordInput.getText().toString());
        // enqueue sends the request in the background and returns at once. Retrofit on Android
        // delivers onResponse and onFailure on the main thread, which is why the dialogs can be
        // built directly in them.
        changePwCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final ConfirmDialog dialog = new ConfirmDialog(ActivityChangePassword.this);

                // Any status other than 200 and 406 falls to the generic failure dialog.
                switch (response.code()){
                    case 200:
                        // On success the dialog is tinted with the stored background and key
                        // colors. Confirming it closes the dialog and leaves this screen through
                        // onBackPressed.
                        dialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                        dialog.setConfirmDialogImgColor(Color.parseColor(sharedPrefs.getBgColor()));
                        dialog.setBtnBackgroundColor(Color.parseColor(sharedPrefs.getKeyColor()));
                        dialog.setConfirmDialogText(getString(R.string.change_password_success));
                        dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                                onBackPressed();
                            }
                        });
                        dialog.show();
                        break;
                    // Status 406 gets its own message, forgot_pw_sns; confirming only closes the
                    // dialog, so the user stays on this screen.
                    case 406:
                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                        dialog.setConfirmDialogText(getString(R.string.forgot_pw_sns));
                        dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                        dialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
                        dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when the request produced no HTTP response at all, and shows the same
                // message as the default branch.
                final ConfirmDialog dialog = new ConfirmDialog(ActivityChangePassword.this);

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
    public void onClick(View v) {
        // Dispatches by view id; only the four views registered in onCreate reach this switch.
        switch (v.getId()){
            // 왼쪽 상단 되돌아가기 버튼
            case R.id.backbtnImgView:
                onBackPressed();
                break;
            // 새로운 비밀번호 입력창 비우기
            case R.id.clearPWInputImg:
                // Setting empty text fires this field's watcher with length 0, which hides the
                // clear button and the warning and clears passwordValid.
                newPasswordInput.setText("");
                break;
            // 비밀번호 확인 비우기
            case R.id.clearPWConfirmInputImg:
                confirmPasswordInput.setText("");
                break;
            // 비밀번호 변경 버튼
            case R.id.changePWBtnTxtView:
                // Taps on the gray button do nothing while the flag is false, so no request is
                // sent for input that fails the checks.
                if(passwordValid){
                    changePW();
                }
                break;
        }
    }
}
