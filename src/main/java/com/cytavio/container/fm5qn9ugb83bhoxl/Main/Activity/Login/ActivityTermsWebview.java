/*
 * Shows a terms page in a WebView, using the URL passed in the "termsUrl" intent extra. A loading
 * dialog is shown when each page starts and dismissed when it finishes, and JavaScript is enabled
 * before the URL is loaded.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityTermsWebview extends AppCompatActivity {
    WebView termsWebView;
    LoadingDialog loadingDialog;

    String termsUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_webview);

        // getStringExtra returns null when the caller did not set "termsUrl".
        termsUrl = getIntent().getStringExtra("termsUrl");

        loadingDialog = new LoadingDialog(ActivityTermsWebview.this);
        loadingDialog.setTitle("Loading...");

        termsWebView = findViewById(R.id.termsWebView);
        WebChromeClient webChromeClient = new WebChromeClient();

        termsWebView.setWebChromeClient(webChromeClient);
        // These hooks fire for every page the view loads, including links followed inside it, so
        // the dialog reappears for each new page.
        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }
        });

        // JavaScript must be enabled before loadUrl so that it applies to the first page.
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.loadUrl(termsUrl);   // 인텐트로 받은 URL 을 연다.
    }
}
