package ai;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class GalleryStringIds {

    private GalleryStringIds() {
    }

    public static final int noImages = R.string.gallery_no_images;
    public static final int like = R.string.gallery_like;
    public static final int saveFailed = R.string.gallery_save_failed;
    public static final int saveSuccess = R.string.gallery_save_success;
    public static final int author = R.string.gallery_author;
    public static final int subtitleFormat = R.string.gallery_author;
}
