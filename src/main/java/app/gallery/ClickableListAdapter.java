/*
 * A base RecyclerView adapter that holds a list of items and routes row clicks to an optional
 * listener, leaving view creation and binding to subclasses through createItemView and bindItem.
 * setItems replaces the list and redraws every row. onBindViewHolder binds each item and installs
 * a click handler that reports the bound position and item.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ClickableListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;
    private OnItemClickListener<T> listener;

    private void onItemClick(int position, T item, View view) {
        // With no listener set, clicks are ignored.
        if (listener != null) listener.onItemClick(position, item);
    }

    public void setItems(@NonNull List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bindItem and the click listener receive the holder's layout position, while the item
        // itself is looked up by the position argument.
        int index = getHolderPosition(holder);
        T item = items.get(position);
        bindItem(holder, index, item);
        // The lambda captures index and item at bind time, so a click reports those values until
        // the row is bound again.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(index, item, view);
        });
    }

    private int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent,viewType);
    }

    public abstract RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T item);

    public void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Before setItems is called the list is null and the adapter reports zero rows, so
        // onBindViewHolder never indexes into it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares view type 1, so createItemView always receives 1 and any holder can be
        // recycled for any row.
        return 1;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
