/*
 * Renders point-shop items as cards with a rounded-top image, name, price and stock, and drives
 * purchases through a confirmation dialog. Only the image load at the last position reports
 * "Success" or "Fail" to ImageLoadCompleteListener. In-stock rows tint the buy button with the
 * stored key color and open ShopItemDialog. Confirming calls BuyItemListener with the item id only
 * when a user event token is stored, and otherwise shows a login toast. Rows with no stock drop
 * the click listener and show an overlay sized to the product layout.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ShopItemDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.BuyItemListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PointShopAdapter extends RecyclerView.Adapter<PointShopAdapter.PointShopHolder> {
    Context context;
    ArrayList<PointShopResultModel> items;
    /**
     * Replaced on every bind. The confirm callbacks read this field when they run, not when they
     * were created.
     */
    SharedPreferenceUtil prefs;
    /**
     * Called only from the listener attached to the last position's image request.
     */
    ImageLoadCompleteListener imageLoadListener;
    BuyItemListener buyItemListener;

    public PointShopAdapter(Context context,
                            ArrayList<PointShopResultModel> items,
                            ImageLoadCompleteListener imageLoadListener,
                            BuyItemListener buyItemListener){
        this.context = context;
        this.items = items;
        this.imageLoadListener = imageLoadListener;
        this.buyItemListener = buyItemListener;
    }

    @NonNull
    @Override
    public PointShopAdapter.PointShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pointshop, parent, false);

        return new PointShopAdapter.PointShopHolder(view);
    }

    /**
     * Delegates to the default, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final PointShopAdapter.PointShopHolder holder, final int position) {
        final PointShopResultModel item = items.get(position);

        // A new dialog is made per bind and captured by that binding's click listener, so a tap
        // shows the dialog created for the row as last bound.
        final ShopItemDialog dialog = new ShopItemDialog(context);
        prefs = new SharedPreferenceUtil(context);

        int imgWH = (int) EtcUtil.convertDpToPixel(130.0F, context);

        // An empty URL starts no load, so the ImageView keeps whatever the holder showed before.
        if(!"".equals(item.getImageUrl())){
            // With a single item this is position 0, so that row's load is the one reported.
            if(position == items.size() - 1){
                // Report the load result of the last item's image
                RequestBuilder<Drawable> thumbnailRequest =
                        Glide.with(context).load(item.getImageUrl()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imageLoadListener.loadComplete("Fail");
                                // Returning false lets Glide go on to show the error or
                                // placeholder handling on the target as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageLoadListener.loadComplete("Success");
                                // Returning false lets Glide set the drawable on the ImageView
                                // itself.
                                return false;
                            }
                        });

                RequestOptions.placeholderOf(R.drawable.cytavio_logo_in_version_page);
                RequestOptions requestOptions = RequestOptions.overrideOf(imgWH, imgWH).centerCrop();

                // Radius 14 and margin 0, rounding only the top corners of the card image.
                thumbnailRequest
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(14, 0, RoundedCornersTransformation.CornerType.TOP)))
                        .into(holder.image);
            } else {
                RequestBuilder<Drawable> thumbnailRequest =
                        Glide.with(context).load(item.getImageUrl());

                RequestOptions.placeholderOf(R.drawable.cytavio_logo_in_version_page);
                RequestOptions requestOptions = RequestOptions.overrideOf(imgWH, imgWH).centerCrop();

                thumbnailRequest
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(14, 0, RoundedCornersTransformation.CornerType.TOP)))
                        .into(holder.image);
            }
        }

        holder.name.setText(item.getName()+"");
        // A price of 500 shows as "500P".
        holder.price.setText(item.getPrice()+"P");

        // The localized stock label, then " : ", then the count, for example "<label> : 3".
        holder.stock.setText(context.getString(R.string.stock)+" : "+item.getStock());

        // A stock of zero or below takes the sold-out branch.
        if(item.getStock() > 0){
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. SRC_IN
            // recolors the background while keeping its shape.
            holder.buyButton.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
            holder.buyButton.setText(context.getString(R.string.shop_buy_txt));

            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item and confirm listener are set on each tap, replacing what an earlier
                    // tap set.
                    dialog.setShopItemModel(item);
                    dialog.setBuyConfirmListener(new ShopItemDialog.ShopItemBuyConfirmListener() {
                        @Override
                        public void buyConfirm() {
                            // An empty token means no logged-in user. The dialog stays open and
                            // only a toast is shown.
                            if(!"".equals(prefs.getUserEventToken())){
                                buyItemListener.buyItem(item.get_id());
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, R.string.required_login, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    dialog.show();
                }
            });

            holder.buyButton.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
            // Hides an overlay that a recycled holder may still show from a sold-out row.
            holder.blurImage.setVisibility(View.GONE);
        } else {
            // Clears a listener left by an in-stock binding so a sold-out row cannot open the
            // dialog.
            holder.buyButton.setOnClickListener(null);

            holder.buyButton.setText(context.getString(R.string.shop_no_stock_txt));
            holder.buyButton.setBackground(context.getResources().getDrawable(R.drawable.shop_item_buy_button_nostock));

            // Passing 0 for both specs measures unspecified, giving the layout's wanted height
            // before it is laid out, so the overlay can match it.
            holder.productLayout.measure(0, 0);

            FrameLayout.LayoutParams param= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            param.height = holder.productLayout.getMeasuredHeight() - 10;
            param.gravity = Gravity.CENTER_HORIZONTAL;
            param.leftMargin = 8;
            param.rightMargin = 8;
            // This is the height that takes effect; a measured height of 300 gives 302 pixels. The
            // 8-pixel side margins are raw pixels, not dp.
            param.height = holder.productLayout.getMeasuredHeight() + 2;

            holder.blurImage.setLayoutParams(param);
            holder.blurImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PointShopHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, price, stock, buyButton;
        ImageView blurImage;

        LinearLayout productLayout;

        public PointShopHolder(View itemView) {
            super(itemView);

            productLayout = itemView.findViewById(R.id.productLinearLayout);
            image = itemView.findViewById(R.id.shopItemImg);
            name = itemView.findViewById(R.id.shopItemNameTxtView);
            price = itemView.findViewById(R.id.shopItemPointTxtView);
            stock = itemView.findViewById(R.id.shopItemStockTxtView);
            buyButton = itemView.findViewById(R.id.buyTxtView);
            blurImage = itemView.findViewById(R.id.productBlurImgView);
        }
    }

    /**
     * Receives "Success" or "Fail" for the last position's image.
     */
    public interface ImageLoadCompleteListener {
        void loadComplete(String result);
    }

}
