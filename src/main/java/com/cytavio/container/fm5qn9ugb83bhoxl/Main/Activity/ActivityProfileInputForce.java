/*
 * Makes the user fill in the profile fields that the current event asks for before reaching the
 * main screen. onCreate themes the views from stored colours and builds the field list from the
 * event's options. It then fetches the user's profile, which fills the name, contact line, photo
 * and list adapter. If the event does not force the profile, or defines no fields, it also asks
 * the server for the profile and jumps to ActivityMain when that answers 200. Confirm sends
 * profileMap to the server. Photo changes go through gallery or camera, permission and crop, then
 * a fresh fetch. Name edits hand back a whole new map.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityProfileEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ProfileRecyclerAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.PhotoTypeChoiceDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileKeysModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.PermissionUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the confirm, photo, name and back views, and onClick
 * dispatches by view id.
 */
public class ActivityProfileInputForce extends AppCompatActivity implements View.OnClickListener{

    TextView actionBarTitle, emailText, nameText, confirmText;
    RecyclerView profileRecycler;

    ProfileRecyclerAdapter profileAdapter;

    ImageView profileImage, backButton;
    RelativeLayout actionBar;
    LinearLayout profileLayout;

    SharedPreferenceUtil preferences;

    /**
     * Set by goCamera to the file the camera should write into, then read in onActivityResult for
     * LOAD_CAMERA, because the camera result intent need not carry the picture.
     */
    File photoFile = null;
    /**
     * userName is set only when the server returns a non-empty name. eventId comes from
     * preferences and is the key for the force-profile flag read in onCreate and cleared in
     * checkRequire.
     */
    String userName, eventId, profileImageUrl;

    /**
     * Starts empty and is replaced by the event's list when that list is non-null, so an event
     * without profile keys leaves it empty.
     */
    List<ProfileKeysModel> profileKeys = new ArrayList<>();
    ArrayList<ProfileKeysModel> profileKeyList = new ArrayList<>();
    /**
     * Filled with the key of every entry whose isRequired is true, rebuilt each time onCreate
     * runs.
     */
    ArrayList<String> requiredKeys = new ArrayList<>();
    /**
     * Key-to-value profile of the user; the whole map is replaced by each successful fetch and by
     * each name-edit result, and confirm serialises it to JSON. It starts empty, so the first
     * adapter in onCreate gets no values.
     */
    HashMap<String, String> profileMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_input_force);

        preferences = new SharedPreferenceUtil(this);

        // Color.parseColor throws IllegalArgumentException on a non-empty string it cannot parse;
        // an empty stored colour keeps the theme's status bar, which can only be recoloured from
        // API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !( "".equals(preferences.getBgColor()) ) ){
            getWindow().setStatusBarColor(Color.parseColor(preferences.getBgColor()));
        }

        // From API 23 the light-status-bar flag gives dark status icons; it is chosen only on the
        // exact string "#000000", so "#000" does not match.
        if ("#000000".equals(preferences.getStatusTextColorBg()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        eventId = preferences.getEventId();

        // skipInputProfile is asynchronous, so onCreate still sets up the views and issues its own
        // fetch; the jump to ActivityMain only happens if that request answers 200.
        if (!preferences.getForceProfile(eventId)){
            skipInputProfile();
        }

        actionBarTitle = findViewById(R.id.actionBarTitle);
        actionBar = findViewById(R.id.actionBar);
        profileLayout = findViewById(R.id.profileLinear);

        // Empty colours keep the layout's own, as the status bar above does.
        if (!"".equals(preferences.getBgTextColor())) {
            actionBarTitle.setTextColor(Color.parseColor(preferences.getBgTextColor()));
        }
        if (!"".equals(preferences.getBgColor())) {
            actionBar.setBackgroundColor(Color.parseColor(preferences.getBgColor()));
            profileLayout.setBackgroundColor(Color.parseColor(preferences.getBgColor()));
        }

        backButton = findViewById(R.id.backbtnImgView);
        if (!"".equals(preferences.getBgTextColor())) {
            backButton.setColorFilter(Color.parseColor(preferences.getBgTextColor()));
        }
        backButton.setOnClickListener(this);

        confirmText = findViewById(R.id.inputProfileConfirm);
        if (!"".equals(preferences.getBgTextColor())) {
            confirmText.setTextColor(Color.parseColor(preferences.getBgTextColor()));
        }
        confirmText.setOnClickListener(this);

        profileImage = findViewById(R.id.profileImgView);
        profileImage.setOnClickListener(this);

        nameText = findViewById(R.id.profileNameTxtView);
        if (!"".equals(preferences.getBgTextColor())) {
            nameText.setTextColor( Color.parseColor(preferences.getBgTextColor() ) );
        }
        nameText.setOnClickListener(this);

        emailText = findViewById(R.id.profileEmailTxtView);
        if (!"".equals(preferences.getBgTextColor())) {
            emailText.setTextColor( Color.parseColor(preferences.getBgTextColor() ) );
        }

        profileRecycler = findViewById(R.id.profileEditRecycler);
        profileRecycler.setLayoutManager(new LinearLayoutManager(this));

        profileKeys.clear();
        profileKeyList.clear();
        requiredKeys.clear();

        // A null key list leaves profileKeys empty, which the size check below turns into a call
        // to skipInputProfile.
        if (CurrentEventInfoModel.getInstance().getEventDetailModel().getOption().getProfileKeys() != null){
            profileKeys = CurrentEventInfoModel.getInstance().getEventDetailModel().getOption().getProfileKeys();
        }

        // For keys [name (required), company, phone (required)], profileKeyList gets all three and
        // requiredKeys gets [name, phone].
        if (profileKeys.size() > 0){
            for (ProfileKeysModel profileKey : profileKeys){
                profileKeyList.add(profileKey);
                if (profileKey.isRequired()){
                    requiredKeys.add(profileKey.getKey());
                }
            }
        } else {
            skipInputProfile();
        }

        if (profileKeyList.size() > 0){
            // At this point profileMap is still empty; getUserProfilesMapData replaces this
            // adapter once the server values arrive.
            profileAdapter = new ProfileRecyclerAdapter(this, profileKeyList, profileMap);
            profileRecycler.setAdapter(profileAdapter);
        } else {
            skipInputProfile();
        }

        // Runs in every case, including after skipInputProfile has been requested.
        getUserProfilesMapData();
    }

    /**
     * Uses the profile request only as a check and ignores its body. On 200 it opens ActivityMain
     * with NEW_TASK|CLEAR_TASK, so this screen and everything below it leave the back stack; any
     * other code, or a failure, does nothing and leaves the user here.
     */
    private void skipInputProfile() {

        RetrofitUtil.restAPIService.getProfile( preferences.getUserEventToken(), EtcUtil.getLocale(this))
                .enqueue(new Callback<ProfileResponseModel>() {
                    @Override
                    public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {

                        if ( response.code() == 200 ){

                            Intent intent = new Intent(ActivityProfileInputForce.this, ActivityMain.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponseModel> call, Throwable t) {

                    }
                });

    }

    /**
     * Called from onCreate, after a crop and after a name edit that returned no data. A 200 answer
     * replaces profileMap outright, so map values set by a name edit but not yet sent by confirm
     * give way to the server's values. Other codes and failures show a toast and keep the current
     * state.
     */
    private void getUserProfilesMapData() {

        RetrofitUtil.restAPIService.getProfile( preferences.getUserEventToken(), EtcUtil.getLocale(this))
                .enqueue(new Callback<ProfileResponseModel>() {
                    @Override
                    public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {

                        if ( response.code() == 200 ){

                            profileMap = response.body().getResult().getProfilesMap();
                            // The photo URL is read from the map under "profileImg", not from a
                            // separate field of the result.
                            profileImageUrl = response.body().getResult().getProfilesMap().get("profileImg");

                            // 이메일 or 전화번호
                            if (!("".equals(response.body().getResult().getPhone()))){

                                emailText.setText(response.body().getResult().getPhone());

                            } else {

                                emailText.setText(response.body().getResult().getEmail());

                            }


                            // An empty name leaves both nameText and userName as they were.
                            if (!("".equals(response.body().getResult().getName()))){

                                userName = response.body().getResult().getName();

                                nameText.setText(response.body().getResult().getName());

                            }

                            // The application context ties the Glide request to the application's
                            // lifecycle rather than this activity's; the circle crop rounds the
                            // photo, and profile_icon_basic is shown when the load fails.
                            Glide.with(getApplicationContext()).load(profileImageUrl)
                                    .apply(RequestOptions.circleCropTransform().error(R.drawable.profile_icon_basic))
                                    .into(profileImage);

                            // A new adapter is built around the map just returned, because
                            // profileMap now refers to a different object than the one the old
                            // adapter was given.
                            profileAdapter = new ProfileRecyclerAdapter(ActivityProfileInputForce.this, profileKeyList, profileMap);
                            profileRecycler.setAdapter(profileAdapter);

                            // Logs every key and value of the fetched map.
                            for (String key : profileMap.keySet()){
                                Log.e("getKey", "" + key);
                                Log.e("getValue", "" + profileMap.get(key));
                            }

                        } else {

                            Toast.makeText(ActivityProfileInputForce.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<ProfileResponseModel> call, Throwable t) {

                        Toast.makeText(ActivityProfileInputForce.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Does no local check against requiredKeys. The whole map goes to editProfile, and a non-200
     * answer is shown as the missing-required-input warning. The loading dialog is shown first and
     * dismissed on every outcome; a transport failure only dismisses it, with no message.
     */
    private void checkRequire(){

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("Loading...");
        loadingDialog.show();

        // JSONObject(Map) turns each entry into a string property, e.g. {company=X} becomes
        // {"company":"X"}.
        JSONObject obj = new JSONObject(profileMap);

        RetrofitUtil.restAPIService.editProfile( preferences.getUserEventToken(), EtcUtil.getLocale(this), obj)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if ( response.code() == 200 ){

                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }

                            // Clears the stored force-profile flag for this event, the same flag
                            // onCreate reads, before moving to ActivityMain with the task cleared.
                            preferences.setForceProfile(eventId, false);

                            Intent intent = new Intent(ActivityProfileInputForce.this, ActivityMain.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {

                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(ActivityProfileInputForce.this, getString(R.string.essential_input_warning), Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }

                    }
                });

    }

    /**
     * The email view has no listener, so only the four ids below reach this switch.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.inputProfileConfirm:

                checkRequire();

                break;

            case R.id.profileImgView:

                // The dialog reports "camera" or "gallery"; any other type only closes the dialog.
                final PhotoTypeChoiceDialog dialog = new PhotoTypeChoiceDialog(ActivityProfileInputForce.this);

                dialog.setSetTypeClickListener(new PhotoTypeChoiceDialog.SetTypeClickListener() {
                    @Override
                    public void clickType(String type) {
                        Log.e("type", ""+type);
                        dialog.dismiss();
                        switch (type){
                            case "camera":
                                goCamera();
                                break;
                            case "gallery":
                                // 사진갤러리 접근
                                goGallery();
                                break;
                        }
                    }
                });

                dialog.show();

                break;

            case R.id.profileNameTxtView:

                // The name editor gets the key "name", the current map as a Serializable HashMap
                // extra and, below, the old name; its answer arrives under CHANGE_PROFILE.
                Intent nameInputIntent = new Intent(ActivityProfileInputForce.this, ActivityProfileEditDetail.class);
                nameInputIntent.putExtra("key", "name");
                nameInputIntent.putExtra("profileKeyMap", profileMap);

                // The "No Name" placeholder is never sent as an old value for the editor to show.
                if (!("No Name".equals(userName))){

                    nameInputIntent.putExtra("oldValue", userName);

                }

                // The request codes are ActivityProfileEdit's constants, so the results are
                // matched against the same values in onActivityResult.
                startActivityForResult(nameInputIntent, ActivityProfileEdit.CHANGE_PROFILE);

                break;

            case R.id.backbtnImgView:

                onBackPressed();

                break;

        }

    }

    /**
     * Does not call super, so back does not just finish this screen: it clears the shared event
     * info and restarts ActivityIntro as a new task. The back button takes the same path.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ActivityProfileInputForce.this, ActivityIntro.class);
        CurrentEventInfoModel.clear();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored for
        // every request code.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode){

                case ActivityProfileEdit.LOAD_IMAGE: {

                    // The picked image's content Uri goes to the crop screen under "photoFile",
                    // tagged "profileEdit"; the crop answers under CROP_IMAGE.
                    Uri photoUri = data.getData();

                    Intent intent = new Intent(ActivityProfileInputForce.this, ActivityImageCrop.class);
                    intent.putExtra("photoFile", photoUri);
                    intent.putExtra("from", "profileEdit");
                    startActivityForResult(intent, ActivityProfileEdit.CROP_IMAGE);

                    break;
                }

                case ActivityProfileEdit.LOAD_CAMERA:

                    // goCamera passed EXTRA_OUTPUT (a content Uri on API 23+, a file Uri below), so
                    // the picture is in photoFile and data may carry nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        Intent intent = new Intent(ActivityProfileInputForce.this, ActivityImageCrop.class);
                        intent.putExtra("photoFile", Uri.fromFile(photoFile));
                        intent.putExtra("from", "profileEdit");
                        startActivityForResult(intent, ActivityProfileEdit.CROP_IMAGE);
                    } else {
                        Intent intent = new Intent(ActivityProfileInputForce.this, ActivityImageCrop.class);
                        intent.putExtra("photoFile", Uri.fromFile(photoFile));
                        intent.putExtra("from", "profileEdit");
                        startActivityForResult(intent, ActivityProfileEdit.CROP_IMAGE);
                    }

                    break;

                // The crop screen's result intent is not read; refetching the profile picks up the
                // new "profileImg" URL.
                case ActivityProfileEdit.CROP_IMAGE:

                    getUserProfilesMapData();

                    break;

                case ActivityProfileEdit.CHANGE_PROFILE:

                    if (data != null){

                        // The editor returns the whole edited map under "tempProfileMap", which
                        // becomes the map confirm will send.
                        profileMap = (HashMap<String, String>) data.getSerializableExtra("tempProfileMap");

                        ProfileRecyclerAdapter profileAdapter2 =
                                new ProfileRecyclerAdapter(this, profileKeyList, profileMap);
                        // swapAdapter with true drops and recycles the existing item views so
                        // every row rebinds against the new map.
                        profileRecycler.swapAdapter(profileAdapter2, true);

                        Log.e("userProfilesMap", "" + profileMap);

                    } else {
                        // An OK result without data falls back to the server's copy.
                        getUserProfilesMapData();
                    }

                    break;

            }

        }

    }

    // 갤러리의 사진을 보여줄 수 있도록 해주는 부분
    private void goGallery(){

        // On API 23+ without storage read access it only requests storage permission under
        // FILE_RW_PERMISSION_REQUEST and returns; onRequestPermissionsResult calls goGallery again
        // after a grant. Otherwise ACTION_PICK on the external images collection opens the picker,
        // whose answer is LOAD_IMAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                //if not, then request for permission
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.FILE_RW_PERMISSION_REQUEST);

            } else {

                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ActivityProfileEdit.LOAD_IMAGE);

            }
        } else {

            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ActivityProfileEdit.LOAD_IMAGE);

        }

    }

    /**
     * The file lives in the app's external pictures directory. createTempFile adds random digits
     * between prefix and suffix, so two photos in the same second still get distinct names, e.g.
     * Cytavio_<yyyyMMdd_HHmmss>_<digits>.jpg. The timestamp uses the default locale.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Cytavio_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    // 카메라 불러오기
    private void goCamera() {

        // On API 23+ a missing camera grant leads only to a permission request, retried after a
        // grant. With the grant, the camera is started only when photoFile is non-null after
        // createImageFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                //if not, then request for permission
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PermissionUtil.CAMERA_PERMISSION_REQUEST);

            } else {

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // 여기서 오류 처리 (Error occurred while creating the File)
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority is the package name plus ".fileprovider", and getUriForFile
                    // throws IllegalArgumentException for a file outside the paths configured for
                    // that authority; the content Uri lets the camera app write the file.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            getPackageName() + ".fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, ActivityProfileEdit.LOAD_CAMERA);
                }

            }
        } else {
            // API 22 or below: a file Uri, which needs no FileProvider grant there
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)), ActivityProfileEdit.LOAD_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            // After a grant the same action is retried: the camera request reopens the camera and
            // the file request the gallery.
            case PermissionUtil.CAMERA_PERMISSION_REQUEST:

                // Each request asks for a single permission, so only the first result is checked;
                // an empty result array, as from an interrupted request, counts as a denial and
                // shows permission_fail.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //  허용이 되었을 경우 하는일

                    goCamera();

                } else {
                    // 권한 요청 거부될 때

                    Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();

                }
                break;

            case PermissionUtil.FILE_RW_PERMISSION_REQUEST:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //  허용이 되었을 경우 하는일

                    goGallery();

                } else {
                    // 권한 요청 거부될 때

                    Toast.makeText(this, R.string.permission_fail, Toast.LENGTH_SHORT).show();

                }
                break;
            default:

                break;

        }
    }

}
