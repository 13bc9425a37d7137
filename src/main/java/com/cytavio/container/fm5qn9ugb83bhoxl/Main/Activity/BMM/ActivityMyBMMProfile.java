/*
 * Shows the user's own meeting schedule. A header is themed from stored colours, above a
 * horizontal snapping date strip and a vertical list filled by MyMeetingScheduleAdapter. Date taps
 * come back from MeetingDateAdapter through clickItem. clickItem scrolls the chosen date into the
 * layout and then smooth-scrolls it to its snap position, using the layout manager and snap helper
 * held in fields. The profile icon opens ActivityCompanyProfile for a result tagged
 * COMPANY_PROFILE_CHANGE, and that result returns through onActivityResult.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.MeetingDateAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.MyMeetingScheduleAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

public class ActivityMyBMMProfile extends AppCompatActivity implements View.OnClickListener, MeetingDateAdapter.ClickDateItemListener {

    /**
     * Request code for ActivityCompanyProfile; the matching result arrives with RESULT_OK when
     * that screen's apply button was pressed.
     */
    public static final int COMPANY_PROFILE_CHANGE = 900;

    SharedPreferenceUtil prefs;

    RelativeLayout headerLayout;
    ImageView backButton;
    ImageView profileButton;
    TextView titleText;
    RecyclerView dateRecycler;
    RecyclerView scheduleRecycler;

    MeetingDateAdapter dateAdapter;
    MyMeetingScheduleAdapter scheduleAdapter;

    LinearLayoutManager dateLayoutManager;

    SnapHelper snapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bmm_profile);

        prefs = new SharedPreferenceUtil(this);

        headerLayout = findViewById(R.id.bmmScheduleHeaderRelative);

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.detailTitleTxtView);

        // Each colour is applied only when its stored string is non-empty; an empty value keeps
        // the layout's colours. A non-empty value must be in a format Color.parseColor accepts, or
        // it throws. The background text colour is applied to both the back icon and the title
        // text over the header background.
        if(!"".equals(prefs.getBgColor()))
            headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        if(!"".equals(prefs.getBgTextColor())) {
            backButton.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }

        profileButton = findViewById(R.id.setProfileImg);
        profileButton.setOnClickListener(this);
        // The profile icon stays black, while the back icon takes its tint from the stored text
        // colour when one is set.
        profileButton.setColorFilter(Color.BLACK);

        dateRecycler = findViewById(R.id.myScheduleDateRecycler);

        // The helper is attached before the layout manager is set; clickItem later asks it for
        // snap distances measured against dateLayoutManager.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(dateRecycler);

        dateLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dateRecycler.setLayoutManager(dateLayoutManager);

        // Each date item is a third of the screen width after subtracting the pixel value EtcUtil
        // returns for 64. For example, with 128 on a 720-pixel-wide screen, each item is (720 -
        // 128) / 3 = 197 pixels, and the remainder of 1 is dropped.
        int width = getResources().getDisplayMetrics().widthPixels;
        int offset = (int) EtcUtil.convertDpToPixel(64, this);
        int itemWidth = (width - offset) / 3;

        dateAdapter = new MeetingDateAdapter(this, itemWidth, this);
        dateRecycler.setAdapter(dateAdapter);

        scheduleRecycler = (RecyclerView) findViewById(R.id.myScheduleListRecycler);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        scheduleAdapter = new MyMeetingScheduleAdapter(this);
        scheduleRecycler.setAdapter(scheduleAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnImgView :
                this.onBackPressed();
                break;
            case R.id.setProfileImg :
                startActivityForResult(new Intent(this, ActivityCompanyProfile.class), COMPANY_PROFILE_CHANGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void clickItem(int position) {
        // scrollToPosition only places the date in the laid-out range; its view exists after the
        // next layout pass. So the posted Runnable does the lookup later, once findViewByPosition
        // can return the view.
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
}
