package com.solnevel.lottery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;
import keystore.AndroidKeyStoreStandIn;

/**
 * Starts the program under Robolectric, its host: the backend stand-in, the device key store
 * stand-in, the Application from the manifest, then the launcher activity or the deep link given
 * as -Dopen=nestialottery://...; prints the screen and saves it as target/screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Dopen=nestialottery://lottery/home]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AndroidKeyStoreStandIn.install();
        BackendStandIn backend = BackendStandIn.start();
        System.setProperty("app.backend", backend.url());
        try {
            String open = System.getProperty("open", "");
            Activity activity = open.isEmpty()
                    ? Screen.follow(Screen.launch(MainActivity.class))
                    : Screen.open(open);
            Screen.await(() -> false, 3000);
            System.out.println(Screen.describe(activity));
            save(activity.getWindow().getDecorView(), new File("target/screen.png"));
        } finally {
            backend.shutdown();
        }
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
