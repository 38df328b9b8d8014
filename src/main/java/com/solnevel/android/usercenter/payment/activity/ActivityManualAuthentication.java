/*
 * Collects a manual identity application: full name, phone with country code, and one front and
 * one back photo. Submit is enabled only when both text fields are non-empty and both photo
 * previews are visible. Submitting uploads the two photos one after the other. The returned images
 * are then posted with the form in a second request. On success it posts PaymentPwdEvent(3), which
 * closes ActivityForgotPaymentPwd, and finishes. Photo picking and country selection both come
 * back through onActivityResult.
 */
package com.solnevel.android.usercenter.payment.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.PaymentManual;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.android.usercenter.payment.view.ManualAuthCountryCodeView;

import app.network.ApiClient;
import app.helper.DialogHelper;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.solnevel.lottery.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import retrofit2.Response;

public class ActivityManualAuthentication extends BaseActivity implements View.OnClickListener {
    private InputEditText nameInput;
    private ManualAuthCountryCodeView countryCodeView;
    private InputEditText numberInput;
    private ConstraintLayout frontPhotoLayout;
    private ConstraintLayout backPhotoLayout;
    private ImageView frontPreview;
    private ImageView backPreview;
    /**
     * pickingFront and pickingBack record which slot the next picker result fills. onClick sets
     * exactly one of them, and onActivityResult clears it once the result is used.
     */
    private boolean pickingFront;
    private boolean pickingBack;
    /**
     * Selected path for each slot. The picker limits it to one photo, and the upload reads index
     * 0.
     */
    private ArrayList<String> frontPhotos = new ArrayList<>();
    private ArrayList<String> backPhotos = new ArrayList<>();
    private RxPermissions permissions;
    private TextView submitButton;
    private ConstraintLayout frontPreviewLayout;
    private ConstraintLayout backPreviewLayout;

    private void updateSubmitState() {
        // A visible preview stands for a chosen photo, because onActivityResult shows a preview
        // only for a non-empty selection and hides it otherwise. This keeps uploadPhotos from
        // reading an empty list.
        boolean name = !TextUtils.isEmpty(nameInput.getText());
        boolean phone = !TextUtils.isEmpty(numberInput.getText());
        if (name && phone
                && frontPreviewLayout.getVisibility() == View.VISIBLE
                && backPreviewLayout.getVisibility() == View.VISIBLE
        ) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void requestPermissions(boolean front) {
        // RxPermissions emits true only if both storage and camera permissions are granted; when
        // it emits false, no picker opens.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> openPhotoPicker(front, granted));
    }

    private void openPhotoPicker(boolean front, Boolean granted) throws Exception {
        if (granted) {
            PhotoPicker.builder().setPhotoCount(1)
                    .setGridColumnCount(4)
                    .setSelected(front ? frontPhotos : backPhotos)
                    .start(this);
        }
    }

    private void onUploadSuccess(Response response) throws Exception {
        hideLoadingDialog();
        // Any non-2xx status shows the network error and keeps the form open for another attempt.
        if (!response.isSuccessful()) {
            DialogHelper.showNetworkError(this);
            return;
        }
        EventBus.getDefault().post(new PaymentPwdEvent(3));
        Toast.makeText(this, getString(R.string.manual_apply_submitted), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onUploadError(Throwable e) throws Exception {
        hideLoadingDialog();
        e.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    private static Observable<Image> _uploadImage(String path) throws Exception {
        // The file is sent as a raw binary body; each call makes one upload request.
        MediaType type = MediaType.parse("application/octet-stream");
        RequestBody body = RequestBody.create(type, new File(path));
        return ApiClient.getService(CommonApi.class).uploadImage(body);
    }

    private void submitManualApply(List<Image> images) {
        PaymentManual manual = new PaymentManual();
        manual.setPictures(images);
        manual.setFullName(nameInput.getText());
        manual.setPhone(numberInput.getText());
        manual.setCountryCode(countryCodeView.getCountryCode());
        disposeOnDestroy(ApiClient.getService(PaymentApiRx.class)
                .uploadManualApply(manual)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadSuccess, this::onUploadError));
    }

    private void uploadPhotos() {
        // The loading dialog covers both stages and is hidden only by onUploadSuccess,
        // onUploadError or onSubmitError.
        showLoadingDialog(2);
        List<String> files = new ArrayList<>();
        files.add(frontPhotos.get(0));
        files.add(backPhotos.get(0));
        disposeOnDestroy(Observable.fromIterable(files)
                .concatMap(ActivityManualAuthentication::_uploadImage)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::submitAfterUpload)
                .subscribe(ActivityManualAuthentication::ignore, this::onSubmitError));
    }

    private static void ignore(Object o) throws Exception {
    }

    private Object submitAfterUpload(List<Image> images) throws Exception {
        submitManualApply(images);
        // map needs a return value, so a placeholder object is emitted and ignore then drops it.
        return new Object();
    }

    private void onSubmitError(Throwable e) throws Exception {
        hideLoadingDialog();
        e.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or country screen changes nothing, so the earlier photo and preview
        // stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // result of the photo picker
        if (requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                if (pickingFront) {
                    pickingFront = false;
                    frontPhotos.clear();
                    // The picker's returned list replaces the slot's list, and its first entry
                    // drives the preview.
                    frontPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (frontPhotos != null && !frontPhotos.isEmpty()) {
                        frontPreviewLayout.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(frontPhotos.get(0))
                                .transform(new CenterCrop())
                                .placeholder(R.color.photo_placeholder)
                                .transition(new DrawableTransitionOptions())
                                .into(frontPreview);
                    } else {
                        frontPreviewLayout.setVisibility(View.GONE);
                    }
                } else if (pickingBack) {
                    pickingBack = false;
                    backPhotos.clear();
                    backPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (backPhotos != null && !backPhotos.isEmpty()) {
                        backPreviewLayout.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(backPhotos.get(0))
                                .transform(new CenterCrop())
                                .placeholder(R.color.photo_placeholder)
                                .transition(new DrawableTransitionOptions())
                                .into(backPreview);
                    } else {
                        backPreviewLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The submit state is checked again after every OK picker result, including one that
            // hid a preview.
            updateSubmitState();
        // result of the country code selection
        } else if (requestCode == 111) {
            // Request code 111 is the country selection result. The keyboard is brought back, and
            // the display text changes only when a country came back.
            AppUtils.toggleKeyboard(this);
            Country c = (Country) data.getSerializableExtra("INTENT_EXTRA_COUNTRY");
            countryCodeView.setCountry(c);
            if (c != null) {
                countryCodeView.setDisplayText(c.getName(), c.getTelCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_front_photo) {
            // Only one flag is set at a time, so a result can never fill both slots.
            pickingFront = true;
            pickingBack = false;
            requestPermissions(true);
        } else if (id == R.id.layout_back_photo) {
            pickingBack = true;
            pickingFront = false;
            requestPermissions(false);
        } else if (id == R.id.tv_submit) {
            uploadPhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_authentication);
        permissions = new RxPermissions(this);
        nameInput = (InputEditText) findViewById(R.id.input_name);
        countryCodeView = (ManualAuthCountryCodeView) findViewById(R.id.country_code_view);
        numberInput = (InputEditText) findViewById(R.id.input_number);
        frontPhotoLayout = (ConstraintLayout) findViewById(R.id.layout_front_photo);
        backPhotoLayout = (ConstraintLayout) findViewById(R.id.layout_back_photo);
        frontPreview = (ImageView) findViewById(R.id.iv_front_preview);
        backPreview = (ImageView) findViewById(R.id.iv_back_preview);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        frontPreviewLayout = (ConstraintLayout) findViewById(R.id.layout_front_preview);
        backPreviewLayout = (ConstraintLayout) findViewById(R.id.layout_back_preview);
        // Submit starts disabled, since nothing has been entered yet.
        submitButton.setEnabled(false);
        frontPhotoLayout.setOnClickListener(this);
        backPhotoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Each edit to the name or phone re-checks whether submit can be enabled.
        nameInput.setOnTextChangeCallback(new InputEditText.TextChangeCallback() {
            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        numberInput.setOnTextChangeCallback(new InputEditText.TextChangeCallback() {
            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        // The name field gets focus 300 ms after creation.
        nameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameInput.focusEditText();
            }
        }, 300);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityManualAuthentication.class));
    }
}
