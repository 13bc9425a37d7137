/*
 * Binds group channels to rows of item_group_chat. Each row shows the cover loaded as a circle,
 * the channel name, a preview and time of the last message, and an unread badge tinted with the
 * key colors kept in SharedPreferenceUtil. The channel list is shared with the caller by
 * reference. A tap starts ActivityChatRoom with the extras "title", "type" set to "group", and
 * "url" holding the channel URL.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.Chatting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.UserMessage;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Chatting.ActivityChatRoom;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the user's group channels with their last message, its time and the count of unread
 * messages; a tap opens the channel's chat room.
 */
public class GroupChatRecyclerAdapter extends RecyclerView.Adapter<GroupChatRecyclerAdapter.GroupChatHolder> {
    FragmentActivity activity;
    ArrayList<GroupChannel> groupChannels;
    SharedPreferenceUtil prefUtil;

    public GroupChatRecyclerAdapter(FragmentActivity activity, ArrayList<GroupChannel> groupChannels, SharedPreferenceUtil prefUtil) {
        this.activity = activity;
        this.groupChannels = groupChannels;
        this.prefUtil = prefUtil;
    }

    @NonNull
    @Override
    public GroupChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_chat, parent, false);
        return new GroupChatHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupChatHolder holder, int position) {
        final GroupChannel channel = groupChannels.get(position);

        holder.nameText.setText(channel.getName());
        // When the cover URL fails to load, the basic profile icon is shown instead, cropped to a
        // circle like a cover.
        Glide.with(activity).load(channel.getCoverUrl())
                .apply(RequestOptions.errorOf(R.drawable.profile_icon_basic).circleCrop())
                .into(holder.coverImage);

        // The preview depends on the message kind: text for admin and user messages, the file's
        // name for file messages; a channel with no last message gets "" so a recycled row drops
        // the old text.
        BaseMessage lastMessage = channel.getLastMessage();
        if (lastMessage instanceof AdminMessage) {
            holder.lastMsgText.setText(((AdminMessage) lastMessage).getMessage());
        } else if (lastMessage instanceof UserMessage) {
            holder.lastMsgText.setText(((UserMessage) lastMessage).getMessage());
        } else if (lastMessage instanceof FileMessage) {
            holder.lastMsgText.setText(((FileMessage) lastMessage).getName());
        } else {
            holder.lastMsgText.setText("");
        }
        // Same "a h:mm" pattern as the chat room, e.g. 09:30 shows as "AM 9:30"; blank when there
        // is no last message.
        holder.timeText.setText(lastMessage == null ? "" : new SimpleDateFormat("a h:mm", Locale.getDefault()).format(lastMessage.getCreatedAt()));

        if (channel.getUnreadMessageCount() > 0) {
            // Concatenating with "" turns the int count into text, e.g. 3 becomes "3".
            holder.unreadText.setText("" + channel.getUnreadMessageCount());
            holder.unreadText.setVisibility(View.VISIBLE);
            // An empty stored color means none was set, and the badge keeps its layout background.
            // A set value is parsed by Color.parseColor, e.g. "#RRGGBB", and SRC_IN tints the
            // background while keeping its shape.
            if (!"".equals(prefUtil.getKeyColor())) {
                holder.unreadText.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
            }
            if (!"".equals(prefUtil.getKeyTextColor())) {
                holder.unreadText.setTextColor(Color.parseColor(prefUtil.getKeyTextColor()));
            }
        } else {
            // Hidden at zero unread so a recycled row does not show an older count.
            holder.unreadText.setVisibility(View.GONE);
        }

        // A new listener each bind captures this row's channel and replaces the one a recycled
        // view held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityChatRoom.class);
                intent.putExtra("title", channel.getName());
                intent.putExtra("type", "group");
                intent.putExtra("url", channel.getUrl());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupChannels.size();
    }

    class GroupChatHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText, lastMsgText, timeText, unreadText;

        public GroupChatHolder(View v) {
            super(v);

            coverImage = v.findViewById(R.id.groupChatImgView);
            nameText = v.findViewById(R.id.groupChatNameTxtView);
            lastMsgText = v.findViewById(R.id.groupChatLastMsgTxtView);
            timeText = v.findViewById(R.id.groupChatTimeTxtView);
            unreadText = v.findViewById(R.id.groupChatUnreadTxtView);
        }
    }
}
