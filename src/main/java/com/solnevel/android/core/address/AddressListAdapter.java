/*
 * Adapter that renders Address items from the base list with a check mark on the item whose id
 * equals selectedAddressId, and reports taps and edit clicks to a listener. Address items get view
 * type 1 and an AddressViewHolder; other items fall back to BaseListAdapter. A tap updates the
 * selection, refreshes the old and new rows, then notifies onAddressSelected. selectedPosition is
 * recorded when the checked row binds, so it follows the last bound checked position.
 */
package com.solnevel.android.core.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.Address;

import app.icons.BaseListAdapter;

import databinding.AddressItemBinding;

import java.util.List;

public class AddressListAdapter extends BaseListAdapter {

    public interface OnAddressClickListener {
        void onAddressSelected(Address address);

        void onAddressEdit(Address address);
    }

    private OnAddressClickListener clickListener;
    /**
     * Id of the checked row; the owning screen sets it before setItems, and a tap overwrites it.
     */
    private int selectedAddressId;
    /**
     * Position of the checked row, recorded during bind. It starts at 0, so before any checked row
     * binds, a tap refreshes row 0 as the old selection.
     */
    private int selectedPosition;

    public AddressListAdapter() {
        super(false);
    }

    public void setSelectedAddressId(int addressId) {
        selectedAddressId = addressId;
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only Address items use the custom holder; every other item keeps the base adapter's
        // type.
        if (getItem(position) instanceof Address) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            AddressItemBinding binding = AddressItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            return new AddressViewHolder(binding);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder) holder).bind(position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Scans the current items and returns the first Address whose non-null id equals addressId, or
     * null. Items that are not addresses, or that have a null id, are skipped.
     */
    @Nullable
    public Address findAddressById(int addressId) {
        Address result = null;
        List<?> addresses = getItems();
        for (Object element : addresses) {
            if (element instanceof Address) {
                if (((Address) element).getId() != null && ((Address) element).getId().intValue() == addressId) {
                    result = (Address) element;
                    break;
                }
            }
        }
        return result;
    }

    private class AddressViewHolder extends RecyclerView.ViewHolder {

        private int position;
        private Address address;
        private final AddressItemBinding binding;

        AddressViewHolder(AddressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this::onItemClick);
            binding.selectCheck.setOnClickListener(this::onCheckClick);
            binding.editButton.setOnClickListener(this::onEditClick);
        }

        /**
         * The holder keeps the bind-time position and item, which the click handlers use later.
         */
        void bind(int position) {
            this.position = position;
            address = (Address) getItem(position);
            if (address != null) {
                binding.nameText.setText(address.getFullName());
                binding.phoneText.setText(address.getPhone());
                binding.emailText.setText(address.getEmail());
                binding.addressText.setText(address.getFormattedAddress());
                // The id is null-checked before it is unboxed for the int comparison.
                boolean checked = address.getId() != null && selectedAddressId == address.getId();
                binding.selectCheck.setChecked(checked);
                if (checked) {
                    selectedPosition = position;
                }
            }
        }

        private void onItemClick(View view) {
            select();
        }

        private void onCheckClick(View view) {
            select();
        }

        private void select() {
            // Rows are refreshed only when the tap is on another row or the id differs. Example:
            // with row 2 selected, tapping row 4 sets the id to row 4's and rebinds rows 2 and 4,
            // and row 4's bind sets selectedPosition to 4.
            if (position != selectedPosition
                    || (address.getId() != null && address.getId() != selectedAddressId)) {
                selectedAddressId = address.getId();
                AddressListAdapter.this.notifyItemChanged(selectedPosition);
                AddressListAdapter.this.notifyItemChanged(position);
            }
            // The listener is notified even when the selection did not change, so re-tapping the
            // checked row still returns it.
            if (clickListener != null) {
                clickListener.onAddressSelected(address);
            }
        }

        private void onEditClick(View view) {
            if (clickListener != null) {
                clickListener.onAddressEdit(address);
            }
        }
    }
}
