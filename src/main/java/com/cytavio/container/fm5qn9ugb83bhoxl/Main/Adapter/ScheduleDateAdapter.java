/*
 * Builds the horizontal date strip. getItemCount adds two cells to the date list, getItemViewType
 * marks the first and last of them as spacers (-1), and every cell is given itemWidth when it is
 * inflated. A date cell parses its string in the event time zone and shows the day of the month
 * and a weekday name from string resources. A click reports the adapter position rather than the
 * date index, so the date index is position - 1.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The schedule's date strip: one cell per date ("yyyy-MM-dd", the event's own days) with the day
 * of the month and the weekday, between two invisible spacer cells so that the first and last
 * dates can be snapped to the middle. Adapter position 1 is the first date.
 */
public class ScheduleDateAdapter extends RecyclerView.Adapter<ScheduleDateAdapter.ScheduleDateHolder> {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1 through Saturday
     * as 7.
     */
    private static final int[] WEEKDAYS = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};

    Context context;
    /**
     * The width given to every cell, spacers included, so each spacer takes the room of one date
     * cell.
     */
    int itemWidth;
    ArrayList<String> dates;
    String timezone;
    ScheduleDateClickListener dateClickListener;

    public ScheduleDateAdapter(Context context, int itemWidth, ArrayList<String> dates, String timezone, ScheduleDateClickListener listener) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.dates = dates;
        this.timezone = timezone;
        this.dateClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With three dates there are five cells: positions 0 and 4 are spacers and 1 to 3 are
        // dates; an empty list gives only the two spacers.
        return position == 0 || position == getItemCount() - 1 ? -1 : 0;
    }

    @NonNull
    @Override
    public ScheduleDateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_date, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Every cell gets the same fixed width, overriding the width from the layout file.
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return new ScheduleDateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleDateHolder holder, final int position) {
        if (holder.getItemViewType() < 0) {
            // INVISIBLE rather than GONE, so the spacer keeps its width while showing nothing.
            holder.dateLayout.setVisibility(View.INVISIBLE);
            return;
        }
        holder.dateLayout.setVisibility(View.VISIBLE);

        // The date is read and shown in the same zone, so the day does not move.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timezone));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        try {
            // Position 1 maps to dates.get(0); e.g. a string ending in "-05" parses as that day's
            // midnight in the zone, and DAY_OF_MONTH gives 5.
            calendar.setTime(format.parse(dates.get(position - 1)));
            holder.dateNumView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            holder.dateTxtView.setText(context.getString(WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
        } catch (ParseException e) {
            // A string that does not parse is shown as it is, with no weekday.
            holder.dateNumView.setText(dates.get(position - 1));
            holder.dateTxtView.setText("");
        }

        holder.dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the adapter position, so the first date arrives as 1.
                dateClickListener.clickDate(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size() + 2;
    }

    class ScheduleDateHolder extends RecyclerView.ViewHolder {
        RelativeLayout dateLayout;
        TextView dateNumView, dateTxtView;

        public ScheduleDateHolder(View itemView) {
            super(itemView);
            dateLayout = itemView.findViewById(R.id.scheduleDateRelative);
            dateNumView = itemView.findViewById(R.id.scheduleDateNum);
            dateTxtView = itemView.findViewById(R.id.scheduleDateTxt);
        }
    }

    public interface ScheduleDateClickListener {
        void clickDate(int position);
    }
}
