/* Stand-in for the SendBird chat SDK's admin message (com.sendbird.android.AdminMessage): text with no sender. */
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    private final String message;

    AdminMessage(String message) {
        this.message = message;
    }

    @Override
    User sender() {
        return null;
    }

    public String getMessage() {
        return message;
    }
}
