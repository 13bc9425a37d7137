/*
 * Shows ten identical meeting-schedule rows, and tapping any of them opens the meeting reservation
 * screen. Each holder caches the row's clickable container, and each bind attaches a listener to
 * it that starts the activity through the stored context.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityMeetingReservation;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class MeetingScheduleAdapter extends RecyclerView.Adapter<MeetingScheduleAdapter.MeetingScheduleHolder> {
    /**
     * Used to inflate rows and to start activities. It needs to be an Activity context, because
     * the Intent sets no new-task flag.
     */
    Context context;

    public MeetingScheduleAdapter(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    @Override
    public MeetingScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_schedule, parent, false);
        return new MeetingScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingScheduleHolder holder, int position) {
        // The listener is replaced on every bind, so recycled rows never keep a stale handler. The
        // Intent has no extras, so every row opens the same screen.
        holder.scheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMeetingReservation.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten rows.
        return 10;
    }

    class MeetingScheduleHolder extends RecyclerView.ViewHolder {
        LinearLayout scheduleLayout;

        public MeetingScheduleHolder(View itemView) {
            super(itemView);
            // This container is the tap target for the whole row.
            scheduleLayout = itemView.findViewById(R.id.meetingApplyScheduleLinear);
        }
    }
}
