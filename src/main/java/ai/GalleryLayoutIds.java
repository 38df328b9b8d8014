package ai;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class GalleryLayoutIds {

    private GalleryLayoutIds() {
    }

    public static final int imageGallery = R.layout.activity_image_gallery;
    public static final int imageList = R.layout.activity_image_list;
    public static final int itemImage = R.layout.item_gallery_image;
    public static final int imageListFragment = R.layout.fragment_image_list;
}
