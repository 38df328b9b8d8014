package ai;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (views), taken from the app's generated R.
 */
public final class GalleryViewIds {

    private GalleryViewIds() {
    }

    public static final int containerView = R.id.galleryContainerView;
    public static final int viewPager = R.id.galleryViewPager;
    public static final int backButton = R.id.galleryBackButton;
    public static final int pageIndicator = R.id.galleryPageIndicator;
    public static final int shareButton = R.id.galleryShareButton;
    public static final int infoLayout = R.id.galleryInfoLayout;
    public static final int titleView = R.id.galleryTitleView;
    public static final int subtitleView = R.id.gallerySubtitleView;
    public static final int actionBar = R.id.galleryActionBar;
    public static final int saveButton = R.id.gallerySaveButton;
    public static final int likeCountView = R.id.galleryLikeCountView;
    public static final int tabLayout = R.id.galleryTabLayout;
    public static final int imageListViewPager = R.id.galleryImageListViewPager;
    public static final int imageView = R.id.galleryImageView;
    public static final int imageListRecyclerView = R.id.galleryImageListRecyclerView;
}
