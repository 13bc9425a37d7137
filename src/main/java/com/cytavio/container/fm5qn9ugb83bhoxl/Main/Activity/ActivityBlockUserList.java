/*
 * Fetches the blocked users for the stored event token and shows them in a vertical list. onCreate
 * styles the status bar, binds the views and the back button, then starts one asynchronous
 * request. Its callback swaps in a fresh adapter and toggles the empty-state text. Nothing in this
 * code reloads the list later, so it reflects the moment the screen was created.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.LikeUsersAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the blocked user list, or its "none" text when there are none. Only the back button
 * takes clicks.
 */
public class ActivityBlockUserList extends ActivityBase implements View.OnClickListener {
    ImageView backButton;
    TextView resultTextView;
    RecyclerView blockedUserRecycler;
    SharedPreferenceUtil prefUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_user_list);
        prefUtil = new SharedPreferenceUtil(this);

        // setStatusBarColor exists only from API 21, hence the check; the light flag asks for dark
        // status bar icons so they stay visible on the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        backButton = findViewById(R.id.backBtnImgView);
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack));
        backButton.setOnClickListener(this);

        // The layout manager is set before the callback attaches an adapter, because a
        // RecyclerView without one lays out no items.
        blockedUserRecycler = findViewById(R.id.blockedUserRecycler);
        blockedUserRecycler.setLayoutManager( new LinearLayoutManager(this));
        resultTextView = findViewById(R.id.blockedUserResultTxtView);

        loadBlockedUserList();
    }

    private void loadBlockedUserList() {
        // With an empty event token no request is made, so the list stays empty and the result
        // text keeps its layout state.
        if(!"".equals(prefUtil.getUserEventToken())) {
            Call<ResponseBody> call = RetrofitUtil.restAPIService.blockedUserList(prefUtil.getUserEventToken(), EtcUtil.getLocale(this));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            // The body is read once as a string and parsed with Gson, and
                            // getResult() is copied into a new ArrayList for the adapter; reading
                            // the body consumes it, so it cannot be read a second time.
                            ArrayList<LikeUsersResultModel> users = new ArrayList<>(new Gson().fromJson(response.body().string(), LikeUsersResponseModel.class).getResult());
                            // A new adapter is attached on every successful response rather than
                            // an existing one being updated.
                            blockedUserRecycler.setAdapter(new LikeUsersAdapter(ActivityBlockUserList.this, users));
                            // Example: zero users shows the "none" text, and three users hide it.
                            // Responses other than 200 change nothing on screen.
                            resultTextView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (IOException e) {
                            // An IOException while reading the body is only printed, and the
                            // screen keeps its previous state.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int nId = view.getId();
        switch (nId) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;
        }
    }
}
