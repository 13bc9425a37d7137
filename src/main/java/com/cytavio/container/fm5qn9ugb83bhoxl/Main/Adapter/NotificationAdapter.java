/*
 * Lists notifications with a message, a date and an icon whose background is tinted in the stored
 * key color. Read rows are grey and inert. Unread rows are white and, when tapped, send a
 * mark-as-read request using the event token given to the constructor. On HTTP 200 the
 * NotiChangeListener's change is called, so the owner can reload the list and the row is rebound
 * as read.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NotificationResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationRecyclerHolder> {
    Context context;
    /**
     * Event token used for every mark-as-read call; it is fixed at construction.
     */
    String eventToken;

    SharedPreferenceUtil prefUtil;

    ArrayList<NotificationResultModel> notifications;

    NotiChangeListener changeListener;
    public NotificationAdapter(Context context, ArrayList<NotificationResultModel> notifications, String eventToken, NotiChangeListener changeListener, SharedPreferenceUtil prefUtil) {
        this.context = context;
        this.notifications = notifications;
        this.eventToken = eventToken;
        this.changeListener = changeListener;
        this.prefUtil = prefUtil;
    }

    @NonNull
    @Override
    public NotificationRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationRecyclerHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationRecyclerHolder holder, int position) {
        final NotificationResultModel notification = notifications.get(position);
        holder.messageView.setText(notification.getMessage());
        // The converted date is shown whole, not cut at the first space.
        holder.dateView.setText(EtcUtil.convertedDate(notification.getCreateDt()));
        // The frame's background drawable is tinted with SRC_IN so the icon circle takes the key
        // color. The stored color must be a string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        holder.iconFrame.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);

        // Background colours and the click listener are set on both branches because holders are
        // recycled between read and unread rows.
        if (notification.isChecked()) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#F7F8F8"));
            // setOnClickListener makes a view clickable even when given null, so clickability is
            // turned off on the next line to drop press feedback on read rows.
            holder.itemLayout.setOnClickListener(null);
            holder.itemLayout.setClickable(false);
        } else {
            holder.itemLayout.setBackgroundColor(Color.WHITE);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeReadItem(notification.get_id());
                }
            });
        }
    }

    /**
     * Marks one notification id as read on the server asynchronously, using the locale taken from
     * the context, which must be an Activity. Only an HTTP 200 response notifies the change
     * listener. Other codes and network failures leave the row shown as unread.
     */
    private void makeReadItem(String _id) {
        String locale = EtcUtil.getLocale((Activity) context);

        Call<ResponseBody> call = RetrofitUtil.restAPIService.setNotificationItemRead(eventToken, locale, _id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();

                if (code == 200) {
                    changeListener.change();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Looks up the row container, icon frame, icon, message and date views once for each inflated
     * row.
     */
    class NotificationRecyclerHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        FrameLayout iconFrame;
        ImageView iconView;
        TextView messageView;
        TextView dateView;

        public NotificationRecyclerHolder(View v) {
            super(v);

            itemLayout = v.findViewById(R.id.notificationItemLinear);
            iconFrame = v.findViewById(R.id.notiIconFrameLayout);
            iconView = v.findViewById(R.id.notiIconImgView);
            messageView = v.findViewById(R.id.notificationTitle);
            dateView = v.findViewById(R.id.notificationDate);
        }
    }

    /**
     * Callback fired after a notification is marked read on the server, letting the owner refresh
     * the list.
     */
    public interface NotiChangeListener {
        void change();
    }
}
