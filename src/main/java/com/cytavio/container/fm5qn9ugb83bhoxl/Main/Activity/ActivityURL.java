/*
 * Shows a web address in a WebView on a popup-style screen, with a back button and a link that
 * opens the same address in an outside browser. The address comes from the "url" extra or, when
 * that is missing or empty, from the intent's data string, whose scheme part is rewritten to http
 * or https by matching three string resources. When neither source gives a non-empty address,
 * nothing loads and the other-browser link stays without a handler.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityURL extends ActivityBase {
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_url);

        activity_type = ACTIVITY_POPUP;

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setColorFilter(Color.BLACK);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        if (url == null || "".equals(url)) {
            url = getIntent().getDataString();
            if (url != null && !"".equals(url)) {
                String https_str = getResources().getString(R.string.https_parse_str);
                String http_str = getResources().getString(R.string.http_parse_str);
                String www_str = getResources().getString(R.string.www_parse_str);
                if (url.contains(https_str)) {
                    url = url.replace(https_str, "https");
                } else if (url.contains(http_str)) {
                    url = url.replace(http_str, "http");
                } else if (url.contains(www_str)) {
                    url = url.replace(www_str, "http");
                }
            }
        }
        if (url !=null && !"".equals(url)) {
            if (url.startsWith("www://")) {
                url.replace("www://", "");
            }
            WebView webView = findViewById(R.id.urlWebView);
            // JavaScript and DOM storage are turned on so pages that need them work inside the
            // view.
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebChromeClient());
            // Both overrides only call super. Setting any WebViewClient keeps link navigation
            // inside this WebView instead of handing it to a browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            webView.loadUrl(url);
            // url is reassigned above, so it isn't effectively final; this copy lets the listener
            // capture it.
            final String finalUrl = url;
            findViewById(R.id.urlOtherBrowserTxtView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW lets the system choose which installed app opens the address.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(finalUrl));
                    startActivity(intent);
                }
            });
        }
    }


}
