/*
 * Runs a feedback form: it fetches the selectable options for the launch category, prefills
 * contact fields from the cached user, and lets the user attach and reorder up to nine picked
 * images. Submission is gated by two flags kept by listeners (an option chosen or a non-blank
 * description), then by an email check and a confirm dialog. On confirm, any images are uploaded
 * first, and the resulting Image list goes into one Feedback together with the category, related
 * id and order number read from the launch intent. Every network and permission subscription is
 * registered with disposeOnDestroy.
 */
package com.solnevel.android.core.feedback.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DialogHelper;
import app.network.ApiClient;
import app.playlist.PlaylistAdapter;
import app.user.UserCache;
import app.util.AppUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.Feedback;
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption;

import viewbinding.ActivityFeedbackBinding;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import androidx.appcompat.app.AlertDialog;

import options.FeedbackOptionAdapter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import account.AccountManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.Response;

import files.FileUtils;

public class ActivityFeedback extends BaseActivity {

    /**
     * Extra keys written by start3 and read back in readIntentExtras; the related id and order
     * number extras are written only when non-empty, so a missing one reads back as null.
     */
    private static final String INTENT_KEY_CATEGORY = "INTENT_KEY_CATEGORY";
    private static final String INTENT_KEY_RELATED_ID = "INTENT_KEY_RELATED_ID";
    private static final String INTENT_KEY_ORDER_NO = "INTENT_KEY_ORDER_NO";

    private ActivityFeedbackBinding binding;
    private FeedbackOptionAdapter optionAdapter;
    private PlaylistAdapter imageAdapter;

    private String category;
    private String orderRelatedId;
    private String orderNo;

    /**
     * Kept current by onOptionSelected and the description TextWatcher; showSubmitConfirm does
     * nothing unless at least one of the two is true.
     */
    private boolean optionSelected;
    private boolean descriptionFilled;

    /**
     * Acts only for a logged-in account with a cached user, copying the email only if it passes
     * the email check and the phone only if non-empty; it runs after setupViews because it writes
     * into the bound inputs.
     */
    private void fillUserInfo() {
        if (AccountManager.getInstance().isLoggedIn()) {
            User user = UserCache.getInstance().getCachedUser();
            if (user != null) {
                if (AppUtils.isValidEmail(user.getEmail())) {
                    binding.emailInput.setText(user.getEmail());
                }
                if (!TextUtils.isEmpty(user.getPhone())) {
                    binding.phoneInput.setText(user.getPhone());
                }
            }
        }
    }

    /**
     * Every other start overload ends here; the category is always stored, while a null or empty
     * relatedId or orderNo is simply not put, e.g. relatedId "" leaves orderRelatedId null in the
     * activity.
     */
    public static void start3(@NonNull Context context, @NonNull String category, String relatedId, String orderNo) {
        Intent intent = new Intent(context, ActivityFeedback.class);
        intent.putExtra(INTENT_KEY_CATEGORY, category);
        if (!TextUtils.isEmpty(relatedId)) {
            intent.putExtra(INTENT_KEY_RELATED_ID, relatedId);
        }
        if (!TextUtils.isEmpty(orderNo)) {
            intent.putExtra(INTENT_KEY_ORDER_NO, orderNo);
        }
        context.startActivity(intent);
    }

    /** Callers' names for {@link #start3}: category, related id, order number. */
    public static void start(@NonNull Context context, @NonNull String category, String relatedId, String orderNo) {
        start3(context, category, relatedId, orderNo);
    }

    public static void start(@NonNull Context context, @NonNull String category) {
        start3(context, category, null, null);
    }

    /**
     * The int variant routes through startByRelatedIdAndOrder, where 0 means no related id.
     */
    public static void start(@NonNull Context context, @NonNull String category, int relatedId) {
        startByRelatedId(context, category, relatedId);
    }

    public static void startFeedback(@NonNull Context context, @NonNull String category, String relatedId, String orderNo) {
        start3(context, category, relatedId, orderNo);
    }

    public static void startForEntity(@NonNull Context context, @NonNull String category, String relatedId, String orderNo) {
        start3(context, category, relatedId, orderNo);
    }

    public static void startForOrder(@NonNull Context context, @NonNull String category, String relatedId, String orderNo) {
        start3(context, category, relatedId, orderNo);
    }

    public static void startWithOrder(@NonNull Context context, @NonNull String category, String relatedId, String orderNo) {
        start3(context, category, relatedId, orderNo);
    }

    /** A category and the related id (the usercenter link's tag and id). */
    public static void startByOrderNo(@NonNull Context context, @NonNull String category, String relatedId) {
        start3(context, category, relatedId, null);
    }

    public static void startByCategory(@NonNull Context context, @NonNull String category) {
        start3(context, category, null, null);
    }

    public static void startByRelatedId(@NonNull Context context, @NonNull String category, int relatedId) {
        startByRelatedIdAndOrder(context, category, relatedId, null);
    }

    public static void startByRelatedIdAndOrder(@NonNull Context context, @NonNull String category, int relatedId, String orderNo) {
        // The int id becomes a string extra, e.g. 42 becomes "42", while 0 becomes null and so is
        // not put at all.
        start3(context, category, relatedId == 0 ? null : Integer.toString(relatedId), orderNo);
    }

    public static void startWithRelatedId(@NonNull Context context, @NonNull String category, String relatedId) {
        start3(context, category, relatedId, null);
    }

    /**
     * Error handler for the permission request; its empty body means a failed request opens no
     * picker and shows nothing.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private String getContactEmail() {
        return binding.emailInput.getText().toString().trim();
    }

    private String getContactPhone() {
        return binding.phoneInput.getText().toString().trim();
    }

    private String getDescription() {
        return binding.descriptionInput.getText().toString().trim();
    }

    /**
     * The email is optional: an empty field passes, but a non-empty one must be valid, e.g. "abc"
     * shows the invalid-email toast and stops. Confirming the dialog leads to onConfirmSubmit,
     * which starts the upload-then-submit chain.
     */
    private void showSubmitConfirm() {
        if (!optionSelected && !descriptionFilled) {
            return;
        }
        if (!TextUtils.isEmpty(getContactEmail()) && !AppUtils.isValidEmail(getContactEmail())) {
            Toast.makeText(this, R.string.invalidEmail, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.submitConfirmMessage)
                .setPositiveButton(R.string.confirmButton, this::onConfirmSubmit)
                .setNegativeButton(R.string.cancelButton, null)
                .show();
    }

    private void onConfirmSubmit(DialogInterface dialog, int which) {
        uploadImagesThenSubmit();
    }

    private void onSubmitClick(View view) {
        showSubmitConfirm();
    }

    /**
     * Both permissions are requested in one call, and RxPermissions emits a single boolean that is
     * true only when all of them are granted; that value goes to openImagePicker.
     */
    private void requestPermissions() {
        disposeOnDestroy(new RxPermissions(this)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(this::openImagePicker, ActivityFeedback::ignoreError));
    }

    private void setupViews() {
        initToolbar();
        binding.statusView.setOnRetryListener(this::onRetry);
        binding.submitButton.setOnClickListener(this::onSubmitClick);

        // The option list gets a divider of the dimension's pixel size in the divider colour.
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.dividerHeight))
                .color(R.color.dividerColor)
                .build()
                .addTo(binding.optionList);
        optionAdapter = new FeedbackOptionAdapter();
        optionAdapter.setOnSelectListener(this::onOptionSelected);
        binding.optionList.setAdapter(optionAdapter);
        // Only afterTextChanged does work; the text is trimmed, so whitespace-only input leaves
        // descriptionFilled false.
        binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                descriptionFilled = !s.toString().trim().isEmpty();
            }
        });

        imageAdapter = new PlaylistAdapter(9, true, new PlaylistAdapter.ItemActionListener() {
            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onAddClicked() {
                // Tapping the add tile requests permissions first; the picker opens only from the
                // permission result.
                requestPermissions();
            }
        });
        // Dragging is allowed in all four directions and the swipe flags are 0, so items can only
        // be reordered, never swiped away.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Restores the normal size after a drag ends, undoing the 1.2 scale applied in
                // onSelectedChanged.
                viewHolder.itemView.animate().scaleY(1f).scaleX(1f).start();
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The "add image" tile cannot be dragged
                if (viewHolder instanceof PlaylistAdapter.AddViewHolder) {
                    return makeMovementFlags(0, 0);
                } else {
                    return super.getMovementFlags(recyclerView, viewHolder);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Runs on every selection change, including the drag end when viewHolder is null,
                // so the keyboard never covers the grid during a reorder.
                AppUtils.hideKeyboardForView(ActivityFeedback.this, binding.descriptionInput);

                if (viewHolder != null) {
                    viewHolder.itemView.animate().scaleY(1.2f).scaleX(1.2f).start();
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // The adapter performs the reorder itself; returning true tells ItemTouchHelper
                // the move was accepted so it keeps tracking the drag.
                imageAdapter.moveItem(recyclerView, viewHolder, target);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        // The image grid gets empty spacing rather than drawn lines.
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.dividerInset))
                .asSpace()
                .build()
                .addTo(binding.imageList);
        binding.imageList.setAdapter(imageAdapter);
        // Attached after the adapter is set so drag handling works on the bound view holders.
        helper.attachToRecyclerView(binding.imageList);
    }

    /**
     * When granted, the picker opens with a copy of the current paths preselected, so its result
     * holds the whole new selection and onActivityResult replaces the list; null items mean
     * nothing is preselected.
     */
    private void openImagePicker(Boolean granted) throws Exception {
        if (granted) {
            PhotoPicker.builder()
                    .setShowCamera(true)
                    .setPhotoCount(9)
                    .setGridColumnCount(4)
                    .setSelected(imageAdapter.getItems() == null ? null : new ArrayList<>(imageAdapter.getItems()))
                    .start(this);
        }
    }

    /**
     * Retry from the error state shows the loader again and repeats the same category request.
     */
    private void onRetry() {
        binding.statusView.showLoading();
        loadFeedbackOptions();
    }

    private void readIntentExtras() {
        category = getIntent().getStringExtra(INTENT_KEY_CATEGORY);
        orderRelatedId = getIntent().getStringExtra(INTENT_KEY_RELATED_ID);
        orderNo = getIntent().getStringExtra(INTENT_KEY_ORDER_NO);
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread; a
     * success goes to showOptions and a failure switches the status view to its error state, whose
     * retry calls onRetry.
     */
    private void loadFeedbackOptions() {
        disposeOnDestroy(ApiClient.getService(UserCenterApiRx.class)
                .getFeedbackOptions(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOptions, this::onOptionsError));
    }

    private void onOptionsError(Throwable e) throws Exception {
        binding.statusView.showError();
    }

    /**
     * An empty result hides the option list entirely instead of showing an empty list.
     */
    private void showOptions(List list) throws Exception {
        binding.statusView.showContent();
        if (list.isEmpty()) {
            binding.optionList.setVisibility(View.GONE);
        } else {
            binding.optionList.setVisibility(View.VISIBLE);
            optionAdapter.setItems(list);
        }
    }

    private void onImagesUploaded(List images) throws Exception {
        submitFeedback(images);
    }

    /**
     * The loading dialog is hidden on every path. A 2xx response opens the success screen and
     * closes this one, a 400 shows an error dialog built from the response, and any other code
     * shows a generic toast.
     */
    private void onSubmitResponse(Response response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            ActivityFeedbackSuccess.start(this);
            finish();
        } else if (response.code() == 400) {
            DialogHelper.showErrorDialogDefault(this, response);
        } else {
            Toast.makeText(this, R.string.submitErrorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void onSubmitError(@SuppressWarnings("unused") Throwable e) throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, R.string.submitErrorMessage, Toast.LENGTH_SHORT).show();
    }

    private void onUploadError(@SuppressWarnings("unused") Throwable e) throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, R.string.submitErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts the picked path to a File and posts it as an octet-stream body, giving one Image
     * emission per path.
     */
    private Observable<Image> uploadImage2(String path) throws Exception {
        return ApiClient.getService(CommonApi.class)
                .uploadImage(RequestBody.create(FileUtils.toFile(this, path), MediaType.parse("application/octet-stream")));
    }

    /**
     * The loading dialog opens before any work. With no images the feedback is posted directly
     * with null images. Otherwise each path is uploaded, and toList waits for all of them, so a
     * single failed upload goes to onUploadError and no feedback is sent.
     */
    private void uploadImagesThenSubmit() {
        showLoadingDialog();
        List<String> list = imageAdapter.getItems();
        if (list == null || list.isEmpty()) {
            submitFeedback(null);
        } else {
            disposeOnDestroy(Observable.fromIterable(list)
                    .flatMap(this::uploadImage2)
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onImagesUploaded, this::onUploadError));
        }
    }

    /**
     * The text fields are read at submit time, not when they were typed. Selected option codes are
     * comma-joined, e.g. codes a and b become "a,b", and with none selected the options field is
     * left unset.
     */
    private void submitFeedback(@Nullable List<Image> images) {
        Feedback feedback = new Feedback();
        feedback.setContent(getDescription());
        feedback.setContact(getContactEmail());
        feedback.setPhoneNo(getContactPhone());
        feedback.setCategory(category);
        feedback.setRelatedId(orderRelatedId);
        feedback.setOrderNo(orderNo);
        if (!optionAdapter.getSelectedCodes().isEmpty()) {
            feedback.setOptions(TextUtils.join(",", optionAdapter.getSelectedCodes()));
        }
        feedback.setImages(images);
        disposeOnDestroy(ApiClient.getService(UserCenterApiRx.class)
                .postFeedback(feedback)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResponse, this::onSubmitError));
    }

    /**
     * Recomputed from the adapter's whole selection rather than the passed option, so deselecting
     * the last option clears the flag.
     */
    private void onOptionSelected(FeedbackOption option) {
        optionSelected = !optionAdapter.getSelectedCodes().isEmpty();
    }

    /**
     * Only an OK result from the picker's request code with data is used, and its list replaces
     * the adapter's items entirely.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the image picker
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            imageAdapter.setItems(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before loadFeedbackOptions because the request needs category, and
        // setupViews runs first because the option adapter must exist before showOptions fills it.
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();
        setupViews();
        fillUserInfo();

        loadFeedbackOptions();
    }
}
