/*
 * Backs an inner list that can hold RecommendPoi cards, Shortcut icons or both, and chooses the
 * layout by each item's class. setItems copies the items and refreshes the list. getItemViewType
 * maps RecommendPoi to 111 and Shortcut to 222, onCreateViewHolder inflates a layout for each
 * code, and onBindViewHolder casts by re-testing the class. Clicks go to one of two optional
 * listeners, each read at click time.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.RecommendPoi;
import com.solnevel.android.restfulapi.poi.model.Shortcut;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.util.AppUtils;

import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;

public class RecommendMixedAdapter extends RecyclerView.Adapter {
    /**
     * Created on the first setItems; until then getItemCount reports 0.
     */
    private List<Object> items;
    private OnShortcutClickListener shortcutListener;
    private OnRecommendClickListener recommendListener;

    /**
     * Copies into the owned list, so the caller's list can change without affecting display. The
     * argument must be non-null because it is copied with addAll.
     */
    public void setItems(List<?> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Items of neither class get RecyclerView's default type, 0.
        if(items.get(position) instanceof RecommendPoi) {
            return 111;
        } else if (items.get(position) instanceof Shortcut) {
            return 222;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(items.get(position) instanceof RecommendPoi) {
            ((RecommendItemHolder)holder).bind((RecommendPoi)items.get(position));
        } else if (items.get(position) instanceof Shortcut) {
            ((ShortcutItemHolder)holder).bind((Shortcut)items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {     // recyclerview利用adapter  在 oncreateviewholder 的時候制定layout resouce 各種不同layout進入 各種不同的 holder
        // Every code other than 111, including 0, gets the shortcut layout. onBindViewHolder binds
        // only RecommendPoi and Shortcut items, so any other item keeps the layout as inflated.
        if (viewType == 111) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_poi, parent, false);
            // Width is 89% of the full display width, truncated to int: a 1080px display gives
            // 1080 * 0.89 = 961.2, so 961px. Height is fixed at 269dp.
            int width = (int)(AppUtils.getRealDisplaySize(parent.getContext()).x * 0.89);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                    AppUtils.dpToPx(parent.getContext(), 269));
            // Replaces the params from inflation, overriding the size set in the layout file.
            view.setLayoutParams(layoutParams);
            return new RecommendItemHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut, parent, false);
            return new ShortcutItemHolder(view);
        }

    }

    public void setShortcutListener(OnShortcutClickListener listener) {
        this.shortcutListener = listener;
    }

    public void setRecommendListener(OnRecommendClickListener listener) {
        this.recommendListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    private class RecommendItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        TextView subtitleText;
        RecommendPoi recommendPoi;

        public RecommendItemHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.recommendImage);
            this.titleText = view.findViewById(R.id.recommendTitle);
            this.subtitleText = view.findViewById(R.id.recommendDesc);

            // Reads recommendPoi when clicked, so it reports the item from the latest bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recommendListener != null) {
                        recommendListener.onRecommendClick(recommendPoi);
                    }

                }
            });
        }

        public void bind(RecommendPoi recommendPoi) {
            this.recommendPoi = recommendPoi;
            // The same color resource serves as both the loading placeholder and the error image.
            ImageLoader.with(itemView.getContext())
                    .fromUrl(recommendPoi.getImage())
                    .setOverlay(new ImageTransformation())
                    .transform(new CircleCropTransformation())
                    .error(R.color.imagePlaceholder)
                    .placeholder(R.color.imagePlaceholder)
                    .into(image);

            // A null or empty title sets "", so a recycled holder does not keep the previous
            // item's text; the description below follows the same rule.
            if (!TextUtils.isEmpty(recommendPoi.getTitle())) {
                titleText.setText(recommendPoi.getTitle());
            } else {
                titleText.setText("");
            }

            if (!TextUtils.isEmpty(recommendPoi.getDesc() )) {
                subtitleText.setText(recommendPoi.getDesc());
            } else {
                subtitleText.setText("");
            }
        }
    }

    private class ShortcutItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        Shortcut shortcut;
        public ShortcutItemHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.shortcutIcon);
            this.nameText = view.findViewById(R.id.shortcutName);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shortcutListener != null) {
                        shortcutListener.onShortcutClick(shortcut);
                    }
                }
            });
        }

        public void bind(Shortcut shortcut) {
            // A null shortcut returns early and leaves the previous image, name and shortcut field
            // in place, so a click then reports the previously bound shortcut, or null if none was
            // bound.
            if (shortcut == null) {
                return;
            }
            this.shortcut = shortcut;
            // Only a placeholder is set; no error image is given for shortcut icons.
            ImageLoader.with(itemView.getContext())
                    .fromUrl(shortcut.getUrl())
                    .setOverlay(new ImageTransformation())
                    .transform(new CircleCropTransformation())
                    .placeholder(R.color.imagePlaceholder)
                    .into(icon);
            nameText.setText(shortcut.getName());
        }
    }

    public interface OnShortcutClickListener {
        void onShortcutClick(Shortcut shortcut);
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(RecommendPoi recommendPoi);
    }
}
