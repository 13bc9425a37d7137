/*
 * Stand-in for the SendBird chat SDK's list of the current user's group channels
 * (com.sendbird.android.GroupChannelListQuery): pages of 20, the latest message first.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupChannelListQuery {
    public interface GroupChannelListQueryResultHandler {
        void onResult(List<GroupChannel> channels, SendBirdException e);
    }

    private boolean includeEmpty;
    private int next;

    GroupChannelListQuery() {
    }

    /** Whether channels with no message are listed too (not by default). */
    public void setIncludeEmpty(boolean includeEmpty) {
        this.includeEmpty = includeEmpty;
    }

    public void next(final GroupChannelListQueryResultHandler handler) {
        final SendBirdException e = SendBird.connectionError();
        final List<GroupChannel> page = new ArrayList<>();
        if (e == null) {
            List<GroupChannel> mine = new ArrayList<>();
            for (GroupChannel channel : SendBird.groupChannels.values()) {
                if (channel.accessError() == null && (includeEmpty || channel.getLastMessage() != null)) mine.add(channel);
            }
            Collections.sort(mine, (a, b) -> Long.compare(latest(b), latest(a)));
            page.addAll(mine.subList(Math.min(next, mine.size()), Math.min(next + OpenChannelListQuery.LIMIT, mine.size())));
            next += page.size();
        }
        SendBird.post(() -> handler.onResult(e == null ? page : null, e));
    }

    private static long latest(GroupChannel channel) {
        return channel.getLastMessage() != null ? channel.getLastMessage().getMessageId() : channel.sequence;
    }
}
