/*
 * Extends BaseListAdapter so that ServiceDetail entries in its list render as service cards, while
 * every other entry keeps the base class's view type, holder and binding. A ServiceDetail position
 * maps to view type 1, onCreateViewHolder inflates the service card for that type, and
 * onBindViewHolder casts the item back and calls bind. Each card shows the title, the price or a
 * to-be-decided text, a circular cover image, the merchant name with an optional certified icon,
 * the neighbourhood and a best-choice badge. Tapping a card opens the service detail screen.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.ui.ActivityServicePageDetail;
import com.solnevel.android.restfulapi.poi.model.RelatedMerchant;
import com.solnevel.android.restfulapi.poi.model.ServiceDetail;
import com.solnevel.lottery.R;

import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;

/**
 * Service listing adapter.
 */
public class ServiceDetailAdapter extends BaseListAdapter {

    public ServiceDetailAdapter(@Nullable ListHost host) {
        super(host);
    }

    /**
     * The value 1 must match the case in onCreateViewHolder, which pairs it with the service card
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemAt(position) instanceof ServiceDetail) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                return new ServiceDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_detail, parent, false));
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only type 1 creates a ServiceDetailViewHolder, and type 1 is given only to ServiceDetail
        // items, so the cast of the item at this position matches.
        if (holder instanceof ServiceDetailViewHolder) {
            ((ServiceDetailViewHolder) holder).bind((ServiceDetail) getItemAt(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Looks up every card view once in the constructor, then fills them in bind for each item the
     * holder is recycled onto.
     */
    static class ServiceDetailViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView merchantNameView;
        TextView titleView;
        TextView merchantDetailView;
        TextView priceView;
        View dividerView;
        TextView priceLabel;
        TextView tagOneView;
        TextView tagTwoView;
        TextView merchantBadgeView;
        ImageView imageView;
        /**
         * The item most recently passed to bind. The click listener reads it, so a recycled card
         * opens the service it currently shows.
         */
        ServiceDetail service;

        public ServiceDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            merchantNameView = itemView.findViewById(R.id.merchantName);
            titleView = itemView.findViewById(R.id.serviceTitle);
            merchantDetailView = itemView.findViewById(R.id.merchantDetail);
            priceView = itemView.findViewById(R.id.priceText);
            dividerView = itemView.findViewById(R.id.divider);
            priceLabel = itemView.findViewById(R.id.priceLabel);
            tagOneView = itemView.findViewById(R.id.tagOne);
            tagTwoView = itemView.findViewById(R.id.tagTwo);
            merchantBadgeView = itemView.findViewById(R.id.merchantBadge);
            imageView = itemView.findViewById(R.id.serviceImage);
            // The listener is attached once per holder rather than on each bind. It reads service
            // at click time to get the id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityServicePageDetail.start(v.getContext(), service.getId());
                }
            });
        }

        void bind(ServiceDetail item) {
            this.service = item;
            titleView.setText(item.getTitle());
            // Each branch sets both tags and the price label, so values from a previously bound
            // item do not linger on a recycled card.
            if (item.isTbd()) {
                priceLabel.setVisibility(View.GONE);
                priceView.setText(R.string.priceTbd);
                tagOneView.setText(null);
                tagTwoView.setText(null);
            } else {
                priceLabel.setVisibility(View.VISIBLE);
                priceView.setText(String.valueOf(item.getPrice()));
                // For a start-from price of 50, priceView shows 50 and both tag views get the
                // start-from strings. A plain price clears both tags.
                if (item.isStartFrom()) {
                    tagOneView.setText(R.string.startFromLabel);
                    tagTwoView.setText(R.string.startFromSuffix);
                } else {
                    tagOneView.setText(null);
                    tagTwoView.setText(null);
                }
            }

            // The cover loads only when it has a non-empty URL. It is sized to 72x72 dp, cropped
            // to a circle and given an overlay, and the placeholder shows both while loading and
            // on error. Without a URL, the placeholder is set directly so no older image remains.
            if (item.getCover() != null && !TextUtils.isEmpty(item.getCover().getUrl())) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(item.getCover().getUrl())
                        .overrideSizeDp(72, 72)
                        .placeholder(R.drawable.service_placeholder)
                        .error(R.drawable.service_placeholder)
                        .transform(new CircleCropTransformation())
                        .setOverlay(new ImageTransformation())
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.service_placeholder);
            }

            RelatedMerchant merchant = item.getRelatedMerchant();
            if (null != merchant) {
                // A certified merchant gets the icon as the right-hand compound drawable, plus two
                // trailing spaces in the name as spacing. Other merchants get no suffix and no
                // drawable.
                Drawable certified = merchant.isCertified() ? AppCompatResources.getDrawable(context, R.drawable.certified_icon) : null;
                merchantNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, certified, null);
                merchantNameView.setText(String.format("%s%s", merchant.getName(), merchant.isCertified() ? "  " : ""));
                merchantDetailView.setText(merchant.getNeighbourhood());
                merchantBadgeView.setVisibility(merchant.isBestChoice() ? View.VISIBLE : View.GONE);
            } else {
                // Without a merchant, every merchant view is cleared and the badge is hidden, so a
                // recycled card shows nothing left over.
                merchantNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                merchantNameView.setText(null);
                merchantDetailView.setText(null);
                merchantBadgeView.setVisibility(View.GONE);
            }
        }
    }
}
