/*
 * Shows one gallery post and its comments. It takes a post id and title from the launching intent
 * and themes the status bar, header and toolbar from values stored in preferences. It then fetches
 * the post from the REST service and fills the image, counts, description, like box and comment
 * list. A like toggle, a new comment or a deleted comment is sent to the server, and on HTTP 200
 * getImageData runs again, so the screen is rebuilt from server data instead of being changed
 * locally. The result field is null until the first fetch succeeds, and each later fetch replaces
 * it. The picture can be saved on the device by a background task after a storage permission
 * check.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.GalleryCommentAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.TimelineCommentAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.UserReportDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.GalleryCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.GalleryResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.ImageUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.PermissionUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity acts as its own click handler, as the delete and report listener for the comment
 * adapter, and as the block listener for the report dialog, so all server calls for this post
 * start here.
 */
public class ActivityGalleryDetail extends ActivityBase implements View.OnClickListener, TimelineCommentAdapter.CommentDeleteListener, UserReportDialog.BlockItemClickListener {
    /**
     * Each post request uses this id. getStringExtra returns null when the intent has no "postId"
     * extra, and that null replaces the empty default.
     */
    String postId = "";

    SharedPreferenceUtil prefUtil;
    /**
     * Parsed body of the latest successful fetch. It stays null until getImageData gets an HTTP
     * 200.
     */
    GalleryResultModel result;
    TextView titleView, descView, likeCountView, replyCountView, commentSendView;
    ImageView backButtonView, mainImageView, moreIconView;
    NestedScrollView detailScrollView;
    RecyclerView replyRecycler;
    GalleryCommentAdapter commentAdapter;
    View anchorView;
    EditText commentEditText;
    /**
     * The adapter holds this same list instance, so setViews clears and refills it in place and
     * never assigns a new list.
     */
    ArrayList<GalleryCommentModel> comments = new ArrayList<>();
    ConstraintLayout headerLayout;
    ImageView headerImageView, headerLogoView;
    TextView headerTitleView, headerDescView;
    String title = "";
    CheckBox heartCheckBox;
    RelativeLayout toolbarLayout, moreLayout;
    DisplayMetrics displayMetrics;
    LoadingDialog loadingDialog;
    LinearLayout inputReplyLayout;
    UserReportDialog reportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);

        // The title is shown in the header only when it is not empty. A missing extra gives null,
        // which does not equal "", so setText receives it.
        postId = getIntent().getStringExtra("postId");
        title = getIntent().getStringExtra("title");
        prefUtil = new SharedPreferenceUtil(this);
        loadingDialog = new LoadingDialog(this);
        reportDialog = new UserReportDialog(this);

        // An empty stored color means none is configured. Setting the status bar color needs
        // Lollipop or later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (!"".equals(prefUtil.getBgColor()))
                getWindow().setStatusBarColor(Color.parseColor(prefUtil.getBgColor()));
        }
        // The light status bar flag draws dark icons. It is set only when the stored status text
        // color is exactly "#000000" and the device runs Marshmallow or later.
        if ("#000000".equals(prefUtil.getStatusTextColorBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        headerLayout = findViewById(R.id.headerRelative);
        headerImageView = findViewById(R.id.imageHeader);
        headerLogoView = findViewById(R.id.headerLogoImage);
        headerDescView = findViewById(R.id.headerDescTxtView);
        headerTitleView = findViewById(R.id.headerTitleExpandTxtView);
        if (!"".equals(prefUtil.getBgColor())) {
            headerLayout.setBackgroundColor(Color.parseColor(prefUtil.getBgColor()));
        }

        if (!"".equals(prefUtil.getHeaderImg())) {
            Glide.with(this)
                    .load(prefUtil.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImageView);
            // FIT_XY stretches the header image to fill the view in both directions and ignores
            // its aspect ratio.
            headerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!"".equals(prefUtil.getLogoImg())) {
            Glide.with(this)
                    .load(prefUtil.getLogoImg())
                    .into(headerLogoView);
        }
        if (!"".equals(title)) {
            headerTitleView.setText(title);
        }

        if (!"".equals(prefUtil.getHeaderTextColor())) {
            headerDescView.setTextColor(Color.parseColor(prefUtil.getHeaderTextColor()));
            headerTitleView.setTextColor(Color.parseColor(prefUtil.getHeaderTextColor()));
        }

        toolbarLayout = findViewById(R.id.toolbarGallery);
        if (!"".equals(prefUtil.getBgColor())) {
            toolbarLayout.setBackgroundColor(Color.parseColor(prefUtil.getBgColor()));
        }

        titleView = findViewById(R.id.galleryTitleTxtView);
        if (!"".equals(prefUtil.getKeyTextColor())) {
            titleView.setTextColor(Color.parseColor(prefUtil.getKeyTextColor()));
        }

        detailScrollView = findViewById(R.id.nestedGalleryDetail);
        // The content stays hidden until setViews has data to show, so the empty layout is never
        // visible.
        detailScrollView.setVisibility(View.INVISIBLE);

        backButtonView = findViewById(R.id.backBtnImgView);
        backButtonView.setOnClickListener(this);
        if (!"".equals(prefUtil.getKeyTextColor())) {
            backButtonView.setColorFilter(Color.parseColor(prefUtil.getKeyTextColor()));
        }

        moreLayout = findViewById(R.id.galleryMore);
        moreLayout.setOnClickListener(this);

        moreIconView = findViewById(R.id.galleryMoreIcon);

        if (!"".equals(prefUtil.getKeyTextColor())) {
            moreIconView.setColorFilter(Color.parseColor(prefUtil.getKeyTextColor()));
        }

        descView = findViewById(R.id.galleryDescTxtView);

        mainImageView = findViewById(R.id.timelineMainImg);

        displayMetrics = getResources().getDisplayMetrics();

        heartCheckBox = findViewById(R.id.heartCheckBox);

        // The listener is chosen once here from the login token. A user with a token gets the
        // server toggle, and a guest gets a login prompt.
        if (!"".equals(prefUtil.getUserEventToken())) {
            heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setViews calls setChecked to copy the server state, and that call fires this
                    // listener too. The comparison drops it. For example, when the server says
                    // liked, setChecked(true) gives isChecked true, which equals isLike(), so
                    // nothing is sent. A user tap to false differs from true and calls
                    // setLikeStatus. The same request is sent for both checking and unchecking.
                    if (!(result.isLike() == isChecked))
                        setLikeStatus();
                }
            });
        } else {
            heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The box is disabled after the first change, so more taps cannot open more
                    // login dialogs.
                    heartCheckBox.setEnabled(false);

                    final TwoBtnDialog dialog = new TwoBtnDialog(ActivityGalleryDetail.this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    dialog.setConfirmBtnTextColor(Color.parseColor(prefUtil.getBgTextColor()));
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    if (!"".equals(prefUtil.getBgColor()))
                        dialog.setConfirmBtnColor(Color.parseColor(prefUtil.getBgColor()));

                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // Confirming opens the login screen. Cancelling only closes the
                            // dialog.
                            Intent intent = new Intent(ActivityGalleryDetail.this, ActivityLogin.class);
                            startActivity(intent);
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

        likeCountView = findViewById(R.id.likeCountTxtView);
        likeCountView.setOnClickListener(this);
        replyCountView = findViewById(R.id.replyCountTxtView);
        commentEditText = findViewById(R.id.inputCommentEditText);
        commentSendView = findViewById(R.id.commentSendTxtView);
        // Unlike most colors here, the send button color is parsed with no empty check.
        commentSendView.setTextColor(Color.parseColor(prefUtil.getKeyColor()));
        commentSendView.setOnClickListener(this);
        anchorView = findViewById(R.id.commentAnchorView);
        replyRecycler = findViewById(R.id.replyRecycler);
        replyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This activity is passed as both the delete listener and the block listener. The report
        // dialog is shared so blockItemClick can dismiss it.
        commentAdapter = new GalleryCommentAdapter(this, comments, prefUtil, this, reportDialog, this);
        replyRecycler.setAdapter(commentAdapter);

        toolbarLayout.requestLayout();
        toolbarLayout.requestFocus();

        inputReplyLayout = findViewById(R.id.inputReplyLinear);

        // First load. The content view stays invisible until this call's response arrives.
        getImageData();
    }

    /**
     * A logged-in user's token is preferred, and the general event token is used when the user
     * token is empty. Only an HTTP 200 updates the screen. Other codes and network failures leave
     * the views as they are, so on the first load the content stays hidden.
     */
    private void getImageData() {
        String userToken = "";
        if ("".equals(prefUtil.getUserEventToken())) {
            userToken = prefUtil.getEventToken();
        } else {
            userToken = prefUtil.getUserEventToken();
        }

        Call<ResponseBody> call = RetrofitUtil.restAPIService.getGalleryItem(userToken, EtcUtil.getLocale(this), postId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {

                    JSONObject jsonObj = null;
                    try {
                        // The body is read as text and its "result" object is kept. If parsing
                        // throws, the trace is printed and jsonObj keeps its last value.
                        jsonObj = new JSONObject(response.body().string());
                        jsonObj = jsonObj.getJSONObject("result");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Gson gson = new Gson();
                    // String.valueOf turns the object back into JSON text for Gson. The whole
                    // model is replaced on each fetch.
                    result = gson.fromJson(String.valueOf(jsonObj), GalleryResultModel.class);

                    setViews();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the current result into every view and then shows the content.
     */
    private void setViews() {
        int width = displayMetrics.widthPixels;
        // override(width) with a single value asks Glide for a square size. On a screen 1080
        // pixels wide the image is decoded at 1080 by 1080.
        Glide.with(this)
                .load(result.getImageUrl())
                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888).override(width))
                .into(mainImageView);

        // The label and the count are joined with a space, for example the like string followed by
        // " 12".
        likeCountView.setText(getString(R.string.like) + " " + result.getLikeCount());
        replyCountView.setText(getString(R.string.comment) + " " + result.getCommentCount());
        descView.setText(result.getDescription());

        // Either branch fires the checkbox listener when the state changes, and the isLike
        // comparison in that listener stops a new request.
        if (result.isLike()) {
            heartCheckBox.setChecked(true);
        } else {
            heartCheckBox.setChecked(false);
        }

        // Clearing first stops comments from the previous fetch from being kept twice.
        // notifyDataSetChanged then redraws every row.
        comments.clear();
        for (GalleryCommentModel m : result.getGalleryCommentList()) {
            comments.add(m);
        }

        commentAdapter.notifyDataSetChanged();
        Log.e("commentList", "" + comments.size());

        detailScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Only runs with a user token. On 200 the post is fetched again, which resets the checkbox and
     * counts from the server. On other codes a toast is shown. A network failure does nothing, and
     * the box keeps the state the user chose.
     */
    private void setLikeStatus() {
        if (!"".equals(prefUtil.getUserEventToken())) {
            Call<ResponseBody> call = RetrofitUtil.restAPIService.likeGalleryItem(prefUtil.getUserEventToken(), EtcUtil.getLocale(this), postId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        getImageData();
                    } else {
                        Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Sends the edit field's current text as the comment. The new comment appears through the
     * refetch and is not added to the list locally.
     */
    private void postMyComment() {
        if (!"".equals(prefUtil.getUserEventToken())) {
            Call<ResponseBody> call = RetrofitUtil.restAPIService.postCommentGalleryItem(prefUtil.getUserEventToken(), EtcUtil.getLocale(this), postId, commentEditText.getText().toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        commentEditText.setText("");
                        // Focus moves from the edit field to the anchor view before the keyboard
                        // is hidden.
                        anchorView.requestLayout();
                        anchorView.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // getSystemService can return null, so the keyboard is hidden only when a
                        // manager is available.
                        if (imm != null)
                            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);

                        getImageData();
                    } else {
                        Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * From Marshmallow on, write access to storage must be granted at runtime. When it is missing,
     * a request is made and onRequestPermissionsResult calls this method again. Older versions
     * grant it at install, so the task starts directly.
     */
    private void savePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new ImageSaveAsyncTask().execute(result.getImageUrl());
            } else {
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PermissionUtil.FILE_RW_PERMISSION_REQUEST);
            }
        } else {
            new ImageSaveAsyncTask().execute(result.getImageUrl());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            } else {
                Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sorts clicks by view id. The four ids match the views that got this listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;

            case R.id.galleryMore:

                // The menu is anchored to the icon, not to the layout that received the click.
                PopupMenu popupMenu = new PopupMenu(ActivityGalleryDetail.this, moreIconView, Gravity.BOTTOM);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_gallery_detail, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Nothing is saved until the picture has loaded.
                        if (item.getItemId() == R.id.savePhoto && result != null) {
                            savePhoto();
                        }
                        return false;
                    }
                });
                popupMenu.show();

                break;

            // Opens the list of users who liked the post. The "from" extra set to "gallery" and
            // the post id go with the intent.
            case R.id.likeCountTxtView:
                Intent likeIntent = new Intent(this, ActivityLikeUserList.class);
                likeIntent.putExtra("from", "gallery");
                likeIntent.putExtra("postId", postId);
                startActivity(likeIntent);
                break;

            case R.id.commentSendTxtView:
                if (!"".equals(prefUtil.getUserEventToken())) {
                    // Empty text sends nothing. Text made only of spaces has length above zero and
                    // is sent.
                    if (commentEditText.getText().toString().length() > 0)
                        postMyComment();
                } else {
                    // The same login prompt that guests see when they tap the like box.
                    final TwoBtnDialog dialog = new TwoBtnDialog(this);
                    dialog.setConfirmDialogText(getString(R.string.required_login));
                    dialog.setConfirmBtnText(getString(R.string.login_text));
                    dialog.setConfirmBtnTextColor(Color.parseColor(prefUtil.getBgTextColor()));
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    if (!"".equals(prefUtil.getBgColor()))
                        dialog.setConfirmBtnColor(Color.parseColor(prefUtil.getBgColor()));

                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityGalleryDetail.this, ActivityLogin.class);
                            startActivity(intent);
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
        }
    }

    /**
     * Called from the comment adapter with a comment id. A 200 refetches the post so the list and
     * count update. Other codes show a toast, and a network failure is ignored.
     */
    @Override
    public void deleteComment(String id) {
        Call<ResponseBody> call = RetrofitUtil.restAPIService.deleteGalleryComment(prefUtil.getUserEventToken(), EtcUtil.getLocale(this), postId, id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    getImageData();
                } else {
                    Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void blockItemClick(int reason, String blockType, String commentId) {
        // Guests and a null block type are ignored, and only the "comment" type triggers a report.
        if (!"".equals(prefUtil.getUserEventToken()) && blockType != null) {
            switch (blockType) {
                case "comment":
                    // The reason code from the dialog is sent unchanged. On 200 the dialog closes
                    // with a confirmation. A non-200 code shows "Error" and leaves the dialog
                    // open. A network failure closes it and shows "Error".
                    RetrofitUtil.restAPIService.reportCommentGallery(prefUtil.getUserEventToken(), EtcUtil.getLocale(this), postId, commentId, reason).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                reportDialog.dismiss();
                                Toast.makeText(ActivityGalleryDetail.this, "Report Complete", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityGalleryDetail.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            reportDialog.dismiss();
                            Toast.makeText(ActivityGalleryDetail.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Downloads the image at the given URL and saves it as a file. onPreExecute and onPostExecute
     * run on the main thread, and the download runs on a worker thread.
     */
    private class ImageSaveAsyncTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            loadingDialog.setTitle(getString(R.string.downloading));
            // The dialog cannot be cancelled by back or by an outside touch, so it stays until the
            // task ends.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String imgUrl = strings[0];
            try {
                File output = ImageUtil.createImageFileFromDCIM();
                // URL.getContent returns a stream for an image URL, and BitmapFactory decodes it
                // before the bitmap is written to a new file made by
                // ImageUtil.createImageFileFromDCIM.
                ImageUtil.saveImageFile(BitmapFactory.decodeStream((InputStream) new URL(imgUrl).getContent()), output.getAbsolutePath());
                Uri retUri = Uri.fromFile(output);
                // The media scanner broadcast adds the new file to the device's media index, so
                // gallery apps can find it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retUri));
                return true;
            } catch (Exception e) {
                Log.d("ImageManager", "Error: " + e);
                loadingDialog.dismiss();
                // Toasts need the main thread; this runs on a worker thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivityGalleryDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // On success the dialog is still open, so it is closed and the download_complete toast
            // is shown. On failure the catch block has already closed it, so isShowing is false
            // and the success toast is skipped.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                Toast.makeText(ActivityGalleryDetail.this, getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
            }

            if (aBoolean) {
                String message = getResources().getString(R.string.timeline_detail_more_save_success);
            } else {
                String message = getResources().getString(R.string.timeline_detail_more_save_fail);
            }
        }
    }

    /**
     * A result with request code 200 and RESULT_OK fetches the post again. Any other result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                getImageData();
            }
        }
    }
}
