/*
 * A titleless dialog built from dialog_confirm. Its image, image tint, button color and text are
 * set through the setters after construction, and the button's behavior depends on whether a
 * listener has been set.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * A message with an image and one button. The button calls the listener, which decides whether
 * the dialog closes; without a listener the button closes it.
 */
public class ConfirmDialog extends Dialog {

    private ImageView imageView;
    private TextView textView;
    private TextView confirmBtn;
    private ConFirmDialogListener listener;

    public interface ConFirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        imageView = findViewById(R.id.confirmDialogImg);
        textView = findViewById(R.id.confirmDialogTxtView);
        confirmBtn = findViewById(R.id.confirmBtnTxtView);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener replaces the default close, so it must call dismiss itself, as the
                // one in ScheduleAdapter does.
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setConfirmDialogImg(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    public void setConfirmDialogImgColor(int color) {
        // SRC_IN keeps the image's shape and alpha and paints it in the single color given, e.g. a
        // check icon becomes a solid check in that color.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setBtnBackgroundColor(int color) {
        // Replaces the button's background with a plain color.
        confirmBtn.setBackgroundColor(color);
    }

    public void setConfirmDialogText(String text) {
        textView.setText(text);
    }

    public void setConFirmDialogListener(ConFirmDialogListener listener) {
        this.listener = listener;
    }
}
