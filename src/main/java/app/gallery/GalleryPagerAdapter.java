/*
 * Builds one full-screen page per gallery image for a ViewPager. instantiateItem puts a centred
 * spinner in a RelativeLayout, then an RxJava chain runs loadImage on the io scheduler and
 * showImage on the main thread. loadImage turns the source into a local file path through Glide
 * when it is a link or a numeric resource id. It marks the label enabled when Movie can decode
 * that file. showImage uses a SubsamplingScaleImageView for labels that are not enabled, with a
 * plain Glide ImageView as fallback on load errors, and a Glide GIF load for enabled ones. The
 * subscription lives in the page's tag until destroyItem disposes it.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.state.LabelState;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.solnevel.imagegallery.model.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import galleryutil.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GalleryPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Image> images = new ArrayList<>();

    /**
     * Only the SubsamplingScaleImageView gets this setting; the GIF and fallback ImageViews ignore
     * it.
     */
    private boolean zoomEnabled;

    public GalleryPagerAdapter(Context context, List<Image> images, boolean zoomEnabled) {
        this.context = context;
        this.images = images;
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        final Image image = images.get(position);
        // A null image or an empty source gives no page view, and nothing is added to the
        // container.
        if (image == null) return null;
        final String item = image.getSource();
        if (TextUtils.isEmpty(item)) return null;

        final RelativeLayout layout = new RelativeLayout(context);

        final ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white)));
        spinner.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ImageUtils.dpToPx(context, 50.0F), ImageUtils.dpToPx(context, 50.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(spinner, params);

        final SubsamplingScaleImageView ssivImageView = new SubsamplingScaleImageView(context);
        // Reading EXIF orientation makes rotated camera photos display upright.
        ssivImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        ssivImageView.setZoomEnabled(zoomEnabled);

        // Resolve the image off the main thread, then show it on the main thread
        Disposable disposable = Observable.just(item)
                .map(this::loadImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(label -> showImage(ssivImageView, spinner, layout, label), GalleryPagerAdapter::logError);
        // destroyItem reads the tag back to cancel a load that is still running.
        layout.setTag(disposable);

        // The layout is attached before the image arrives, so the spinner shows until showImage or
        // a Glide listener hides it.
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return layout;
    }

    /**
     * Every exception from resolving or decoding is caught and printed. If resolving throws,
     * setText is never reached and the label keeps whatever text it started with.
     */
    private LabelState loadImage(String source) throws Exception {
        LabelState label = new LabelState();

        try {
            String path = resolveImagePath(context, source);
            label.setText(path);

            Movie movie = Movie.decodeFile(path);
            // Movie.decodeFile returns null for files it cannot decode, so the label is set
            // enabled only when decoding succeeds, which sends the page down the GIF branch.
            if(movie != null) label.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;
    }

    // Downloads remote or resource images to a local file and returns its path
    private String resolveImagePath(Context context, String source) throws Exception {
        String path = source;

        // Glide's get() blocks, which is why this runs on the io scheduler. Integer.MIN_VALUE is
        // Glide's SIZE_ORIGINAL, so the file is fetched at full size. Any source containing "http"
        // is downloaded, a numeric string such as "123" is loaded as an Integer resource id, and
        // anything else is returned unchanged as a local path.
        if (path.contains("http") || path.contains("https")) path = Glide.with(context)
                .download(path)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get()
                .getPath();
        else if(ImageUtils.isNumeric(path)) path = Glide.with(context)
                .download(Integer.valueOf(path))
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get()
                .getPath();

        return path;
    }

    private void showImage(SubsamplingScaleImageView ssivImageView, final ProgressBar spinner, final RelativeLayout layout, LabelState label) throws Exception {
        // Nothing is shown once the hosting activity is finishing.
        if ((context instanceof Activity && ((Activity) context).isFinishing())) return;
        final String imagePath = label.getText();
        // With no path the spinner is hidden and the page stays blank.
        if (TextUtils.isEmpty(imagePath)) {
            spinner.setVisibility(View.GONE);
            return;
        }

        if (!label.getEnabled()) {
            ssivImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    if ((context instanceof Activity && ((Activity) context).isFinishing())) return;
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);
                    e.printStackTrace();
                    // This falls back to a plain Glide load of the same path. removeAllViews drops
                    // both the spinner and the failed scale view, so afterwards the page holds
                    // only the new ImageView.
                    if ((context instanceof Activity && ((Activity) context).isFinishing())) return;

                    final ImageView imageView = new ImageView(context);
                    Glide.with(context)
                            .load(imagePath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    spinner.setVisibility(View.GONE);
                                    // Returning false lets Glide go on with its default handling
                                    // of the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    spinner.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(imageView);

                    layout.removeAllViews();
                    layout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

            });
            // The listener is attached before setImage, so its callbacks are in place when loading
            // starts.
            ssivImageView.setImage(ImageSource.uri(imagePath));
            layout.addView(ssivImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            final ImageView imageView = new ImageView(context);

            // asGif decodes the file as a GifDrawable so it animates in the ImageView.
            Glide.with(context)
                    .asGif()
                    .load(imagePath)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);

            layout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * RxJava routes exceptions thrown by showImage here as well, and in that case the spinner is
     * left visible.
     */
    private static void logError(Throwable cause) throws Exception {
        cause.printStackTrace();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Object tag = ((RelativeLayout) object).getTag();
        // Disposing stops a pending load from calling showImage on a removed page. A tag that is
        // not a Disposable is ignored.
        if (tag instanceof Disposable) ((Disposable) tag).dispose();
        container.removeView((RelativeLayout) object);
    }
}
