package app.lottery.ui2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.lottery.model.ScanFourDNumber;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryFourD;

import java.util.ArrayList;
import java.util.List;

import app.lottery.listener.ScanSelectionListener;

/**
 * The 4D numbers read from a ticket, each with its big and small stakes; a tap hands the number to
 * the listener for editing (numbers with "?" could not be read).
 */
public class ScanFourDAdapter extends RecyclerView.Adapter<ScanFourDAdapter.NumberHolder> {

    private final List<ScanFourDNumber> numbers = new ArrayList<>();
    private final ScanSelectionListener<ScanFourDNumber> listener;

    public ScanFourDAdapter(ScanLotteryFourD lottery, ScanSelectionListener<ScanFourDNumber> listener) {
        if (lottery != null && lottery.getNumbers() != null) {
            numbers.addAll(lottery.getNumbers());
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public NumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER);
        int padding = Math.round(6 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new NumberHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberHolder holder, int position) {
        ScanFourDNumber number = numbers.get(position);
        ((TextView) holder.itemView).setText(String.format("%s   B %s   S %s", number.getNumber(),
                number.getBig() == null ? 0 : number.getBig(), number.getSml() == null ? 0 : number.getSml()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(number);
            }
        });
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    static class NumberHolder extends RecyclerView.ViewHolder {
        NumberHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
