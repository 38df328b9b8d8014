/*
 * Shows each option as a card with an icon loaded from the option's URL and its name, and keeps
 * one option selected by adapter position. A click on a card stores that card's position in
 * selectedPosition, rebinds the old and new rows so their stroke colours swap, and then reports
 * the option to the listener. getSelectedOption reads the same position, so the first option
 * counts as selected until the user picks another.
 */
package app.adapter;

import android.graphics.Color;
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

import app.binding5.ItemAirconImageOptionBinding;
import app.image.ImageLoader;

public class AirconImageOptionAdapter extends RecyclerView.Adapter<AirconImageOptionAdapter.AirconImageOptionViewHolder> {
    private final List<AirconOption> options;
    /**
     * Starts at 0, so the first row is drawn and returned as selected before any click. It is an
     * index into options, not an id.
     */
    private int selectedPosition = 0;
    private ImageOptionSelectListener listener;

    public AirconImageOptionAdapter(List<AirconOption> options) {
        this.options = options;
    }

    public AirconOption getSelectedOption() {
        // A null or empty list yields null rather than reading position 0 of nothing.
        if (options == null || options.size() == 0) {
            return null;
        }
        return options.get(selectedPosition);
    }

    @NonNull
    @Override
    public AirconImageOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAirconImageOptionBinding binding = ItemAirconImageOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AirconImageOptionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AirconImageOptionViewHolder holder, int position) {
        holder.bind(options.get(position));
    }

    public void setOnSelectListener(ImageOptionSelectListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (options == null) {
            return 0;
        }
        return options.size();
    }

    public interface ImageOptionSelectListener {
        void onOptionSelected(AirconOption option);
    }

    class AirconImageOptionViewHolder extends RecyclerView.ViewHolder {
        private final ItemAirconImageOptionBinding binding;

        AirconImageOptionViewHolder(ItemAirconImageOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @ColorInt
        private int getStrokeColorForState() {
            // Compares this holder's current adapter position with the shared selection, so the
            // colour follows the selection as holders are recycled.
            if (selectedPosition == getBindingAdapterPosition()) {
                return ContextCompat.getColor(itemView.getContext(), R.color.selectedStroke);
            }
            return Color.parseColor("#E5E4E0");
        }

        private void onOptionClicked(AirconOption option, View view) {
            // Keeps the old position so both rows get redrawn. With 3 options and row 0 selected,
            // a click on row 2 rebinds rows 0 and 2, and bind then gives row 2 the selected stroke
            // and row 0 the fixed one.
            int lastSelectPosition = selectedPosition;
            selectedPosition = getBindingAdapterPosition();
            notifyItemChanged(lastSelectPosition);
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onOptionSelected(option);
            }
        }

        void bind(AirconOption option) {
            ImageLoader.with(itemView.getContext())
                    .fromUrl(option.getIcon())
                    .into(binding.optionIcon);
            binding.optionName.setText(option.getName());
            // The stroke is set on every bind, so a recycled card does not keep the colour of the
            // row it showed before.
            binding.getRoot().setStrokeColor(getStrokeColorForState());
            binding.getRoot().setOnClickListener(v -> {
                onOptionClicked(option, v);
            });
        }
    }
}
