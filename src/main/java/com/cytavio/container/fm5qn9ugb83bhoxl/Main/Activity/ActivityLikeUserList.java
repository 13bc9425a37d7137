/*
 * Fetches and shows the accounts that liked one post. onCreate reads the "from" and "postId"
 * extras and styles the screen. It then binds a LikeUsersAdapter to the likeUsers list and calls
 * getUserList. getUserList picks a token and starts one of three asynchronous Retrofit lookups.
 * Each lookup's callback appends results to that same list and notifies the adapter, so the
 * adapter has to be attached before the request is sent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.LikeUsersAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the accounts that liked one post. The "from" extra chooses which endpoint is queried and
 * "postId" names the post.
 */
public class ActivityLikeUserList extends ActivityBase implements View.OnClickListener {

    SharedPreferenceUtil prefUtil;
    /**
     * Owned by this activity and shared with the adapter. It is only ever appended to, so a
     * repeated lookup would add duplicate entries.
     */
    ArrayList<LikeUsersResultModel> likeUsers;
    RecyclerView likeUserRecycler;
    ImageView backBtnImgView;
    LikeUsersAdapter likeUsersAdapter;
    /**
     * The "" default is overwritten in onCreate by whatever the "from" extra holds.
     */
    String fromScreen = "";
    String postId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_user_list);

        // The adapter is built on this same list instance, so results are appended to it and then
        // announced with notifyDataSetChanged instead of replacing the list.
        likeUsers = new ArrayList<>();

        // Status bar colouring needs API 21. The light status bar flag makes status icons dark so
        // they stay visible on white, and it only takes effect from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        prefUtil = new SharedPreferenceUtil(this);

        fromScreen = getIntent().getStringExtra("from");
        postId = getIntent().getStringExtra("postId");

        backBtnImgView = findViewById(R.id.backBtnImgView);
        // The back icon is tinted black so it contrasts with the white status bar.
        backBtnImgView.setColorFilter(getResources().getColor(R.color.black));
        backBtnImgView.setOnClickListener(this);

        likeUserRecycler = findViewById(R.id.likeUserRecycler);
        likeUserRecycler.setLayoutManager(new LinearLayoutManager(ActivityLikeUserList.this));
        likeUsersAdapter = new LikeUsersAdapter(ActivityLikeUserList.this, likeUsers);
        likeUserRecycler.setAdapter(likeUsersAdapter);

        // Called last, once per onCreate, so the recycler and adapter already exist when a
        // callback touches them.
        getUserList();
    }

    /**
     * Chooses the token and dispatches to exactly one lookup based on fromScreen. Every lookup
     * sends the token, the locale and postId.
     */
    private void getUserList() {
        String userToken;
        // The per-user event token is used when it is non-empty; otherwise the event-level token
        // is sent.
        if(!"".equals(prefUtil.getUserEventToken())){
            userToken = prefUtil.getUserEventToken();
        }else {
            userToken = prefUtil.getEventToken();
        }

        // A "from" value other than gallery, timeline or board sends no request and leaves the
        // list empty.
        switch (fromScreen){
            case "gallery":
                getGalleryItemUsers(userToken);
                break;
            case "timeline":
                getTimelineItemUsers(userToken);
                break;
            case "board":
                getBoardItemUsers(userToken);
                break;
        }
    }

    private void getGalleryItemUsers(String userToken) {
        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, so the callbacks can update the list and views directly.
        RetrofitUtil.restAPIService.getGalleryItemLikeAccounts(userToken, EtcUtil.getLocale(this), postId)
                .enqueue(new Callback<LikeUsersResponseModel>() {
                    @Override
                    public void onResponse(Call<LikeUsersResponseModel> call, Response<LikeUsersResponseModel> response) {
                        // Only HTTP 200 fills the list. Any other status hides the recycler, so a
                        // blank screen can mean either a failed request or no likes.
                        if(response.code() == 200){
                            // Results are appended in the order the server returns them, after any
                            // entries already in the list.
                            for(LikeUsersResultModel likeUser : response.body().getResult()){
                                likeUsers.add(likeUser);
                            }

                            // A single notification after the loop refreshes the whole list. This
                            // avoids one notification per added item.
                            likeUsersAdapter.notifyDataSetChanged();
                        }else {
                            likeUserRecycler.setVisibility(View.GONE);
                        }
                    }

                    // A network failure is only logged. The recycler stays visible and empty.
                    @Override
                    public void onFailure(Call<LikeUsersResponseModel> call, Throwable t) {
                        Log.e("LikeErr",""+t.getMessage());
                    }
                });
    }

    /**
     * Follows the same request and response handling as the gallery lookup, against the timeline
     * endpoint.
     */
    private void getTimelineItemUsers(String userToken) {
        RetrofitUtil.restAPIService.getTimelineLikeAccounts(userToken, EtcUtil.getLocale(this), postId)
                .enqueue(new Callback<LikeUsersResponseModel>() {
                    @Override
                    public void onResponse(Call<LikeUsersResponseModel> call, Response<LikeUsersResponseModel> response) {
                        // Only HTTP 200 fills the list. Any other status hides the recycler
                        // without logging anything.
                        if(response.code() == 200){
                            for(LikeUsersResultModel likeUser : response.body().getResult()){
                                likeUsers.add(likeUser);
                            }

                            likeUsersAdapter.notifyDataSetChanged();
                        }else {
                            likeUserRecycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeUsersResponseModel> call, Throwable t) {
                        // Only the throwable's message is logged. The recycler stays visible and
                        // empty.
                        Log.e("LikeErr",""+t.getMessage());
                    }
                });
    }

    /**
     * Follows the same flow as the gallery and timeline lookups. Only the endpoint and the postId
     * logging differ.
     */
    private void getBoardItemUsers(String userToken){
        RetrofitUtil.restAPIService.getboardLikeAccounts(userToken, EtcUtil.getLocale(this), postId)
                .enqueue(new Callback<LikeUsersResponseModel>() {
                    @Override
                    public void onResponse(Call<LikeUsersResponseModel> call, Response<LikeUsersResponseModel> response) {
                        if(response.code() == 200){
                            for(LikeUsersResultModel likeUser : response.body().getResult()){
                                likeUsers.add(likeUser);
                            }

                            likeUsersAdapter.notifyDataSetChanged();
                        }else {
                            likeUserRecycler.setVisibility(View.GONE);
                            // Only the board lookup logs the requested postId, under the tag
                            // "_id", when the status is not 200.
                            Log.e("_id", "" + postId);
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeUsersResponseModel> call, Throwable t) {
                        // On a network failure this lookup logs the postId instead of the error
                        // message. The list stays empty and the recycler stays visible.
                        Log.e("_id", "" + postId);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so a single case handles every
        // click.
        switch (v.getId()){
            case R.id.backBtnImgView:
                onBackPressed();
                break;
        }
    }
}
