/*
 * Lets the user pick a nationality with a country picker and saves it into the profile map passed
 * in through the intent. onCreate reads that map and the key being edited, pre-selects the stored
 * code and styles the picker with the event's key color and fonts. Confirm runs updateNationality,
 * which either hands the edited map back to the caller or sends it to the server, depending on the
 * event's forced-profile flag. Back closes with RESULT_OK and no data.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ActivityNationalityEditDetail extends AppCompatActivity implements View.OnClickListener {

    TextView confirmEditTxt;
    CountryCodePicker countryPicker;
    /**
     * Profile fields keyed by field name. onCreate replaces this map with the one from the intent,
     * so the launching intent is expected to carry "profileKeyMap".
     */
    HashMap <String,String> profileKeyMap = new HashMap<>();
    SharedPreferenceUtil sharedPrefUtil;
    /**
     * Name of the field being edited. It is used only to look up the stored value; the save writes
     * under "nationality".
     */
    String profileKey = "";
    ImageView backBtnImgView;
    TextView descTxtView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nationality_edit_detail);

        sharedPrefUtil = new SharedPreferenceUtil(ActivityNationalityEditDetail.this);
        profileKey = getIntent().getStringExtra("key");
        profileKeyMap = (HashMap<String, String>)getIntent().getSerializableExtra("profileKeyMap");

        confirmEditTxt = findViewById(R.id.confirmEditTxt);
        confirmEditTxt.setOnClickListener(this);
        backBtnImgView = findViewById(R.id.backbtnImgView);
        backBtnImgView.setColorFilter(getResources().getColor(R.color.cytavioBlack));
        backBtnImgView.setOnClickListener(this);
        descTxtView = findViewById(R.id.descTxtView);
        descTxtView.setText(getString(R.string.profile_input_hint,getString(R.string.nationality)));
        countryPicker = (CountryCodePicker) findViewById(R.id.countrySelector);
        // A stored code is shown as it is; setAutoDetectedCountry would replace it with the device's
        // country. A null or empty stored code falls back to "KR", or to the detected country.
        if (profileKeyMap.get(profileKey) != null && !"".equals(profileKeyMap.get(profileKey))) {
            countryPicker.setCountryForNameCode(profileKeyMap.get(profileKey));
            countryPicker.setDefaultCountryUsingNameCode(profileKeyMap.get(profileKey));
        } else {
            countryPicker.setDefaultCountryUsingNameCode("KR");
            countryPicker.setAutoDetectedCountry(false);
        }
        // getKeyColor must return a string Color.parseColor accepts, such as "#RRGGBB", or parsing
        // throws.
        countryPicker.setDialogSearchEditTextTintColor(Color.parseColor(sharedPrefUtil.getKeyColor()));
        countryPicker.getTextView_selectedCountry().setTypeface(ResourcesCompat.getFont(this, R.font.notosans_kr_bold));
        countryPicker.setDialogTypeFace(ResourcesCompat.getFont(this, R.font.notosans_kr_regular));
    }

    /**
     * Reads the picker's two-letter name code, such as "KR", and stores it under the fixed key
     * "nationality", whatever profileKey holds. In a forced-profile event nothing is sent: the
     * whole map goes back under "tempProfileMap" for the caller to collect. Otherwise the map is
     * posted with the user's event token and locale.
     */
    private void updateNationality() {
        //선택된 국적정보 가져오고,
        String selectedNation = countryPicker.getSelectedCountryNameCode();
        //선택된 국적정보 프로필 맵에 넣어주고.
        profileKeyMap.put("nationality",selectedNation);

        //강제 프로필인 경우, 인텐트에 값넣어서 리턴
        if (sharedPrefUtil.getForceProfile(sharedPrefUtil.getEventId())) {
            Intent intent = new Intent();
            intent.putExtra("tempProfileMap",profileKeyMap);
            setResult(Activity.RESULT_OK,intent);
            finish();
            return;
        }
        // The JSONObject is built from the whole map, so the server receives every profile field,
        // not just the nationality.
        JSONObject profileEditJson = new JSONObject(profileKeyMap);

        Call<ResponseBody> editProfile = RetrofitUtil.restAPIService.editProfile(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this),profileEditJson);
        editProfile.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 closes the screen. Other codes and failures leave it open with the
                // selection intact.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmEditTxt:
                updateNationality();
                break;
            case R.id.backbtnImgView:
                // Back also reports RESULT_OK but without an intent, so the caller gets no
                // tempProfileMap from this path.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
