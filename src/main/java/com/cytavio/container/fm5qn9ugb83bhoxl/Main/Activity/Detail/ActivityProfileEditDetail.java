/*
 * Lets the user change one value of the profile map that arrives as the "profileKeyMap" extra.
 * onCreate reads the key, the map and the starting text from the intent and wires the back and
 * confirm buttons; confirm runs updateValue. updateValue writes the edited text into the map under
 * the key. It then either returns the map to the caller at once, or sends the whole map to
 * editProfile and closes only after the server answers 200.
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

/**
 * Edits one text field of the profile map (the name, or any key without its own editor) under the
 * intent's "key" extra, starting from "oldValue". Like the other editors, with the forced-profile
 * flag it hands the map back as "tempProfileMap"; otherwise it saves the whole map.
 */
public class ActivityProfileEditDetail extends AppCompatActivity implements View.OnClickListener {

    TextView titleText, confirmEditTxt;
    EditText valueInput;
    ImageView backBtnImgView;
    /**
     * Replaced in onCreate by the map from the intent, so updateValue edits, returns or sends that
     * same map object.
     */
    HashMap<String, String> profileKeyMap = new HashMap<>();
    SharedPreferenceUtil sharedPrefUtil;
    String profileKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit_detail);

        sharedPrefUtil = new SharedPreferenceUtil(this);
        profileKey = getIntent().getStringExtra("key");
        profileKeyMap = (HashMap<String, String>) getIntent().getSerializableExtra("profileKeyMap");

        backBtnImgView = (ImageView) findViewById(R.id.backbtnImgView);
        backBtnImgView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.profileEditTitle);
        // The key "name" shows the localized label; any other key is shown as its raw text, so a
        // key "company" titles the screen "company".
        titleText.setText("name".equals(profileKey) ? getString(R.string.name) : profileKey);
        valueInput = (EditText) findViewById(R.id.profileEditInput);
        valueInput.setText(getIntent().getStringExtra("oldValue"));
        confirmEditTxt = (TextView) findViewById(R.id.confirmEditTxt);
        confirmEditTxt.setOnClickListener(this);
    }

    private void updateValue() {
        // The map is changed before either branch, so the returned or sent map always carries the
        // new value. An empty input stores an empty string under the key rather than removing it.
        profileKeyMap.put(profileKey, valueInput.getText().toString());

        // When the forced-profile flag is set for the current event, nothing is sent here. The
        // caller gets the map back in "tempProfileMap" and does the saving itself.
        if (sharedPrefUtil.getForceProfile(sharedPrefUtil.getEventId())) {
            Intent intent = new Intent();
            intent.putExtra("tempProfileMap", profileKeyMap);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        // JSONObject(Map) turns every entry into a string field, so every key of the map is sent,
        // not only the edited one.
        JSONObject profileEditJson = new JSONObject(profileKeyMap);
        RetrofitUtil.restAPIService.editProfile(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this), profileEditJson)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only 200 closes the screen with RESULT_OK. For any other code, or a
                        // failed call, the screen stays open and the edit remains in the map.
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
            case R.id.backbtnImgView:
                onBackPressed();
                break;
            case R.id.confirmEditTxt:
                updateValue();
                break;
        }
    }
}
