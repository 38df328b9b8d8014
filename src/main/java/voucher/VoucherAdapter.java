/*
 * Extends the shared list adapter with one extra row kind for cumulative vouchers and leaves every
 * other item to the base class. getItemViewType tags voucher items with their own type.
 * onCreateViewHolder inflates the voucher row for that type, and onBindViewHolder fills in the
 * name, the collected value and the status text and wires up the tap. The listener is kept in a
 * field and read at tap time, so it can be set or cleared after rows are bound.
 */
package voucher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.luckydraw.model.CumulativeVoucher;
import com.solnevel.lottery.R;

import java.util.Locale;

import app.icons.BaseListAdapter;

/**
 * The lucky draw's voucher list ("my prizes"): one row per cumulative voucher with its name, the
 * value collected so far and its status (1 still collecting, 2 ready to redeem, else redeemed).
 * A tap on a row goes to the listener.
 */
public class VoucherAdapter extends BaseListAdapter {

    public interface OnItemClickListener {
        void onItemClick(CumulativeVoucher voucher);
    }

    /**
     * Must not equal any view type that the base adapter returns, or base rows would be built and
     * bound as voucher rows.
     */
    private static final int TYPE_VOUCHER = 1;

    @Nullable
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof CumulativeVoucher ? TYPE_VOUCHER : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_VOUCHER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new VoucherHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lucky_draw_voucher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by position, so rows made by the base class
        // keep the base binding.
        if (!(holder instanceof VoucherHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        CumulativeVoucher voucher = (CumulativeVoucher) getItem(position);
        VoucherHolder row = (VoucherHolder) holder;
        row.name.setText(voucher.getName());
        // Both amounts are formatted with the English locale, so the decimal separator is always a
        // dot. For example, 12.5 and 50 show as $12.50 / $50.00.
        row.value.setText(String.format(Locale.ENGLISH, "$%.2f / $%.2f", voucher.getValue(), voucher.getRedeemValue()));
        int status;
        // Any status other than 1 or 2, including an unknown code, shows as redeemed.
        switch (voucher.getStatus()) {
            case 1:
                status = R.string.luckydraw_voucher_collecting;
                break;
            case 2:
                status = R.string.luckydraw_voucher_redeemable;
                break;
            default:
                status = R.string.luckydraw_voucher_redeemed;
                break;
        }
        row.status.setText(status);
        // A new click listener is set on every bind and captures this position's voucher, so a
        // recycled row never reports the item it showed before.
        row.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(voucher);
            }
        });
    }

    private static final class VoucherHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;
        final TextView status;

        VoucherHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.voucher_name);
            value = itemView.findViewById(R.id.voucher_value);
            status = itemView.findViewById(R.id.voucher_status);
        }
    }
}
