/*
 * Builds one fragment chosen by the "type" extra and shows it under a title bar taken from
 * "title". The status bar takes the "statusColor" extra when one is given. Every other content
 * extra is copied into the fragment's arguments under the names the fragments read.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentFactory;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * One menu's content on its own screen, opened from a folder's item (DeepSubMenuAdapter) or from
 * the help center. The "type" extra picks the fragment, as in ActivityMain; the other extras
 * become its arguments ("body" is the fragments' "bodyText", and the type is the web page's
 * "webType"). Live VOV screens come over it as over the main screen.
 */
public class ActivitySubMenu extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        activity_type = ACTIVITY_POPUP;

        String statusColor = getIntent().getStringExtra("statusColor");
        // A null or empty colour means none was given, so the theme's status bar stays and
        // parseColor never sees an empty value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusColor != null && !"".equals(statusColor)) {
            getWindow().setStatusBarColor(Color.parseColor(statusColor));
        }
        ((TextView) findViewById(R.id.subMenuTitleTxt)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.subMenuBackImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On recreation, for example after rotation, the fragment manager restores the existing
        // fragment, so building another one here would stack a second copy.
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra("type");
            Bundle args = new Bundle();
            // The same type string both picks the fragment and reaches it as "webType". The "body"
            // extra is renamed "bodyText" here.
            args.putString("webType", type);
            args.putString("sessionId", getIntent().getStringExtra("sessionId"));
            args.putString("title", getIntent().getStringExtra("title"));
            args.putString("bodyText", getIntent().getStringExtra("body"));
            args.putString("text", getIntent().getStringExtra("text"));
            args.putString("webUrl", getIntent().getStringExtra("webUrl"));
            // An extra that is missing becomes a null argument, and each fragment reads only the
            // arguments it uses.
            args.putParcelableArrayList("imageUrlList", getIntent().getParcelableArrayListExtra("imageUrlList"));
            Fragment fragment = new FragmentFactory().getFragment(type);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.subMenuContainer, fragment).commit();
        }
    }
}
