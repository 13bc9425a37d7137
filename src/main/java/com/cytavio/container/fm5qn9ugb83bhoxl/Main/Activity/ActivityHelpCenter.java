/*
 * Help menu that opens each entry in another screen. The homepage, terms, privacy, marketing and
 * policy rows all start ActivitySubMenu with type "webcontent", a statusColor extra and the page
 * address under "webUrl". The open-source row starts ActivityOpenSource, and the back arrow leaves
 * through onBackPressed.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityHelpCenter extends AppCompatActivity implements View.OnClickListener {
    // 앱창 좌측 상단 돌아가기 버튼
    ImageView backButton;
    // 회사 홈페이지, 이용약관, 개인정보, 마케팅, 정책 레이아웃
    RelativeLayout companyHomepageLayout, termsLayout, privacyLayout, marketingLayout, policyLayout;
    // 오픈소스 라이센스 레이아웃
    RelativeLayout openSourceLayout;
    // 회사 홈페이지 url
    String websiteUrl = "https://www.homepage.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        // 기기 OS 버전에 따라 상태바 설정
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 앱창 상단 상태바 배경색 직접 지정 가능
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            // 앱창 상단 상태바 영역 내 텍스트 색상 변경 가능
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 앱창 좌측 상단 버튼 설정
        backButton = findViewById(R.id.backBtnImgView);
        // SRC_IN keeps the icon's shape and replaces its color with the app's black.
        backButton.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);
        backButton.setOnClickListener(this);

        // 회사 홈페이지, 이용약관, 개인정보, 마케팅, 정책, 오픈소스 레이아웃 설정
        companyHomepageLayout = findViewById(R.id.companyHomepageRelative);
        // Every row shares this activity as its listener, so each view registered here needs a
        // matching case in onClick, or its taps are ignored.
        companyHomepageLayout.setOnClickListener(this);
        termsLayout = findViewById(R.id.termsRelative);
        termsLayout.setOnClickListener(this);
        privacyLayout = findViewById(R.id.privacyRelative);
        privacyLayout.setOnClickListener(this);
        marketingLayout = findViewById(R.id.marketingRelative);
        marketingLayout.setOnClickListener(this);
        policyLayout = findViewById(R.id.policyRelative);
        policyLayout.setOnClickListener(this);
        openSourceLayout = findViewById(R.id.openSourceRelative);
        openSourceLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; each case starts exactly one screen or goes
        // back.
        switch (v.getId()){
            // 회사 홈페이지 버튼 클릭
            case R.id.companyHomepageRelative:
                // Only the homepage row uses the websiteUrl field; the other web rows read their
                // addresses from string resources.
                Intent homepage = new Intent(this, ActivitySubMenu.class);
                // These three extras are the only data passed on, and every web row uses the same
                // key names, so renaming a key means changing all five rows.
                homepage.putExtra("type", "webcontent");
                homepage.putExtra("statusColor", "");
                homepage.putExtra("webUrl", websiteUrl);
                startActivity(homepage);
                break;
            // 이용약관 버튼 클릭
            case R.id.termsRelative:
                Intent terms = new Intent(this, ActivitySubMenu.class);
                terms.putExtra("type", "webcontent");
                terms.putExtra("statusColor", "");
                terms.putExtra("webUrl", getString(R.string.terms_url));
                startActivity(terms);
                break;
            // 개인정보 버튼 클릭
            case R.id.privacyRelative:
                Intent privacy = new Intent(this, ActivitySubMenu.class);
                privacy.putExtra("type", "webcontent");
                privacy.putExtra("statusColor", "");
                privacy.putExtra("webUrl", getString(R.string.third_party_policy_url));
                startActivity(privacy);
                break;
            // 마케팅 버튼 클릭
            case R.id.marketingRelative:
                Intent marketing = new Intent(this, ActivitySubMenu.class);
                marketing.putExtra("type", "webcontent");
                marketing.putExtra("statusColor", "");
                marketing.putExtra("webUrl", getString(R.string.marketing_url));
                startActivity(marketing);
                break;
            // 정책 버튼 클릭
            case R.id.policyRelative:
                Intent policy = new Intent(this, ActivitySubMenu.class);
                policy.putExtra("type", "webcontent");
                policy.putExtra("statusColor", "");
                policy.putExtra("webUrl", getString(R.string.policy_url));
                startActivity(policy);
                break;
            // 오픈 소스 라이센스 버튼 클릭
            case R.id.openSourceRelative:
                // Started without extras, unlike the web rows.
                Intent openSource = new Intent(this, ActivityOpenSource.class);
                startActivity(openSource);
                break;
            // 왼쪽 상단 되돌아가기 버튼
            case R.id.backBtnImgView:
                // Same exit as the system back key.
                onBackPressed();
                break;
        }
    }
}
