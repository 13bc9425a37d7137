/*
 * Lists the user's notifications in a RecyclerView and lets the user mark all of them as read.
 * onCreate themes the title bar and status bar from saved colors, builds a NotificationAdapter
 * over notificationList, and loads data only when a user event token is saved.
 * loadNotificationData refills that same list from the server and switches between the list and
 * the empty-state view. The adapter calls back through change() to reload, and the read-all action
 * reloads after the server confirms.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.NotificationAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NotificationResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NotificationResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityNotification extends ActivityBase implements View.OnClickListener,NotificationAdapter.NotiChangeListener{

    RelativeLayout titleBarRelative;
    ImageView backBtnImgView;
    TextView notiTitleTxtView;
    SharedPreferenceUtil sharedPrefUtil;
    TextView readClearTxtView;
    RecyclerView notificationRecycler;
    RelativeLayout noNotificationRelative;
    NotificationAdapter notificationAdapter;

    /**
     * Shared with the adapter. It is cleared and refilled in place, never replaced, so the adapter
     * always sees the current items.
     */
    ArrayList<NotificationResultModel> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        activity_type = ACTIVITY_MAIN;
        sharedPrefUtil = new SharedPreferenceUtil(ActivityNotification.this);
        titleBarRelative = findViewById(R.id.titleBarRelative);
        noNotificationRelative = findViewById(R.id.noNotificationRelative);

        if (!"".equals(sharedPrefUtil.getBgColor())) {
            titleBarRelative.setBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"".equals(sharedPrefUtil.getBgColor())) {
            getWindow().setStatusBarColor(Color.parseColor(sharedPrefUtil.getBgColor()));
        }
        if ("#000000".equals(sharedPrefUtil.getStatusTextColorBg()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        notiTitleTxtView = findViewById(R.id.notiTitleTxtView);
        backBtnImgView = findViewById(R.id.backBtnImgView);
        backBtnImgView.setOnClickListener(this);

        // Unlike the background color, the text color is parsed without an empty check, so a color
        // string must be saved before this screen opens.
        notiTitleTxtView.setTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
        backBtnImgView.setColorFilter(Color.parseColor(sharedPrefUtil.getBgTextColor()));

        readClearTxtView = findViewById(R.id.readClearTxtView);
        readClearTxtView.setOnClickListener(this);

        notificationRecycler = findViewById(R.id.notificationRecycler);
        notificationRecycler.setLayoutManager(new LinearLayoutManager(ActivityNotification.this));
        // The adapter receives this activity as its NotiChangeListener, which is how change() gets
        // called.
        notificationAdapter = new NotificationAdapter(ActivityNotification.this,notificationList,sharedPrefUtil.getUserEventToken(),ActivityNotification.this,sharedPrefUtil);

        // Without a saved token nothing is requested, and no adapter is attached to the
        // RecyclerView.
        if (!"".equals(sharedPrefUtil.getUserEventToken())) {
            loadNotificationData();
        }

    }
    /**
     * The list is refilled when the response arrives; on a failure it keeps what it showed.
     */
    private void loadNotificationData() {
        Call<NotificationResponseModel> getNotificationList = RetrofitUtil.restAPIService.getNotificationList(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this));
        getNotificationList.enqueue(new Callback<NotificationResponseModel>() {
            @Override
            public void onResponse(Call<NotificationResponseModel> call, Response<NotificationResponseModel> response) {
                if (response.code() == 200) {
                    notificationList.clear();
                    // Items are copied in the order the server returns them.
                    for (NotificationResultModel notificationItem : response.body().getResult()) {
                        notificationList.add(notificationItem);
                    }
                    notificationAdapter.notifyDataSetChanged();
                    // The adapter's count decides which view shows: zero shows
                    // noNotificationRelative and hides the list, and any other count does the
                    // reverse.
                    if (notificationAdapter.getItemCount() > 0) {
                        noNotificationRelative.setVisibility(View.GONE);
                        notificationRecycler.setVisibility(View.VISIBLE);
                    } else {
                        noNotificationRelative.setVisibility(View.VISIBLE);
                        notificationRecycler.setVisibility(View.GONE);
                    }
                    // The adapter is attached only here, after a successful load; later loads set
                    // the same adapter again.
                    notificationRecycler.setAdapter(notificationAdapter);
                }
            }

            @Override
            public void onFailure(Call<NotificationResponseModel> call, Throwable t) {
                Log.e("notiListErr",""+t.getMessage());
            }
        });

    }

    @Override
    public void change() {
        loadNotificationData();
    }

    /**
     * Marks every notification read on the server, then reloads on a 200 so the list shows the new
     * state. On failure nothing changes on screen.
     */
    private void readAllNotification() {
        Call<ResponseBody> setAllNotiRead = RetrofitUtil.restAPIService.setAllNotificationRead(sharedPrefUtil.getUserEventToken(), EtcUtil.getLocale(this));
        setAllNotiRead.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    loadNotificationData();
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
            case R.id.backBtnImgView:
                onBackPressed();
                break;
            case R.id.readClearTxtView:
                readAllNotification();
                break;
        }
    }
}
