/*
 * Binds open channels to rows of item_open_chat, showing each channel's name and its cover loaded
 * as a circle. The basic profile icon stands in when the cover fails to load. A tap starts the
 * same ActivityChatRoom as the group list, with the same extras, so one chat room activity serves
 * both channel kinds. The channel list is the caller's own, held by reference.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.Chatting;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sendbird.android.OpenChannel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Chatting.ActivityChatRoom;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Lists the open channels; a tap enters the channel's chat room.
 */
public class OpenChatRecyclerAdapter extends RecyclerView.Adapter<OpenChatRecyclerAdapter.OpenChatHolder> {
    FragmentActivity activity;
    /**
     * Held by reference; position n binds openChannels.get(n), so the caller edits this list and
     * then notifies the adapter.
     */
    ArrayList<OpenChannel> openChannels;
    SharedPreferenceUtil prefUtil;

    public OpenChatRecyclerAdapter(FragmentActivity activity, ArrayList<OpenChannel> openChannels, SharedPreferenceUtil prefUtil) {
        this.activity = activity;
        this.openChannels = openChannels;
        this.prefUtil = prefUtil;
    }

    @NonNull
    @Override
    public OpenChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_chat, parent, false);
        return new OpenChatHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenChatHolder holder, int position) {
        final OpenChannel channel = openChannels.get(position);

        holder.nameText.setText(channel.getName());
        Glide.with(activity).load(channel.getCoverUrl())
                .apply(RequestOptions.errorOf(R.drawable.profile_icon_basic).circleCrop())
                .into(holder.coverImage);

        // The listener is set anew on every bind, so a recycled row opens the channel now bound to
        // it rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityChatRoom.class);
                intent.putExtra("title", channel.getName());
                // "open" here against "group" in the group list is the only extra that tells the
                // two channel kinds apart; "url" carries the channel URL in both.
                intent.putExtra("type", "open");
                intent.putExtra("url", channel.getUrl());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return openChannels.size();
    }

    class OpenChatHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;

        public OpenChatHolder(View v) {
            super(v);

            coverImage = v.findViewById(R.id.openChatImgView);
            nameText = v.findViewById(R.id.openChatNameTxtView);
        }
    }
}
