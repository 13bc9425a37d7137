/*
 * Streams the "videoURL" extra in a VideoView as a VOV screen. It starts at once and turns the
 * screen to landscape when the intent asks for it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Plays the "videoURL" the control server sent, in landscape when "orientation" is "horizontal".
 */
public class ActivityVovVideoView extends ActivityBase {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_video_view);
        activity_type = ACTIVITY_VOV;
        // ActivityBase has just locked portrait.
        if("horizontal".equals(getIntent().getStringExtra("orientation"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoView = (VideoView) findViewById(R.id.vovVideoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoURL")));
        // Calling start() right after setVideoURI is allowed, because VideoView begins playing
        // once the stream is prepared.
        videoView.start();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
