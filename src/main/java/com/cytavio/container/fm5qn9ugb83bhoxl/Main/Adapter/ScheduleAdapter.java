/*
 * Binds schedule items to rows of item_schedule and handles each row's two taps. changeData swaps
 * in a whole new list and rebinds every row. A star tap checks the stored user event token: with a
 * token, bookmark posts to the server and, on a 200 answer, shows a confirmation and calls
 * likeChange; without one, askLogin offers to log in. Activities start through the fragment, not
 * the context, so their results come back to that fragment.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityScheduleDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The schedule items of one date: time in the event's time zone, name, place and a bookmark star.
 * A row opens ActivityScheduleDetail (request 1200); the star toggles the bookmark on the server
 * and asks the owner to reload, or asks a guest to log in (request 200).
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder> {
    Context context;
    ArrayList<ScheduleItemResultModel> items;
    SharedPreferenceUtil prefUtil;
    /**
     * Called once per successful bookmark request; the adapter never flips an item's bookmark flag
     * itself, so the new star state appears only after the owner reloads and calls changeData.
     */
    ScheduleItemLikeListener likeListener;
    Fragment fragment;

    public ScheduleAdapter(Context context, ArrayList<ScheduleItemResultModel> items, SharedPreferenceUtil prefUtil, ScheduleItemLikeListener likeListener, Fragment fragment) {
        this.context = context;
        this.items = items;
        this.prefUtil = prefUtil;
        this.likeListener = likeListener;
        this.fragment = fragment;
    }

    /** Shows another list (the day's items or its bookmarked ones). */
    public void changeData(ArrayList<ScheduleItemResultModel> items) {
        // Replaces the reference rather than copying; notifyDataSetChanged rebinds every row
        // because old and new lists are not compared.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
        return new ScheduleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleHolder holder, int position) {
        final ScheduleItemResultModel item = items.get(position);

        // "yyyy.MM.dd HH:mm" in the event's zone; the row shows the times only.
        String start = EtcUtil.convertedServerDate(item.getStartDt(), item.getTimezone());
        String end = EtcUtil.convertedServerDate(item.getEndDt(), item.getTimezone());
        // The text after the first space is the time, e.g. a start of "<date> 09:00" and an end of
        // "<date> 10:30" give "09:00 ~ 10:30"; with no space indexOf returns -1 and the whole
        // string is kept.
        holder.timeView.setText(start.substring(start.indexOf(' ') + 1) + " ~ " + end.substring(end.indexOf(' ') + 1));
        holder.titleView.setText(item.getName());
        holder.locationView.setText(item.getLocation());

        // Bookmarked items get the star tinted with the key color; others have the filter cleared,
        // because a recycled row may still carry the tint.
        if (item.isBookmark()) {
            holder.starIcon.setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        } else {
            holder.starIcon.clearColorFilter();
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityScheduleDetail.class);
                intent.putExtra("scheduleId", item.get_id());
                // Request code 1200 lets the fragment tell a return from the detail screen apart
                // from a return from login (200).
                fragment.startActivityForResult(intent, 1200);
            }
        });

        holder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token means no user is logged in for the event.
                if (!"".equals(prefUtil.getUserEventToken())) {
                    bookmark(item);
                } else {
                    askLogin();
                }
            }
        });
    }

    private void bookmark(final ScheduleItemResultModel item) {
        // The request carries the event token, the device locale and the item id; the same call is
        // made whether or not the item is bookmarked.
        RetrofitUtil.restAPIService.postScheduleBookmark(prefUtil.getUserEventToken(), EtcUtil.getLocale(context), item.get_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts; any other status, like onFailure, shows nothing and
                // leaves the list as it is.
                if (response.code() == 200) {
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setConfirmDialogImg(R.drawable.check_circle_selected);
                    dialog.setConfirmDialogImgColor(Color.parseColor(prefUtil.getKeyColor()));
                    // item.isBookmark() still holds the state from before the request, so a
                    // bookmarked item gets the removal text and an unbookmarked one gets the added
                    // text.
                    dialog.setConfirmDialogText(context.getString(item.isBookmark() ? R.string.speaker_favorite_non_desc : R.string.speaker_favorite_desc));
                    dialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Called right after show without waiting for the dialog to close, so the
                    // owner reloads while the confirmation is still open.
                    likeListener.likeChange();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The login button takes the background colors from preferences; confirming closes the dialog
     * before starting ActivityLogin, and cancel only closes it.
     */
    private void askLogin() {
        final TwoBtnDialog dialog = new TwoBtnDialog(context);
        dialog.setConfirmDialogText(context.getString(R.string.required_login));
        dialog.setConfirmBtnText(context.getString(R.string.login_text));
        dialog.setConfirmBtnTextColor(Color.parseColor(prefUtil.getBgTextColor()));
        dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
        dialog.setConfirmBtnColor(Color.parseColor(prefUtil.getBgColor()));
        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                fragment.startActivityForResult(new Intent(context, ActivityLogin.class), 200);
            }
        });
        dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ScheduleHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView timeView;
        TextView titleView;
        TextView locationView;
        ImageView starIcon;

        public ScheduleHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.scheduleItemRelative);
            timeView = v.findViewById(R.id.scheduleItemTime);
            titleView = v.findViewById(R.id.scheduleItemTitle);
            locationView = v.findViewById(R.id.scheduleItemLocation);
            starIcon = v.findViewById(R.id.favoriteStarIcon);
        }
    }

    /**
     * Implemented by the owner to reload the items after a bookmark changes.
     */
    public interface ScheduleItemLikeListener {
        void likeChange();
    }
}
