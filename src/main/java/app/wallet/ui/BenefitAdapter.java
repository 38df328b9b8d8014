/*
 * Shows a list of wallet benefits, each row an icon loaded from the benefit's image URL plus its
 * title. Tapping a row opens the benefit's scheme through DeepLinkRouter. onCreateViewHolder
 * inflates item_wallet_benefit, and onBindViewHolder looks up the benefit by position and hands it
 * to the holder's bind, which loads the image, sets the title and installs the click handler.
 */
package app.wallet.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation;
import com.solnevel.android.restfulapi.wallet.model.Benefit;
import com.solnevel.lottery.R;

import java.util.List;

import deeplink.DeepLinkRouter;
import app.icons.DimensionUtils;
import app.image.ImageLoader;
import app.image.transform.CircleCropTransformation;

public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.BenefitViewHolder> {

    /**
     * Held by reference as passed in, not copied. If the caller changes this list it must call one
     * of the adapter's notify methods itself, since nothing here does.
     */
    private final List<Benefit> benefits;

    public BenefitAdapter(List<Benefit> benefits) {
        this.benefits = benefits;
    }

    @NonNull
    @Override
    public BenefitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
        // parent is still passed so the layout root's params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet_benefit, parent, false);
        return new BenefitViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BenefitViewHolder holder, int position) {
        Benefit item = benefits.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return benefits != null ? benefits.size() : 0;
    }

    static class BenefitViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;

        BenefitViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in item_wallet_benefit; otherwise findViewById returns null and
            // bind throws on first use.
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
        }

        void bind(Benefit benefit) {
            Context context = itemView.getContext();

            // The same placeholder drawable covers both the loading and the failed state. The
            // radius 4f goes through DimensionUtils.dpToPx with the row's context before the
            // rounded-corners transform is built.
            ImageLoader.with(context)
                    .fromUrl(benefit.getImg())
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .transform(
                            new CircleCropTransformation(),
                            new RoundedCornersTransformation(DimensionUtils.dpToPx(context, 4f))
                    )
                    .into(iconView);

            titleView.setText(benefit.getTitle());

            // Holders are recycled, so the listener is replaced on each bind to capture the
            // benefit now shown rather than the row's earlier one.
            itemView.setOnClickListener(v -> openBenefitUrl(benefit, v));
        }

        private static void openBenefitUrl(Benefit benefit, View v) {
            // TextUtils.isEmpty is true for both a null and an empty scheme, so such a tap does
            // nothing.
            if (!TextUtils.isEmpty(benefit.getScheme())) {
                DeepLinkRouter.openUrlWithoutTitle(v.getContext(), benefit.getScheme());
            }
        }
    }
}
