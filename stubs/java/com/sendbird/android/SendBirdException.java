/* Stand-in for the SendBird chat SDK's error (com.sendbird.android.SendBirdException): a message and a code. */
package com.sendbird.android;

public class SendBirdException extends Exception {
    /** This stand-in's own codes. */
    static final int NOT_CONNECTED = 800101;
    static final int INVALID_PARAMETER = 800110;
    static final int NOT_FOUND = 400201;
    static final int NOT_ALLOWED = 400108;

    private final int code;

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
