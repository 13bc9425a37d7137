/*
 * Shows one map pin point from the "mapItem" intent extra: its title in the header and in the name
 * line, and its feature thumbnail twice, circle-cropped in front and heavily blurred behind. The
 * header colour comes from the stored background colour, and the back icon is the only view
 * handled by onClick.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MapPinPointModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ActivityGmapItemDetail extends ActivityBase implements View.OnClickListener {

    RelativeLayout headerLayout;
    ImageView backButton;
    ImageView photo;
    ImageView blurPhoto;
    TextView headerTitle;
    TextView nameTxt;
    SharedPreferenceUtil prefs;
    MapPinPointModel item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap_item_detail);
        prefs = new SharedPreferenceUtil(this);
        item = getIntent().getParcelableExtra("mapItem");

        headerLayout = (RelativeLayout) findViewById(R.id.headerRelative);
        // Parsed without an emptiness check, so the stored background colour must be a valid
        // colour string.
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));

        backButton = (ImageView) findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);

        headerTitle = (TextView) findViewById(R.id.headerTitleTxtView);
        headerTitle.setText(item.getTitle());

        photo = (ImageView) findViewById(R.id.gMapItemPhoto);
        blurPhoto = (ImageView) findViewById(R.id.gMapItemBlurPhoto);
        // The item and its connect feature must be non-null here, or this call throws
        // NullPointerException.
        String featureThumbnailUrl = item.getConnectFeature().getFeatureThumbnailUrl();
        // An empty thumbnail URL skips both loads and leaves both image views as the layout sets
        // them.
        if(!"".equals(featureThumbnailUrl)){
            Glide.with(this).load(item.getConnectFeature().getFeatureThumbnailUrl()).apply(RequestOptions.circleCropTransform()).into(photo);
            // BlurTransformation(60) blurs the same thumbnail with radius 60 for the backdrop
            // view.
            Glide.with(this).load(featureThumbnailUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(60))).into(blurPhoto);
        }

        nameTxt = (TextView) findViewById(R.id.gMapNameTxtView);
        nameTxt.setText(item.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnImgView:
                onBackPressed();
                break;
        }
    }
}
