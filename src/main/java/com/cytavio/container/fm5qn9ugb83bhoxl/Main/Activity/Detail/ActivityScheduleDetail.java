/*
 * Shows one schedule entry loaded from the server, themed with colors and images stored in
 * preferences, and lets the user toggle its bookmark. onCreate reads the schedule id from the
 * starting intent, applies the theme, binds views and adapters, then starts getScheduleItem. A
 * successful response is mapped into scheduleItem, and setViews fills the text, date and time, and
 * splits the item's connect features into an info list and an attachment list, each shown in its
 * own recycler. A tap on the star posts a bookmark toggle and reloads the item, or shows a login
 * prompt when there is no user token. Leaving by the back arrow or the back key sets result code
 * 1200.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.google.gson.Gson;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ConnectFeatureFileAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ConnectFeatureInfoListAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ConnectFeatureModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityScheduleDetail extends ActivityBase implements View.OnClickListener {


    ConstraintLayout headerLayout;
    ImageView headerImage;
    ImageView headerLogo;
    TextView headerDesc;
    TextView headerTitle;
    LinearLayout scheduleItemLayout;
    RelativeLayout detailHeaderLayout;
    ImageView backImage;
    ImageView starImage;

    ConnectFeatureInfoListAdapter infoListAdapter;
    ConnectFeatureFileAdapter fileAdapter;

    ScheduleItemResultModel scheduleItem;
    TextView headerText;
    TextView titleText;
    TextView dateText;
    TextView timeText;
    TextView locationText;
    TextView descTitleText;
    TextView descText;

    RecyclerView speakerRecycler;
    RecyclerView attachFileRecycler;

    TextView attachmentTitleText;

    /**
     * Replaced in onCreate by the "scheduleId" intent extra, which is null when the starter
     * supplied none. It is sent as the item id by both the fetch and the bookmark call.
     */
    String scheduleId = "";
    SharedPreferenceUtil prefs;
    /**
     * Holds every connect feature of the loaded item. infoListItems and attachmentFiles below are
     * its two filtered subsets.
     */
    ArrayList<ConnectFeatureModel> features = new ArrayList<>();

    /**
     * These two list objects are handed to the adapters in onCreate. setViews clears and refills
     * them in place instead of replacing them.
     */
    ArrayList<ConnectFeatureModel> infoListItems = new ArrayList<>();
    ArrayList<ConnectFeatureModel> attachmentFiles = new ArrayList<>();
    /**
     * Copied from the server flag on each load and flipped locally after a successful toggle. The
     * bookmark dialog reads it to choose its message.
     */
    boolean bookmarked = false;
    String headerTitleValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);

        scheduleId = getIntent().getStringExtra("scheduleId");
        prefs = new SharedPreferenceUtil(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"".equals(prefs.getBgColor())) {
            getWindow().setStatusBarColor(Color.parseColor(prefs.getBgColor()));
        }

        headerLayout = (ConstraintLayout) findViewById(R.id.headerRelative);
        headerImage = (ImageView) findViewById(R.id.imageHeader);
        headerLogo = (ImageView) findViewById(R.id.headerLogoImage);
        headerDesc = (TextView) findViewById(R.id.headerDescTxtView);
        headerTitle = (TextView) findViewById(R.id.headerTitleExpandTxtView);
        // An empty preference keeps the layout's default color. Any non-empty value must be a
        // string that Color.parseColor accepts, or it throws.
        if (!"".equals(prefs.getBgColor())) {
            headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }

        if (!"".equals(prefs.getHeaderImg())) {
            // ARGB_8888 decodes at full color depth. FIT_XY stretches the image to the header's
            // bounds whatever its aspect ratio.
            Glide.with(this).load(prefs.getHeaderImg()).format(DecodeFormat.PREFER_ARGB_8888).into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (!"".equals(prefs.getLogoImg())) {
            Glide.with(this).load(prefs.getLogoImg()).into(headerLogo);
        }

        if (!"".equals(headerTitleValue)) {
            headerTitle.setText(headerTitleValue);
        }

        if (!"".equals(prefs.getHeaderTextColor())) {
            headerDesc.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            headerTitle.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }
        scheduleItemLayout = (LinearLayout) findViewById(R.id.scheduleItemLinear);
        // INVISIBLE rather than GONE keeps the layout's space reserved. Only setViews reveals it,
        // so a failed load leaves it hidden and no blank fields are ever shown.
        scheduleItemLayout.setVisibility(View.INVISIBLE);
        detailHeaderLayout = (RelativeLayout) findViewById(R.id.scheduleDetailHeaderRelative);
        if (!"".equals(prefs.getBgColor())) {
            detailHeaderLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }
        backImage = (ImageView) findViewById(R.id.scheduleBackImg);
        backImage.setOnClickListener(this);
        headerText = (TextView) findViewById(R.id.scheduleHeaderTxtView);
        if (!"".equals(prefs.getBgTextColor())) {
            backImage.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
            headerText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }
        titleText = (TextView) findViewById(R.id.scheduleDetailTitle);
        starImage = (ImageView) findViewById(R.id.starIcon);
        starImage.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.scheduleDateTxtView);
        timeText = (TextView) findViewById(R.id.scheduleTimeTxtView);
        locationText = (TextView) findViewById(R.id.scheduleLocationTxtView);
        descTitleText = (TextView) findViewById(R.id.descTitleTxtView);
        descText = (TextView) findViewById(R.id.scheduleDescTxtView);
        speakerRecycler = (RecyclerView) findViewById(R.id.speakerRecycler);
        speakerRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The recyclers start out empty and are filled later through notifyDataSetChanged in
        // setViews.
        infoListAdapter = new ConnectFeatureInfoListAdapter(this, infoListItems);
        speakerRecycler.setAdapter(infoListAdapter);

        attachFileRecycler = (RecyclerView) findViewById(R.id.attachFileRecycler);
        attachFileRecycler.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new ConnectFeatureFileAdapter(this, attachmentFiles);
        attachFileRecycler.setAdapter(fileAdapter);
        descTitleText.requestLayout();
        descTitleText.requestFocus();
        attachmentTitleText = (TextView) findViewById(R.id.attachmentFileTitleTxtView);
        // The fetch starts only after every view and adapter is bound, because its callback runs
        // setViews, which writes to all of them.
        getScheduleItem();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"".equals(prefs.getBgColor())) {
            getWindow().setStatusBarColor(Color.parseColor(prefs.getBgColor()));
        }

        // Matches only the exact string "#000000". The light-status-bar flag switches the status
        // bar icons to dark and exists from API 23 on.
        if ("#000000".equals(prefs.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void getScheduleItem() {
        String token = "";
        // logged-in users use their own token, others the event token
        if(!"".equals(prefs.getUserEventToken())){
            token = prefs.getUserEventToken();
        }else{
            token = prefs.getEventToken();
        }
        // enqueue runs the request asynchronously. Retrofit on Android delivers the callbacks on
        // the main thread, so they may update views directly.
        Call<ResponseBody> call = RetrofitUtil.restAPIService.getScheduleItem(token,
                EtcUtil.getLocale(this), scheduleId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only an exact 200 with a "result" object is treated as success. Anything else
                // shows the failure toast and leaves the content hidden.
                if (response.code() == 200) {
                    JSONObject jsonResult = null;
                    try {
                        // The body can be read only once. A missing body, malformed JSON or an
                        // absent "result" key all end in the catch, which returns before any model
                        // is built.
                        jsonResult = new JSONObject(response.body().string()).getJSONObject("result");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ActivityScheduleDetail.this,
                                getString(R.string.forgot_pw_fail),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Gson gson = new Gson();
                    // The "result" object is turned back into text and mapped by Gson onto the
                    // model's fields.
                    scheduleItem = gson.fromJson(String.valueOf(jsonResult), ScheduleItemResultModel.class);
                    setViews();
                } else {
                    Toast.makeText(ActivityScheduleDetail.this,
                            getString(R.string.forgot_pw_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged, with no toast, and the content stays hidden.
                // Appending "" turns a null message into the text "null".
                Log.e("Fail", t.getMessage()+"");
            }
        });
    }

    private void setViews() {
        // Clearing first keeps a reload, such as the one after a bookmark toggle, from appending
        // the same features a second time.
        features.clear();
        infoListItems.clear();
        attachmentFiles.clear();

        titleText.setText(scheduleItem.getName());
        bookmarked = scheduleItem.isBookmark();
        // A bookmarked item gets the key color tint. Otherwise the filter is removed, so a tint
        // from an earlier load does not remain after un-bookmarking.
        if (scheduleItem.isBookmark()) {
            starImage.setColorFilter(Color.parseColor(prefs.getKeyColor()));
        }else {
            if (starImage.getColorFilter() != null) {
                starImage.clearColorFilter();
            }
        }

        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = "";
        Calendar calendar = Calendar.getInstance();
        // The event's wall-clock time is read back in the device's zone (see getTime), so the
        // weekday is taken in that zone too, as the date below is.
        calendar.setTimeInMillis(getTime(EtcUtil.convertedServerRawDate(scheduleItem.getStartDt(), prefs.getTimeZone())));

        // day of the week
        String strWeek = "";
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday. For example, a value of 4
        // selects R.string.wed.
        switch(calendar.get(Calendar.DAY_OF_WEEK)){
            case 1:
                strWeek = getString(R.string.sun);
                break;
            case 2:
                strWeek = getString(R.string.mon);
                break;
            case 3:
                strWeek = getString(R.string.tue);
                break;
            case 4:
                strWeek = getString(R.string.wed);
                break;
            case 5:
                strWeek = getString(R.string.thu);
                break;
            case 6:
                strWeek = getString(R.string.fri);
                break;
            case 7:
                strWeek = getString(R.string.sat);
                break;
        }

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeZone(TimeZone.getTimeZone(prefs.getTimeZone()));
        calEnd.setTimeInMillis(getTime(EtcUtil.convertedServerRawDate(scheduleItem.getEndDt(), prefs.getTimeZone())));

        // The start and end instants come from getTime, so a value that fails to parse shows as
        // time 0.
        long epochLong = calendar.getTimeInMillis();
        Date startDateTime = new Date(epochLong);

        long endEpoch = calEnd.getTimeInMillis();
        Date endDateTime = new Date(endEpoch);

        // The date text is the yyyy-MM-dd start date, a space, then the weekday label, for example
        // "…-05 Wed".
        startDate = dateSdf.format(startDateTime);
        dateText.setText(startDate +" "+ strWeek);

        // "a hh:mm" puts the AM/PM marker first and uses a 12-hour clock. A start of 14:05 and an
        // end of 15:30 give "PM 02:05 ~ PM 03:30" in an English locale, and the marker text
        // follows the device locale.
        SimpleDateFormat timeSdf = new SimpleDateFormat("a hh:mm");
        String startTime = timeSdf.format(startDateTime);
        String endTime = timeSdf.format(endDateTime);
        timeText.setText(startTime + " ~ " + endTime);
        locationText.setText(scheduleItem.getLocation());
        descText.setText(scheduleItem.getDescription());

        // Copies the server's connect features into the features list, which is rebuilt on each
        // load.
        for (ConnectFeatureModel model : scheduleItem.getConnectFeature()) {
            features.add(model);
        }

        for (ConnectFeatureModel model : features) {
            // Matching is case-insensitive, so "InfoList" and "infolist" both go to the info list.
            // Feature types other than the two shown are dropped.
            switch (model.getFeatureType().toLowerCase()) {
                case "infolist":
                    infoListItems.add(model);
                    break;
                case "attachmentfile":
                    attachmentFiles.add(model);
                    break;
            }
        }
        infoListAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();

        // The attachment heading is shown only when at least one file is present, so an empty list
        // leaves no orphan title.
        if (attachmentFiles.size() > 0) {
            attachmentTitleText.setVisibility(View.VISIBLE);
        }else {
            attachmentTitleText.setVisibility(View.GONE);
        }

        scheduleItemLayout.setVisibility(View.VISIBLE);
    }

    private long getTime(String startDateTime) {
        // The quoted 'Z' is a literal character, not a zone offset. Text such as "…T09:30:00.000Z"
        // is therefore read as 09:30 wall-clock time in the device's default zone.
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Stays 0 when parsing throws ParseException, so callers then receive time 0 instead of an
        // error.
        long startMillis = 0;
        try {
            Date setDate = dateSdf.parse(startDateTime);
            startMillis = setDate.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return startMillis;
    }

    /**
     * Toggles the bookmark of this schedule, or asks the user to log in.
     */
    private void bookmarkSchedule() {
        // Only a non-empty user token allows bookmarking. The event-wide token used for viewing is
        // never sent here.
        if(!"".equals(prefs.getUserEventToken())){
            Call<ResponseBody> call = RetrofitUtil.restAPIService.postScheduleBookmark(prefs.getUserEventToken(), EtcUtil.getLocale(this), scheduleId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // On a non-200 reply nothing is shown and the bookmarked flag is unchanged.
                    // onFailure below likewise does nothing.
                    if(response.code() == 200){
                        final ConfirmDialog dialog = new ConfirmDialog(ActivityScheduleDetail.this);
                        dialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                        dialog.setConfirmDialogImgColor(Color.parseColor(prefs.getKeyColor()));

                        dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                            }
                        });

                        // The message is chosen from the state before the toggle. An item that was
                        // bookmarked gets the "removed" text, and then the flag flips.
                        if (bookmarked) {
                            dialog.setConfirmDialogText(getString(R.string.speaker_favorite_non_desc));
                            dialog.show();
                            bookmarked = false;
                        }else {
                            dialog.setConfirmDialogText(getString(R.string.speaker_favorite_desc));
                            dialog.show();
                            bookmarked = true;
                        }
                        // The reload redraws the star from the server's state and overwrites
                        // bookmarked with the server value.
                        getScheduleItem();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }else {
            // The confirm button opens ActivityLogin without finishing this screen, so returning
            // from login lands back here.
            final TwoBtnDialog twoBtnDialog = new TwoBtnDialog(this);
            twoBtnDialog.setConfirmDialogText(getString(R.string.required_login));
            twoBtnDialog.setConfirmBtnText(getString(R.string.login_text));
            twoBtnDialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
            twoBtnDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            if (!"".equals(prefs.getBgColor())) {
                twoBtnDialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
            }
            twoBtnDialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    twoBtnDialog.dismiss();
                    Intent intent = new Intent(ActivityScheduleDetail.this, ActivityLogin.class);
                    startActivity(intent);
                }
            });
            twoBtnDialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    twoBtnDialog.dismiss();
                }
            });
            twoBtnDialog.show();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scheduleBackImg:
                // The back arrow goes through onBackPressed, so both ways out return the same
                // result code.
                onBackPressed();
                break;
            case R.id.starIcon:
                bookmarkSchedule();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets result code 1200 with no data intent before closing.
        setResult(1200);
        finish();
    }

}
