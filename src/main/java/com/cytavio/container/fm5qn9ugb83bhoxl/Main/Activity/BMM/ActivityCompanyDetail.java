/*
 * Shows a company detail screen. The text already in the info view is rewritten as clickable
 * styled text, and two vertical lists are filled by CompanyProfileAdapter and
 * CompanyChargePersonAdapter. The apply button is tinted from stored theme colours. All views are
 * bound in onCreate. onClick sends the back icon to the normal back action and the apply button to
 * ActivityMeetingSchedule.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.CompanyChargePersonAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.CompanyProfileAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.StringUtil;

public class ActivityCompanyDetail extends AppCompatActivity implements View.OnClickListener {

    /**
     * Theme colour store read once in onCreate; each stored colour is a string that is handed to
     * Color.parseColor.
     */
    SharedPreferenceUtil prefs;

    ImageView backButton;
    ImageView logoImage;
    TextView infoText;
    RecyclerView infoRecycler;
    RecyclerView chargePersonRecycler;
    TextView applyButton;

    CompanyProfileAdapter profileAdapter;
    CompanyChargePersonAdapter chargePersonAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);

        prefs = new SharedPreferenceUtil(this);

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);

        logoImage = findViewById(R.id.companyLogoImg);

        infoText = (TextView) findViewById(R.id.companyInfoTxtView);

        // The source is whatever text the layout put in the view. It goes through StringUtil's
        // link and line-feed conversions in that order, then spannedText turns the result into
        // styled text that replaces the original.
        String html = StringUtil.changeUrlTextToHyperlink(this, infoText.getText().toString());
        html = StringUtil.replaceLineFeedWithHtml(html);
        infoText.setText(StringUtil.spannedText(html));
        infoText.setClickable(true);
        // Without LinkMovementMethod the link spans would be drawn but taps on them would do
        // nothing; setClickable lets the view take those touches.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
        infoText.setLinkTextColor(Color.BLUE);

        infoRecycler = (RecyclerView) findViewById(R.id.companyInfoRecyclerView);
        infoRecycler.setLayoutManager(new LinearLayoutManager(this));
        profileAdapter = new CompanyProfileAdapter(this);
        infoRecycler.setAdapter(profileAdapter);

        chargePersonRecycler = (RecyclerView) findViewById(R.id.chargePersonRecyclerView);
        chargePersonRecycler.setLayoutManager(new LinearLayoutManager(this));
        chargePersonAdapter = new CompanyChargePersonAdapter(this);
        chargePersonRecycler.setAdapter(chargePersonAdapter);

        applyButton = findViewById(R.id.applyBtnTxtView);
        applyButton.setOnClickListener(this);

        // An empty stored colour means no override, so the layout's own style stays and parseColor
        // is never reached. A non-empty value must be in a format Color.parseColor accepts, or it
        // throws. SRC_IN keeps the background drawable's shape and replaces its colour with the
        // key colour.
        if(!"".equals(prefs.getKeyColor()))
            applyButton.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        if(!"".equals(prefs.getBgTextColor()))
            applyButton.setTextColor(Color.parseColor(prefs.getBgTextColor()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going through onBackPressed makes the icon behave exactly like the system back key.
            case R.id.backBtnImgView :
                this.onBackPressed();
                break;
            case R.id.applyBtnTxtView :
                startActivity(new Intent(this, ActivityMeetingSchedule.class));
                break;
        }
    }

}
