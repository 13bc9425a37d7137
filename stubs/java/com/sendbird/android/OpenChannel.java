/* Stand-in for the SendBird chat SDK's open channel (com.sendbird.android.OpenChannel): any connected user may enter, and once in, read and send. */
package com.sendbird.android;

import java.util.HashSet;
import java.util.Set;

public class OpenChannel extends BaseChannel {
    public interface OpenChannelGetHandler {
        void onResult(OpenChannel channel, SendBirdException e);
    }

    public interface OpenChannelEnterHandler {
        void onResult(SendBirdException e);
    }

    private final Set<String> participants = new HashSet<>();

    OpenChannel(String url, String name, String coverUrl, String customType) {
        super(url, name, coverUrl, customType);
    }

    public static OpenChannelListQuery createOpenChannelListQuery() {
        return new OpenChannelListQuery();
    }

    public static void getChannel(String url, final OpenChannelGetHandler handler) {
        SendBirdException error = SendBird.connectionError();
        final OpenChannel channel = error == null ? SendBird.openChannels.get(url) : null;
        if (error == null && channel == null) {
            error = new SendBirdException("No open channel " + url, SendBirdException.NOT_FOUND);
        }
        final SendBirdException e = error;
        SendBird.post(() -> handler.onResult(channel, e));
    }

    public void enter(final OpenChannelEnterHandler handler) {
        final SendBirdException e = SendBird.connectionError();
        if (e == null) {
            // The user remains a participant for the life of the process, because this stub has no
            // way to leave, unlike SendBird's OpenChannel, which has exit.
            participants.add(SendBird.getCurrentUser().getUserId());
        }
        SendBird.post(() -> handler.onResult(e));
    }

    @Override
    SendBirdException accessError() {
        SendBirdException e = SendBird.connectionError();
        if (e == null && !participants.contains(SendBird.getCurrentUser().getUserId())) {
            e = new SendBirdException("Enter the channel first.", SendBirdException.NOT_ALLOWED);
        }
        return e;
    }
}
