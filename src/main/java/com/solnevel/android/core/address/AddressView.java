/*
 * Compound view that shows either an address summary (name with phone, then the formatted address
 * or the email) or a clickable prompt when the address is not valid. The prompt opens the picker
 * list or the edit form, depending on the flag passed to bindAddress. The edit button opens the
 * picker with the current address preselected. Results come back to the hosting activity under the
 * codes given to setRequestCodes, so that should be called before either click, and navigation
 * happens only when the view's context is an Activity.
 */
package com.solnevel.android.core.address;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.lottery.R;

/**
 * Shows an address summary with actions to add, pick or edit an address.
 */
public class AddressView extends FrameLayout {

    /**
     * Selects the detail line: ADDRESS shows the formatted address, EMAIL shows the email, and
     * INVALID clears both the title and the detail.
     */
    public enum AddressDisplayType {
        INVALID, ADDRESS, EMAIL
    }

    public AddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_address, this);
        titleText = findViewById(R.id.address_empty_text);
        editButton = findViewById(R.id.address_edit_button);
        nameText = findViewById(R.id.address_name_text);
        detailText = findViewById(R.id.address_detail_text);
        contentView = findViewById(R.id.address_content);
        titleLabel = findViewById(R.id.address_title_text);
        titleText.setOnClickListener(this::onEmptyClick);
        editButton.setOnClickListener(this::onEditClick);
    }

    private final TextView titleText;
    private final Button editButton;
    private final TextView nameText;
    private final TextView detailText;
    private final View contentView;
    private final TextView titleLabel;
    /**
     * Both request codes stay 0 until setRequestCodes is called.
     */
    private int editRequestCode;
    private int listRequestCode;
    private Address address;
    private boolean useAddressPicker;

    public void setEditButtonVisible(boolean visible) {
        editButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleVisible(boolean visible) {
        titleLabel.setVisibility(visible ? VISIBLE : GONE);
    }

    private void onEmptyClick(View view) {
        // startActivityForResult needs an Activity, so with any other context the tap does
        // nothing.
        if (getContext() instanceof Activity) {
            if (useAddressPicker) {
                ActivityAddressPickList.start((Activity) getContext(), listRequestCode);
            } else {
                ActivityEditAddress.startForResult((Activity) getContext(), editRequestCode);
            }
        }
    }

    private void onEditClick(View view) {
        if (getContext() instanceof Activity) {
            // Only an address with a server id can be edited; the picker opens with that id
            // preselected.
            if (address != null && address.getId() != null) {
                ActivityAddressPickList.startForResultWithId((Activity) getContext(), address.getId(), listRequestCode);
            }
        }
    }

    public void setRequestCodes(int editRequestCode, int listRequestCode) {
        this.editRequestCode = editRequestCode;
        this.listRequestCode = listRequestCode;
    }

    public void bindAddress(Address address, boolean useAddressPicker, AddressDisplayType addressDisplayType) {
        this.address = address;
        this.useAddressPicker = useAddressPicker;
        // When AddressUtils rejects the address, the content is hidden and the prompt is shown
        // instead.
        if (AddressUtils.INSTANCE.isAddressValid(address)) {
            // Example: name "A" with phone "123" shows "A 123"; an empty phone leaves just the
            // name.
            StringBuilder builder = new StringBuilder(address.getFullName());
            if (!TextUtils.isEmpty(address.getPhone())) {
                builder.append(" ");
                builder.append(address.getPhone());
            }
            nameText.setText(builder);
            if (addressDisplayType == AddressDisplayType.ADDRESS) {
                titleLabel.setText(R.string.address_title);
                detailText.setText(address.getFormattedAddress());
            } else if (addressDisplayType == AddressDisplayType.EMAIL) {
                titleLabel.setText(R.string.email_title);
                detailText.setText(address.getEmail());
            } else {
                titleLabel.setText(null);
                detailText.setText(null);
            }
            contentView.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        } else {
            contentView.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
            // The prompt text matches what the tap will do: select when the picker is used, add
            // otherwise.
            titleText.setText(useAddressPicker ? R.string.address_select : R.string.address_add);
        }
    }
}
