/*
 * Stand-in for the SendBird chat SDK's channel (com.sendbird.android.BaseChannel): a channel of the
 * in-memory service in SendBird that keeps its messages. A message sent is stored, then handed to
 * the channel handlers added with SendBird.addChannelHandler for other users than the sender (one
 * process stands for every device).
 */
package com.sendbird.android;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannel {
    public interface SendUserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    public interface SendFileMessageHandler {
        void onSent(FileMessage message, SendBirdException e);
    }

    private final String url;
    private final String name;
    private final String coverUrl;
    private final String customType;
    /** From the same counter as message ids, so the two tell which is newer. */
    final long sequence = SendBird.nextId();
    final List<BaseMessage> messages = new ArrayList<>();

    BaseChannel(String url, String name, String coverUrl, String customType) {
        this.url = url;
        this.name = name;
        this.coverUrl = coverUrl;
        this.customType = customType;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCustomType() {
        return customType;
    }

    public boolean isGroupChannel() {
        return this instanceof GroupChannel;
    }

    /** Why the current user may not send or read here, or null if they may. */
    abstract SendBirdException accessError();

    /** Stores a message; a channel keeps what follows from it (last message, unread counts). */
    void add(BaseMessage message) {
        messages.add(message);
    }

    public UserMessage sendUserMessage(String message, final SendUserMessageHandler handler) {
        final SendBirdException e = accessError();
        final UserMessage sent = e == null ? new UserMessage(message, SendBird.getCurrentUser()) : null;
        if (sent != null) add(sent);
        SendBird.post(() -> handler.onSent(sent, e));
        if (sent != null) SendBird.deliver(this, sent);
        return sent;
    }

    /** The file stays where it is; the message's URL points at it. */
    public FileMessage sendFileMessage(File file, String name, String type, int size, String data, final SendFileMessageHandler handler) {
        SendBirdException error = accessError();
        if (error == null && (file == null || !file.isFile())) {
            error = new SendBirdException("No such file: " + file, SendBirdException.INVALID_PARAMETER);
        }
        final SendBirdException e = error;
        final FileMessage sent = e == null ? new FileMessage(name, Uri.fromFile(file).toString(), type, size, SendBird.getCurrentUser()) : null;
        if (sent != null) add(sent);
        SendBird.post(() -> handler.onSent(sent, e));
        if (sent != null) SendBird.deliver(this, sent);
        return sent;
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(this);
    }
}
