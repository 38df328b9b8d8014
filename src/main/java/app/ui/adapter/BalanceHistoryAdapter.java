/*
 * Shows balance history entries on top of BaseListAdapter, which supplies the other view types.
 * Entries get view type 11 and a row with the description, a formatted date and an amount. How the
 * amount is shown depends on the display mode fixed at construction.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.util.DateFormatter;

import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceHistory;
import com.solnevel.lottery.R;

import java.util.Date;

public class BalanceHistoryAdapter extends BaseListAdapter {

    /**
     * Mode 3 shows amounts without a sign; any other value adds a leading "+" or "-".
     */
    private final int displayMode;

    public BalanceHistoryAdapter(@NonNull ListHost host, int displayMode) {
        super(host, true);
        this.displayMode = displayMode;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof BalanceHistory) {
            return 11;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BalanceHistoryViewHolder) {
            ((BalanceHistoryViewHolder) holder).bind((BalanceHistory) getItem(position));
        }
        // The base adapter still gets every bind, after the entry row is filled.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_balance_history, parent, false);
            return new BalanceHistoryViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("WeakerAccess")
    public class BalanceHistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView dateView;
        private final TextView amountView;

        BalanceHistoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            dateView = itemView.findViewById(R.id.date);
            amountView = itemView.findViewById(R.id.amount);
        }

        @SuppressLint("DefaultLocale")
        public void bind(BalanceHistory balanceHistory) {
            titleView.setText(balanceHistory.getDescription());
            // The timestamp is taken as milliseconds since the epoch. Zero or a negative value
            // clears the date field instead.
            if (balanceHistory.getTimestamp() > 0) {
                dateView.setText(DateFormatter.format(new Date(balanceHistory.getTimestamp()), "dd/MM/yyyy HH:mm:ss"));
            } else {
                dateView.setText(null);
            }
            if (displayMode == 3) {
                // Example: an amount of -12.5 shows "$12.50".
                amountView.setText(String.format("$%.2f", Math.abs(balanceHistory.getAmount())));
            } else {
                // Example: -12.5 shows "- $12.50" and 3 shows "+ $3.00", while 0 counts as
                // positive and shows "+ $0.00". The format uses the default locale, so the decimal
                // separator may not be a dot.
                amountView.setText(String.format("%s $%.2f",
                        balanceHistory.getAmount() < 0 ? "-" : "+", Math.abs(balanceHistory.getAmount())));
            }
        }
    }
}
