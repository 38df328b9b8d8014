package com.solnevel.lottery.account;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator (ViewSwitcher, ViewFlipper) run the framework's own code. Robolectric's
 * default shadow keeps the displayed index unwrapped: a first child inserted at index 0 leaves
 * index 1 displayed and every child hidden, where a device shows the first child.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
