/*
 * Keeps references to its text, frame and image views so the owner can fill them through setters
 * after construction, in any order. The close button only calls cancelJelly on the listener and
 * never dismisses the dialog itself, so the listener has to close it. Without a listener the close
 * tap does nothing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * The jelly popup: a title, a subtitle, the inner view its owner fills (satisfaction buttons or a
 * board card), a thank-you image over it, and a close button that cancels the jelly.
 */
public class SuggestDialog extends Dialog {

    public interface SendJellyPointListener {
        void cancelJelly();
    }

    private SendJellyPointListener sendJellyPointListener;
    private TextView titleView;
    private TextView subTitleView;
    private FrameLayout innerFrame;
    private ImageView jellyMessageView;

    public SuggestDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_suggest);
        titleView = findViewById(R.id.suggestTitleTxtView);
        subTitleView = findViewById(R.id.suggestSubTitleTxtView);
        innerFrame = findViewById(R.id.suggestInnerFrame);
        jellyMessageView = findViewById(R.id.suggestJellyMsgImgView);
        findViewById(R.id.suggestCloseImgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sendJellyPointListener != null) {
                    sendJellyPointListener.cancelJelly();
                }
            }
        });
    }

    public void setSendJellyPointListener(SendJellyPointListener listener) {
        sendJellyPointListener = listener;
    }

    public void setInnerView(View view) {
        // Clearing first keeps a single inner view, so calling this again replaces the previous
        // view rather than stacking a second one.
        innerFrame.removeAllViews();
        innerFrame.addView(view);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void setDialogSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    /**
     * Sets the image only; whether it shows is controlled separately by setJellyMsgVisibility.
     */
    public void setJellyMessage(int drawableRes) {
        jellyMessageView.setImageResource(drawableRes);
    }

    public void setJellyMsgVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden image takes no space in the layout.
        jellyMessageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
