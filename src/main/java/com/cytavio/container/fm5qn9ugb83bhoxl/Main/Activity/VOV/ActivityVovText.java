/*
 * Shows the "text" extra across the whole screen as a VOV screen. A missing extra leaves the view
 * empty.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.os.Bundle;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Full-screen "text" the control server sent.
 */
public class ActivityVovText extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vov_text);
        activity_type = ACTIVITY_VOV;
        ((TextView) findViewById(R.id.vovTextView)).setText(getIntent().getStringExtra("text"));
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
