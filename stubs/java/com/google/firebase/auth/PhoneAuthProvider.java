/* Stand-in for Firebase Authentication's PhoneAuthProvider (a sign-in service, not rebuilt): the app makes
   its callbacks but starts no verification with them. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Lacks Firebase's onCodeSent and onCodeAutoRetrievalTimeOut hooks.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
