/*
 * Shows a list of Image objects full screen in a pager, with optional share, like and save
 * controls chosen by Intent extras. onCreate reads the extras, closes with a toast when the list
 * is null or empty, binds the views, then sets up the pager, since the indicator and info updates
 * need both views and a non-empty list. Each page change stores its index in currentIndex, which
 * every button handler reads to pick its image. Likes are written back into the list, and that
 * list is returned as the result on exit when likes are shown.
 */
package com.solnevel.imagegallery.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import app.gallery.GalleryPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.imagegallery.view.ImageViewPager;
import com.solnevel.lottery.R;

import app.util.ImageSaver;
import galleryutil.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 全屏浏览图片列表，支持分享、点赞和保存到本地
 */
public class ActivityImageGallery extends BaseActivity {
    protected View containerView;
    protected ImageViewPager viewPager;
    protected ImageView backButton;
    protected TextView pageIndicator;
    protected ImageView shareButton;
    protected RelativeLayout infoLayout;
    protected TextView titleView;
    protected TextView subtitleView;
    protected RelativeLayout actionBar;
    protected ImageView saveButton;
    protected TextView likeCountView;

    // 当前显示的图片索引
    protected int currentIndex = 0;
    // 图片列表对象
    protected List<Image> images;
    // 显示或隐藏分享按钮
    protected boolean showShare;
    // 显示或隐藏点赞按钮
    protected boolean showLike;
    // 显示或隐藏保存到本地按钮
    protected boolean showSave;
    /**
     * Passed to GalleryPagerAdapter in setupViewPager.
     */
    protected boolean isZoomable;
    /**
     * Working copy of the shown image's like count, reloaded from the image on every page change
     * and every toggle.
     */
    protected int likeCount = 0;
    protected ShareContent shareContent;
    /**
     * Like state of the shown page, copied from the image in updateImageInfo and flipped by
     * toggleLike.
     */
    protected boolean liked;

    /**
     * Created on the first save click and reused after that.
     */
    private RxPermissions permissionRequester;

    /**
     * Registered only after the first page is set, so only later page changes reach it; the other
     * two callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // The index must be stored first, because both updates read currentIndex.
            currentIndex = index;
            updatePageIndicator();
            updateImageInfo();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_gallery);
        readIntentExtras(this.getIntent());
        // Later code indexes images without further checks, so an empty list ends here, before any
        // view is bound.
        if (images == null || images.size() == 0) {
            Toast.makeText(this, R.string.gallery_no_images, Toast.LENGTH_SHORT).show();
            // Closes through onBackPressed so the exit animation and result handling match a
            // normal close.
            onBackPressed();
            return;
        }
        initViews();
        setupViewPager();
    }

    protected void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        // The start index is used as given, so a caller must pass one inside the list, or
        // images.get(currentIndex) fails.
        currentIndex = intent.getIntExtra("intent_extra_current_image_index", 0);
        Bundle args = intent.getBundleExtra("intent_extra_bundle_images");
        // The list sits inside a nested Bundle under its own key, the same shape onBackPressed
        // writes back.
        images = args == null ? null : args.<Image>getParcelableArrayList("intent_extra_images");
        showShare = intent.getBooleanExtra("intent_extra_show_share", false);
        showLike = intent.getBooleanExtra("intent_extra_show_like", false);
        // Save defaults to shown; share, like and zoom default to off.
        showSave = intent.getBooleanExtra("intent_extra_show_save", true);
        isZoomable = intent.getBooleanExtra("intent_extra_is_zoomable", false);
        shareContent = (ShareContent) intent.getSerializableExtra("intent_extra_share_content");
    }

    @Override
    public void onBackPressed() {
        // Only when likes could have changed is the list returned; the cast holds because
        // getParcelableArrayList yields an ArrayList and toggleLike only replaces elements in
        // place.
        if (this.showLike && this.images != null) {
            Bundle finishArgs = new Bundle();
            finishArgs.putParcelableArrayList("intent_extra_images", (ArrayList<? extends Parcelable>) images);
            Intent finishIntent = new Intent();
            finishIntent.putExtra("intent_extra_bundle_images", finishArgs);
            setResult(RESULT_OK, finishIntent);
        }
        finish();
        // Called after finish so the close uses exit_anim and no enter animation for the screen
        // below.
        overridePendingTransition(0, R.anim.exit_anim);
    }

    private void initViews() {
        containerView = findViewById(R.id.galleryContainerView);
        viewPager = findViewById(R.id.galleryViewPager);
        backButton = findViewById(R.id.galleryBackButton);
        pageIndicator = findViewById(R.id.galleryPageIndicator);
        shareButton = findViewById(R.id.galleryShareButton);
        infoLayout = findViewById(R.id.galleryInfoLayout);
        titleView = findViewById(R.id.galleryTitleView);
        subtitleView = findViewById(R.id.gallerySubtitleView);
        actionBar = findViewById(R.id.galleryActionBar);
        saveButton = findViewById(R.id.gallerySaveButton);
        likeCountView = findViewById(R.id.galleryLikeCountView);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        containerView.setVisibility(View.VISIBLE);
        // Each optional control stays as the layout declares it unless its flag is set; both like
        // and save also reveal the shared actionBar.
        if (this.showShare) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handlers read currentIndex at click time, so they act on whichever page
                    // is showing.
                    shareImage(images.get(currentIndex));
                }
            });
        }
        if (this.showLike) {
            likeCountView.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            likeCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLike(images.get(currentIndex));
                }
            });
        }
        if (this.showSave) {
            saveButton.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping the pager closes the gallery the same way as the back button.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 存储权限请求结果，获得授权时保存当前图片
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        // Runs in the RxPermissions subscription; a denial does nothing.
        if (granted) {
            saveImage(images.get(currentIndex));
        }

    }

    /**
     * Flips the like state and recomputes the count from the image's stored count, not from the
     * field. For example, a stored count of 5 shows 6 after liking; with a stored count of 1,
     * unliking gives 0, so the label string replaces the number. Both values are then written into
     * the image and the list, so a page change or the activity result sees them. Subclasses that
     * override this must call it, as CallSuper marks.
     */
    @CallSuper
    protected void toggleLike(Image image) {
        if (image == null) {
            return;
        }
        liked = !liked;
        likeCount = image.getLikeCount();
        likeCountView.setSelected(liked);
        if (liked) {
            likeCount += 1;
            likeCountView.setText(String.valueOf(likeCount));
        } else {
            likeCount -= 1;
            if (likeCount != 0) {
                likeCountView.setText("" + likeCount);
            } else {
                likeCountView.setText(this.getString(R.string.gallery_like));
            }
        }
        image.setLiked(liked);
        image.setLikeCount(likeCount);
        images.set(currentIndex, image);
    }

    /**
     * 保存点击后的图片
     */
    protected void saveImage(Image image) {
        if (image == null) {
            Toast.makeText(this, R.string.gallery_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(this).asBitmap().load(image.getImageUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> trans) {
                boolean isSaved = ImageSaver.saveImage(ActivityImageGallery.this, bitmap);
                if (isSaved) {
                    Toast.makeText(ActivityImageGallery.this, R.string.gallery_save_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ActivityImageGallery.this, R.string.gallery_save_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void shareImage(Image image) {

    }

    /**
     * 请求外部存储写入权限
     */
    protected void requestStoragePermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> onStoragePermissionResult(result));
    }

    protected void updateImageInfo() {
        // A null entry returns early, so the like and text views keep the previous page's values.
        Image image = images.get(currentIndex);
        if (image == null) {
            return;
        }
        likeCount = image.getLikeCount();
        liked = image.isLiked();
        String title = image.getTitle();
        String subtitle = image.getSubtitle();
        likeCountView.setSelected(liked);
        // A count of zero shows the like label instead of "0".
        if (likeCount != 0) {
            likeCountView.setText(String.valueOf(likeCount));
        } else {
            likeCountView.setText(this.getString(R.string.gallery_like));
        }
        showImageInfo(title, subtitle);
    }

    protected void showImageInfo(String title, String subtitle) {
        // When both strings are empty, the whole info panel is hidden, and each view is shown only
        // when it has text.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle)) {
            infoLayout.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            // A numeric subtitle is formatted into the gallery_author string; any other subtitle
            // is shown unchanged.
            if (ImageUtils.isNumeric(subtitle)) {
                subtitle = this.getString(R.string.gallery_author, subtitle);
                subtitleView.setText(subtitle);
            } else {
                subtitleView.setText(subtitle);
            }
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置ViewPager，配置适配器、位置变化等
     */
    private void setupViewPager() {
        // Called directly because the page listener is added only after setCurrentItem, so the
        // first page is never reported to it.
        this.updatePageIndicator();
        this.updateImageInfo();

        GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(ActivityImageGallery.this, images, this.isZoomable);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    protected void updatePageIndicator() {
        // Shows the position counting from one, so index 0 in a list of three reads "1 / 3".
        pageIndicator.setText(String.format(Locale.getDefault(), "%1$d / %2$d", Integer.valueOf(currentIndex + 1), Integer.valueOf(images.size())));
    }
}
