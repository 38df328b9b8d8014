/*
 * Lists remittance receivers on top of BaseListAdapter, with a single-choice radio button and an
 * edit control on each row. Selection is keyed by receiver id in selectedId, which callers set
 * through setSelectedId. selectedPosition caches the row where that id was last bound, so the old
 * row can be redrawn when the selection moves. Receiver rows use view type 1 and
 * ReceiverViewHolder, and other items are handled by the base adapter. The holder reports taps on
 * the row or its radio button as a selection, and taps on edit as an edit request, through the one
 * ReceiverListener.
 */
package payment.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.util.AppUtils;

import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.lottery.R;

import java.util.List;
import java.util.Locale;

/******************************************************************************
 *
 * RemittanceReceiverAdapter
 * -------------------------
 *
 *****************************************************************************/

public class RemittanceReceiverAdapter extends BaseListAdapter
{

///////////////////////////////////////////////////////////////////////////////
// Nested types
///////////////////////////////////////////////////////////////////////////////

public interface ReceiverListener
{
    void onReceiverEdit(RemittanceReceiver receiver);
    void onReceiverSelected(RemittanceReceiver receiver);
}

///////////////////////////////////////////////////////////////////////////////
// Instance variables
///////////////////////////////////////////////////////////////////////////////
private int selectedId;
/**
 * Set only as a side effect of binding the selected row, so it is accurate only once that row has
 * been bound.
 */
private int selectedPosition;
private ReceiverListener listener;


///////////////////////////////////////////////////////////////////////////////
// Instance methods and overriding methods.
///////////////////////////////////////////////////////////////////////////////

public RemittanceReceiver findReceiverById(int id)
{
    // Linear scan over the base adapter's items that skips anything that is not a receiver. It
    // returns the first receiver with a matching id, or null when none matches.
    Object item;

    List<?> items = getItems();
    for (int i = 0; i < items.size(); ++i) {
        item = items.get(i);
        if ((item instanceof RemittanceReceiver)) {
            RemittanceReceiver receiver = (RemittanceReceiver)item;
            if (receiver.getId() == id) {
                return receiver;
            }
        }
    }

    return null;
}

@Override
public int getItemViewType(int position)
{
    Object item = getItem(position);
    // The value 1 must match the check in onCreateViewHolder.
    return (item instanceof RemittanceReceiver) ? 1 : super.getItemViewType(position);
}

@Override
public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
{
    if (holder instanceof ReceiverViewHolder) {
        ReceiverViewHolder vh = (ReceiverViewHolder)holder;
        // The holder is given the position, not the item, and fetches the receiver itself so it
        // can remember which row it is bound to.
        vh.bind(position);
    } else {
        // Only holders that are not receiver holders get the base adapter's binding.
        super.onBindViewHolder(holder, position);
    }
}

@NonNull
@Override
public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
{
    if (viewType == 1) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.remittance_receiver_item, parent, false);
        return new ReceiverViewHolder(view);
    }

    return super.onCreateViewHolder(parent, viewType);
}

/**
 * Sends no notify call, so the new id shows only on rows bound after this; set it before the list
 * is shown or refresh the list afterwards.
 */
public void setSelectedId(int selectedId)
{
    this.selectedId = selectedId;
}

public void setListener(ReceiverListener listener)
{
    this.listener = listener;
}




///////////////////////////////////////////////////////////////////////////////
// Nested types
///////////////////////////////////////////////////////////////////////////////
private class ReceiverViewHolder extends RecyclerView.ViewHolder
{
    private final TextView nameView;
    private final TextView phoneView;
    private final ImageView flagView;

    private final TextView bankLabelView;
    private final TextView accountView;

    private final TextView editView;
    private final RadioButton radioButton;

    /**
     * Remembered so the tap handler knows which row to redraw.
     */
    private int boundPosition;
    private RemittanceReceiver receiver;

    ReceiverViewHolder(@NonNull View itemView)
    {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
        phoneView = itemView.findViewById(R.id.phone);
        flagView = itemView.findViewById(R.id.typeIcon);
        bankLabelView = itemView.findViewById(R.id.subtitle);
        accountView = itemView.findViewById(R.id.account);

        editView = itemView.findViewById(R.id.edit);
        radioButton = itemView.findViewById(R.id.radio);

        // Listeners are attached once per holder and read the holder's receiver and boundPosition
        // fields at tap time, so they follow each rebinding.
        itemView.setOnClickListener(view -> onItemClick(view));
        radioButton.setOnClickListener(view -> onRadioClick(view));
        editView.setOnClickListener(view -> onEditClick(view));
    }

    void bind(int position)
    {
        boundPosition = position;

        receiver = (RemittanceReceiver)getItem(position);
        if (receiver != null) {
            // Type 2 picks the bank-transfer icon and label and hides the account line; any other
            // type shows a country name looked up from getBank and the grouped account number.
            boolean bankTransfer = !(receiver.getType() != 2);

            nameView.setText(receiver.getName());
            phoneView.setText(formatPhone(receiver));

            int flagId = bankTransfer ? R.drawable.bank_transfer_icon :R.drawable.default_receiver_icon;
            flagView.setImageResource(flagId);

            if (bankTransfer) {
                bankLabelView.setText(R.string.bankTransferLabel);
                accountView.setVisibility(View.GONE);
            } else {
                String s = OptionsManager.getInstance().getSupportCountryName(receiver.getBank());
                bankLabelView.setText(s);

                s = AppUtils.groupDigits(receiver.getBankAccount(), 1);
                accountView.setText(s);
                accountView.setVisibility(View.VISIBLE);
            }

            // Checking the radio here is also how selectedPosition learns where the selected id
            // currently sits.
            boolean isSelected = selectedId == receiver.getId();
            radioButton.setChecked(isSelected);
            if (isSelected) {
                selectedPosition = position;
            }
        }
    }

    private String formatPhone(RemittanceReceiver receiver)
    {
        int countryId = receiver.getPhoneCountry();
        String code = OptionsManager.getInstance().getCountryCodeById(countryId);
        if(TextUtils.isEmpty(code)){
            return receiver.getPhoneNumber();
        }
        return String.format(Locale.US, "+%s %s", code,
                receiver.getPhoneNumber());
    }

    private void onItemClick(View view)
    {
        selectReceiver();
    }

    private void onRadioClick(View view)
    {
        selectReceiver();
    }

    private void selectReceiver()
    {
        // Tapping the row that is already selected redraws nothing, but the listener below is
        // still told, so a repeat tap reports the selection again. While no row matches selectedId,
        // selectedPosition stays 0, so the id is compared too and a tap on the first row selects it.
        if (boundPosition != selectedPosition || selectedId != receiver.getId()) {
            // The id is updated before the notify calls, so when both rows rebind the old one is
            // unchecked and the new one is checked, and its bind moves selectedPosition to
            // boundPosition.
            selectedId = receiver.getId();
            // For example, with row 3 selected, a tap on row 5 rebinds rows 3 and 5, and row 5's
            // bind sets selectedPosition to 5.
            notifyItemChanged(selectedPosition);
            notifyItemChanged(boundPosition);
        }

        if (listener != null) {
            listener.onReceiverSelected(receiver);
        }
    }

    private void onEditClick(View view)
    {
        if (listener != null) {
            // Passes the receiver from this row's latest bind.
            listener.onReceiverEdit(receiver);
        }
    }

}

}
