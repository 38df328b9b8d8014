/*
 * Lists badges from a list the caller supplies, one inflated row per badge. Each row shows the
 * badge image and title, a subtitle only for a worn badge, and a marker for a new one. A tap
 * reports the badge and its position to the listener.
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

import app.image.ImageLoader;

import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.lottery.R;

import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {
    /**
     * May be null; getItemCount then reports 0 and no row is bound.
     */
    private List<Badge> badges;
    private OnBadgeClickListener listener;

    public BadgeAdapter(List<Badge> badges) {
        this.badges = badges;
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_badge, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        holder.bind(badges.get(position));
    }

    /**
     * Only swaps the list reference. No notify call is made here, so the rows change on the
     * caller's next notify.
     */
    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

    public void setOnBadgeClickListener(OnBadgeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return badges != null && !badges.isEmpty() ? badges.size() : 0;
    }

    public interface OnBadgeClickListener {
        void onBadgeClick(Badge badge, int position);
    }

    @SuppressWarnings("WeakerAccess")
    class BadgeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView newBadgeView;

        BadgeViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.badge_image);
            titleView = itemView.findViewById(R.id.badge_title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            newBadgeView = itemView.findViewById(R.id.new_badge);
        }

        private void onClick(Badge badge, View v) {
            if (listener != null) {
                // The position is read at tap time. With no listener, the tap does nothing.
                listener.onBadgeClick(badge, getLayoutPosition());
            }
        }

        void bind(Badge badge) {
            // Cleared first, so a recycled row shows no old image while loading or when the badge
            // has no image URL.
            imageView.setImageDrawable(null);
            if (badge.getImage() != null && !TextUtils.isEmpty(badge.getImage().getUrl())) {
                ImageLoader.with(itemView.getContext()).fromUrl(badge.getImage().getUrl()).useOriginalImage().into(imageView);
            }
            titleView.setText(badge.getTitle());
            subtitleView.setVisibility(badge.isWear() ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the marker's space, unlike GONE, so every row keeps the same layout
            // whether or not its badge is new.
            newBadgeView.setVisibility(badge.isNew() ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(v -> onClick(badge, v));
        }
    }
}
