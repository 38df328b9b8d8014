package account;

import android.app.Application;
import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.Token;

import prefs.PreferenceStore;

/**
 * The login session: the token pair the server issued at login, kept in the PreferenceStore.
 * init must run (in Application.onCreate) before the other calls.
 */
public final class AccountManager {

    private static final String KEY_TOKEN = "nb_cache_key_token";

    private static final AccountManager INSTANCE = new AccountManager();

    private Application application;
    private Token token;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        application = app;
        token = PreferenceStore.getInstance(app).get(KEY_TOKEN, Token.class);
    }

    public synchronized boolean isLoggedIn() {
        return token != null && !TextUtils.isEmpty(token.getToken());
    }

    public synchronized Token getToken() {
        return token;
    }

    public synchronized String getAccessToken() {
        return token == null ? null : token.getToken();
    }

    public synchronized String getRefreshToken() {
        return token == null ? null : token.getRefreshToken();
    }

    /** Stores a new token pair (after login or a refresh). The user is cached by UserCache. */
    public synchronized void saveToken(Token newToken) {
        token = newToken;
        if (application != null) {
            PreferenceStore.getInstance(application).put(KEY_TOKEN, newToken, true);
        }
    }

    public void setToken(Token newToken) {
        saveToken(newToken);
    }

    /** The value of the Authorization header: the access token. */
    public String getAuthToken() {
        return getAccessToken();
    }

    /** Ends the session. */
    public synchronized void clear() {
        token = null;
        if (application != null) {
            PreferenceStore.getInstance(application).put(KEY_TOKEN, null, true);
        }
    }
}
