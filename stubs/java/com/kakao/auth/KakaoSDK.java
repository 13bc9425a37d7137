/* Stand-in for the Kakao SDK's KakaoSDK (Kakao login needs KakaoTalk or Kakao's site): holds the app's adapter. */
package com.kakao.auth;

public final class KakaoSDK {
    private static KakaoAdapter adapter;

    private KakaoSDK() {
    }

    /**
     * Only stores it; Kakao's init also prepares the session.
     */
    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
    }

    public static KakaoAdapter getAdapter() {
        return adapter;
    }
}
