/*
 * Shows and edits the signed-in user's event profile: the name, the photo, the per-key profile
 * fields, the event and chat push switches, and links to password change, blocked users, settings
 * and leaving the event. onCreate reads the user name, id and profile key list from the launching
 * intent and themes the views from stored colors. It then fetches the profile and push status over
 * Retrofit, and their callbacks fill the name, the recycler adapter, the photo and the switch. A
 * new photo goes through the gallery or camera, then the crop screen, and a CROP_IMAGE or
 * CHANGE_PROFILE result reloads the profile from the server. Leaving the event stores a new auth
 * token, clears saved event info and restarts at event selection.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityProfileEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ProfileRecyclerAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.PhotoTypeChoiceDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks through onClick, which dispatches on the clicked view's id, and receives
 * the gallery, camera, crop and name-edit results in onActivityResult.
 */
public class ActivityProfileEdit extends ActivityBase implements View.OnClickListener {

    /**
     * Request code for the name detail screen. A RESULT_OK under it makes onActivityResult reload
     * the profile.
     */
    public static final int CHANGE_PROFILE = 300;
    public static final int CHANGE_PROFILE_SUCCESS = 301;

    /**
     * Starts as the intent's "userName" and is replaced by the server name, or "Visitor" when that
     * is null or empty. onClick passes it to the detail screen as the old value unless it equals
     * "No Name".
     */
    String userName = "";
    String userId = "";
    String imageUrl = "";

    RelativeLayout editRootLayout, profileImgLayout, profileNameLayout;
    RelativeLayout chatPushToggleLayout;

    RelativeLayout blockedUserLayout;
    RecyclerView profileRecycler;
    ProfileRecyclerAdapter adapter;
    LinearLayout profileImgContainer;

    ImageView backButton;
    TextView emailText;
    TextView titleText;
    TextView profileNameText;
    ImageView profileNameIcon;
    Switch pushSwitch;
    Switch chatPushSwitch;
    LinearLayout changePasswordLayout;
    LinearLayout leaveEventLayout;
    SharedPreferenceUtil prefs;
    ImageView settingIcon;
    ImageView profileImage;
    ImageView lockIcon;

    /**
     * Request codes matched in onActivityResult: LOAD_IMAGE for a gallery pick, LOAD_CAMERA for a
     * capture and CROP_IMAGE for the crop screen.
     */
    public static final int LOAD_IMAGE = 600;
    public static final int LOAD_CAMERA = 601;
    public static final int CROP_IMAGE = 602;

    /**
     * Set by goCamera before the camera starts and read again in onActivityResult. It is a field
     * because the capture result arrives in a separate callback.
     */
    File capturedImageFile = null;

    /**
     * Replaced in onCreate by the intent's "profileKeysList" and sorted so that required keys come
     * first. It is then handed to every adapter that getUserProfiles builds.
     */
    ArrayList<ProfileKeysModel> profileKeys = new ArrayList<>();
    /**
     * The server's profile values by key, including "profileImg" for the photo URL. It feeds the
     * adapter and is sent to the name detail screen.
     */
    HashMap<String, String> profilesMap = new HashMap<>();

    /**
     * Last "isPushOn" value read by getUserNotiStatus.
     */
    boolean pushOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        prefs = new SharedPreferenceUtil(ActivityProfileEdit.this);

        Intent data = getIntent();

        // userId fills the email line only when it is not empty.
        userName = data.getStringExtra("userName");
        userId = data.getStringExtra("userId");

        editRootLayout = findViewById(R.id.profileEditRelative);
        // Color.parseColor throws on an empty string, so an empty background color keeps the
        // layout's own, as the status bar does.
        if (!"".equals(prefs.getBgColor())) {
            editRootLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }

        profileImgContainer = findViewById(R.id.profileImgLinear);
        if (!"".equals(prefs.getBgColor())) {
            profileImgContainer.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }

        profileNameText = findViewById(R.id.profileNameTxtView);

        profileNameLayout = findViewById(R.id.profileNameRelative);
        profileNameIcon = findViewById(R.id.profileNameImageView);
        if (!"".equals(prefs.getBgTextColor())) {
            profileNameIcon.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
        }
        profileNameLayout.setOnClickListener(this);

        emailText = findViewById(R.id.profileEmailTxtView);

        pushSwitch = findViewById(R.id.pushSwitch);

        chatPushSwitch = findViewById(R.id.pushChatSwitch);
        // The saved chat push flag is keyed by the current event id. The switch is set here,
        // before its listener is attached further down, so this initial state does not register or
        // remove a token.
        if(prefs.isChatPushActivated(prefs.getEventId())) {
            chatPushSwitch.setChecked(true);
        }else {
            chatPushSwitch.setChecked(false);
        }

        profileImgLayout = findViewById(R.id.profileImgRelative);
        profileImgLayout.setOnClickListener(this);

        changePasswordLayout = findViewById(R.id.changePWLinear);
        changePasswordLayout.setOnClickListener(this);

        if (!"".equals(userId)) {
            emailText.setText(userId);
        }

        profileRecycler = findViewById(R.id.profileEditRecycler);
        profileRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The comparator returns o2's required flag minus o1's. If o1 is required and o2 is not,
        // it gives 0 - 1 = -1, so o1 sorts first; two keys with equal flags give 0.
        // Collections.sort is stable, so keys keep the intent's order within each group.
        profileKeys = data.getParcelableArrayListExtra("profileKeysList");
        Collections.sort(profileKeys, new Comparator<ProfileKeysModel>() {
            @Override
            public int compare(ProfileKeysModel o1, ProfileKeysModel o2) {
                return (o2.isRequired() ? 1 : 0) - (o1.isRequired() ? 1 : 0);
            }
        });

        backButton = findViewById(R.id.backbtnImgView);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.profileEditTitle);
        settingIcon = findViewById(R.id.goSettingIcon);
        settingIcon.setOnClickListener(this);

        if(!"".equals(prefs.getBgTextColor())) {
            backButton.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
            settingIcon.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
            profileNameText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
            emailText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }

        profileImage = findViewById(R.id.profileImgView);

        lockIcon = findViewById(R.id.lockIcon);
        // The lock icon always gets a fixed gray tint, whatever the stored theme colors are.
        lockIcon.setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);

        // Both requests are asynchronous. Their callbacks run on the main thread after onCreate
        // returns, so the push switch listener set below already exists when the status arrives.
        getUserProfiles();
        getUserNotiStatus();

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // Sends the new state with the user's event token and locale. On failure nothing
                // is undone, so the switch keeps the position the user chose.
                Call<ResponseBody> setAlarm = RetrofitUtil.restAPIService.editPushStatus(prefs.getUserEventToken(), EtcUtil.getLocale(ActivityProfileEdit.this), isChecked);
                setAlarm.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // On success the status is read back from the server, so the switch and
                        // its track color follow what the server stored rather than the tap.
                        if(response.code() == 200) {
                            getUserNotiStatus();
                            if(isChecked) {
                                // The topic name is "cytavio_" plus the event id. leaveEvent
                                // unsubscribes from the same name, so both places must build it
                                // identically.
                                FirebaseMessaging.getInstance().subscribeToTopic("cytavio_" + prefs.getEventId());
                            }else {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("cytavio_" + prefs.getEventId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });

        chatPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the SendBird handlers change the saved chat flag. Toggling the switch just
                // starts the request.
                if(isChecked) {
                    registerSendBirdPushToken();
                }else {
                    unRegisterSendBirdPushToken();
                }
            }
        });


        blockedUserLayout = findViewById(R.id.blockedUserRelative);
        blockedUserLayout.setOnClickListener(this);

        // Status bar coloring exists from API 21, and is skipped when no background color is
        // stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!"".equals(prefs.getBgColor())) {
                getWindow().setStatusBarColor(Color.parseColor(prefs.getBgColor()));
            }
        }

        // A stored status text color of "#000000" asks for dark status bar icons. The
        // light-status-bar flag exists only from API 23.
        if ("#000000".equals(prefs.getStatusTextColorBg())) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        leaveEventLayout = findViewById(R.id.menuLeaveEventLinear);
        leaveEventLayout.setOnClickListener(this);

        chatPushToggleLayout = findViewById(R.id.chatPushToggleRelative);

        // The chat push row is shown only when a SendBird id is stored, whether it is null or
        // empty.
        if(prefs.getSendBirdId() != null && !"".equals(prefs.getSendBirdId())) {
            chatPushToggleLayout.setVisibility(View.VISIBLE);
        }else {
            chatPushToggleLayout.setVisibility(View.GONE);
        }

        View footerView = findViewById(R.id.profileFooterCenterView);

        // A non-empty direct event id hides the leave-event row and its footer, so such a user has
        // no way to leave from this screen.
        if(!"".equals(prefs.getDirectEventId())) {
            leaveEventLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the profile for the current event token. On 200 it sets the name, builds a fresh
     * adapter from profileKeys and the returned map, and loads "profileImg" with a circle crop
     * when that value is non-empty. Without a photo URL, the image view keeps whatever it showed
     * before. It runs on create and again after a crop or a name change.
     */
    private void getUserProfiles() {
        Call<ProfileResponseModel> getProfileRestAPI = RetrofitUtil.restAPIService.getProfile(prefs.getUserEventToken(), EtcUtil.getLocale(ActivityProfileEdit.this));
        getProfileRestAPI.enqueue(new Callback<ProfileResponseModel>() {
            @Override
            public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {
                // Another code has no body: the page keeps what it shows, as after a failure.
                if (response.code() != 200) return;
                // A null or empty server name is shown as "Visitor".
                if(response.body().getResult().getName() != null && !"".equals(response.body().getResult().getName())) {
                    userName = response.body().getResult().getName();
                }else {
                    userName = "Visitor";
                }
                profileNameText.setText(userName);
                profilesMap = response.body().getResult().getProfilesMap();
                adapter = new ProfileRecyclerAdapter(ActivityProfileEdit.this, profileKeys, profilesMap);
                profileRecycler.setAdapter(adapter);

                if(profilesMap.get("profileImg") != null && !"".equals(profilesMap.get("profileImg"))) {
                    Glide.with(ActivityProfileEdit.this)
                            .load(profilesMap.get("profileImg"))
                            .apply(RequestOptions.circleCropTransform())
                            .into(profileImage);
                }
            }

            @Override
            public void onFailure(Call<ProfileResponseModel> call, Throwable t) {

            }
        });
    }

    /**
     * Reads the push state from the raw body at result.isPushOn. When on, the switch is checked
     * and its track tinted green; when off, the tint is cleared. A switch calls its listener only
     * when the checked state actually changes, so a status that matches the switch sends no new
     * request. A parse or read error is logged and leaves the switch unchanged.
     */
    private void getUserNotiStatus() {
        Call<ResponseBody> getNotiStatus = RetrofitUtil.restAPIService.getPushStatus(prefs.getUserEventToken(), EtcUtil.getLocale(ActivityProfileEdit.this));
        getNotiStatus.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject resultObj = new JSONObject(response.body().string());
                        pushOn = resultObj.getJSONObject("result").getBoolean("isPushOn");

                        if (pushOn) {
                            pushSwitch.setChecked(true);
                            pushSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#72C472"), PorterDuff.Mode.SRC_IN);
                        } else {
                            pushSwitch.setChecked(false);
                            pushSwitch.getTrackDrawable().clearColorFilter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the Firebase instance id token and registers it with SendBird for the current user.
     * The completion handler then checks the switch and saves the flag for the current event; it
     * does not look at status or e. If the token fetch fails, a toast is shown and the switch
     * stays where the user moved it.
     */
    private void registerSendBirdPushToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if(task.isSuccessful()) {
                    String pushToken = task.getResult().getToken();
                    SendBird.registerPushTokenForCurrentUser(pushToken, new SendBird.RegisterPushTokenWithStatusHandler() {
                        @Override
                        public void onRegistered(SendBird.PushTokenRegistrationStatus status, SendBirdException e) {
                            chatPushSwitch.setChecked(true);
                            prefs.setChatPushActivated(prefs.getEventId(), true);
                        }
                    });
                }else {
                    Toast.makeText(ActivityProfileEdit.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The instance id is fetched only to see whether the task succeeds; its token is not used. The
     * SendBird call unregisters push tokens for the current user, and its handler unchecks the
     * switch and clears the saved flag for this event.
     */
    private void unRegisterSendBirdPushToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if(task.isSuccessful()) {
                    SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
                        @Override
                        public void onUnregistered(SendBirdException e) {
                            chatPushSwitch.setChecked(false);
                            prefs.setChatPushActivated(prefs.getEventId(), false);
                        }
                    });
                }else {
                    Toast.makeText(ActivityProfileEdit.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * From API 23, storage permission is checked at runtime. If it is missing, a request is made
     * and onRequestPermissionsResult calls this method again once it is granted. Below API 23,
     * permissions are granted at install, so the picker opens directly. The picked image's Uri
     * comes back under LOAD_IMAGE.
     */
    private void goGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ActivityProfileEdit.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.FILE_RW_PERMISSION_REQUEST);
            } else {
                Intent loadGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(loadGallery, LOAD_IMAGE);
            }
        } else {
            Intent loadGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(loadGallery, LOAD_IMAGE);
        }
    }

    /**
     * From API 23, the camera needs a runtime grant, and the capture file is shared through
     * FileProvider. getUriForFile needs a provider declared with the authority packageName +
     * ".fileprovider". The camera is launched only when a capture file is set.
     */
    private void goCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ActivityProfileEdit.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PermissionUtil.CAMERA_PERMISSION_REQUEST);
            } else {
                Intent loadCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    capturedImageFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (capturedImageFile != null) {
                    Uri fileUri = FileProvider.getUriForFile(ActivityProfileEdit.this,
                            getPackageName() + ".fileprovider",
                            capturedImageFile);
                    loadCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                    Log.e("imgUrl", "" + imageUrl);
                    startActivityForResult(loadCamera, LOAD_CAMERA);

                }
            }
        } else {
            // Below M the camera writes to capturedImageFile too, given as a file Uri (the result
            // intent would carry only a thumbnail). The LOAD_CAMERA branch of onActivityResult
            // reads that file.
            Intent loadCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                capturedImageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (capturedImageFile != null) {
                loadCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedImageFile));
                startActivityForResult(loadCamera, LOAD_CAMERA);
            }
        }
    }

    /**
     * Runs only with a non-empty event token. On 200, it unsubscribes from the event topic, reads
     * the new auth token, clears the current event model and the "eventInfo" preferences, stores
     * the token and opens event selection. NEW_TASK together with CLEAR_TASK finishes every
     * activity in the task, so Back cannot return to the event that was left. Any other response
     * code changes nothing.
     */
    private void leaveEvent() {
        if (!"".equals(prefs.getUserEventToken())) {
            Call<ResponseBody> leaveEventRest = RetrofitUtil.restAPIService.leaveEvent(prefs.getUserEventToken(), EtcUtil.getLocale(ActivityProfileEdit.this));
            leaveEventRest.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.code() == 200) {
                        JSONObject resultObj = null;
                        try {
                            resultObj = new JSONObject(response.body().string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Unsubscribe from the same "cytavio_" topic the push switch subscribes
                            // to, so no more event pushes arrive after leaving.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("cytavio_" + prefs.getEventId());

                            // getString throws JSONException when "token" is missing. The catch
                            // below then skips everything after this line, although the topic
                            // unsubscribe above has already run.
                            String authToken = resultObj.getString("token");
                            CurrentEventInfoModel.getInstance().getEventDetailModel().getId();
                            CurrentEventInfoModel.clear();

                            SharedPreferences preferences = getSharedPreferences("eventInfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();

                            // The key made of the jelly id plus "_show" is removed only when a
                            // session id exists for that jelly id. The jelly id key itself is
                            // removed whenever the id is non-empty.
                            if(prefs.getJellySessionId(prefs.getJellyId()) != null && !"".equals(prefs.getJellySessionId(prefs.getJellyId()))) {
                                editor.remove(prefs.getJellyId() + "_show");
                            }

                            if(prefs.getJellyId() != null && !"".equals(prefs.getJellyId())) {
                                editor.remove(prefs.getJellyId());
                            }

                            editor.commit();
                            editor.apply();

                            // The new token is stored before event selection starts, so that
                            // screen can use it.
                            prefs.setUserToken(authToken);

                            Intent gotoEvent = new Intent(ActivityProfileEdit.this, ActivitySelectEvent.class);
                            gotoEvent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(gotoEvent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        Intent goProfileDetail;
        switch (view.getId()) {
            case R.id.backbtnImgView:
                onBackPressed();
                break;

            case R.id.profileNameRelative:
                goProfileDetail = new Intent(ActivityProfileEdit.this, ActivityProfileEditDetail.class);
                goProfileDetail.putExtra("key", "name");
                goProfileDetail.putExtra("profileKeyMap", profilesMap);
                // A name of "No Name" is not sent as the old value, so the detail screen opens
                // without a prefilled name.
                if(!"No Name".equals(userName)) {
                    goProfileDetail.putExtra("oldValue", userName);
                }
                startActivityForResult(goProfileDetail, CHANGE_PROFILE);
                break;

            case R.id.changePWLinear:
                // Password change and the blocked-user list open only while a user event token is
                // stored. Otherwise the tap does nothing.
                if(!"".equals(prefs.getUserEventToken())) {
                    Intent goToChangePW = new Intent(ActivityProfileEdit.this, ActivityChangePassword.class);
                    startActivity(goToChangePW);
                }
                break;

            case R.id.blockedUserRelative:
                if(!"".equals(prefs.getUserEventToken())) {
                    Intent goBlockUser = new Intent(ActivityProfileEdit.this, ActivityBlockUserList.class);
                    startActivity(goBlockUser);
                }
                break;

            case R.id.goSettingIcon:
                Intent goSetting = new Intent(ActivityProfileEdit.this, ActivitySetting.class);
                startActivity(goSetting);
                break;

            case R.id.menuLeaveEventLinear:
                // Confirm dialog for leaving the event. It uses the theme colors when they are
                // stored, and its confirm button calls leaveEvent, which checks the token again.
                // Cancel only dismisses the dialog.
                final TwoBtnDialog dialog = new TwoBtnDialog(ActivityProfileEdit.this);

                if (!"".equals(prefs.getBgColor())) {
                    dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));
                }
                if (!"".equals(prefs.getBgTextColor())) {
                    dialog.setConfirmBtnTextColor(Color.parseColor(prefs.getBgTextColor()));
                }

                dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                dialog.setConfirmDialogImgColor(Color.parseColor(prefs.getKeyColor()));

                dialog.setConfirmDialogText(getString(R.string.withdraw_popup_title));
                dialog.setConfirmBtnText(getString(R.string.yes));

                dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (!"".equals(prefs.getUserEventToken())) {
                            leaveEvent();
                        }
                    }
                });
                dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            // The choice dialog reports "gallery" or "camera". Any other string only closes the
            // dialog.
            case R.id.profileImgRelative:
                final PhotoTypeChoiceDialog loadImageDialog = new PhotoTypeChoiceDialog(ActivityProfileEdit.this);

                loadImageDialog.setSetTypeClickListener(new PhotoTypeChoiceDialog.SetTypeClickListener() {
                    @Override
                    public void clickType(String type) {
                        Log.e("type", "" + type);
                        loadImageDialog.dismiss();
                        switch (type) {
                            case "gallery":
                                goGallery();
                                break;
                            case "camera":
                                goCamera();
                                break;
                            default:
                                break;
                        }
                    }
                });
                loadImageDialog.show();
                break;
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled pick, capture or crop, are ignored. A
     * picked or captured image always goes to the crop screen with "from" set to "profileEdit".
     * CROP_IMAGE and CHANGE_PROFILE reload the profile from the server instead of reading data
     * from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOAD_IMAGE:
                    // For a gallery pick, the image Uri is the returned intent's data.
                    Uri selectedImg = imageReturnedIntent.getData();
                    Intent cropImage = new Intent(ActivityProfileEdit.this, ActivityImageCrop.class);
                    cropImage.putExtra("photoFile", selectedImg);
                    cropImage.putExtra("from", "profileEdit");
                    startActivityForResult(cropImage, CROP_IMAGE);

                    break;
                case LOAD_CAMERA:
                    // Both branches pass the same file Uri of capturedImageFile, the file the
                    // camera wrote to, to the crop screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent imgCropCameraIntent = new Intent(ActivityProfileEdit.this, ActivityImageCrop.class);
                        imgCropCameraIntent.putExtra("photoFile", Uri.fromFile(capturedImageFile));
                        imgCropCameraIntent.putExtra("from", "profileEdit");
                        startActivityForResult(imgCropCameraIntent, CROP_IMAGE);
                    } else {
                        Intent cropCameraIntent = new Intent(ActivityProfileEdit.this, ActivityImageCrop.class);
                        cropCameraIntent.putExtra("photoFile", Uri.fromFile(capturedImageFile));
                        cropCameraIntent.putExtra("from", "profileEdit");
                        startActivityForResult(cropCameraIntent, CROP_IMAGE);
                    }

                    break;

                case CROP_IMAGE:
                    getUserProfiles();
                    break;

                case CHANGE_PROFILE:
                    getUserProfiles();
                    break;
            }
        }
    }

    /**
     * Builds a unique ".jpg" file under the app's external Pictures directory, with a prefix that
     * ends in a yyyyMMdd_HHmmss timestamp (15 characters) and an underscore. getExternalFilesDir
     * returns null when external storage is unavailable, and createTempFile then uses the system
     * temp directory. It throws IOException when the file cannot be created, which goCamera
     * catches.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Cytavio_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between the prefix and ".jpg", so two
        // captures within the same second still get different files. The prefix "Cytavio_" plus the
        // timestamp is well over the three-character minimum.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * A grant re-enters goCamera or goGallery, which now passes the permission check and launches.
     * A denial, or an empty grantResults from a cancelled request, shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // camera permission request
            case PermissionUtil.CAMERA_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goCamera();
                } else {
                    Toast.makeText(ActivityProfileEdit.this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                }
                break;

            // file read/write permission request
            case PermissionUtil.FILE_RW_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goGallery();
                } else {
                    Toast.makeText(ActivityProfileEdit.this, R.string.permission_fail, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
