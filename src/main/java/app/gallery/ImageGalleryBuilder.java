package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnevel.imagegallery.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen image gallery (com.solnevel.imagegallery.activity.ActivityImageGallery)
 * with the extras it reads: the images in a Bundle, the start index (the gallery's own defaults decide its actions).
 * The gallery is named by class name, so this builder does not need the gallery screen compiled in.
 */
public final class ImageGalleryBuilder {
    private static final String GALLERY_ACTIVITY = "com.solnevel.imagegallery.activity.ActivityImageGallery";
    private static final ImageGalleryBuilder INSTANCE = new ImageGalleryBuilder();

    private ImageGalleryBuilder() {
    }

    public static ImageGalleryBuilder getInstance() {
        return INSTANCE;
    }

    public Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ArrayList<Image> images = new ArrayList<>();
        private int position;

        public Builder setImages(ArrayList<Image> images) {
            this.images = images == null ? new ArrayList<>() : images;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        // Grouped photos (one tab per group, e.g. a place's albums) open the tabbed image list.
        private static final String IMAGE_LIST_ACTIVITY = "com.solnevel.imagegallery.activity.ActivityImageList";
        private ArrayList<List<Image>> groups;
        private ArrayList<String> titles;

        public Builder setImageGroups(List<List<Image>> groups) {
            this.groups = groups == null ? null : new ArrayList<>(groups);
            return this;
        }

        public Builder setTitles(List<String> titles) {
            this.titles = titles == null ? null : new ArrayList<>(titles);
            return this;
        }

        public Builder build() {
            return this;
        }




        public void start(Context context) {
            if (groups != null) {
                Intent list = new Intent().setClassName(context, IMAGE_LIST_ACTIVITY);
                list.putExtra("intent_extra_images_list", groups);
                // without titles the list shows its one page untitled
                if (titles != null) {
                    list.putStringArrayListExtra("intent_extra_images_tabs", titles);
                }
                list.putExtra("intent_extra_current_tab_index", position);
                if (!(context instanceof android.app.Activity)) {
                    list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(list);
                return;
            }
            Bundle args = new Bundle();
            args.putParcelableArrayList("intent_extra_images", images);
            Intent intent = new Intent().setClassName(context, GALLERY_ACTIVITY);
            intent.putExtra("intent_extra_bundle_images", args);
            intent.putExtra("intent_extra_current_image_index", position);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
