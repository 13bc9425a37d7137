/*
 * Lets the user crop an image passed in by URI, optionally rotating it, then saves the crop as a
 * JPEG in the app cache directory and hands it on according to the "from" extra. onCreate reads
 * the URI and the caller tag and loads the image asynchronously into the crop view. The confirm
 * click runs makeBitmapToFile, which either uploads the file through uploadProfileImg for
 * "profileEdit" or returns the file URI as the activity result for "userParticipation" and
 * "chatting". The loading dialog is shown when makeBitmapToFile starts and is dismissed on each
 * path that ends the work.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityImageCrop extends AppCompatActivity implements View.OnClickListener{

    CropImageView cropImageView;
    TextView rotateTextView;
    /**
     * Fixed step passed to rotateImage, so each tap on the rotate label turns the image another 90
     * degrees.
     */
    int rotateDegrees = 90;
    TextView confirmTextView;
    boolean isProcessing = false;
    LoadingDialog loadingDialog;
    Uri photoUri = null;
    /**
     * Caller tag from the "from" extra; it selects the aspect rule in onCreate and the hand-off
     * branch in makeBitmapToFile, where any value other than the three handled ones matches no
     * case, so the file is written and the loading dialog stays up.
     */
    String fromScreen = "";
    ImageView backButton;
    SharedPreferenceUtil prefUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("Uploading..");

        photoUri = getIntent().getParcelableExtra("photoFile");
        fromScreen = getIntent().getStringExtra("from");
        prefUtil = new SharedPreferenceUtil(this);

        rotateTextView = findViewById(R.id.imageCropRotateTxtView);
        rotateTextView.setOnClickListener(this);
        confirmTextView = findViewById(R.id.imageCropConfirmTxtView);
        confirmTextView.setOnClickListener(this);
        backButton = findViewById(R.id.backBtnImgView);
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack));
        backButton.setOnClickListener(this);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        Log.e("from", "" + fromScreen);
        // Profile images are locked to a square 1:1 crop window; the other callers may crop to any
        // aspect ratio.
        if(fromScreen.equals("profileEdit")) {
            cropImageView.setAspectRatio(1, 1);
        }

        cropImageView.setAutoZoomEnabled(true);
        cropImageView.setImageUriAsync(photoUri);
    }

    private void makeBitmapToFile() {
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The name is the current time in milliseconds, so each confirm writes a new cache file
        // instead of overwriting an earlier crop.
        File f = new File(getCacheDir(), System.currentTimeMillis()+".jpg");
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The bitmap covers only the current crop window, with any rotations already applied.
        Bitmap bitmap = cropImageView.getCroppedImage();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 60 of 100 keeps the file small for upload or for passing back, at the cost of
        // detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
        byte[] bitmapData = bos.toByteArray();

        FileOutputStream fos = null;
        // If opening or writing throws, the exception is only printed and the method still goes on
        // to hand off the file with whatever it holds.
        try {
            fos = new FileOutputStream(f);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (fromScreen) {
            case "profileEdit" :
                uploadProfileImg(f);
                break;
            case "userParticipation" :
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e("Uri", "" + Uri.fromFile(f).toString());
                Intent sendIntent = new Intent();
                sendIntent.setData(Uri.fromFile(f));
                setResult(RESULT_OK, sendIntent);
                finish();
                break;
            case "chatting" :
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e("Uri", "" + Uri.fromFile(f).toString());
                Intent sIntent = new Intent();
                sIntent.setData(Uri.fromFile(f));
                setResult(RESULT_OK, sIntent);
                finish();
                break;
        }
    }

    /**
     * Sends the file as multipart form field "profileImg" with type image/jpeg, together with the
     * stored user event token and the locale. On HTTP 200 it sets RESULT_OK and finishes; any
     * other code finishes without setting a result, so the caller receives RESULT_CANCELED. On a
     * network failure only the dialog is dismissed, leaving the crop screen open so the user can
     * confirm again.
     */
    private void uploadProfileImg(File imgFile) {
        RequestBody photoBody = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
        MultipartBody.Part profileImg = MultipartBody.Part.createFormData("profileImg", imgFile.getName(), photoBody);
        Call<ResponseBody> call = RetrofitUtil.restAPIService.editProfileImage(prefUtil.getUserEventToken(), EtcUtil.getLocale(this), profileImg);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code() == 200) {
                    if(loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if(loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.e("Err", "" + response.code());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e("uploadImgErr", "" + t.getMessage());
            }
        });
    }

    /**
     * Routes clicks by view id: rotate, confirm (crop, save and hand off), or back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageCropRotateTxtView :
                cropImageView.rotateImage(rotateDegrees);
                break;

            case R.id.imageCropConfirmTxtView :
                makeBitmapToFile();
                break;

            case R.id.backBtnImgView :
                onBackPressed();
                break;
        }
    }
}
