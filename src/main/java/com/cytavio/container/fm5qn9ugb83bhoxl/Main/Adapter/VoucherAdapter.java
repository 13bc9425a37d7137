/*
 * Binds vouchers to item_pointshop rows, with the buy button's look and behaviour chosen by
 * isUsed(). An unused voucher gets a button tinted with the stored key color; tapping it opens a
 * TwoBtnDialog, and confirming passes the voucher id to VoucherUseListener.doUseVoucher and
 * dismisses the dialog. A used voucher gets the no-stock background, the unavailable text and a
 * click listener that does nothing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VoucherResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherHolder>{

    Context context;
    ArrayList<VoucherResultModel> vouchers;
    SharedPreferenceUtil prefs;

    VoucherUseListener useListener;

    public VoucherAdapter(Context context, ArrayList<VoucherResultModel> vouchers, VoucherUseListener useListener, SharedPreferenceUtil prefs){
        this.context = context;
        this.vouchers = vouchers;
        this.useListener = useListener;
        this.prefs = prefs;
    }

    /**
     * Swaps only the list reference; the caller must notify the adapter afterwards so RecyclerView
     * re-reads counts and rows.
     */
    public void setListData(ArrayList<VoucherResultModel> vouchers){
        this.vouchers = vouchers;
    }

    @NonNull
    @Override
    public VoucherHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pointshop,viewGroup,false);
        return new VoucherHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherHolder holder, int position) {
        final VoucherResultModel voucher = vouchers.get(position);

        // A fresh dialog per bind is captured by this row's listeners, so each row confirms its
        // own voucher id.
        final TwoBtnDialog dialog = new TwoBtnDialog(context);

        holder.name.setText(voucher.getName());
        prefs = new SharedPreferenceUtil(context);
        if(voucher.isUsed()){
            holder.buyButton.setBackground(context.getResources().getDrawable(R.drawable.shop_item_buy_button_nostock));
            holder.buyButton.setText(context.getString(R.string.coupon_selector_unavailable_txt));
        }else{
            holder.buyButton.setBackground(context.getResources().getDrawable(R.drawable.show_item_buy_button_background));
            // Color.parseColor throws IllegalArgumentException if the stored key color is not a
            // valid color string; the dialog colors below rely on the same parsing.
            holder.buyButton.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
            holder.buyButton.setText(context.getString(R.string.coupon_use_txt));
        }

        holder.name.setText(voucher.getName()+"");

        // The stock label is always hidden for vouchers.
        holder.stock.setVisibility(View.GONE);

        int imageSize = (int) EtcUtil.convertDpToPixel(130, context);

        // The image loads only for a non-empty URL, with 14 px radius, zero margin and only the
        // top corners rounded.
        if(!"".equals(voucher.getImageUrl())){
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(voucher.getImageUrl());
            RequestOptions.placeholderOf(R.drawable.cytavio_logo_in_version_page);
            RequestOptions.overrideOf(imageSize,imageSize).centerCrop();
            requestBuilder
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(14, 0, RoundedCornersTransformation.CornerType.TOP)))
                    .into(holder.image);
        }

        dialog.setConfirmDialogText("정말 사용하시겠습니까?");
        dialog.setConfirmBtnText(context.getString(R.string.yes));
        dialog.setConfirmDialogImgColor(Color.parseColor(prefs.getKeyColor()));
        dialog.setConfirmBtnTextColor( Color.parseColor(prefs.getBgTextColor()));
        dialog.setConfirmBtnColor(Color.parseColor(prefs.getBgColor()));

        dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Hands the id to the host, which performs the use; the dialog closes regardless
                // of that call's outcome.
                useListener.doUseVoucher(voucher.get_id());
                dialog.dismiss();
            }
        });

        // A used voucher still gets a listener that does nothing, replacing any dialog-opening
        // listener left from an unused voucher on a recycled holder.
        if(voucher.isUsed()){
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else{

            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.show();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    class VoucherHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView stock;
        TextView buyButton;
        ImageView image;

        public VoucherHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.shopItemNameTxtView);
            stock = itemView.findViewById(R.id.shopItemStockTxtView);
            buyButton = itemView.findViewById(R.id.buyTxtView);
            image = itemView.findViewById(R.id.shopItemImg);
        }
    }

    /**
     * Implemented by the host to redeem the voucher with the given id.
     */
    public interface VoucherUseListener{
        void doUseVoucher(String voucherId);
    }

}
