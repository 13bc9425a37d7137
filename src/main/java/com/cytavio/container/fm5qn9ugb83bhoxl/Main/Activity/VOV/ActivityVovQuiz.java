/*
 * Shows one quiz question, fetched by the quiz id from the intent, lets the user pick one choice
 * and sends that pick. onCreate tints views from stored colors and calls getQuizData, whose
 * successful response fills choiceModels, the list the VOVQuizAdapter holds, and switches between
 * score and survival display. selectedItem, the ItemSelectedListener callback, stores the picked
 * id and marks that choice; the send button then calls sendChoice with quizId and that id. Every
 * request authenticates with the user event token when stored, otherwise the event token, and
 * outcomes reach the user through ConfirmDialog popups.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VOV.VOVQuizAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VOV.VOVVoteAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizChoiceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityVovQuiz extends ActivityBase implements View.OnClickListener, VOVVoteAdapter.ItemSelectedListener{

    FrameLayout backgroundFrame;
    LinearLayout myScoreLayout;
    TextView survivalStatusView;
    TextView myScoreView;
    TextView quizTitleView;
    TextView quizScoreView;
    TextView sendQuizButton;
    RecyclerView quizRecyclerView;
    VOVQuizAdapter quizAdapter;
    SharedPreferenceUtil preferenceUtil;
    String quizId = "";
    /**
     * Stays empty until selectedItem runs, so pressing send first posts an empty choice id.
     */
    String selectedChoiceId = "";

    /**
     * The same list object is handed to the adapter, so items are added to it in place and
     * notifyDataSetChanged is enough to show them; assigning a new list here would leave the
     * adapter on the old one.
     */
    ArrayList<VOVQuizChoiceModel> choiceModels = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_quiz);
        activity_type = ACTIVITY_VOV;
        // getStringExtra returns null when the extra is missing; the value is used unchanged in
        // both requests.
        quizId = getIntent().getStringExtra("quizId");
        preferenceUtil = new SharedPreferenceUtil(this);
        backgroundFrame = (FrameLayout) findViewById(R.id.vovQuizBackgroundFrame);
        myScoreLayout = (LinearLayout) findViewById(R.id.myScoreLinear);
        // Only an empty string skips tinting; any other stored value must be a color
        // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
        // IllegalArgumentException.
        if(!"".equals(preferenceUtil.getBgColor())) {
            backgroundFrame.setBackgroundColor(Color.parseColor(preferenceUtil.getBgColor()));
            // SRC_IN paints the color over the background drawable's opaque pixels only, keeping
            // its shape and edges.
            myScoreLayout.getBackground().setColorFilter(Color.parseColor(preferenceUtil.getBgColor()), PorterDuff.Mode.SRC_IN);
        }
        survivalStatusView = (TextView) findViewById(R.id.survivalStatusTxtView);
        String survivalBgColor = "#25B7CE";
        survivalStatusView.getBackground().setColorFilter(Color.parseColor(survivalBgColor), PorterDuff.Mode.SRC_IN);
        survivalStatusView.setTextColor(Color.WHITE);
        myScoreView = (TextView) findViewById(R.id.myScoreTxtView);
        quizTitleView = (TextView) findViewById(R.id.quizTitleTxtView);
        quizScoreView = (TextView) findViewById(R.id.quizScoreTxtView);
        quizRecyclerView = (RecyclerView) findViewById(R.id.vovQuizRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        quizRecyclerView.setLayoutManager(linearLayoutManager);
        // The activity is passed both as the context and as the selection listener.
        quizAdapter = new VOVQuizAdapter(this, choiceModels, preferenceUtil, this);
        quizRecyclerView.setAdapter(quizAdapter);
        sendQuizButton = (TextView) findViewById(R.id.sendQuizBtnTxtView);
        sendQuizButton.setOnClickListener(this);
        if(!"".equals(preferenceUtil.getKeyColor())) {
            sendQuizButton.getBackground().setColorFilter(Color.parseColor(preferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        }
        getQuizData();
    }

    private void getQuizData() {
        String userToken = "";
        if(!"".equals(preferenceUtil.getUserEventToken())) {
            userToken = preferenceUtil.getUserEventToken();
        } else {
            userToken = preferenceUtil.getEventToken();
        }
        Call<VOVQuizResponseModel> call = RetrofitUtil.restAPIService.getVOVQuiz(userToken,  EtcUtil.getLocale(this), quizId);
        call.enqueue(new Callback<VOVQuizResponseModel>() {
            @Override
            public void onResponse(Call<VOVQuizResponseModel> call, Response<VOVQuizResponseModel> response) {
                // Only 200 and 403 are handled; any other status leaves the screen empty and shows
                // nothing.
                int httpStatus = response.code();
                if(httpStatus == 200) {
                    // Calling equals on the literal avoids a null check: a null or any other quiz
                    // type falls into the survival branch.
                    if("score".equals(response.body().getResult().getQuizType())) {
                        survivalStatusView.setVisibility(View.GONE);
                        myScoreLayout.setVisibility(View.VISIBLE);
                        quizScoreView.setVisibility(View.VISIBLE);
                        // Prepending "" makes a String, so setText never receives an int, which
                        // TextView would treat as a string resource id.
                        myScoreView.setText("" + response.body().getResult().getMyScore());
                        quizScoreView.setText("(" + response.body().getResult().getScore() + " points)");
                    } else {
                        if(response.body().getResult().isAlive()){
                            survivalStatusView.setVisibility(View.GONE);
                        } else {
                            survivalStatusView.setVisibility(View.VISIBLE);
                        }
                        // INVISIBLE rather than GONE hides these views while keeping the space
                        // they occupy in the layout.
                        myScoreLayout.setVisibility(View.INVISIBLE);
                        quizScoreView.setVisibility(View.INVISIBLE);
                }
                    // The + operators run left to right, so with a numeric order the number and 1
                    // are added before any text is joined: an order of 0 and question "Capital?"
                    // give "1.Capital?".
                    quizTitleView.setText(response.body().getResult().getOrder() + 1 + "." + response.body().getResult().getQuestion());
                    // Choices are appended without clearing; the list is empty at this point
                    // because getQuizData runs once, from onCreate.
                    for(VOVQuizChoiceModel model : response.body().getResult().getChoiceModels()) {
                        choiceModels.add(model);
                    }
                    quizAdapter.notifyDataSetChanged();
                } else if(httpStatus == 403) {
                    // 403 is treated as a quiz that has ended; confirming closes the screen, the
                    // only way out since back is ignored.
                    ConfirmDialog dialog = new ConfirmDialog(ActivityVovQuiz.this);
                    dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmDialogText(getString(R.string.vov_quiz_end));
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<VOVQuizResponseModel> call, Throwable t) {
                // The screen stays empty and back is off, so its confirm closes it.
                ConfirmDialog dialog = new ConfirmDialog(ActivityVovQuiz.this);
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

    /**
     * Both result dialogs are built before the request, so the callback only has to show one. New
     * dialogs are built on every send, so the already-voted text set for a 409 never carries into
     * a later attempt.
     */
    private void sendChoice() {
        String userToken = "";
        if(!"".equals(preferenceUtil.getUserEventToken())) {
            userToken = preferenceUtil.getUserEventToken();
        } else {
            userToken = preferenceUtil.getEventToken();
        }
        final ConfirmDialog successDialog = new ConfirmDialog(this);
        if(!"".equals(preferenceUtil.getKeyColor())) {
            successDialog.setConfirmDialogImgColor(Color.parseColor(preferenceUtil.getKeyColor()));
        }
        successDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                successDialog.dismiss();
            }
        });
        successDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
        successDialog.setConfirmDialogText(getString(R.string.upload_success));
        final ConfirmDialog failDialog = new ConfirmDialog(this);
        failDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                failDialog.dismiss();
            }
        });
        failDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        failDialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));
        Call<ResponseBody> call = RetrofitUtil.restAPIService.sendQuizChoice(userToken, EtcUtil.getLocale(this), quizId, selectedChoiceId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int httpStatus = response.code();
                // 200 shows success; 409 swaps the fail text to the already-voted message; any
                // other status, like a network failure, shows the generic fail dialog.
                if(httpStatus == 200) {
                    successDialog.show();
                } else if(httpStatus ==409) {
                    failDialog.setConfirmDialogText(getString(R.string.vov_vote_already));
                    failDialog.show();
                } else {
                    failDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failDialog.show();
            }
        });
    }

    /**
     * Marks only the choice whose id equals choiceId and clears all the others, so at most one
     * choice is selected. An id that matches no choice clears every mark but is still stored for
     * sending.
     */
    @Override
    public void selectedItem(String choiceId) {
        selectedChoiceId = choiceId;
        for(VOVQuizChoiceModel model : choiceModels) {
            if(model.get_id().equals(choiceId)) {
                model.setSelected(true);
            } else {
                model.setSelected(false);
            }
        }
        // One full refresh redraws every row, since any row's mark may have changed.
        quizAdapter.notifyDataSetChanged();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // Only the send button is wired to this listener, and any other id is ignored.
        switch (view.getId()) {
            case R.id.sendQuizBtnTxtView:
                sendChoice();
                break;
        }
    }


}
