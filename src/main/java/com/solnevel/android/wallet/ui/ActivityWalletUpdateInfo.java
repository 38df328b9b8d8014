/*
 * Collects a proof-of-address image and a postal address, then uploads both to the wallet info
 * endpoint. The picker sheet returns through onActivityResult, which sets proofUri and shows a
 * preview. While the postal code field has focus, typing six characters fetches the street address
 * and reveals the address form. On submit, validateInputs checks the image and three fields in
 * order, then uploadInfo runs on an io thread to read, maybe compress, and Base64-encode the image
 * before calling the API. Success posts MyInfoEvent and closes the screen, and a failure to
 * prepare the image surfaces as ProofOfAddressException with its own message.
 */
package com.solnevel.android.wallet.ui;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.PostalAddress;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.restfulapi.wallet.model.InfoRequest;
import com.solnevel.android.wallet.event.MyInfoEvent;
import com.solnevel.lottery.R;

import app.helper.DialogHelper;

import fileio.FileReader;
import fileio.StreamReader;

import app.helper.CacheFileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

import app.photopicker.PhotoSourceSheet;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import app.util.AppUtils;
import util.ImageCompressor;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class ActivityWalletUpdateInfo extends BaseActivity {
    private ImageView proofImage;

    private EditText postalCodeInput;
    private EditText addressInput;
    private EditText detailInput;
    private TextView submitView;
    private LinearLayout formLayout;
    private ProgressBar loadingBar;

    /**
     * proofUri is the image to upload and stays null until a pick succeeds, which blocks
     * submission. cameraUri is created fresh before each picker launch so a camera capture has a
     * file to write to.
     */
    private Uri proofUri;
    private Uri cameraUri;
    /**
     * Holds the in-flight postal lookup so a newer code or an edit can cancel the older request
     * before its result overwrites the address.
     */
    private Disposable addressSubscription;

    /**
     * Checks run in a fixed order and stop at the first failure, which focuses that field and
     * shows a toast. A field that passes has its selected state cleared, so an earlier error
     * highlight goes away. Returns true only when all four checks pass.
     */
    private boolean validateInputs() {
        if (proofUri == null) {
            // No input is at fault for a missing image, so the keyboard and focus are cleared
            // instead of focusing a field.
            AppUtils.hideKeyboard(this);
            View currentFocused = getCurrentFocus();
            if (currentFocused != null) {
                currentFocused.clearFocus();
            }
            Toast.makeText(this, R.string.proofImageRequired, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length is measured after trimming, so " 12345 " counts as 5 and fails. Only the length
        // is checked, not whether the characters are digits.
        int length = postalCodeInput.getText().toString().trim().length();
        if (length != 6) {
            postalCodeInput.setSelected(true);
            postalCodeInput.requestFocus();
            AppUtils.toggleKeyboard(this);
            Toast.makeText(this, R.string.postalCodeInvalid, Toast.LENGTH_SHORT).show();
            return false;
        }
        postalCodeInput.setSelected(false);
        if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
            addressInput.setSelected(true);
            addressInput.requestFocus();
            AppUtils.toggleKeyboard(this);
            Toast.makeText(this, R.string.addressRequired, Toast.LENGTH_SHORT).show();
            return false;
        }
        addressInput.setSelected(false);
        if (TextUtils.isEmpty(detailInput.getText().toString().trim())) {
            detailInput.setSelected(true);
            detailInput.requestFocus();
            AppUtils.toggleKeyboard(this);
            Toast.makeText(this, R.string.unitNoRequired, Toast.LENGTH_SHORT).show();
            return false;
        }
        detailInput.setSelected(false);
        return true;
    }

    /**
     * If the temporary image file cannot be created, the picker is silently not shown.
     */
    private void launchImagePicker() {
        try {
            cameraUri = CacheFileHelper.createTempImageUri(this, "wallet");
        } catch (IOException ignored) {
            return;
        }
        PhotoSourceSheet picker = new PhotoSourceSheet(this);
        picker.setCameraUri(cameraUri);
        picker.show(getSupportFragmentManager(), null);
    }

    private void bindViews() {
        proofImage = findViewById(R.id.imageProof);
        postalCodeInput = findViewById(R.id.editPostalCode);
        addressInput = findViewById(R.id.editAddress);
        detailInput = findViewById(R.id.editUnitNo);
        submitView = findViewById(R.id.textSubmit);
        formLayout = findViewById(R.id.layoutAddress);
        loadingBar = findViewById(R.id.progressLoading);

        proofImage.setOnClickListener(this::onPickImageClick);
        submitView.setOnClickListener(this::onSubmitClick);

        postalCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while this field has focus trigger a lookup, so text set while
                // focus is elsewhere does not.
                if (getCurrentFocus() != postalCodeInput) {
                    return;
                }
                // A complete postal code looks up the matching address
                if (s != null && s.length() == 6) {
                    loadingBar.setVisibility(View.VISIBLE);
                    // Cancels the previous lookup so its late result cannot replace this one.
                    if (addressSubscription != null) {
                        addressSubscription.dispose();
                    }
                    addressSubscription = ApiClient.getService(PointApi.class)
                            .getPostalAddress(s.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::loadPostalAddress, this::onAddressError);
                    disposeOnDestroy(addressSubscription);
                } else {
                    // Any length other than 6 cancels a pending lookup and hides the address form
                    // again.
                    if (addressSubscription != null) {
                        addressSubscription.dispose();
                    }
                    formLayout.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            // A null or empty list is turned into an error by throwing, which RxJava routes to
            // onAddressError, so the form still opens with an empty street field. Only the first
            // address is used.
            private void loadPostalAddress(List<PostalAddress> addresses) throws Exception {
                if (addresses == null || addresses.size() <= 0) {
                    throw new RuntimeException("Failed to load address.");
                }
                loadingBar.setVisibility(View.GONE);
                formLayout.setVisibility(View.VISIBLE);
                addressInput.setText(addresses.get(0).getAddress());
            }

            // A failed lookup still shows the form, with the address cleared so the user can type
            // it by hand.
            private void onAddressError(Throwable err) throws Exception {
                addressInput.setText(null);
                loadingBar.setVisibility(View.GONE);
                formLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called on an io thread from submitUpdate. The size comes from the content provider's
     * OpenableColumns.SIZE column. A failed read or an empty encoding yields a
     * ProofOfAddressException completable instead of throwing. Errors from the updateInfo call
     * itself pass through unchanged.
     */
    private CompletableSource uploadInfo(Uri imageUri) throws Exception {
        try {
            Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            cursor.moveToFirst();
            long size = cursor.getLong(sizeIndex);
            cursor.close();

            byte[] data = null;
            // Images of 5 MB or more are scaled down before upload
            if (size < 5 * 1024 * 1024) {
                InputStream inputStream = getContentResolver().openInputStream(imageUri);
                data = StreamReader.readBytes(inputStream);
            } else {
                ImageCompressor.Builder builder = new ImageCompressor.Builder();
                builder.setSource(imageUri);
                // The scale is sqrt(5 MB / size). For a 20 MB file this gives sqrt(5/20) = 0.5.
                float scale = (float) Math.sqrt(5.0 * 1024 * 1024 / size);
                builder.setScale(scale);
                builder.setQuality(90);
                File compressedFile = ImageCompressor.compress(this, builder);
                if (compressedFile != null) {
                    data = FileReader.of(compressedFile).readBytes();
                    // The compressed temporary file is deleted once its bytes are read.
                    compressedFile.delete();
                }
            }
            String imageString = null;
            if (data != null && data.length > 0) {
                imageString = Base64.encodeToString(data, Base64.DEFAULT);
            }
            // Payload fields are trimmed the same way validateInputs trimmed them.
            if (!TextUtils.isEmpty(imageString)) {
                InfoRequest payload = new InfoRequest();
                payload.setImage(imageString);
                payload.setPostalCode(postalCodeInput.getText().toString().trim());
                payload.setStreet(addressInput.getText().toString().trim());
                payload.setUnitNo(detailInput.getText().toString().trim());
                WalletApi walletApi = ApiClient.getService(WalletApi.class);
                return walletApi.updateInfo(payload);
            }
        } catch (Exception ignored) {
        }
        return io.reactivex.Completable.error(new ProofOfAddressException());
    }

    /**
     * Posts MyInfoEvent so subscribers can refresh, then dismisses the loading dialog and finishes
     * the activity.
     */
    private void onUpdateSuccess() throws Exception {
        EventBus.getDefault().post(new MyInfoEvent());
        hideLoadingDialog();
        finish();
    }

    private void onUpdateError(Throwable err) throws Exception {
        hideLoadingDialog();
        // Only a failure to prepare the image gets the specific message, and every other error,
        // including API failures, shows the generic dialog.
        if (err instanceof ProofOfAddressException) {
            DialogHelper.showMessage(this, getString(R.string.proofOfAddressError));
        } else {
            DialogHelper.showError(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Other request codes and non-OK results leave proofUri unchanged, so a cancelled pick
            // keeps the earlier image.
            if (requestCode == 3001 || requestCode == 3000) {
                // 3000 delivers the chosen image in data; otherwise cameraUri already points at it
                if (requestCode == 3000 && data != null) {
                    proofUri = data.getData();
                } else {
                    proofUri = cameraUri;
                }
                if (proofUri != null) {
                    // The preview uses CENTER_INSIDE so the whole chosen image fits in the view.
                    proofImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Glide.with(this).load(proofUri).into(proofImage);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_update_info);
        bindViews();
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityWalletUpdateInfo.class));
    }

    private void onPickImageClick(View view) {
        launchImagePicker();
    }

    private void onSubmitClick(View view) {
        submitUpdate();
    }

    /**
     * Observable.just captures proofUri at submit time. flatMapCompletable runs uploadInfo on the
     * io scheduler and the outcome is delivered on the main thread. disposeOnDestroy ties the work
     * to this activity's lifetime.
     */
    private void submitUpdate() {
        if (validateInputs()) {
            showLoadingDialog();
            disposeOnDestroy(
                    Observable.just(proofUri)
                            .flatMapCompletable(this::uploadInfo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onUpdateSuccess, this::onUpdateError));
        }
    }

    /**
     * Marks a failure to prepare the image, so onUpdateError can tell it apart from API errors.
     */
    private static class ProofOfAddressException extends RuntimeException {
        public ProofOfAddressException() {
            super("Failed to read or base64-encoded the proof image of address.");
        }

        private static final long serialVersionUID = -582190727920484297L;
    }
}
