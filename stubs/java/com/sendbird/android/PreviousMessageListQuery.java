/*
 * Stand-in for the SendBird chat SDK's message history query (com.sendbird.android.PreviousMessageListQuery):
 * each load gives the page of messages before the last page it gave, starting from the newest.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviousMessageListQuery {
    public interface MessageListQueryResult {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    private final BaseChannel channel;
    private int end = -1;

    PreviousMessageListQuery(BaseChannel channel) {
        this.channel = channel;
    }

    /** Oldest first, or newest first if reverse. */
    public void load(int limit, boolean reverse, final MessageListQueryResult handler) {
        final SendBirdException e = channel.accessError();
        final List<BaseMessage> page = new ArrayList<>();
        if (e == null) {
            if (end < 0) end = channel.messages.size();
            int start = Math.max(0, end - limit);
            page.addAll(channel.messages.subList(start, end));
            end = start;
            if (reverse) Collections.reverse(page);
        }
        SendBird.post(() -> handler.onResult(e == null ? page : null, e));
    }
}
