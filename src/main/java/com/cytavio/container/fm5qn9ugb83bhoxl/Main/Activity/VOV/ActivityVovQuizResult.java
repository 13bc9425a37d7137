/*
 * Shows how one quiz ended: the question, the points, the user's score, whether the answer was
 * right, and each choice in a list. onCreate wires the views, applies stored tints and calls
 * getQuizResultData, which on a 200 response appends the choices to choiceList, the list the
 * VOVQuizResultAdapter holds, sums their counts into totalCount and passes that total to the
 * adapter before refreshing it. The quiz type then picks between the survival badge and the score
 * panel. A network failure shows a dialog that closes the screen.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VOV.VOVQuizResultAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizItemChoiceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizItemResultResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityVovQuizResult extends ActivityBase  {

    FrameLayout backgroundFrame;
    LinearLayout myScoreLayout;
    TextView survivalStatusView;
    TextView myScoreView;
    TextView quizTitleView;
    TextView quizScoreView;
    RecyclerView resultRecyclerView;
    VOVQuizResultAdapter resultAdapter;
    SharedPreferenceUtil preferenceUtil;
    String quizId;
    ImageView correctImageView;

    ArrayList<VOVQuizItemChoiceModel> choiceList = new ArrayList<>();
    /**
     * Running sum of getChoiceCount over the loaded choices; 0 until a 200 response arrives. The
     * 0f float literal widens to 0.0 as a double.
     */
    double totalCount = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_quiz_result);
        activity_type = ACTIVITY_VOV;
        preferenceUtil = new SharedPreferenceUtil(this);
        // null when the extra is missing; sent unchanged as the quiz id.
        quizId = getIntent().getStringExtra("quizId");
        backgroundFrame = (FrameLayout) findViewById(R.id.vovQuizBackgroundFrame);
        survivalStatusView = (TextView) findViewById(R.id.survivalStatusTxtView);
        myScoreLayout = (LinearLayout) findViewById(R.id.myScoreLinear);
        myScoreView = (TextView) findViewById(R.id.myScoreTxtView);
        correctImageView = (ImageView)findViewById(R.id.quizCorrectImgView);
        quizTitleView = (TextView) findViewById(R.id.quizTitleTxtView);
        quizScoreView = (TextView) findViewById(R.id.quizScoreTxtView);
        resultRecyclerView = (RecyclerView) findViewById(R.id.vovQuizRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        resultRecyclerView.setLayoutManager(linearLayoutManager);
        // A double is passed by value, so the adapter gets 0 here. The real total reaches it later
        // through setTotalCount.
        resultAdapter = new VOVQuizResultAdapter(this, choiceList, preferenceUtil, totalCount);
        resultRecyclerView.setAdapter(resultAdapter);
        if(!"".equals(preferenceUtil.getBgColor())) {
            myScoreLayout.getBackground().setColorFilter(Color.parseColor(preferenceUtil.getBgColor()), PorterDuff.Mode.SRC_IN);
            backgroundFrame.setBackgroundColor(Color.parseColor(preferenceUtil.getBgColor()));
        }
        if(!"".equals(preferenceUtil.getKeyTextColor())) {
            survivalStatusView.setTextColor(Color.parseColor(preferenceUtil.getKeyTextColor()));
        }
        String survivalBgColor = "#25B7CE";
        // Fixed badge tint, applied with SRC_IN so only the background's opaque pixels take the
        // color.
        survivalStatusView.getBackground().setColorFilter(Color.parseColor(survivalBgColor), PorterDuff.Mode.SRC_IN);
        survivalStatusView.setTextColor(Color.WHITE);
        getQuizResultData();
    }

    private void getQuizResultData() {
        String userToken = "";
        if(!"".equals(preferenceUtil.getUserEventToken())) {
            userToken = preferenceUtil.getUserEventToken();
        } else {
            userToken = preferenceUtil.getEventToken();
        }
        Call<VOVQuizItemResultResponseModel> call = RetrofitUtil.restAPIService.getQuizResult(userToken, EtcUtil.getLocale(this), quizId);
        call.enqueue(new Callback<VOVQuizItemResultResponseModel>() {
            @Override
            public void onResponse(Call<VOVQuizItemResultResponseModel> call, Response<VOVQuizItemResultResponseModel> response) {
                int httpStatus = response.code();
                // Only 200 is handled; any other status leaves the screen empty with no message,
                // and back stays off.
                if(httpStatus == 200) {
                    // Prepending "" makes a String, so setText never gets an int that TextView
                    // would read as a resource id.
                    myScoreView.setText("" + response.body().getResult().getMyScore());
                    quizTitleView.setText(response.body().getResult().getQuestion());
                    quizScoreView.setText("(" + response.body().getResult().getScore() + " points)");
                    for(VOVQuizItemChoiceModel model : response.body().getResult().getChoiceList()) {
                        // Counts 3, 5 and 2 give a total of 10.0. The sum is never reset; it
                        // starts from 0 because the request runs once, from onCreate.
                        totalCount += model.getChoiceCount();
                        // Logs each running total under the "totalCount" tag: 3.0, 8.0, then 10.0
                        // for the example above.
                        Log.e("totalCount","" + totalCount);
                        choiceList.add(model);
                    }
                    if(response.body().getResult().isCorrectAnswer()) {
                        correctImageView.setImageResource(R.drawable.vov_quiz_correct);
                    } else {
                        correctImageView.setImageResource(R.drawable.vov_quiz_wrong);
                    }
                    // The total must reach the adapter before notifyDataSetChanged, so rows bind
                    // with it rather than the 0 given in the constructor.
                    resultAdapter.setTotalCount(totalCount);
                    resultAdapter.notifyDataSetChanged();

                    // A switch on a String calls hashCode on it, so a null quiz type throws
                    // NullPointerException; every type other than "survival" takes the default
                    // score layout.
                    switch (response.body().getResult().getQuizType()) {
                        case "survival":
                                // INVISIBLE hides the score panel while keeping its layout space;
                                // whether the badge shows depends on isAlive.
                                myScoreLayout.setVisibility(View.INVISIBLE);
                            if(response.body().getResult().isAlive()){
                               survivalStatusView.setVisibility(View.GONE);
                            } else {
                                survivalStatusView.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            // Score-type quizzes show the panel and hide the survival badge in
                            // every case.
                            myScoreLayout.setVisibility(View.VISIBLE);
                            survivalStatusView.setVisibility(View.GONE);
                            break;
                    }

                }
            }

            @Override
            public void onFailure(Call<VOVQuizItemResultResponseModel> call, Throwable t) {
                // The screen stays empty and back is off, so its confirm closes it.
                ConfirmDialog dialog = new ConfirmDialog(ActivityVovQuizResult.this);
                dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                dialog.setConfirmDialogText(getString(R.string.alert_network_contents));
                dialog.show();
            }
        });
    }


    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }


}
