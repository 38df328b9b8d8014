/*
 * Shows a list of ConfigItem rows followed by one white spacer footer. The footer's height is the
 * list's height minus the smallest row height. Both heights are measured after layout by posted
 * runnables: setItems posts the list measurement, and each new row view posts its own height. The
 * footer reads these fields when it is created, so its size depends on those posts having already
 * run. Taps inside a row's content go to the ItemClickListener.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.view.PoiHomeItemView;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class PoiHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ConfigItem> items;
    /**
     * Height of the RecyclerView in pixels; 0 means it has not been measured yet.
     */
    private int listHeight;
    /**
     * Smallest height seen among the row views created so far; 0 until the first one is measured.
     */
    private int itemHeight;
    private ItemClickListener itemClickListener;

    private void measureListHeight(RecyclerView recycler) {

        // Only the first non-zero measurement is kept. A zero result leaves the field open for the
        // next setItems call.
        if (listHeight == 0) {
            listHeight = recycler.getHeight();
        }
    }

    public void setItems(RecyclerView recycler, List<ConfigItem> itms) {

        if (items == null) {
            items = new ArrayList<>();
        }
        // The adapter keeps its own list and copies the caller's items into it, so later changes
        // to the caller's list are not shown until setItems runs again.
        items.clear();
        items.addAll(itms);
        // Posted so that getHeight is read after the view has been laid out, not before.
        recycler.post(()->measureListHeight(recycler));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            PoiHomeItemView itemView = new PoiHomeItemView(parent.getContext());
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Keep the smallest measured item height
                    if (itemHeight == 0) {
                        itemHeight = itemView.getHeight();
                    }
                    else {
                        itemHeight = Math.min(itemHeight, itemView.getHeight());
                    }
                }
            });
            return new PoiHomeHolder(itemView);
        }
        else {
            // White footer sized to the list height minus the smallest item height
            View spacer = new View(parent.getContext());
            spacer.setBackgroundColor(Color.WHITE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    listHeight - itemHeight
            );
            spacer.setLayoutParams(params);
            return new SpacerHolder(spacer);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PoiHomeHolder) {
            ((PoiHomeHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one position for the footer. A null list shows nothing, not even the footer.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index just past the last item: with 3 items it is at position 3.
        if (position == items.size()) {
            return 2;
        }
        return 1;
    }

    class PoiHomeHolder extends RecyclerView.ViewHolder {
        PoiHomeItemView poiItemView;

        public PoiHomeHolder(View itemView) {
            super(itemView);
            poiItemView = (PoiHomeItemView)itemView;
        }

        public void bind(int position) {

            ConfigItem it = items.get(position);
            // A fresh listener is attached on every bind and reads itemClickListener at tap time,
            // so the listener can be set after rows are bound.
            poiItemView.setOnPoiHomeItemClickListener(new PoiHomeItemView.OnPoiHomeItemClickListener() {
                @Override
                public void onItemClick(ConfigItem item) {
                    itemClickListener.onItemClick(item);
                }
            });
            poiItemView.setDisplayMode(1)
                       .bindItems(it);
        }
    }

    static class SpacerHolder extends RecyclerView.ViewHolder {

        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(ConfigItem item);
    }
}
