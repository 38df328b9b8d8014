/*
 * Shows followed columns on top of BaseListAdapter, which supplies the other view types. Following
 * items get view type 11 and a row with a round 48 dp cover image, the column name, and an
 * introduction that is hidden when empty. A tap reports the row's current position and the item to
 * the registered listener.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import app.image.transform.ImageTransformFitCenter;

import com.solnevel.android.restfulapi.usercenter.model.Following;
import com.solnevel.lottery.R;

public class FollowingAdapter extends BaseListAdapter {

    /**
     * May stay null; taps are then ignored.
     */
    private OnFollowingClickListener listener;

    public interface OnFollowingClickListener {
        void onFollowingClick(int position, Following item);
    }

    public FollowingAdapter(@NonNull BaseListAdapter.ListHost host) {
        super(host);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Any other item falls through to the base adapter's view types.
        if (item instanceof Following) {
            return 11;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowingViewHolder) {
            ((FollowingViewHolder) holder).bind((Following) getItem(position));
        }
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView adds it to the parent
        // itself.
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_following, parent, false);
            return new FollowingViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private class FollowingViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameView;
        private TextView subtitleView;

        FollowingViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            subtitleView = itemView.findViewById(R.id.following_subtitle);
        }

        public void bind(Following following) {
            // A null item leaves the row's views as they were.
            if (following == null) {
                return;
            }
            if (following.getCover() != null) {
                // The cover is loaded at 48 by 48 dp, circle cropped and then fitted, with the
                // overlay on top. The placeholder shows while loading and on error.
                ImageLoader.with(itemView.getContext())
                        .fromUrl(following.getCover().getUrl())
                        .keepGifSuffix()
                        .overrideSizeDp(48, 48)
                        .transform(new CircleCropTransformation(), new ImageTransformFitCenter())
                        .setOverlay(new ImageTransformation())
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .into(imageView);
            } else {
                // With no cover object, the placeholder is shown directly and nothing is loaded.
                imageView.setImageResource(R.drawable.avatar_placeholder);
            }
            nameView.setText(following.getColumn());
            subtitleView.setText(following.getColumnIntroduction());
            // A null or empty introduction collapses the subtitle, so it takes no space in the
            // row.
            if (TextUtils.isEmpty(following.getColumnIntroduction())) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // A new listener on each bind captures this item. The position is looked
                        // up at tap time, and it is RecyclerView.NO_POSITION if the row was
                        // removed before the next layout.
                        listener.onFollowingClick(getAdapterPosition(), following);
                    }
                }
            });
        }
    }

    public void setOnFollowingClickListener(OnFollowingClickListener listener) {
        this.listener = listener;
    }
}
