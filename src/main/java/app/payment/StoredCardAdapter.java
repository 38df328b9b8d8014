/*
 * Shows stored payment cards on top of BaseListAdapter, which keeps the item list and handles the
 * other view types. Card items get view type 1 and a holder that shows the brand, expiry, a masked
 * number and the issuer icon. The card whose status is 2 is highlighted as the default. A long
 * press on a card is reported to the registered listener with the card and its current position.
 */
package app.payment;

import android.content.Context;
import android.graphics.Color;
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

import com.solnevel.android.restfulapi.payment.model.StoredCard;
import com.solnevel.lottery.R;

public class StoredCardAdapter extends BaseListAdapter {

    /**
     * Stays null until setOnCardClickListener is called; until then long presses are not consumed.
     */
    private OnCardClickListener listener;

    public void addCard(StoredCard card) {
        // New cards go to the top, and the full refresh rebinds every shifted row.
        getItems().add(0, card);
        this.notifyDataSetChanged();
    }

    public void removeCard(int position) {
        // position indexes the adapter's item list; only the removed row is animated out.
        getItems().remove(position);
        this.notifyItemRemoved(position);
    }

    public interface OnCardClickListener {

        void onCardClick(@NonNull StoredCard card, int position);
    }

    public StoredCardAdapter() {
        super(false);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Items that are not cards fall through to the base adapter's view types.
        if (item instanceof StoredCard) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoredCardViewHolder) {
            ((StoredCardViewHolder) holder).bind((StoredCard) getItem(position));
        }
        // The base adapter still gets every bind, after the card holder has filled its views.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stored_card, parent, false);
            return new StoredCardViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("WeakerAccess")
    class StoredCardViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView nameView;
        private final TextView expiryView;
        private final TextView numberView;
        private final TextView defaultBadge;

        StoredCardViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            expiryView = itemView.findViewById(R.id.expiry);
            numberView = itemView.findViewById(R.id.card_number);
            defaultBadge = itemView.findViewById(R.id.card_default_badge);
        }

        private boolean onLongClick(StoredCard card, View v) {
            if (listener != null) {
                // The position is read when the press happens, so it reflects any moves since
                // binding.
                listener.onCardClick(card, getLayoutPosition());
                return true;
            }
            // Returns false when there is no listener, so the long click is not reported as consumed.
            return false;
        }

        void bind(StoredCard card) {
            Context context = itemView.getContext();
            // Status 2 marks the default card: the row is selected and the badge is shown. Other
            // cards get white text, with the expiry at alpha 0x66, about 40% opacity.
            boolean isDefault = card.getStatus() == 2;
            itemView.setSelected(isDefault);
            defaultBadge.setVisibility(isDefault ? View.VISIBLE : View.GONE);
            // Colours are set in both branches, so a recycled row never keeps the other state's
            // colours.
            if (isDefault) {
                nameView.setTextColor(context.getResources().getColor(R.color.selected_card_text));
                expiryView.setTextColor(context.getResources().getColor(R.color.selected_card_text));
                numberView.setTextColor(context.getResources().getColor(R.color.selected_card_text));
            } else {
                nameView.setTextColor(Color.WHITE);
                expiryView.setTextColor(Color.parseColor("#66FFFFFF"));
                numberView.setTextColor(Color.WHITE);
            }
            if (!TextUtils.isEmpty(card.getIssuerIcon())) {
                ImageLoader.with(itemView.getContext()).fromUrl(card.getIssuerIcon()).into(imageView);
            } else {
                // Cleared so a recycled row does not keep the previous card's icon.
                imageView.setImageDrawable(null);
            }
            nameView.setText(card.getBrandName());
            expiryView.setText(card.getExpiry());
            String number = card.getNumber();
            // Only the last four characters are shown: "4111222233334444" becomes "•••• •••• ••••
            // 4444". A missing number, or one of four or fewer characters, shows blank.
            if (!TextUtils.isEmpty(number) && number.length() > 4) {
                numberView.setText(String.format("•••• •••• •••• %s", number.substring(number.length() - 4)));
            } else {
                numberView.setText("");
            }
            // The listener is set again on each bind, so it reports the card now in this row.
            itemView.setOnLongClickListener(v -> onLongClick(card, v));
        }
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }
}
