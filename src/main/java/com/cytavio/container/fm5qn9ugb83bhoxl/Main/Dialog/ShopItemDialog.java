/*
 * Fills itself from a PointShopResultModel given after construction and passes the buy tap to the
 * listener, leaving the purchase and the dismissal to it. setShopItemModel should be called before
 * show, since the views start empty. The listener field is read only at tap time, so the listener
 * may be set any time before the tap.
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
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopResultModel;

/**
 * A shop item's picture, name and price, with a button that asks to buy it. The listener decides
 * whether the dialog closes; the cancel button closes it.
 */
public class ShopItemDialog extends Dialog {

    private ImageView imageView;
    private TextView nameText, priceText;
    private ShopItemBuyConfirmListener listener;

    public interface ShopItemBuyConfirmListener {
        void buyConfirm();
    }

    public ShopItemDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shop_item);
        imageView = findViewById(R.id.shopItemDialogImg);
        nameText = findViewById(R.id.shopItemDialogNameTxtView);
        priceText = findViewById(R.id.shopItemDialogPriceTxtView);
        findViewById(R.id.shopItemDialogBuyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the buy button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.buyConfirm();
                }
            }
        });
        findViewById(R.id.shopItemDialogCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setShopItemModel(PointShopResultModel item) {
        nameText.setText(item.getName());
        // The price gets a P suffix, so a price of 300 shows as 300P.
        priceText.setText(item.getPrice() + "P");
        // A null or empty URL skips Glide and leaves whatever image the layout gives.
        if (item.getImageUrl() != null && !"".equals(item.getImageUrl())) {
            Glide.with(getContext()).load(item.getImageUrl()).into(imageView);
        }
    }

    public void setBuyConfirmListener(ShopItemBuyConfirmListener listener) {
        this.listener = listener;
    }
}
