/*
 * RecyclerView adapter whose rows are single centred TextViews built in code, one for each object
 * in rows. setDraws and setItems each replace the whole list and notify; the chosen row is tracked
 * only by its position in selectedIndex, which a click updates before the callback runs.
 */
package app.lottery.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.lottery.model.ScanDraw;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of ItemPickerDialog: draws (by their draw date) or plain items, one of them marked as
 * chosen. A tap marks the tapped row and reports it.
 */
public class ItemPickerAdapter extends RecyclerView.Adapter<ItemPickerAdapter.RowHolder> {

    public interface ItemClickCallback {
        void onItemClick(View view, Object selectedItem, int position);
    }

    private final Context context;
    private final List<Object> rows = new ArrayList<>();
    /**
     * A position, not an item: replacing the rows keeps the same index, so it can point at a
     * different item, or past the end, where no row is marked.
     */
    private int selectedIndex;
    private ItemClickCallback itemClickCallback;

    public ItemPickerAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    public void setDraws(List<ScanDraw> draws, boolean showDraws) {
        rows.clear();
        // When showDraws is false or draws is null, the list is left empty and the picker shows no
        // rows.
        if (draws != null && showDraws) {
            rows.addAll(draws);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<?> items) {
        rows.clear();
        if (items != null) {
            rows.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 44 dp converted to pixels, e.g. 88 px at density 2.
        int height = Math.round(44 * context.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object row = rows.get(position);
        TextView text = (TextView) holder.itemView;
        // A draw shows its draw date; any other object shows its String.valueOf text, so a null
        // entry shows "null".
        text.setText(row instanceof ScanDraw ? ((ScanDraw) row).getDrawAt() : String.valueOf(row));
        text.setTextColor(position == selectedIndex ? Color.BLACK : Color.GRAY);
        text.setSelected(position == selectedIndex);
        text.setOnClickListener(v -> {
            // The position is read at click time because the row may have moved since binding;
            // NO_POSITION means the row is no longer bound, and the click is dropped.
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the index changes here; rows keep their old colours until they are rebound, for
            // example after refresh().
            selectedIndex = at;
            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(v, rows.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
