/*
 * Lists notices with a title, a creation day and a "new" marker for notices created today. Tapping
 * a row opens the notice detail screen, passing the screen title and the whole notice object as
 * extras.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityNoticeDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NoticeResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {
    String title = "";
    Context context;
    List<NoticeResultModel> notices;

    SharedPreferenceUtil prefUtil;

    public NoticeAdapter(Context context, List<NoticeResultModel> notices, SharedPreferenceUtil prefUtil, String title) {
        this.context = context;
        this.notices = notices;
        this.prefUtil = prefUtil;
        this.title = title;
    }

    @NonNull
    @Override
    public NoticeAdapter.NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        return new NoticeAdapter.NoticeHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoticeAdapter.NoticeHolder holder, int position) {
        NoticeResultModel notice = notices.get(position);

        holder.titleView.setText(notice.getTitle());

        // The creation time is converted with the time zone stored in preferences, and only the
        // part before the first space is shown.
        String time = EtcUtil.convertedServerDate(notice.getCreateDt(), prefUtil.getTimeZone());
        holder.timeView.setText(time.split(" ")[0]);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityNoticeDetail.class);
                intent.putExtra("title", title);
                // The notice model goes into the intent directly, so its type must be Serializable
                // or Parcelable for this putExtra overload to compile.
                intent.putExtra("noticeItem", notice);
                context.startActivity(intent);
            }
        });

        // The marker uses a separate conversion, EtcUtil.convertedDate, and compares its part
        // before the first space with today's date formatted as yyyy.MM.dd in EtcUtil's time zone.
        // The two strings must match exactly, so convertedDate's day part must use the same
        // pattern.
        String date = EtcUtil.convertedDate(notice.getCreateDt());
        String day = date.split(" ")[0];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        sdf.setTimeZone(EtcUtil.getTimeZone());
        String today = sdf.format(System.currentTimeMillis());

        // Both visibilities are set because holders are recycled. INVISIBLE keeps the marker's
        // space, so titles stay aligned across rows.
        if(day.equals(today)) {
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView titleView;
        TextView timeView;
        TextView newView;

        public NoticeHolder(View v) {
            super(v);

            itemLayout = v.findViewById(R.id.noticeItemLinear);
            titleView = v.findViewById(R.id.noticeTitle);
            timeView = v.findViewById(R.id.noticeTime);
            newView = v.findViewById(R.id.noticeNewTxt);
        }
    }
}
