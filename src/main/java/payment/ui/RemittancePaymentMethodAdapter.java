/*
 * Shows a list of payment methods and highlights one of them as selected. The constructor stores
 * the list and finds the index of the initially selected method by id. selectedPosition is shared
 * between the adapter and all of its holders. bind marks a row's surcharge view as selected when
 * the row's position equals selectedPosition. A tap moves selectedPosition, redraws the old and
 * new rows, and then reports the method to the listener.
 */
package payment.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CardUtils;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.lottery.R;

import java.util.List;

/******************************************************************************
 *
 * RemittancePaymentMethodAdapter
 * ------------------------------
 *
 *****************************************************************************/

public class RemittancePaymentMethodAdapter extends RecyclerView.Adapter<RemittancePaymentMethodAdapter.PaymentMethodViewHolder>
{

///////////////////////////////////////////////////////////////////////////////
// Nested types.
///////////////////////////////////////////////////////////////////////////////

public interface PaymentMethodListener
{
    void onMethodSelected(PaymentMethod method);
}

/**
 * Inner class, so it can read and move the adapter's selectedPosition and reach its listener.
 */
class PaymentMethodViewHolder extends RecyclerView.ViewHolder
{
    private ImageView iconView;
    private TextView nameView;
    private TextView descriptionView;

    PaymentMethodViewHolder(@NonNull View itemView)
    {
        super(itemView);
        iconView = itemView.findViewById(R.id.methodIcon);
        nameView = itemView.findViewById(R.id.methodName);
        descriptionView = itemView.findViewById(R.id.surcharge);
    }

    void bind(final PaymentMethod method)
    {
        CardUtils.setPaymentMethodIcon(itemView.getContext(), method, iconView);
        nameView.setText(CardUtils.paymentMethodName(itemView.getContext(), method, true));

        String surcharge = CardUtils.formatSurcharge(method.getFee());
        descriptionView.setText(surcharge);
        // setSelected switches the view's selected state, which drives any selected-state
        // drawables or colours in its layout.
        boolean isSelected = selectedPosition == getLayoutPosition();
        descriptionView.setSelected(isSelected );

        // Re-set on each bind so the lambda captures the method now shown in this recycled row.
        itemView.setOnClickListener(view -> onItemClick(method, view));
    }

    private void onItemClick(PaymentMethod method, View view)
    {
        int position = getLayoutPosition();
        if(position != selectedPosition){
            // The old index is kept before it is overwritten so both rows redraw; for example,
            // with row 2 selected, a tap on row 4 gives lastSelected 2 and selectedPosition 4, and
            // rows 2 and 4 are rebound.
            int lastSelected = selectedPosition;
            selectedPosition = getLayoutPosition();
            notifyItemChanged(lastSelected);
            notifyItemChanged(selectedPosition);
        }

        // The listener is told even when the tapped row was already selected.
        if(listener != null){
            listener.onMethodSelected(method);
        }
    }
}

///////////////////////////////////////////////////////////////////////////////
// Instance variables
///////////////////////////////////////////////////////////////////////////////

private int selectedPosition;
/**
 * Not copied: the adapter reads the caller's list directly.
 */
private List<PaymentMethod> methods;
private PaymentMethodListener listener;

///////////////////////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////////////////////

public RemittancePaymentMethodAdapter(@Nullable List<PaymentMethod> methods, @Nullable PaymentMethod selected)
{
    this.methods = methods;
    // If the list is null or empty, selected is null, or no id matches, selectedPosition stays at
    // its default of 0, so the first row shows as selected.
    if(methods != null && !methods.isEmpty() && selected != null) {
        for (int i = 0; i < methods.size(); ++i) {
            // TextUtils.equals is null-safe, so two methods that both have a null id count as a
            // match.
            if (TextUtils.equals(methods.get(i).getId(), selected.getId())) {
                selectedPosition = i;
                break;
            }
        }
    }
}

///////////////////////////////////////////////////////////////////////////////
// Adapter implementation.
///////////////////////////////////////////////////////////////////////////////

@NonNull
@Override
public PaymentMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
{
    LayoutInflater inflate = LayoutInflater.from(parent.getContext());
    View view = inflate.inflate(R.layout.payment_method_item, parent, false);
    return new PaymentMethodViewHolder(view);
}

@Override
public void onBindViewHolder(@NonNull PaymentMethodViewHolder holder, int position)
{
    // Only reached when getItemCount is above zero, which means the list is not null.
    holder.bind(methods.get(position));
}

///////////////////////////////////////////////////////////////////////////////
// Getters and setters.
///////////////////////////////////////////////////////////////////////////////

public void setListener(PaymentMethodListener listener)
{
    this.listener = listener;
}

@Override
public int getItemCount()
{
    // A null list shows zero rows instead of throwing.
    return methods != null ? methods.size() : 0;
}

}
