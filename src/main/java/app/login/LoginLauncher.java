package app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the login screen through its deep link, from any context (also from background code such
 * as the HTTP client when the session ends).
 */
public final class LoginLauncher {

    private LoginLauncher() {
    }

    /**
     * @param channel the login channel the login screen reports back in its LoginEvent; 0 for a
     *                plain login.
     */
    public static void start(Context context, int channel) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("nestialottery")
                .authority("usercenter")
                .appendPath("login");
        if (channel > 0) {
            builder.appendQueryParameter("channel", String.valueOf(channel));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // No login screen in this build.
        }
    }
}
