/*
 * Shows a list of image URLs in a RecyclerView, each with a remove button. An "add" row follows
 * while the list holds fewer than maxCount entries. View type 1 is an item row and type 2 is the
 * add row, which always sits last, so an item's adapter position equals its list index. The list
 * passed to setItems is edited in place on remove and move. Removals and add clicks go to
 * ItemActionListener.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AddItemBinding;
import app.databinding.PlaylistItemBinding;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int maxCount;
    private final boolean showAddWhenEmpty;
    private final ItemActionListener listener;

    /**
     * Null means there is no list: getItemCount then shows a single add row or nothing, depending
     * on showAddWhenEmpty.
     */
    private List<String> items;

    public PlaylistAdapter(int maxCount, boolean showAddWhenEmpty, ItemActionListener listener) {
        this.maxCount = maxCount;
        this.showAddWhenEmpty = showAddWhenEmpty;
        this.listener = listener;
    }

    public void moveItem(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // The add row can be neither dragged nor used as a drop target.
        if (getItemViewType(fromPosition) == 2 || getItemViewType(toPosition) == 2) {
            return;
        }

        // items 리스트의 위치
        int fromIndex = toDataPosition(fromPosition);
        int toIndex = toDataPosition(toPosition);

        // 순서 저장
        String temp = items.remove(fromIndex);
        // Removing and then inserting matches notifyItemMoved: for [a, b, c], moving 0 to 2 gives
        // [b, c], then [b, c, a].
        items.add(toIndex, temp);

        notifyItemMoved(fromPosition, toPosition);
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(AddItemBinding binding) {
            super(binding.getRoot());

            binding.getRoot().setOnClickListener(this::onAddClick);
        }

        private void onAddClick(View v) {
            listener.onAddClicked();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final PlaylistItemBinding binding;

        public ItemViewHolder(PlaylistItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        void bind(String s) {
            ImageLoader.with(itemView.getContext())
                    .fromUrl(s)
                    .useOriginalImage()
                    .transform(new CircleCropTransformation())
                    .setOverlay(new ImageTransformation())
                    .into(binding.image);

            binding.removeButton.setOnClickListener(this::onRemoveClick);
        }

        private void onRemoveClick(View v) {
            // getAdapterPosition is read before any notify call, so it still names the removed row
            // when notifyItemRemoved uses it below.
            items.remove(getAdapterPosition());

            if (items.size() == 0) {
                // An emptied list is replaced by null and the whole list is redrawn, so getItems
                // returns null from then on.
                setItems(null);
            } else {
                notifyItemRemoved(getAdapterPosition());
                // A full list had no "add" cell; it comes back after the last row.
                if (items.size() == maxCount - 1) {
                    notifyItemInserted(items.size());
                }
            }

            listener.onItemRemoved();
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null && showAddWhenEmpty) {
            return 2;
        }

        // The trailing "add" cell is shown only while the list is below maxCount
        return position == items.size() && items.size() != maxCount ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ItemViewHolder(PlaylistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == 2) {
            return new AddViewHolder(AddItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        throw new IllegalArgumentException("Invalid view type.");
    }

    /**
     * The result equals the position, except that a position of maxCount becomes maxCount - 1 (5
     * becomes 4 when maxCount is 5). A null list maps to 0.
     */
    private int toDataPosition(int position) {
        return items == null
                ? 0
                : (position == maxCount
                    ? position - 1
                    : position
                  );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position));
        }
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // With maxCount 5, three items give four rows and five items give five, because the add
        // row is dropped when the list is full.
        return items == null
                ? (showAddWhenEmpty ? 1 : 0)
                : (items.size() == maxCount ? items.size() : items.size() + 1);
    }

    public interface ItemActionListener {
        void onItemRemoved();

        void onAddClicked();
    }
}
