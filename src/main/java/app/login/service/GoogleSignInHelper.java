/*
 * Wraps Google Sign-In as a process-wide singleton. signIn builds the client on first use from a
 * server client id in the app manifest meta-data, then launches the sign-in screen for a result.
 * The calling activity must pass the returned Intent to handleSignInResult. That method gives the
 * account's id token, or the failure, to the listener set by setListener.
 */
package app.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;

public class GoogleSignInHelper {

    private static GoogleSignInHelper instance;
    private SignInListener listener;
    private GoogleSignInClient signInClient;

    /**
     * Any exception, including a missing meta-data bundle, is printed and leaves signInClient
     * null, so signIn then does nothing.
     */
    private void configure(Context context){
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            String serverClientId = bundle.getString("com.google.android.gms.auth.SERVER_CLIENT_ID");

            signInClient = GoogleSignIn.getClient(context,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(serverClientId)
                            .requestEmail()
                            .build());
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static GoogleSignInHelper getInstance() {
        if (instance == null) {
            instance = new GoogleSignInHelper();
        }
        return instance;
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; that and any other
     * exception go to onError. With no listener set, the outcome is dropped.
     */
    public void handleSignInResult(@NonNull Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (listener != null){
                listener.onToken(account.getIdToken());
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * Has no effect unless signIn configured the client earlier in this process.
     */
    public void signOut() {
        if (signInClient != null) {
            signInClient.signOut();
        }
    }

    public void signIn(Activity activity){
        if (signInClient == null){
            configure(activity);
        }
        if (signInClient != null){
            Intent signInIntent = signInClient.getSignInIntent();
            // 9001 is the request code the activity's result handler must match.
            activity.startActivityForResult(signInIntent, 9001);
        }
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    public interface SignInListener{
        void onToken(String token);
        void onError(Throwable throwable);
    }
}
