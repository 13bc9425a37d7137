/* Stand-in for the Kakao SDK's MeV2Response: the signed-in user's id, nickname and Kakao account. */
package com.kakao.usermgmt.response;

public class MeV2Response {
    private final long id;
    private final String nickname;
    private final UserAccount kakaoAccount;

    public MeV2Response(long id, String nickname, String displayId, String email) {
        this.id = id;
        this.nickname = nickname;
        this.kakaoAccount = new UserAccount(displayId, email);
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public UserAccount getKakaoAccount() {
        return kakaoAccount;
    }

    public static class UserAccount {
        private final String displayId;
        private final String email;

        UserAccount(String displayId, String email) {
            this.displayId = displayId;
            this.email = email;
        }

        public String getDisplayId() {
            return displayId;
        }

        public String getEmail() {
            return email;
        }
    }
}
