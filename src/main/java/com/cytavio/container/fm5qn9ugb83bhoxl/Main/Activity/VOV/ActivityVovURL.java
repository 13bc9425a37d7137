/*
 * Loads the "url" extra full-screen in a WebView with JavaScript turned on, as a VOV screen.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Full-screen page of the "url" the control server sent.
 */
public class ActivityVovURL extends ActivityBase {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_url);
        activity_type = ACTIVITY_VOV;
        webView = (WebView) findViewById(R.id.vovUrlWebView);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
