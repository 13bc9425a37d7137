/*
 * Shows a meeting schedule as a horizontal, snapping strip of dates above a vertical schedule
 * list. onCreate sizes the date items so that three share the screen width, minus a margin. The
 * date adapter calls clickItem with a tapped position. clickItem first scrolls that date into the
 * layout and then smooth-scrolls it to its snap position. The layout manager and snap helper are
 * kept in fields because clickItem needs both after onCreate returns.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.MeetingDateAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.MeetingScheduleAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;

public class ActivityMeetingSchedule extends AppCompatActivity implements View.OnClickListener, MeetingDateAdapter.ClickDateItemListener {

    ImageView backButton;

    RecyclerView dateRecycler;
    RecyclerView scheduleRecycler;

    /**
     * Held as a field so clickItem can scroll it and look up item views by adapter position.
     */
    LinearLayoutManager dateLayoutManager;

    MeetingDateAdapter dateAdapter;
    MeetingScheduleAdapter scheduleAdapter;

    SnapHelper snapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_schedule);

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);

        dateRecycler = (RecyclerView) findViewById(R.id.meetingApplyDateRecycler);

        dateLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dateRecycler.setLayoutManager(dateLayoutManager);

        // Each date item gets a third of the screen width after subtracting the pixel value
        // EtcUtil returns for 64. For example, if that value is 192 on a 1080-pixel-wide screen,
        // each item is (1080 - 192) / 3 = 296 pixels, and integer division drops any remainder.
        int width = getResources().getDisplayMetrics().widthPixels;
        int offset = (int) EtcUtil.convertDpToPixel(64, this);
        int itemWidth = (width - offset) / 3;

        dateAdapter = new MeetingDateAdapter(this, itemWidth, this);
        dateRecycler.setAdapter(dateAdapter);

        // LinearSnapHelper settles flings with the nearest item at the centre; clickItem reuses
        // the same helper, so taps end at the same snap position that flings do.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(dateRecycler);

        scheduleRecycler = (RecyclerView) findViewById(R.id.meetingScheduleRecycler);

        scheduleAdapter = new MeetingScheduleAdapter(this);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        scheduleRecycler.setAdapter(scheduleAdapter);

    }

    @Override
    public void clickItem(int position) {
        dateLayoutManager.scrollToPosition(position);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View targetView = dateLayoutManager.findViewByPosition(position);
                if (targetView == null) {
                    // View was not found, this shouldn't happen if we just navigated to this position,
                    // but this could happen if the layout manager is not properly implemented
                    Log.e("snap", "Cant find target View for initial Snap");
                    return;
                }
                // Get the distance needed to scroll to center the target View
                int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(dateLayoutManager, targetView);

                // If the distance is nonzero then request a smooth scroll by that amount
                if (snapDistances[0] != 0 || snapDistances[1] != 0) {
                    dateRecycler.smoothScrollBy(snapDistances[0], snapDistances[1]);
                }
            }
        });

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
