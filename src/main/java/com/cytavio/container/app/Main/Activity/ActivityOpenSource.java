package com.cytavio.container.app.Main.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytavio.container.app.R;

/**
 * Shows the static open-source notice layout and has no other logic.
 */
public class ActivityOpenSource extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);
    }
}
