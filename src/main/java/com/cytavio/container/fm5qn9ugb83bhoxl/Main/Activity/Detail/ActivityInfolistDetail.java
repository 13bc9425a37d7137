/*
 * Reuses the participant detail screen's photo, name, job and info-recycler views for one info
 * item, fetched with the "infoItemId" extra. getInfoItem parses the "result" object of the raw
 * response with Gson into item. setViews then fills every part from item, clearing the key/value
 * lists, the picture views and the feature list first, so a second call replaces content instead
 * of appending it. For a logged-in user, the star toggles the bookmark on the server and then
 * calls getInfoItem again, so the star's colour shows the server's state rather than a local flip.
 * A guest gets a login prompt instead.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ConnectFeatureInfoListAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ParticipantInfoAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ConnectFeatureModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ImageUrlModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfolistResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfosModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One info item ("infoItemId" extra, menu title in "title") on the participant card: its photo,
 * title and description, its key/value infos, its pictures, its connected features and a bookmark
 * star. A bookmark change sets RESULT_OK, so the list reloads.
 */
public class ActivityInfolistDetail extends ActivityParticipantDetail {

    SharedPreferenceUtil prefs;
    String infoItemId;
    /**
     * Stays null until the first successful response, and setViews runs only after it is set.
     */
    InfolistResultModel item;

    ImageView starIcon;
    LinearLayout pictureLayout;

    /**
     * keys and values are parallel lists: index i in each comes from the same info entry.
     */
    ArrayList<String> keys = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();
    ArrayList<ConnectFeatureModel> features = new ArrayList<>();
    ParticipantInfoAdapter infoAdapter;
    ConnectFeatureInfoListAdapter featureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // partiInfoRecycler and the participant views used below come from
        // ActivityParticipantDetail, so they must exist once super.onCreate returns.
        super.onCreate(savedInstanceState);
        prefs = new SharedPreferenceUtil(this);
        infoItemId = getIntent().getStringExtra("infoItemId");

        ((TextView) findViewById(R.id.infolistHeaderTxtView)).setText(getIntent().getStringExtra("title"));
        starIcon = findViewById(R.id.infolistStarIcon);
        starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmark();
            }
        });
        pictureLayout = findViewById(R.id.infolistPictureLinear);

        infoAdapter = new ParticipantInfoAdapter(this, keys, values);
        // The parent's info recycler gets an adapter over the keys and values lists.
        partiInfoRecycler.setAdapter(infoAdapter);
        RecyclerView featureRecycler = findViewById(R.id.infolistFeatureRecycler);
        featureRecycler.setLayoutManager(new LinearLayoutManager(this));
        featureAdapter = new ConnectFeatureInfoListAdapter(this, features);
        featureRecycler.setAdapter(featureAdapter);

        getInfoItem();
    }

    private void getInfoItem() {
        // logged-in users use their own token, others the event token
        String token = "".equals(prefs.getUserEventToken()) ? prefs.getEventToken() : prefs.getUserEventToken();
        RetrofitUtil.restAPIService.getInfoItem(token, EtcUtil.getLocale(this), infoItemId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any failure ends in the catch and shows the toast: a null body on an error
                    // status, JSON that cannot be parsed, or a missing "result" key. The status
                    // code itself is not checked.
                    JSONObject result = new JSONObject(response.body().string()).getJSONObject("result");
                    item = new Gson().fromJson(result.toString(), InfolistResultModel.class);
                    setViews();
                } catch (Exception e) {
                    Toast.makeText(ActivityInfolistDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ActivityInfolistDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setViews() {
        participantNameTxtView.setText(item.getTitle());
        participantJobTxtView.setText(item.getDesc());

        // no thumbnail: the default profile icon, as in the list
        Object photo = item.getThumbUrl() == null || "".equals(item.getThumbUrl()) ? R.drawable.profile_icon_basic : item.getThumbUrl();
        // The same photo is shown twice: blurred and centre-cropped to fill the background view,
        // and circle-cropped for the round profile photo.
        Glide.with(this).load(photo).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(60), new CenterCrop()))).into(userBlurPhoto);
        Glide.with(this).load(photo).apply(RequestOptions.circleCropTransform()).into(participantPhoto);

        if (item.isBookmark()) {
            // A bookmarked star is tinted with the stored key colour, and clearing the filter
            // shows the plain icon.
            starIcon.setColorFilter(Color.parseColor(prefs.getKeyColor()));
        } else {
            starIcon.clearColorFilter();
        }

        // The lists are cleared before filling, so a reload after a bookmark change does not
        // duplicate rows.
        keys.clear();
        values.clear();
        if (item.getInfos() != null) {
            for (InfosModel info : item.getInfos()) {
                keys.add(info.getKey());
                values.add(info.getValue());
            }
        }
        infoAdapter.notifyDataSetChanged();

        // Pictures are plain views added straight into the layout, and removeAllViews keeps a
        // reload from doubling them.
        pictureLayout.removeAllViews();
        if (item.getImageUrl() != null) {
            for (ImageUrlModel picture : item.getImageUrl()) {
                ImageView pictureView = new ImageView(this);
                // Adjusting view bounds, with match-parent width and wrap-content height, lets
                // each picture fill the width while keeping its aspect ratio.
                pictureView.setAdjustViewBounds(true);
                pictureLayout.addView(pictureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Glide.with(this).load(picture.getUrl()).into(pictureView);
            }
        }

        features.clear();
        if (item.getConnectFeature() != null) {
            features.addAll(item.getConnectFeature());
        }
        featureAdapter.notifyDataSetChanged();
    }

    /** Toggles the bookmark on the server, then shows the item again; a guest is asked to log in. */
    private void bookmark() {
        // An empty user event token means a guest. The dialog's confirm button opens
        // ActivityLogin, its cancel button only closes it, and no request is sent either way.
        if ("".equals(prefs.getUserEventToken())) {
            final TwoBtnDialog dialog = new TwoBtnDialog(this);
            dialog.setConfirmDialogText(getString(R.string.required_login));
            dialog.setConfirmBtnText(getString(R.string.login_text));
            dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
            dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    startActivity(new Intent(ActivityInfolistDetail.this, ActivityLogin.class));
                }
            });
            dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
        RetrofitUtil.restAPIService.postBookmarkInfoItem(prefs.getUserEventToken(), EtcUtil.getLocale(this), infoItemId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On 200 the caller is told through RESULT_OK and the item is fetched again to
                // show its new state. Other statuses and failures change nothing and show nothing.
                if (response.code() == 200) {
                    setResult(RESULT_OK);
                    getInfoItem();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
