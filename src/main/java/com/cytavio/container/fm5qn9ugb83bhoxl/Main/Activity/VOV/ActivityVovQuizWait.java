/*
 * Shows the question of one quiz while its result is pending. onCreate reads "quizId" and calls
 * getQuizData. getQuizData fetches the quiz with the user's event token, or with the event token
 * for guests, and writes the numbered question into the title.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.os.Bundle;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown once answering a quiz has ended, until its result comes: the question and a waiting text.
 */
public class ActivityVovQuizWait extends ActivityBase {

    TextView quizTitleView;
    SharedPreferenceUtil preferenceUtil;
    String quizId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_quiz_wait);
        activity_type = ACTIVITY_VOV;
        quizId = getIntent().getStringExtra("quizId");
        preferenceUtil = new SharedPreferenceUtil(this);
        quizTitleView = (TextView) findViewById(R.id.quizTitleTxtView);
        getQuizData();
    }

    private void getQuizData() {
        String userToken = "";
        // An empty user event token means no user is signed in for the event, so the shared event
        // token is used instead.
        if(!"".equals(preferenceUtil.getUserEventToken())) {
            userToken = preferenceUtil.getUserEventToken();
        } else {
            userToken = preferenceUtil.getEventToken();
        }
        Call<VOVQuizResponseModel> call = RetrofitUtil.restAPIService.getVOVQuiz(userToken, EtcUtil.getLocale(this), quizId);
        call.enqueue(new Callback<VOVQuizResponseModel>() {
            @Override
            public void onResponse(Call<VOVQuizResponseModel> call, Response<VOVQuizResponseModel> response) {
                if(response.code() == 200) {
                    // The title shows the order plus one, then a dot, then the question text.
                    quizTitleView.setText(response.body().getResult().getOrder() + 1 + "." + response.body().getResult().getQuestion());
                }
            }

            @Override
            public void onFailure(Call<VOVQuizResponseModel> call, Throwable t) {
            }
        });
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
