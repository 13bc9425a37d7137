/*
 * Shows a joined event as a card with a blurred background image, a rounded foreground image, the
 * event name and its date range. Only the first event of the list is ever shown, because
 * getItemCount caps the count at one. Tapping the card passes the event id to the
 * ForceLoginListener's accessToEventRoom.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ForceLoginListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyJoinedEventAdapter extends RecyclerView.Adapter<MyJoinedEventAdapter.MyJoinedHolder> {
    Context context;
    ArrayList<EventInfoModel> events;

    ForceLoginListener loginListener;

    public MyJoinedEventAdapter(Context context, ArrayList<EventInfoModel> events, ForceLoginListener loginListener) {
        this.context = context;
        this.events = events;
        this.loginListener =  loginListener;
    }

    @NonNull
    @Override
    public MyJoinedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joined_event, parent, false);
        return new MyJoinedHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyJoinedHolder holder, final int position) {
        final EventInfoModel event = events.get(position);

        // The same blur-then-center-crop chain is used for the thumbnail and for the fallback
        // logo; BlurTransformation is given radius 30 and sampling 3.
        MultiTransformation mt = new MultiTransformation<>(new BlurTransformation(30, 3), new CenterCrop());

        // Both images use the event thumbnail when it is set and non-empty, and the bundled logo
        // otherwise. The foreground image gets 14-pixel rounded corners.
        if (event.getThumbnailUrl() != null && !"".equals(event.getThumbnailUrl())) {
            Glide.with(context).load(event.getThumbnailUrl()).apply(RequestOptions.bitmapTransform(mt)).into(holder.blurImageView);
            Glide.with(context).load(event.getThumbnailUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.eventImageView);
        } else {
            Glide.with(context).load(R.drawable.splash_cytavio_logo).apply(RequestOptions.bitmapTransform(mt)).into(holder.blurImageView);
            Glide.with(context).load(R.drawable.splash_cytavio_logo).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.eventImageView);
        }

        holder.titleView.setText(event.getName());
        // Each converted date keeps only the part before the first space, computed in the event's
        // own time zone. When start and end give the same day, one date is shown; otherwise the
        // text reads "start~end". The end date is converted only when a start date exists, so both
        // must be present together.
        if (event.getStartDt() != null) {
            String startDt = EtcUtil.convertedServerDate(event.getStartDt(), event.getTimezone()).split(" ")[0];
            String endDt = EtcUtil.convertedServerDate(event.getEndDt(), event.getTimezone()).split(" ")[0];
            if (startDt.equals(endDt)) {
                holder.dateView.setText(startDt);
            } else {
                holder.dateView.setText(startDt + "~" + endDt);
            }
        }
        // Tints the left compound drawable black, so the date view's layout must define a left
        // drawable at index 0.
        holder.dateView.getCompoundDrawables()[0].setColorFilter(context.getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_ATOP);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.accessToEventRoom(event.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at one: three events give 1, one event gives 1, and an empty list gives
        // 0.
        if (events.size() > 1) {
            return 1;
        } else {
            return events.size();
        }
    }

    class MyJoinedHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView blurImageView;
        ImageView eventImageView;
        TextView titleView;
        TextView dateView;

        public MyJoinedHolder(View v) {
            super(v);

            card = v.findViewById(R.id.joinedEventItem);
            titleView = v.findViewById(R.id.joinedEventTitle);
            dateView = v.findViewById(R.id.joinedEventDt);
            blurImageView = v.findViewById(R.id.joinedEventBlurImgView);
            eventImageView = v.findViewById(R.id.joinedEventImgView);
        }
    }
}
