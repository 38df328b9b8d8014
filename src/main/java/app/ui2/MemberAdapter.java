/*
 * Shows a list that mixes plain text headers and group members, with anything else falling through
 * to BaseListAdapter. getItemViewType maps each item's class to a view type, onCreateViewHolder
 * builds the holder for that type, and onBindViewHolder picks by holder class and casts the item,
 * so these three must stay in step. Member rows load an avatar, a role image and a worn badge,
 * style the name by privilege state, and open the member's profile on tap.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.lottery.R;

import app.binding4.HeaderItemBinding;
import app.binding4.MemberItemBinding;
import deeplink.DeepLinkRouter;
import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.util.AppUtils;

public class MemberAdapter extends BaseListAdapter {

    public MemberAdapter(@NonNull ListHost listHost, boolean canLoadMore) {
        super(listHost, canLoadMore);
    }

    @Override
    public int getItemViewType(int position) {
        // Null items and unknown classes defer to the base class for their type.
        Object item = getItem(position);
        if (item != null) {
            if (item instanceof HeaderItem) {
                return TYPE_HEADER;
            } else if (item instanceof Member) {
                return TYPE_MEMBER;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not view type; each cast relies on getItemViewType having
        // chosen this holder for an item of the matching class.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((HeaderItem) getItem(position));
        } else if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind((Member) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(HeaderItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == TYPE_MEMBER) {
            return new MemberViewHolder(MemberItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
        // If the base class also returned 1 or 2 for its own rows, those rows would be routed to
        // the holders above instead.
        return super.onCreateViewHolder(parent, viewType);
    }


    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MEMBER = 2;
    /**
     * bind casts itemView straight to TextView, so the header layout's root must itself be a
     * TextView.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private HeaderViewHolder(HeaderItemBinding binding) {
            super(binding.getRoot());
        }
        public void bind(HeaderItem item) {
            ((TextView) itemView).setText(item.getText());
        }
    }
    private static class MemberViewHolder extends RecyclerView.ViewHolder {
        MemberItemBinding binding;
        protected int photoSize;
        protected int badgeSize;

        private MemberViewHolder(MemberItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Both pixel sizes are read once per holder and reused as load sizes on every bind.
            this.photoSize = itemView.getResources().getDimensionPixelSize(R.dimen.avatar_size_list_item_member);
            this.badgeSize = itemView.getResources().getDimensionPixelSize(R.dimen.membership_badge_size_system);
        }

        public void bind(Member item) {
            String avatar = item.getAvatar();
            // A null or empty avatar sets the default drawable directly, which also replaces an
            // image left by the previous member when the holder is recycled.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(avatar)
                        .overrideSize(photoSize, photoSize)
                        .keepGifSuffix()
                        .error(R.drawable.global_default_avatar)
                        .placeholder(R.drawable.global_default_avatar)
                        .into(binding.avatarImage);
            } else {
                binding.avatarImage.setImageResource(R.drawable.global_default_avatar);
            }

            // The role URL comes from the active privilege photo; each step of the chain is
            // null-checked, leaving role null if any link is missing.
            String role = null;
            if (item.getMembershipInfo() != null
                    && item.getMembershipInfo().getActivePrivilegePhoto() != null) {
                role = item.getMembershipInfo().getActivePrivilegePhoto().getUrl();
            }
            if (!TextUtils.isEmpty(role)) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(role)
                        .overrideSize(badgeSize, badgeSize)
                        .into(binding.roleImage);
            } else {
                // Clearing stops a recycled row from keeping the previous member's role image.
                binding.roleImage.setImageDrawable(null);
            }

            String badge = null;
            if (item.getMembershipInfo() != null
                    && item.getMembershipInfo().getWornBadge() != null
                    && item.getMembershipInfo().getWornBadge().getImage() != null) {
                badge = item.getMembershipInfo().getWornBadge().getImage().getUrl();
            }
            // The badge loads at its natural size, with no placeholder or error drawable.
            if (!TextUtils.isEmpty(badge)) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(badge)
                        .into(binding.badgeImage);
            } else {
                binding.badgeImage.setImageDrawable(null);
            }

            // The gradient is set or cleared on every bind so a recycled name view never keeps the
            // previous member's style.
            if (item.getMembershipInfo() != null && item.getMembershipInfo().isActivePrivilegeEnabled()) {
                AppUtils.applyGradient(binding.nameText);
            } else {
                AppUtils.clearGradient(binding.nameText);
            }
            binding.nameText.setText(item.getName());
            // A fresh listener per bind captures this member, so a recycled row opens the right
            // profile.
            itemView.setOnClickListener(v -> onItemClick(item, v));
        }

        private void onItemClick(Member item, View v) {
            DeepLinkRouter.openUserProfile(itemView.getContext(), item.getId());
        }
    }

    /**
     * Header row value; putting one into the list next to Member items yields a header row.
     */
    public static class HeaderItem {
        private final String text;
        public HeaderItem(String text) {
            this.text = text;
        }
        public String getText() {
            return text;
        }
    }

}
