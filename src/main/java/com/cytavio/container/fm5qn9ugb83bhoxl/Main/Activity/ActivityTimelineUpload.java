/*
 * Lets the user choose a picture from the gallery or the camera, crop it, add a story text and
 * post both to the server as one multipart request. onCreate opens the photo-type choice at once,
 * and the choice leads to goGallery or goCamera, which start their pickers with request codes 600
 * and 601. onActivityResult sends either result to ActivityImageCrop with code 602, and the
 * cropped path it gets back becomes photoFile and sets hasPhoto. The upload button calls doUpload
 * only while hasPhoto is true, and upload progress comes back through onProgressUpadate while the
 * loading dialog is showing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.PhotoTypeChoiceDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.ProgressRequestBody;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.PermissionUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTimelineUpload extends ActivityBase implements View.OnClickListener, ProgressRequestBody.UploadCallbackListener {
    ImageView backButton;
    TextView uploadButton;
    ImageView photoImage;
    EditText storyEdit;
    ImageView clearStoryButton;

    LoadingDialog loadingDialog;

    SharedPreferenceUtil prefUtil;

    /**
     * Cropped picture that doUpload sends. It stays null until a crop result with data arrives,
     * and a later cancelled picker keeps an earlier crop.
     */
    File photoFile = null;
    // The camera writes here; photoFile is only the cropped picture.
    File cameraFile = null;
    String imageUrl = "";
    /**
     * Gate for the upload button. It is set only in onActivityResult and is true only when
     * photoFile is non-null, so doUpload can rely on photoFile.
     */
    boolean hasPhoto = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timeline_upload);

        prefUtil = new SharedPreferenceUtil(this);

        backButton = findViewById(R.id.backbtnImgView);
        backButton.setOnClickListener(this);
        // SRC_IN keeps the icon's shape and paints it fully in the given color.
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);

        uploadButton = findViewById(R.id.doUploadBtnTxtView);
        uploadButton.setOnClickListener(this);

        photoImage = findViewById(R.id.timelineUploadImg);
        photoImage.setOnClickListener(this);

        // photo image를 먼저 클릭하게 한다.
        photoImage.performClick();

        // These views are assigned after the automatic click above. That click only builds and
        // shows the choice dialog, so nothing reads storyEdit or loadingDialog before this point.
        storyEdit = findViewById(R.id.timelineUploadStory);

        clearStoryButton = findViewById(R.id.clearStoryImgView);
        clearStoryButton.setOnClickListener(this);

        // One dialog for every upload attempt: doUpload shows it, and both network callbacks
        // dismiss it.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * On API 23 and later without the storage permission, this only asks for it and returns;
     * onRequestPermissionsResult calls goGallery again once it is granted. Otherwise it opens the
     * system image picker, and the result comes back under request code 600.
     */
    private void goGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.FILE_RW_PERMISSION_REQUEST);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 600);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 600);
        }
    }

    // call camera
    private void goCamera() {
        // On API 23 and later the camera permission comes first, and a grant re-enters through
        // onRequestPermissionsResult. The camera gets a content Uri for cameraFile from the
        // FileProvider authority, package name plus ".fileprovider", so it can write into the
        // app's own directory. The camera is launched only when cameraFile is non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionUtil.CAMERA_PERMISSION_REQUEST);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Create the File where the photo should go;
                try {
                    cameraFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (cameraFile != null) {
                    Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    Log.e("imgUrl", "" + imageUrl);
                    startActivityForResult(intent, 601);
                }
            }
        } else {
            // Below API 23 a file Uri is given, so the camera writes the full image, not only a
            // thumbnail.
            try {
                // If createImageFile throws, the exception skips startActivityForResult, so the
                // camera is not started.
                cameraFile = createImageFile();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 601);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a new, empty .jpg in the app's external Pictures directory, named with a
     * second-resolution timestamp. createTempFile adds random characters after the prefix, so two
     * calls in the same second still get distinct files. If getExternalFilesDir returns null,
     * createTempFile falls back to the default temp directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "cytavio_upload" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Precondition: photoFile is non-null, which onClick ensures through hasPhoto. The picture
     * goes out as the multipart part "image", with the user event token, the locale and the story
     * text, and its ProgressRequestBody reports progress to this activity.
     */
    private void doUpload() {
        loadingDialog.setTitle(R.string.participant_uploading);
        // The dialog can't be cancelled, so it stays up until one of the callbacks below dismisses
        // it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        ProgressRequestBody photoBody = new ProgressRequestBody(photoFile, "image", this);
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("image", photoFile.getName(), photoBody);

        Call<ResponseBody> call = RetrofitUtil.restAPIService.uploadTimelinePost(prefUtil.getUserEventToken(), EtcUtil.getLocale(this), storyEdit.getText().toString(), photoPart);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 200 counts as success. RESULT_OK tells the caller that a post was added.
                // Any other code just closes the dialog and leaves the screen open for another
                // try.
                if (response.code() == 200) {
                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                    Toast.makeText(ActivityTimelineUpload.this, R.string.upload_timeline_success, Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on network or conversion errors. getMessage may be null, hence the
                // appended empty string.
                Log.e("timelineUploadERR", t.getMessage() + "");
                loadingDialog.dismiss();
                Toast.makeText(ActivityTimelineUpload.this, R.string.upload_timeline_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles clicks by view id for the back, upload, photo and clear-story views.
        switch (view.getId()) {
            case R.id.backbtnImgView: {
                onBackPressed();
                break;
            }
            case R.id.doUploadBtnTxtView: {
                if (hasPhoto) {
                    doUpload();
                } else {
                    Toast.makeText(this, R.string.timeline_detail_upload_empty_img, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Every tap on the picture reopens the choice dialog. clickType dismisses it before
            // starting a picker, and type strings other than "gallery" and "camera" do nothing.
            case R.id.timelineUploadImg: {
                final PhotoTypeChoiceDialog photoTypeDialog = new PhotoTypeChoiceDialog(this);
                photoTypeDialog.setSetTypeClickListener(new PhotoTypeChoiceDialog.SetTypeClickListener() {
                    @Override
                    public void clickType(String type) {
                        Log.e("type", "" + type);

                        photoTypeDialog.dismiss();

                        switch (type) {
                            case "gallery": {
                                goGallery();
                                break;
                            }
                            case "camera": {
                                goCamera();
                                break;
                            }
                        }
                    }
                });

                photoTypeDialog.show();

                break;
            }
            case R.id.clearStoryImgView: {
                storyEdit.setText("");
                break;
            }
        }
    }

    /**
     * Chain: 600 (gallery) or 601 (camera) leads to the cropper, and 602 (cropper) sets the photo.
     * A result that isn't RESULT_OK, from any of the three, keeps the current photo, and hasPhoto
     * then just mirrors whether photoFile exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 600: {
                    // 갤러리 선택 완료 후 크로퍼 호출
                    Uri uri = data.getData();

                    // The cropper gets the picked image's Uri as "photoFile", plus a "from"
                    // marker, and answers under 602.
                    Intent photoIntent = new Intent(this, ActivityImageCrop.class);
                    photoIntent.putExtra("photoFile", uri);
                    photoIntent.putExtra("from", "userParticipation");
                    startActivityForResult(photoIntent, 602);
                    break;
                }
                case 601: {
                    // Both branches pass a file Uri of cameraFile, which the camera filled through
                    // EXTRA_OUTPUT, not the FileProvider Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent photoIntent = new Intent(this, ActivityImageCrop.class);
                        photoIntent.putExtra("photoFile", Uri.fromFile(cameraFile));
                        photoIntent.putExtra("from", "userParticipation");
                        startActivityForResult(photoIntent, 602);
                    } else {
                        Intent photoIntent = new Intent(this, ActivityImageCrop.class);
                        photoIntent.putExtra("photoFile", Uri.fromFile(cameraFile));
                        photoIntent.putExtra("from", "userParticipation");
                        startActivityForResult(photoIntent, 602);
                    }
                    break;
                }
                case 602: {
                    // The cropper returns its output as a Uri whose path is turned straight into a
                    // File, so it has to be a file-path Uri. A result with no data changes
                    // nothing.
                    if (data.getData() != null) {
                        photoFile = new File (data.getData().getPath());
                        // The preview is center-cropped with corners rounded by 14 pixels.
                        Glide.with(this).load(photoFile).apply(RequestOptions.centerCropTransform().bitmapTransform(new RoundedCorners(14))).into(photoImage);

                        hasPhoto = true;
                        storyEdit.requestLayout();
                        // Focus moves to the story field so the user can type right after choosing
                        // a picture.
                        storyEdit.requestFocus();
                    }
                    break;
                }
            }
        } else {
            // A cancelled picker or crop keeps an earlier picture usable.
            if (photoFile == null) {
                hasPhoto = false;
            } else {
                hasPhoto = true;
            }
        }
    }

    // Callback received when a permissions request has been completed.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant retries the action that asked for it. A denial, or an empty result array from an
        // interrupted request, shows the permission_fail toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PermissionUtil.CAMERA_PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goCamera();
                } else {
                    Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case PermissionUtil.FILE_RW_PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goGallery();
                } else {
                    Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onProgressUpadate(int percentage) {
        Log.e("percentage", "" + percentage);

        // Called by ProgressRequestBody. With 42 the title becomes "42% uploaded...". Calls after
        // the dialog closes change nothing.
        if (loadingDialog.isShowing()) {
            loadingDialog.setTitle(percentage + "% uploaded...");
        }
    }

    @Override
    public void onError() {

    }
}
