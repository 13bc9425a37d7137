/* Stand-in for the SendBird chat SDK's text message (com.sendbird.android.UserMessage). */
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    private final String message;
    private final User sender;

    UserMessage(String message, User sender) {
        this.message = message;
        this.sender = sender;
    }

    @Override
    User sender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public User getSender() {
        return sender;
    }
}
