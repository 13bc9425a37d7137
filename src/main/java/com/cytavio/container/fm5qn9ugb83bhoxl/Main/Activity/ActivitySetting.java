/*
 * Shows a settings screen with a white status bar and three tappable rows: back returns to the
 * previous screen, and the other two open the help center and the withdraw screen.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Settings, opened from the profile page's settings icon: the help pages (with the open-source
 * notice) and withdrawing the account.
 */
public class ActivitySetting extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // From API 21 the status bar is white, and the light-status-bar flag draws dark icons so
        // they stay readable against it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        findViewById(R.id.backBtnImgView).setOnClickListener(this);
        findViewById(R.id.helpCenterRelative).setOnClickListener(this);
        findViewById(R.id.withdrawRelative).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtnImgView:
                // The back row behaves exactly like the system back button.
                onBackPressed();
                break;
            case R.id.helpCenterRelative:
                startActivity(new Intent(this, ActivityHelpCenter.class));
                break;
            case R.id.withdrawRelative:
                startActivity(new Intent(this, ActivityWithdraw.class));
                break;
        }
    }
}
