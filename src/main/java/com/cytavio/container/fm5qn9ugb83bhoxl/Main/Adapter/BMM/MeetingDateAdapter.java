/*
 * Drives ten date cells, each forced to the width given to the constructor. The first and last
 * cells are invisible spacers, and the eight cells between them report taps to a
 * ClickDateItemListener with their position. getItemViewType marks the spacers with negative
 * types. onCreateViewHolder sizes every cell the same way. onBindViewHolder checks the holder's
 * type to decide whether to attach a click handler or hide the cell.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class MeetingDateAdapter extends RecyclerView.Adapter<MeetingDateAdapter.MeetingDateHolder> {
    Context context;
    /**
     * The width in pixels written into each cell's LayoutParams. Because every cell gets it, a
     * spacer takes up exactly the room of one date.
     */
    int itemWidth;
    ClickDateItemListener dateItemListener;

    public MeetingDateAdapter(Context context, int width, ClickDateItemListener listener) {
        super();
        this.context = context;
        this.itemWidth = width;
        this.dateItemListener = listener;
    }

    // The first and last items get negative view types and are shown as invisible spacers
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // With ten items, position 0 gets -1, position 9 gets -2, and positions 1 to 8 get the
        // superclass default of 0. The hard-coded 9 has to stay equal to getItemCount() minus one.
        if (position == 0) {
            viewType = -1;
        } else if (position == 9) {
            viewType = -2;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @NonNull
    @Override
    public MeetingDateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -2 takes the else branch. Both branches inflate the same layout with the same
        // width, so spacers match dates in size.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_date, parent, false);
            // Inflating against the parent with attachToRoot false gives the view the parent's
            // LayoutParams, which can then be edited before the holder is returned.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
            return new MeetingDateHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_date, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
            return new MeetingDateHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingDateHolder holder, int position) {
        // Spacers have their own view types, so RecyclerView only recycles a hidden holder into
        // another spacer slot, and real dates never need their visibility restored. For example,
        // position 4 has type 0 and gets a listener that calls clickItem(4).
        if (holder.getItemViewType() >= 0) {
            holder.dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this holder was bound with.
                    dateItemListener.clickItem(position);
                }
            });
        } else {
            holder.dateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Ten positions, two of them spacers, leave eight tappable dates (positions 1 to 8).
        return 10;
    }

    class MeetingDateHolder extends RecyclerView.ViewHolder {
        RelativeLayout dateLayout;
        TextView dateNumView, dateTxtView;

        public MeetingDateHolder(View itemView) {
            super(itemView);
            dateLayout = itemView.findViewById(R.id.scheduleDateRelative);
            dateNumView = itemView.findViewById(R.id.scheduleDateNum);
            dateTxtView = itemView.findViewById(R.id.scheduleDateTxt);
        }
    }

    /**
     * Implemented by the caller to receive the adapter position of a tapped date.
     */
    public interface ClickDateItemListener {
        void clickItem(int position);
    }
}
