/*
 * Form screen that creates a new address, or edits or deletes the one passed in the
 * INTENT_EXTRA_ADDRESS extra. On create it loads the country dictionary. Only when that arrives is
 * a phone country chosen, from the address or else a fixed default, and the form filled. Typing a
 * 6-character postcode starts a postal lookup that fills the street field and reveals the detail
 * fields; postalValid blocks saving while a lookup is pending or after one has failed. Saving
 * validates the inputs in order, builds an Address, calls update or submit, and finishes with an
 * action code for the caller; a delete finishes the same way with code 3.
 */
package com.solnevel.android.core.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import app.helper.DialogHelper;
import errors.ApiErrorHandler;
import app.network.ApiClient;
import app.util.AppUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.countryselection.ActivityUserCountrySelection;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.restfulapi.usercenter.point.model.PostalAddress;
import com.solnevel.android.uikit.SolnevelToast;
import com.solnevel.lottery.R;

import databinding.ActivityEditAddressBinding;

import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * Edit address or create a new one.
 */
public class ActivityEditAddress extends BaseActivity {

    public static void startForResult(Activity activity, int requestCode) {
        // With no extra, address stays null in onCreate, so a save submits a new address instead
        // of updating one.
        startForResultWithAddress(activity, null, requestCode);
    }

    public static void startForResultWithAddress(Activity activity, Address address, int requestCode) {
        Intent intent = new Intent(activity, ActivityEditAddress.class);
        if (address != null) {
            intent.putExtra("INTENT_EXTRA_ADDRESS", address);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        // Started without a result, so the caller receives no action code back.
        Intent intent = new Intent(context, ActivityEditAddress.class);
        context.startActivity(intent);
    }

    private ActivityEditAddressBinding binding;
    /**
     * Address being edited, or null when creating. Its presence selects update or submit in
     * saveAddress and decides whether the postcode handlers toggle the delete button.
     */
    private Address address;
    /**
     * Phone country shown in the form and sent as phoneCountry. It must be set before fillForm or
     * buildAddress runs; onCountriesLoaded and the country-picker result set it.
     */
    private Country country;
    /**
     * Country dictionary from the last successful load, searched by findCountryById.
     */
    private List<CountryDict> countries;
    /**
     * Starts true so an existing address can be saved without a new lookup. It becomes false while
     * a lookup is pending or after one fails, and onMenuItemSelected then refuses to save.
     */
    private boolean postalValid = true;
    /**
     * Latest postal lookup, kept so that a newer postcode, or a shorter one, cancels it before its
     * result arrives.
     */
    private Disposable postalSearch;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the country picker started in onCountryClick. Refilling rewrites the country
        // text and also re-applies the original address's values to the inputs.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            Country selectedCountry = (Country) data.getSerializableExtra("INTENT_EXTRA_COUNTRY");
            if (selectedCountry != null) {
                country = selectedCountry;
                fillForm(address);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar(this::onMenuItemSelected);
        binding.stateLayout.setOnRetryListener(this::onCountriesRetry);
        binding.nameInput.setFilters(new InputFilter[]{new SymbolInputFilter()});
        address = (Address) getIntent().getSerializableExtra("INTENT_EXTRA_ADDRESS");
        binding.countryText.setOnClickListener(this::onCountryClick);
        binding.postcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only while the postcode field has focus, so setText calls made while
                // another view has focus start no lookup.
                if (getCurrentFocus() == binding.postcodeInput) {
                    // Exactly 6 characters starts a lookup. For example, typing the sixth digit
                    // fires it, and deleting back to 5 cancels it and hides the detail fields.
                    if (s != null && s.length() == 6) {
                        binding.postcodeProgress.setVisibility(View.VISIBLE);
                        if (address != null) {
                            binding.deleteButton.setVisibility(View.GONE);
                        }
                        // Block saving until the postal code lookup finishes
                        postalValid = false;
                        // Cancelling the previous lookup ensures that only the newest postcode's
                        // result reaches the form.
                        if (postalSearch != null) {
                            postalSearch.dispose();
                        }
                        postalSearch = ApiClient.getService(PointApi.class).getPostalAddress(s.toString())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onPostalLoaded, this::onPostalError);
                        disposeOnDestroy(postalSearch);
                    } else {
                        // Leaving 6 characters cancels any pending lookup but leaves postalValid
                        // as it was.
                        if (postalSearch != null) {
                            postalSearch.dispose();
                        }
                        if (address != null) {
                            binding.deleteButton.setVisibility(View.VISIBLE);
                        }
                        binding.detailLayout.setVisibility(View.GONE);
                        binding.postcodeProgress.setVisibility(View.GONE);
                    }
                }
            }

            // Marks the postcode usable and copies the first match into the street field. For a
            // null or empty list the thrown exception is passed by RxJava's lambda observer to
            // onPostalError, which sets postalValid back to false.
            private void onPostalLoaded(List<PostalAddress> addresses) throws Exception {
                postalValid = true;
                if (addresses != null && addresses.size() > 0) {
                    binding.postcodeProgress.setVisibility(View.GONE);
                    binding.detailLayout.setVisibility(View.VISIBLE);
                    if (address != null) {
                        binding.deleteButton.setVisibility(View.VISIBLE);
                    }
                    binding.streetInput.setText(addresses.get(0).getAddress());
                } else {
                    throw new RuntimeException("Failed to load address.");
                }
            }

            private void onPostalError(Throwable throwable) throws Exception {
                // The detail fields open with an empty street so the user can type one, but
                // postalValid stays false, so save is blocked until a later lookup succeeds.
                binding.streetInput.setText(null);
                binding.postcodeProgress.setVisibility(View.GONE);
                binding.detailLayout.setVisibility(View.VISIBLE);
                if (address != null) {
                    binding.deleteButton.setVisibility(View.VISIBLE);
                }
                postalValid = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.deleteButton.setOnClickListener(this::onDeleteClick);
        // Form filling waits for this load, because onCountriesLoaded is what chooses the country
        // and calls fillForm.
        loadCountryDict();
    }

    private void onCountryClick(View view) {
        ActivityUserCountrySelection.start(this, false, 1);
    }

    private void onDeleteClick(View view) {
        confirmDelete();
    }

    private void confirmDelete() {
        // Only an existing address with a server id can be deleted; on a new form the button click
        // does nothing.
        if (address != null && address.getId() != null) {
            DialogHelper.showConfirmDialog(this, true, getString(R.string.address_delete_title),
                    getString(R.string.address_delete_message), getString(R.string.confirm),
                    getString(android.R.string.cancel), this::deleteAddress2, null);
        }
    }

    private void deleteAddress2(DialogInterface dialog, int which) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(PointApi.class).deleteAddress(address.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteSuccess, this::onDeleteError));
    }

    private void onDeleteSuccess() throws Exception {
        hideLoadingDialog();
        // The delete call completes with no body, so the original address is returned; action 3
        // makes the picker list clear its selection if the ids match.
        finishWithResult(address, 3);
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showErrorDialog(this);
    }

    private void onCountriesRetry() {
        binding.stateLayout.showLoading();
        loadCountryDict();
    }

    private void onCountriesLoaded(List<CountryDict> countryDicts) throws Exception {
        binding.stateLayout.showContent();
        countries = countryDicts;
        // A phoneCountry of 0 means none is stored, so the current country is kept; if no match is
        // found, the fixed default below applies (id 189, code "65", localized name).
        if (address != null && address.getPhoneCountry() != 0) {
            country = findCountryById(address.getPhoneCountry());
        }
        if (country == null) {
            country = new Country(189, "65", getResources().getString(R.string.default_country_name));
        }
        fillForm(address);
        AppUtils.showKeyboard(binding.nameInput);
    }

    private void fillForm(@Nullable Address address) {
        // Example: a country named X with tel code 65 is shown as "X(+65)".
        binding.countryText.setText(String.format(Locale.US, "%s(+%s)",
                country.getName(), country.getTelCode()));
        if (address != null) {
            binding.nameInput.setText(address.getFullName());
            binding.phoneInput.setText(address.getPhone());
            binding.emailInput.setText(address.getEmail());
            binding.postcodeInput.setText(address.getPostCode());
            // The detail fields are shown only when the saved postcode trims to 6 characters,
            // matching the lookup trigger. Street and unit come from the saved detail, not from a
            // new lookup.
            if (address.getPostCode() != null && address.getPostCode().trim().length() == 6) {
                if (address.getDetail() != null) {
                    binding.streetInput.setText(address.getDetail().getStreet());
                    binding.unitInput.setText(address.getDetail().getUnitFloor());
                }
                binding.detailLayout.setVisibility(View.VISIBLE);
            } else {
                binding.detailLayout.setVisibility(View.GONE);
            }
            binding.defaultCheck.setChecked(address.isDefault());
        }
        // Shown for new forms too, where confirmDelete ignores the click.
        binding.deleteButton.setVisibility(View.VISIBLE);
    }

    private Country findCountryById(int id) {
        // Linear search across every group that returns the first country with the id, or null; it
        // needs countries to have been loaded.
        for (CountryDict dict : countries) {
            for (Country country : dict.getCountries()) {
                if (id == country.getId()) {
                    return country;
                }
            }
        }
        return null;
    }

    private void onCountriesError(Throwable throwable) throws Exception {
        binding.stateLayout.showError();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // postalValid is checked first, so a pending or failed lookup blocks the save without
            // any toast.
            if (postalValid && validateInput()) {
                saveAddress();
            }
            return true;
        }
        return false;
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, marking only that field's
     * layout and showing its warning; the layouts above it are cleared. Example: a valid name and
     * phone with a bad email leaves emailLayout selected, and the postcode is never checked.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(binding.nameInput.getText().toString().trim())) {
            binding.nameLayout.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.address_name_required);
            return false;
        }
        binding.nameLayout.setSelected(false);
        if (!AppUtils.isPhoneNumber(binding.phoneInput.getText().toString().trim())) {
            binding.phoneLayout.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.address_phone_invalid);
            return false;
        }
        binding.phoneLayout.setSelected(false);
        if (!AppUtils.isEmailPattern(binding.emailInput.getText().toString().trim())) {
            binding.emailLayout.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.address_email_invalid);
            return false;
        }
        binding.emailLayout.setSelected(false);
        // The postcode length is checked again here, independently of the lookup state.
        if (binding.postcodeInput.getText().toString().trim().length() != 6) {
            binding.postcodeLayout.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.address_postcode_invalid);
            return false;
        }
        binding.postcodeLayout.setSelected(false);
        if (TextUtils.isEmpty(binding.streetInput.getText().toString().trim())) {
            binding.streetLayout.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.address_street_required);
            return false;
        }
        binding.streetLayout.setSelected(false);
        if (TextUtils.isEmpty(binding.unitInput.getText().toString().trim())) {
            binding.unitLayout.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.address_unit_required);
            return false;
        }
        binding.unitLayout.setSelected(false);
        return true;
    }

    /**
     * Success returns action 2 with the server's copy of the address. HTTP 400 lets
     * ApiErrorHandler show the server's message, and any other failure shows the generic error
     * dialog.
     */
    private void onUpdateResponse(Response<Address> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            finishWithResult(response.body(), 2);
        } else {
            if (response.code() == 400) {
                ApiErrorHandler.showError(this, response);
            } else {
                DialogHelper.showErrorDialog(this);
            }
        }
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showErrorDialog(this);
    }

    /**
     * Same handling as onUpdateResponse, but a success returns action 1 for a newly created
     * address.
     */
    private void onSubmitResponse(Response<Address> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            finishWithResult(response.body(), 1);
        } else {
            if (response.code() == 400) {
                ApiErrorHandler.showError(this, response);
            } else {
                DialogHelper.showErrorDialog(this);
            }
        }
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showErrorDialog(this);
    }

    /**
     * Builds a fresh Address from the trimmed inputs, the same values validateInput checked. From
     * the original only the id is copied, and the phone country comes from the current country.
     */
    private Address buildAddress() {
        Address form = new Address();
        if (address != null) {
            form.setId(address.getId());
        }
        form.setFullName(binding.nameInput.getText().toString().trim());
        form.setPhoneCountry(country.getId());
        form.setPhone(binding.phoneInput.getText().toString().trim());
        form.setEmail(binding.emailInput.getText().toString().trim());
        form.setPostCode(binding.postcodeInput.getText().toString().trim());
        Address.Detail detail = new Address.Detail();
        detail.setStreet(binding.streetInput.getText().toString().trim());
        detail.setUnitFloor(binding.unitInput.getText().toString().trim());
        form.setDetail(detail);
        form.setDefault(binding.defaultCheck.isChecked());
        return form;
    }

    private void loadCountryDict() {
        disposeOnDestroy(ApiClient.getService(LoginApiRx.class).getCountryDict()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountriesLoaded, this::onCountriesError));
    }

    /**
     * Saves are registered with disposeOnDestroy, like the loads.
     */
    private void saveAddress() {
        showLoadingDialog();
        Address form = buildAddress();
        // An existing address is updated by its id; otherwise a new one is submitted. The two
        // response handlers map these to actions 2 and 1.
        if (address != null) {
            disposeOnDestroy(ApiClient.getService(PointApi.class).updateAddress(form, address.getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUpdateResponse, this::onUpdateError));
        } else {
            disposeOnDestroy(ApiClient.getService(PointApi.class).submitAddress(form)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitResponse, this::onSubmitError));
        }
    }

    @Override
    public boolean isAttachToast() {
        return true;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    /**
     * Action codes: 1 added, 2 updated, 3 deleted.
     */
    private void finishWithResult(Address address, int action) {
        // ActivityAddressPickList reads both extras; for action 3 it compares the returned
        // address's id with its selection.
        Intent data = new Intent();
        data.putExtra("INTENT_EXTRA_ADDRESS", address);
        data.putExtra("INTENT_EXTRA_ACTION", action);
        setResult(RESULT_OK, data);
        finish();
    }
}
