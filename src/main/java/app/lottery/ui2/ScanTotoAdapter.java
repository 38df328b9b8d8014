/*
 * Shows one row per lottery number model, with a title and a number view; tapping a row hands the
 * listener the source group at the same position. The items list and the groups list are parallel
 * and must line up index by index.
 */
package app.lottery.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.lottery.view.LotteryNumberView;
import com.solnevel.android.restfulapi.lottery.model.ScanTotoNumberGroups;
import com.solnevel.lottery.R;

import app.lottery.model.LotteryNumberModel;

import app.lottery.listener.ScanSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class ScanTotoAdapter extends RecyclerView.Adapter<ScanTotoAdapter.NumberViewHolder> {

    List<LotteryNumberModel> items;
    List<ScanTotoNumberGroups> sourceGroups;

    ScanSelectionListener listener;

    public ScanTotoAdapter(List<LotteryNumberModel> items, List<ScanTotoNumberGroups> groups, ScanSelectionListener listener) {
        // Items are copied into a new list, so later changes to the caller's list do not change
        // what is shown; the groups list is kept as passed.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.sourceGroups = groups;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NumberViewHolder holder, int position) {
        LotteryNumberModel item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.numberView.setData(item);
        // The listener uses the position captured when the row was bound to index sourceGroups, so
        // sourceGroups needs at least as many entries as items. A null listener makes taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onGroupSelected(sourceGroups.get(position));
            }
        });

    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_number, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NumberViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LotteryNumberView numberView;

        public NumberViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.number_title);
            numberView = (LotteryNumberView) itemView.findViewById(R.id.number_view);
            itemView.setBackgroundResource(R.drawable.number_item_background);
        }
    }


}
