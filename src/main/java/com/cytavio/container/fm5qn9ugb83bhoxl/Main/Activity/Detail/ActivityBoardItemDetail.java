/*
 * Shows one bulletin board post with its comments and lets the user like it, comment on it, delete
 * it or report it. onCreate binds and tints the views from colors stored in SharedPreferenceUtil,
 * then calls getData, which fetches the post by the bulletinId from the launching intent and
 * passes it to setData to fill the screen. Liking, commenting and deleting a comment each call
 * getData again after a 200 response, so the screen is redrawn from the server's copy rather than
 * patched locally. The boardItem and comments fields are the state these callbacks share, and
 * boardItem is null while a load is in flight. Deleting the post ends the activity with RESULT_OK
 * instead.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BoardCommentAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.TimelineCommentAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.UserReportDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own listener for three sources: onClick handles the back, more, like count and
 * send views; deleteComment is called back from the comment adapter; blockItemClick is called back
 * from UserReportDialog with the chosen report reason.
 */
public class ActivityBoardItemDetail extends ActivityBase implements View.OnClickListener, TimelineCommentAdapter.CommentDeleteListener, UserReportDialog.BlockItemClickListener {

    RecyclerView commentRecycler;
    RelativeLayout mainLayout, itemHeaderLayout, moreLayout;
    TextView boardTitle, subjectText, titleText, infoText, descText, commentCountText, likeCountText, commentSendText;
    ImageView backButton, itemImage, moreIcon;
    ConstraintLayout headerConstraint;
    ImageView headerImage, headerLogo;
    TextView headerDesc, headerTitleExpand;
    CheckBox heartCheckBox;
    EditText commentInput;

    /**
     * Set from the "bulletinId" intent extra in onCreate and sent with every request this screen
     * makes, so every action targets the same post.
     */
    String bulletinId = "";
    /**
     * Refilled in place by getData on each 200 response rather than replaced, so this one list
     * object lives as long as the activity.
     */
    ArrayList<BoardItemCommentModel> comments = new ArrayList<>();
    BoardCommentAdapter commentAdapter;
    SharedPreferenceUtil prefs;
    /**
     * Holds the last loaded post; getData sets it to null before each request, and the like
     * listener and the more menu both check for null so they do nothing mid-load.
     */
    BoardItemResultModel boardItem;
    /**
     * accountName and createDate keep their last non-empty values across reloads, because setData
     * only overwrites them when the new value is non-empty; itemTitle comes from the "title"
     * extra.
     */
    String accountName = "", createDate = "", itemTitle = "";
    /**
     * One dialog instance is shared by the post's more menu and the comment adapter, so its block
     * type and listener are whatever was set last.
     */
    UserReportDialog reportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_item_detail);

        prefs = new SharedPreferenceUtil(this);
        reportDialog = new UserReportDialog(this);

        // getStringExtra gives null when the extra is absent, and that null would then be sent as
        // the post id.
        bulletinId = getIntent().getStringExtra("bulletinId");
        itemTitle = getIntent().getStringExtra("title");
        mainLayout = (RelativeLayout)findViewById(R.id.mainRelative);
        // Kept invisible until setData has filled it, so the user never sees empty placeholder
        // views.
        mainLayout.setVisibility(View.INVISIBLE);
        itemHeaderLayout = (RelativeLayout)findViewById(R.id.boardItemHeaderRelative);
        itemHeaderLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        backButton = (ImageView)findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);
        boardTitle = (TextView)findViewById(R.id.boardHeaderTitle);
        moreIcon = (ImageView)findViewById(R.id.boardItemMoreIcon);
        moreLayout = (RelativeLayout)findViewById(R.id.boardItemMoreRelative);
        moreLayout.setOnClickListener(this);
        subjectText = (TextView)findViewById(R.id.boardItemSubjectTxtView);
        titleText = (TextView)findViewById(R.id.boardItemTitleTxtView);
        infoText = (TextView)findViewById(R.id.boardItemInfoTxtView);
        descText = (TextView)findViewById(R.id.boardItemDescTxtView);
        itemImage = (ImageView)findViewById(R.id.boardItemImgView);
        headerConstraint = (ConstraintLayout)findViewById(R.id.headerRelative);
        headerImage = (ImageView)findViewById(R.id.imageHeader);
        headerLogo = (ImageView)findViewById(R.id.headerLogoImage);
        headerDesc = (TextView)findViewById(R.id.headerDescTxtView);
        headerTitleExpand = (TextView)findViewById(R.id.headerTitleExpandTxtView);
        headerConstraint.setBackgroundColor(Color.parseColor(prefs.getBgColor()));

        // Loads the header image only when a URL is stored; FIT_XY then stretches it to the view's
        // exact bounds.
        if(!"".equals(prefs.getHeaderImg())){
            Glide.with(this).load(prefs.getHeaderImg()).format(DecodeFormat.PREFER_ARGB_8888).into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if(!"".equals(prefs.getLogoImg())){
            Glide.with(this).load(prefs.getLogoImg()).into(headerLogo);
        }

        headerTitleExpand.setText(itemTitle);

        if(!"".equals(prefs.getHeaderTextColor())){
            headerDesc.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            headerTitleExpand.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        commentCountText = (TextView)findViewById(R.id.boardItemCommentCount);
        likeCountText = (TextView)findViewById(R.id.likeCountTxtView);
        likeCountText.setOnClickListener(this);
        heartCheckBox = (CheckBox)findViewById(R.id.heartCheckBox);
        // The login state is checked once here, so the listener chosen stays in place for this
        // activity instance even if the user logs in from the dialog below.
        if(!"".equals(prefs.getUserEventToken())){
            heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    // Example: the server says not liked (isLike false) and the user taps, so
                    // isCheck is true and !false == true posts the like; when setData later calls
                    // setChecked to match the server, the two sides agree and no second request
                    // goes out.
                    if(boardItem != null){
                        if(!boardItem.isLike() == isCheck){
                            setLikeStatus();
                        }
                    }
                }
            });
        }else{
            heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    // Logged-out users cannot like, so the box is reverted at once and a dialog
                    // offers to open ActivityLogin.
                    heartCheckBox.setChecked(false);
                    final TwoBtnDialog dialog = new TwoBtnDialog(ActivityBoardItemDetail.this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            Intent loginIntent = new Intent(ActivityBoardItemDetail.this, ActivityLogin.class);
                            startActivity(loginIntent);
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
        commentRecycler = (RecyclerView)findViewById(R.id.boardItemCommentRecycler);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built now but only attached to the RecyclerView in setData, after the
        // first successful load.
        commentAdapter = new BoardCommentAdapter(this, comments, this, prefs, reportDialog, this);

        commentSendText = (TextView)findViewById(R.id.commentSendTxtView);
        commentSendText.setTextColor(Color.parseColor(prefs.getKeyColor()));
        commentSendText.setOnClickListener(this);
        commentInput = (EditText)findViewById(R.id.inputCommentEditText);

        if(!"".equals(prefs.getBgTextColor())){
            backButton.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
            boardTitle.setTextColor(Color.parseColor(prefs.getBgTextColor()));
            moreIcon.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
        }
        // The load is asynchronous, so the status bar setup below runs before any data arrives.
        getData();
        // Window.setStatusBarColor exists only from Lollipop (API 21) on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(!"".equals(prefs.getBgColor())){
                getWindow().setStatusBarColor(Color.parseColor(prefs.getBgColor()));
            }
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, and it is applied only when the stored
        // status text color equals "#000000".
        if("#000000".equals(prefs.getStatusTextColorBg())){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void getData(){
        // boardItem is dropped before the request, so it is null until the response arrives. The
        // comments stay until then, so the list keeps matching what its adapter was told.
        boardItem = null;
        // Reads use the logged-in user's token when there is one and fall back to the event token,
        // so logged-out users can still view the post.
        String token = "";
        if(!"".equals(prefs.getUserEventToken())){
            token = prefs.getUserEventToken();
        }else {
            token = prefs.getEventToken();
        }
        // Retrofit's enqueue runs the request off the main thread and delivers the callback on it,
        // so the callback can touch views directly.
        RetrofitUtil.restAPIService.getBulletin(token, EtcUtil.getLocale(this), bulletinId).enqueue(new Callback<BoardItemResponseModel>() {
            @Override
            public void onResponse(Call<BoardItemResponseModel> call, Response<BoardItemResponseModel> response) {
                // Only a 200 response updates the screen. Other codes and network failures leave
                // the old list and a null boardItem in place.
                if(response.code() == 200){
                    boardItem = response.body().getResult();
                    comments.clear();
                    // Each comment from the response is copied into the existing list, in server
                    // order.
                    for(BoardItemCommentModel temp : response.body().getResult().getComment()){
                        comments.add(temp);
                    }

                    setData();
                }
            }

            @Override
            public void onFailure(Call<BoardItemResponseModel> call, Throwable t) {

            }
        });
    }

    private void setData(){
        // A non-empty subject is shown in brackets in the key color, e.g. "notice" becomes
        // "[notice]"; otherwise the view is hidden.
        if(boardItem.getSubject() != null && !"".equals(boardItem.getSubject())){
            subjectText.setText("[" + boardItem.getSubject() + "]");
            subjectText.setTextColor(Color.parseColor(prefs.getKeyColor()));
        }else{
            subjectText.setVisibility(View.GONE);
        }
        titleText.setText(boardItem.getTitle());

        // Null or empty values from the server are skipped here, so the previous load's values
        // remain.
        if(boardItem.getAccountName() != null && !"".equals(boardItem.getAccountName())){
            accountName = boardItem.getAccountName();
        }
        if(boardItem.getCreateDt() != null && !"".equals(boardItem.getCreateDt())){
            // The server date string is converted to the stored time zone before it is shown.
            createDate = EtcUtil.convertedServerDate(boardItem.getCreateDt(), prefs.getTimeZone());
        }

        // With accountName "writer1" and a date, the line reads "writer1   " plus the date, with
        // three spaces between; if both are empty the view keeps whatever text it had.
        if(!"".equals(accountName) && !"".equals(createDate)){
            infoText.setText(accountName + "   " + createDate);
        }else if(!"".equals(accountName)){
            infoText.setText(accountName);
        }else if(!"".equals(createDate)){
            infoText.setText(createDate);
        }

        if(boardItem.getBody() != null && !"".equals(boardItem.getBody())){
            descText.setText(boardItem.getBody());
        }

        // The image view is shown only when there is a URL and hidden otherwise, so a post without
        // an image leaves no gap.
        if(boardItem.getImageUrl() != null && !"".equals(boardItem.getImageUrl())){
            Glide.with(this).load(boardItem.getImageUrl()).into(itemImage);
            itemImage.setVisibility(View.VISIBLE);
        }else{
            itemImage.setVisibility(View.GONE);
        }

        // Setting the box fires the change listener; the check in that listener sees the box now
        // matching the server state and sends nothing.
        if(boardItem.isLike()){
            heartCheckBox.setChecked(true);
        }else {
            heartCheckBox.setChecked(false);
        }

        // Counts come from the server's fields, not from the size of the comments list, e.g. a
        // like count of 3 shows the like label followed by " 3".
        likeCountText.setText(getString(R.string.like) + " " + boardItem.getLikeCount());
        commentCountText.setText(getString(R.string.comment) + " " + boardItem.getCommentCount());
        // The list was changed in getData, so the adapter is told before it is attached again on
        // every load.
        commentAdapter.notifyDataSetChanged();
        commentRecycler.setAdapter(commentAdapter);

        mainLayout.setVisibility(View.VISIBLE);
        // Requesting focus on the header keeps the comment input from taking focus when the
        // content appears.
        itemHeaderLayout.requestLayout();
        itemHeaderLayout.requestFocus();
    }

    private void setLikeStatus(){
        // Only called from the logged-in listener, but the token is checked again so a like is
        // never posted without a user token.
        if(!"".equals(prefs.getUserEventToken())){
            RetrofitUtil.restAPIService.postBoardItemLike(prefs.getUserEventToken(), EtcUtil.getLocale(this), bulletinId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // On 200 the whole post is reloaded, so the checkbox and like count are set
                    // from the server's reply; on any other outcome the box stays as the user left
                    // it.
                    if(response.code() == 200){
                        getData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    private void leaveComment(){
        if(!"".equals(prefs.getUserEventToken())){
            // Empty input sends nothing; only the length is checked, so text of spaces alone is
            // sent.
            if(commentInput.getText().toString().length() > 0){
                RetrofitUtil.restAPIService.postCommentBulletin(prefs.getUserEventToken(), EtcUtil.getLocale(this), bulletinId, commentInput.getText().toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.code() == 200){
                            // The input is cleared and the keyboard hidden only after the server
                            // accepts the comment, so a failed send keeps the typed text.
                            commentInput.setText("");

                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            if(imm != null){
                                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                            }
                            // The reload brings in the new comment and the new comment count
                            // together.
                            getData();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        }
    }

    private void deleteItem(){
        // Asks for confirmation first; the delete request goes out only from the confirm button.
        final TwoBtnDialog dialog = new TwoBtnDialog(this);
        dialog.setConfirmDialogText(getString(R.string.timeline_detail_delete));
        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        dialog.setConfirmDialogImgColor(Color.parseColor(prefs.getKeyColor()));
        dialog.setConfirmBtnText(getString(R.string.yes));
        dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
        dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
        dialog.setConfirmBtnText(getString(R.string.delete));
        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Uses the user token directly with no fallback to the event token, since the menu
                // leading here appears only for posts marked deletable.
                RetrofitUtil.restAPIService.deleteBulletin(prefs.getUserEventToken(), EtcUtil.getLocale(ActivityBoardItemDetail.this), bulletinId).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.code() == 200){
                            // The dialog stays open on a non-200 reply or a network failure, so
                            // the user can confirm again or cancel.
                            dialog.dismiss();

                            // RESULT_OK tells the launching activity that the post is gone before
                            // this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.boardItemMoreRelative:
                // Does nothing until boardItem is loaded. Deletable posts get only the delete menu;
                // all others get the block and report menu.
                if(boardItem == null){
                    break;
                }
                if(boardItem.isDeletable()){
                    // The popup is anchored to moreLayout and opens below it.
                    PopupMenu moreMenu = new PopupMenu(this, moreLayout, Gravity.BOTTOM);
                    MenuInflater menuInflater = moreMenu.getMenuInflater();
                    menuInflater.inflate(R.menu.menu_item_delete, moreMenu.getMenu());
                    moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.deleteItem) {
                                deleteItem();
                            }
                            // Returning false leaves the click not marked as handled by this
                            // listener.
                            return false;
                        }
                    });
                    moreMenu.show();
                }else{
                    PopupMenu moreMenu = new PopupMenu(this, moreLayout, Gravity.BOTTOM);
                    MenuInflater menuInflater = moreMenu.getMenuInflater();
                    menuInflater.inflate(R.menu.menu_gallery_reply, moreMenu.getMenu());
                    moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.blockUserMenu:
                                    // Unlike the report entry, this opens the shared dialog
                                    // without setting a block type or listener first.
                                    if (!"".equals(prefs.getUserEventToken())) {
                                        reportDialog.show();
                                    } else {
                                        // Same login prompt as the logged-out like listener:
                                        // confirm opens ActivityLogin, cancel just closes it.
                                        final TwoBtnDialog dialog = new TwoBtnDialog(ActivityBoardItemDetail.this);
                                        dialog.setConfirmDialogText(getString(R.string.required_login));
                                        dialog.setConfirmBtnText(getString(R.string.login_text));
                                        dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
                                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                        dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
                                        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                dialog.dismiss();
                                                Intent loginIntent = new Intent(ActivityBoardItemDetail.this, ActivityLogin.class);
                                                startActivity(loginIntent);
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
                                case R.id.reportMenu:
                                    if (!"".equals(prefs.getUserEventToken())) {
                                        // The "item" type and this activity as listener make the
                                        // dialog's choice come back to blockItemClick as a report
                                        // on the whole post.
                                        reportDialog.setBlockType("item");
                                        reportDialog.setBlockItemClickListener(ActivityBoardItemDetail.this);
                                        reportDialog.show();
                                    } else {
                                        // Logged-out users get the login prompt instead of the
                                        // report dialog.
                                        final TwoBtnDialog dialog = new TwoBtnDialog(ActivityBoardItemDetail.this);
                                        dialog.setConfirmDialogText(getString(R.string.required_login));
                                        dialog.setConfirmBtnText(getString(R.string.login_text));
                                        dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
                                        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                                        dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
                                        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                dialog.dismiss();
                                                Intent loginIntent = new Intent(ActivityBoardItemDetail.this, ActivityLogin.class);
                                                startActivity(loginIntent);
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
                    moreMenu.show();
                }
                break;
            case R.id.likeCountTxtView:
                // Opens the list of users who liked this post; "from" is "board" and "postId"
                // carries bulletinId.
                Intent intent = new Intent(this, ActivityLikeUserList.class);
                intent.putExtra("from", "board");
                intent.putExtra("postId", bulletinId);
                startActivity(intent);
                break;
            case R.id.commentSendTxtView:
                leaveComment();
                break;
            case R.id.backBtnImgView:
                // Handled like the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void deleteComment(String commentId) {
        // Same token fallback as getData: the user token if logged in, otherwise the event token.
        String token = "";
        if(!"".equals(prefs.getUserEventToken())){
            token = prefs.getUserEventToken();
        }else {
            token = prefs.getEventToken();
        }
        // This call takes the locale last, after the post and comment ids, unlike the other
        // requests in this screen.
        RetrofitUtil.restAPIService.deleteBulletinComment(token, bulletinId, commentId, EtcUtil.getLocale(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On 200 the post is reloaded, which removes the comment from the list and updates
                // the comment count.
                if(response.code() == 200){
                    getData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void blockItemClick(int reportId, String blockType, String id) {
        // Does nothing when logged out, when blockType is null, or when blockType is neither
        // "item" nor "comment".
        if(!"".equals(prefs.getUserEventToken()) && blockType != null){
            switch (blockType){
                case "item":
                    // Reports the post itself by bulletinId; the id argument is not used in this
                    // branch.
                    RetrofitUtil.restAPIService.reportBoardItem(prefs.getUserEventToken(), EtcUtil.getLocale(this), bulletinId, reportId).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                // The dialog closes only on a 200 reply; on other codes or a
                                // failure it stays open with the reason still selectable.
                                reportDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                    break;
                case "comment":
                    // Reports one comment, passing both the post's bulletinId and the comment's id
                    // from the adapter along with the chosen reportId.
                    RetrofitUtil.restAPIService.reportCommentBulletin(prefs.getUserEventToken(), EtcUtil.getLocale(this), bulletinId, id, reportId).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                reportDialog.dismiss();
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
