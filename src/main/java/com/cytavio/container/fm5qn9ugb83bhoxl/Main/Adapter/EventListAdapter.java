/*
 * Shows events as cards with name, date range and thumbnail; tapping a card hands the event id to
 * a ForceLoginListener. Dates are converted with each event's own timezone rather than a stored
 * preference.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ForceLoginListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;

import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter <EventListAdapter.EventListHolder> {

    Context context;
    List<EventInfoModel> events;
    ForceLoginListener forceLoginListener;


    public EventListAdapter(Context context, List<EventInfoModel> events, ForceLoginListener forceLoginListener) {
        this.context = context;
        this.events = events;
        this.forceLoginListener = forceLoginListener;
    }

    @NonNull
    @Override
    public EventListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_event,parent, false);
        return new EventListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EventListHolder holder, int position) {

        final EventInfoModel event = events.get(position);
        holder.eventItemTitleTxt.setText(event.getName());
        // The date line is filled only when a start date exists; the end date is then converted as
        // well.
        if(event.getStartDt() != null)
        {
            String startDt = EtcUtil.convertedServerDate(event.getStartDt(), event.getTimezone());
            String endDt = EtcUtil.convertedServerDate(event.getEndDt(), event.getTimezone());
            // Keeps the part before the first space, e.g. the date of a "date time" value.
            startDt = startDt.split(" ")[0];
            endDt = endDt.split(" ")[0];
            // An event that starts and ends on the same date shows one date; otherwise it shows
            // "start~end".
            if(startDt.equals(endDt))
            {
                holder.eventItemDateTxt.setText(startDt);

            }else
            {
                holder.eventItemDateTxt.setText(startDt + "~" + endDt);
            }
        }

        // Index 0 of getCompoundDrawables is the left drawable, so the date TextView must have one
        // set in its layout.
        holder.eventItemDateTxt.getCompoundDrawables()[0].setColorFilter(context.getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_ATOP);

        if(event.getThumbnailUrl() != null)
        {
            // Center-cropped with 14 px rounded corners; the splash logo drawable shows if loading
            // fails.
            Glide.with(context).load(event.getThumbnailUrl()).apply(RequestOptions.errorOf(R.drawable.splash_cytavio_logo).centerCropTransform().bitmapTransform(new RoundedCorners(14))).into(holder.thumbnailImgView);
        }else{
            Glide.with(context).load(event.getThumbnailUrl()).apply(RequestOptions.errorOf(R.drawable.splash_cytavio_logo).centerCropTransform().bitmapTransform(new RoundedCorners(14))).into(holder.thumbnailImgView);
        }
        holder.eventItemCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Access to the event is routed through the listener with only the event id.
                forceLoginListener.accessToEventRoom(event.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class EventListHolder extends RecyclerView.ViewHolder {
        CardView eventItemCardView;
        TextView eventItemTitleTxt, eventItemDateTxt;
        ImageView thumbnailImgView;
        public EventListHolder(View itemView) {
            super(itemView);
            eventItemCardView = itemView.findViewById(R.id.eventItemCardView);
            eventItemTitleTxt = itemView.findViewById(R.id.eventItemTitleTxt);
            eventItemDateTxt = itemView.findViewById(R.id.eventItemDateTxt);
            thumbnailImgView = itemView.findViewById(R.id.thumbnailImgView);
        }
    }
}
