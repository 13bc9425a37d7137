/*
 * Stand-in for the SendBird chat SDK's file message (com.sendbird.android.FileMessage). The stand-in
 * uploads nothing: the URL is the sent file's own file:// URI.
 */
package com.sendbird.android;

public class FileMessage extends BaseMessage {
    private final String name;
    private final String url;
    private final String type;
    private final int size;
    private final User sender;

    FileMessage(String name, String url, String type, int size, User sender) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.size = size;
        this.sender = sender;
    }

    @Override
    User sender() {
        return sender;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /** The MIME type given when sending. */
    public String getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public User getSender() {
        return sender;
    }
}
