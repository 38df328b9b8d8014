/*
 * Reads the remittance type, sender type and optional sender from the intent, fills the form from
 * that sender, and on save checks the fields, builds the request and sends it through TopUpApi on
 * an IO thread. The reply comes back on the main thread: status 0 opens the ID photo screen, which
 * reports back through onActivityResult, and any other status finishes at once with the saved
 * sender as the result.
 */
package com.solnevel.android.remittance.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.model.RemittanceSender;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.lottery.R;

import app.helper.DialogHelper;
import app.network.ApiClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The remitter (sender) form: ID type, name, ID number, date of birth, phone and address. A new
 * sender is posted, a known one patched; a sender still without ID photos (status 0) goes on to
 * ActivityTakeIdPhoto. The saved sender is returned as INTENT_EXTRA_SENDER.
 */
public class ActivityEditSender extends BaseActivity {

    private static final String EXTRA_REMITTANCE_TYPE = "INTENT_EXTRA_REMITTANCE_TYPE";
    private static final String EXTRA_SENDER = "INTENT_EXTRA_SENDER";
    private static final String EXTRA_SENDER_TYPE = "INTENT_EXTRA_SENDER_TYPE";
    /**
     * Only used to match the ID photo screen's reply in onActivityResult.
     */
    private static final int REQUEST_ID_PHOTO = 1;
    /** The ID type radios, in id_type order (1 NRIC ... 5 employment pass). */
    private static final int[] ID_TYPE_BUTTONS = {R.id.sender_id_type_nric, R.id.sender_id_type_pr,
            R.id.sender_id_type_passport, R.id.sender_id_type_work_permit, R.id.sender_id_type_employment_pass};

    /**
     * Null for a brand-new sender; after a status-0 save it holds the server's copy, so a second
     * save patches instead of posting again.
     */
    private RemittanceSender sender;
    private int remittanceType;
    private int senderType;

    private EditText nameInput;
    private EditText idNumberInput;
    private EditText birthdayInput;
    private EditText phoneInput;
    private EditText addressInput;
    private RadioGroup idTypeGroup;
    private TextView errorText;

    /**
     * Opened from the remitter link: a new sender of the given type.
     */
    public static void launch(Context context, int type) {
        // The same value goes in as both remittance type and sender type, and no sender is passed,
        // so save posts a new one; no result is awaited.
        Intent intent = new Intent(context, ActivityEditSender.class);
        intent.putExtra(EXTRA_REMITTANCE_TYPE, type);
        intent.putExtra(EXTRA_SENDER_TYPE, type);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int remittanceType, RemittanceSender sender,
                                      int senderType, int requestCode) {
        Intent intent = new Intent(activity, ActivityEditSender.class);
        intent.putExtra(EXTRA_REMITTANCE_TYPE, remittanceType);
        intent.putExtra(EXTRA_SENDER_TYPE, senderType);
        // Leaving the sender out means the form starts empty and save creates a new sender.
        if (sender != null) {
            intent.putExtra(EXTRA_SENDER, sender);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sender);
        // Missing extras read as 0.
        remittanceType = getIntent().getIntExtra(EXTRA_REMITTANCE_TYPE, 0);
        senderType = getIntent().getIntExtra(EXTRA_SENDER_TYPE, 0);
        sender = (RemittanceSender) getIntent().getSerializableExtra(EXTRA_SENDER);

        nameInput = findViewById(R.id.sender_name_input);
        idNumberInput = findViewById(R.id.sender_id_number_input);
        birthdayInput = findViewById(R.id.sender_birthday_input);
        phoneInput = findViewById(R.id.sender_phone_input);
        addressInput = findViewById(R.id.sender_address_input);
        errorText = findViewById(R.id.sender_error_text);
        idTypeGroup = findViewById(R.id.sender_id_type_group);
        Button saveButton = findViewById(R.id.sender_save_button);
        saveButton.setOnClickListener(v -> save());

        if (sender != null) {
            nameInput.setText(sender.getName());
            idNumberInput.setText(sender.getIdNumber());
            birthdayInput.setText(sender.getBirthday());
            phoneInput.setText(sender.getPhoneNumber());
            addressInput.setText(sender.getAddress());
            // Values outside 1..5 leave no radio checked instead of indexing past the array; for
            // example id type 3 checks ID_TYPE_BUTTONS[2], the passport radio.
            if (sender.getIdType() >= 1 && sender.getIdType() <= ID_TYPE_BUTTONS.length) {
                idTypeGroup.check(ID_TYPE_BUTTONS[sender.getIdType() - 1]);
            }
        }
    }

    private static String text(EditText input) {
        // Trimmed, so a field holding only spaces counts as empty in save.
        return input.getText().toString().trim();
    }

    /**
     * Every field is required; the first empty one is named and nothing is sent.
     */
    private void save() {
        // This order decides which missing field is reported; with name and phone both empty, name
        // is named.
        EditText[] inputs = {nameInput, idNumberInput, birthdayInput, phoneInput, addressInput};
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(text(input))) {
                // The field's hint serves as its name in the error message.
                errorText.setText(getString(R.string.sender_field_required, input.getHint()));
                input.requestFocus();
                return;
            }
        }
        errorText.setText(null);
        // An existing sender is edited in place, so its fields change even if the request later
        // fails.
        RemittanceSender request = sender != null ? sender : new RemittanceSender();
        request.setName(text(nameInput));
        request.setIdNumber(text(idNumberInput));
        request.setBirthday(text(birthdayInput));
        request.setPhoneNumber(text(phoneInput));
        request.setAddress(text(addressInput));
        // With nothing checked the checked id is -1 and matches no entry, so setIdType is not
        // called and the request keeps its earlier id type.
        for (int i = 0; i < ID_TYPE_BUTTONS.length; i++) {
            if (ID_TYPE_BUTTONS[i] == idTypeGroup.getCheckedRadioButtonId()) {
                request.setIdType(i + 1);
            }
        }
        request.setType(senderType);

        TopUpApi api = ApiClient.getService(TopUpApi.class);
        // Patch only when the sender already has a positive server id; a sender without one is
        // posted as new.
        Observable<RemittanceSender> call = sender != null && sender.getId() > 0
                ? api.patchRemittanceSender(request, sender.getId())
                : api.postRemittanceSender(request);
        showLoadingDialog();
        // The network call runs on the IO scheduler and both callbacks run on the main thread,
        // where they touch the dialog and the views.
        disposeOnDestroy(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaved, this::onSaveError));
    }

    private void onSaved(RemittanceSender saved) {
        hideLoadingDialog();
        if (saved.getStatus() == 0) {
            // the server still needs the sender's ID photos; saving again patches this sender
            sender = saved;
            // The form stays open underneath; the photo screen's reply arrives in
            // onActivityResult.
            ActivityTakeIdPhoto.start(this, saved.getId(), saved.getIdType(), REQUEST_ID_PHOTO);
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SENDER, saved);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onSaveError(Throwable error) {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
    }

    /** The ID photos were sent: the sender they were sent for is the result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the photo step is cancelled or returns no data, this screen stays open with the saved
        // sender kept. Otherwise the photo screen's data is passed on unchanged as this screen's
        // result.
        if (requestCode == REQUEST_ID_PHOTO && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
