/*
 * Lets the user crop a lottery ticket photo, sends the crop for recognition and shows the result.
 * The image URI arrives as intent data from start. onSaveClick asks the CropIwaView to write a
 * JPEG to a temp file, and the view then calls onCropSaved. That method resizes and uploads the
 * file on an IO thread, and onOcrResult or onOcrError then runs on the main thread. The processing
 * flag is set in onCropSaved and cleared by either callback, so save taps do nothing while a
 * request is pending. A LotteryResultCloseEvent posted on the EventBus closes the screen.
 */
package com.solnevel.android.lottery.scan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.lottery.scan.model.GuideModel;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.ScanLottery;
import com.solnevel.lottery.R;
import com.steelkiwi.cropiwa.CropIwaView;

import app.common.LotterySingleAppPrefs;

import app.helper.UrlHelper;
import app.helper.DialogHelper;
import popup.TipPopup;
import app.lottery.scan.GuideDialog;
import app.lottery.scan.ScanResultDialog;
import app.network.ApiClient;
import app.util.AppUtils;
import galleryutil.ImageUtils;
import app.util.PrefsUtils;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import deeplink.DeepLinkRouter;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import retrofit2.Response;

import logging.Logger;

import events.LotteryResultCloseEvent;

public class ActivityCropLotteryImage extends BaseActivity {

    /**
     * The original image from the intent. Its path also replaces the server path on the recognized
     * ticket that the result dialog shows.
     */
    private Uri imageUri;
    private CropIwaView cropView;
    private ImageView helpButton;
    private boolean processing = false;

    private void showCropGuide() {

        // The guide shows only once. The flag defaults to true and is set to false before the
        // dialog opens, so a guide skipped because the activity is finishing will not show later
        // either.
        if (PrefsUtils.getBoolean2(AppApplication.getInstance(),"KEY_SHOW_CROP_GUIDE", true)) {
            PrefsUtils.putValue(AppApplication.getInstance(),"KEY_SHOW_CROP_GUIDE", Boolean.FALSE);
            ArrayList<GuideModel> models = new ArrayList<>();
            models.add(new GuideModel(R.drawable.crop_guide_first  , R.string.crop_guide_title, R.string.crop_guide_button, R.string.crop_guide_message_first));
            models.add(new GuideModel(R.drawable.crop_guide_second, R.string.crop_guide_title, R.string.crop_guide_button, R.string.crop_guide_message_second));
            // This runs 1000 ms after initViews through postDelayed, when the activity may already
            // be closing. Showing a dialog at that point is skipped.
            if (!isFinishing()) {
                GuideDialog.newInstance(models).show(getSupportFragmentManager(), "dialogLotteryScanOrCropTips");
            }
        }
    }


    /**
     * Initializes all views in screen.
     */
    private void initViews() {
        helpButton = findViewById(R.id.ivHelp);
        helpButton.setOnClickListener(this::onHelpClick);

        cropView = findViewById(R.id.cropView);
        cropView.setImageUri(imageUri);
        cropView.setCropSaveCompleteListener(this::onCropSaved);
        // A crop failure is logged, the loading dialog opened by onSaveClick is hidden and a short
        // toast is shown. processing is not touched, because it is only set once a crop has been
        // saved.
        cropView.setErrorListener(e -> {
            onCropError(e);
            hideLoadingDialog();
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
        });

        findViewById(R.id.tvCrop).setOnClickListener(this::onSaveClick);
        findViewById(R.id.ivCancel).setOnClickListener(this::onCancelClick);
        cropView.postDelayed(this::showCropGuide, 1000);
    }

    private static SingleSource<Response<ScanLottery>> recognizeLottery(Uri croppedImage, Uri emittedImage) throws Exception {
        // The cropped file is resized with 640 and 640 passed to ImageUtils.resizeImage. Its bytes
        // are then sent raw as application/octet-stream to ocrRecognize. This runs on the IO
        // scheduler chosen in onCropSaved.
        File resizedImage = ImageUtils.resizeImage(croppedImage.getPath(),640,640);
        return ApiClient.getService(LotteryApiRx.class)
                .ocrRecognize(RequestBody.create(MediaType.parse("application/octet-stream"),resizedImage));
    }

    /**
     * Shows the recognized tickets, or a hint when the image could not be read.
     *
     * @param response response of the recognition request.
     */
    private void onOcrResult(Response<ScanLottery> response) throws Exception {
        // Cleared first, so the user can crop and send again whatever the outcome.
        processing = false;
        if (response.code() == 200) {
            hideLoadingDialog();
            ScanLottery result = response.body();
            // The ticket path from the server is replaced with the local path of the original
            // image. The Toto entry is checked first, so when both entries carry a path, only Toto
            // is changed.
            if (result.getToto() != null && !TextUtils.isEmpty(result.getToto().getPath())) {
                result.getToto().setPath(imageUri.getPath());
            } else if (result.getFourd() != null && !TextUtils.isEmpty(result.getFourd().getPath())) {
                result.getFourd().setPath(imageUri.getPath());
            }
            ScanResultDialog resultDialog = new ScanResultDialog();
            resultDialog.setLottery(result);
            resultDialog.show(getSupportFragmentManager(), null);
        } else if (response.code() == 400) {
            Toast.makeText(this, R.string.scan_failed, Toast.LENGTH_LONG).show();
            TipPopup popup = new TipPopup(this, R.string.scan_failed_tip, 2);
            popup.setGravity(Gravity.END);
            popup.setOffsets(0, AppUtils.dpToPx(this, 4.0F), AppUtils.dpToPx(this, 10.0F), 0);
            popup.showAsDropDown(helpButton);
            hideLoadingDialog();
        } else {
            // Any status other than 200 or 400 is shown to the user as an error.
            hideLoadingDialog();
            DialogHelper.showErrorDialog(this);
        }
    }

    private void onOcrError(Throwable error) throws Exception {
        // Failures in resizing or in the request end here. The flag is cleared so that a new save
        // tap is accepted.
        processing = false;
        hideLoadingDialog();
        DialogHelper.showErrorDialog(this);
    }

    /**
     * Called when the cropped image has been saved; sends it for recognition.
     *
     * @param uri uri of the cropped image, or null if saving failed.
     */
    private void onCropSaved(final Uri uri) {
        // A null URI means the crop could not be written. A toast is shown and no request is made.
        if (uri == null) {
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        processing = true;
        // Single.just wraps the URI so that the resize and the upload both run on Schedulers.io(),
        // while both callbacks come back on the main thread. The subscription is handed to
        // disposeOnDestroy.
        disposeOnDestroy(Single.just(uri).flatMap(croppedPath -> recognizeLottery(uri, croppedPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOcrResult, this::onOcrError));
    }

    private void onSaveClick(View view) {
        // Ignores taps while a recognition request is pending.
        if (processing) {
            return;
        }
        try {
            // The crop is written at JPEG quality 100 to a new temp file named
            // lottery_ticket_*.jpg, and the result arrives later through onCropSaved. If creating
            // the file or the crop throws, the exception is swallowed and no loading dialog
            // appears.
            cropView.crop(new CropIwaSaveConfig.Builder(imageUri)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setQuality(100)
                    .setDstUri(Uri.fromFile(File.createTempFile("lottery_ticket_", ".jpg")))
                    .build());
            showSystemStyleLoadingDialog();
        } catch (Exception ignored) {
        }
    }

    private void onCancelClick(View view) {
        // The ticket scan is opened again, without its tabs when the app is lottery-only, before
        // this screen closes.
        DeepLinkRouter.openScanHome(this, LotterySingleAppPrefs.isLotterySingleApp(this) ? "lottery_only" : "lottery");
        // The scan screen is opened with "lottery_only" when LotterySingleAppPrefs reports a
        // lottery-only app, otherwise with "lottery".
        finish();
    }

    /**
     * Starts {@link ActivityCropLotteryImage} with the image to crop.
     */
    public static void start(Context context, Uri imageUri) {
        // The image travels as intent data, which onCreate reads back into imageUri.
        Intent starter = new Intent(context, ActivityCropLotteryImage.class);
        starter.setData(imageUri);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_lottery_image);
        // imageUri must be set before initViews, which passes it to the crop view.
        imageUri = getIntent().getData();

        initViews();

        // Registered once the views exist and unregistered in onDestroy, so each registration is
        // paired with one unregistration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onHelpClick(View view) {
        DeepLinkRouter.openWebPage(this, UrlHelper.getScanHelpUrl(view.getContext()), getString(R.string.scan_help_title));
    }

    private static void onCropError(Throwable e) {
        Logger.error("onError() called with: error = [" + e + "]");
    }

    @Override
    protected StatusBarStyle getStatusBarStyle() {
        return new StatusBarStyle(ContextCompat.getColor(this, R.color.black), false);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish is called there whichever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryResultCloseEvent(LotteryResultCloseEvent event) {
        finish();
    }
}
