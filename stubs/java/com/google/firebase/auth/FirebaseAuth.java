/* Stand-in for Firebase Authentication's FirebaseAuth (a sign-in service, not rebuilt): the app only sets
   the language of its messages; phone numbers are checked through the app's own server. */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private String languageCode;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored; Firebase applies it to the texts it sends.
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
