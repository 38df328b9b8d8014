/*
 * Edits a list of up to nine short text entries, starting with two blanks, followed by an add row
 * that appends another blank entry. Each text row writes its trimmed text back into items at its
 * bound position as the user types, and getTrimmedItems returns the non-blank entries. The
 * RecyclerView reference is held only while attached and is used to scroll after a row is added.
 */
package app.ui2;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.binding4.AddItemBinding;
import app.binding4.EditItemBinding;

import com.solnevel.lottery.R;

public class TextItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<String> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean autoFocus;


    public TextItemAdapter(List<String> items) {
        // Null input or fewer than two entries becomes two blanks through reset; otherwise the
        // entries are copied as given.
        if (items != null && items.size() >= 2) {
            this.items.addAll(items);
        } else {
            reset();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            ((TextItemViewHolder) holder).bind(items.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADD:
                return new AddViewHolder(AddItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            case TYPE_TEXT:
                return new TextItemViewHolder(EditItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            default:
                throw new IllegalArgumentException("Invalid view type.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 are text rows and position 3 is the add row;
        // with 9 items every position is text.
        return (items.size() == 9 || position != items.size()) ? TYPE_TEXT : TYPE_ADD;
    }

    // The trailing "add" row is shown until the list holds 9 entries.
    @Override
    public int getItemCount() {
        return (items.size() == 9) ? items.size() : items.size() + 1;
    }

    /**
     * Entries passed to the constructor are not trimmed elsewhere, so trimming here matters; for
     * example ["a", " ", "b "] gives ["a", "b"].
     */
    public ArrayList<String> getTrimmedItems() {
        ArrayList<String> temp = new ArrayList<>();
        for (String item : items) {
            String trimmedItem = item.trim();
            if (TextUtils.isEmpty(trimmedItem)) {
                continue;
            }
            temp.add(trimmedItem);
        }
        return temp;
    }

    public void reset() {
        // Clearing autoFocus means that after reset only row 0 requests focus when rebound.
        autoFocus = false;
        items.clear();
        for (int i = 0; i < 2; ++i) {
            items.add("");
        }
        // A full refresh is used because the row count can change by any amount here.
        notifyDataSetChanged();
    }

    private void addEmptyItem() {
        // autoFocus stays true until reset, so every later bind requests focus.
        autoFocus = true;
        items.add("");

        // At nine entries the add row at position 8 becomes a text row in place, so it is changed
        // rather than inserted. Otherwise, for example, going from 3 to 4 entries inserts at 3 and
        // scrolls to the add row, now at 4.
        if (items.size() == 9) {
            notifyItemChanged(items.size() - 1);
        } else {
            notifyItemInserted(items.size() - 1);
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(items.size());
            }
        }
    }


    private static final int TYPE_TEXT = 1;
    private static final int TYPE_ADD = 2;

    class TextItemViewHolder extends RecyclerView.ViewHolder {
        private final EditItemBinding binding;
        /**
         * Set on each bind and read by the watcher, so the holder's single watcher writes to
         * whichever row it currently shows.
         */
        private int position;

        public TextItemViewHolder(EditItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The 25-character cap matches the denominator the counter shows.
            binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            binding.clearButton.setOnClickListener(this::onClearClick);
            binding.editText.setOnFocusChangeListener(this::onFocusChange);
            binding.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trimmedText = s.toString().trim();
                    // setText in bind also fires this watcher, writing the trimmed bound value
                    // back. The field keeps its untrimmed text while items holds the trimmed form.
                    items.set(position, trimmedText);
                    binding.counterText.setText(String.format(Locale.getDefault(),
                            "%d/%d", trimmedText.length(), 25));
                }
            });
        }

        public void bind(String item, int position) {
            this.position = position;

            // Rows from the third on get the dot hint and the first two the asterisk hint, each
            // with a 1-based number.
            if (position >= 2) {
                binding.editText.setHint(itemView.getResources().getString(R.string.hint_dot, String.valueOf(position + 1)));
            } else {
                binding.editText.setHint(itemView.getResources().getString(R.string.hint_asterisk, String.valueOf(position + 1)));
            }

            binding.editText.setText(item);
            // Row 0 requests focus on every bind, even when autoFocus is false.
            if (autoFocus || position == 0) {
                binding.editText.requestFocus();
            }
        }

        private void onFocusChange(View v, boolean hasFocus) {
            // INVISIBLE rather than GONE keeps the row's layout from shifting as focus moves.
            binding.clearButton.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            binding.counterText.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }

        private void onClearClick(View v) {
            // Clearing fires the watcher, which stores an empty string at this position and resets
            // the counter to 0/25.
            binding.editText.setText(null);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(AddItemBinding binding) {
            super(binding.getRoot());
            binding.addButton.setOnClickListener(this::onAddClick);
        }

        private void onAddClick(View v) {
            addEmptyItem();
        }
    }

}
