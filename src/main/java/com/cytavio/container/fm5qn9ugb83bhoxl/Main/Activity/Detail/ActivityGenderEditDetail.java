/*
 * Lets the user pick one gender code, "M", "F" or "X", and write it into the profile map passed in
 * by the caller. onCreate reads the target key and the map from the intent, pre-selects the stored
 * gender, and sends taps on the three option rows, the back icon and the confirm text to onClick.
 * A row tap repaints all three rows and records the code; only the confirm tap calls updateGender,
 * which either returns the edited map or posts it to the server.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityGenderEditDetail extends AppCompatActivity implements View.OnClickListener {

    LinearLayout maleLinear;
    LinearLayout femaleLinear;
    LinearLayout otherGenderLinear;
    TextView maleTxt;
    TextView femaleTxt;
    TextView otherGenderTxt;
    TextView genderConfirmTxt;
    SharedPreferenceUtil prefs;
    ImageView backButton;
    /**
     * Current choice: "M", "F", "X", empty when nothing is chosen, or null when the incoming map
     * has no gender entry.
     */
    String gender = "";
    /**
     * Map entry that updateGender writes the chosen code under, taken from the "key" intent extra.
     */
    String key ="";
    HashMap<String, String> profileKeyMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_edit_detail);
        prefs = new SharedPreferenceUtil(this);
        key = getIntent().getStringExtra("key");
        // The caller must pass a serializable profileKeyMap; if the extra is missing, the get on
        // the next line throws NullPointerException.
        profileKeyMap = (HashMap<String, String>) getIntent().getSerializableExtra("profileKeyMap");
        // An empty stored gender stays empty, and a missing entry gives null, which the null check
        // before the switch absorbs; in both cases no row is pre-selected.
        if (!"".equals(profileKeyMap.get("gender"))) {
            gender = profileKeyMap.get("gender");
        }else{
            gender = "";
        }

        backButton = ((ImageView) findViewById(R.id.backbtnImgView));
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack));
        backButton.setOnClickListener(this);

        maleLinear = (LinearLayout) findViewById(R.id.maleLinear);
        maleLinear.setOnClickListener(this);

        femaleLinear = (LinearLayout) findViewById(R.id.femaleLinear);
        femaleLinear.setOnClickListener(this);

        otherGenderLinear = (LinearLayout) findViewById(R.id.otherGenderLinear);
        otherGenderLinear.setOnClickListener(this);

        maleTxt = (TextView) findViewById(R.id.maleTxt);
        femaleTxt = (TextView) findViewById(R.id.femaleTxt);
        otherGenderTxt = (TextView) findViewById(R.id.otherGenderTxt);

        genderConfirmTxt = (TextView) findViewById(R.id.genderConfirmTxt);
        genderConfirmTxt.setOnClickListener(this);

        // Only the three known codes highlight a row; any other value leaves every row in its
        // layout colours.
        if(gender != null)
            switch (gender) {
                case "M":
                    setMale();
                    break;
                case "F":
                    setFemale();
                    break;
                case "X":
                    setOtherGender();
                    break;
            }
    }

    /**
     * Tints the male row's background drawable with the key colour in SRC_IN mode, so the colour
     * fills the drawable's shape, and gives its label the same colour; the other two rows lose
     * their filter and get grey labels. The key colour must be a string Color.parseColor accepts,
     * or it throws IllegalArgumentException.
     */
    private void setMale(){
        maleLinear.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        maleTxt.setTextColor(Color.parseColor(prefs.getKeyColor()));

        femaleLinear.getBackground().clearColorFilter();
        femaleTxt.setTextColor(Color.parseColor("#A5A5A5"));

        otherGenderLinear.getBackground().clearColorFilter();
        otherGenderTxt.setTextColor(Color.parseColor("#A5A5A5"));

    }

    /**
     * Same pattern as setMale, with the female row highlighted.
     */
    private void setFemale(){
        femaleLinear.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        femaleTxt.setTextColor(Color.parseColor(prefs.getKeyColor()));

        maleLinear.getBackground().clearColorFilter();
        maleTxt.setTextColor(Color.parseColor("#A5A5A5"));

        otherGenderLinear.getBackground().clearColorFilter();
        otherGenderTxt.setTextColor(Color.parseColor("#A5A5A5"));

    }

    /**
     * Same pattern, with the other-gender row highlighted.
     */
    private void setOtherGender(){
        otherGenderLinear.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        otherGenderTxt.setTextColor(Color.parseColor(prefs.getKeyColor()));

        femaleLinear.getBackground().clearColorFilter();
        femaleTxt.setTextColor(Color.parseColor("#A5A5A5"));

        maleLinear.getBackground().clearColorFilter();
        maleTxt.setTextColor(Color.parseColor("#A5A5A5"));

    }

    /**
     * Does nothing until a code is chosen. The code goes under the intent's key, which need not be
     * "gender", before either branch runs.
     */
    private void updateGender(){
        if(gender != null && !"".equals(gender)) {
            profileKeyMap.put(key, gender);

            // For a forced profile on the current event, the edited map is handed back in the
            // result as "tempProfileMap" and nothing is sent to the server.
            if (prefs.getForceProfile(prefs.getEventId())) {
                Intent intent = new Intent();
                intent.putExtra("tempProfileMap", profileKeyMap);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }

            // Otherwise the whole map, not only the changed entry, is sent as a JSON object with
            // the user's event token and the device locale.
            JSONObject jsonObj = new JSONObject(profileKeyMap);
            RetrofitUtil.restAPIService.editProfile(prefs.getUserEventToken(), EtcUtil.getLocale(this), jsonObj).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only status 200 closes the screen with RESULT_OK; any other status, or a
                    // failure in onFailure below, leaves the screen open with the choice kept.
                    if (response.code() == 200) {
                        setResult(Activity.RESULT_OK);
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
            case R.id.backbtnImgView:
                onBackPressed();
                break;
            case R.id.maleLinear:
                setMale();
                gender = "M";
                break;
            case R.id.femaleLinear:
                setFemale();
                gender = "F";
                break;
            case R.id.otherGenderLinear:
                setOtherGender();
                gender = "X";
                break;
            case R.id.genderConfirmTxt:
                updateGender();
                break;
        }
    }
}
