/*
 * Loads and lists the ranking of one quiz session. onCreate takes "sessionId" from the intent,
 * sets up a vertical list and calls getRanking. getRanking picks a token, asks for the session
 * result, and builds the adapter from the returned accounts and quiz type. The list stays empty
 * until a 200 reply arrives.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VOV.VOVQuizSResultAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizSResultAccountModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizSResultResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ranking of a quiz session: by score for "score" quizzes, the survivors for "survival" ones.
 */
public class ActivityVovQuizSResult extends ActivityBase {

    RecyclerView rankingRecyclerView;
    SharedPreferenceUtil preferenceUtil;
    String sessionId = "";
    /**
     * Filled from the reply before the adapter is created, so the adapter starts with the full
     * list and needs no change notice.
     */
    ArrayList<VOVQuizSResultAccountModel> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_quiz_s_result);
        activity_type = ACTIVITY_VOV;
        sessionId = getIntent().getStringExtra("sessionId");
        preferenceUtil = new SharedPreferenceUtil(this);
        rankingRecyclerView = (RecyclerView) findViewById(R.id.rankingRecyclerView);
        rankingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getRanking();
    }

    private void getRanking() {
        // The user's event token is preferred. A guest without one falls back to the event token,
        // so the ranking also loads for guests.
        String userToken = "";
        if(!"".equals(preferenceUtil.getUserEventToken())) {
            userToken = preferenceUtil.getUserEventToken();
        } else {
            userToken = preferenceUtil.getEventToken();
        }
        Call<VOVQuizSResultResponseModel> call = RetrofitUtil.restAPIService.getQuizSessionResult(userToken, EtcUtil.getLocale(this), sessionId);
        call.enqueue(new Callback<VOVQuizSResultResponseModel>() {
            @Override
            public void onResponse(Call<VOVQuizSResultResponseModel> call, Response<VOVQuizSResultResponseModel> response) {
                if(response.code() == 200) {
                    // addAll appends to the list, which holds because onCreate calls getRanking
                    // once per screen.
                    accounts.addAll(response.body().getResult().getAccounts());
                    // The adapter needs the quiz type, which only the response tells.
                    rankingRecyclerView.setAdapter(new VOVQuizSResultAdapter(ActivityVovQuizSResult.this, accounts, response.body().getResult().getQuizType()));
                }
            }

            @Override
            public void onFailure(Call<VOVQuizSResultResponseModel> call, Throwable t) {
            }
        });
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
