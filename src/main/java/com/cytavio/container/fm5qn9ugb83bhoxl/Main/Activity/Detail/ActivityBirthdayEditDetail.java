/*
 * Edits a birth date stored in a profile map that the caller passes in, under the entry named by
 * the "key" extra. onCreate splits the stored value into three inputs. A tap on the confirm text
 * runs sendBirthDay, which checks year, month and day in that order and stops at the first failure
 * with a toast. A changed date is written into the shared map, which is then either returned to
 * the caller or sent whole to the server as JSON. An unchanged date just leaves the screen.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityBirthdayEditDetail extends AppCompatActivity implements View.OnClickListener {
    SharedPreferenceUtil sharedPrefUtil;
    TextView birthDateText, birthConfirmText;
    ImageView backBtnImg;
    /**
     * Holds every profile entry, not only the birth date, so a save carries all of them.
     */
    HashMap<String, String> profileMap = new HashMap<>();
    String profileKey = "";
    /**
     * The date as loaded, used to tell whether the user changed anything; it stays empty when the
     * map has no entry, so any valid input then counts as a change.
     */
    String birthDateValue = "";
    EditText birthYearInput, birthMonthInput, birthDayInput;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_edit_detail);
        sharedPrefUtil = new SharedPreferenceUtil(this);
        profileKey = getIntent().getStringExtra("key");
        profileMap = (HashMap<String, String>)getIntent().getSerializableExtra("profileKeyMap");
        backBtnImg = (ImageView)findViewById(R.id.backbtnImgView);
        backBtnImg.setOnClickListener(this);
        birthDateText = (TextView)findViewById(R.id.birthDateTxt);
        birthYearInput = (EditText)findViewById(R.id.birthYearInput);
        birthMonthInput = (EditText)findViewById(R.id.birthMonthInput);
        birthDayInput = (EditText)findViewById(R.id.birthDayInput);
        birthConfirmText = (TextView)findViewById(R.id.birthConfirmTxt);
        birthConfirmText.setOnClickListener(this);

        // Stored value is year (4), month (2) and day (2) concatenated
        if(profileMap.get(profileKey) != null) {
            birthDateValue = profileMap.get(profileKey);
            // For "19900512" the inputs get "1990", "05" and "12"; substring(6) takes everything
            // after the eighth character's start, so a longer value puts the extra characters into
            // the day field.
            birthYearInput.setText(birthDateValue.substring(0, 4));
            birthMonthInput.setText(birthDateValue.substring(4, 6));
            birthDayInput.setText(birthDateValue.substring(6));
        }
    }
    private void sendBirthDay() {
        if (!checkYear()) {
            Toast.makeText(this, R.string.birth_year_check, Toast.LENGTH_SHORT).show();
            return;
        } else if (!checkMonth()) {
            Toast.makeText(this, R.string.birth_month_check, Toast.LENGTH_SHORT).show();
            return;
        } else if (!checkDay()) {
            Toast.makeText(this, R.string.birth_day_check, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Concatenation matches the stored format only because the checks force exactly 4, 2
            // and 2 characters: a month of "5" is rejected rather than padded, and 1990, 05, 12
            // yields "19900512".
            String birthDate = birthYearInput.getText().toString() + birthMonthInput.getText().toString() + birthDayInput.getText().toString();
            if(!birthDate.equals(birthDateValue)) {
                profileMap.put(profileKey, birthDate);

                // With the forced-profile flag for the current event, the edited map is handed
                // back as "tempProfileMap" with RESULT_OK and nothing is sent to the server.
                if (sharedPrefUtil.getForceProfile(sharedPrefUtil.getEventId())) {
                    Intent intent = new Intent();
                    intent.putExtra("tempProfileMap", profileMap);
                    ActivityBirthdayEditDetail.this.setResult(Activity.RESULT_OK, intent);
                    ActivityBirthdayEditDetail.this.finish();
                    return;
                }
                // The whole map is serialized, so the other profile entries are sent along with
                // the new date.
                JSONObject jsonParams = new JSONObject(profileMap);
                Call<ResponseBody> call = RetrofitUtil.restAPIService.editProfile(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this), jsonParams);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only status 200 sets RESULT_OK, with no data, and closes the screen; any
                        // other code leaves the user on the form.
                        if (response.code() == 200) {
                            ActivityBirthdayEditDetail.this.setResult(Activity.RESULT_OK);
                            ActivityBirthdayEditDetail.this.finish();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }else{
                // An unchanged date sends no request and sets no result, the same as the back
                // button.
                onBackPressed();
                return;
            }
        }
    }


    /**
     * Accepts four-character years from 1910 up to the current calendar year inclusive; for
     * example 1909 fails and this year passes.
     */
    private boolean checkYear() {
        String inputTxt = birthYearInput.getText().toString();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        int compareYear = 1910;

        // The length test runs before parseInt, so short-circuiting keeps empty or wrong-length
        // text from reaching the parse.
        if ("".equals(inputTxt) || inputTxt.length() != 4 || compareYear > Integer.parseInt(inputTxt) || currentCalendar.get(Calendar.YEAR) < Integer.parseInt(inputTxt))
            return false;
        else
            return true;
    }

    private boolean checkMonth() {
        String inputTxt = birthMonthInput.getText().toString();
        // Accepts "01" through "12"; "00" fails on the zero test and "7" fails on length.
        if ("".equals(inputTxt) || inputTxt.length() != 2 || Integer.parseInt(inputTxt) <= 0 || 12 < Integer.parseInt(inputTxt))
            return false;
        else
            return true;
    }

    private boolean checkDay() {
        String inputTxt = birthDayInput.getText().toString();
        // Accepts "01" through "31"; the month is not consulted, so "31" passes whatever month was
        // entered.
        if ("".equals(inputTxt) || inputTxt.length() != 2 || Integer.parseInt(inputTxt) <= 0 || 31 < Integer.parseInt(inputTxt))
            return false;
        else
            return true;
    }

    @Override
    public void onClick(View view) {
        // Routes taps from the two views registered in onCreate; any other view id does nothing.
        switch(view.getId()){
            case R.id.backbtnImgView: {
                ActivityBirthdayEditDetail.this.onBackPressed();
                break;
            }
            case R.id.birthConfirmTxt: {
               sendBirthDay();
                break;
            }
        }
    }

}
