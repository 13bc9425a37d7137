/*
 * A titleless dialog built from dialog_coupon. The title, description and picture are filled
 * through setters, and the use button only calls the listener. Without a listener the button does
 * nothing, and the dialog closes by back press or an outside touch, as a Dialog does by default.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * A coupon's title, description and picture, with a button that uses it. The listener decides
 * whether the dialog closes.
 */
public class CouponDialog extends Dialog {

    private ImageView imageView;
    private TextView titleText, descText;
    private CouponButtonClickListener listener;

    public interface CouponButtonClickListener {
        void onCouponClick();
    }

    public CouponDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coupon);
        imageView = findViewById(R.id.couponDialogImg);
        titleText = findViewById(R.id.couponDialogTitleTxtView);
        descText = findViewById(R.id.couponDialogDescTxtView);
        findViewById(R.id.couponDialogUseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponClick();
                }
            }
        });
    }

    /**
     * Overrides Dialog.setTitle so the title goes into the layout's own title view instead of the
     * window title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }

    public void setImageUrl(String imageUrl) {
        // A null or empty URL skips loading and leaves the image view as it was inflated.
        if (imageUrl != null && !"".equals(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).into(imageView);
        }
    }

    public void setCouponButtonClickListener(CouponButtonClickListener listener) {
        this.listener = listener;
    }
}
