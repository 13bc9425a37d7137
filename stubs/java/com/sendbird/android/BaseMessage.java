/* Stand-in for the SendBird chat SDK's message (com.sendbird.android.BaseMessage): id and time of sending. */
package com.sendbird.android;

public abstract class BaseMessage {
    private final long messageId = SendBird.nextId();
    private final long createdAt = System.currentTimeMillis();

    /** The sender, or null for an admin message. */
    abstract User sender();

    public long getMessageId() {
        return messageId;
    }

    /** Epoch milliseconds. */
    public long getCreatedAt() {
        return createdAt;
    }
}
