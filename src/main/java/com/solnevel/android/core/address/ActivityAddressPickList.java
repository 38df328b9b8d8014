/*
 * Screen that fetches the user's addresses from the point API, shows them in an AddressListAdapter
 * with the current choice checked, and returns the picked address to the caller. Tapping a
 * complete address returns it at once, while an incomplete one offers to open the edit form first.
 * Adding and editing go through ActivityEditAddress under request codes 1 and 2. A successful
 * result reloads the list and sets dataChanged, so pressing back then returns the current
 * selection instead of cancelling. selectedAddressId carries the choice across reloads and is
 * pushed into the adapter before each new item set.
 */
package com.solnevel.android.core.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.helper.DialogHelper;
import app.network.ApiClient;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.lottery.R;

import databinding.ActivityAddressPickListBinding;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Select an address from address list.
 */
public class ActivityAddressPickList extends BaseActivity {

    private ActivityAddressPickListBinding binding;
    private AddressListAdapter adapter;
    /**
     * Id of the address shown checked; 0 means none, either because the caller passed no id or
     * because the selected address was deleted.
     */
    private int selectedAddressId;
    /**
     * Set after any successful add, edit or delete, so that back press returns a result rather
     * than a plain cancel.
     */
    private boolean dataChanged;

    public static void start(Activity activity, int requestCode) {
        // Passing id 0 fails the positive-id check below, so no preselection extra is added.
        startForResultWithId(activity, 0, requestCode);
    }

    public static void startForResultWithId(Activity activity, int addressId, int requestCode) {
        Intent intent = new Intent(activity, ActivityAddressPickList.class);
        // Only positive ids are sent; onCreate reads a missing extra as 0, meaning nothing is
        // preselected.
        if (addressId > 0) {
            intent.putExtra("INTENT_EXTRA_CURRENT_ADDRESS_ID", addressId);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from onAddClick for a new address; code 2 comes from editing an item,
        // either directly or after the incomplete-address dialog.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                showLoading();
                // ActivityEditAddress always returns the address extra with RESULT_OK through
                // finishWithResult, so data is read without a null check. The new address becomes
                // the selection, so it appears checked after the reload.
                selectedAddressId = ((Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS")).getId();
                loadAddresses();
                dataChanged = true;
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                showLoading();
                int action = data.getIntExtra("INTENT_EXTRA_ACTION", 0);
                // 3: the address was deleted
                if (action == 3) {
                    Address address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
                    // Resetting to 0 unchecks the deleted address in the reloaded list and stops
                    // it from being returned on back.
                    if (selectedAddressId == address.getId()) {
                        selectedAddressId = 0;
                    }
                }
                loadAddresses();
                dataChanged = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only after a change does back return RESULT_OK. The address is looked up among the
        // adapter's current items, so it reflects the latest load and is null when no item matches
        // the selected id.
        if (dataChanged) {
            Intent data = new Intent();
            data.putExtra("INTENT_EXTRA_ADDRESS", adapter.findAddressById(selectedAddressId));
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddressPickListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Retry from the error state goes through reloadAddresses, which shows the loading state
        // before fetching again.
        binding.stateLayout.configure(0, R.string.address_list_empty, this::reloadAddresses);
        new DividerBuilder(this).size(getResources().getDimensionPixelSize(R.dimen.divider_size)).build()
                .addTo(binding.recyclerView);
        adapter = new AddressListAdapter();
        adapter.setOnAddressClickListener(new AddressListAdapter.OnAddressClickListener() {
            @Override
            public void onAddressEdit(Address address) {
                ActivityEditAddress.startForResultWithAddress(ActivityAddressPickList.this, address, 2);
            }

            @Override
            public void onAddressSelected(Address address) {
                // An address that AddressUtils reports as incomplete is never returned; confirming
                // the dialog opens it for editing under code 2, and that result reloads the list.
                if (AddressUtils.INSTANCE.isAddressValid(address)) {
                    Intent data = new Intent();
                    data.putExtra("INTENT_EXTRA_ADDRESS", address);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    DialogHelper.showConfirmDialog(ActivityAddressPickList.this, true,
                            getString(R.string.address_incomplete_title),
                            getString(R.string.address_incomplete_message), getString(R.string.confirm),
                            getString(android.R.string.cancel),
                            (dialog, which) -> onEditConfirmed(address, dialog, which), null);
                }
            }

            private void onEditConfirmed(Address address, DialogInterface dialog, int which) {
                ActivityEditAddress.startForResultWithAddress(ActivityAddressPickList.this, address, 2);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.addButton.setOnClickListener(this::onAddClick);
        // Read before the first load so that the preselected address is checked on the first bind.
        selectedAddressId = getIntent().getIntExtra("INTENT_EXTRA_CURRENT_ADDRESS_ID", 0);
        loadAddresses();
    }

    private void reloadAddresses() {
        showLoading();
        loadAddresses();
    }

    private void loadAddresses() {
        // The subscription is disposed with the activity, and results are observed on the main
        // thread so the handlers can touch views.
        disposeOnDestroy(ApiClient.getService(PointApi.class).getAddresses()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddressesLoaded, this::onLoadError));
    }

    /**
     * The selection id is set before setItems so that the rebind checks the right row. An empty
     * response shows the empty state and leaves the adapter's previous items in place.
     */
    private void onAddressesLoaded(List<Address> addresses) throws Exception {
        if (addresses.size() > 0) {
            showContent();
            adapter.setSelectedAddressId(selectedAddressId);
            adapter.setItems(addresses, true);
        } else {
            showEmpty();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showError();
    }

    /**
     * Each state also swaps the container background: content uses the content colour, while
     * loading, error and empty use the state colour.
     */
    private void showLoading() {
        binding.container.setBackgroundResource(R.color.state_background);
        binding.stateLayout.showLoading();
    }

    private void showContent() {
        binding.container.setBackgroundResource(R.color.content_background);
        binding.stateLayout.showContent();
    }

    private void showError() {
        binding.container.setBackgroundResource(R.color.state_background);
        binding.stateLayout.showError();
    }

    private void showEmpty() {
        binding.container.setBackgroundResource(R.color.state_background);
        binding.stateLayout.showEmpty();
    }

    private void onAddClick(View view) {
        ActivityEditAddress.startForResult(this, 1);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
