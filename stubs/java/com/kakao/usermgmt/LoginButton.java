/* Stand-in for the Kakao SDK's login button (Kakao login needs KakaoTalk or Kakao's site): a plain view;
   a click opens the current session, which signs in the stand-in account. */
package com.kakao.usermgmt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.auth.Session;

public class LoginButton extends FrameLayout {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        Session.getCurrentSession().open();
        return super.performClick();
    }
}
