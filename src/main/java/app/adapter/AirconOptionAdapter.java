/*
 * Lists options as radio buttons and keeps a single one checked through the shared
 * selectedPosition field. A click stores the clicked row's position, rebinds the previous and the
 * new row so only the new one is checked, and passes the option to a listener of the
 * ImageOptionSelectListener type declared in AirconImageOptionAdapter. The first option is
 * checked, and is returned by getSelectedOption, until another one is clicked.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.AirconOption;

import java.util.List;

import app.binding5.ItemAirconOptionBinding;

public class AirconOptionAdapter extends RecyclerView.Adapter<AirconOptionAdapter.AirconOptionViewHolder> {
    private final List<AirconOption> options;
    /**
     * An index into options. The value 0 means the first row is checked from the start.
     */
    private int selectedPosition = 0;
    private AirconImageOptionAdapter.ImageOptionSelectListener listener;

    public AirconOptionAdapter(List<AirconOption> options) {
        this.options = options;
    }

    public AirconOption getSelectedOption() {
        if (options == null || options.size() == 0) {
            return null;
        }
        return options.get(selectedPosition);
    }

    @NonNull
    @Override
    public AirconOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAirconOptionBinding binding = ItemAirconOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AirconOptionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AirconOptionViewHolder holder, int position) {
        holder.bind(options.get(position));
    }

    public void setOnSelectListener(AirconImageOptionAdapter.ImageOptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (options == null) {
            return 0;
        }
        return options.size();
    }

    class AirconOptionViewHolder extends RecyclerView.ViewHolder {
        private final ItemAirconOptionBinding binding;

        AirconOptionViewHolder(ItemAirconOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onOptionClicked(AirconOption option, View view) {
            // Rebinding the previous row is what unchecks it, because bind sets each button's
            // checked state only from selectedPosition.
            int lastSelectPosition = selectedPosition;
            selectedPosition = getBindingAdapterPosition();
            notifyItemChanged(lastSelectPosition);
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onOptionSelected(option);
            }
        }

        void bind(AirconOption option) {
            RadioButton radioButton = binding.getRoot();
            radioButton.setText(option.getName());
            // The checked state is recomputed on every bind, so a recycled button does not carry
            // the check of the row it held before.
            radioButton.setChecked(selectedPosition == getBindingAdapterPosition());
            radioButton.setOnClickListener(v -> {
                onOptionClicked(option, v);
            });
        }
    }
}
