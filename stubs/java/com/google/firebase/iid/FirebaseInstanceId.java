/* Stand-in for Firebase's FirebaseInstanceId (push service, not rebuilt): one random token per install
   (per process here), handed out as a real play-services Task whose listeners run on the main looper. */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    /** A stand-in member, for tests: while set, the token fetch fails as it does offline. */
    public static boolean offline;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        if (offline) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
