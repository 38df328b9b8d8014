/*
 * Shows the remittance receivers for one type, lets the user pick, edit or add a receiver, and
 * returns the chosen receiver to the caller as an activity result. Callers open it through start,
 * which packs the type, currency and optional current receiver id into the intent; onCreate reads
 * them back, builds the status views and list adapter, then calls loadContacts. loadContacts
 * fetches the remittance options first and only then the contacts, and switches the multi-state
 * view between loading, empty, error and content. Results from the edit screen under request codes
 * 1 (create) and 2 (edit) reload the list and set resultChanged, so that a back press hands the
 * current receiver back.
 */
package com.solnevel.android.remittance.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.restfulapi.payment.model.RemittanceContacts;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import payment.ui.RemittanceReceiverAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solnevel.lottery.R;
import app.helper.DialogHelper;
import app.network.ApiClient;
import app.remittance.RemittanceValidator;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class ActivityReceiverList extends BaseActivity {
    private MultiStateView multiStateView;
    private RecyclerView recyclerView;
    private FrameLayout addContainer;

    /**
     * Receiver type passed by the caller; it chooses which add dialog is shown and which contacts
     * are requested.
     */
    private int type;
    private String currency;
    /**
     * Id of the highlighted receiver, where 0 means none; it comes from the intent, from the first
     * loaded receiver, or from edit results.
     */
    private int currentReceiverId;
    private RemittanceReceiverAdapter adapter;
    /**
     * Set after any successful create or edit result, so onBackPressed knows to return the current
     * receiver.
     */
    private boolean resultChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_list);

        // Missing extras read as 0, and start only writes the receiver id when it is positive, so
        // an absent id arrives here as 0, meaning no selection.
        type = getIntent().getIntExtra("extra_type", 0);
        currency = getIntent().getStringExtra("INTENT_EXTRA_RECEIVER_CURRENCY");
        currentReceiverId = getIntent().getIntExtra("INTENT_EXTRA_CURRENT_RECEIVER_ID", 0);

        this.multiStateView = findViewById(R.id.multi_state_view);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.addContainer = findViewById(R.id.add_container);
        initStatusViews();

        int dividerSize = getResources().getDimensionPixelSize(R.dimen.divider_size);
        // Dividers are drawn before the first and after the last row as well as between rows.
        new DividerBuilder(this).size(dividerSize).showFirstDivider().showLastDivider().build().addTo(recyclerView);

        adapter = new RemittanceReceiverAdapter();
        adapter.setListener(new RemittanceReceiverAdapter.ReceiverListener() {
            @Override
            public void onReceiverSelected(RemittanceReceiver receiver) {
                // Only complete receivers end the screen with RESULT_OK and the receiver; the
                // dialog's edit button reuses the edit path under request code 2.
                if (RemittanceValidator.isComplete(receiver)) {
                    Intent result = new Intent();
                    result.putExtra("INTENT_EXTRA_RECEIVER", receiver);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    // incomplete receivers must be edited before they can be chosen
                    DialogHelper.showConfirmDialog(ActivityReceiverList.this, true, null, getString(R.string.receiver_info_incomplete), getString(R.string.edit_receiver), getString(R.string.cancel),(di, which) -> onReceiverEditConfirmed(receiver, di, which), null);
                }
            }

            @Override
            public void onReceiverEdit(RemittanceReceiver receiver) {
                // Request code 2 sends the editor's result to the edit branch of onActivityResult.
                ActivityEditReceiver.launchForEdit(ActivityReceiverList.this, currency, receiver, 2);
            }

            private void onReceiverEditConfirmed(RemittanceReceiver receiver, DialogInterface dialogInterface, int which) {
                ActivityEditReceiver.launchForEdit(ActivityReceiverList.this, currency, receiver, 2);
            }
        });
        recyclerView.setAdapter(adapter);

        // set listeners
        addContainer.setOnClickListener(view -> onAddClick(view));

        loadContacts();
    }

    private void initStatusViews() {
        LoadingView loadingView = new LoadingView(this);
        multiStateView.addStateView(loadingView, MultiStateView.STATE_LOADING, true);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setTitleRes(R.string.no_receivers);
        multiStateView.addStateView(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry puts the loading view back before fetching again, since the error view would
        // otherwise stay shown.
        errorView.setOnRetryListener(() -> reloadData());
        multiStateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    private void reloadData() {
        showLoading();
        loadContacts();
    }

    private void onAddClick(View view) {
        // Type 2 gets a message-only dialog, other types a titled dialog with the add layout and a
        // cancel button; both confirm buttons open the editor in create mode with request code 1.
        if (type == 2) {
            new MaterialAlertDialogBuilder(this).setMessage(R.string.add_receiver_message)
                    .setPositiveButton(R.string.confirm,(di, which) -> onNoReceiverConfirmed(di, which)).show();
        } else {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.add_receiver).setView(R.layout.dialog_add_receiver)
                    .setPositiveButton(R.string.confirm,(di, which) -> onAddReceiverConfirmed(di, which))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    private void onNoReceiverConfirmed(DialogInterface dialog, int which) {
        ActivityEditReceiver.launchForCreate(this, type, currency, 1);
    }

    private void onAddReceiverConfirmed(DialogInterface dialog, int which) {
        ActivityEditReceiver.launchForCreate(this, type, currency, 1);
    }

    // the remittance options are loaded first, then the contacts of the current type
    private void loadContacts() {
        // The contacts request is made only from onLoaded, so a failed options load shows the
        // error view without ever asking for contacts. Both subscriptions are passed to
        // disposeOnDestroy, and contacts are fetched on the io scheduler but delivered on the main
        // thread because the callbacks touch views.
        this.disposeOnDestroy(OptionsManager.getInstance().loadOptions(ApiClient.getService(TopUpApi.class).getRemittanceOptions(), new OptionsManager.OptionsListener() {
            @Override
            public void onLoaded(OptionsManager options) {
                disposeOnDestroy(ApiClient.getService(TopUpApi.class).getRemittanceContacts(type)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((contacts) -> onContactsLoaded(contacts), (e) -> onContactsError(e))
                );
            }

            @Override
            public void onError(Throwable e) {
                showError();
            }

            // Throwing here from the RxJava success consumer routes the failure to the error
            // consumer, so a null body ends in onContactsError and the error view.
            private void onContactsLoaded(RemittanceContacts contacts) throws Exception {
                if (contacts == null) {
                    throw new RuntimeException("Failed to load the remittance contacts.");
                }
                // The add button appears only after a successful load, whether or not the list is
                // empty.
                ActivityReceiverList.this.addContainer.setVisibility(View.VISIBLE);

                if (contacts.getReceivers() == null || contacts.getReceivers().size() <= 0) {
                    showEmpty();
                } else {
                    showContent();

                    // With no selection, the first receiver is chosen; for example
                    // currentReceiverId 0 and receivers with ids 7 and 9 select 7.
                    if (currentReceiverId == 0 && contacts.getReceivers() != null && contacts.getReceivers().size() > 0) {
                        currentReceiverId = contacts.getReceivers().get(0).getId();
                    }
                    // The selected id is set before the items are passed to the adapter.
                    adapter.setSelectedId(currentReceiverId);
                    adapter.setItems(contacts.getReceivers(), true);
                }
            }

            private void onContactsError(Throwable e) throws Exception {
                showError();
            }
        }));
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the create flow: the new receiver becomes the selection, and the
        // reload then highlights it.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                showLoading();
                RemittanceReceiver receiver = (RemittanceReceiver)data.getSerializableExtra("INTENT_EXTRA_RECEIVER");
                currentReceiverId = receiver.getId();
                loadContacts();
                resultChanged = true;
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                showLoading();
                // Action 0 is the default when the editor sends no action, and only action 3
                // changes the selection.
                int action = data.getIntExtra("INTENT_EXTRA_ACTION", 0);
                // a removed receiver can no longer stay selected
                if (action == 3) {
                    RemittanceReceiver receiver = (RemittanceReceiver)data.getSerializableExtra("INTENT_EXTRA_RECEIVER");
                    // Resetting to 0 lets onContactsLoaded fall back to the first receiver after
                    // the reload.
                    if (currentReceiverId == receiver.getId()) {
                        currentReceiverId = 0;
                    }
                }
                // Every successful edit result reloads the list, whatever the action.
                loadContacts();
                resultChanged = true;
            }
        }
    }

    /**
     * The result comes back to originalActivity under the caller's requestCode; a
     * currentReceiverId of 0 or less is left out of the intent.
     */
    public static void start(Activity originalActivity, int type, String currency, int currentReceiverId, int requestCode) {
        Intent intent = new Intent(originalActivity, ActivityReceiverList.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("INTENT_EXTRA_RECEIVER_CURRENCY", currency);
        if (currentReceiverId > 0) {
            intent.putExtra("INTENT_EXTRA_CURRENT_RECEIVER_ID", currentReceiverId);
        }
        originalActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // hand back the selected receiver when the list was changed
        if (resultChanged) {
            Intent result = new Intent();
            // The receiver is looked up by id in the adapter's current items. When nothing
            // changed, no result is set here and the caller gets the activity's default cancelled
            // result.
            result.putExtra("INTENT_EXTRA_RECEIVER", adapter.findReceiverById(currentReceiverId));
            setResult(Activity.RESULT_OK, result);
        }
        super.onBackPressed();
    }

    /**
     * Each show helper only switches which state view of multiStateView is visible; the views
     * themselves were registered in initStatusViews.
     */
    private void showContent() {
        this.multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        this.multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        this.multiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showEmpty() {
        this.multiStateView.setViewState(MultiStateView.STATE_EMPTY);
    }
}
