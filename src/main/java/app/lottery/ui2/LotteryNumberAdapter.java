package app.lottery.ui2;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.lottery.view.LotteryNumberView;

import java.util.ArrayList;
import java.util.List;

import app.lottery.model.LotteryNumberModel;

/** Lines of Toto numbers, each under its serial label, with the numbers drawn marked. */
public class LotteryNumberAdapter extends RecyclerView.Adapter<LotteryNumberAdapter.LineHolder> {

    private final List<LotteryNumberModel> items = new ArrayList<>();

    public void setItems(List<LotteryNumberModel> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout line = new LinearLayout(parent.getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(parent.getContext());
        LotteryNumberView numbers = new LotteryNumberView(parent.getContext());
        line.addView(label);
        line.addView(numbers);
        return new LineHolder(line, label, numbers);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        LotteryNumberModel item = items.get(position);
        holder.label.setText(item.getSerialNumber() == null ? "" : item.getSerialNumber() + "  ");
        holder.numbers.setData(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final LotteryNumberView numbers;

        LineHolder(@NonNull LinearLayout itemView, TextView label, LotteryNumberView numbers) {
            super(itemView);
            this.label = label;
            this.numbers = numbers;
        }
    }
}
