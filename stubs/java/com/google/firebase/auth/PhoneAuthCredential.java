/* Stand-in for Firebase Authentication's PhoneAuthCredential: the SMS code of a phone verification. */
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String smsCode;

    public PhoneAuthCredential(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
