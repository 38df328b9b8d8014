/*
 * Shows a list of strings in a RecyclerView, one text row per item. Each row's root view takes the
 * string directly as its text. The list is kept as given and read on each bind, and a null list
 * shows no rows.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.review.databinding.ItemTextBinding;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {


    static class StringViewHolder extends RecyclerView.ViewHolder {

        private final ItemTextBinding binding;

        StringViewHolder(@NonNull ItemTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(String s) {
            // The row layout's root view takes the text itself, so no child view is looked up.
            binding.getRoot().setText(s);
        }

    }

    private final List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTextBinding binding = ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StringViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, int position) {
        // Items are read at bind time, so changes to the shared list show up after the adapter is
        // notified.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called on it.
        return items != null ? items.size() : 0;
    }
}
