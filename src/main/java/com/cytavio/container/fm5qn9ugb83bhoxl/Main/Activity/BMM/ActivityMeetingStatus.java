/*
 * Shows the meeting status screen; onCreate binds a back icon, tints it black and sends its taps
 * to onBackPressed, so it acts like the system back key.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

public class ActivityMeetingStatus extends AppCompatActivity implements View.OnClickListener {

    SharedPreferenceUtil prefs;

    ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_status);

        prefs = new SharedPreferenceUtil(this);

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);
        backButton.setColorFilter(Color.BLACK);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnImgView :
                this.onBackPressed();
                break;
        }
    }

}
