/*
 * Shows umbrella cabinets in a RecyclerView, with one inflated row per cabinet showing distance, a
 * no-umbrella badge, name, location and an optional manage button. setCabinets copies the list,
 * stores whether buttons are shown and refreshes every row. Each holder keeps the cabinet it last
 * bound, so its manage button opens the manage screen for the row's current cabinet. Before the
 * first setCabinets call the list is empty.
 */
package app.umbrella.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;
import com.solnevel.android.umbrella.map.UmbrellaManageActivity;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class CabinetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setCabinets is first called; getItemCount treats that as zero rows.
     */
    private List<UmbrellaCabinet> cabinets;
    private boolean showButtons;

    public void setCabinets(List<UmbrellaCabinet> cabinets, boolean showButtons) {
        // Copying means later changes to the caller's list do not alter the rows without another
        // notify. A null argument fails here, because the ArrayList copy constructor rejects null.
        this.cabinets = new ArrayList<>(cabinets);
        this.showButtons = showButtons;
        // A full refresh is needed because both the data and the button visibility of every row
        // may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only CabinetViewHolder is ever created, so this check only guards the cast.
        if (holder instanceof CabinetViewHolder) {
            final CabinetViewHolder cabinetHolder = (CabinetViewHolder) holder;
            final UmbrellaCabinet item = cabinets.get(position);
            cabinetHolder.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return cabinets == null ? 0 : cabinets.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = from.inflate(R.layout.umbrella_cabinet_item, parent, false);
        return new CabinetViewHolder(view);
    }

    private class CabinetViewHolder extends RecyclerView.ViewHolder {
        private TextView distanceView;
        private TextView badgeView;
        private TextView nameView;
        private TextView addressView;
        private ImageView manageButton;
        /**
         * Read at click time by onManageClick. A recycled holder therefore acts on whatever
         * cabinet was bound most recently.
         */
        private UmbrellaCabinet cabinet;

        public CabinetViewHolder(@NonNull View itemView) {
            super(itemView);
            distanceView = itemView.findViewById(R.id.cabinet_distance_text);
            badgeView = itemView.findViewById(R.id.cabinet_badge_text);
            nameView = itemView.findViewById(R.id.cabinet_name_text);
            addressView = itemView.findViewById(R.id.cabinet_address_text);
            manageButton = itemView.findViewById(R.id.cabinet_manage_button);
            // The listener is set once per holder rather than in bind, and looks up the cabinet
            // only when the button is clicked.
            manageButton.setOnClickListener(v -> onManageClick());
        }

        private void onManageClick() {
            // bind may store a null item; in that case a click does nothing.
            if (cabinet != null) {
                final Context context = itemView.getContext();
                UmbrellaManageActivity.start(context, cabinet);
            }
        }

        public void bind(UmbrellaCabinet item) {
            this.cabinet = item;
            if (cabinet == null) {
                return;
            }
            final float distance = cabinet.getDistance();
            // A negative distance means none is shown: the text is cleared. Zero or more is
            // formatted.
            if (distance >= 0) {
                // Below 1000 the distance is shown as is, otherwise divided by 1000.
                if (distance < 1000.0f) {
                    // The nearest cabinet uses its own format string, both for meters and for
                    // kilometers.
                    String format = itemView.getContext().getString(
                            cabinet.isNearest() ? R.string.cabinet_distance_meters_nearest : R.string.cabinet_distance_meters,
                            distance);
                    distanceView.setText(format);
                } else {
                    // For example, 2500 passes 2.5 to the kilometer format, while 850 goes to the
                    // meter branch unchanged.
                    String format = itemView.getContext().getString(
                            cabinet.isNearest() ? R.string.cabinet_distance_kilometers_nearest : R.string.cabinet_distance_kilometers,
                            distance / 1000.0f);
                    distanceView.setText(format);
                }
            } else {
                distanceView.setText(null);
            }
            // Only a count of exactly zero shows the badge. Any other count clears it, so a
            // recycled row does not keep an old badge.
            if (cabinet.getUmbrellaCount() == 0) {
                badgeView.setText(R.string.cabinet_no_umbrella);
            } else {
                badgeView.setText(null);
            }
            nameView.setText(cabinet.getLocationName());
            addressView.setText(cabinet.getLocation());
            // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
            manageButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        }
    }
}
