/*
 * Adds wallet transaction rows to the list handled by BaseListAdapter, which supplies items
 * through getItem and renders every other kind of row. getItemViewType marks WalletTransaction
 * items with view type 11, and onCreateViewHolder builds a TransactionViewHolder for that type.
 * onBindViewHolder fills it with title, date and signed amount, then also calls the base binding.
 * Tapping a row opens WalletTransactionDetailActivity.
 */
package app.wallet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.wallet.model.WalletTransaction;
import com.solnevel.android.wallet.ui.WalletTransactionDetailActivity;
import com.solnevel.lottery.R;

import java.util.Date;

import app.icons.BaseListAdapter;
import app.util.DateFormatter;
import app.wallet.ui2.WalletDialogs;

/**
 * 流水记录
 */

public class WalletTransactionAdapter extends BaseListAdapter {

    /**
     * 11 must stay distinct from every view type the base class can return, because
     * onCreateViewHolder picks the holder by this number alone.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if (o instanceof WalletTransaction) {
            return 11;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on a TransactionViewHolder being created only for type 11, which
        // getItemViewType returns only for WalletTransaction items.
        if (holder instanceof TransactionViewHolder) {
            ((TransactionViewHolder) holder).bind(((WalletTransaction) getItem(position)));
        }
        // Runs for every holder, including transaction rows after their own bind, so any
        // base-class binding also applies to them.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other type, including those the base class returns, falls through to the base
        // factory.
        if (viewType == 11) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.solnevel_wallet_transaction_item, parent, false);
            return new TransactionViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * Passes the host and the flag false to BaseListAdapter, which provides the items read through
     * getItem.
     */
    public WalletTransactionAdapter(@NonNull BaseListAdapter.ListHost host) {
        super(host, false);
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView dateView;
        private final TextView amountView;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            dateView = itemView.findViewById(R.id.date);
            amountView = itemView.findViewById(R.id.amount);
        }

        public void bind(WalletTransaction transaction) {
            titleView.setText(transaction.getTitle());
            // 时间戳转换为日期格式
            if (transaction.getTime() > 0) {
                // getTime is taken as milliseconds since the epoch, as the Date(long) constructor
                // expects. It prints as day/month/year then hours:minutes:seconds on a 24-hour
                // clock.
                dateView.setText(DateFormatter.format(new Date(transaction.getTime()), "dd/MM/yyyy HH:mm:ss"));
            } else {
                // A zero or negative time shows nothing. The explicit empty text also clears the
                // date a recycled holder showed for an earlier row.
                dateView.setText("");
            }
            // Sign and currency formatting come from WalletDialogs.formatSignedAmount, given the
            // currency abbreviation and the raw amount.
            amountView.setText(WalletDialogs.formatSignedAmount(transaction.getCurrencyAbbr(), transaction.getAmount()));

            // Set on each bind so a recycled row opens the transaction it now shows.
            itemView.setOnClickListener(v -> openDetail(transaction, v));
        }

        /**
         * Static because it needs no holder state; the detail screen receives the row's context,
         * transaction type and serial number.
         */
        private static void openDetail(WalletTransaction transaction, View v) {
            WalletTransactionDetailActivity.start(
                    v.getContext(),   // 记录类型
                    transaction.getTransType(),
                    // 记录编号
                    transaction.getSerialNo()
            );
        }
    }
}
