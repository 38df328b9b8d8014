package chatutils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Small helpers of the chat screen: an item chooser, hit testing of a touch and blank text.
 */
public final class SelectionUtils {

    private SelectionUtils() {
    }

    public static void showItems(Context context, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setItems(items, listener).show();
    }

    /**
     * Whether the touch falls inside the view's area on screen; false for a missing or hidden view.
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
