/*
 * Composes a board post with a title, a message, an optional subject and an optional photo, then
 * uploads it for the session named in the intent. onCreate reads "subjectList", "sessionId" and
 * "title" and binds the views. The photo button opens a choice dialog leading to the camera or the
 * gallery, and each image then passes through ActivityImageCrop before it becomes photoFile.
 * doUploadBoard sends a plain request or a multipart one with the image, whose progress comes back
 * through onProgressUpadate; a 200 response finishes with RESULT_OK.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.PhotoTypeChoiceDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.ProgressRequestBody;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.CustomSpinnerAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.PermissionUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityBoardUpload extends ActivityBase implements View.OnClickListener,
ProgressRequestBody.UploadCallbackListener {
    ImageView backButton, photoUploadButton, resetPhotoIcon, previewImage, clearMsgIcon;
    TextView titleView, uploadButton, fileInfoView;
    EditText titleEditText, messageEditText;
    LinearLayout photoLayout;
    AppCompatSpinner subjectSpinner;
    FrameLayout subjectFrame;
    PhotoTypeChoiceDialog photoTypeDialog;
    /**
     * photoFile stays null while no photo is attached, and doUploadBoard checks it to choose
     * between the plain and the multipart upload.
     */
    File photoFile=null;
    /**
     * selectedSubject stays "" when no subjects were passed in; that empty value hides the spinner
     * and is still sent with the upload.
     */
    String imageUrl="", title="", selectedSubject="", sessionId="";
    ArrayList<String> subjectList = new ArrayList<String>();

    LoadingDialog loadingDialog;

    SpinnerAdapter subjectSpinnerAdapter;
    SharedPreferenceUtil prefUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_upload);
        prefUtil = new SharedPreferenceUtil(this);

        subjectList = getIntent().getStringArrayListExtra("subjectList");
        // The first subject is preselected to match the spinner's initial position 0.
        if(subjectList != null && subjectList.size() > 0)
            selectedSubject = subjectList.get(0);

        sessionId = getIntent().getStringExtra("sessionId");
        title = getIntent().getStringExtra("title");

        loadingDialog = new LoadingDialog(this);

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.boardUploadTitleTxtView);
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.cytavioBlack));
        uploadButton = findViewById(R.id.doUploadBtnTxtView);
        uploadButton.setOnClickListener(this);
        subjectSpinner = findViewById(R.id.boardSubjectSpinner);
        subjectFrame = findViewById(R.id.boardSubjectFrame);
        subjectSpinnerAdapter = new CustomSpinnerAdapter(this, android.R.layout.simple_list_item_1, subjectList);
        subjectSpinner.setAdapter(subjectSpinnerAdapter);
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner adapter is built on subjectList, so position i indexes the same
                // list.
                selectedSubject = subjectList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Example: subjects ["News", "Notice"] show the spinner with "News" chosen, while a null
        // list, an empty list or a first entry of "" hides both the spinner and its frame.
        if(subjectList != null && !selectedSubject.equals("")){
            subjectFrame.setVisibility(View.VISIBLE);
            subjectSpinner.setVisibility(View.VISIBLE);
        }
        else{
            subjectSpinner.setVisibility(View.GONE);
            subjectFrame.setVisibility(View.GONE);
        }
        titleEditText = findViewById(R.id.uploadTitleEditTxtView);
        messageEditText = findViewById(R.id.uploadMsgEditTxtView);
        clearMsgIcon = findViewById(R.id.uploadMsgClearIcon);
        clearMsgIcon.setOnClickListener(this);
        photoLayout = findViewById(R.id.uploadPhotoViewLinear);
        // The photo preview stays hidden until a cropped image comes back under request code 602.
        photoLayout.setVisibility(View.GONE);
        photoUploadButton = findViewById(R.id.boardPhotoUploadBtn);
        photoUploadButton.setOnClickListener(this);
        previewImage = findViewById(R.id.boardUploadImgView);
        fileInfoView = findViewById(R.id.fileInfoTxtView);
        resetPhotoIcon = findViewById(R.id.uploadImgResetIcon);
        resetPhotoIcon.setOnClickListener(this);
    }

    private void doUploadBoard() {
        // Without an event token a tap on upload does nothing: no dialog is shown and no request
        // is sent.
        if(!"".equals(prefUtil.getUserEventToken())) {
            loadingDialog.setTitle(getString(R.string.participant_uploading));
            // The user cannot dismiss the dialog, so it stays until a callback or the validation
            // branch closes it.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Validation runs after the dialog is shown, which is why the else branch dismisses it
            // again before any request is made.
            if (!"".equals(titleEditText.getText().toString()) && !"".equals(messageEditText.getText().toString())) {
                if (photoFile == null) {
                    // The arguments go in this order: token, locale, subject, title, message,
                    // session id.
                    Call<ResponseBody> call = RetrofitUtil.restAPIService.uploadBulletin(prefUtil.getUserEventToken(),
                            EtcUtil.getLocale(this),
                            selectedSubject,
                            titleEditText.getText().toString(),
                            messageEditText.getText().toString(),
                            sessionId);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Any status other than 200 counts as a failure and shows the generic
                            // fail toast; the screen stays open with the typed post so it can be
                            // sent again.
                            if (response.code() == 200) {
                                loadingDialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(ActivityBoardUpload.this, R.string.forgot_pw_fail, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e("Err", "" + t.getMessage());
                            loadingDialog.dismiss();
                            Toast.makeText(ActivityBoardUpload.this, R.string.forgot_pw_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // ProgressRequestBody sends photoFile and reports percentages back to this
                    // activity through onProgressUpadate.
                    ProgressRequestBody body = new ProgressRequestBody(photoFile, "image", this);
                    // The part uses "image" as its form field name and carries the file's own
                    // name.
                    MultipartBody.Part requestImage = MultipartBody.Part.createFormData("image",
                            photoFile.getName(), body);
                    Call<ResponseBody> call = RetrofitUtil.restAPIService.uploadBulletinWithImage(prefUtil.getUserEventToken(),
                            EtcUtil.getLocale(this),
                            selectedSubject,
                            titleEditText.getText().toString(),
                            messageEditText.getText().toString(),
                            sessionId,
                            requestImage);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(ActivityBoardUpload.this, R.string.forgot_pw_fail, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            loadingDialog.dismiss();
                            Toast.makeText(ActivityBoardUpload.this, R.string.forgot_pw_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                loadingDialog.dismiss();
                // The title is checked first, so when both fields are empty only the title toast
                // appears.
                if ("".equals(titleEditText.getText().toString())) {
                    Toast.makeText(this, R.string.no_title, Toast.LENGTH_SHORT).show();
                } else if ("".equals(messageEditText.getText().toString())) {
                    Toast.makeText(this, R.string.no_contents, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        int nId = view.getId();
        switch (nId){
            case R.id.backBtnImgView:
                onBackPressed();
                break;
            case R.id.boardPhotoUploadBtn:
                // A new dialog is created on each tap and kept in photoTypeDialog, which
                // onActivityResult later dismisses if it is still showing.
                photoTypeDialog = new PhotoTypeChoiceDialog(this);
                photoTypeDialog.setSetTypeClickListener(new PhotoTypeChoiceDialog.SetTypeClickListener() {
                    @Override
                    public void clickType(String type) {
                        // Types other than "camera" and "gallery" do nothing.
                        switch (type){
                            case "camera":
                                goCamera();
                                break;
                            case "gallery":
                                goGallery();
                                break;
                        }
                    }
                });
                photoTypeDialog.show();
                break;
            case R.id.doUploadBtnTxtView:
                doUploadBoard();
                break;
            case R.id.uploadImgResetIcon:
                // Clearing photoFile makes the next upload use the plain request.
                photoFile = null;
                fileInfoView.setText("");
                photoLayout.setVisibility(View.GONE);
                break;
            case R.id.uploadMsgClearIcon:
                messageEditText.setText("");
                break;
        }
    }

    private void goCamera() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Without the camera permission it is requested first, and onRequestPermissionsResult
            // calls goCamera again on a grant.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionUtil.CAMERA_PERMISSION_REQUEST);
            }else{
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try{
                    // The empty file created here is where the camera writes its capture.
                    photoFile = createImageFile();
                }catch (IOException ex){
                    ex.printStackTrace();
                }
                if(photoFile != null){
                    // From API 23 the camera gets a content Uri from FileProvider, whose authority
                    // is the package name plus ".fileprovider"; that authority must match a
                    // provider declared for this app.
                    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
                    Log.e("imgUrl", ""+imageUrl);
                    // Request code 601 marks a camera capture in onActivityResult.
                    startActivityForResult(intent, 601);
                }
            }
        }else{
            // Below API 23 a file Uri is given, so the camera writes the full image, not only a
            // thumbnail.
            try{
                photoFile = createImageFile();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)), 601);
            }catch (IOException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory. Its name is "cytavio_upload",
     * then the time as yyyyMMdd_HHmmss, then "_", then a suffix from createTempFile that keeps the
     * name unique.
     */
    private File createImageFile() throws IOException{
        // No locale is given, so the default locale formats the time; the annotation hides the
        // lint warning about that.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "cytavio_upload" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // If getExternalFilesDir returns null, createTempFile falls back to the system temporary
        // directory.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        return image;
    }

    private void goGallery() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.FILE_RW_PERMISSION_REQUEST);
            }else{
                // Request code 600 marks a gallery pick, and the chosen image's Uri comes back in
                // the result data.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 600);
            }
        }else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 600);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 601:
                    // The choice dialog is closed only once an image has come back.
                    if(photoTypeDialog.isShowing())
                       photoTypeDialog.dismiss();
                    // The capture was written to photoFile through EXTRA_OUTPUT: a content Uri on
                    // API 23+, a file Uri below.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent imgCropIntent = new Intent(this, ActivityImageCrop.class);
                        imgCropIntent.putExtra("photoFile", Uri.fromFile(photoFile));
                        imgCropIntent.putExtra("from", "userParticipation");
                        // The crop screen receives the source Uri as "photoFile" and
                        // "userParticipation" as "from", and its result returns here under 602.
                        startActivityForResult(imgCropIntent, 602);
                    }else{
                        Intent imgCropIntent = new Intent(this, ActivityImageCrop.class);
                        imgCropIntent.putExtra("photoFile", Uri.fromFile(photoFile));
                        imgCropIntent.putExtra("from", "userParticipation");
                        startActivityForResult(imgCropIntent, 602);
                    }
                    break;
               case 600:
                    if(photoTypeDialog.isShowing())
                        photoTypeDialog.dismiss();
                    // A gallery image's Uri is forwarded as it is, so here the crop screen may get
                    // a content Uri rather than a file Uri.
                    Uri imageUri = data.getData();
                    Intent imageCropIntent = new Intent(this, ActivityImageCrop.class);
                    imageCropIntent.putExtra("photoFile", imageUri);
                    imageCropIntent.putExtra("from", "userParticipation");
                    startActivityForResult(imageCropIntent, 602);
                    break;
                case 602:
                    if(photoTypeDialog.isShowing())
                        photoTypeDialog.dismiss();
                    if(data.getData() != null){
                        // The path of the crop result's Uri becomes the new photoFile, replacing
                        // the camera file if there was one.
                        photoFile = new File(data.getData().getPath());
                        // Glide loads the preview with its corners rounded to a radius of 14
                        // pixels.
                        Glide.with(this).load(photoFile).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(previewImage);
                    }
                    photoLayout.setVisibility(View.VISIBLE);
                    // The size is shown in whole kilobytes by integer division; for example,
                    // 250,000 bytes gives 244kb.
                    fileInfoView.setText("" + (photoFile.length()/1024) + "kb");
                    break;
            }

        }else{
            // A non-OK result from any of the three requests clears photoFile and hides the
            // preview, which also drops a photo attached earlier.
            photoFile = null;
            photoLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressUpadate(int percentage) {
        // Progress reaches the title only while the dialog is open; for example, 40 shows "40%
        // uploaded...".
        if(loadingDialog.isShowing()) {
            loadingDialog.setTitle(percentage + "% " + "uploaded...");
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the camera request calls goCamera again and the file request calls goGallery
        // again. An empty or denied result shows the permission toast.
        switch (requestCode){
            case PermissionUtil.CAMERA_PERMISSION_REQUEST:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    goCamera();
                else
                    Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                break;
            case PermissionUtil.FILE_RW_PERMISSION_REQUEST:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    goGallery();
                else
                    Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
