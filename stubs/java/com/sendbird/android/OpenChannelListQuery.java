/* Stand-in for the SendBird chat SDK's open channel list (com.sendbird.android.OpenChannelListQuery): every open channel, in pages of 20, in seed order. */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class OpenChannelListQuery {
    public interface OpenChannelListQueryResultHandler {
        void onResult(List<OpenChannel> channels, SendBirdException e);
    }

    static final int LIMIT = 20;
    private int next;

    OpenChannelListQuery() {
    }

    public void next(final OpenChannelListQueryResultHandler handler) {
        final SendBirdException e = SendBird.connectionError();
        final List<OpenChannel> page = new ArrayList<>();
        if (e == null) {
            List<OpenChannel> all = new ArrayList<>(SendBird.openChannels.values());
            page.addAll(all.subList(Math.min(next, all.size()), Math.min(next + LIMIT, all.size())));
            next += page.size();
        }
        SendBird.post(() -> handler.onResult(e == null ? page : null, e));
    }
}
