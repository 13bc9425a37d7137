/*
 * Binds video results to item_vod rows: a thumbnail, the title, the date part of the converted
 * creation time, and the play time as m:ss. Tapping a row starts ActivityVODDetail with the video
 * URL and a horizontal orientation extra.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityVODDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VideoResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class VODAdapter extends RecyclerView.Adapter<VODAdapter.VODHolder>{

    ArrayList<VideoResultModel> videos;
    Context context;
    SharedPreferenceUtil prefs;

    int containerWidth;

    public VODAdapter(Context context, int containerWidth, ArrayList<VideoResultModel> videos, SharedPreferenceUtil prefs){
        this.context = context;
        this.containerWidth = containerWidth;
        this.videos = videos;
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public VODHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vod,viewGroup,false);
        return new VODHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VODHolder holder, int position) {
        final VideoResultModel video = videos.get(position);
        // Center-crops first and then rounds the corners by 24 px, so the rounding applies to the
        // cropped frame.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(24));

        Glide.with(context).load(video.getThumbUrl()).apply(RequestOptions.bitmapTransform(multi)).into(holder.thumbnail);

        holder.title.setText(video.getTitle());


        String dateString = EtcUtil.convertedServerDate(video.getCreateDt(),prefs.getTimeZone());
        // Keeps the text before the first space as the date, expecting the converted string to
        // hold a date, then a space, then a time; with no space the whole string is shown.
        String[] dateTimes = dateString.split(" ");

        holder.date.setText(dateTimes[0]);

        String runningTime = "";

        // A non-positive play time leaves the label empty, which also clears text left on a
        // recycled row.
        if(video.getPlayTime() > 0){
            // For example, 125 s gives 2 and 5, shown as "2:05". Minutes never roll into hours, so
            // 3725 s shows "62:05".
            int playTimeMinute = video.getPlayTime()/60;
            int playTimeSecond = video.getPlayTime()%60;

            if(playTimeSecond < 10){
                runningTime = playTimeMinute+":0"+playTimeSecond;
            }else{
                runningTime = playTimeMinute+":"+playTimeSecond;
            }
        }
        holder.playTime.setText(runningTime);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The detail screen receives the video by URL under "videoURL", with "orientation"
                // set to "horizontal".
                Intent i = new Intent(context, ActivityVODDetail.class);
                i.putExtra("videoURL", video.getVideoUrl());
                i.putExtra("orientation", "horizontal");

                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VODHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail;
        TextView title;
        TextView date;
        LinearLayout item;
        TextView playTime;

        public VODHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.vodImg);
            title = itemView.findViewById(R.id.vodTitleTxtView);
            date = itemView.findViewById(R.id.vodDateTxtView);
            item = itemView.findViewById(R.id.vodItemLinear);
            playTime = itemView.findViewById(R.id.vodItemPlayTime);


        }
    }
}
