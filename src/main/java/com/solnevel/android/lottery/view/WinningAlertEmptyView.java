/*
 * A frame layout for an empty state that shows an icon and a message, with setters that pass
 * straight to its image and text views.
 */
package com.solnevel.android.lottery.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public class WinningAlertEmptyView extends FrameLayout {
	ImageView icon;
	TextView message;

	protected WinningAlertEmptyView() {
		super(null);
	}

	public void setImageResource(@DrawableRes int resource) {
		icon.setImageResource(resource);
	}

	public void setText(CharSequence text) {
		message.setText(text);
	}
}
