/*
 * Pages through a list of image paths in a ViewPager. instantiateItem inflates one page, loads its
 * image from a web URL or a local file, and adds the page to the container. destroyItem removes
 * the page and cancels its load. Since getItemPosition always answers POSITION_NONE, every page is
 * rebuilt after a data-set change. Tapping an image acts as the back key of the hosting activity.
 */
package app.gallery2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.permission.PermissionHelper;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.solnevel.lottery.R;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> paths = new ArrayList<>();
    private RequestManager imageLoader;

    public PhotoPagerAdapter(RequestManager imageLoader, List<String> paths) {
        this.paths = paths;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone on notifyDataSetChanged, so removed or reordered paths never
        // leave stale pages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The view is cleared after removal, which stops an in-flight load from filling a page
        // that is no longer shown.
        imageLoader.clear(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.photo_pager_item, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.pagerImage);
        String path = paths.get(position);
        Uri uri;
        // Any path starting with "http", which includes https, is parsed as a URL. Anything else
        // is treated as a file path.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }

        if (PermissionHelper.hasPermission(context)) {
            // The image is loaded with no transform, held to at most 800 by 800 pixels, and a
            // tenth-size copy shows first.
            RequestOptions options = new RequestOptions()
                            .dontAnimate()
                        .dontTransform()
                        .override(800, 800)
                        .placeholder(R.drawable.photo_placeholder)
                        .error(R.drawable.photo_error);
            imageLoader.load(uri)
                        .apply(options)
                        .thumbnail(0.1f)
                    .into(image);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when the context is not an Activity or the activity is
                // already finishing.
                if(context instanceof Activity && !((Activity) context).isFinishing()) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        // The page must be added here, and the same view returned, so that isViewFromObject can
        // match it.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return paths.size();
    }
}
