/*
 * Shows ten identical rows from the meeting-schedule layout, and tapping any of them opens the
 * meeting status screen. It uses the same layout and container id as the reservation list, so the
 * two lists differ only in the activity a tap starts.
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

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityMeetingStatus;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class MyMeetingScheduleAdapter extends RecyclerView.Adapter<MyMeetingScheduleAdapter.MyMeetingScheduleHolder> {
    /**
     * Used to inflate rows and to start the status activity. The Intent sets no new-task flag, so
     * an Activity context is expected.
     */
    Context context;

    public MyMeetingScheduleAdapter(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    @Override
    public MyMeetingScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_schedule, parent, false);
        return new MyMeetingScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyMeetingScheduleHolder holder, int position) {
        // Each bind installs a fresh listener on the recycled container. The Intent carries no
        // extras, so all rows open the same status screen.
        holder.scheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMeetingStatus.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten rows.
        return 10;
    }

    class MyMeetingScheduleHolder extends RecyclerView.ViewHolder {
        LinearLayout scheduleLayout;

        public MyMeetingScheduleHolder(View itemView) {
            super(itemView);
            // This is the same view id used by the reservation list's holder, because both inflate
            // the same row layout.
            scheduleLayout = itemView.findViewById(R.id.meetingApplyScheduleLinear);
        }
    }
}
