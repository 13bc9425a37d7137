/*
 * Loads the address passed in the webUrl extra into an in-app WebView with JavaScript enabled, and
 * swallows the back key so the page stays up.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

//Webview 시에 액티비티
public class ActivityVovWebView extends ActivityBase {

    String webUrl = "";
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_web_view);
        activity_type = ACTIVITY_VOV;


        webUrl = getIntent().getStringExtra("webUrl");

        if(!webUrl.contains("http")) {
            webUrl = "https://" + webUrl;
        }

        webView = (WebView) findViewById(R.id.vovWebView);
        // A plain WebViewClient keeps tapped links loading inside this WebView instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webUrl);




    }

    @Override
    public void onBackPressed() {

    }
}
