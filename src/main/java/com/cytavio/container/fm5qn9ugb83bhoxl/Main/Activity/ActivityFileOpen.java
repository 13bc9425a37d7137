/*
 * Shows a file whose address arrives in the "fileUrl" intent extra, inside a WebView with
 * JavaScript enabled. Addresses containing ".pdf" are wrapped in the Google Docs viewer URL; all
 * others load directly. The download area hands the same address to another app through an
 * ACTION_VIEW intent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityFileOpen extends ActivityBase implements View.OnClickListener {
    // 파일 뷰용 웹뷰
    WebView webView;
    // 문서 주소 링크
    String fileUrl;
    // 앱창 상단바 버튼
    ImageView backButton, downloadIcon;
    // 파일 다운로드 레이아웃
    RelativeLayout downloadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_open);

        // 파일 주소 변수 값 가져오기
        fileUrl = getIntent().getStringExtra("fileUrl");

        // 앱창 상단바 버튼 설정
        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 파일 다운로드 버튼 설정
        downloadLayout = findViewById(R.id.fileDownloadRelative);
        downloadLayout.setOnClickListener(this);
        downloadIcon = findViewById(R.id.fileDownImgView);
        downloadIcon.setColorFilter(Color.BLACK);

        // 웹뷰 설정
        webView = findViewById(R.id.fileOpenWebView);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // 웹뷰 파일 링크로 웹뷰 만들기 (PDF는 구글 문서 뷰어로 표시)
        if(fileUrl.contains(".pdf")){
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + fileUrl);
        }else{
            webView.loadUrl(fileUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.fileDownloadRelative:
                // ACTION_VIEW lets the system choose an installed app that can handle the address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
                startActivity(intent);
                break;
        }
    }
}
