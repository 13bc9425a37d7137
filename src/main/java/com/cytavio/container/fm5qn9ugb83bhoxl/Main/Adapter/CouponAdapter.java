/*
 * Renders a list of coupons in a RecyclerView and picks each row's look from whether the coupon is
 * used, expired or still active. Used and expired rows are greyed and ignore taps. An active row
 * shows a countdown to its end date. Tapping it opens a CouponDialog whose button posts a use
 * request for that coupon's id through the REST service. When the server answers 200, the dialog
 * is dismissed and the CouponUseListener is told, so the owner can reload. The stored
 * SharedPreferenceUtil is created during binding and later read by useCoupon, so a row must be
 * bound before its coupon can be used.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.CouponDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CouponItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {
    Context context;
    ArrayList<CouponItemResultModel> coupons;
    CouponUseListener couponUseListener;
    /**
     * Recreated on each bind; useCoupon reads the user token from whichever instance was set last.
     */
    SharedPreferenceUtil sharedPreferenceUtil;

    public CouponAdapter(Context context, ArrayList<CouponItemResultModel> coupons, CouponUseListener couponUseListener) {
        this.context = context;
        this.coupons = coupons;
        this.couponUseListener = couponUseListener;

    }

    @NonNull
    @Override
    public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);

        return new CouponHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CouponHolder holder, final int position) {
        // A new dialog for each bound row; both the row's click listener and the dialog's button
        // callback close over it.
        final CouponDialog dialog = new CouponDialog(context);
        final CouponItemResultModel couponItem = coupons.get(position);
        sharedPreferenceUtil = new SharedPreferenceUtil(context);
        holder.couponTitle.setTextColor(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
        // A null end date means the coupon has no expiry, so the period text is replaced by the
        // indefinite label.
        if(couponItem.getEndDt() == null)
        {
            holder.validDateTxtView.setText(context.getString(R.string.coupon_indefinite_txt));
        }else{
            String startDt = EtcUtil.convertedServerDate(couponItem.getStartDt(), sharedPreferenceUtil.getTimeZone());
            String endDt = EtcUtil.convertedServerDate(couponItem.getEndDt(), sharedPreferenceUtil.getTimeZone());

            // Keeps only the text before the first space of the converted value, e.g. the date
            // part of a "date time" string.
            startDt = startDt.split(" ")[0];
            endDt = endDt.split(" ")[0];
            holder.validDateTxtView.setText(startDt + " - " + endDt);
        }
        holder.couponTitle.setText(couponItem.getTitle());
        holder.couponDesc.setText(couponItem.getDesc());


        // Used is tested before expiry, so a used coupon past its end date still shows as used.
        if(couponItem.isUsed() )
        {
            holder.couponLeftImg.setColorFilter(Color.parseColor("#A5A5A5"));
            holder.couponInfoIcon.setVisibility(View.GONE);
            holder.couponDdayTxtView.setText(context.getString(R.string.coupon_used_txt));
            // Holders are recycled, so a no-op listener replaces any active row's listener left on
            // this view.
            holder.couponLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else if(couponItem.getEndDt() != null && System.currentTimeMillis() - EtcUtil.convertedDateLong(couponItem.getEndDt()) > 0)
        {
            holder.couponLeftImg.setColorFilter(Color.parseColor("#535353"));
            holder.couponInfoIcon.setVisibility(View.GONE);
            holder.couponDdayTxtView.setText(context.getString(R.string.coupon_expiration_txt));
            holder.couponLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else{

            if(couponItem.getEndDt() == null)
            {
                holder.couponDdayTxtView.setText(context.getString(R.string.coupon_indefinite_txt));

            }else{
                // Whole days left, truncated toward zero. An end 2.5 days ahead gives 216,000,000
                // / 86,400,000 = 2, shown as "D-2"; under one day gives 0, shown as "D-Day".
                int dayCnt = (int)((EtcUtil.convertedDateLong(couponItem.getEndDt()) - System.currentTimeMillis()) / (24 * 60 * 60 * 1000));

                Log.e("D-Day", ""+ dayCnt);
                Log.e("System", "" + System.currentTimeMillis());
                Log.e("converted", "" + EtcUtil.convertedDateLong(couponItem.getEndDt()));
                if(dayCnt <= 0)
                {
                    holder.couponDdayTxtView.setText("D-Day");
                }else{
                    holder.couponDdayTxtView.setText("D-" + dayCnt);
                }
            }
            // Tint and icon visibility are reset here because a recycled view may still carry the
            // greyed state.
            holder.couponLeftImg.setColorFilter(Color.parseColor(sharedPreferenceUtil.getKeyColor()));
            holder.couponInfoIcon.setVisibility(View.VISIBLE);
            holder.couponLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.setCouponButtonClickListener(new CouponDialog.CouponButtonClickListener() {
                        @Override
                        public void onCouponClick() {
                            useCoupon(couponItem.get_id(), dialog);
                        }
                    });
                    dialog.setTitle(couponItem.getTitle());
                    dialog.setDesc(couponItem.getDesc());
                    dialog.setImageUrl(couponItem.getImageUrl());
                    dialog.show();

                }
            });

        }

    }

    /**
     * Sends the use request asynchronously; context must be an Activity because of the cast used
     * for the locale. Only a 200 response dismisses the dialog (if still showing) and calls the
     * listener; other codes and failures change nothing.
     */
    private void useCoupon(String _id, CouponDialog dialog)
    {

        final Call<ResponseBody> response = RetrofitUtil.restAPIService.useCoupon(sharedPreferenceUtil.getUserEventToken(), EtcUtil.getLocale((Activity)context), _id);
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code() == 200)
                {
                    if(dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                    couponUseListener.couponUse();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Caches the row's views, looked up once per inflated item layout.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        LinearLayout couponLinear;
        FrameLayout couponItemLeft;
        ImageView couponLeftImg, couponInfoIcon;
        TextView couponDdayTxtView, couponTitle, couponDesc, validDateTxtView;
        public CouponHolder(View itemView) {
            super(itemView);
            couponLinear = itemView.findViewById(R.id.couponLinear);
            couponItemLeft = itemView.findViewById(R.id.couponItemLeft);
            couponLeftImg = itemView.findViewById(R.id.couponLeftImg);
            couponInfoIcon = itemView.findViewById(R.id.couponInfoIcon);   //utility icon
            couponDdayTxtView = itemView.findViewById(R.id.couponDdayTxtView); //d-day
            couponTitle = itemView.findViewById(R.id.couponTitle);
            couponDesc = itemView.findViewById(R.id.couponDesc);
            validDateTxtView = itemView.findViewById(R.id.validDateTxtView);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }
    /**
     * Swaps only the backing list; the caller must notify the adapter for rows to redraw.
     */
    public void setData(ArrayList<CouponItemResultModel> coupons)
    {
        this.coupons = coupons;
    }

    /**
     * Called after a coupon use request returns 200.
     */
    public interface CouponUseListener
    {
        public void couponUse();
    }


}
