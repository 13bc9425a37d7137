/* Stand-in for the SendBird chat SDK's user (com.sendbird.android.User), held by the in-memory service in SendBird. */
package com.sendbird.android;

public class User {
    private final String userId;
    String nickname;

    User(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
