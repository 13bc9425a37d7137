/*
 * Lists the signed-in user's group chats, with a separate admin chat row above the list.
 * onCreateView connects the adapter to the shared groupChannels list. getGroupChatList then fills
 * that list from the channel query and calls setAdminChatData. Its create callback sets
 * adminChannel and calls setAdminChatView, which fills and reveals the row. Channel handlers
 * registered under CHANNEL_HANDLER_ID update groupChannels as messages and channel changes arrive,
 * and onPause removes the handler by that ID. groupChatLayout stays invisible until the admin
 * channel is created, so a failed create keeps the whole group area hidden.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelListQuery;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Chatting.ActivityChatRoom;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.Chatting.GroupChatRecyclerAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentNormalChatList extends Fragment {
    /**variables*/
    public static final        String                  CHANNEL_HANDLER_ID = "CHANNEL_HANDLER_GROUP_CHANNEL_LIST";
    SharedPreferenceUtil                 sharedPrefUtil;
    RequestManager                       glideManager;

    LinearLayout                         groupChatLayout;
    RecyclerView                         normalChatRecycler;
    GroupChatRecyclerAdapter groupChatAdapter;
    /**
     * Backing list shared with groupChatAdapter. Each change here needs a notifyDataSetChanged
     * before the recycler shows it. Channels with custom type "admin" are kept out of it.
     */
    ArrayList<GroupChannel>  groupChannels= new ArrayList<>();

    RelativeLayout                       adminChatLayout;
    ImageView                            adminChatImage;
    TextView                             adminChatNameText, adminChatTimeText, adminChatLastMsgText;

    /**
     * Set from the query result first, then replaced by the channel returned from createChannel.
     */
    GroupChannel                         adminChannel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        glideManager = Glide.with(this);
        sharedPrefUtil = new SharedPreferenceUtil(getActivity());
        View normalChatView = inflater.inflate(R.layout.fragment_normal_chat_list, container, false);

        groupChatLayout = normalChatView.findViewById(R.id.groupChatLinear);
        // Stays hidden until setAdminChatView, the last step of the admin channel setup, makes it
        // visible.
        groupChatLayout.setVisibility(View.INVISIBLE);

        adminChatImage = normalChatView.findViewById(R.id.adminChatImgView);
        adminChatNameText = normalChatView.findViewById(R.id.adminChatNameTxtView);
        adminChatTimeText = normalChatView.findViewById(R.id.adminChatTimeTxtView);
        adminChatLastMsgText = normalChatView.findViewById(R.id.adminChatLastMsgTxtView);

        adminChatLayout = normalChatView.findViewById(R.id.adminChatRelative);

        normalChatRecycler = normalChatView.findViewById(R.id.normalChatRecycler);
        normalChatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads groupChannels directly, so it sees later edits made by the query
        // callback and the handlers.
        groupChatAdapter = new GroupChatRecyclerAdapter(getActivity(), groupChannels, sharedPrefUtil);
        normalChatRecycler.setAdapter(groupChatAdapter);

        getGroupChatList();

        // Registered under CHANNEL_HANDLER_ID, the same key onResume uses and onPause removes.
        SendBird.addChannelHandler(CHANNEL_HANDLER_ID, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {
                if(baseChannel instanceof GroupChannel) {
                    GroupChannel channel = (GroupChannel) baseChannel;
                    // Only channels that still have unread messages update their row. Matching is
                    // by channel name, and each entry with that name is replaced by the received
                    // channel object, so its unread count and last message change.
                    if (channel.getUnreadMessageCount() > 0) {
                        for (int i = 0; i < groupChannels.size(); i++) {
                            if (groupChannels.get(i).getName().equals(channel.getName())) {
                                groupChannels.set(i, channel);
                            }
                            groupChatAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        return normalChatView;
    }

    /**
     * Clears both fields and requests the first page of the user's group channels, including ones
     * with no messages yet. The callback routes channels with custom type "admin" to adminChannel
     * and the rest to groupChannels. On error it returns before setAdminChatData, so the admin row
     * and group area stay hidden.
     */
    private void getGroupChatList() {
        adminChannel = null;
        groupChannels.clear();

        GroupChannelListQuery groupChannelListQuery = GroupChannel.createMyGroupChannelListQuery();
        groupChannelListQuery.setIncludeEmpty(true);

        groupChannelListQuery.next(new GroupChannelListQuery.GroupChannelListQueryResultHandler() {
            @Override
            public void onResult(List<GroupChannel> list, SendBirdException e) {
                if(e != null) {
                    Log.e("Err Group", "" + e.getMessage());
                    return;
                } else {
                    Log.e("GroupChatSize", "" + list.size());
                    if(list.size() > 0) {
                        for (GroupChannel channel : list) {
                            if("admin".equals(channel.getCustomType())) {
                                Log.e("Channel", "Admin");
                                adminChannel = channel;
                            } else {
                                groupChannels.add(channel);
                            }
                        }
                    }

                    // Runs even when the list came back empty, so a user with no channels still
                    // gets the admin chat.
                    setAdminChatData();
                    groupChatAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a private, distinct channel between a fixed admin user ID and the current user. It is
     * named from the event name plus " Admin" and uses the event logo as its cover. Because the
     * channel is distinct, the server returns the existing channel for that member pair instead of
     * making a new one each time. SendBird.getCurrentUser() must be non-null, so the user has to
     * be connected before the list loads.
     */
    private void setAdminChatData() {
        List<String> groupChannelMembers = new ArrayList<>();

        //Set Admin
        groupChannelMembers.add("TempAdminId");
        groupChannelMembers.add(SendBird.getCurrentUser().getUserId());

        GroupChannelParams groupChannelParams =
                new GroupChannelParams()
                        .addUserIds(groupChannelMembers)
                        .setPublic(false)
                        .setDistinct(true)
                        .setName(sharedPrefUtil.getEventName() + " Admin")
                        .setCoverUrl(sharedPrefUtil.getLogoImg())
                        .setCustomType("admin");

        // The result replaces whatever admin channel the list query found.
        GroupChannel.createChannel(groupChannelParams, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if(e != null) {
                    Log.e("Make admin", e.getMessage() + " Code: " + e.getCode());
                    return;
                } else {
                    adminChannel = groupChannel;
                    setAdminChatView();
                }
            }
        });
    }

    /**
     * Fills the admin row from adminChannel: a circle-cropped cover falling back to a default
     * icon, the name, and the last message's time and preview.
     */
    private void setAdminChatView() {
        adminChatLayout.setVisibility(View.VISIBLE);
        glideManager.load(adminChannel.getCoverUrl())
                .apply(RequestOptions.errorOf(R.drawable.profile_icon_basic)
                .circleCrop())
                .into(adminChatImage);
        adminChatNameText.setText(adminChannel.getName());
        // "a h:mm" puts the AM/PM marker first, so in an English locale a message sent at 15:05
        // shows as "PM 3:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("a h:mm", Locale.getDefault());
        if(adminChannel.getLastMessage() != null) {
            adminChatTimeText.setText(dateFormat.format(adminChannel.getLastMessage().getCreatedAt()));

            // Admin and user messages show their text and file messages show their file name. Any
            // other message type leaves the preview text as it was.
            if (adminChannel.getLastMessage() instanceof AdminMessage) {
                AdminMessage adminMessage = (AdminMessage) adminChannel.getLastMessage();
                adminChatLastMsgText.setText(adminMessage.getMessage());
            } else if (adminChannel.getLastMessage() instanceof UserMessage) {
                UserMessage userMessage = (UserMessage) adminChannel.getLastMessage();
                adminChatLastMsgText.setText(userMessage.getMessage());
            } else if (adminChannel.getLastMessage() instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) adminChannel.getLastMessage();
                adminChatLastMsgText.setText(fileMessage.getName());
            }
        } else {
            adminChatLastMsgText.setText("");
            adminChatTimeText.setText("");
        }

        adminChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityChatRoom gets the channel name, the type "group" and the channel URL.
                Intent intent = new Intent(getActivity(), ActivityChatRoom.class);
                intent.putExtra("title", adminChannel.getName());
                intent.putExtra("type", "group");
                intent.putExtra("url", adminChannel.getUrl());
                startActivity(intent);
            }
        });

        groupChatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Registers a handler under the same ID as the one from onCreateView. onPause removes it by
     * that ID, and each onResume adds it again.
     */
    @Override
    public void onResume() {
        SendBird.addChannelHandler(CHANNEL_HANDLER_ID, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {

            }

            @Override
            public void onChannelChanged(BaseChannel baseChannel) {
                Log.e("Channel", "Changed " + baseChannel.isGroupChannel());
                // The admin channel has its own row above the list.
                if(baseChannel instanceof GroupChannel && !"admin".equals(((GroupChannel) baseChannel).getCustomType())) {
                    GroupChannel groupChannel = (GroupChannel) baseChannel;

                    if(groupChannels.size() > 0) {
                        // Move a known channel to the top, otherwise append it once
                        boolean found = false;
                        for(GroupChannel channel : groupChannels) {
                            if(channel.getUrl().equals(groupChannel.getUrl())) {
                                groupChannels.remove(channel);
                                groupChannels.add(0, groupChannel);
                                found = true;
                                // Breaking right after the remove and insert leaves the for-each
                                // loop before its iterator touches the changed list, which would
                                // otherwise throw ConcurrentModificationException.
                                break;
                            }
                        }
                        if(!found) {
                            groupChannels.add(groupChannel);
                        }
                    } else {
                        groupChannels.add(groupChannel);
                    }
                }

                // Runs for every change event, including ones for admin or non-group channels that
                // left the list untouched.
                groupChatAdapter.notifyDataSetChanged();
                super.onChannelChanged(baseChannel);
            }
        });
        super.onResume();
    }

    @Override
    public void onPause() {
        SendBird.removeChannelHandler(CHANNEL_HANDLER_ID);
        super.onPause();
    }
}
