// Stand-in for Firebase messaging: plain code, loads nothing, no network.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/** Firebase is absent: the token request fails. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forException(new IllegalStateException("Firebase messaging unavailable."));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Task.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Task.forResult(null);
    }
}
