/*
 * Binds price rows, each with an item name and a price text, and shows either all rows or only the
 * first four. setItems replaces the list and setExpanded toggles the limit. Both refresh the whole
 * list, and getItemCount applies the limit.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.PriceTable;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class PriceTableAdapter extends RecyclerView.Adapter<PriceTableAdapter.PriceViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    List<PriceTable> items = new ArrayList<>();
    boolean expanded;

    @NonNull
    @Override
    public PriceTableAdapter.PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceTableAdapter.PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price_table, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {
        PriceTable priceTable = items.get(position);
        holder.nameView.setText(priceTable.getItem());
        holder.priceView.setText(priceTable.getPrice());
    }

    public void setItems(List<PriceTable> items) {
        // A null list is ignored, and the previous rows stay.
        if (null != items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // When collapsed, at most four rows are shown. With 6 items this gives 4 collapsed and 6
        // expanded; with 3 items it gives 3 either way. onBindViewHolder only receives positions
        // below this count.
        return (expanded || items.size() <= 4) ? items.size() : 4;
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView priceView;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.itemName);
            priceView = itemView.findViewById(R.id.priceText);
        }

    }
}
