/*
 * Stand-in for the SendBird chat SDK's group channel (com.sendbird.android.GroupChannel): a channel
 * only its members see; it keeps each member's count of messages from others.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupChannel extends BaseChannel {
    public interface GroupChannelCreateHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    final List<User> members = new ArrayList<>();
    private final boolean distinct;
    private final Map<String, Integer> unread = new HashMap<>();

    GroupChannel(String url, String name, String coverUrl, String customType, boolean distinct) {
        super(url, name, coverUrl, customType);
        this.distinct = distinct;
    }

    public static GroupChannelListQuery createMyGroupChannelListQuery() {
        return new GroupChannelListQuery();
    }

    /**
     * The current user is always a member. A distinct channel with the same members is handed back
     * instead of a new one.
     */
    public static void createChannel(GroupChannelParams params, final GroupChannelCreateHandler handler) {
        final SendBirdException e = SendBird.connectionError();
        GroupChannel channel = null;
        if (e == null) {
            Set<String> ids = new HashSet<>(params.userIds);
            ids.add(SendBird.getCurrentUser().getUserId());
            if (params.distinct) {
                for (GroupChannel existing : SendBird.groupChannels.values()) {
                    if (existing.distinct && existing.memberIds().equals(ids)) channel = existing;
                }
            }
            if (channel == null) {
                // The URL comes from the process-wide id counter here, whereas SendBird's service
                // assigns group channel URLs itself.
                channel = new GroupChannel("group_channel_" + SendBird.nextId(), params.name, params.coverUrl, params.customType, params.distinct);
                for (String id : ids) {
                    channel.members.add(SendBird.user(id));
                }
                SendBird.groupChannels.put(channel.getUrl(), channel);
            }
        }
        final GroupChannel result = channel;
        SendBird.post(() -> handler.onResult(result, e));
    }

    public static void getChannel(String url, final GroupChannelGetHandler handler) {
        SendBirdException error = SendBird.connectionError();
        final GroupChannel channel = error == null ? SendBird.groupChannels.get(url) : null;
        if (error == null && channel == null) {
            error = new SendBirdException("No group channel " + url, SendBirdException.NOT_FOUND);
        }
        if (error == null) {
            error = channel.accessError();
        }
        final SendBirdException e = error;
        SendBird.post(() -> handler.onResult(e == null ? channel : null, e));
    }

    Set<String> memberIds() {
        Set<String> ids = new HashSet<>();
        for (User member : members) {
            ids.add(member.getUserId());
        }
        return ids;
    }

    public BaseMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** For the current user. */
    public int getUnreadMessageCount() {
        User user = SendBird.getCurrentUser();
        Integer count = user == null ? null : unread.get(user.getUserId());
        return count == null ? 0 : count;
    }

    /** The current user has read every message here. */
    public void markAsRead() {
        // This only clears the count held in this process, at once, whereas SendBird reports the
        // read to its service.
        if (SendBird.getCurrentUser() != null) unread.remove(SendBird.getCurrentUser().getUserId());
    }

    @Override
    void add(BaseMessage message) {
        super.add(message);
        for (String id : memberIds()) {
            if (message.sender() == null || !id.equals(message.sender().getUserId())) {
                unread.put(id, (unread.containsKey(id) ? unread.get(id) : 0) + 1);
            }
        }
    }

    @Override
    SendBirdException accessError() {
        SendBirdException e = SendBird.connectionError();
        if (e == null && !memberIds().contains(SendBird.getCurrentUser().getUserId())) {
            e = new SendBirdException("Not a member of " + getUrl(), SendBirdException.NOT_ALLOWED);
        }
        return e;
    }
}
