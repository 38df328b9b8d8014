/*
 * Builds and starts a single Glide image load through a fluent chain. The chain starts with a
 * static with() that records one host (Context, Activity, FragmentActivity or Fragment), takes a
 * source and options through setters, and ends with into(). into() stores the target and calls
 * loadImage, which picks one source and may rewrite a URL with a size suffix. applyOptions then
 * turns the stored fields into Glide RequestOptions and starts the request. The static URL helpers
 * insert a size tier before the file extension and are also usable without an instance.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import app.image.glide.CircleBorderTransformation;
import app.image.glide.GifThumbnailTransformation;
import app.image.overlay.ImageOverlay;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import app.image.transform.CircleTransform;
import app.image.transform.ImageTransform;
import app.image.transform.ImageTransformBlur;
import app.image.transform.ImageTransformCenterCrop;
import app.image.transform.ImageTransformColorFilter;
import app.image.transform.ImageTransformFitCenter;
import logging.Logger;
import app.util.AppUtils;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /**
     * Each constructor sets exactly one of the four host fields context, fragment, activity and
     * fragmentActivity; getRequestManager and applyOptions take the first non-null one in the
     * order context, activity, fragmentActivity, fragment.
     */
    private Context context;
    private Fragment fragment;
    /**
     * Every constructor sets this field, and it is used for dp conversion and the network-type
     * check; loadImage logs an error and stops when it is null.
     */
    private Context appContext;
    private Activity activity;
    private Activity fragmentActivity;

    /**
     * loadImage uses only the first non-null source in the order uri, file, bytes, url,
     * resourceId.
     */
    private Uri uri;
    private File file;
    private Integer resourceId;
    private String url;
    /**
     * Width and height are sizes in pixels; they choose the URL size suffix and, only when
     * overrideSizeEnabled is set, also override the decoded size.
     */
    private Integer width;
    private Integer height;
    /**
     * For both placeholder and error, a Drawable wins over a resource id when both are set.
     */
    private Integer placeholderRes;
    private Integer errorRes;
    private Drawable placeholderDrawable;
    private Drawable errorDrawable;
    /**
     * Applied in list order; an entry with no branch in applyOptions is skipped.
     */
    private List<ImageTransform> transformations;
    private ImageOverlay overlay;
    private byte[] bytes;
    /**
     * When set, loadImage uses addSizeToUrl instead of addSizeToUrlSkipGif, and the automatic GIF
     * thumbnail is turned off.
     */
    private boolean keepGifSuffixFlag;
    /**
     * When set, the url is loaded exactly as given, with no size suffix.
     */
    private boolean useOriginalFlag;

    private boolean overrideSizeEnabled;

    /**
     * Requires width and height; applyOptions throws when they are missing and the url ends in
     * .gif.
     */
    private boolean autoGifThumbnailFlag;

    /**
     * Set only by into(); while it is null, applyOptions builds the request but never starts it.
     */
    private ImageView imageView;

    /**
     * Constructor for the fragment.
     */
    private ImageLoader(@NonNull Fragment fragment) {
        // Fragment.getContext() returns null while the fragment is not attached, and loadImage
        // then refuses to load.
        this.fragment = fragment;
        this.appContext = fragment.getContext();
    }

    /**
     * Constructor for the Android Activity.
     */
    private ImageLoader(@NonNull Activity activity) {
        this.activity = activity;
        this.appContext = activity;
    }

    /**
     * Overload resolution is decided at compile time, so only arguments typed as FragmentActivity
     * land here; the same object typed as Activity goes to the Activity constructor instead.
     */
    private ImageLoader(@NonNull FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        this.appContext = fragmentActivity;
    }

    /**
     * Constructor for the Android Context.
     */
    private ImageLoader(@NonNull Context context) {
        // An Activity whose static type is Context ends up in the context field, which has first
        // priority in getRequestManager.
        this.context = context;
        this.appContext = context;
    }

    public static ImageLoader with(@NonNull Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public static ImageLoader with(@NonNull Activity activity) {
        return new ImageLoader(activity);
    }

    public static ImageLoader withActivity(@NonNull Activity activity) {
        // The parameter is typed Activity, so this always resolves to with(Activity), even when a
        // FragmentActivity is passed.
        return with(activity);
    }

    public static ImageLoader with(@NonNull FragmentActivity fragmentActivity) {
        return new ImageLoader(fragmentActivity);
    }

    public static ImageLoader with(@NonNull Context context) {
        return new ImageLoader(context);
    }

    private static String pickSuffix(int width, int height) {
        // The longer side picks one of three tiers: up to 80 gives "_80x80s", up to 240 gives
        // "_240x240s", and anything larger gives "_480x480s". For example, 100x300 has a longer
        // side of 300 and gets "_480x480s".
        float maxSide = Math.max(width, height);
        if (maxSide <= 80) {
            return "_80x80s";
        } else if (maxSide <= 240) {
            return "_240x240s";
        } else {
            return "_480x480s";
        }
    }

    public static String pickSizeParam(int width, int height) {
        // Removes the underscore, then turns every 'x' into a comma, so "_240x240s" becomes
        // "240,240s".
        return pickSuffix(width, height).replace("_", "").replace("x", ",");
    }

    /**
     * Splits the string at its last '.', wherever it is, and inserts the three-tier suffix before
     * that point. For example, "a/pic.jpg" at 60x60 becomes "a/pic_80x80s.jpg". A ".gif" extension
     * in any letter case comes back unchanged, and null, empty or dotless input returns "".
     */
    public static String addSizeToUrl(@Nullable String urlToAddSize, int width, int height) {
        if (!TextUtils.isEmpty(urlToAddSize)) {
            int indexOfDot = urlToAddSize.lastIndexOf('.');

            // Valid url
            if (indexOfDot >= 0) {
                String extension = urlToAddSize.substring(indexOfDot);
                if (!extension.equalsIgnoreCase(".gif")) {
                    return urlToAddSize.substring(0, indexOfDot)
                            .concat(pickSuffix(width, height))
                            .concat(extension);
                } else {
                    return urlToAddSize;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private static String pickUrlSuffix(int width, int height) {
        // Seven tiers by the longer side. For example, 200x100 has a longer side of 200, which is
        // over 150 and within 248, so it gets "_248x240"; anything over 750 gets "_1280x1280".
        float maxSide = Math.max(width, height);
        if (maxSide <= 80) {
            return "_80x80s";
        } else if (maxSide <= 120) {
            return "_120x120";
        } else if (maxSide <= 150) {
            return "_150x150";
        } else if (maxSide <= 248) {
            return "_248x240";
        } else if (maxSide <= 374) {
            return "_374x374";
        } else if (maxSide <= 750) {
            return "_750x750";
        } else {
            return "_1280x1280";
        }
    }

    public static String pickUrlSizeParam(int width, int height) {
        // Same rewrite as pickSizeParam on the seven-tier suffix, so "_374x374" becomes "374,374".
        return pickUrlSuffix(width, height).replace("_", "").replace("x", ",");
    }

    public static String addSizeToUrlSkipGif(@Nullable String urlToAddSize, int width, int height) {
        // GIF URLs are returned without a size suffix.
        return addSizeToUrlOptGif(urlToAddSize, width, height, false);
    }

    /**
     * With isSupportedGif true, GIFs get a suffix too; for example "x/anim.GIF" at 100x100 becomes
     * "x/anim_120x120.GIF". Null, empty or dotless input returns "".
     */
    public static String addSizeToUrlOptGif(@Nullable String urlToAddSize, int width, int height, boolean isSupportedGif) {
        if (!TextUtils.isEmpty(urlToAddSize)) {
            int indexOfDot = urlToAddSize.lastIndexOf('.');

            // Valid url
            if (indexOfDot >= 0) {
                String extension = urlToAddSize.substring(indexOfDot);
                if (isSupportedGif || !extension.equalsIgnoreCase(".gif")) {
                    // Add the size param as suffix.
                    return urlToAddSize.substring(0, indexOfDot)
                            .concat(pickUrlSuffix(width, height))
                            .concat(extension);
                } else {
                    return urlToAddSize;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private boolean isGifUrl(String urlToCheck) {
        // Compares the whole text after the last '.', ignoring case, so a URL like "a.gif?x=1" is
        // not treated as a GIF.
        int indexOfDot = urlToCheck.lastIndexOf('.');
        if (indexOfDot >= 0) {
            String extension = urlToCheck.substring(indexOfDot);
            return extension.equalsIgnoreCase(".gif");
        }

        return false;
    }

    /**
     * Get the request manager for the ImageLoader.
     *
     * @return The request manager.
     */
    private RequestManager getRequestManager() {
        // Priority is context, activity, fragmentActivity, fragment; a RuntimeException is thrown
        // only when none of them is set.
        if (context != null) {
            return Glide.with(context);
        } else if (activity != null) {
            return Glide.with(activity);
        } else if (fragmentActivity != null) {
            return Glide.with(fragmentActivity);
        } else if (fragment != null) {
            return Glide.with(fragment);
        } else {
            throw new RuntimeException("There must be a Context, Activity, FragmentActivity, Fragment or android.app.Fragment in ImageLoader.");
        }
    }

    @SuppressLint("CheckResult")
    private void applyOptions(RequestBuilder<Drawable> builder) {
        // Every call below changes optionsToUse in place and ignores the returned value, which is
        // why the CheckResult lint warning is suppressed.
        BaseRequestOptions<RequestOptions> optionsToUse = new RequestOptions();

        // Set the placeholder first.
        if (placeholderDrawable != null) {
            optionsToUse.placeholder(placeholderDrawable);
        } else if (placeholderRes != null) {
            optionsToUse.placeholder(placeholderRes);
        }

        // Set the error drawable first.
        if (errorDrawable != null) {
            optionsToUse.error(errorDrawable);
        } else if (errorRes != null) {
            optionsToUse.error(errorRes);
        }

        // Set the downsampling.
        if (overrideSizeEnabled && width != null && height != null) {
            optionsToUse.override(width, height);
        }

        // Then apply the transformations.
        if (transformations != null && transformations.size() > 0) {
            // Maps each ImageTransform to its Glide or wasabeef Transformation by instanceof,
            // keeping the original order; the rounded-corner transform gets a margin of 0.
            List<Transformation<Bitmap>> transformationsList = new ArrayList<>(transformations.size());
            for (ImageTransform transform : transformations) {
                if (transform instanceof CircleCropTransformation) {
                    transformationsList.add(new CircleCrop());
                } else if (transform instanceof ImageTransformCenterCrop) {
                    transformationsList.add(new CenterCrop());
                } else if (transform instanceof ImageTransformBlur) {
                    ImageTransformBlur bt = (ImageTransformBlur) transform;
                    transformationsList.add(new BlurTransformation(bt.getRadius(), bt.getSampling()));
                } else if (transform instanceof ImageTransformColorFilter) {
                    transformationsList.add(new ColorFilterTransformation(((ImageTransformColorFilter) transform).getColor()));
                } else if (transform instanceof com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation) {
                    com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation ct = (com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation) transform;
                    transformationsList.add(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                            ct.getRadius(), 0, com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation.toGlideCornerType(ct.getCornerType())));
                } else if (transform instanceof ImageTransformFitCenter) {
                    transformationsList.add(new FitCenter());
                } else if (transform instanceof CircleTransform) {
                    transformationsList.add(new CircleBorderTransformation(((CircleTransform) transform).getBorderWidth()));
                }
            }

            // When nothing was mapped, transform() is not called at all; otherwise the whole array
            // is passed in one call, so Glide applies the transformations in sequence.
            if (transformationsList.size() > 0) {
                Transformation[] transformArray = new Transformation[transformationsList.size()];
                transformArray = transformationsList.toArray(transformArray);
                optionsToUse.transform(transformArray);
            }
        }

        // Only an ImageTransformation overlay has any effect here, and that effect is a cross-fade
        // transition.
        if (overlay instanceof ImageTransformation) {
            builder.transition(DrawableTransitionOptions.withCrossFade());
        }

        // Use the gif thumbnail to save network.
        if (autoGifThumbnailFlag && !keepGifSuffixFlag && url != null && isGifUrl(url)) {
            if (width != null && height != null) {
                if (AppUtils.getNetworkType(appContext) != ConnectivityManager.TYPE_WIFI) {
                    RequestManager requestManager = null;
                    if (context != null) {
                        requestManager = Glide.with(context);
                    } else if (activity != null) {
                        requestManager = Glide.with(activity);
                    } else if (fragmentActivity != null) {
                        requestManager = Glide.with(fragmentActivity);
                    } else if (fragment != null) {
                        requestManager = Glide.with(fragment);
                    }

                    // This goes on the main request's options; the thumbnail request carries its
                    // own RequestOptions and still uses the network.
                    optionsToUse.onlyRetrieveFromCache(true);

                    builder.thumbnail(
                            requestManager
                                    .load(addSizeToUrlOptGif(url, width, height, true))
                                    .apply(new RequestOptions().transform(new CircleCrop(), new GifThumbnailTransformation(appContext))));
                }
            } else {
                throw new IllegalArgumentException("The size is not set when use autoGifThumbnail().");
            }
        }

        // Applied after every option above, including onlyRetrieveFromCache, and before into(),
        // because into() starts the load.
        builder.apply(optionsToUse);

        if (imageView != null) {
            builder.into(imageView);
        }
    }

    public void into(ImageView target) {
        // The target must be stored before loadImage, since applyOptions reads it to start the
        // request.
        this.imageView = target;
        this.loadImage();
    }

    public void clear(View target) {
        // Cancels any load and releases resources tied to the view, using the request manager for
        // this loader's host.
        getRequestManager().clear(target);
    }

    public ImageLoader placeholder(@DrawableRes int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public ImageLoader error(@DrawableRes int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public ImageLoader transform(ImageTransform... transformations) {
        // Replaces any earlier list with a fixed-size list view over the varargs array.
        this.transformations = Arrays.asList(transformations);
        return this;
    }

    public ImageLoader setOverlay(ImageOverlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public ImageLoader overrideSizeDp(int width, int height) {
        // Converts dp to pixels; when there is no context, an error is logged and any earlier
        // width and height stay as they were.
        if (appContext != null) {
            this.width = AppUtils.dpToPx(appContext, width);
            this.height = AppUtils.dpToPx(appContext, height);
        } else {
            Logger.error("Cannot get the context.");
        }

        return this;
    }

    public ImageLoader overrideSize(int width, int height) {
        // Values are taken as pixels, with no conversion.
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoader enableOverrideSize() {
        this.overrideSizeEnabled = true;
        return this;
    }

    public ImageLoader useOriginalImage() {
        this.useOriginalFlag = true;
        return this;
    }

    public ImageLoader keepGifSuffix() {
        this.keepGifSuffixFlag = true;
        return this;
    }

    public ImageLoader autoGifThumbnail() {
        this.autoGifThumbnailFlag = true;
        return this;
    }

    public ImageLoader fromUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ImageLoader fromFile(File file) {
        this.file = file;
        return this;
    }

    public ImageLoader fromUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader fromResource(@DrawableRes Integer resId) {
        this.resourceId = resId;
        return this;
    }

    private void loadImage() {
        // This check must run before getRequestManager, because Glide needs a usable context.
        if (appContext == null) {
            Logger.error("Cannot get the valid context.");
            return;
        }

        RequestManager glide = this.getRequestManager();
        // Only the first non-null source is loaded; when none is set, nothing happens and the
        // ImageView is left as it is.
        if (this.uri != null) {
            this.applyOptions(glide.load(this.uri));
        } else if (this.file != null) {
            this.applyOptions(glide.load(this.file));
        } else if (this.bytes != null) {
            this.applyOptions(glide.load(this.bytes));
        } else if (this.url != null) {
            // Use the original image.
            if (useOriginalFlag) {
                this.applyOptions(glide.load(url));
            } else {
                // Example: url "p/a.png" at 200x200 without keepGifSuffix loads "p/a_248x240.png",
                // and a ".gif" url loads unchanged.
                if (this.width != null && this.height != null) {
                    if (this.keepGifSuffixFlag) {
                        this.applyOptions(glide.load(addSizeToUrl(url, width, height)));
                    } else {
                        this.applyOptions(glide.load(addSizeToUrlSkipGif(url, width, height)));
                    }
                } else {
                    // Without both dimensions, no suffix can be chosen, so the original url is
                    // loaded.
                    Logger.warn("No valid size. Load image with the original url.");
                    this.applyOptions(glide.load(this.url));
                }
            }
        } else if (this.resourceId != null) {
            this.applyOptions(glide.load(this.resourceId));
        }
    }
}
