// Stand-in for PhotoPicker (me.iwf.photopicker, served only from JitPack): the builder keeps the options and
// start() opens the stand-in's picker screen (PhotoPickerActivity) for a result under the picker's request code.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;
        private ArrayList<String> selected;

        /** The stand-in's screen has no camera tile: the option is taken and has no effect. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** The stand-in's screen shows no grid: the option is taken and has no effect. */
        public Builder setGridColumnCount(int gridColumnCount) {
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, photoCount)
                    .putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, selected);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
