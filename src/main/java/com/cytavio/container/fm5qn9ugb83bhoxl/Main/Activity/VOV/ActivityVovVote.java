/*
 * Shows one vote in a window sized to the screen, loads its title and choices from the server,
 * lets the user pick one and posts that pick. onCreate sizes and themes the window, binds the
 * RecyclerView to choiceList and then calls getVoteData. The callback of getVoteData fills that
 * same list, so the adapter only needs a notify. The adapter reports taps back through
 * selectedItem, which records selectedChoiceId and flags the matching model. The send button then
 * runs sendChoice with that id. Both network methods prefer the user's event token and fall back
 * to the event token.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VOV.VOVVoteAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVVoteChoiceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVVoteResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//투표 - 투표 내역 확인하는 액티비티.

public class ActivityVovVote extends ActivityBase implements View.OnClickListener, VOVVoteAdapter.ItemSelectedListener {

    RelativeLayout voteRelativeLayout;
    LinearLayout voteBackgroundLinear;
    TextView voteTitleView, sendVoteView;
    RecyclerView choiceRecyclerView;
    VOVVoteAdapter choiceAdapter;
    SharedPreferenceUtil prefUtil;
    /**
     * voteId comes from the launching intent. selectedChoiceId stays empty until selectedItem is
     * called, and it is what sendChoice posts.
     */
    String voteId = "", selectedChoiceId = "";
    /**
     * Owned here and shared by reference with choiceAdapter, so the list updates on screen by
     * changing this list and then calling notifyDataSetChanged.
     */
    ArrayList<VOVVoteChoiceModel> choiceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vov_vote);
        activity_type = ACTIVITY_VOV;

        // Writes 90% of the display size in each direction into the window attributes, truncated
        // by the int cast; a 1080 x 1920 display gives 972 x 1728.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        double d_width = width * 0.9;
        double d_height = height * 0.9;
        getWindow().getAttributes().width = (int) d_width;
        getWindow().getAttributes().height = (int) d_height;



        // Sent as-is as the vote id in both the fetch request and the post request.
        voteId = getIntent().getStringExtra("voteID");

        prefUtil = new SharedPreferenceUtil(ActivityVovVote.this);

        voteBackgroundLinear = (LinearLayout)findViewById(R.id.vovVoteBackgroundLinear);
        voteRelativeLayout = (RelativeLayout) findViewById(R.id.vovVoteRelative);
        // Each theme colour is applied only when its preference is non-empty, so an unset value
        // keeps the layout's own colour. A non-empty value must be a format that Color.parseColor
        // accepts, or it throws.
        if(!"".equals(prefUtil.getBgColor())) {
            voteRelativeLayout.setBackgroundColor(Color.parseColor(prefUtil.getBgColor()));
        }

        voteTitleView = (TextView) findViewById(R.id.voteTitleTxtView);
        if(!"".equals(prefUtil.getKeyTextColor())) {
            voteTitleView.setTextColor(Color.parseColor(prefUtil.getKeyTextColor()));
        }

        sendVoteView = (TextView) findViewById(R.id.sendVoteTxtView);
        if(!"".equals(prefUtil.getKeyColor())) {
            // Tints the button's background drawable with the key colour; SRC_IN keeps the
            // drawable's shape and replaces its colour.
            sendVoteView.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        }

        if(!"".equals(prefUtil.getKeyTextColor())) {
            sendVoteView.setTextColor(Color.parseColor(prefUtil.getKeyTextColor()));
        }

        choiceRecyclerView = (RecyclerView) findViewById(R.id.vovVoteRecyclerView);
        choiceRecyclerView.setLayoutManager(new LinearLayoutManager(ActivityVovVote.this));
        // The adapter gets this activity as its selection listener, so taps arrive in
        // selectedItem.
        choiceAdapter = new VOVVoteAdapter(ActivityVovVote.this, choiceList, ActivityVovVote.this);
        choiceRecyclerView.setAdapter(choiceAdapter);

        sendVoteView.setOnClickListener(this);

        // Runs after the adapter is attached, because its callback only appends to choiceList and
        // notifies the adapter.
        getVoteData();



    }

    private void getVoteData() {

        String token = "";

        // Uses the user's event token when one is stored, otherwise the general event token;
        // sendChoice makes the same choice.
        if(!"".equals(prefUtil.getUserEventToken())) {
            token = prefUtil.getUserEventToken();
        } else {
            token = prefUtil.getEventToken();
        }

        Call<VOVVoteResponseModel> call = RetrofitUtil.restAPIService.getVOVVote(
                token,
                EtcUtil.getLocale(ActivityVovVote.this),
                voteId
        );

        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callbacks can
        // touch views directly.
        call.enqueue(new Callback<VOVVoteResponseModel>() {
            @Override
            public void onResponse(Call<VOVVoteResponseModel> call, Response<VOVVoteResponseModel> response) {
                // Any status other than 200 changes nothing, so the title and the empty list stay
                // as they were.
                if(response.code() == 200) {

                    voteTitleView.setText(response.body().getResult().getTitle() + "");

                    // Appends to the list the adapter already holds rather than replacing it, so
                    // the adapter shows the new rows after the notify below.
                    for(VOVVoteChoiceModel model : response.body().getResult().getChoicesList()) {

                        choiceList.add(model);

                    }

                    choiceAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<VOVVoteResponseModel> call, Throwable t) {
                // Concatenating with an empty string keeps the log message non-null when the
                // throwable carries no message.
                Log.e("VOVVote ERR", t.getMessage() + "");
            }
        });

    }

    /**
     * Left empty so the back key does nothing and the screen stays open. The only finish call in
     * this class is in the 403 branch of sendChoice.
     */
    @Override
    public void onBackPressed() {

    }

    private void sendChoice() {

        String token = "";

        if(!"".equals(prefUtil.getUserEventToken())) {
            token = prefUtil.getUserEventToken();
        } else {
            token = prefUtil.getEventToken();
        }

        // Both dialogs are built before the request so the callback only has to show one. The
        // success dialog icon is tinted with the key colour when that colour is set.
        final ConfirmDialog successDialog = new ConfirmDialog(ActivityVovVote.this);
        if(!"".equals(prefUtil.getKeyColor())) {
            successDialog.setConfirmDialogImgColor(Color.parseColor(prefUtil.getKeyColor()));
        }
        successDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                successDialog.dismiss();
            }
        });
        successDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
        successDialog.setConfirmDialogText(getString(R.string.upload_success));

        final ConfirmDialog failDialog = new ConfirmDialog(ActivityVovVote.this);
        failDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                failDialog.dismiss();
            }
        });
        failDialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        // This default text serves for unexpected statuses and for network failure. The 409 branch
        // overwrites it before showing the dialog.
        failDialog.setConfirmDialogText(getString(R.string.forgot_pw_fail));

        // Posts selectedChoiceId as it stands, which is still empty if no choice has been tapped.
        Call<ResponseBody> call = RetrofitUtil.restAPIService.postVoteChoice(
                token,
                EtcUtil.getLocale(ActivityVovVote.this),
                voteId,
                selectedChoiceId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Status handling: 200 shows success and 409 shows the vov_vote_already text on
                // the fail dialog. 403 builds its own dialog, and confirming that dialog also
                // finishes the activity. Any other status shows the generic fail dialog.
                if(response.code() == 200) {
                    successDialog.show();
                } else if(response.code() == 409) {
                    failDialog.setConfirmDialogText(getString(R.string.vov_vote_already));
                    failDialog.show();
                } else if(response.code() == 403) {
                    final ConfirmDialog dialog = new ConfirmDialog(ActivityVovVote.this);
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

    @Override
    public void onClick(View view) {

        // Only the send button is registered with this listener, in onCreate.
        switch (view.getId()) {
            case R.id.sendVoteTxtView :
                sendChoice();
                break;
        }

    }

    /**
     * Keeps at most one choice flagged: the model whose _id equals choiceID is selected, every
     * other one is cleared, and then the whole list is redrawn. For choices a, b and c with
     * choiceID b, only b ends up selected. An id that matches nothing clears them all but is still
     * stored in selectedChoiceId.
     */
    @Override
    public void selectedItem(String choiceID) {
        selectedChoiceId = choiceID;

        for(VOVVoteChoiceModel model : choiceList) {
            if(model.get_id().equals(choiceID)) {
                model.setSelected(true);
            } else {
                model.setSelected(false);
            }
        }

        choiceAdapter.notifyDataSetChanged();
    }
}
