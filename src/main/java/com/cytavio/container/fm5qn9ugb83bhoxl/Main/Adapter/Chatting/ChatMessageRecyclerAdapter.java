/*
 * Binds chat messages to rows of item_chat_message. Each bind first resets the row, then fills it
 * by message kind: text for user and admin messages, a loaded picture for file messages. It then
 * places the row left or right by comparing the sender with the connected SendBird user. The list
 * is held by reference, so the caller changes it and notifies the adapter, which never edits it.
 * Tapping a picture starts ActivityImageView with the file's URL under the extra "imageUrl".
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.Chatting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;
import com.sendbird.android.UserMessage;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageView;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The messages of a chat room, oldest first. The user's own messages stand on the right without a
 * name; a picture opens full screen on a tap.
 */
public class ChatMessageRecyclerAdapter extends RecyclerView.Adapter<ChatMessageRecyclerAdapter.MessageHolder> {
    Context context;
    /**
     * Shared with the caller, not copied; position n binds messages.get(n), so the list and the
     * adapter's notifications must stay in step.
     */
    ArrayList<BaseMessage> messages;

    public ChatMessageRecyclerAdapter(Context context, ArrayList<BaseMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
        return new MessageHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        BaseMessage message = messages.get(position);
        User sender = null;
        // Rows are recycled, so visibility and the picture's click listener are reset on every
        // bind; without this a text row could keep the picture or tap of a file message bound to
        // it earlier.
        holder.messageText.setVisibility(View.VISIBLE);
        holder.pictureImage.setVisibility(View.GONE);
        holder.pictureImage.setOnClickListener(null);

        if (message instanceof UserMessage) {
            sender = ((UserMessage) message).getSender();
            holder.messageText.setText(((UserMessage) message).getMessage());
        } else if (message instanceof AdminMessage) {
            holder.messageText.setText(((AdminMessage) message).getMessage());
        } else if (message instanceof FileMessage) {
            final FileMessage fileMessage = (FileMessage) message;
            sender = fileMessage.getSender();
            holder.messageText.setVisibility(View.GONE);
            holder.pictureImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(fileMessage.getUrl()).into(holder.pictureImage);
            holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityImageView.class);
                    intent.putExtra("imageUrl", fileMessage.getUrl());
                    context.startActivity(intent);
                }
            });
        }

        // A message counts as the user's own only when the sender and the current user both exist
        // and their ids are equal; with no connected user every message is laid out as someone
        // else's.
        boolean mine = sender != null && SendBird.getCurrentUser() != null
                && sender.getUserId().equals(SendBird.getCurrentUser().getUserId());
        // The name is hidden for messages without a sender and for own messages; the text becomes
        // "" for a null sender so a recycled row drops the old name.
        holder.senderText.setVisibility(sender == null || mine ? View.GONE : View.VISIBLE);
        holder.senderText.setText(sender == null ? "" : sender.getNickname());
        holder.messageLayout.setGravity(mine ? Gravity.END : Gravity.START);
        // Pattern "a h:mm" gives the am/pm marker, then 12-hour time, in the device locale and
        // zone; e.g. a message at 14:05 shows as "PM 2:05" in an English locale.
        holder.timeText.setText(new SimpleDateFormat("a h:mm", Locale.getDefault()).format(message.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Finds the row's views once per inflated view so that binds do not search the view tree.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        LinearLayout messageLayout;
        TextView senderText, messageText, timeText;
        ImageView pictureImage;

        public MessageHolder(View v) {
            super(v);

            messageLayout = v.findViewById(R.id.chatMessageLinear);
            senderText = v.findViewById(R.id.chatSenderTxtView);
            messageText = v.findViewById(R.id.chatMessageTxtView);
            pictureImage = v.findViewById(R.id.chatPictureImgView);
            timeText = v.findViewById(R.id.chatTimeTxtView);
        }
    }
}
