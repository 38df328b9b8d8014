/*
 * Turns push registration and incoming push payloads into server calls and on-screen
 * notifications. registerPushToken picks Firebase or HMS by service type, fetches a token and
 * passes it to registerDevice2. registerDevice2 sends the token to the notification API and, once
 * the server accepts it, hands it to TopicInitializer. handleNotification updates the badge,
 * builds a custom notification after an optional Glide image load, and reports receipt to the
 * collector API. The icon resource and tint color read once in the constructor are shared by every
 * notification built.
 */
package app.notification;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.aaid.HmsInstanceId;
import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.core.notification.model.NotificationData;
import com.solnevel.android.restfulapi.collector.api.CollectorApiRx;
import com.solnevel.android.restfulapi.notification.api.NotificationApi;
import com.solnevel.android.restfulapi.notification.model.NotificationId;
import com.solnevel.lottery.R;

import live.LiveNotificationHandler;
import app.network.ApiClient;
import app.services.MobileServiceAvailability;
import app.util.RetryWithDelay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PushServiceManager {
    private static PushServiceManager instance;
    /**
     * Drawable resource id used as the small icon and also, decoded and tinted, as the icon inside
     * the custom layout.
     */
    private int notificationIcon;
    /**
     * Holds a resolved ARGB color value, not a resource id. It is used to tint the layout icon.
     */
    private int notificationColor;
    /**
     * The pending token registration request, kept so a newer registration can dispose of the
     * older one.
     */
    private Disposable registration;

    /**
     * Missing meta-data entries read as 0, so the icon falls back to the app icon and the color to
     * R.color.defaultNotificationColor. A missing meta-data bundle raises NullPointerException, caught here, leaving both
     * fields 0.
     */
    private PushServiceManager() {
        try {
            Context context = AppApplication.getInstance();
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            notificationIcon = metaData.getInt("com.google.firebase.messaging.default_notification_icon");

            if (notificationIcon == 0) {
                notificationIcon = appInfo.icon;
            }

            int defaultNotificationColor =
                    metaData.getInt("com.google.firebase.messaging.default_notification_color");

            if (defaultNotificationColor == 0) {
                defaultNotificationColor = R.color.defaultNotificationColor;
            }
            // getColor turns the color resource id into an ARGB value.
            notificationColor = ContextCompat.getColor(context, defaultNotificationColor);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static PushServiceManager getInstance() {
        // Created lazily on first use, so the manifest meta-data is read only once.
        if (instance == null) {
            instance = new PushServiceManager();
        }

        return instance;
    }

    public void registerPushToken() {
        // Type 1 uses Firebase and type 2 uses HMS; any other value registers no token. The same
        // number is sent to the server as the token type.
        if (MobileServiceAvailability.getInstance().getServiceType() == 1) {

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    this::onFcmTokenComplete
            );
        } else if (MobileServiceAvailability.getInstance().getServiceType() == 2) {
            // The HMS token is fetched on a separate thread rather than the caller's. Failures are
            // only logged.
            new Thread() {
                @Override
                public void run() {
                    try {
                        HmsInstanceId instance = HmsInstanceId.getInstance(AppApplication.getInstance());
                        String token = instance.getToken();
                        registerDevice2(2, token);
                    } catch (Exception e) {
                        Log.w("PushServiceManager", "Fetching HMS registration token failed", e);
                    }

                }
            }.start();
        }
    }

    private void onFcmTokenComplete(@NonNull Task<String> task) {
        // A failed token fetch is logged, and nothing is registered.
        if (!task.isSuccessful()) {
            Log.w("PushServiceManager", "Fetching FCM registration token failed", task.getException());
            return;
        }

        String token = task.getResult();
        registerDevice2(1, token);
    }

    public void registerDevice2(int type, final String token) {
        // A null or empty token is dropped without sending a request.
        if (!TextUtils.isEmpty(token)) {
            // Disposing the earlier request means only the newest token's registration can
            // complete and trigger topic setup.
            if (registration != null) {
                registration.dispose();
            }
            // retryWhen resubscribes a failed request as RetryWithDelay decides, configured with
            // 10 and 60000L. onRegisterError logs only once it gives up.
            registration = ApiClient.getService(NotificationApi.class)
                    .registerDevice(new NotificationId(type, token))
                    .retryWhen(new RetryWithDelay(10, 60000L).forFlowable())
                    .subscribeOn(Schedulers.io()).subscribe(() -> onTokenRegistered(token), PushServiceManager::onRegisterError);
        }
    }

    private static void onTokenRegistered(String token) throws Exception {
        Log.d("PushServiceManager", "Register push service token successfully");
        // Topic setup runs only after the server has accepted the token.
        TopicInitializer.initialize2(token);
    }

    private static void onRegisterError(Throwable error) throws Exception {
        Log.i("PushServiceManager", "Failed to register the push service token.");
    }

    public void onMessageReceived(Context context, final NotificationData data) {
        handleNotification(context, data, true);
    }

    public void handleNotification(Context context, final NotificationData data,
                                   boolean sendCallbackToServer) {
        try {
            // A missing or non-numeric badge makes parseInt throw NumberFormatException. The
            // exception is swallowed, so the badge stays unchanged.
            int badgeCount = Integer.parseInt(data.getBadge());
            BadgeHelper.setBadgeCount(context, badgeCount);
        } catch (NumberFormatException e) {
        }

        // Without an image URL the notification is shown at once. With one, it is shown only when
        // Glide finishes, so the live handling and server logging below run before it appears.
        if (TextUtils.isEmpty(data.getImageUrl())) {
            showNotification(context, data.getTitle(), data.getBody(), data.getScheme(), null, data.getDisplayType());
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(data.getImageUrl())
                    .thumbnail(0.1f)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showNotification(context, data.getTitle(), data.getBody(), data.getScheme(), resource, data.getDisplayType());
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed image load still shows the notification, just without the
                            // picture.
                            showNotification(context, data.getTitle(), data.getBody(), data.getScheme(), null, data.getDisplayType());
                        }
                    });
        }

        // Live handling applies only in the app with this package name, and only to data type 1.
        if ("com.solnevel.living".equals(context.getPackageName())) {
            if (data.getNotificationDataType() == 1) {
                LiveNotificationHandler.handle(context, data);
            }
        }

        // onMessageReceived always passes true. The log call's result and any errors are ignored.
        if (sendCallbackToServer) {
            ApiClient.getService(CollectorApiRx.class)
                    .logNotificationReceived(data.getRecordId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PushServiceManager::onLogSuccess, PushServiceManager::onLogError);
        }
    }

    private void showNotification(Context context, String title, String body, String url, Bitmap bitmap, int displayType) {
        // Targets the app's launcher activity. If the package has none, the intent is null and
        // nothing is shown.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (intent != null) {
            // CLEAR_TOP brings an existing instance of that activity forward and closes the
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("scheme", url);
            }
            // A fresh id serves as both the PendingIntent request code and the notification id.
            // PendingIntent matching ignores extras, so without distinct request codes
            // notifications could share one intent and lose their own scheme extra.
            int id = NotificationHelper.getInstance().generateId();
            // ONE_SHOT lets the intent fire only once, and IMMUTABLE stops others from altering
            // it.
            PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // Display type 2 uses the single-text layout; every other value uses the layout with a
            // title.
            RemoteViews remoteView = displayType == 2 ? new RemoteViews(context.getPackageName(), R.layout.notification_single_text) : new RemoteViews(context.getPackageName(), R.layout.notification_with_title);
            fillRemoteViews(context, remoteView, title, body, bitmap, displayType);

            // The notification is posted on the default channel created by
            // NotificationHelper.createNotificationChannels.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.defaultChannelId));
            builder.setSmallIcon(notificationIcon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setCustomContentView(remoteView);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(id, builder.build());
        }
    }

    private void fillRemoteViews(Context context, RemoteViews remoteView, String title, String body, Bitmap bitmap, int displayType) {
        // With no bitmap, the image view is set to GONE so it takes no space in the layout.
        if (bitmap == null) {
            remoteView.setViewVisibility(R.id.notificationImage, View.GONE);
        } else {
            remoteView.setImageViewBitmap(R.id.notificationImage, bitmap);
        }
        // decodeResource returns null for a resource it cannot decode as a bitmap. tintBitmap then
        // passes that null through.
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), notificationIcon);
        Bitmap iconBitmap = tintBitmap(original, notificationColor);
        remoteView.setImageViewBitmap(R.id.notificationIcon, iconBitmap);

        // The single-text layout shows only the body
        if (2 == displayType) {
            remoteView.setTextViewText(R.id.notificationPrimaryText, body);
        } else {
            remoteView.setTextViewText(R.id.notificationPrimaryText, title);
            remoteView.setTextViewText(R.id.notificationSecondaryText, body);
        }
    }

    private static void onLogSuccess() throws Exception {
    }

    private static void onLogError(Throwable error) throws Exception {
    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color with the tint, so the icon
     * becomes a solid silhouette. For example, a half-transparent pixel becomes the tint at half
     * alpha. The result is a new bitmap with the same size and config.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return outputBitmap;
    }
}
