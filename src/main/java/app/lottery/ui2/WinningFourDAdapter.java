package app.lottery.ui2;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.lottery.model.ScanWinningFourD;

import java.util.ArrayList;
import java.util.List;

/**
 * The winning 4D numbers of a checked ticket: the prize name, the number and what its big and
 * small stakes won. The ticket type (1 ordinary, 2 and 4 system/roll) adds the permutations.
 */
public class WinningFourDAdapter extends RecyclerView.Adapter<WinningFourDAdapter.WinningHolder> {

    private final List<ScanWinningFourD> items = new ArrayList<>();
    private Integer type;

    public void setItemsWithType(List<ScanWinningFourD> items, Integer type) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.type = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WinningHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new WinningHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull WinningHolder holder, int position) {
        ScanWinningFourD winning = items.get(position);
        StringBuilder text = new StringBuilder()
                .append(winning.getName()).append("  ").append(winning.getNumber())
                .append("\nBig ").append(value(winning.getBigQuantity())).append(" \u00d7 $").append(value(winning.getBigAmount()))
                .append("   Small ").append(value(winning.getSmlQuantity())).append(" \u00d7 $").append(value(winning.getSmlAmount()));
        if (type != null && type != 1 && winning.getPermutations() != null) {
            text.append("   (").append(winning.getPermutations()).append(" permutations)");
        }
        text.append("\n$").append(value(winning.getTotal()));
        ((TextView) holder.itemView).setText(text);
    }

    private static int value(Integer value) {
        return value == null ? 0 : value;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class WinningHolder extends RecyclerView.ViewHolder {
        WinningHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
