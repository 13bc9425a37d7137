/*
 * Configured after construction through setters for the image, its tint, the message and the
 * confirm button's text and colours. Both click handlers read their listener field at tap time, so
 * listeners may be set or replaced while the dialog is showing. Once a listener is set, closing
 * the dialog is up to it, because the dialog no longer dismisses itself for that button.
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
 * A message with an image, a cancel button and a confirm button. Each button calls its listener;
 * a button without a listener closes the dialog.
 */
public class TwoBtnDialog extends Dialog {

    private ImageView imageView;
    private TextView textView;
    private TextView confirmBtn;
    private OnConfirmListener onConfirmListener;
    /**
     * This is the nested OnCancelListener interface. The setter below is therefore an overload:
     * passing a DialogInterface.OnCancelListener reaches Dialog's own method and not this button.
     */
    private OnCancelListener onCancelListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public TwoBtnDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_btn);
        imageView = findViewById(R.id.confirmDialogImg);
        textView = findViewById(R.id.confirmDialogTxtView);
        confirmBtn = findViewById(R.id.confirmBtnTxtView);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.cancelBtnTxtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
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
        // SRC_IN keeps the image's alpha shape and replaces its colours with the given one, so the
        // drawable shows as a single-colour silhouette.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setConfirmDialogText(String text) {
        textView.setText(text);
    }

    public void setConfirmBtnText(String text) {
        confirmBtn.setText(text);
    }

    public void setConfirmBtnColor(int color) {
        // Replaces the button's background with a flat colour, dropping any background drawable
        // the layout set.
        confirmBtn.setBackgroundColor(color);
    }

    public void setConfirmBtnTextColor(int color) {
        confirmBtn.setTextColor(color);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }
}
