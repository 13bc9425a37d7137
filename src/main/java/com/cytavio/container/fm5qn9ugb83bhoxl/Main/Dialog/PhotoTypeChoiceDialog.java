/*
 * Shows two tappable text views and turns a tap into a string for whatever listener was set.
 * Without a listener a tap does nothing and the dialog stays open.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Asks where a photo comes from and reports "camera" or "gallery". The caller closes the dialog.
 */
public class PhotoTypeChoiceDialog extends Dialog implements View.OnClickListener {

    private SetTypeClickListener listener;

    public interface SetTypeClickListener {
        void clickType(String type);
    }

    public PhotoTypeChoiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_type_choice);
        findViewById(R.id.photoTypeCameraTxtView).setOnClickListener(this);
        findViewById(R.id.photoTypeGalleryTxtView).setOnClickListener(this);
    }

    public void setSetTypeClickListener(SetTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is the click handler for both views, so the view id picks the string: any id
        // other than the camera view reports gallery.
        if (listener != null) {
            listener.clickType(view.getId() == R.id.photoTypeCameraTxtView ? "camera" : "gallery");
        }
    }
}
