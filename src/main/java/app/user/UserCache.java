/*
 * Keeps the current user profile in a PreferenceStore under one fixed key through a lazily created
 * singleton. init must be given the Application first, because every read and write uses that
 * static reference. updateMembership reads the cached user, changes it and saves it back.
 */
package app.user;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;

import prefs.PreferenceStore;

/**
 * For the user cache.
 */
public final class UserCache {

    private static UserCache instance;

    /**
     * Static and shared by all callers; stays null until init runs.
     */
    private static Application application;

    private UserCache() {
        // Do nothing
    }

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }

        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public void sendClearBroadcast(Context context) {
        // Sends a broadcast with only an action set, so any receiver registered for that action
        // gets it.
        Intent intent = new Intent();
        intent.setAction("com.solnevel.intent.action.ClearProfileReceiver");
        context.sendBroadcast(intent);
    }

    public User getCachedUser() {
        // Returns whatever PreferenceStore holds under the profile key for User.
        return PreferenceStore.getInstance(application).get(
                "nb_cache_key_my_profile", User.class);
    }

    public void saveUser(User user) {
        PreferenceStore.getInstance(application).put(
                "nb_cache_key_my_profile", user, true);
    }

    public void updateMembership(@Nullable MembershipInfo membership) {
        // A null membership or no cached user leaves the stored profile unchanged.
        if (membership != null) {
            User user = getCachedUser();
            if (user != null) {
                user.setMembershipInfo(membership);
                saveUser(user);
            }
        }
    }
}
