/*
 * Shows a payment QR code and lets the user save it to the device. The code comes either from a
 * URL loaded through ImageLoader or from a Base64 string decoded into bytes and loaded by Glide;
 * onCreate finishes at once when neither is given. Saving first requests the external storage
 * write permission through RxPermissions, then loads the image again as a bitmap and hands it to
 * ImageSaver. After a successful save it may open the order detail, and then it finishes.
 */
package com.solnevel.android.pay.ui;

import com.bumptech.glide.request.target.SimpleTarget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;

import app.image.ImageLoader;
import paymodule.R;

import deeplink.DeepLinkRouter;
import app.util.ImageSaver;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PayNowGuideActivity extends BaseActivity {
    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * The URL takes priority over Base64. The decoded bytes are kept in qrImageBytes because
     * saveQrImage reloads from them when no URL is set.
     */
    private void setupViews() {
        ImageView qrView = findViewById(R.id.qr_code_image);
        if (!TextUtils.isEmpty(qrUrl)) {
            ImageLoader.with(this).fromUrl(qrUrl).useOriginalImage().into(qrView);
        } else if (!TextUtils.isEmpty(qrImageBase64)) {
            qrImageBytes = Base64.decode(qrImageBase64, Base64.DEFAULT);
            Glide.with(this).load(qrImageBytes).into(qrView);
        }
        findViewById(R.id.save_qr_code_button).setOnClickListener(this::onSaveClicked);
    }

    /**
     * Does nothing when the permission was refused. The loading dialog opened here is closed in
     * both Glide callbacks. After a successful save with openOrderDetail set and an order number
     * present, it opens that order before finishing; a failed save keeps the screen open.
     */
    private void saveQrImage(View view, Boolean wasGranted) throws Exception {
        if (wasGranted) {
            showLoadingDialog(2);
            Glide.with(PayNowGuideActivity.this).asBitmap().load(TextUtils.isEmpty(qrUrl) ? qrImageBytes : qrUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    hideLoadingDialog();
                    if (ImageSaver.saveImage(PayNowGuideActivity.this, resource)) {
                        Toast.makeText(PayNowGuideActivity.this, R.string.qr_code_saved, Toast.LENGTH_SHORT).show();
                        if (openOrderDetail && !TextUtils.isEmpty(orderNo)) {
                            DeepLinkRouter.openOrder(view.getContext(), orderNo, businessLine, true);
                        }
                        finish();
                    } else {
                        Toast.makeText(PayNowGuideActivity.this, R.string.qr_code_save_failed, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    hideLoadingDialog();
                    Toast.makeText(PayNowGuideActivity.this, R.string.qr_code_save_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void onSaveClicked(View view) {
        // Errors from the permission request go to onPermissionDenied, which only hides the
        // loading dialog.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(wasGranted -> saveQrImage(view, wasGranted), throwable -> onPermissionDenied(throwable));
    }

    /**
     * The string is stored under EXTRA_QR_IMAGE, which onCreate decodes as Base64 image data. No
     * order number is passed, so no order opens after saving.
     */
    public static void launchWithImage(Context context, String qrImageUrl) {
        Intent intent = new Intent(context, PayNowGuideActivity.class);
        intent.putExtra("EXTRA_QR_IMAGE", qrImageUrl);
        context.startActivity(intent);
    }

    /**
     * The order number, business line and flag are used only after a successful save, to open the
     * order detail.
     */
    public static void launchWithUrl(Context context, String qrDataUrl,
                                     String orderNo,
                                     int orderRefId,
                                     boolean openOrderDetail) {
        Intent intent = new Intent(context, PayNowGuideActivity.class);
        intent.putExtra("EXTRA_QR_URL", qrDataUrl);
        intent.putExtra("EXTRA_ORDER_NO", orderNo);
        intent.putExtra("EXTRA_BUSINESS_LINE", orderRefId);
        intent.putExtra("EXTRA_IS_OPEN_ORDER_DETAIL", openOrderDetail);
        context.startActivity(intent);
    }

    private String qrImageBase64;
    private byte[] qrImageBytes;
    private String qrUrl;
    private String orderNo;
    private boolean openOrderDetail;
    private int businessLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_now_guide);
        Intent intent = getIntent();
        if (intent != null) {
            qrImageBase64 = intent.getStringExtra("EXTRA_QR_IMAGE");
            qrUrl = intent.getStringExtra("EXTRA_QR_URL");
            orderNo = intent.getStringExtra("EXTRA_ORDER_NO");
            businessLine = intent.getIntExtra("EXTRA_BUSINESS_LINE", 0);
            openOrderDetail = intent.getBooleanExtra("EXTRA_IS_OPEN_ORDER_DETAIL", false);
        }
        // With neither source there is nothing to show, so the screen closes before setupViews
        // runs.
        if (TextUtils.isEmpty(qrUrl) && TextUtils.isEmpty(qrImageBase64)) {
            finish();
            return;
        }
        setupViews();
    }


    private void onPermissionDenied(Throwable throwable) throws Exception {
        hideLoadingDialog();
    }

}
