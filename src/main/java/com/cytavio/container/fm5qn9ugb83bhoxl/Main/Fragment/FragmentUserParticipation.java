/*
 * Shows a form through which a signed-in user sends a text story, a photo, or both to the session
 * given in the fragment's arguments. onCreateView reads the arguments, styles the collapsing
 * header from stored preferences and wires the listeners, then asks the server which participation
 * type the session accepts; the reply decides which form sections are visible and arms the
 * collapsing app bar. A photo comes from a chooser dialog, then the camera or the gallery (after
 * any runtime permission), and then a crop screen; the crop result sets photoFile and enables the
 * upload button. The upload click runs doParticipate, which picks an endpoint from
 * participationType and shows a loading dialog whose title tracks upload progress.
 * participationType, photoFile and uploadEnabled are the state shared between these steps.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageCrop;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.PhotoTypeChoiceDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.ProgressRequestBody;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.PermissionUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.VerticalTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the photo chooser, delete and upload views. It also receives
 * upload progress, because it passes itself as the listener to each ProgressRequestBody it builds.
 */
public class FragmentUserParticipation extends Fragment implements View.OnClickListener, ProgressRequestBody.UploadCallbackListener {
    /**
     * Set in onAttach and refreshed in onResume. Glide, the toasts, the dialogs and the pixel
     * conversions all read it.
     */
    Context context;

    TextView headerTitle;
    TextView headerDesc;
    TextView uploadPhotoTitle;
    TextView storyLength;
    TextView deleteButton;
    TextView photoWarning;
    TextView uploadButton;

    ImageView headerImage;
    ImageView headerLogo;
    ImageView chooseImage;

    EditText storyInput;

    LinearLayout uploadPhotoContainer;
    LinearLayout leftSidebar;
    LinearLayout contentContainer;

    RelativeLayout headerBackground;
    RelativeLayout storyTitleContainer;

    NestedScrollView scrollView;

    VerticalTextView verticalText;

    /**
     * Taken once from leftSidebar in onCreateView. The app bar offset listener then changes its
     * topMargin in place and sets the same object back on the sidebar.
     */
    FrameLayout.LayoutParams sidebarLayoutParams;

    LoadingDialog loadingDialog;

    SharedPreferenceUtil preferenceUtil;

    /**
     * title, bodyText and sessionId come from the arguments bundle. participationType stays empty
     * until the type request succeeds, and an empty type falls to the default branch in
     * doParticipate.
     */
    String title = "";
    String bodyText = "";
    String imageUrl = "";
    String sessionId = "";
    String participationType = "";

    AppBarLayout appBar;

    CollapsingToolbarLayout collapsingToolbar;

    /**
     * A null value means no photo is chosen. The camera path sets it to a fresh temp file before
     * capture, the crop result replaces it, and delete, cancel or a successful upload clears it.
     */
    File photoFile = null;

    /**
     * The upload click checks this gate. The story text watcher, the crop result, delete, a
     * cancelled result and a permission denial each overwrite it, so the latest of these events
     * decides its value.
     */
    boolean uploadEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user_participation, container, false);

        // context is already set here, because onAttach runs before onCreateView.
        preferenceUtil = new SharedPreferenceUtil(context);

        // The fragment must be created with an arguments bundle; getArguments() returns null
        // otherwise and these calls would throw.
        title = getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");
        sessionId = getArguments().getString("sessionId");

        loadingDialog = new LoadingDialog(context);
        // A placeholder title; progress callbacks later replace it with a percentage, and
        // doParticipate resets it before each send.
        loadingDialog.setTitle(R.string.participant_uploading);

        collapsingToolbar = view.findViewById(R.id.collapsingParticipation);
        appBar = view.findViewById(R.id.appbarParticipation);

        headerBackground = view.findViewById(R.id.headerBackgroundRelative);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored background color must be a valid color string.
        headerBackground.setBackgroundColor(Color.parseColor(preferenceUtil.getBgColor()));

        headerImage = view.findViewById(R.id.imageUserParticipationHeader);
        Glide.with(context).load(preferenceUtil.getHeaderImg()).apply(RequestOptions.centerCropTransform()).into(headerImage);

        headerLogo = view.findViewById(R.id.headerLogoImage);
        Glide.with(context).load(preferenceUtil.getLogoImg()).into(headerLogo);

        headerTitle = view.findViewById(R.id.headerTitleExpandTxtView);
        headerTitle.setText(title);

        headerDesc = view.findViewById(R.id.headerDescTxtView);
        headerDesc.setText(bodyText);

        // Header text colors are applied only when a value is stored; with an empty value the
        // colors from the layout stay.
        if (!"".equals(preferenceUtil.getHeaderTextColor())) {
            headerDesc.setTextColor(Color.parseColor(preferenceUtil.getHeaderTextColor()));
            headerTitle.setTextColor(Color.parseColor(preferenceUtil.getHeaderTextColor()));
        }

        uploadPhotoTitle = view.findViewById(R.id.uploadPhotoTitle);

        storyLength = view.findViewById(R.id.storyLengthTxtView);

        scrollView = view.findViewById(R.id.scrollParticipation);

        leftSidebar = view.findViewById(R.id.leftSidebar);
        contentContainer = view.findViewById(R.id.containerLinear);

        verticalText = view.findViewById(R.id.verticalTxtView);
        verticalText.setText("- " + preferenceUtil.getEventName());

        // The cast requires leftSidebar to sit in a FrameLayout parent; any other parent type
        // would throw ClassCastException here.
        sidebarLayoutParams = (FrameLayout.LayoutParams) leftSidebar.getLayoutParams();

        uploadPhotoContainer = view.findViewById(R.id.uploadPhotoLinear);

        storyTitleContainer = view.findViewById(R.id.storyTitleRelative);

        storyInput = view.findViewById(R.id.storyEditText);
        chooseImage = view.findViewById(R.id.chooseImageView);
        chooseImage.setOnClickListener(this);

        deleteButton = view.findViewById(R.id.delBtnTxtView);
        deleteButton.setOnClickListener(this);
        photoWarning = view.findViewById(R.id.photoWarnTxtView);
        uploadButton = view.findViewById(R.id.doUploadBtnTxtView);
        // The button starts with the fixed #A5A5A5 tint, which is the tint used whenever
        // uploadEnabled is false. It stays that way until text is typed or a photo is cropped.
        uploadButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
        // This stored key text color is parsed with no empty check, so it must hold a parseable
        // color.
        uploadButton.setTextColor(Color.parseColor(preferenceUtil.getKeyTextColor()));
        uploadButton.setOnClickListener(this);

        storyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300; for example, 42 characters displays
                // "42/300".
                storyLength.setText(s.length() + "/300");
                // Any non-empty story enables upload and tints the button with the stored key
                // color. Clearing the text back to zero characters disables upload again, even
                // when a photo is chosen.
                if (s.length() > 0) {
                    uploadEnabled = true;
                    uploadButton.getBackground().setColorFilter(Color.parseColor(preferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
                } else {
                    uploadEnabled = false;
                    uploadButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
                }

                // Once the story passes 30 characters, each further change calls setAppbarAnimate
                // again. That call re-enables nested scrolling, so the app bar can collapse as the
                // growing story fills the screen.
                if (s.length() > 30) {
                    setAppbarAnimate();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after every view is found, because the response callback changes their visibility.
        getUserParticipationType();
        return view;
    }

    /**
     * Sends the stored user event token, the locale and sessionId. On HTTP 200 it reads
     * result.type and shows the matching sections. When the network call fails, nothing changes:
     * participationType stays empty, the visibilities set by the layout remain, and
     * setAppbarAnimate is not called.
     */
    private void getUserParticipationType() {
        RetrofitUtil.restAPIService.getUserParticipationType(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(context), sessionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // Any exception here, such as an unreadable body or a missing result or
                        // type key, falls back to "all", so the full form is shown.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        participationType = jsonObject.getJSONObject("result").getString("type");
                    } catch (Exception e) {
                        e.printStackTrace();
                        participationType = "all";
                    }
                    Log.e("partiType", "" + participationType);
                    // A type string other than these three matches no case. The visibilities set
                    // by the layout then stay, and doParticipate later reaches its default branch.
                    switch (participationType) {
                        case "message":
                            uploadPhotoTitle.setVisibility(View.GONE);
                            uploadPhotoContainer.setVisibility(View.GONE);
                            storyInput.setVisibility(View.VISIBLE);
                            storyTitleContainer.setVisibility(View.VISIBLE);
                            photoWarning.setVisibility(View.GONE);
                            break;
                        case "image":
                            uploadPhotoTitle.setVisibility(View.VISIBLE);
                            uploadPhotoContainer.setVisibility(View.VISIBLE);
                            storyInput.setVisibility(View.GONE);
                            storyTitleContainer.setVisibility(View.GONE);
                            photoWarning.setVisibility(View.VISIBLE);
                            break;
                        case "all":
                            uploadPhotoTitle.setVisibility(View.VISIBLE);
                            uploadPhotoContainer.setVisibility(View.VISIBLE);
                            storyInput.setVisibility(View.VISIBLE);
                            storyTitleContainer.setVisibility(View.VISIBLE);
                            photoWarning.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Called in both branches, so the app bar becomes collapsible whenever the
                    // server answered at all.
                    setAppbarAnimate();

                } else {
                    setAppbarAnimate();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Turns on nested scrolling, stops the app bar from being dragged directly, and adds an offset
     * listener. That listener moves the sidebar, fades the expanded title and sets the collapsed
     * title while the bar collapses.
     */
    private void setAppbarAnimate() {
        scrollView.setNestedScrollingEnabled(true);

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // The behavior can be null before the CoordinatorLayout has set one. The drag callback
        // returns false, so the bar moves only through the nested scroll of the content.
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts true, so the first offset away from full collapse sets the title to " " once.
            // After that, the title is touched only when the collapsed state changes.
            boolean titleSet = true;
            // Filled from the app bar on the first offset event and reused afterwards.
            int totalScrollRange = -1;

            // The sidebar's resting top margin, 36dp converted to pixels once per listener.
            final int topMarginBase = (int) EtcUtil.convertDpToPixel(36.0f, context);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The screen height minus 60dp. The scroll effects run only when the content is at
                // least this height minus another 124dp. For example, a 2000 px screen at density
                // 3 gives 2000 − 180 = 1820, and a threshold of 1820 − 372 = 1448 px of content.
                int displayHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - EtcUtil.convertDpToPixel(60.0f, context));
                if (contentContainer.getMeasuredHeight() >= displayHeight - EtcUtil.convertDpToPixel(124.0f, context)) {
                    // verticalOffset runs from 0 (expanded) down to minus the total scroll range,
                    // so sidebarShift runs from 0 to -180. For example, an offset of -150 in a
                    // range of 300 gives -90, which pulls the sidebar top margin 90 px above the
                    // 36dp base.
                    float sidebarShift = (float) verticalOffset / appBarLayout.getTotalScrollRange() * 180.f;
                    // Subtracts the magnitude of the shift, so the margin can only fall below the
                    // 36dp base, by up to 180 px at full collapse.
                    sidebarLayoutParams.topMargin = topMarginBase - (int) Math.abs(-sidebarShift);

                    // The changed params are set back on the view so that the new margin takes
                    // effect.
                    leftSidebar.requestLayout();
                    leftSidebar.setLayoutParams(sidebarLayoutParams);

                    // Maps the shift to an alpha: 0 gives 1, −180 gives 0, and −90 gives 0.5. The
                    // expanded title fades out as the bar collapses.
                    headerTitle.setAlpha((sidebarShift / 180) + 1);
                    if (totalScrollRange == -1) {
                        totalScrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // True only when the offset equals minus the full range, which means the bar
                    // is fully collapsed. The collapsed title then gets the stored color, the text
                    // and the bold font.
                    if (totalScrollRange + verticalOffset == 0) {
                        if (!"".equals(preferenceUtil.getHeaderTextColor())) {
                            collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(preferenceUtil.getHeaderTextColor()));
                        }
                        collapsingToolbar.setTitle(title);
                        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_bold));
                        titleSet = true;
                    } else if (titleSet) {
                        collapsingToolbar.setTitle(" ");
                        titleSet = false;
                    }
                } else {
                    // When the content is too short, nested scrolling is switched off, so
                    // scrolling the content no longer collapses the bar. Only a later
                    // setAppbarAnimate call turns it back on.
                    scrollView.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    /**
     * On API 23 and above without the permission, this asks for it and returns.
     * onRequestPermissionsResult calls this method again if it is granted. Otherwise it opens the
     * MediaStore image picker with request code 600.
     */
    private void goGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.FILE_RW_PERMISSION_REQUEST);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 600);
            }
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 600);
        }
    }

    /**
     * File.createTempFile adds a unique part between the prefix and ".jpg", so two calls within
     * the same second still give different files. The directory is the app's own external pictures
     * folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "photo_upload" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * On API 23 and above, after the camera permission is granted, the capture intent gets a
     * FileProvider URI as EXTRA_OUTPUT, so the full image is written into photoFile. Below API 23
     * no output is set, and the result arrives in the returned intent instead. Both paths use
     * request code 601.
     */
    private void goCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionUtil.CAMERA_PERMISSION_REQUEST);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                    // with this authority is set up to serve the pictures folder.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile));
                    Log.e("imgUrl", "" + imageUrl);
                    startActivityForResult(intent, 601);
                }
            }

        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 601);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseImageView:
                // The dialog reports "camera" or "gallery" and is dismissed before either launcher
                // runs. Any other string is ignored.
                PhotoTypeChoiceDialog dialog = new PhotoTypeChoiceDialog(context);
                dialog.setSetTypeClickListener(new PhotoTypeChoiceDialog.SetTypeClickListener() {
                    @Override
                    public void clickType(String type) {
                        Log.e("type", "" + type);
                        dialog.dismiss();
                        switch (type) {
                            case "camera":
                                goCamera();
                                break;
                            case "gallery":
                                goGallery();
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            // Drops the chosen photo and disables upload whether or not story text is present; the
            // text stays.
            case R.id.delBtnTxtView:
                photoFile = null;
                Glide.with(context).load(R.drawable.upload_photo_holder).into(chooseImage);
                uploadEnabled = false;
                uploadButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.doUploadBtnTxtView:
                Log.e("uploadOk", "" + uploadEnabled);
                // Taps made while the button is grey do nothing.
                if (uploadEnabled) {
                    doParticipate();
                }
                break;
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then routes by participationType: "message"
     * sends only the story, "image" sends only the photo, and "all" sends whichever of the two is
     * present. Each request callback closes the dialog and shows a toast for success or failure.
     */
    private void doParticipate() {
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The title is reset here because the progress callbacks of the previous upload left a
        // percentage in it.
        loadingDialog.setTitle(R.string.participant_uploading);
        loadingDialog.show();
        // Only a signed-in user (a stored user event token) sends; a guest is asked to log in.
        if (!"".equals(preferenceUtil.getUserEventToken())) {
            switch (participationType) {
                case "message": {
                    Log.e("Here!", "message");
                    RetrofitUtil.restAPIService.postUserParticipationMessage(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(context), sessionId, storyInput.getText().toString()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            dismissLoadingDialog();
                            if (response.code() == 200) {
                                Toast.makeText(context, R.string.participant_success, Toast.LENGTH_SHORT).show();
                                // Clearing the text fires the text watcher, which turns the
                                // counter to 0/300 and disables upload.
                                storyInput.setText(null);
                            } else {
                                Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            dismissLoadingDialog();
                            Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                }
                case "image": {
                    if (photoFile != null) {
                        // Wraps the file so that upload progress reaches onProgressUpadate on this
                        // fragment.
                        ProgressRequestBody mUploadFile = new ProgressRequestBody(photoFile, "image", this);
                        // The server receives the file under the multipart field "photo", with its
                        // own file name.
                        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", photoFile.getName(), mUploadFile);
                        // The message argument is null because this type accepts only a photo.
                        RetrofitUtil.restAPIService.postUserParticipation(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(context), sessionId, null, photo).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                dismissLoadingDialog();
                                if (response.code() == 200) {
                                    Toast.makeText(context, R.string.participant_success, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                dismissLoadingDialog();
                                Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                }
                case "all": {
                    if (photoFile != null) {
                        ProgressRequestBody mUploadFile = new ProgressRequestBody(photoFile, "image", this);
                        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", photoFile.getName(), mUploadFile);
                        // The story and the photo go out in one multipart request.
                        RetrofitUtil.restAPIService.postUserParticipation(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(context), sessionId, storyInput.getText().toString(), photo).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                dismissLoadingDialog();
                                if (response.code() == 200) {
                                    Toast.makeText(context, R.string.participant_success, Toast.LENGTH_SHORT).show();
                                    // On success both inputs are reset; the text watcher then
                                    // disables the button.
                                    storyInput.setText(null);
                                    photoFile = null;
                                    chooseImage.setImageResource(R.drawable.upload_photo_holder);
                                } else {
                                    Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Log.e("Err", "" + t.getMessage());
                                dismissLoadingDialog();
                                Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        if ("".equals(storyInput.getText().toString())) {
                            ProgressRequestBody mUploadFile = new ProgressRequestBody(photoFile, "image", this);
                            MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", photoFile.getName(), mUploadFile);
                            RetrofitUtil.restAPIService.postUserParticipation(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(context), sessionId, null, photo).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    dismissLoadingDialog();
                                    if (response.code() == 200) {
                                        Toast.makeText(context, R.string.participant_success, Toast.LENGTH_SHORT).show();
                                        photoFile = null;
                                        chooseImage.setImageResource(R.drawable.upload_photo_holder);
                                    } else {
                                        Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    dismissLoadingDialog();
                                    Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // With no photo and a non-empty story, "all" uses the plain message
                            // endpoint, the same as the "message" type.
                            if (photoFile == null) {
                                if (!"".equals(storyInput.getText().toString())) {
                                    RetrofitUtil.restAPIService.postUserParticipationMessage(preferenceUtil.getUserEventToken(), EtcUtil.getLocale(context), sessionId, storyInput.getText().toString()).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            dismissLoadingDialog();
                                            if (response.code() == 200) {
                                                Toast.makeText(context, R.string.participant_success, Toast.LENGTH_SHORT).show();
                                                storyInput.setText(null);
                                            } else {
                                                Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }

                    }
                    break;
                }
                default:
                    // No type came back from the server, so there is nothing to send it to.
                    dismissLoadingDialog();
                    Toast.makeText(context, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                    break;


            }

        } else {
            // No stored token, so nothing is sent and the user is told that login is required.
            dismissLoadingDialog();
            Toast.makeText(context, R.string.required_login, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the picked content URI to the crop screen under "photoFile", tagged with "from" as
     * "userParticipation". The crop result returns on request code 602.
     */
    private void goImageCropActivity(Intent data) {
        Uri photoUri = data.getData();
        Intent imageCropIntent = new Intent(context, ActivityImageCrop.class);
        imageCropIntent.putExtra("photoFile", photoUri);
        imageCropIntent.putExtra("from", "userParticipation");
        startActivityForResult(imageCropIntent, 602);
    }

    /**
     * Request codes: 600 is the gallery pick, 601 the camera capture and 602 the crop. Any non-OK
     * result from any of them clears photoFile and disables upload, so cancelling a new pick also
     * discards a photo chosen earlier.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 600:
                    goImageCropActivity(data);
                    break;

                case 601:
                    // On API 23 and above the camera wrote into photoFile, so the crop screen gets
                    // that file's URI; below API 23 the returned intent is passed on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent imageCropIntent = new Intent(context, ActivityImageCrop.class);
                        imageCropIntent.putExtra("photoFile", Uri.fromFile(photoFile));
                        imageCropIntent.putExtra("from", "userParticipation");
                        startActivityForResult(imageCropIntent, 602);
                    } else {
                        goImageCropActivity(data);
                    }
                    break;

                case 602:
                    if (data.getData() != null) {
                        // getPath() is used as a filesystem path, which matches the file only for
                        // a file: URI.
                        photoFile = new File(data.getData().getPath());
                        // Glide's RoundedCorners radius is in pixels.
                        Glide.with(context).load(photoFile).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(chooseImage);
                        uploadEnabled = true;
                        uploadButton.getBackground().setColorFilter(Color.parseColor(preferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
                    }
                    break;
            }
        } else {
            photoFile = null;
            Glide.with(context).load(R.drawable.upload_photo_holder).into(chooseImage);
            uploadEnabled = false;
            uploadButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Android passes an empty grantResults when the request was interrupted, so the length check
     * treats that as a denial. A grant re-runs the same launcher; a denial disables upload.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtil.FILE_RW_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goGallery();
                } else {
                    uploadEnabled = false;
                    uploadButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
                    Toast.makeText(context, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            case PermissionUtil.CAMERA_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goCamera();
                } else {
                    uploadEnabled = false;
                    uploadButton.getBackground().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
                    Toast.makeText(context, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so every request callback can call it
     * without checking.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stored before super, so that onCreateView and the network callbacks have a context to use.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        context = getContext();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog so that it does not remain on screen after the fragment is
        // destroyed.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows progress in the dialog title while it is visible; for example, 45 gives "45%
     * uploaded...".
     */
    @Override
    public void onProgressUpadate(int percentage) {
        if (loadingDialog.isShowing()) {
            loadingDialog.setTitle(percentage + "% uploaded...");
        }
    }

    /**
     * Does nothing; the failure toasts come from the request callbacks in doParticipate.
     */
    @Override
    public void onError() {

    }
}
