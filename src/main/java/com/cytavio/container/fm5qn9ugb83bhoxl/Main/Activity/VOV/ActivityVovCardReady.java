/*
 * Waits for a card section and shows the user's seat. When SettingModule holds no seat, onCreate
 * opens seat entry for a result. onResume reads the seat each time the screen comes back, so a
 * seat picked in ActivitySeatInfo appears as soon as that screen closes.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySeatInfo;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.SettingModule;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SeatList;

/**
 * Shown while a card section is about to start. Card sections are played by seat, so when no seat
 * is set yet it asks for one with ActivitySeatInfo, and it shows the seat once there is one.
 */
public class ActivityVovCardReady extends ActivityBase {

    TextView seatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_card_ready);
        activity_type = ACTIVITY_VOV;
        seatView = (TextView) findViewById(R.id.cardReadySeatTxtView);
        if(SettingModule.getInstance().getSeatList() == null) {
            startActivityForResult(new Intent(this, ActivitySeatInfo.class), ACTIVITY_SET_SEAT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SeatList seat = SettingModule.getInstance().getSeatList();
        if(seat != null) {
            seatView.setText(seat.getSection() + " - " + seat.getLine() + " - " + seat.getSeatNumber());
        }
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
