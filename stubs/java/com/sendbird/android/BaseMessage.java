/* Stand-in for the SendBird chat SDK's message (com.sendbird.android.BaseMessage): id, channel and time of sending. */
package com.sendbird.android;

public abstract class BaseMessage {
    private final long messageId = SendBird.nextId();
    private final String channelUrl;
    private final long createdAt = System.currentTimeMillis();

    BaseMessage(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /** The sender, or null for an admin message. */
    abstract User sender();

    public long getMessageId() {
        return messageId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    /** Epoch milliseconds. */
    public long getCreatedAt() {
        return createdAt;
    }
}
