/*
 * Shows tickets as a flat list in which each ticket's title row is followed by one row per variant
 * channel. setItems wraps the tickets into TicketItemWrapper rows, and getItemViewType tells the
 * two kinds apart by whether a variant is present. onCreateViewHolder then inflates a title or
 * channel binding to match. A click on either kind of row reports the parent TicketItem to the
 * TicketClickListener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.mart.model.ChannelItem;
import com.solnevel.android.restfulapi.mart.model.TicketItem;
import com.solnevel.android.usercenter.model.TicketItemWrapper;

import app.review.databinding.ChannelItemBinding;
import app.review.databinding.TitleBinding;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TicketClickListener listener;
    /**
     * Flattened rows built by setItems; each wrapper keeps its parent ticket so that variant rows
     * can report it on click.
     */
    protected List<TicketItemWrapper> items;

    public void setItems(List<TicketItem> items) {
        // Replaces the previous rows with a new list and does not notify the RecyclerView itself.
        // Example: ticket A with variants x and y, then ticket B without variants, gives rows A,
        // A/x, A/y and B, with view types 1, 2, 2 and 1.
        this.items = new ArrayList<>();
        for (TicketItem item : items) {
            this.items.add(new TicketItemWrapper(item.getTitle(), item));
            if (!CollectionUtils.isEmpty(item.getVariants())) {
                for (ChannelItem subItem : item.getVariants()) {
                    this.items.add(new TicketItemWrapper(subItem, item));
                }
            }
        }
    }

    // Rows carrying a variant are channel rows (2), the others are ticket titles (1)
    @Override
    public int getItemViewType(int position) {
        TicketItemWrapper item=items.get(position);
        if (item.getVariant()!=null){
            return 2;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TicketViewHolder){
            final TicketViewHolder viewHolder=(TicketViewHolder)holder;
            viewHolder.bind(items.get(position));
        }else if (holder instanceof ChannelViewHolder){
            final ChannelViewHolder viewHolder=(ChannelViewHolder)holder;
            viewHolder.bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the title layout; every other type, which getItemViewType gives only as 2,
        // gets the channel layout.
        if (viewType==1){
            final TitleBinding binding = TitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false);
            return new TicketViewHolder(binding);
        }else{
            final ChannelItemBinding binding = ChannelItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false);
            return new ChannelViewHolder(binding);
        }
    }

    public void setOnItemClickListener(TicketClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setItems has been called.
        return items==null ? 0 : items.size();
    }

    class TicketViewHolder extends RecyclerView.ViewHolder {
        private final TitleBinding binding;
        TicketViewHolder(TitleBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
        /**
         * Reports the ticket this title row belongs to; nothing happens while no listener is set.
         */
        private void onItemClick(TicketItemWrapper item, View view){
            if (listener!=null)
                listener.onItemClick(item.getTicketItem());
        }

        void bind(TicketItemWrapper item){
            // The title layout's root view takes the text directly, so the title is set on it
            // without a child view.
            binding.getRoot().setText(item.getTitle());
            binding.getRoot().setOnClickListener(view -> onItemClick(item,view));
        }
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final ChannelItemBinding binding;
        ChannelViewHolder(ChannelItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Reports the parent ticket rather than the channel item shown in this row.
         */
        private void onItemClick(TicketItemWrapper item, View view){
            if (listener!=null)
                listener.onItemClick(item.getTicketItem());
        }

        void bind(TicketItemWrapper item) {
            ChannelItem channelItem = item.getVariant();
            binding.titleText.setText(channelItem.getTitle());
            // The quantity is shown after an "x " prefix, so a quantity of 3 appears as "x 3".
            binding.quantityText.setText(String.format("x %s", channelItem.getQuantity()));
            binding.getRoot().setOnClickListener(view -> onItemClick(item,view));
        }
    }

    public interface TicketClickListener{
        void onItemClick(TicketItem item);
    }
}
