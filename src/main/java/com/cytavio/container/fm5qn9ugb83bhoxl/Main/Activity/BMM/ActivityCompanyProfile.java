/*
 * Shows a company profile screen with a black back icon, a tappable company name row and an apply
 * button. Tapping the name opens ActivityCompanySearch. Apply ends the screen with RESULT_OK,
 * which reaches the caller when it started this activity for a result, as ActivityMyBMMProfile
 * does under its request code.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityCompanyProfile extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    LinearLayout companyNameLayout;
    TextView applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_profile);

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setColorFilter(Color.BLACK);
        backButton.setOnClickListener(this);

        companyNameLayout = (LinearLayout) findViewById(R.id.companyNameLinear);
        companyNameLayout.setOnClickListener(this);

        applyButton = findViewById(R.id.profileApplyTxtView);
        applyButton.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnImgView :
                this.onBackPressed();
                break;
            case R.id.companyNameLinear :
                startActivity(new Intent(this, ActivityCompanySearch.class));
                break;
            // setResult has to come before finish, because the result is delivered to the caller
            // when the activity finishes.
            case R.id.profileApplyTxtView :
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

}
