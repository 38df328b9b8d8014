/*
 * Drives a news feed list in which each news item is shown as one of three card layouts, chosen by
 * its cover type, while any other item is handed to the parent ad-aware adapter. getItemViewType
 * maps an item to a view type, onCreateViewHolder inflates the matching binding and
 * onBindViewHolder fills the holder in. Every card fills its images from the news item's
 * multi-cover list, its writer label and its read count through shared helper methods. A tap on a
 * card raises the item's read count in memory, redraws that row, opens the news link and then
 * tells the optional listener.
 */
package news.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding7.NewsCardBinding;
import app.binding7.NewsCardCompactBinding;
import app.binding7.NewsThumbnailsBinding;
import app.helper.StatusBarHelper;
import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleTransform;
import app.news.helper.NewsHelper;
import app.util.AppUtils;
import app.ads.NewsAdAdapter;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.Writer;
import com.solnevel.lottery.R;

import java.util.List;

public class NewsCardAdapter extends NewsAdAdapter {
    /**
     * Optional callback, run at the end of each card click; when it is null the click still opens
     * the news link.
     */
    protected OnItemChangedListener listener;

    public interface OnItemChangedListener {
        void onItemChanged();
    }

    /**
     * Requires a host and turns both flags on, so native ads are shown and the me-directory flag
     * is set.
     */
    public NewsCardAdapter(Context context, LifecycleOwner owner, @NonNull BaseListAdapter.ListHost host) {
        this(context, owner, host, true, true);
    }

    public NewsCardAdapter(Context context, LifecycleOwner owner, @Nullable BaseListAdapter.ListHost host, boolean showNativeAds, boolean isMeDirectory) {
        super(context, owner, host, showNativeAds, isMeDirectory);
    }

    /**
     * Returns the URL of cover image i, or null when the list is missing, the index is out of
     * range or the entry is null; for a two-image list, i = 2 gives null and loadImage then clears
     * the view.
     */
    private String getImageUrl(@NonNull News news, int i) {
        String url = null;
        List<Image> images = news.getMultiCover();
        if (images != null && i >= 0 && i < images.size()) {
            Image image = images.get(i);
            if (image != null)
                url = image.getUrl();
        }
        return url;
    }

    /**
     * Position is the holder's binding position at tap time, so the row redrawn is the one that
     * was tapped even after earlier inserts or removals.
     */
    private void recordNewsClick(Context context, News news, int position) {
        if (news == null) return;
        // The count is only raised on the in-memory model; notifyItemChanged rebinds the row so
        // bindCount shows the new number at once.
        news.setReadCount(news.getReadCount() + 1);
        notifyItemChanged(position);

        NewsHelper.openNewsLink(context, news.getId(), news.getMediaType(), news.getScheme(), news.getTraceId());

        if (listener != null)
            listener.onItemChanged();
    }

    /**
     * When followed is true and the writer is followed, the name is put into the
     * followedWriterName format; otherwise the raw column is shown. onBindViewHolder always passes
     * false, so the plain column shows there.
     */
    private void bindWriterName(@NonNull TextView view, Writer writer, boolean followed) {
        if (writer != null && !TextUtils.isEmpty(writer.getColumn())) {
            final String name = view.getContext().getString(R.string.followedWriterName, writer.getColumn());
            view.setText(followed && writer.getIsFollowed() ? name : writer.getColumn());
        } else {
            view.setText(null);
        }
        // Hides the label whenever no text was set, so a null writer or an empty column leaves no
        // blank gap.
        view.setVisibility(TextUtils.isEmpty(view.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null count is shown as 0; a null view is skipped, so layouts without a count field can
     * still call this.
     */
    protected void bindCount(TextView view, Integer count) {
        if (view != null)
            view.setText(AppUtils.formatCountShort(count == null ? 0 : count));
    }

    /**
     * Both sizes go straight to overrideSize, and callers pass a height of 0 for cards whose
     * height is not fixed; every image is circle-transformed and given an overlay.
     */
    public void loadImage(Context context, ImageView imageView, String url, int wDp, int hDp) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(context)
                    .fromUrl(url)
                    .overrideSize(wDp, hDp)
                    .transform(new CircleTransform())
                    .setOverlay(new ImageTransformation())
                    .autoGifThumbnail()
                    .into(imageView);
        } else {
            // Clearing matters because holders are reused, and without it an item with no URL
            // would keep the previous item's picture.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if (item instanceof News) {
            // the cover type picks the card layout
            final News news = (News) item;
            // Cover type 1 maps to the compact card (11), 2 to the full card (12), 3 to the
            // thumbnail strip (13); any other value, for example 5, falls back to the compact
            // card.
            if (news.getCoverType() == 1)
                return 11;
            else if (news.getCoverType() == 2)
                return 12;
            else if (news.getCoverType() == 3)
                return 13;
            else
                return 11;
        } else {
            // Items that are not News keep the parent's view types, and these must not clash with
            // 11 to 13.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to News holds because these three holders are only created for types 11 to 13,
        // which getItemViewType returns only for News items.
        if (holder instanceof SmallCardHolder) {
            ((SmallCardHolder) holder).bind((News) getItem(position), false);
        } else if (holder instanceof MediumCardHolder) {
            ((MediumCardHolder) holder).bind((News) getItem(position), false);
        } else if (holder instanceof LargeCardHolder) {
            ((LargeCardHolder) holder).bind((News) getItem(position), false);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each of the three view types inflates its own binding without attaching it to the
        // parent, which RecyclerView needs; unknown types go to the parent adapter.
        if (viewType == 11) {
            final NewsCardCompactBinding binding = NewsCardCompactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SmallCardHolder(binding);
        } else if (viewType == 12) {
            final NewsCardBinding binding = NewsCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MediumCardHolder(binding);
        } else if (viewType == 13) {
            final NewsThumbnailsBinding binding = NewsThumbnailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LargeCardHolder(binding);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class SmallCardHolder extends RecyclerView.ViewHolder {
        private final NewsCardCompactBinding binding;

        public SmallCardHolder(NewsCardCompactBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(News news, boolean displayFollowing) {
            // Media type 2 shows the icon overlay on the thumbnail; any other type hides it, which
            // also resets a reused holder.
            boolean displayVideo = news.getMediaType() == 2;
            binding.iconImage.setVisibility(displayVideo ? View.VISIBLE : View.GONE);

            final Context context = itemView.getContext();
            // The thumbnail is square, with both sides set to the thumbnailSize dimension in
            // pixels.
            int wh = context.getResources().getDimensionPixelSize(R.dimen.thumbnailSize);
            String url = getImageUrl(news, 0);
            loadImage(context, binding.thumbnailImage, url, wh, wh);
            binding.titleText.setText(news.getTitle());
            bindWriterName(binding.summaryText, news.getWriter(), displayFollowing);
            bindCount(binding.dateText, news.getReadCount());
            // The listener is set again on every bind so that the lambda holds the news item now
            // bound, not one from an earlier use of the holder.
            itemView.setOnClickListener(v -> handleClick(news, v));
        }

        private void handleClick(News news, View view) {
            recordNewsClick(view.getContext(), news, getBindingAdapterPosition());
        }
    }

    public class MediumCardHolder extends RecyclerView.ViewHolder {
        private final NewsCardBinding binding;

        MediumCardHolder(NewsCardBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(News news, boolean displayFollowing) {
            boolean displayVideo = news.getMediaType() == 2;
            binding.iconImage.setVisibility(displayVideo ? View.VISIBLE : View.GONE);

            final Context context = itemView.getContext();
            // The single cover is sized to the full screen width with height 0, so only the width
            // is fixed.
            loadImage(context, binding.avatarImage, getImageUrl(news, 0), StatusBarHelper.getScreenWidth(), 0);
            binding.titleText.setText(news.getTitle());
            bindWriterName(binding.subtitleText, news.getWriter(), displayFollowing);
            bindCount(binding.timeText, news.getReadCount());
            itemView.setOnClickListener(v -> handleClick(news, v));
        }

        private void handleClick(News news, View view) {
            recordNewsClick(view.getContext(), news, getBindingAdapterPosition());
        }
    }

    public class LargeCardHolder extends RecyclerView.ViewHolder {
        private final NewsThumbnailsBinding binding;

        LargeCardHolder(NewsThumbnailsBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(News news, boolean displayFollowing) {
            // Unlike the other two holders, this one tolerates a null item and leaves the views as
            // they were.
            if (news == null)
                return;

            final Context context = itemView.getContext();
            final int wh = context.getResources().getDimensionPixelSize(R.dimen.thumbnailSize);
            // The first image takes the display width minus one thumbnail width; cover images 1
            // and 2 use the thumbnail width, and an image that does not exist is cleared.
            final int w = AppUtils.getDisplaySize(context).x - wh;
            loadImage(context, binding.firstImage, getImageUrl(news, 0), w, 0);
            loadImage(context, binding.secondImage, getImageUrl(news, 1), wh, 0);
            loadImage(context, binding.thirdImage, getImageUrl(news, 2), wh, 0);
            binding.thirdText.setText(news.getTitle());
            bindWriterName(binding.secondText, news.getWriter(), displayFollowing);
            bindCount(binding.firstText, news.getReadCount());
            itemView.setOnClickListener(v -> handleClick(news, v));
        }

        private void handleClick(News news, View view) {
            recordNewsClick(view.getContext(), news, getBindingAdapterPosition());
        }
    }
}
