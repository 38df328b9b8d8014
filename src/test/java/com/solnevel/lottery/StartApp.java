package com.solnevel.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

/**
 * Starts the program under Robolectric, its host: the backend stand-in, the Application from the
 * manifest, then the launcher activity or the deep link given as -Dopen=nestialottery://...;
 * prints the screen and saves it as target/screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Dopen=nestialottery://lottery/home]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        System.setProperty("app.backend", backend.url());
        try {
            String open = System.getProperty("open", "");
            Activity activity;
            if (open.isEmpty()) {
                activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open))
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
                activity = launch(intent);
            }
            // a trampoline (scheme matcher) starts the screen it routes to
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
                activity = launch(next);
            }
            Screen.await(() -> false, 3000);
            System.out.println(Screen.describe(activity));
            save(activity.getWindow().getDecorView(), new File("target/screen.png"));
        } finally {
            backend.shutdown();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("No activity handles " + intent.getData());
            }
            name = info.activityInfo.name;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(View root, File file) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
