/*
 * Shows the meeting reservation screen; its one wired control is a close icon whose taps go to
 * onBackPressed, which acts like the system back key.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityMeetingReservation extends AppCompatActivity implements View.OnClickListener {

    ImageView closeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_reservation);

        closeImage = findViewById(R.id.reservationCloseImg);
        closeImage.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservationCloseImg :
                this.onBackPressed();
                break;
        }
    }

}
