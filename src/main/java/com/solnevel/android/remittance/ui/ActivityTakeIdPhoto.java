/*
 * Guides the user through photographing an identity document: the front, then the back (skipped
 * for passports), then a handheld photo, and finally uploads them to register the sender's
 * authentication. A Stage value drives the flow. advanceStage and showCameraPreview change it, and
 * updateStageView plus the ViewFlipper redraw the screen to match. The front and back come from a
 * CameraX preview or the gallery; the camera is bound only after permissions are granted and
 * remittance options load. The handheld photo comes from the system camera app writing to a
 * FileProvider URI. On the last stage the uploads are zipped into one ordered list, which is
 * mapped onto the authentication request, and the returned sender becomes the activity result.
 */
package com.solnevel.android.remittance.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.Options;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.RemittanceSender;
import com.solnevel.android.restfulapi.payment.model.RemittanceSenderAuthentication;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.helper.DialogHelper;
import app.network.ApiClient;
import remittance.R;
import app.util.AppUtils;
import util.UriUtils;

import app.image.ImageLoader;
import app.image.transform.ImageTransformFitCenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ActivityTakeIdPhoto extends BaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a system camera result.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;
	private static final int REQUEST_TAKE_PHOTO = 2;

	/**
	 * ID type codes read from the start intent. They select the display name, the sample image
	 * URLs and which authentication fields are filled. Passport (3) is the only type treated as
	 * having no back side.
	 */
	private static final int IDTYPE_NRIC = 1;
	private static final int IDTYPE_PR = 2;
	private static final int IDTYPE_PASSPORT = 3;
	private static final int IDTYPE_WORK_PERMIT = 4;
	private static final int IDTYPE_EMPLOYMENT_PASS = 5;

	/**
	 * Both default to 0 when the extra is absent. With idType 0 no switch case matches, so the
	 * name and sample URLs are null and only the handheld photo is set on the request.
	 */
	private int senderId;
	private int idType;

	/**
	 * Current step of the flow. Only advanceStage and showCameraPreview assign it.
	 */
	private Stage stage = Stage.STAGE_FRONT_PREPARE;
	/**
	 * Single thread on which CameraX delivers capture callbacks, so cropping runs off the main
	 * thread. It is shut down in onDestroy.
	 */
	private ExecutorService cameraExecutor;
	private File photoDirectory;
	/**
	 * Set when a stage reaches FRONT_DONE or BACK_DONE. A gallery pick points at the picked file
	 * itself, which lies outside photoDirectory and is not deleted with it.
	 */
	private File frontPhotoFile;
	private File backPhotoFile;
	private File handheldPhotoFile;
	/**
	 * Target of the running system-camera request. It is copied to handheldPhotoFile only when
	 * that request returns RESULT_OK.
	 */
	private File pendingHandheldPhotoFile;
	private MediaActionSound shutterSound;
	/**
	 * Real display width in pixels, recorded when the camera is bound. cropAndSaveImage uses it to
	 * scale the on-screen frame onto the captured bitmap, and it stays 0 until binding happens.
	 */
	private int screenWidth;

	private PreviewView previewView;
	private ViewFlipper stageFlipper;
	private ImageView photoImageView;
	private FrameLayout photoFrame;
	private CardView photoCard;
	private ImageView pickedImageView;
	private ImageView handheldImageView;
	private TextView tipText;
	private TextView titleText;
	private TextView descriptionText;
	private TextView captureTitleText;
	private TextView doneTitleText;
	private TextView doneDescriptionText;
	private TextView bottomText;
	private ImageView captureButton;
	private ProgressBar progressBar;
	private MultiStateView stateView;

	private ProcessCameraProvider cameraProvider;
	private Camera camera;
	private Preview preview;
	private CameraSelector cameraSelector;
	private ImageCapture imageCapture;

	/**
	 * Each side has PREPARE (sample image), TAKE_PHOTO (live preview with frame) and DONE
	 * (result). Handheld has no TAKE_PHOTO constant because that photo is taken by the system
	 * camera app.
	 */
	private enum Stage {
		STAGE_FRONT_PREPARE,
		STAGE_FRONT_TAKE_PHOTO,
		STAGE_FRONT_DONE,
		STAGE_BACK_PREPARE,
		STAGE_BACK_TAKE_PHOTO,
		STAGE_BACK_DONE,
		STAGE_HANDHELD_PREPARE,
		STAGE_HANDHELD_DONE
	}

	/**
	 * Only binds views and listeners and reads the extras before asking for permissions. Options
	 * loading and camera setup start from onPermissionResult, so nothing touches the camera before
	 * access is granted. Several buttons act differently depending on stage.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_id_photo);
		previewView = findViewById(R.id.preview_view);
		stageFlipper = findViewById(R.id.flipper_stage);
		photoImageView = findViewById(R.id.imv_photo);
		photoFrame = findViewById(R.id.frame_photo);
		photoCard = findViewById(R.id.card_photo);
		pickedImageView = findViewById(R.id.imv_picked_photo);
		handheldImageView = findViewById(R.id.imv_handheld);
		tipText = findViewById(R.id.text_camera_tips);
		titleText = findViewById(R.id.text_photo_title);
		descriptionText = findViewById(R.id.text_photo_description);
		captureTitleText = findViewById(R.id.text_camera_title);
		doneTitleText = findViewById(R.id.text_done_title);
		doneDescriptionText = findViewById(R.id.text_done_description);
		bottomText = findViewById(R.id.text_bottom_instructions);
		captureButton = findViewById(R.id.btn_capture);
		progressBar = findViewById(R.id.progress_bar);
		stateView = findViewById(R.id.multi_state_view);

		setupStateView();

		findViewById(R.id.btn_handheld).setOnClickListener(this::onHandheldClick);
		captureButton.setOnClickListener(this::onCaptureClick);
		findViewById(R.id.btn_next).setOnClickListener(this::onNextClick);
		findViewById(R.id.btn_camera).setOnClickListener(this::onCameraClick);
		bottomText.setOnClickListener(this::onPickPhotoClick);

		senderId = getIntent().getIntExtra(EXTRA_SENDER_ID, 0);
		idType = getIntent().getIntExtra(EXTRA_ID_TYPE, 0);

		// The executor and the photo directory must exist before any capture or camera launch can
		// create files.
		cameraExecutor = Executors.newSingleThreadExecutor();
		photoDirectory = createPhotoDirectory();

		shutterSound = new MediaActionSound();
		shutterSound.load(MediaActionSound.SHUTTER_CLICK);

		// A denial finishes the activity, and a grant continues with loadRemittanceOptions.
		disposeOnDestroy(
				new RxPermissions(this)
						.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(this::onPermissionResult));
	}


	/**
	 * Deleting the whole directory removes every captured and camera-app file at once.
	 * Gallery-picked files live elsewhere and are not affected.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cameraExecutor.shutdown();
		AppUtils.deleteRecursively(photoDirectory);
		shutterSound.release();
	}

	/**
	 * Redraws the shared views for the current stage. It does not change which ViewFlipper child
	 * is shown, so callers switch the flipper themselves.
	 */
	private void updateStageView() {
		switch (stage) {
			case STAGE_FRONT_PREPARE:
				ImageLoader.with(this)
						.fromUrl(getFrontSampleUrl())
						.transform(new ImageTransformFitCenter())
						.into(photoImageView);
				photoFrame.setBackgroundColor(Color.BLACK);
				photoCard.setVisibility(View.GONE);
				photoImageView.setVisibility(View.VISIBLE);
				titleText.setText(getString(idType == IDTYPE_PASSPORT ? R.string.id_photo_front_prepare_title_passport : R.string.id_photo_front_prepare_title, getIdTypeName()));
				descriptionText.setText(R.string.id_photo_prepare_description);
				tipText.setVisibility(View.GONE);
				setDoneState(false);
				break;
			case STAGE_FRONT_TAKE_PHOTO:
				ImageLoader.with(this)
						.clear(photoImageView);
				// The sample from the prepare stage is cleared and replaced by the capture frame
				// drawable. cropAndSaveImage uses that view's on-screen size as the crop region.
				photoImageView.setImageResource(R.drawable.id_photo_capture_frame);
				photoFrame.setBackgroundColor(Color.TRANSPARENT);
				photoCard.setVisibility(View.GONE);
				photoImageView.setVisibility(View.VISIBLE);
				captureTitleText.setText(getString(idType == IDTYPE_PASSPORT ? R.string.id_photo_front_capture_title_passport : R.string.id_photo_front_capture_title, getIdTypeName()));
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(getString(idType == IDTYPE_PASSPORT ? R.string.id_photo_front_tip_passport : R.string.id_photo_front_tip, getIdTypeName()));
				setDoneState(false);
				break;
			case STAGE_FRONT_DONE:
				photoFrame.setBackgroundColor(Color.BLACK);
				photoCard.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps photoImageView's layout size while the result
				// card is shown.
				photoImageView.setVisibility(View.INVISIBLE);
				doneTitleText.setText(getString(idType == IDTYPE_PASSPORT ? R.string.id_photo_front_tip_passport : R.string.id_photo_front_tip, getIdTypeName()));
				doneDescriptionText.setText(R.string.id_photo_prepare_description);
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(getString(idType == IDTYPE_PASSPORT ? R.string.id_photo_front_tip_passport : R.string.id_photo_front_tip, getIdTypeName()));
				setDoneState(false);
				break;
			case STAGE_BACK_PREPARE:
				ImageLoader.with(this)
						.fromUrl(getBackSampleUrl())
						.transform(new ImageTransformFitCenter())
						.into(photoImageView);
				photoFrame.setBackgroundColor(Color.BLACK);
				photoCard.setVisibility(View.GONE);
				photoImageView.setVisibility(View.VISIBLE);
				titleText.setText(getString(R.string.id_photo_back_prepare_title, getIdTypeName()));
				descriptionText.setText(R.string.id_photo_prepare_description);
				tipText.setVisibility(View.GONE);
				setDoneState(false);
				break;
			case STAGE_BACK_TAKE_PHOTO:
				ImageLoader.with(this)
						.clear(photoImageView);
				photoFrame.setBackgroundColor(Color.TRANSPARENT);
				photoImageView.setImageResource(R.drawable.id_photo_capture_frame);
				photoCard.setVisibility(View.GONE);
				photoImageView.setVisibility(View.VISIBLE);
				captureTitleText.setText(getString(R.string.id_photo_back_capture_title, getIdTypeName()));
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(getString(R.string.id_photo_back_tip, getIdTypeName()));
				setDoneState(false);
				break;
			case STAGE_BACK_DONE:
				photoFrame.setBackgroundColor(Color.BLACK);
				photoCard.setVisibility(View.VISIBLE);
				photoImageView.setVisibility(View.INVISIBLE);
				doneTitleText.setText(getString(R.string.id_photo_back_tip, getIdTypeName()));
				doneDescriptionText.setText(R.string.id_photo_prepare_description);
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(getString(R.string.id_photo_back_tip, getIdTypeName()));
				setDoneState(false);
				break;
			case STAGE_HANDHELD_PREPARE:
				ImageLoader.with(this)
						.fromResource(R.drawable.id_photo_handheld_sample)
						.transform(new ImageTransformFitCenter())
						.into(photoImageView);
				photoFrame.setBackgroundColor(Color.BLACK);
				photoCard.setVisibility(View.GONE);
				photoImageView.setVisibility(View.VISIBLE);
				titleText.setText(getString(R.string.id_photo_handheld_prepare_title, getIdTypeName()));
				descriptionText.setText(R.string.id_photo_handheld_prepare_description);
				tipText.setVisibility(View.GONE);
				setDoneState(false);
				break;
			// Only the handheld view and done-state visibility change here; the other views keep
			// whatever the previous stage set.
			case STAGE_HANDHELD_DONE:
				setDoneState(true);
				ImageLoader.with(this)
						.fromFile(handheldPhotoFile)
						.transform(new ImageTransformFitCenter())
						.into(handheldImageView);
				break;
		}
	}

	/**
	 * Wired to the error view's retry, so a failed options load can be repeated without leaving
	 * the screen.
	 */
	private void retryLoadOptions() {
		showLoadingState();
		loadRemittanceOptions();
	}

	private void onPickPhotoClick(View view) {
		pickImageFromGallery();
	}

	private void onCaptureClick(View view) {
		capturePhoto();
	}

	/**
	 * On the last stage this starts the upload. Otherwise it steps forward, and reaching
	 * HANDHELD_PREPARE unbinds CameraX because the handheld photo uses the system camera app.
	 * cameraProvider may still be null if provider initialisation never completed.
	 */
	private void onNextClick(View view) {
		if (stage == Stage.STAGE_HANDHELD_DONE) {
			uploadPhotos();
		} else {
			advanceStage();
			if (stage == Stage.STAGE_HANDHELD_PREPARE && cameraProvider != null) {
				cameraProvider.unbindAll();
			}
		}
	}

	/**
	 * At HANDHELD_PREPARE this opens the system camera; at any other stage the same button just
	 * moves to the next step.
	 */
	private void onHandheldClick(View view) {
		if (stage == Stage.STAGE_HANDHELD_PREPARE) {
			launchSystemCamera();
		} else {
			advanceStage();
		}
	}

	/**
	 * At HANDHELD_DONE this retakes the handheld photo. Elsewhere it opens the live preview for
	 * the current side.
	 */
	private void onCameraClick(View view) {
		if (stage == Stage.STAGE_HANDHELD_DONE) {
			launchSystemCamera();
		} else {
			showCameraPreview();
		}
	}

	/**
	 * Any front stage maps to FRONT_TAKE_PHOTO and any back stage to BACK_TAKE_PHOTO, so a retake
	 * from FRONT_DONE returns to capture. Handheld stages are left unchanged and nothing is shown
	 * for them. Flipper child 1 holds the capture page.
	 */
	private void showCameraPreview() {
		if (stage == Stage.STAGE_FRONT_PREPARE
				|| stage == Stage.STAGE_FRONT_TAKE_PHOTO
				|| stage == Stage.STAGE_FRONT_DONE) {
			stage = Stage.STAGE_FRONT_TAKE_PHOTO;
		} else if (stage == Stage.STAGE_BACK_PREPARE
				|| stage == Stage.STAGE_BACK_TAKE_PHOTO
				|| stage == Stage.STAGE_BACK_DONE) {
			stage = Stage.STAGE_BACK_TAKE_PHOTO;
		}
		if (stage != Stage.STAGE_HANDHELD_PREPARE && stage != Stage.STAGE_HANDHELD_DONE) {
			updateStageView();
			stageFlipper.setDisplayedChild(1);
		}
	}

	private void advanceStage() {
		// Passport has no back side, so its front done stage jumps straight to the handheld stage.
		// Every other move steps to the next enum constant, so the
		// order of Stage is the flow order and must not be rearranged. Never call this at
		// STAGE_HANDHELD_DONE, where ordinal + 1 would run past the last constant.
		if (idType == IDTYPE_PASSPORT && stage == Stage.STAGE_FRONT_DONE) {
			stage = Stage.STAGE_HANDHELD_PREPARE;
		} else {
			stage = Stage.values()[stage.ordinal() + 1];
		}
		// The stage is redrawn before the flipper moves. For example, FRONT_PREPARE (ordinal 0)
		// becomes FRONT_TAKE_PHOTO (1) and the flipper shows the next child, while reaching
		// HANDHELD_DONE jumps straight to child 2.
		updateStageView();
		if (stage == Stage.STAGE_HANDHELD_DONE) {
			stageFlipper.setDisplayedChild(2);
		} else {
			stageFlipper.showNext();
		}
	}

	/**
	 * ACTION_PICK restricted to image types; the chosen URI comes back under REQUEST_PICK_PHOTO.
	 */
	private void pickImageFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	private void launchSystemCamera() {
		// The new file is held aside until the camera app returns a result, so a cancelled
		// retake keeps the earlier photo. If the temp file cannot be created, nothing is
		// launched.
		pendingHandheldPhotoFile = createTempPhotoFile();
		if (pendingHandheldPhotoFile != null) {
			// getUriForFile throws IllegalArgumentException if the file is not under a path
			// configured for this authority.
			Uri photoUri = FileProvider.getUriForFile(
					this,
					getPackageName() + ".com.solnevel.android.idphotofileprovider",
					pendingHandheldPhotoFile);

			Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera app writes the image into the given file, so the result
			// intent's data is not read.
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
		}
	}

	/**
	 * Results other than RESULT_OK are ignored, so a cancelled pick or camera run leaves the stage
	 * and the stored files as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_PHOTO) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						// A URI that cannot be resolved to a non-empty path is dropped without
						// changing the stage.
						String picturePath = UriUtils.getPathFromUri(this, uri);
						if (!TextUtils.isEmpty(picturePath)) {
							// The stage is advanced first and then inspected to decide which side
							// the file belongs to. From FRONT_TAKE_PHOTO it lands on FRONT_DONE
							// and sets frontPhotoFile. A pick made from a PREPARE stage only
							// reaches TAKE_PHOTO and stores no file.
							advanceStage();
							if (stage == Stage.STAGE_FRONT_DONE) {
								frontPhotoFile = new File(picturePath);
							} else if (stage == Stage.STAGE_BACK_DONE) {
								backPhotoFile = new File(picturePath);
							}
							ImageLoader.with(this)
									.fromUri(uri)
									.transform(new ImageTransformFitCenter())
									.into(pickedImageView);
						}
					}
				}
			} else if (requestCode == REQUEST_TAKE_PHOTO) {
				// The first success moves HANDHELD_PREPARE to HANDHELD_DONE. A retake is already
				// at HANDHELD_DONE, so it only redraws with the new file; the previous file stays
				// in photoDirectory until onDestroy.
				handheldPhotoFile = pendingHandheldPhotoFile;
				if (stage != Stage.STAGE_HANDHELD_DONE) {
					advanceStage();
				} else {
					updateStageView();
				}
			}
		}
	}

	/**
	 * The request emits one combined result, which is true only if both permissions were granted.
	 */
	private void onPermissionResult(Boolean allow) throws Exception {
		if (allow) {
			loadRemittanceOptions();
		} else {
			finish();
		}
	}

	/**
	 * The listener runs on the main executor, so bindCameraUseCases can read previewView on the UI
	 * thread. A failure is only printed and leaves cameraProvider null.
	 */
	private void initCameraProvider() {
		ListenableFuture cameraProviderFuture =
				ProcessCameraProvider.getInstance(this);

		cameraProviderFuture.addListener(() -> {
			try {
				cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
				bindCameraUseCases();
			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}
		}, ContextCompat.getMainExecutor(this));
	}

	/**
	 * Camera setup and the first stage render wait for the options, because the sample URLs come
	 * from OptionsManager's document style. On error the error view is shown, and its retry comes
	 * back here.
	 */
	private void loadRemittanceOptions() {
		disposeOnDestroy(
				OptionsManager.getInstance().loadOptions(
						ApiClient.getService(TopUpApi.class).getRemittanceOptions(),
						new OptionsManager.OptionsListener() {
							@Override
							public void onLoaded(OptionsManager optionsManager) {
								showContentState();
								initCameraProvider();
								updateStageView();
							}

							@Override
							public void onError(Throwable e) {
								showErrorState();
							}
						}));
	}

	/**
	 * Requires previewView to be attached to a display, since getDisplay supplies the metrics and
	 * rotation. Preview and capture share the back lens, aspect ratio and rotation, so the
	 * captured image is framed like the preview that cropAndSaveImage scales against.
	 */
	private void bindCameraUseCases() {
		DisplayMetrics metrics = new DisplayMetrics();
		previewView.getDisplay().getRealMetrics(metrics);
		screenWidth = metrics.widthPixels;
		int screenAspectRatio = chooseAspectRatio(metrics.widthPixels, metrics.heightPixels);
		int rotation = previewView.getDisplay().getRotation();

		// CameraProvider
		ProcessCameraProvider cameraProvider = this.cameraProvider;

		// CameraSelector
		cameraSelector = new CameraSelector.Builder()
				.requireLensFacing(CameraSelector.LENS_FACING_BACK)
				.build();

		// Preview
		preview = new Preview.Builder()
				.setTargetAspectRatio(screenAspectRatio)
				.setTargetRotation(rotation)
				.build();

		// Latency-minimising mode favours a fast shutter over maximum quality.
		imageCapture = new ImageCapture.Builder()
				.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
				.setTargetAspectRatio(screenAspectRatio)
				.setTargetRotation(rotation)
				.build();

		// Unbind use cases before rebinding
		cameraProvider.unbindAll();

		// Bind use cases to camera
		try {
			// Binding to the activity lifecycle lets CameraX open and close the camera with it. On
			// failure an error dialog is shown and imageCapture stays unbound, so later captures
			// end in the error path and restore the buttons.
			camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
			preview.setSurfaceProvider(previewView.getSurfaceProvider());
		} catch (Exception e) {
			// Bind use cases failed.
			Timber.e(e);
			DialogHelper.showError(this);
		}
	}

	/**
	 * Compares long side over short side, so orientation does not matter, and picks the nearer
	 * standard ratio, with ties going to 4:3. For example, 1080x2340 gives 2.167, which is 0.833
	 * from 4:3 and 0.389 from 16:9, so the result is 16:9. A 1536x2048 display gives exactly
	 * 1.333, so the result is 4:3.
	 */
	private int chooseAspectRatio(int width, int height) {
		double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
		if (Math.abs(previewRatio - 4.0 / 3.0)
				<= Math.abs(previewRatio - 16.0 / 9.0)) {
			return AspectRatio.RATIO_4_3;
		}
		return AspectRatio.RATIO_16_9;
	}


	/**
	 * A single mkdir suffices because the cache directory already exists. Its result is ignored;
	 * if the directory is missing, createTempFile throws and createTempPhotoFile returns null.
	 */
	private File createPhotoDirectory() {
		String photoDirectoryPath = getCacheDir().getAbsolutePath() + "/id_photos";
		File photoDirectory = new File(photoDirectoryPath);
		if (!photoDirectory.exists()) {
			photoDirectory.mkdir();
		}
		return photoDirectory;
	}

	/**
	 * Each call yields a new uniquely named id_photo*.jpg in photoDirectory, or null if the file
	 * cannot be created.
	 */
	private File createTempPhotoFile() {
		try {
			return File.createTempFile("id_photo", ".jpg", photoDirectory);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hides the capture button and gallery link and shows progress first. Every outcome then
	 * restores them: the saved callback, the error callback, or the catch for exceptions thrown
	 * while setting up, such as imageCapture still being null before binding.
	 */
	private void capturePhoto() {
		try {
			setLoadingState(false);
			shutterSound.play(MediaActionSound.SHUTTER_CLICK);
			final File file = createTempPhotoFile();
			ImageCapture.OutputFileOptions options =
					new ImageCapture.OutputFileOptions.Builder(file).build();
			// Callbacks arrive on cameraExecutor, so the crop runs there and all view work is
			// posted back with runOnUiThread.
			imageCapture.takePicture(options, cameraExecutor, new ImageCapture.OnImageSavedCallback() {
				@Override
				public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
					final File croppedFile = cropAndSaveImage(file);
					if (croppedFile == null) {
						runOnUiThread(() -> handleError());
					} else {
						runOnUiThread(() -> handleSaved(croppedFile));
					}
				}

				@Override
				public void onError(@NonNull ImageCaptureException exception) {
					Timber.d(exception);
					runOnUiThread(() -> handleError());
				}

				// Same pattern as the gallery pick: advance from TAKE_PHOTO to DONE, then store
				// the file for whichever side that stage names.
				private void handleSaved(File file) {
					setLoadingState(true);
					advanceStage();
					if (stage == Stage.STAGE_FRONT_DONE) {
						frontPhotoFile = file;
					} else if (stage == Stage.STAGE_BACK_DONE) {
						backPhotoFile = file;
					}
					ImageLoader.with(ActivityTakeIdPhoto.this)
							.fromFile(file)
							.transform(new ImageTransformFitCenter())
							.into(pickedImageView);
				}

				private void handleError() {
					setLoadingState(true);
				}
			});
		} catch (Exception e) {
			setLoadingState(true);
		}
	}

	/**
	 * Keeps the centred part of the capture that matches the frame overlay's share of the screen
	 * width and its aspect ratio, then overwrites the same file as JPEG at quality 100. Example:
	 * screenWidth 1080, a 972x612 frame and a 3000x4000 bitmap give ratio 0.9, width 2700, height
	 * 1700, x 150 and y 1150. Height is clamped to the bitmap. Any exception, including a null
	 * decode result, returns null.
	 */
	@Nullable
	private File cropAndSaveImage(File file) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

			float ratio = photoImageView.getWidth() / (float) screenWidth;
			int width = (int) (ratio * bitmap.getWidth());
			int height = (int) (photoImageView.getHeight() / (float) photoImageView.getWidth() * width);
			if (height > bitmap.getHeight()) {
				height = bitmap.getHeight();
			}
			int x = (bitmap.getWidth() - width) / 2;
			int y = (bitmap.getHeight() - height) / 2;
			Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
			// Writing back to the original file keeps the path unchanged, and try-with-resources
			// closes the stream even if compress fails.
			try (FileOutputStream out = new FileOutputStream(file)) {
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	private void setupStateView() {
		stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
		ErrorView errorView = new ErrorView(this);
		// The error view's retry reloads the options and shows the loading state again.
		errorView.setRetryListener(this::retryLoadOptions);
		stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
	}

	private void showContentState() {
		stateView.setViewState(MultiStateView.STATE_CONTENT);
	}

	private void showErrorState() {
		stateView.setViewState(MultiStateView.STATE_ERROR);
	}

	private void showLoadingState() {
		stateView.setViewState(MultiStateView.STATE_LOADING);
	}

	/**
	 * True restores the capture button and gallery link and hides the progress bar; false is the
	 * busy state used while a capture is in flight.
	 */
	private void setLoadingState(boolean show) {
		if (show) {
			captureButton.setVisibility(View.VISIBLE);
			bottomText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		} else {
			captureButton.setVisibility(View.GONE);
			bottomText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True sets up the handheld result page, showing the handheld image over a transparent
	 * flipper. False is used by every other stage, with a white flipper background and the done
	 * texts visible.
	 */
	private void setDoneState(boolean handheld) {
		if (handheld) {
			handheldImageView.setVisibility(View.VISIBLE);
			stageFlipper.setBackgroundColor(Color.TRANSPARENT);
			doneTitleText.setVisibility(View.INVISIBLE);
			doneDescriptionText.setVisibility(View.INVISIBLE);
		} else {
			handheldImageView.setVisibility(View.GONE);
			stageFlipper.setBackgroundColor(Color.WHITE);
			doneTitleText.setVisibility(View.VISIBLE);
			doneDescriptionText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected StatusBarStyle getStatusBarStyle() {
		return new StatusBarStyle(Color.BLACK, false);
	}

	/**
	 * Key under which the submitted RemittanceSender is returned to the caller.
	 */
	private static final String EXTRA_SENDER = "INTENT_EXTRA_SENDER";
	private static final String EXTRA_SENDER_ID = "INTENT_EXTRA_SENDER_ID";
	private static final String EXTRA_ID_TYPE = "INTENT_EXTRA_ID_TYPE";

	/**
	 * The caller receives RESULT_OK with the sender only after both the uploads and the
	 * authentication submit succeed. Backing out returns without that result.
	 */
	public static void start(Activity activity, int senderId, int idType, int requestCode) {
		Intent intent = new Intent(activity, ActivityTakeIdPhoto.class);
		intent.putExtra(EXTRA_SENDER_ID, senderId);
		intent.putExtra(EXTRA_ID_TYPE, idType);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The upload order is front, back (omitted for passports), then handheld, and
	 * submitSenderAuthentication reads results by that position. zip emits once when every upload
	 * has emitted, and any single failure goes to onImageUploadError.
	 */
	private void uploadPhotos() {
		showLoadingDialog(3);
		List<Observable<Image>> imageUploadSingles = new ArrayList<>();
		imageUploadSingles.add(uploadImage(frontPhotoFile));
		if (idType != IDTYPE_PASSPORT) {
			imageUploadSingles.add(uploadImage(backPhotoFile));
		}
		imageUploadSingles.add(uploadImage(handheldPhotoFile));
		disposeOnDestroy(Observable.zip(imageUploadSingles, ActivityTakeIdPhoto::filterImages)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::submitSenderAuthentication, this::onImageUploadError));
	}

	private Observable<Image> uploadImage(File file) {
		// The file's raw bytes are sent as an application/octet-stream body.
		RequestBody requestBody = RequestBody.Companion.create(file, MediaType.get("application/octet-stream"));
		return ApiClient.getService(CommonApi.class).secureUploadImage(requestBody);
	}

	private void onImageUploadError(Throwable error) throws Exception {
		hideLoadingDialog();
		DialogHelper.showError(this);
	}

	/**
	 * zip hands over results in source order, so the kept Image list keeps upload order. For a
	 * passport it is [front, handheld], and for other types [front, back, handheld].
	 */
	private static List filterImages(Object[] objects) throws Exception {
		List<Image> images = new ArrayList<>();
		for (Object object : objects) {
			if (object instanceof Image) {
				images.add((Image) object);
			}
		}
		return images;
	}

	/**
	 * Indexes follow uploadPhotos' order. Two-sided types use 0 for front, 1 for back and 2 for
	 * handheld, while a passport uses 0 for front and 1 for handheld. The request is sent for the
	 * senderId taken from the start intent.
	 */
	private void submitSenderAuthentication(List<Image> images) throws Exception {
		RemittanceSenderAuthentication authentication = new RemittanceSenderAuthentication();
		if (idType == IDTYPE_NRIC) {
			authentication.setNricFront(toPhotoModel(images.get(0)));
			authentication.setNricBack(toPhotoModel(images.get(1)));
		} else if (idType == IDTYPE_PR) {
			authentication.setPrFront(toPhotoModel(images.get(0)));
			authentication.setPrBack(toPhotoModel(images.get(1)));
		} else if (idType == IDTYPE_PASSPORT) {
			authentication.setPassportFront(toPhotoModel(images.get(0)));
		} else if (idType == IDTYPE_WORK_PERMIT) {
			authentication.setWpFront(toPhotoModel(images.get(0)));
			authentication.setWpBack(toPhotoModel(images.get(1)));
		} else if (idType == IDTYPE_EMPLOYMENT_PASS) {
			authentication.setEpFront(toPhotoModel(images.get(0)));
			authentication.setEpBack(toPhotoModel(images.get(1)));
		}
		if (idType == IDTYPE_PASSPORT) {
			authentication.setHandheldIdPhoto(toPhotoModel(images.get(1)));
		} else {
			authentication.setHandheldIdPhoto(toPhotoModel(images.get(2)));
		}
		disposeOnDestroy(ApiClient.getService(TopUpApi.class)
				.uploadSenderAuthentication(authentication, senderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onSenderSubmitted, this::onSenderSubmitError));
	}

	/**
	 * Copies the id, size and URL of the uploaded image into the request's photo model.
	 */
	private Photo toPhotoModel(Image image) {
		Photo photo = new Photo();
		photo.setId(image.getId());
		photo.setWidth(image.getWidth());
		photo.setHeight(image.getHeight());
		photo.setUrl(image.getUrl());
		return photo;
	}

	/**
	 * Returns the server's sender to the caller and closes the screen.
	 */
	private void onSenderSubmitted(RemittanceSender sender) throws Exception {
		hideLoadingDialog();
		Intent data = new Intent();
		data.putExtra(EXTRA_SENDER, sender);
		setResult(RESULT_OK, data);
		finish();
	}

	private void onSenderSubmitError(Throwable error) throws Exception {
		hideLoadingDialog();
		DialogHelper.showError(this);
	}

	/**
	 * Returns null when the options have no document style or idType is not one of the five codes.
	 * That null is passed to ImageLoader as the sample URL.
	 */
	private String getFrontSampleUrl() {
		Options.DocumentStyle documentStyle = OptionsManager.getInstance().getDocumentStyle();
		if (documentStyle == null) {
			return null;
		}
		switch (idType) {
			case IDTYPE_NRIC:
				return documentStyle.getNricFront();
			case IDTYPE_PR:
				return documentStyle.getPrFront();
			case IDTYPE_PASSPORT:
				return documentStyle.getPassportFront();
			case IDTYPE_WORK_PERMIT:
				return documentStyle.getWpFront();
			case IDTYPE_EMPLOYMENT_PASS:
				return documentStyle.getEpFront();
		}
		return null;
	}

	/**
	 * Passports always return null here, matching the flow that never reaches the back stages for
	 * them.
	 */
	private String getBackSampleUrl() {
		Options.DocumentStyle documentStyle = OptionsManager.getInstance().getDocumentStyle();
		if (documentStyle == null) {
			return null;
		}
		switch (idType) {
			case IDTYPE_NRIC:
				return documentStyle.getNricBack();
			case IDTYPE_PR:
				return documentStyle.getPrBack();
			case IDTYPE_PASSPORT:
				return null;
			case IDTYPE_WORK_PERMIT:
				return documentStyle.getWpBack();
			case IDTYPE_EMPLOYMENT_PASS:
				return documentStyle.getEpBack();
		}
		return null;
	}

	/**
	 * The localised name is formatted into the stage titles and tips, and is null for an unknown
	 * idType.
	 */
	private String getIdTypeName() {
		switch (idType) {
			case IDTYPE_NRIC:
				return getString(R.string.id_type_nric);
			case IDTYPE_PR:
				return getString(R.string.id_type_pr);
			case IDTYPE_PASSPORT:
				return getString(R.string.id_type_passport);
			case IDTYPE_WORK_PERMIT:
				return getString(R.string.id_type_work_permit);
			case IDTYPE_EMPLOYMENT_PASS:
				return getString(R.string.id_type_employment_pass);
		}
		return null;
	}

	@Override
	public boolean isDelayedAdEnabled() {
		return false;
	}
}
