/*
 * Feeds a ViewPager one full-width page per entry in a list of images. instantiateItem inflates an
 * ImageView, starts loading the entry's URL into it at screen width, adds it to the container and
 * returns that same view as the page key. isViewFromObject then matches pages by identity, and
 * destroyItem removes the view it receives.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.lottery.R;

import java.util.List;

import app.helper.StatusBarHelper;
import app.image.ImageLoader;

public class ImagePagerAdapter extends PagerAdapter {

    private final List<Image> images;

    public ImagePagerAdapter(List<Image> images) {
        this.images = images;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_pager_image, container, false);
        // Loading starts before the view is attached; one default drawable covers both the wait
        // and a failed load.
        ImageLoader.with(container.getContext())
                .fromUrl(images.get(position).getUrl())
                .overrideSize(StatusBarHelper.getScreenWidth(), 0)
                .autoGifThumbnail()
                .error(R.drawable.full_image_default)
                .placeholder(R.drawable.full_image_default)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no page is requested.
        return (images == null || images.isEmpty()) ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

}
