/*
 * Lists remittance orders in a RecyclerView on top of BaseListAdapter, which supplies items
 * through getItem and handles every row that is not a RemittanceOrder. getItemViewType tags order
 * rows with view type 11, onCreateViewHolder inflates remittance_order_item for that type, and
 * onBindViewHolder fills the row through OrderViewHolder.bind. Taps on a row or on its action view
 * go to the single OrderActionListener the adapter holds. The holder reads that listener only when
 * a tap happens, so setListener may be called before or after rows are bound.
 */
package payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.payment2.CardUtils;
import app.util.DateFormatter;

import com.solnevel.android.restfulapi.payment.model.RemittanceOrder;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.lottery.R;

import java.util.Date;

/******************************************************************************
 *
 * RemittanceOrderAdapter
 * ----------------------
 *
 *****************************************************************************/

public class RemittanceOrderAdapter extends BaseListAdapter
{

///////////////////////////////////////////////////////////////////////////////
// Nested types.
///////////////////////////////////////////////////////////////////////////////

public interface OrderActionListener
{
    void onActionClicked();
    void onOrderClicked(RemittanceOrder order);
}

/**
 * Non-static inner class, so its click handlers can read the adapter's listener field at tap time.
 */
public class OrderViewHolder extends RecyclerView.ViewHolder
{
    private final TextView nameView;
    private final TextView receiverView;
    private final TextView amountView;
    private final TextView dateView;

    private final TextView actionView;

    public OrderViewHolder(View itemView)
    {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
        receiverView = itemView.findViewById(R.id.subtitle);
        amountView = itemView.findViewById(R.id.amount);
        dateView = itemView.findViewById(R.id.date);
        actionView = itemView.findViewById(R.id.action);
    }

    private void onActionClick(View view)
    {
        // A null listener means taps are dropped without effect.
        if(listener != null){
            listener.onActionClicked();
        }
    }

    private void onItemClick(RemittanceOrder order, View view)
    {
        if(listener != null){
            listener.onOrderClicked(order);
        }
    }

    /**
     * Rows are recycled, so every branch writes each view: blank text when there is no receiver,
     * and a hidden date when there is no pay time, so nothing from an earlier order is left
     * showing.
     */
    public void bind(final RemittanceOrder order)
    {
        RemittanceReceiver receiver = order.getReceiver();
        if(receiver != null) {
            nameView.setText(receiver.getName());
            // The subtitle shows the receiver as formatted by CardUtils, while the title above
            // shows the raw name.
            String name = CardUtils.remittanceReceiverName(itemView.getContext(), receiver, false);
            receiverView.setText(name);
        } else {
            nameView.setText("");
            receiverView.setText("");
        }

        String amount = CardUtils.formatAmount(order.getSenderAmount());
        // The formatted amount is inserted into the amountFormat string resource rather than shown
        // bare.
        amountView.setText(itemView.getContext().getString(R.string.amountFormat, amount));

        long payTime = order.getPayTime();
        // A pay time of zero or less counts as not paid and hides the date; a positive value is
        // read by Date as milliseconds since the epoch.
        if(payTime > 0) {
            dateView.setVisibility(View.VISIBLE);
            Date date = new Date(payTime);
            // The amount variable is reused here to hold the formatted date string.
            amount = DateFormatter.format(date,"dd/MM/yyyy");
            dateView.setText(amount);
        } else {
            dateView.setVisibility(View.GONE);
        }

        // Both click listeners are replaced on every bind, so the lambda captures this row's
        // current order and never one from a previous binding.
        actionView.setOnClickListener(view -> onActionClick(view));

        itemView.setOnClickListener(view -> onItemClick(order, view));
    }
}

///////////////////////////////////////////////////////////////////////////////
// Instance variables.
///////////////////////////////////////////////////////////////////////////////

private OrderActionListener listener;

///////////////////////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////////////////////

public RemittanceOrderAdapter()
{
    super(false);
}

///////////////////////////////////////////////////////////////////////////////
// Instance methods implementations.
///////////////////////////////////////////////////////////////////////////////

@Override
public int getItemViewType(int position)
{
    Object data = getItem(position);
    // The value 11 must match the check in onCreateViewHolder, or order rows would be built by the
    // base adapter.
    return (data instanceof RemittanceOrder) ? 11 : super.getItemViewType(position);
}

@Override
public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
{
    if(holder instanceof OrderViewHolder) {
        OrderViewHolder vh = (OrderViewHolder)holder;
        // The cast relies on OrderViewHolder only being created for view type 11, which only
        // RemittanceOrder items return.
        vh.bind((RemittanceOrder)getItem(position));
    }
    // The base adapter's binding runs for every holder, including order rows after bind has filled
    // them.
    super.onBindViewHolder(holder, position);
}

@NonNull
@Override
public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
{
    if (viewType == 11) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.remittance_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    // Every other view type is built by the base adapter.
    return super.onCreateViewHolder(parent, viewType);
}

public void setListener(OrderActionListener listener)
{
    this.listener = listener;
}

}
