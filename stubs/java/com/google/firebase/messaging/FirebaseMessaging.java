/* Stand-in for Firebase Cloud Messaging's FirebaseMessaging (push service, not rebuilt): keeps the topics
   this install is subscribed to, which a test reads with getTopics(). */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A stand-in member, for tests: while set, subscribing fails as it does offline. */
    public static boolean offline;

    /**
     * Takes any name here; Firebase rejects topic names outside its allowed characters and length.
     */
    public Task<Void> subscribeToTopic(String topic) {
        if (offline) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    /** The topics subscribed to now (a stand-in member, for tests). */
    public Set<String> getTopics() {
        synchronized (topics) {
            return new LinkedHashSet<>(topics);
        }
    }
}
