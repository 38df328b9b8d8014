/*
 * Shows one guide page: the constructor inflates a layout holding a cover image and title and
 * description texts, and setData fills them from a GuideModel's resource ids.
 */
package com.solnevel.android.lottery.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.lottery.scan.model.GuideModel;
import com.solnevel.lottery.R;

public class LotteryScanGuideView extends FrameLayout {
  ImageView coverImage;
  TextView titleView, descView;

  public interface OnSkipListener {}

  OnSkipListener skipListener;

  public LotteryScanGuideView(@NonNull Context context) {
    super(context);
    init(context, null);
  }

  /**
   * Inflating with this as root attaches the layout's views, so the findViewById lookups must run
   * after it; attrs is not read.
   */
  private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
    FrameLayout.inflate(context, R.layout.view_lottery_scan_guide, this);
    coverImage = findViewById(R.id.iv_guide_cover);
    titleView = findViewById(R.id.tv_guide_title);
    descView = findViewById(R.id.tv_guide_desc);
  }

  /**
   * data must not be null; only its cover, title and description ids are shown, not its action id.
   */
  public void setData(GuideModel data) {
    coverImage.setImageResource(data.getCoverRes());
    titleView.setText(data.getTitleRes());
    descView.setText(data.getDescRes());
    invalidate();
  }

  public void setOnSkipListener(OnSkipListener listener) {
    skipListener = listener;
  }
}
