/*
 * Edits a phone number field of the profile map passed in through the intent, using a country
 * picker tied to the number input for validation. onCreate restores the stored digits, has the
 * picker detect the country from the locale, and records validity changes in isPhoneValid. Confirm
 * saves only while the number is valid. updatePhoneNum builds "+code digits", stores it under the
 * edited key, and then either returns the map to the caller or posts it to the server, depending
 * on the event's forced-profile flag.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPhoneEditDetail extends AppCompatActivity implements View.OnClickListener{
    ImageView backBtnImgView;
    TextView confirmEditTxt;
    EditText inputPhoneNumber;
    HashMap <String,String> profileKeyMap = new HashMap<>();
    String profileKey = "";
    CountryCodePicker countryPicker;
    ImageView allClearIcon;
    String phoneNumber = "";
    SharedPreferenceUtil sharedPrefUtil;
    /**
     * Set only by the picker's validity listener. It starts false, so confirm shows the fail toast
     * until the picker reports a valid number.
     */
    boolean isPhoneValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_edit_detail);

        sharedPrefUtil = new SharedPreferenceUtil(ActivityPhoneEditDetail.this);

        profileKeyMap = (HashMap<String, String>)getIntent().getSerializableExtra("profileKeyMap");

        profileKey = getIntent().getStringExtra("key");
        // Stored numbers look like "+1 5551234", and split(" ")[1] keeps the part after the first
        // space, "5551234". The country prefix is not restored, so the picker's country comes from
        // locale detection.
        if(profileKeyMap.get(profileKey) != null){
           phoneNumber = profileKeyMap.get(profileKey).split(" ")[1];
        }

        backBtnImgView = findViewById(R.id.backbtnImgView);
        backBtnImgView.setColorFilter(getResources().getColor(R.color.cytavioBlack));
        inputPhoneNumber = findViewById(R.id.inputPhoneNumber);
        inputPhoneNumber.setText(phoneNumber);
        allClearIcon = findViewById(R.id.allClearIcon);
        allClearIcon.setOnClickListener(this);

        confirmEditTxt = findViewById(R.id.confirmEditTxt);
        confirmEditTxt.setOnClickListener(this);

        countryPicker = (CountryCodePicker) findViewById(R.id.countryPicker);
        countryPicker.detectLocaleCountry(true);
        countryPicker.getTextView_selectedCountry().setTextColor(getResources().getColor(R.color.cytavioBlack));
        countryPicker.getTextView_selectedCountry().setTypeface(ResourcesCompat.getFont(this, R.font.notosans_kr_bold));
        countryPicker.setDialogSearchEditTextTintColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
        // Registering the EditText lets the picker check its text against the selected country,
        // which drives the validity listener below.
        countryPicker.registerCarrierNumberEditText(inputPhoneNumber);
        countryPicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                isPhoneValid = isValidNumber;
            }
        });
    }

    /**
     * Runs only while isPhoneValid is true. One leading 0 is dropped: with +82 selected,
     * "01012345678" becomes "1012345678" and is saved as "+82 1012345678" under profileKey.
     */
    private void updatePhoneNum() {
        String originPhone = inputPhoneNumber.getText().toString();
        char firstChar = originPhone.charAt(0);
        String firstDigit = String.valueOf(firstChar);
        if (firstDigit.equals("0")) {
            originPhone = originPhone.substring(1);
        }
        String updatedPhoneNumber = countryPicker.getSelectedCountryCodeWithPlus() + " " + originPhone;
        profileKeyMap.put(profileKey,updatedPhoneNumber);

        // In a forced-profile event the map goes back under "tempProfileMap" and nothing is sent.
        // Otherwise the whole map is posted as JSON with the user's event token and locale.
        if (sharedPrefUtil.getForceProfile(sharedPrefUtil.getEventId())) {
            Intent intent = new Intent();
            intent.putExtra("tempProfileMap",profileKeyMap);
            setResult(Activity.RESULT_OK,intent);
            finish();
        } else {
            JSONObject profileEditJson = new JSONObject(profileKeyMap);
            Call<ResponseBody> editProfile = RetrofitUtil.restAPIService.editProfile(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this), profileEditJson);
            editProfile.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 200 closes the screen with RESULT_OK; other codes and failures leave
                    // it open.
                    if (response.code() == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allClearIcon:
                // Clears only the input. The map keeps its old value until a confirm succeeds.
                inputPhoneNumber.setText("");
                break;
            case R.id.confirmEditTxt:
                if (isPhoneValid) {
                    updatePhoneNum();
                } else {
                    // An invalid number shows a short "fail" toast and saves nothing.
                    Toast.makeText(ActivityPhoneEditDetail.this, "fail", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
