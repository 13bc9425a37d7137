/*
 * Shows the activity_open_source layout as its own screen, with nothing done beyond inflating that
 * layout in onCreate.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityOpenSource extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);
    }
}
