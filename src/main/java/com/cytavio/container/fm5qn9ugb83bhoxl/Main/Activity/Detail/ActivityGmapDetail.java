/*
 * Shows a themed header and a vertical list of the titles of the map pin points passed in the
 * intent. onCreate styles the status bar and header from colours and images stored in
 * SharedPreferenceUtil. It then copies each pin point's title into titles and hands that list to
 * GmapAdapter on a RecyclerView. The back icon is the only view handled by onClick.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.GmapAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MapPinPointModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class ActivityGmapDetail extends ActivityBase implements View.OnClickListener {

    RecyclerView gmapRecycler;
    GmapAdapter adapter;
    ArrayList<MapPinPointModel> pinPoints = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ImageView backButton;
    SharedPreferenceUtil prefs;
    ConstraintLayout headerLayout;
    ImageView headerImage;
    ImageView headerLogo;
    TextView headerDesc;
    TextView headerTitle;
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap_detail);
        pinPoints = getIntent().getParcelableArrayListExtra("pinPointList");
        prefs = new SharedPreferenceUtil(this);

        // The status bar starts white with dark icons. The checks below replace the white when a
        // background colour is stored, and set dark icons again only when the stored status text
        // colour is "#000000" on API 23 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        title = getIntent().getStringExtra("title");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"".equals(prefs.getBgColor())) {
            getWindow().setStatusBarColor(Color.parseColor(prefs.getBgColor()));
        }
        if ("#000000".equals(prefs.getStatusTextColorBg()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        headerLayout = (ConstraintLayout) findViewById(R.id.headerRelative);
        headerImage = ((ImageView) findViewById(R.id.imageHeader));
        headerLogo = ((ImageView) findViewById(R.id.headerLogoImage));
        headerDesc = ((TextView) findViewById(R.id.headerDescTxtView));
        headerTitle = ((TextView) findViewById(R.id.headerTitleExpandTxtView));

        // Each header setting is applied only when its stored value is non-empty, so an empty
        // preference keeps the layout's default.
        if (!"".equals(prefs.getBgColor())) {
            headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }

        if (!"".equals(prefs.getHeaderImg())) {
            Glide.with(this)
                    .load(prefs.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);
            // FIT_XY stretches the header image to fill the view, ignoring its aspect ratio.
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!"".equals(prefs.getLogoImg())) {
            Glide.with(this).load(prefs.getLogoImg()).into(headerLogo);
        }
        // The title comes from the "title" extra; a null value shows as empty text.
        headerTitle.setText(title);

        if (!"".equals(prefs.getHeaderTextColor())) {
            headerDesc.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            headerTitle.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        backButton = ((ImageView) findViewById(R.id.backBtnImgView));
        // Unlike the header colours, this tint is parsed without an emptiness check, so the stored
        // background text colour must be a valid colour string.
        backButton.setColorFilter(Color.parseColor(prefs.getBgTextColor()), PorterDuff.Mode.SRC_IN);
        backButton.setOnClickListener(this);

        gmapRecycler = ((RecyclerView) findViewById(R.id.recyclerGmapDetail));
        gmapRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on titles before the list is filled. The loop then rebuilds titles
        // from pinPoints in order, and pinPoints must be non-null, so the intent has to carry
        // "pinPointList".
        adapter = new GmapAdapter(this, titles);

        titles.clear();
        for (MapPinPointModel pinPoint : pinPoints) {
            titles.add(pinPoint.getTitle());
        }
        adapter.notifyDataSetChanged();

        gmapRecycler.setAdapter(adapter);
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
