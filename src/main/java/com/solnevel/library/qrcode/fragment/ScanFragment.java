/*
 * Capture fragment whose scan area matches the scan_frame image in its layout. onViewCreated finds
 * the image, and getFrameRect reads its bounds for the base class.
 */
package com.solnevel.library.qrcode.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.library.qrcode.R;

public class ScanFragment extends BaseCaptureFragment {

    private ImageView imageView;

    /**
     * imageView is set in onViewCreated, so calling this earlier throws a NullPointerException.
     */
    public void setImageVisible(boolean visible) {
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.scan_frame);
    }

    @Override
    protected RectF getFrameRect() {
        // The bounds are relative to the image's parent and stay zero until layout has run.
        return new RectF(imageView.getLeft(), imageView.getTop(), imageView.getRight(), imageView.getBottom());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scan;
    }

}
