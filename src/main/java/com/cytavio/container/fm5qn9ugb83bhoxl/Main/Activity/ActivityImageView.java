/*
 * Shows one remote image in a zoomable PhotoView. onCreate takes the URL from the "imageUrl" extra
 * and has Glide load it as full-colour ARGB_8888.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityImageView extends ActivityBase{

    PhotoView photoView;
    String imageUrl = "";
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_view);

        photoView = findViewById(R.id.photoImageView);
        imageUrl = getIntent().getStringExtra("imageUrl");
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The size override asks for a decode as wide as the screen in pixels while keeping the
        // original height.
        Glide.with(this)
                .load(imageUrl)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .apply(RequestOptions.overrideOf(screenWidth, Target.SIZE_ORIGINAL))
                .into(photoView);
    }
}
