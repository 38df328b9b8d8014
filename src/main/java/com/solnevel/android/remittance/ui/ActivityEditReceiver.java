/*
 * Form for creating, editing or deleting one remittance receiver, with the outcome sent back to
 * the caller. onCreate wires the views and reads the intent extras, then loadOptions fetches
 * remittance options through OptionsManager. Only after they load are the Done button and the
 * pickers enabled and the form filled, either from an existing receiver or with a default country.
 * Pickers and country selection results write ids into fields that validateInput checks and
 * buildReceiver copies. Saving sends a PATCH for an existing receiver or a POST for a new one.
 * Success, or a confirmed delete, finishes with RESULT_OK plus the receiver and action code 1, 2
 * or 3.
 */
package com.solnevel.android.remittance.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.helper.DialogHelper;
import app.network.ApiClient;
import res.R;
import app.util.AppUtils;
import app.widget.NumberSpaceTextWatcher;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.restfulapi.common.model.NameValue;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.uikit.SolnevelToast;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.EditingToolBar;

import prefs.PreferenceStore;

import dialog.ItemSelectCallback;
import dialog.PickerLabel;
import dialog.PickerDialog;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class ActivityEditReceiver extends BaseActivity {

    private EditingToolBar toolbar;
    private MultiStateView stateView;

    private EditText nameInput;
    private TextView countryView;
    private EditText accountInput;
    private TextView bankCountryView;
    private TextView accountTypeView;
    private EditText accountNumberInput;
    private EditText confirmNumberInput;
    private TextView purposeView;

    private TextView nameError;
    private TextView accountError;
    private TextView bankCountryError;
    private TextView accountTypeError;
    private TextView accountNumberError;
    private TextView confirmError;
    private TextView purposeError;
    private TextView deleteButton;

    /**
     * Type 2 hides the bank country row, uses the principal hint on the phone field, and skips
     * every bank field in validation and in buildReceiver. An existing receiver's own type
     * replaces the intent extra.
     */
    private int receiverType;
    private String currency;

    /**
     * Ids chosen in the form. Zero means nothing is chosen, and validateInput rejects zero for
     * bank country, account type (both only for types other than 2) and purpose.
     */
    private int countryId;
    private int bankCountryId;
    private int accountTypeId;
    private int purposeId;

    /**
     * Positions of the current choice in the picker lists, given to setSelection. They stay -1
     * until the user picks or an existing receiver's id is matched.
     */
    private int purposeIndex = -1;
    private int accountTypeIndex = -1;

    /**
     * Non-null only in edit mode. It selects PATCH instead of POST, shows the delete button and
     * supplies the id kept on save and used on delete.
     */
    private RemittanceReceiver existingReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_receiver);

        toolbar = findViewById(R.id.toolbar_tool_bar_editing_toolbar);
        stateView = findViewById(R.id.multi_state_view_content);

        nameInput = findViewById(R.id.edittext_activity_edit_receiver_name);
        countryView = findViewById(R.id.textview_country_activity_edit_receiver);
        accountInput = findViewById(R.id.edittext_activity_edit_receiver_phone);
        bankCountryView = findViewById(R.id.textview_bank_country_activity_edit_receiver);
        accountTypeView = findViewById(R.id.textview_activity_edit_receiver_account_type);
        accountNumberInput = findViewById(R.id.edittext_activity_edit_receiver_account_number);
        confirmNumberInput = findViewById(R.id.edittext_activity_edit_receiver_account_confirm_number);
        purposeView = findViewById(R.id.textview_activity_edit_sender_purpose);

        nameError = findViewById(R.id.textview_activity_edit_receiver_name_error_message);
        accountError = findViewById(R.id.textview_activity_edit_receiver_phone_error_message);
        bankCountryError = findViewById(R.id.textview_bank_country_activity_edit_receiver_error_message);
        accountTypeError = findViewById(R.id.textview_activity_edit_receiver_account_type_error_message);
        accountNumberError = findViewById(R.id.textview_activity_edit_receiver_account_number_error_message);
        confirmError = findViewById(R.id.textview_activity_edit_receiver_number_error_message);
        purposeError = findViewById(R.id.textview_activity_edit_sender_purpose_error_message);
        deleteButton = findViewById(R.id.textview_activity_edit_receiver_delete);

        setupStateView();

        // Done stays disabled until options load, because the pickers and the form binding read
        // OptionsManager data.
        toolbar.setDoneEnabled(false);
        // Both account fields use the same watcher with group size 4. Their formatted texts
        // therefore match for equal digits, and buildReceiver strips the formatting again with
        // AppUtils.digitsOnly.
        accountNumberInput.addTextChangedListener(new NumberSpaceTextWatcher(accountNumberInput, 4));
        confirmNumberInput.addTextChangedListener(new NumberSpaceTextWatcher(confirmNumberInput, 4));

        // The AllCaps filter turns the receiver name into upper case as it is typed.
        nameInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        nameInput.requestFocus();

        receiverType = getIntent().getIntExtra("INTENT_EXTRA_TYPE", 0);
        currency = getIntent().getStringExtra("INTENT_EXTRA_RECEIVER_CURRENCY");

        // This extra is set only by launchForEdit, which never sets INTENT_EXTRA_TYPE, so the type
        // must come from the receiver here or it stays 0.
        existingReceiver = (RemittanceReceiver) getIntent().getSerializableExtra("INTENT_EXTRA_RECEIVER_INTERNAL");
        if (existingReceiver != null) {
            receiverType = existingReceiver.getType();
        }

        accountInput.setHint(receiverType == 2
                ? R.string.activity_edit_sender_principal_hint : R.string.activity_edit_receiver_account_hint);

        findViewById(R.id.relative_layout_activity_edit_sender_bank_country).setVisibility(
                receiverType == 2
                ? View.GONE
                : View.VISIBLE
        );

        // Validation runs first, and nothing is sent unless every field passes.
        toolbar.setEditingToolBarClickListener(new EditingToolBar.EditingToolBarListener() {
            @Override
            public void onDone() {
                if (validateInput()) {
                    saveReceiver();
                }
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

        deleteButton.setOnClickListener(this::onDeleteClick);

        loadOptions();
    }

    private void bindAccountTypeClick() {
        accountTypeView.setOnClickListener(this::showAccountTypePicker);
    }

    private void bindBankCountryClick() {
        bankCountryView.setOnClickListener(this::openBankCountryPicker);
    }

    private void bindPurposeClick() {
        purposeView.setOnClickListener(this::showPurposePicker);
    }

    /**
     * Fills the form by turning stored ids into display text through OptionsManager. The account
     * number goes into both the number and confirm fields, so an unchanged edit passes the match
     * check.
     */
    private void bindReceiver(RemittanceReceiver receiver) {
        nameInput.setText(receiver.getName());
        accountInput.setText(receiver.getPhoneNumber());
        countryView.setText(getString(
                R.string.activity_edit_sender_value_with_tel_code,
                OptionsManager.getInstance().getCountryCodeById(receiver.getPhoneCountry())));
        bankCountryView.setText(OptionsManager.getInstance().getCountryNameById(receiver.getCountry()));
        accountTypeView.setText(OptionsManager.getInstance().getSupportCountryName(receiver.getBank()));
        accountNumberInput.setText(receiver.getBankAccount());
        confirmNumberInput.setText(receiver.getBankAccount());
        purposeView.setText(OptionsManager.getInstance().getOtherNameById(receiver.getRelationship()));
    }

    /**
     * The options request is disposed with the activity. On success the form becomes usable and is
     * filled. On failure the error state with its retry button is shown.
     */
    private void loadOptions() {
        disposeOnDestroy(OptionsManager.getInstance().loadOptions(
                ApiClient.getService(TopUpApi.class).getRemittanceOptions(), new OptionsManager.OptionsListener() {
                    @Override
                    public void onLoaded(OptionsManager options) {
                        showContent();
                        toolbar.setDoneEnabled(true);

                        bindAccountTypeClick();
                        bindPurposeClick();
                        bindCountryClick();
                        bindBankCountryClick();

                        if (existingReceiver != null) {
                            // Edit mode keeps the stored ids, so saving without touching a picker
                            // sends the same values back.
                            countryId = existingReceiver.getPhoneCountry();
                            bankCountryId = existingReceiver.getCountry();
                            accountTypeId = existingReceiver.getBank();
                            purposeId = existingReceiver.getRelationship();

                            List<NameValue> purposes = OptionsManager.getInstance().getOtherNameValues();
                            if (purposes != null) {
                                // The loop stops at the first option whose value equals the stored
                                // purpose id. With no match, purposeIndex stays -1 and the picker
                                // opens with nothing selected.
                                for (int index = 0; index < OptionsManager.getInstance().getOtherNameValues().size(); index++) {
                                    NameValue value = OptionsManager.getInstance().getOtherNameValues().get(index);
                                    if (value.getValue() == purposeId) {
                                        purposeIndex = index;
                                        break;
                                    }
                                }
                            }

                            // The account type options depend on the currency passed in the
                            // intent. The same lookup feeds the account type picker, so the
                            // matched index lines up with its rows.
                            List<NameValue> accountTypes = OptionsManager.getInstance().getNameValuesByCountryCode(currency);
                            if (accountTypes != null) {
                                for (int index = 0; index < accountTypes.size(); index++) {
                                    NameValue value = accountTypes.get(index);
                                    if (value.getValue() == accountTypeId) {
                                        accountTypeIndex = index;
                                        break;
                                    }
                                }
                            }

                            bindReceiver(existingReceiver);
                            deleteButton.setVisibility(View.VISIBLE);
                        } else {
                            // New receiver: the country remembered in preferences is preselected
                            // as both the phone country and the bank country. If it is not found,
                            // only the phone country falls back to the id for code "65", and
                            // bankCountryId stays 0 until the user picks one.
                            RemittanceReceiver receiver = new RemittanceReceiver();
                            String contryName = PreferenceStore.getInstance(ActivityEditReceiver.this).get("key_current_selected_receiver_country", String.class);
                            Country country = OptionsManager.getInstance().findCountryByName(contryName);
                            if (country != null) {
                                receiver.setCountry(country.getId());
                                countryId = country.getId();
                                bankCountryId = country.getId();
                            } else {
                                countryId = OptionsManager.getInstance().getCountryIdByCode("65");
                            }
                            receiver.setPhoneCountry(countryId);

                            bindReceiver(receiver);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showError();
                    }
                }));
    }

    /**
     * Action sheet opened when account type 3 is picked; either option only closes it.
     */
    private void showBottomSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheetView = View.inflate(this, R.layout.include_remittance_card_action_sheet, null);

        TextView edit = sheetView.findViewById(R.id.textview_include_remittance_card_action_sheet_edit);
        edit.setOnClickListener(v -> dialog.dismiss());

        TextView delete = sheetView.findViewById(R.id.textview_include_remittance_card_action_sheet_delete);
        delete.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * Builds a new receiver from the form rather than changing existingReceiver. The id is copied
     * in edit mode, and bank fields are set only for types other than 2. Example: an account field
     * showing "1234 5678" is sent as "12345678".
     */
    private RemittanceReceiver buildReceiver() {
        RemittanceReceiver receiver = new RemittanceReceiver();
        receiver.setType(receiverType);
        if (existingReceiver != null) {
            receiver.setId(existingReceiver.getId());
        }
        receiver.setName(nameInput.getText().toString().trim());
        receiver.setPhoneCountry(countryId);
        receiver.setPhoneNumber(accountInput.getText().toString().trim());
        if (receiverType != 2) {
            receiver.setCountry(bankCountryId);
            receiver.setBank(accountTypeId);
            receiver.setBankAccount(AppUtils.digitsOnly(accountNumberInput.getText().toString().trim()));
        }
        receiver.setRelationship(purposeId);

        return receiver;
    }

    /**
     * Checks fields from top to bottom and stops at the first failure, showing a warning toast and
     * selecting that field's error label. Each passing check deselects its label, so a label from
     * an earlier attempt clears once that field is fixed. Returns true only when every applicable
     * check passes.
     */
    private boolean validateInput() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(SolnevelToast.Type.WARNING, R.string.activity_edit_receiver_invalid_name);
            nameError.setSelected(true);
            return false;
        } else {
            nameError.setSelected(false);
        }

        String phone = accountInput.getText().toString().trim();
        if (!AppUtils.isPhoneNumber(phone)) {
            showToast(SolnevelToast.Type.WARNING, R.string.activity_edit_receiver_invalid_phone);
            accountError.setSelected(true);
            return false;
        } else {
            accountError.setSelected(false);
        }

        if (receiverType != 2) {
            if (bankCountryId == 0) {
                showToast(SolnevelToast.Type.WARNING, R.string.activity_edit_receiver_invalid_bank_country);
                bankCountryError.setSelected(true);
                return false;
            } else {
                bankCountryError.setSelected(false);
            }

            if (accountTypeId == 0) {
                showToast(SolnevelToast.Type.WARNING, R.string.activity_edit_receiver_invalid_account_type);
                accountTypeError.setSelected(true);
                return false;
            } else {
                accountTypeError.setSelected(false);
            }

            String accountNumber = accountNumberInput.getText().toString().trim();
            if (TextUtils.isEmpty(accountNumber)) {
                showToast(SolnevelToast.Type.WARNING, R.string.activity_edit_receiver_invalid_account_number);
                accountNumberError.setSelected(true);
                return false;
            } else {
                accountNumberError.setSelected(false);
            }

            // The confirm check compares the trimmed, formatted text of both fields for exact
            // equality. Because both fields share the same formatting, equal digits compare equal.
            String accountNo = accountNumberInput.getText().toString().trim();
            String confirm = confirmNumberInput.getText().toString().trim();
            if (!TextUtils.equals(accountNo, confirm)) {
                showToast(SolnevelToast.Type.WARNING, R.string.activity_edit_receiver_invalid_confirm);
                confirmError.setSelected(true);
                return false;
            } else {
                confirmError.setSelected(false);
            }
        }

        // Purpose is required for every receiver type.
        if (purposeId == 0) {
            showToast(SolnevelToast.Type.WARNING, R.string.activity_edit_sender_invalid_purpose);
            purposeError.setSelected(true);
            return false;
        } else {
            purposeError.setSelected(false);
        }

        return true;
    }

    /**
     * Closes the keyboard and drops focus before a picker or a selection screen takes over.
     */
    private void hideKeyboard() {
        AppUtils.hideKeyboard(this);
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    private void showPurposePicker(View view) {
        hideKeyboard();

        // The picker lists the loaded purpose options and preselects purposeIndex. A choice stores
        // the option's value as purposeId, its position for the next opening, and its name as the
        // label.
        PickerDialog.PickerDialogBuilder.with(this)
                .setTitle(R.string.activity_edit_receiver_purpose_tv)
                .setItems(
                        OptionsManager.getInstance().getOtherNameValues(),
                        ActivityEditReceiver::toPurposeItem,
                        new ItemSelectCallback<NameValue>() {
                            @Override
                            public void onItemSelected(NameValue item, int position) {
                                purposeId = item.getValue();
                                purposeIndex = position;
                                purposeView.setText(item.getName());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                )
                .setSelection(purposeIndex)
                .show();
    }

    private void showAccountTypePicker(View view) {
        hideKeyboard();

        // The options come from the same currency lookup used to match accountTypeIndex in
        // loadOptions.
        PickerDialog.PickerDialogBuilder.with(this)
                .setTitle(R.string.activity_edit_receiver_account_type_tv)
                .setItems(
                        OptionsManager.getInstance().getNameValuesByCountryCode(currency),
                        ActivityEditReceiver::toAccountTypeItem,
                        new ItemSelectCallback<NameValue>() {
                            @Override
                            public void onItemSelected(NameValue item, int position) {
                                accountTypeId = item.getValue();
                                accountTypeIndex = position;

                                accountTypeView.setText(item.getName());
                                // Picking account type value 3 also opens the action sheet after
                                // the choice is stored.
                                if (accountTypeId == 3) {
                                    // show bottom sheet
                                    showBottomSheet();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                )
                .setSelection(accountTypeIndex)
                .show();
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    /**
     * The error view's retry calls reloadData, which shows the loading state and runs loadOptions
     * again.
     */
    private void setupStateView() {
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reloadData);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void reloadData() {
        showLoading();
        loadOptions();
    }

    @Override
    public boolean isAttachToast() {
        return true;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * Request code 1 asks for the phone country with the full list (countryOnly false);
     * onActivityResult reads the result under this code.
     */
    private void openCountryPicker(View view) {
        hideKeyboard();

        ActivityCountrySelection.launch(this, false, 1);
    }

    private static PickerLabel toPurposeItem(NameValue nameValue) {
        return new PickerLabel(nameValue.getName());
    }

    private static PickerLabel toAccountTypeItem(NameValue nameValue) {
        return new PickerLabel(nameValue.getName());
    }

    private void openBankCountryPicker(View view) {
        hideKeyboard();

        // Request code 2 asks for the bank country with countryOnly true.
        ActivityCountrySelection.launch(this, true, 2);
    }

    private void bindCountryClick() {
        countryView.setOnClickListener(this::openCountryPicker);
    }

    /**
     * Handles results from ActivityCountrySelection. Code 1 sets the phone country label from its
     * tel code, and code 2 sets the bank country name. Cancelled results or results with no
     * country change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK && intent != null) {
            if (requestCode == 1) {
                Country country = (Country) intent.getSerializableExtra("INTENT_EXTRA_COUNTRY");
                if (country != null) {
                    countryView.setText(getString(R.string.activity_edit_sender_value_with_tel_code, country.getTelCode()));
                    countryId = country.getId();
                }
            } else if (requestCode == 2) {
                Country country = (Country) intent.getSerializableExtra("INTENT_EXTRA_COUNTRY");
                if (country != null) {
                    bankCountryView.setText(country.getName());
                    bankCountryId = country.getId();
                }
            }
        }
    }

    /**
     * The loading dialog stays up until one of the callbacks hides it. The request runs on the io
     * scheduler, its reply is handled on the main thread, and it is disposed with the activity.
     */
    private void saveReceiver() {
        showLoadingDialog();
        RemittanceReceiver receiver = buildReceiver();
        if (existingReceiver != null) {
            disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                    .patchRemittanceReceiver(receiver, existingReceiver.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSaveSuccess, this::onSaveError));
        } else {
            disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                    .postRemittanceReceiver(receiver)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCreateSuccess, this::onCreateError));
        }
    }

    /**
     * Action codes tell the caller what happened: 1 created, 2 updated, 3 deleted. The caller gets
     * RESULT_OK with the receiver, and then this screen closes.
     */
    private void returnResult(RemittanceReceiver receiver, int action) {
        Intent data = new Intent();
        data.putExtra("INTENT_EXTRA_RECEIVER", receiver);
        data.putExtra("INTENT_EXTRA_ACTION", action);
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * Sends back the receiver returned by the PATCH call, not the one built from the form.
     */
    private void onSaveSuccess(RemittanceReceiver receiver) throws Exception {
        hideLoadingDialog();
        returnResult(receiver, 2);
    }

    /**
     * On failure the screen stays open with the user's input, so Done can be pressed again.
     */
    private void onSaveError(Throwable t) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    private void onCreateSuccess(RemittanceReceiver receiver) throws Exception {
        hideLoadingDialog();
        returnResult(receiver, 1);
    }

    private void onCreateError(Throwable t) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    // Starts this screen for adding a new receiver of the given type
    public static void launchForCreate(Activity context, int receiverType, String currency, int requestCode) {
        // No receiver extra is added, so onCreate treats the screen as create mode for this type.
        Intent intent = new Intent(context, ActivityEditReceiver.class);
        intent.putExtra("INTENT_EXTRA_TYPE", receiverType);
        intent.putExtra("INTENT_EXTRA_RECEIVER_CURRENCY", currency);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The type is not passed because onCreate reads it from the receiver. A null receiver opens
     * create mode with type 0.
     */
    public static void launchForEdit(Activity context, String currency, RemittanceReceiver receiver, int code) {
        Intent intent = new Intent(context, ActivityEditReceiver.class);
        intent.putExtra("INTENT_EXTRA_RECEIVER_CURRENCY", currency);
        if (receiver != null) {
            intent.putExtra("INTENT_EXTRA_RECEIVER_INTERNAL", receiver);
        }
        context.startActivityForResult(intent, code);
    }

    private void onDeleteClick(View view) {
        confirmDelete();
    }

    private void confirmDelete() {
        // Delete is offered only for a receiver that has an id above 0. Confirming calls
        // deleteReceiver, and declining does nothing.
        if (existingReceiver != null && existingReceiver.getId() > 0) {
            DialogHelper.showConfirmDialog(this, true, null, getString(R.string.activity_edit_receiver_delete_hint),
                    getString(R.string.activity_edit_receiver_delete_yes),
                    getString(R.string.activity_edit_receiver_delete_no),
                    this::deleteReceiver, null);
        }
    }

    /**
     * The delete call gives back no receiver, so the caller gets the one this screen was opened
     * with, under action code 3.
     */
    private void onDeleteSuccess() throws Exception {
        hideLoadingDialog();
        returnResult(existingReceiver, 3);
    }

    private void onDeleteError(Throwable t) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    /**
     * The signature matches a dialog click listener so it can be passed straight to the confirm
     * dialog. existingReceiver is non-null here because confirmDelete checked it.
     */
    private void deleteReceiver(DialogInterface dialog, int which) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                .deleteRemittanceReceiver(existingReceiver.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteSuccess, this::onDeleteError));
    }

}
