/*
 * Shows one timeline post, found by the post id in the launching intent, with its image, uploader,
 * relative upload time, like state, description and comments. It also lets a signed-in user like,
 * comment, delete or report the post. onCreate colours the views from stored preferences, wires
 * the listeners and then calls getTimelineItem. Each successful like, comment post or comment
 * delete runs that fetch again, and each fetch refills the comment list shared with the adapter
 * and repaints the screen through setData. The main layout stays invisible and the timeline field
 * stays null until the first fetch succeeds. A non-empty user event token separates signed-in
 * actions from login prompts.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.TimelineCommentAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.UserReportDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click handler for its own views, as the comment adapter's delete callback and as the
 * report dialog's block callback, so all three kinds of event come back into this activity.
 */
public class ActivityTimelineDetail extends ActivityBase implements View.OnClickListener, TimelineCommentAdapter.CommentDeleteListener, UserReportDialog.BlockItemClickListener{

    RelativeLayout mainLayout;
    RelativeLayout toolbarLayout;
    ImageView mainImageView;
    ImageView backButton;
    ImageView moreIcon;
    TextView titleText;
    ImageView uploaderProfileImage;
    TextView uploaderNickText;
    TextView uploadTimeText;
    PhotoView mainPhotoView;
    CheckBox likeCheckBox;
    TextView likeCountText;
    TextView replyCountText;
    TextView uploaderNameText;
    TextView descText;
    EditText commentInput;
    TextView commentSendText;
    RecyclerView commentRecycler;
    SharedPreferenceUtil prefs;
    String postId = "";
    /**
     * Last post returned by the server; null until the first successful fetch, and replaced by
     * each later fetch.
     */
    TimelineResultModel timeline;
    /**
     * The same list instance is handed to the adapter, so refreshes clear and refill it in place
     * instead of assigning a new list.
     */
    ArrayList<TimelineCommentModel> comments = new ArrayList<>();
    TimelineCommentAdapter commentAdapter;
    RelativeLayout moreLayout;
    /**
     * A single dialog instance, also passed to the comment adapter, so its block type and listener
     * can differ depending on who opened it last.
     */
    UserReportDialog reportDialog;

    // header
    RelativeLayout headerLayout;
    ImageView headerImage, headerLogo;
    TextView headerDesc, headerTitle;
    String title = "";

    /**
     * Focus target used after a refresh so that focus leaves the cleared comment input.
     */
    View commentAnchor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_detail);

        prefs = new SharedPreferenceUtil(this);
        reportDialog = new UserReportDialog(this);
        // The post id extra is sent with every request below; title is optional and only shown
        // when non-null and non-empty.
        postId = getIntent().getStringExtra("postId");
        title = getIntent().getStringExtra("title");
        toolbarLayout = findViewById(R.id.toolbarGallery);
        // Toolbar, header and status bar all take their colour from the same stored background
        // colour.
        toolbarLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        mainLayout = findViewById(R.id.mainRelative);
        // Kept hidden until setData has filled in the first server response, so empty placeholders
        // are never shown.
        mainLayout.setVisibility(View.INVISIBLE);
        moreLayout = findViewById(R.id.timelineMoreRelative);
        moreLayout.setOnClickListener(this);
        backButton = findViewById(R.id.backBtnImgView);
        // The back arrow is tinted with the background text colour first, and the key text colour
        // overrides it below when that preference is non-empty.
        backButton.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.timelineTitleTxtView);

        headerLayout = findViewById(R.id.headerRelative);
        headerImage = findViewById(R.id.imageHeader);
        headerLogo = findViewById(R.id.headerLogoImage);
        headerDesc = findViewById(R.id.headerDescTxtView);
        headerTitle = findViewById(R.id.headerTitleExpandTxtView);
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        // The header image is only requested when a URL is stored. FIT_XY then stretches it to
        // fill the header.
        if (!"".equals(prefs.getHeaderImg())) {
            Glide
                    .with(ActivityTimelineDetail.this)
                    .load(prefs.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!"".equals(prefs.getLogoImg())) {
            Glide.with(ActivityTimelineDetail.this)
                    .load(prefs.getLogoImg()).into(headerLogo);
        }
        if (title != null && !"".equals(title)) {
            headerTitle.setText(title);
        }
        if (!"".equals(prefs.getHeaderTextColor())) {
            headerDesc.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            headerTitle.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        moreIcon = findViewById(R.id.galleryMoreIcon);

        if (!"".equals(prefs.getKeyTextColor())) {
            backButton.setColorFilter(Color.parseColor(prefs.getKeyTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getKeyTextColor()));
            moreIcon.setColorFilter(Color.parseColor(prefs.getKeyTextColor()));
        }

        uploaderProfileImage = (ImageView) findViewById(R.id.uploaderProfileImg);
        uploaderNickText = findViewById(R.id.uploaderNick);
        uploadTimeText = findViewById(R.id.uploadTimeTxt);
        mainPhotoView = findViewById(R.id.timelineMainImg);
        mainImageView = findViewById(R.id.timelineMainImg);
        likeCheckBox = findViewById(R.id.heartCheckBox);
        likeCountText = findViewById(R.id.likeCountTxtView);
        likeCountText.setOnClickListener(this);
        replyCountText = findViewById(R.id.replyCountTxtView);
        uploaderNameText = findViewById(R.id.uploaderNameTxtView);
        descText = findViewById(R.id.timelineDescTxtView);
        commentInput = findViewById(R.id.inputCommentEditText);
        commentSendText = findViewById(R.id.commentSendTxtView);
        // The send label always uses the key colour, unlike the other tints, which are guarded by
        // empty checks.
        commentSendText.setTextColor(Color.parseColor(prefs.getKeyColor()));
        commentSendText.setOnClickListener(this);

        // comment anchor
        commentAnchor = findViewById(R.id.commentAnchorView);

        // comment
        commentRecycler = findViewById(R.id.timelineCommentRecycler);
        // Comments are listed top to bottom in server order, because the list is copied unchanged
        // from the response.
        commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed twice, presumably once as context and once as the delete callback
        // that routes into deleteComment; the shared report dialog goes in as well.
        commentAdapter = new TimelineCommentAdapter(
                this, comments, prefs, this, this, reportDialog);
        commentRecycler.setAdapter(commentAdapter);

        // The like box gets one of two listeners, chosen once here: a signed-in user toggles the
        // like, and a guest is pushed toward login.
        if (!"".equals(prefs.getUserEventToken())) {
            likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // setData calls setChecked to mirror the server state, which fires this
                    // listener too. A request is sent only when the box differs from
                    // timeline.isLike(). For example, if the server says liked and setData checks
                    // the box, b equals isLike and nothing is sent; if the user then unchecks it,
                    // b is false, which differs, and a like request goes out.
                    if (timeline.isLike() != b) {
                        setLikeStatus();
                    }
                }
            });
        } else {
            likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // unchecking below fires this listener again; only the check shows the dialog
                    if (!b) {
                        return;
                    }
                    // A guest can never leave the box checked, so it is reset before the login
                    // prompt opens.
                    likeCheckBox.setChecked(false);
                    TwoBtnDialog dialog = new TwoBtnDialog(ActivityTimelineDetail.this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The dialog is dismissed before the login screen starts, so returning
                            // from login leaves no stale prompt on top.
                            dialog.dismiss();
                            Intent i = new Intent(ActivityTimelineDetail.this, ActivityLogin.class);
                            startActivity(i);
                        }
                    });
                    dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        // Started only after the adapter and listeners exist, because the response handler uses
        // commentAdapter, commentAnchor and setData.
        getTimelineItem();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!"".equals(prefs.getBgColor())) {
                getWindow().setStatusBarColor(Color.parseColor(prefs.getBgColor()));
            }
        }

        // Only the exact string "#000000" turns on dark status bar icons, and only on Android M or
        // newer where the light status bar flag exists.
        if ("#000000".equals(prefs.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    /**
     * Sends only the token, locale and post id, with no liked or unliked value, so the server
     * response decides the new state. On a 200 the post is fetched again, and the checkbox and
     * count are set from that data. On any other result or on a network failure nothing happens,
     * so the box keeps the tapped state while timeline still holds the old value.
     */
    private void setLikeStatus() {
        if (!"".equals(prefs.getUserEventToken())) {
            RetrofitUtil.restAPIService
                    .postTimelineItemLike(
                            prefs.getUserEventToken(),
                            EtcUtil.getLocale(this),
                            postId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                // update timeline
                                getTimelineItem();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Loads the post and repaints the whole screen. It is used for the first load and after every
     * change the user makes.
     */
    private void getTimelineItem() {
        // get timeline item
        String eventToken = "";
        // A guest has an empty user token and falls back to the general event token, so viewing
        // works without signing in.
        if ("".equals(prefs.getUserEventToken())) {
            eventToken = prefs.getEventToken();
        } else {
            eventToken = prefs.getUserEventToken();
        }
        RetrofitUtil.restAPIService
                .getTimelineItem(
                        eventToken,
                        EtcUtil.getLocale(this),
                        postId)
                .enqueue(new Callback<TimelineItemResponseModel>() {
                    @Override
                    public void onResponse(Call<TimelineItemResponseModel> call, Response<TimelineItemResponseModel> response) {
                        if (response.code() == 200) {
                            // Assumes a 200 response carries a body with a result and a comment
                            // list; any other status is ignored and the screen keeps its previous
                            // content.
                            timeline = response.body().getResult();
                            comments.clear();
                            for (TimelineCommentModel comment : timeline.getComment()) {
                                comments.add(comment);
                            }
                            commentAdapter.notifyDataSetChanged();
                            // Clearing the input here is what empties the comment box after a
                            // successful post, since postComment itself never clears it.
                            commentInput.setText("");
                            commentAnchor.requestLayout();
                            // Moves focus away from the comment input after the list changes.
                            commentAnchor.requestFocus();
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(Call<TimelineItemResponseModel> call, Throwable t) {
                        // Shown only on a network or conversion failure; a non-200 status gives no
                        // message.
                        Toast.makeText(
                                ActivityTimelineDetail.this,
                                getString(R.string.forgot_pw_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies every field of the current timeline into the views and finally reveals the main
     * layout. Called only after timeline has been set.
     */
    private void setData() {

        // An empty profile image URL falls back to the bundled default icon; a real image is
        // cropped to a circle.
        if (!"".equals(timeline.getAccountProfileImg())) {
            Glide.with(ActivityTimelineDetail.this)
                    .load(timeline.getAccountProfileImg())
                    .apply(RequestOptions.circleCropTransform())
                    .into(uploaderProfileImage);
        } else {
            Glide.with(ActivityTimelineDetail.this)
                    .load(R.drawable.profile_icon_basic).into(uploaderProfileImage);
        }

        // Name is preferred. Email is used only when the name is null, so an empty but non-null
        // name leaves both texts as they were.
        if (timeline.getAccountName() != null && !"".equals(timeline.getAccountName())) {
            uploaderNickText.setText(timeline.getAccountName());
            uploaderNameText.setText(timeline.getAccountName());
        }else if (timeline.getAccountName() == null && !"".equals(timeline.getAccountEmail())) {
            uploaderNickText.setText(timeline.getAccountEmail());
            uploaderNameText.setText(timeline.getAccountEmail());
        }

        // A missing date leaves time at 0, which hides the time text below instead of showing a
        // span since the epoch.
        long time = 0;
        if (timeline.getCreateDt() != null) {
            time = EtcUtil.convertedDateLong(timeline.getCreateDt());
        }
        long diff = System.currentTimeMillis() - time;
        if (time != 0) {
            // Elapsed milliseconds are sorted into now, minutes, hours or days, with integer
            // division cutting down to whole units. For example, a diff of 5,400,000 ms (90 min)
            // fails the 3,600,000 test, passes the 86,400,000 test, and shows 5,400,000 /
            // 3,600,000 = 1 hour. A date in the future gives a negative diff and also shows now.
            if (diff < 1 * 60000) {
                uploadTimeText.setText(R.string.timeline_time_now);
            } else if (diff < 60 * 60000) {
                uploadTimeText.setText(diff / (1 * 60000)  + getString(R.string.timeline_time_before_min));
            } else if (diff < 24 * 60 * 60000) {
                uploadTimeText.setText(diff / (1 * 60 * 60000) + getString(R.string.timeline_time_before_hour));
            } else {
                uploadTimeText.setText(diff / (1 * 24 * 60 * 60000) + getString(R.string.timeline_time_before_date));
            }
        } else {
            // Once hidden, this view is never shown again by later refreshes, because no branch
            // above sets it back to visible.
            uploadTimeText.setVisibility(View.GONE);
        }

        Glide
                .with(ActivityTimelineDetail.this)
                .load(timeline.getImageUrl())
                .into(mainPhotoView);

        // Setting the checkbox here fires the like listener; the isLike comparison in that
        // listener keeps this sync from sending a request.
        if (timeline.isLike()) {
            likeCheckBox.setChecked(true);
        } else {
            likeCheckBox.setChecked(false);
        }
        likeCountText.setText(getString(R.string.like) + " " + timeline.getLikeCount());
        replyCountText.setText(getString(R.string.comment) + " " + timeline.getCommentCount());
        // An empty description uses INVISIBLE rather than GONE, so its space in the layout is
        // kept.
        if (timeline.getDescription() != null && !"".equals(timeline.getDescription())) {
            descText.setText(timeline.getDescription());
            descText.setLinkTextColor(Color.BLUE);
        } else {
            descText.setVisibility(View.INVISIBLE);
        }

        // The first successful load makes the screen visible; later loads leave it visible.
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for confirmation, then deletes the post on the server. The dialog stays open while the
     * request runs and is dismissed whatever the outcome.
     */
    private void deleteItem() {
        TwoBtnDialog dialog = new TwoBtnDialog(this);
        dialog.setConfirmDialogText(getString(R.string.timeline_detail_delete));
        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        dialog.setConfirmDialogImgColor(Color.parseColor(prefs.getKeyColor()));
        dialog.setConfirmBtnText(getString(R.string.yes));
        dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
        dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                RetrofitUtil.restAPIService
                        .deleteTimelinePost(
                                prefs.getUserEventToken(),
                                EtcUtil.getLocale(ActivityTimelineDetail.this),
                                postId)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.code() == 200) {
                                    dialog.dismiss();
                                    // A successful delete returns RESULT_OK and closes the screen,
                                    // since the post no longer exists.
                                    ActivityTimelineDetail.this.setResult(RESULT_OK);
                                    finish();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(
                                            ActivityTimelineDetail.this,
                                            getString(R.string.forgot_pw_fail),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                dialog.dismiss();
                                Toast.makeText(
                                        ActivityTimelineDetail.this,
                                        getString(R.string.forgot_pw_fail),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the current input text as a new comment. A guest has an empty token and gets only a
     * login notice. The text is not trimmed here, and onClick only checks that the length is
     * non-zero.
     */
    private void postComment() {
        if (!"".equals(prefs.getUserEventToken())) {
            RetrofitUtil.restAPIService
                    .postTimelineComment(
                            prefs.getUserEventToken(),
                            EtcUtil.getLocale(this),
                            postId,
                            commentInput.getText().toString())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                // 키보드 제거
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                                }
                                // update timeline
                                getTimelineItem();

                            } else {
                                Toast.makeText(
                                        ActivityTimelineDetail.this,
                                        getString(R.string.forgot_pw_fail),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Toast.makeText(
                                    ActivityTimelineDetail.this,
                                    getString(R.string.forgot_pw_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(
                    this,
                    R.string.required_login,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from the back button, the more area, the send label and the like count.
        // Other views never register this listener.
        switch (view.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;
            case R.id.timelineMoreRelative:
                // Does nothing until the post is loaded. Deletable posts get a delete-only menu.
                // Others get block and report entries.
                if (timeline == null) {
                    break;
                }
                if (timeline.isDeletable()) {
                    // A deletable post gets a menu whose only handled entry opens the delete
                    // confirmation.
                    PopupMenu popupMenu = new PopupMenu(this, moreLayout, Gravity.BOTTOM);
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    Menu menu = popupMenu.getMenu();
                    inflater.inflate(R.menu.menu_item_delete, menu);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.deleteItem:
                                    deleteItem();
                                    break;
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                } else {
                    PopupMenu popupMenu = new PopupMenu(this, moreLayout, Gravity.BOTTOM);
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    Menu menu = popupMenu.getMenu();
                    inflater.inflate(R.menu.menu_gallery_reply, menu);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The shared report dialog is reset to the item type with this
                            // activity as its listener on every menu click, because the comment
                            // adapter holds the same dialog. Its report then arrives in
                            // blockItemClick as an item report.
                            reportDialog.setBlockType("item");
                            reportDialog.setBlockItemClickListener(ActivityTimelineDetail.this);
                            switch (item.getItemId()) {
                                case R.id.blockUserMenu:
                                    // For a guest, the block entry does nothing, while the report
                                    // entry below shows the login prompt.
                                    if (!"".equals(prefs.getUserEventToken())) {
                                        // Block and report open the same dialog; only the chosen
                                        // reason reaches blockItemClick.
                                        reportDialog.show();
                                    }
                                    break;
                                case R.id.reportMenu:
                                    if (!"".equals(prefs.getUserEventToken())) {
                                        reportDialog.show();
                                    } else {
                                        TwoBtnDialog dialog = new TwoBtnDialog(ActivityTimelineDetail.this);
                                        dialog.setConfirmDialogText(getString(R.string.required_login));
                                        dialog.setConfirmBtnText(getString(R.string.login_text));
                                        dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
                                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                        dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
                                        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                dialog.dismiss();
                                                Intent i = new Intent(ActivityTimelineDetail.this, ActivityLogin.class);
                                                startActivity(i);
                                            }
                                        });
                                        dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }
                break;
            case R.id.commentSendTxtView:
                // Only an empty input is rejected with the hint toast; input made only of spaces
                // still passes the length check.
                if (commentInput.getText().toString().length() > 0) {
                    postComment();
                } else {
                    Toast.makeText(ActivityTimelineDetail.this,
                            R.string.comments_hint, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.likeCountTxtView:
                // Opens the list of users who liked this post, naming the source as timeline and
                // passing the same post id.
                Intent i = new Intent(ActivityTimelineDetail.this, ActivityLikeUserList.class);
                i.putExtra("from", "timeline");
                i.putExtra("postId", postId);
                startActivity(i);
                break;
        }
    }

    @Override
    public void deleteComment(String commentId) {
        RetrofitUtil.restAPIService
                .deleteTimelineComment(
                        prefs.getUserEventToken(),
                        EtcUtil.getLocale(this),
                        postId,
                        commentId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            // update timeline
                            getTimelineItem();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Every back exit returns RESULT_OK, the same code as a successful delete, so the caller
        // cannot tell the two apart by result code.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void blockItemClick(int reason, String blockType, String id) {
        if (!"".equals(prefs.getUserEventToken()) && blockType != null) {
            switch (blockType) {
                case "item":
                    RetrofitUtil.restAPIService
                            .reportTimelineItem(
                                    prefs.getUserEventToken(),
                                    EtcUtil.getLocale(this),
                                    postId,
                                    reason)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.code() == 200) {
                                        // For an item report the dialog is dismissed and the toast
                                        // shown only if the dialog is still open, so a dialog
                                        // closed during the request gives no confirmation.
                                        if (reportDialog != null && reportDialog.isShowing()) {
                                            reportDialog.dismiss();
                                            Toast.makeText(ActivityTimelineDetail.this,
                                                    "Report Complete",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ActivityTimelineDetail.this,
                                                "Error",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                    break;
                case "comment":
                    // A comment report sends both the post id and the comment id passed in from
                    // the dialog.
                    RetrofitUtil.restAPIService
                            .reportTimelineComment(
                                    prefs.getUserEventToken(),
                                    EtcUtil.getLocale(this),
                                    postId,
                                    id,
                                    reason)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.code() == 200) {
                                        // Unlike the item branch, this one dismisses the dialog
                                        // and shows the toast without first checking whether the
                                        // dialog is still open.
                                        reportDialog.dismiss();
                                        Toast.makeText(ActivityTimelineDetail.this,
                                                "Report Complete",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ActivityTimelineDetail.this,
                                                "Error",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                    break;
            }
        }
    }
}
