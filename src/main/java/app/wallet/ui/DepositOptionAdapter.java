/*
 * Shows deposit amounts as a single-selection list of text labels, disabling any amount above
 * maxAmount. Each bind derives the selected and enabled state from the row's position and amount.
 * A tap on a different row stores its position in selectedPosition and rebinds every row through
 * notifyDataSetChanged, so only that row shows as selected. It then reports the option to the
 * optional listener.
 */
package app.wallet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.wallet.model.DepositOption;
import com.solnevel.lottery.R;

import java.text.DecimalFormat;
import java.util.List;

public class DepositOptionAdapter extends RecyclerView.Adapter<DepositOptionAdapter.DepositOptionViewHolder> {

    private final List<DepositOption> options;
    /**
     * RecyclerView.NO_POSITION means no row is selected yet. It is only ever replaced by a tapped
     * row's layout position, and nothing sets it back.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnOptionSelectedListener listener;
    /**
     * Amounts equal to this stay enabled and only larger ones are disabled; with 100, an option of
     * 100 is enabled and 150 is not.
     */
    private final double maxAmount;

    public interface OnOptionSelectedListener {
        void onOptionSelected(DepositOption option);
    }

    public DepositOptionAdapter(List<DepositOption> options,double maxAmount) {
        this.options = options;
        this.maxAmount = maxAmount;
    }

    @NonNull
    @Override
    public DepositOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_option, parent, false);
        return new DepositOptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DepositOptionViewHolder holder, int position) {
        DepositOption option = options.get(position);
        holder.bind(option);
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    /**
     * Optional and replaceable at any time. selectOption reads the current value on each tap, so a
     * listener set after binding still receives later selections.
     */
    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so it can read the adapter's selectedPosition, listener and maxAmount, write
     * selectedPosition and call notifyDataSetChanged.
     */
    class DepositOptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView labelView;

        DepositOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root view of item_deposit_option must itself be a TextView, or this cast throws
            // ClassCastException.
            labelView = (TextView) itemView;
        }

        void bind(DepositOption option) {
            labelView.setSelected(selectedPosition == getLayoutPosition());
            labelView.setEnabled(option.getAmount() <= maxAmount);
            // The pattern keeps at most two fraction digits, drops trailing zeros and adds no
            // grouping: 20.0 prints $20, 12.5 prints $12.5 and 1500 prints $1500. The decimal
            // separator follows the default locale.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String keepTwoDecimal = decimalFormat.format(option.getAmount());
            labelView.setText(String.format("$%s", keepTwoDecimal));
            // Replaced on each bind so a recycled label selects the option it now shows.
            labelView.setOnClickListener(v -> selectOption(option, v));
        }

        private void selectOption(DepositOption option, View v) {
            // Tapping the row that is already selected neither rebinds the list nor notifies the
            // listener.
            if (selectedPosition != getLayoutPosition()) {
                selectedPosition = getLayoutPosition();
                // A full rebind is needed because the previously selected row must also be rebound
                // to clear its selected state.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onOptionSelected(option);
                }
            }
        }
    }
}
