/*
 * Loads the web page named in the fragment arguments into a WebView, under a header styled from
 * SharedPreferenceUtil values. When webType is "webcontenttoken", in any letter case, onCreateView
 * first appends the event token to the URL as a token query parameter. Page loads are logged
 * through withoutQuery, so only the part before the query appears.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

public class FragmentWebView extends Fragment {

    Context context;
    WebView webView;
    ImageView headerImage, logoImage;
    ConstraintLayout headerLayout;
    TextView titleText, descText;
    String webUrl="", title="", bodyText="";

    SharedPreferenceUtil prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        prefs = new SharedPreferenceUtil(getActivity());

        title = getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");

        headerLayout = view.findViewById(R.id.webViewHeaderRelative);
        headerImage = view.findViewById(R.id.imageWebViewHeader);
        logoImage = view.findViewById(R.id.headerLogoImage);
        descText = view.findViewById(R.id.headerDescTxtView);
        titleText = view.findViewById(R.id.headerTitleExpandTxtView);

        // Color.parseColor throws for a string it cannot parse, so the stored background color
        // must be a parseable color string.
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));

        if(!"".equals(prefs.getHeaderImg())){
            Glide.with(this)
                    .load(prefs.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);

            // FIT_XY stretches the header image to the view's bounds, ignoring its aspect ratio.
            // It is set only when an image URL exists.
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if(!"".equals(prefs.getLogoImg())){
            Glide.with(context)
                    .load(prefs.getLogoImg())
                    .into(logoImage);
        }

        titleText.setText(title);
        descText.setText(bodyText);

        // An empty stored header text color keeps the layout's text colors.
        if(!"".equals(prefs.getHeaderTextColor())){
            descText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        webUrl = getArguments().getString("webUrl");

        // Only a non-null, non-empty webType is examined. It is lowercased before the comparison,
        // so "WebContentToken" also matches.
        if(getArguments().getString("webType")!= null && !"".equals(getArguments().getString("webType")) && getArguments().getString("webType").length()>0){
            if("webcontenttoken".equals(getArguments().getString("webType").toLowerCase())){
                StringBuilder sb = new StringBuilder();
                sb.append(webUrl);

                // The separator depends on whether a query already exists. For example, "page"
                // becomes "page?token=T" and "page?a=1" becomes "page?a=1&token=T".
                if(webUrl.contains("?")){
                    sb.append("&");
                    sb.append("token=");

                } else{
                    sb.append("?");
                    sb.append("token=");
                }

                // The user event token wins unless it is empty; the general event token is the
                // fallback.
                if(!"".equals(prefs.getUserEventToken())){
                    sb.append(prefs.getUserEventToken());

                } else {
                    sb.append(prefs.getEventToken());
                }

                webUrl = sb.toString();
            }
        }

        // Appending "" turns a null result into the text "null" for Log.e.
        Log.e("webUrl", withoutQuery(webUrl)+"");
        webView = view.findViewById(R.id.fragmentWebView);

        webView.setWebChromeClient(new WebChromeClient());

        // Overridden only to log page start and finish. With a WebViewClient set, links are
        // followed inside this WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("loadUrl", withoutQuery(url)+"");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("FinishUrl", withoutQuery(url)+"");
            }
        });

        // JavaScript and DOM storage are enabled so pages that rely on scripts and local storage
        // work. Wide viewport makes the WebView honour the page's viewport meta tag.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl( webUrl );
        return view;
    }

    // Strips the query so the token never reaches the log
    private static String withoutQuery(String url) {
        // A null URL stays null. Otherwise everything from the first '?' is cut off, so
        // "page?token=T" is logged as "page".
        if (url == null) {
            return null;
        }
        int queryStart = url.indexOf('?');
        return queryStart >= 0 ? url.substring(0, queryStart) : url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so that onCreateView, which runs later, can pass it to Glide for the logo.
        this.context = context;
    }

    @Override
    public void onResume() {
        if(context == null) {
            // Falls back to the host context when the field is null.
            context = getContext();
        }

        super.onResume();
    }
}
