/*
 * Shows a participant screen with a blurred backdrop and a round portrait, both loaded by Glide
 * from the same fixed remote image. onCreate binds the views, gives the info RecyclerView a
 * vertical LinearLayoutManager and starts both image loads. The back image is the only click
 * target, and it closes the screen through onBackPressed.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ActivityParticipantDetail extends AppCompatActivity implements View.OnClickListener {

    ImageView participantBackImg;
    ImageView userBlurPhoto;
    ImageView participantPhoto;
    TextView participantNameTxtView;
    TextView participantJobTxtView;
    TextView participantDescTxtView;
    RecyclerView partiInfoRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant_detail);

        participantBackImg = findViewById(R.id.participantBackImg);
        participantBackImg.setOnClickListener(this);
        userBlurPhoto = findViewById(R.id.userBlurPhoto);
        participantPhoto = findViewById(R.id.participantPhoto);
        participantNameTxtView = findViewById(R.id.participantNameTxtView);
        participantJobTxtView = findViewById(R.id.participantJobTxtView);
        partiInfoRecycler = findViewById(R.id.partiInfoRecycler);
        partiInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        participantDescTxtView = findViewById(R.id.participantDescTxtView);

        // The blur with radius 60 runs first and CenterCrop then fills the backdrop view, because
        // MultiTransformation applies its transformations in the order given.
        MultiTransformation multi = new MultiTransformation(new BlurTransformation(60), new CenterCrop());
        Glide.with(this).load("https://cdn.pixabay.com/photo/2017/11/14/13/06/kitty-2948404_1280.jpg").apply(RequestOptions.bitmapTransform(multi)).into(userBlurPhoto);
        // circleCropTransform crops the same picture to a circle for the portrait. The two
        // requests differ only in their transformations.
        Glide.with(this).load("https://cdn.pixabay.com/photo/2017/11/14/13/06/kitty-2948404_1280.jpg").apply(RequestOptions.circleCropTransform()).into(participantPhoto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.participantBackImg:
                onBackPressed();
                break;
        }
    }
}
