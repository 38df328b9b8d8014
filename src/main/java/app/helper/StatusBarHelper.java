/*
 * Caches the screen width and height and the status bar height in static fields, read when the
 * class loads. A cached size of 0 is looked up again on the next getter call.
 */
package app.helper;

import com.solnevel.android.core.app.AppApplication;

import app.util.AppUtils;

public class StatusBarHelper {

    /**
     * These run when the class is first used, so the application instance must already exist by
     * then.
     */
    private static int width = loadScreenWidth();
    private static int screenHeight = loadScreenHeight();
    private static int statusBarHeight = loadStatusBarHeight();

    public static int getScreenHeight() {
        // A height of 0 from class loading is read again here instead of being kept.
        if(screenHeight == 0) {
            screenHeight = loadScreenHeight();
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if(width == 0) {
            width = loadScreenWidth();
        }
        return width;
    }

    private static int loadStatusBarHeight() {
        int result = 0;
        int resourceId = AppApplication.getInstance().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int loadScreenHeight() {
        return AppUtils.getDisplaySize(AppApplication.getInstance()).y;
    }

    private static int loadScreenWidth() {
        return AppUtils.getDisplaySize(AppApplication.getInstance()).x;
    }

}
