/*
 * Lets the user pick one image from the gallery or take one with the camera, optionally crops it
 * to a square, and hands the file path back to the caller as the activity result. The caller
 * passes a serializable ChooseSinglePhoto carrying the title, hint, current image URL, avatar and
 * crop flags, and the maximum crop size. Each button first requests storage and camera permissions
 * through RxPermissions, then starts the picker or a capture intent. onActivityResult routes the
 * camera, gallery and crop results either into startCrop or straight to returnPath.
 */
package com.solnevel.android.usercenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;
import com.solnevel.lottery.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.review.databinding.ReviewActivityBinding;

import app.image.ImageLoader;

import me.iwf.photopicker.PhotoPicker;

import com.tbruyelle.rxpermissions2.RxPermissions;

import rf.PhotoFileHelper;

import logging.Logger;

/**
 * 选择单张图片的Activity，支持相册/拍照，可选裁剪，结果路径通过setResult返回。
 */
public class ChooseSinglePhotoActivity extends BaseActivity {

    private ReviewActivityBinding binding;
    private MaterialToolbar toolbar;
    /**
     * Set from the intent extra, which callers supply through start; bindData and onActivityResult
     * read it directly.
     */
    private ChooseSinglePhoto photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before bindData, which reads photo.
        readIntent(getIntent());
        initViews();
        // bindData also creates permissions and photoPicker, which the button handlers use.
        bindData();
    }

    /**
     * Created in bindData; the request callback receives true only when every requested permission
     * was granted.
     */
    private RxPermissions permissions;
    /**
     * 用于创建拍照Intent并取得拍摄照片路径的对象
     */
    private PhotoFileHelper photoPicker;

    private void readIntent(Intent intent) {
        if (intent!=null){
            photo = (ChooseSinglePhoto) intent.getSerializableExtra(KEY_PHOTO);
        }
    }

    private void initViews(){
        toolbar = initToolbar();
        binding.firstButton.setOnClickListener(this::onGalleryClick);
        binding.secondButton.setOnClickListener(this::onCameraClick);
    }

    private void onGalleryClick(View view) {
        requestGalleryPermission();
    }

    private void onCameraClick(View view) {
        requestCameraPermission();
    }

    private void requestGalleryPermission() {
        // The gallery path also asks for the camera permission, since the picker is opened with
        // its camera option on.
        permissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(this::openGallery);
    }

    private void requestCameraPermission() {
        permissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(this::openCamera);
    }

    private void bindData() {
        if (!TextUtils.isEmpty(photo.getTitle())){
            toolbar.setTitle(photo.getTitle());
        }
        if (!TextUtils.isEmpty(photo.getHint())){
            binding.titleText.setText(photo.getHint());
            binding.titleText.setVisibility(View.VISIBLE);
        }else{
            binding.titleText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(photo.getUrl())){
            ImageLoader loader = ImageLoader.with(this)
                    .fromUrl(photo.getUrl())
                    .useOriginalImage()
                    .error(R.drawable.ph_placehoder_small)
                    .placeholder(R.drawable.ph_placehoder_small);
            // Avatars are loaded at a fixed 240 by 240 size.
            if (photo.isAvatar()){
                loader.overrideSize(240, 240)
                        .keepGifSuffix();
            }
            loader.into(binding.avatarImage);
        }
        photoPicker = new PhotoFileHelper(this);
        permissions = new RxPermissions(this);
    }

    private void openGallery(Boolean success) throws Exception {
        if (success) {
            // Limited to one photo; the picked path comes back under REQUEST_SELECT_IMAGE.
            PhotoPicker.builder()
                    .setShowCamera(true)
                    .setPhotoCount(1)
                    .start(this, REQUEST_SELECT_IMAGE);
        }
    }

    private void openCamera(Boolean granted) throws Exception {
        // Boolean.TRUE.equals treats a null as not granted.
        if (!Boolean.TRUE.equals(granted)) {
            return;
        }
        try {
            Intent camera = photoPicker.createCaptureIntent();
            startActivityForResult(camera, REQUEST_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this,getString(R.string.select_and_crop_photo_fail),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The caller gets the chosen path in its onActivityResult under requestCode, in the extra
     * named by KEY_FILE_PATH.
     */
    public static void start(Activity activity, ChooseSinglePhoto photo,int requestCode) {
        Intent intent = new Intent(activity, ChooseSinglePhotoActivity.class);
        intent.putExtra(KEY_PHOTO,photo);
        activity.startActivityForResult(intent,requestCode);
    }

    public void returnPath(String path){
        Intent intent = new Intent();
        intent.putExtra(KEY_FILE_PATH,path);
        // Finishing right after setResult delivers the path to the caller.
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    public void startCrop(String path){
        // The destination name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp, so crops made in
        // different seconds get different files in the cache directory.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String destinationFileName = "JPEG_" + date + ".jpg";
        //UCrop设置
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);//设置最终裁剪图片的格式:
        options.setHideBottomControls(true);//设置是否显示底部工具
        options.setFreeStyleCropEnabled(false);//设置是否可任意比例裁剪
        options.setCompressionQuality(90);//设置裁剪时图片压缩比
        options.setCropFrameStrokeWidth(8);//设置裁剪框宽度
        options.setCropGridColor(Color.WHITE);//设置裁剪框内网格线的颜色
        options.setCropGridRowCount(0);//设置裁剪框内网格行数
        options.setCropGridColumnCount(0);//设置裁剪框内网格列数
        options.setShowCropFrame(true);//设置是否显示裁剪框
        //设置裁剪结果最大大小
        options.withMaxResultSize(photo.getCropMaxWidth(),photo.getCropMaxHeight());

        //设置裁剪界面的顶部导航栏标题
        options.setToolbarTitle("");
        options.setToolbarColor(ContextCompat.getColor(this,R.color.crop_toolbar));
        options.setToolbarWidgetColor(ContextCompat.getColor(this,R.color.crop_toolbar_widget));
        options.setStatusBarColor(ContextCompat.getColor(this,R.color.crop_toolbar));
        // Crops to a fixed 1:1 ratio; the result returns to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1)//设置宽高比例
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched on request code and result code. A cancelled camera, gallery or
        // crop result matches no branch and leaves the activity open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Guarded so that getCapturedPath always has a helper to read from.
            if (photoPicker == null) {
                photoPicker = new PhotoFileHelper(this);
            }
            String path = photoPicker.getCapturedPath();
            // An empty path leaves the activity open with no result.
            if (!TextUtils.isEmpty(path)) {
                if (photo.isCrop()){
                    startCrop(path);
                }else{
                    returnPath(path);
                }
            }
        } else if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the path under the "CAMEAR_PATH" key; without it nothing is
            // returned.
            if (data!=null&&data.getStringExtra("CAMEAR_PATH") != null) {
                if (photo.isCrop()){
                    startCrop(data.getStringExtra("CAMEAR_PATH"));
                }else{
                    returnPath(data.getStringExtra("CAMEAR_PATH"));
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            //UCrop.getOutput:获取裁剪结果图片
            Uri resultUri = UCrop.getOutput(data);
            // Only a URI with a path is returned, passed back as a plain file path like the other
            // branches.
            if (resultUri != null&& resultUri.getPath()!=null) {
                returnPath(resultUri.getPath());
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            //UCrop.getError:获取裁剪过程中的错误异常
            final Throwable cropError = UCrop.getError(data);
            // This branch matches UCrop.RESULT_ERROR for any request code. The error is logged
            // only when UCrop supplies one.
            if (cropError!=null){
                Logger.error("CropError="+cropError.getMessage());
            }
            Toast.makeText(this,getString(R.string.select_and_crop_photo_fail),Toast.LENGTH_SHORT).show();
            // Closes without setting a result, after the failure toast.
            finish();
        }
    }

    /**
     * Extra names shared by start, readIntent and returnPath. The request codes below must stay
     * distinct from each other and from UCrop.REQUEST_CROP, since onActivityResult dispatches on
     * them.
     */
    private static final String KEY_PHOTO = "intent_key_choose_single_photo";
    private static final String KEY_FILE_PATH = "intent_key_choose_photo_path";
    /**
     * 从外部获取到相机的结果
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * 从外部获取到相册的结果
     */
    private static final int REQUEST_SELECT_IMAGE = 101;
}
