/*
 * Builds a horizontal row of square share buttons once, at construction, from the ShareBar XML
 * attributes. The init block picks targets in a fixed order and creates an ImageButton for each,
 * plus an optional more button. layoutButtons then adds them as children and chains them across
 * the width. A share button click launches ActivityShare with the current shareContent and that
 * button's target, while the more button hands itself to optionsMenuOnClickListener. Both
 * properties are read only at click time, so they can be set after the view is inflated.
 */
package com.solnevel.android.core.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.util.AppUtils

import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R

class ShareBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read when a share button is clicked; while it is null, share clicks do nothing.
     */
    var shareContent: ShareContent? = null
    /**
     * Receives the more button itself as the clicked view; while it is null, clicking more does
     * nothing.
     */
    var optionsMenuOnClickListener: View.OnClickListener? = null

    /**
     * Both sizes are in pixels and are set in init before any button is created, because both
     * button factories read them.
     */
    private var buttonSize = 0
    private var iconSize = 0

    init {

        context.obtainStyledAttributes(attrs, R.styleable.ShareBar).run {

            // Caps only the share buttons, since the more button is added on top: count 3 with
            // showMore gives up to four buttons. A count of zero or less gives no share buttons.
            val count = getInteger(R.styleable.ShareBar_itemCount, DEFAULT_ITEM_COUNT)

            val showMore = getBoolean(R.styleable.ShareBar_showMore, DEFAULT_SHOW_MORE)

            buttonSize = getDimensionPixelSize(
                    R.styleable.ShareBar_buttonSize,
                    context.resources.getDimensionPixelSize(R.dimen.defaultButtonSize)
            )

            // Defaults to buttonSize, which makes the icon padding zero.
            iconSize = getDimensionPixelSize(R.styleable.ShareBar_iconSize, buttonSize)

            val spaceBetween = getDimensionPixelOffset(
                 R.styleable.ShareBar_spacing,
                 DEFAULT_SPACE_BETWEEN
            )

            // Every attribute value is copied into a local before this, because the TypedArray
            // must not be read after recycle.
            recycle()

            // A plain list whose order is the left-to-right order of the buttons.
            val deque = mutableListOf<ImageButton>()

            // In the layout preview, targets are shown in order up to count and at most five,
            // without checking installed apps.
            if (isInEditMode) {
                if (count > 0) {
                    deque += createShareButton(ShareOption.TargetWhatsApp())

                    if (deque.size < count) {
                        deque += createShareButton(ShareOption.TargetFacebook())

                        if (deque.size < count) {
                            deque += createShareButton(ShareOption.TargetWechat())

                            if (deque.size < count) {
                                deque += createShareButton(ShareOption.TargetTwitter())

                                if (deque.size < count) {
                                    deque += createShareButton(ShareOption.TargetMoment())
                                }
                            }
                        }
                    }
                }
            } else {
                // WhatsApp, WeChat and Moment are skipped unless the package check passes, and
                // Moment is gated on the WeChat package. Facebook and Twitter are added whenever
                // fewer than count buttons exist. With count 3, WhatsApp enabled and WeChat not,
                // the row is WhatsApp, Facebook, Twitter. With both enabled it is WhatsApp,
                // Facebook, WeChat, then it stops. With neither enabled it is only Facebook and
                // Twitter.
                if (count > 0) {
                    if (AppUtils.isPackageEnabled(context, ANDROID_WHATSAPP_PACKAGE_NAME)) {
                        deque += createShareButton(ShareOption.TargetWhatsApp())
                    }

                    if (deque.size < count) {
                        deque += createShareButton(ShareOption.TargetFacebook())

                        if (deque.size < count) {
                            if (AppUtils.isPackageEnabled(context, ANDROID_WECHAT_PACKAGE_NAME)) {
                                deque += createShareButton(ShareOption.TargetWechat())
                            }

                            if (deque.size < count) {
                                deque += createShareButton(ShareOption.TargetTwitter())
                                if (deque.size < count) {
                                    if (AppUtils.isPackageEnabled(context, ANDROID_WECHAT_PACKAGE_NAME)) {
                                        deque += createShareButton(ShareOption.TargetMoment())
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Added after the share buttons, so the more button is rightmost whatever count is.
            if (showMore) {
                deque += createMoreButton()
            }

            layoutButtons(deque, spaceBetween)
        }
    }

    /**
     * Buttons are added as children before clone because the ConstraintSet copies constraints only
     * for current children. It keys them by id, so each button needs the distinct id both
     * factories assign.
     */
    private fun layoutButtons(buttons: List<ImageButton>, spacing: Int) {
        buttons.forEach {
            this.addView(it)
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        var previous: View? = null

        buttons.forEach {

            // indexOf scans the list for each button and is used only to spot the final element.
            val isLastButton = buttons.indexOf(it) == buttons.size - 1

            when {
                // The first button is pinned to the parent's left edge.
                previous == null -> {
                    constraintSet.connect(
                            it.id,
                            ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT
                    )
                }

                else -> {

                    // Each later button hangs off the previous one's right edge. previous is
                    // non-null here because this branch runs only after the first iteration.
                    constraintSet.connect(
                            it.id,
                            ConstraintSet.LEFT,
                            previous?.id!!,
                            ConstraintSet.RIGHT
                    )

                    // Only the last of two or more buttons gets a right constraint to the parent.
                    // A single button has just its left constraint and sits at the left edge.
                    if (isLastButton) {
                        constraintSet.connect(
                                it.id,
                                ConstraintSet.RIGHT,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.RIGHT
                        )
                    }
                }
            }

            previous = it
        }

        // Create a chain
        if (buttons.size > 1) {
            // Spread-inside keeps the first and last buttons on the parent edges and spaces the
            // rest evenly. No chain is made for a single button.
            constraintSet.createHorizontalChain(
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT,
                    buttons.map { it.id }.toIntArray(),
                    null,
                    ConstraintSet.CHAIN_SPREAD_INSIDE
            )
        }

        // Writes the collected constraints into the children's layout params.
        constraintSet.applyTo(this)

        // Every button except the first gets spacing as its start margin, set on its existing
        // layout params after the constraints are applied. With the default spacing of 0, these
        // margins become zero.
        for (position in 1 until buttons.size) {
            (buttons[position].layoutParams as LayoutParams).apply {
                marginStart = spacing
            }
        }
    }


    /**
     * Inflated against this view without attaching, so it gets ConstraintLayout params that can be
     * sized before layoutButtons adds it.
     */
    private fun createMoreButton(): ImageButton {

        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.share_button, this, false)
                .let { it as ImageButton }

        // Centers the icon: buttonSize 48 and iconSize 24 give 12 pixels on each side. If the icon
        // is as large as or larger than the button, the result is zero or negative and the
        // inflated padding is kept.
        val padding = (buttonSize - iconSize) / 2

        if (padding > 0) {
            view.setPadding(padding, padding, padding, padding)
        }

        // Assigning the edited params back through the setter makes the view take the new size.
        view.layoutParams.apply {
            height = buttonSize
            width = buttonSize
        }.also {
            view.layoutParams = it
        }

        // A generated id is needed because layoutButtons refers to buttons by id.
        view.id = View.generateViewId()
        view.setImageResource(R.drawable.more_icon)
        // Passes this button to onButtonClick, which hands it to optionsMenuOnClickListener.
        view.setOnClickListener {
            onButtonClick(view)
        }

        return view
    }

    /**
     * Builds one square button with the same sizing and padding as the more button. The target
     * picks the icon and is captured for the click. A Target with no icon branch, such as
     * TargetGroup, throws IllegalArgumentException.
     */
    private fun createShareButton(target: ShareOption.Target): ImageButton {

        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.share_button, this, false)
                .let { it as ImageButton }


        val padding = (buttonSize - iconSize) / 2

        if (padding > 0) {
            view.setPadding(padding, padding, padding, padding)
        }

        // Set button layout params
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = buttonSize
            width = buttonSize
        }.also {
            view.layoutParams = it
        }

        // Set ID
        view.id = View.generateViewId()

        // Set icon
        when (target) {
            is ShareOption.TargetWhatsApp -> view.setImageResource(R.drawable.whatsapp)
            is ShareOption.TargetFacebook -> view.setImageResource(R.drawable.facebook)
            is ShareOption.TargetWechat -> view.setImageResource(R.drawable.wechat)
            is ShareOption.TargetTwitter -> view.setImageResource(R.drawable.twitter)
            is ShareOption.TargetMoment -> view.setImageResource(R.drawable.moment)
            else -> throw IllegalArgumentException("Wrong sharing target")
        }

        // Set on click listener
        view.setOnClickListener {
            // The target instance created in init is captured, so every click sends that same
            // object with its default UNKNOWN status.
            onShareClick(target)
        }

        return view
    }

    companion object {

        /**
         * Used when the XML sets no itemCount, showMore or spacing; spacing is in pixels.
         */
        private const val DEFAULT_ITEM_COUNT = 3
        private const val DEFAULT_SHOW_MORE = false
        private const val DEFAULT_SPACE_BETWEEN = 0
        /**
         * These package names are checked through AppUtils.isPackageEnabled, and the WeChat name
         * also gates the Moment button.
         */
        private const val ANDROID_WHATSAPP_PACKAGE_NAME = "com.whatsapp"
        private const val ANDROID_WECHAT_PACKAGE_NAME = "com.tencent.mm"

        /**
         * Without shareContent the click is ignored. Otherwise it builds a ShareOption holding
         * only this target and the content, and launches ActivityShare with the view's context.
         */
        private fun ShareBar.onShareClick(target: ShareOption.Target) {
            shareContent?.let {

                ActivityShare.launch(
                        context,
                        ShareOption.Builder()
                                .setTarget(target)
                                .setShareContent(
                                        it
                                )
                                .build()
                )

            }
        }

        /**
         * Forwards the more button to the listener; nothing happens when none is set.
         */
        private fun ShareBar.onButtonClick(button: ImageButton) {
            optionsMenuOnClickListener?.onClick(button)
        }

    }

}
