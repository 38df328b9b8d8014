/*
 * Bottom sheet offering the gallery or the camera as an image source. Each button requests runtime
 * permissions through RxPermissions, hands the subscription to the host activity's
 * disposeOnDestroy and dismisses the sheet straight away. The grant therefore arrives after the
 * sheet is gone, and the launch goes through the activity. Results return to the activity's
 * onActivityResult with request code 3000 for a gallery pick and 3001 for a camera capture.
 */
package app.photopicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 图片来源选择框
 */
public class PhotoSourceSheet extends BottomSheetDialogFragment {

    private BaseActivity activity;

    /**
     * Where the camera app writes the photo; a camera launch happens only when this has been set
     * through setCameraUri.
     */
    private Uri cameraUri;

    /** For the fragment manager, which re-creates a shown sheet after rotation or restore. */
    public PhotoSourceSheet() {
    }

    public PhotoSourceSheet(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs for every attached sheet, including one re-created by the fragment manager; the
        // host must be a BaseActivity or this cast throws.
        activity = (BaseActivity) context;
    }

    private void onGalleryPermission(Boolean granted) throws Exception{
        if (granted){
            Intent i = new Intent();
            i.setAction(Intent.ACTION_PICK);
            i.setType("image/*");
            // Started on the activity, not the fragment, so the result reaches the activity's
            // onActivityResult.
            activity.startActivityForResult(i, 3000);
        }
    }

    private void onGalleryClicked(View view) {
        // Only READ_EXTERNAL_STORAGE is asked for a gallery pick, and the picker opens only if it
        // is granted.
        activity.disposeOnDestroy(new RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onGalleryPermission));
        dismiss();
    }

    private void onCameraPermission(Boolean granted) throws Exception{
        if (granted){
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing happens when no app can handle the capture intent or cameraUri is null; the
            // user is shown nothing.
            if (i.resolveActivity(activity.getPackageManager()) != null){
                if (cameraUri != null) {
                    i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    activity.startActivityForResult(i, 3001);
                }
            }
        }
    }

    private void onCameraClicked(View view) {
        // RxPermissions emits true only when all three permissions are granted.
        activity.disposeOnDestroy(new RxPermissions(activity)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onCameraPermission));
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.galleryButton).setOnClickListener(this::onGalleryClicked);
        view.findViewById(R.id.cameraButton).setOnClickListener(this::onCameraClicked);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_source_sheet, container, false);
    }

    /**
     * Must be called before the camera button is used; a sheet re-created through the no-argument
     * constructor starts without it.
     */
    public void setCameraUri(Uri cameraUri) {
        this.cameraUri = cameraUri;
    }
}
