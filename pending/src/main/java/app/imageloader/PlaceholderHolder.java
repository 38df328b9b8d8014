/*
 * Holds the Bitmap shown in an ImageView while an image loads, starting from the platform's
 * ic_menu_report_image.
 */
package app.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.context.AppContextProvider;

/**
 * Local placeholder picture
 */
class PlaceholderHolder {

    private Bitmap placeholder;

    PlaceholderHolder() {
        Resources resources = AppContextProvider.getInstance().getContext().getResources();
        // Without Resources no default is loaded, and showOn does nothing until setDrawable is
        // called.
        if (resources == null) return;
        placeholder = BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_report_image);
    }

    /**
     * Null clears the placeholder; a drawable that drawableToBitmap2 cannot convert also leaves it
     * null.
     */
    public void setDrawable(Drawable drawable){
        if (drawable == null){
            placeholder = null;
            return;
        }
        placeholder = BitmapUtils.drawableToBitmap2(drawable);
    }

    void showOn(ImageView view){
        if (placeholder != null && view != null){
            view.setImageBitmap(placeholder);
        }
    }
}
