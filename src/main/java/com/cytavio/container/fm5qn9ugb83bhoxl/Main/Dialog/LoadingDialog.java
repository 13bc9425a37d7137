/*
 * Builds a title-less window from the loading layout in its constructor and keeps its text view,
 * so setTitle can write into it at any point after construction.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * A spinner with one line of text. setTitle (also the resource-id form, which Dialog routes
 * through setTitle(CharSequence)) sets that text, so callers can show upload progress in it.
 */
public class LoadingDialog extends Dialog {

    private TextView titleView;

    public LoadingDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        titleView = findViewById(R.id.loadingTitleTxtView);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
