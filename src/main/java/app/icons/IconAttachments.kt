/*
 * Attaches a Material BadgeDrawable so it sits on an icon: either the start icon of a
 * MaterialButton or the navigation icon of a Toolbar. Each public extension posts the work to the
 * view, so it runs later on the UI thread. The view's sizes and drawable bounds are then read by
 * the private helpers. Those helpers work out pixel offsets from the icon's position and badge
 * gravity, then hand the badge to BadgeUtils.
 */
package app.icons

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.Gravity
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.ToolbarUtils
import kotlin.math.max

fun BadgeDrawable.attachToMaterialButtonIcon(button: MaterialButton) {
    button.post {
        positionMaterialButtonIcon(button, this)
    }
}

private fun positionMaterialButtonIcon(materialButton: MaterialButton, badgeDrawable: BadgeDrawable) {
    val iconGravity: Int = materialButton.iconGravity
    // The offset math assumes the icon sits at the left, so only start-side icon gravities are
    // accepted and RTL is rejected.
    if (iconGravity != MaterialButton.ICON_GRAVITY_START && iconGravity != MaterialButton.ICON_GRAVITY_TEXT_START) {
        throw IllegalArgumentException("Unsupported icon gravity.")
    }
    if (materialButton.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
        throw IllegalArgumentException("RTL is not supported.")
    }

    // Element 0 of the relative compound drawables is the start drawable, and its bounds give the
    // icon's left edge and size.
    val iconRect: Rect = materialButton.compoundDrawablesRelative[0].bounds

    // Top-left corner of the icon, with the icon centered vertically in the content area.
    val x_m: Int = materialButton.paddingLeft + iconRect.left
    // Example: height 48, compound paddings 12 top and 12 bottom, icon height 24:
    // ((48-12-12)-24)/2+12 = 12.
    val y_m: Int = ((materialButton.height - materialButton.compoundPaddingTop - materialButton.compoundPaddingBottom) - iconRect.height()) / 2 + materialButton.compoundPaddingTop

    badgeDrawable.setHorizontalOffset(x_m)
    badgeDrawable.setVerticalOffset(y_m)

    // Shift the offsets to the icon's end or bottom edge for those gravities.
    if (badgeDrawable.badgeGravity == Gravity.END or Gravity.TOP || badgeDrawable.badgeGravity == Gravity.END or Gravity.BOTTOM) {
        // Example: a horizontal offset of 16 with a 24-wide icon becomes 40.
        badgeDrawable.setHorizontalOffset(badgeDrawable.horizontalOffset + iconRect.width())
    }
    if (badgeDrawable.badgeGravity == Gravity.START or Gravity.BOTTOM || badgeDrawable.badgeGravity == Gravity.END or Gravity.BOTTOM) {
        badgeDrawable.setVerticalOffset(badgeDrawable.verticalOffset + iconRect.height())
    }

    // The offsets are measured from the top start.
    badgeDrawable.setBadgeGravity(Gravity.TOP or Gravity.START)
    // The whole button is the anchor, so only the offsets move the badge onto the icon.
    BadgeUtils.attachBadgeDrawable(badgeDrawable, materialButton)
}

@SuppressLint("RestrictedApi")
fun BadgeDrawable.attachToToolbarNavigationIcon(toolbar: Toolbar) {
    // Positioning runs later on the UI thread, so the navigation button's size is read then and
    // not at call time.
    toolbar.post {
        positionToolbarNavigationIcon(toolbar, this)
    }
}

private fun positionToolbarNavigationIcon(toolbar: Toolbar, badgeDrawable: BadgeDrawable) {
    // If the toolbar has no navigation button, the function returns without attaching the badge.
    val navigationIconButton: ImageButton = ToolbarUtils.getNavigationIconButton(toolbar) ?: return

    // Get the navigation icon's bounds.
    val navigationIconRect: Rect = navigationIconButton.drawable.copyBounds()

    // Move it to the center of the button.
    navigationIconRect.offsetTo(
        (navigationIconButton.width - navigationIconRect.width()) / 2,
        (navigationIconButton.height - navigationIconRect.height()) / 2
    )

    // Calculate distance from the nearest edge of the button for a certain direction.
    val x_m: Int = max(
        if (badgeDrawable.badgeGravity == Gravity.START or Gravity.TOP || badgeDrawable.badgeGravity == Gravity.START or Gravity.BOTTOM)
            navigationIconRect.left
        else
            navigationIconButton.width - navigationIconRect.right,
        0
    )
    // Example: in a 56-tall button, a 24-tall icon spans 16 to 40. TOP gravities give 16, and
    // BOTTOM ones give 56-40 = 16. The max with 0 keeps an icon taller than its button from giving
    // a negative offset.
    val y_m: Int = max(
        if (badgeDrawable.badgeGravity == Gravity.START or Gravity.TOP || badgeDrawable.badgeGravity == Gravity.END or Gravity.TOP)
            navigationIconRect.top
        else
            navigationIconButton.height - navigationIconRect.bottom,
        0
    )

    badgeDrawable.setHorizontalOffset(x_m)
    badgeDrawable.setVerticalOffset(y_m)

    // The anchor is the navigation button, not the toolbar, and the caller's badge gravity is left
    // unchanged.
    BadgeUtils.attachBadgeDrawable(badgeDrawable, navigationIconButton)
}
