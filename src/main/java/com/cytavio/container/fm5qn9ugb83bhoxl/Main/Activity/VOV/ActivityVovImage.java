/*
 * Displays the image at the URL passed in the "imageUrl" intent extra inside a PhotoView, which
 * adds pinch-zoom, with Glide loading it off the main thread and tying the load to this activity's
 * lifecycle.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityVovImage extends ActivityBase {
    PhotoView photoView;
    String imageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_image);
        activity_type = ACTIVITY_VOV;
        imageUrl = getIntent().getStringExtra("imageUrl");
        photoView = (PhotoView) findViewById(R.id.vovPhotoView);
        Glide.with(this).load(imageUrl).into(photoView);
    }
}
