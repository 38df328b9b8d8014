/*
 * Shows options as chips with a name and a description, hiding each text when it is empty, and
 * tracks one selected chip by position. Unlike the other option adapters, nothing is selected at
 * first: selectedPosition starts at -1, and getSelectedOption returns null until a chip is
 * clicked. A click stores the position, rebinds the previous and the new chip so their stroke
 * colours swap, and then notifies the OptionSelectListener.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.AirconOption;
import com.solnevel.lottery.R;

import java.util.List;

import app.binding5.ItemAirconOptionChipBinding;

public class AirconOptionChipAdapter extends RecyclerView.Adapter<AirconOptionChipAdapter.AirconOptionChipViewHolder> {
    private final List<AirconOption> options;
    /**
     * -1 marks no selection. Any valid row index marks the chosen chip.
     */
    private int selectedPosition = -1;
    private OptionSelectListener listener;
    public AirconOptionChipAdapter(List<AirconOption> options) {
        this.options = options;
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public AirconOption getSelectedOption() {
        // The negative check covers the initial -1, so the list is never read before the first
        // click.
        if (options == null || options.size() == 0 || selectedPosition < 0) {
            return null;
        }
        return options.get(selectedPosition);
    }

    @NonNull
    @Override
    public AirconOptionChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAirconOptionChipBinding binding = ItemAirconOptionChipBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AirconOptionChipViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AirconOptionChipViewHolder holder, int position) {
        holder.bind(options.get(position));
    }

    @Override
    public int getItemCount() {
        if (options == null) {
            return 0;
        }
        return options.size();
    }

    public interface OptionSelectListener {

        void onOptionSelected(AirconOption option);
    }

    class AirconOptionChipViewHolder extends RecyclerView.ViewHolder {
        private final ItemAirconOptionChipBinding binding;

        AirconOptionChipViewHolder(ItemAirconOptionChipBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @ColorInt
        private int getStrokeColorForState() {
            // Before any click, -1 matches no bound row, so every chip gets the fixed hex stroke
            // colour.
            if (selectedPosition == getBindingAdapterPosition()) {
                return ContextCompat.getColor(itemView.getContext(), R.color.selectedStroke);
            }
            return Color.parseColor("#E5E4E0");
        }

        private void onOptionClicked(AirconOption option, View view) {
            // On the first click the previous value is -1, so the clicked row is the only one with
            // a real position to rebind.
            int lastSelectPosition = selectedPosition;
            selectedPosition = getBindingAdapterPosition();
            notifyItemChanged(lastSelectPosition);
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onOptionSelected(option);
            }
        }

        void bind(AirconOption option) {
            binding.optionName.setText(option.getName());
            // TextUtils.isEmpty treats null and empty text alike, so an option without a name
            // collapses that line with GONE instead of leaving a blank gap. The description below
            // follows the same rule.
            binding.optionName.setVisibility(TextUtils.isEmpty(option.getName())? View.GONE: View.VISIBLE);
            binding.optionDesc.setText(option.getDesc());
            binding.optionDesc.setVisibility(TextUtils.isEmpty(option.getDesc())? View.GONE: View.VISIBLE);
            binding.getRoot().setStrokeColor(getStrokeColorForState());
            binding.getRoot().setOnClickListener(v -> {
                onOptionClicked(option, v);
            });
        }
    }
}
