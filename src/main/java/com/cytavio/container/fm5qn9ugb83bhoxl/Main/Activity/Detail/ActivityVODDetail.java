/*
 * Shows one video in a full-screen WebView, using the "videoURL" intent extra and turning the
 * screen to the side given by the "orientation" extra. onCreate sets the orientation first. If the
 * URL is null or empty it finishes at once. Otherwise it configures the WebView and loads one of
 * three things: a Vimeo player page by URL, a YouTube embed wrapped in a black HTML page, or, for
 * any other link, a placeholder image. A close view fades out two seconds after start and fades
 * back in on each touch of the video; tapping it is the only way out, since back does nothing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityVODDetail extends ActivityBase {

    /**
     * Set in onCreate and used again by onPause and onResume.
     */
    WebView videoWebView;
    /**
     * Assigned near the end of onCreate, after the touch listener that reads it is installed, so
     * it is already set when the first touch is dispatched.
     */
    View closeView;
    String orientation = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voddetail);
        activity_type = ACTIVITY_VOD;


        // Only "horizontal" gives landscape; every other value falls to portrait.
        orientation = getIntent().getStringExtra("orientation");


        switch (orientation){
            case "horizontal":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }

        String videoURL = getIntent().getStringExtra("videoURL");

        // An absent or empty URL closes the screen before any view is set up, so nothing below
        // runs.
        if(videoURL==null || "".equals(videoURL)){
            finish();
            return;
        }


        videoWebView = (WebView) findViewById(R.id.videoWebView);
        // Returning false lets the WebView itself load every link it navigates to, instead of
        // handing it to another app.
        videoWebView.setWebViewClient(new WebViewClient(){
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                return false;
            }
        });
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.getSettings().setAppCacheEnabled(true);
        videoWebView.getSettings().setDomStorageEnabled(true);
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // KitKat and later draw the WebView on a hardware layer; older versions use a software
        // layer with high render priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            videoWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            videoWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            videoWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        videoWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a finger-down while the close view is hidden starts the fade-in, so
                // repeated taps do not restart it.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(!closeView.isShown()) {
                        Animation animation = AnimationUtils.loadAnimation(ActivityVODDetail.this, R.anim.fade_in);
                        closeView.startAnimation(animation);

                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The view becomes visible only when the fade-in ends, and it then
                                // schedules its own fade-out two seconds later.
                                closeView.setVisibility(View.VISIBLE);
                                closeView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        disappearView(closeView);
                                    }
                                },2000);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
                // Returning false leaves the touch to the WebView, so the player still receives
                // taps.
                return false;
            }
        });

        // Checks run in order "vimeo", "youtube", "youtu.be"; a short link with no "youtube" in it
        // reaches the third branch.
        if(videoURL.contains("vimeo")){
            String[] vmSPL = videoURL.split("com/");
            String vmID = vmSPL[1];

            String videoHTML = "https://player.vimeo.com/video/"+ vmID + "?loop=1&title=0&byline=0";
            videoWebView.loadUrl(videoHTML);
        }
        else if(videoURL.contains("youtube")){

            String videoID = "";
            if(videoURL.contains("watch?v=")){
                String[] ytSPL = videoURL.split("watch\\?v=");
                videoID = ytSPL[1];

                if(videoID.contains("&")){
                    String[] videoIDSPL = videoID.split("&");
                    videoID = videoIDSPL[0];
                }
            }
            else if(videoURL.contains("youtu.be")){
                String[] ytSPL = videoURL.split("youtu.be/");
                videoID = ytSPL[1];
            }

            // The embed URL is HTML-escaped before it goes into the iframe src, so its "&"
            // separators stay attribute text.
            String videoHTML = "https://www.youtube.com/embed/"+ videoID + "?rel=0&modestbranding=0&autoplay=1";

            String html = "<iframe src=\""+TextUtils.htmlEncode(videoHTML)+"\"  frameborder=\"0\" style=\"width: 100%; height: 100%;\"" +
                    "webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";

            // The iframe is rendered as an inline document inside the black, margin-free page from
            // creHtmlBody, so it fills the view.
            videoWebView.loadData(creHtmlBody(html), "text/html", "utf-8");

        }
        else if(videoURL.contains("youtu.be")){
            // Same split as the youtu.be case above: the text after "youtu.be/" is the ID.
            String[] ytSPL = videoURL.split("youtu.be/");
            String videoID = ytSPL[1];
            String videoHTML = "https://www.youtube.com/embed/"+ videoID + "?rel=0&modestbranding=0&autoplay=1";

            String html = "<iframe src=\""+TextUtils.htmlEncode(videoHTML)+"\"  frameborder=\"0\" style=\"width: 100%; height: 100%;\"" +
                    "webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";

            videoWebView.loadData(creHtmlBody(html), "text/html", "utf-8");
        }

        else{
            // Links that match none of the hosts show the empty-video image and hide the WebView.
            findViewById(R.id.emptyVideoImgView).setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
        }


        closeView = findViewById(R.id.vovVideoCloseView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityVODDetail.this.finish();
            }
        });
        // The close view starts shown; this first fade-out runs two seconds after the screen
        // opens.
        closeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                disappearView(closeView);
            }
        },2000);
    }

    /**
     * The view is set GONE only when the fade-out ends, so isShown stays true during the fade and
     * a touch then starts no fade-in.
     */
    private void disappearView(final View view){
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.fade_out);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Wraps the fragment in a page whose body is black, full width and height, with no margin or
     * padding.
     */
    private String creHtmlBody(String html)
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<HTML>");
        buf.append("<HEAD>");
        buf.append("</HEAD>");
        buf.append("<BODY style=\"margin: 0; padding: 0; text-align: center; background-color: #000000; width: 100%; height: 100%\">");
        buf.append(html);
        buf.append("</BODY>");
        buf.append("</HTML>");
        return buf.toString();
    }

    /**
     * Back is swallowed; the close view is the only way to leave.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused directly and then again through a reflective call to its public
        // onPause; any exception there is printed and the pause continues.
        videoWebView.onPause();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(videoWebView, (Object[]) null);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause, resuming the WebView directly and then reflectively.
        videoWebView.onResume();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(videoWebView, (Object[]) null);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
