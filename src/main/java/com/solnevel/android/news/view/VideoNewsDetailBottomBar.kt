/*
 * Builds a white bottom bar for video news from the button group layout, and maps its four buttons
 * to like, dislike, review and "more" calls on one registered OnBottomBarClickListener. The like
 * and review buttons always show text: the formatted count when it is positive, and a fixed string
 * resource otherwise. The host sets the selected state of the like and dislike buttons through the
 * BottomBarView overrides.
 */
package com.solnevel.android.news.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import bottombar.BottomBarView
import app.binding7.ButtonGroupBinding
import app.util.AppUtils

import com.solnevel.lottery.R

class VideoNewsDetailBottomBar(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), BottomBarView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    private val binding = ButtonGroupBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays null until setOnBottomBarClickListener runs, so earlier taps do nothing.
     */
    private var listener: OnBottomBarClickListener? = null

    init {
        minimumHeight = resources.getDimensionPixelSize(R.dimen.videoBottomBarHeight)
        binding.root.setBackgroundColor(Color.WHITE)

        binding.confirmButton.setOnClickListener {
            listener?.onLikeClick(this)
        }
        binding.closeButton.setOnClickListener {
            listener?.onDislikeClick(this)
        }
        binding.primaryButton.setOnClickListener {
            listener?.onReviewClick(this)
        }
        binding.backButton.setOnClickListener {
            listener?.onMoreClick(this)
        }
    }

    override fun setLikeCount(count: Int) {
        // For example, a count of 0 puts the likeText string on the confirm button, while a count
        // of 5 replaces that text with the number as formatted by AppUtils.formatCount.
        if (count > 0) {
            binding.confirmButton.text = AppUtils.formatCount(count, true)
        } else {
            binding.confirmButton.text = context.getString(R.string.likeText)
        }
    }

    override fun setReviewCount(count: Int) {
        if (count > 0) {
            binding.primaryButton.text = AppUtils.formatCount(count, true)
        } else {
            binding.primaryButton.text = context.getString(R.string.reviewText)
        }
    }

    /**
     * This changes only the close button's selected flag. Its text is never set in this class.
     */
    override fun setDislikeSelected(selected: Boolean) {
        binding.closeButton.isSelected = selected
    }

    override fun setLikeSelected(selected: Boolean) {
        binding.confirmButton.isSelected = selected
    }

    fun setOnBottomBarClickListener(listener: OnBottomBarClickListener) {
        this.listener = listener
    }

    interface OnBottomBarClickListener {
        fun onDislikeClick(bar: VideoNewsDetailBottomBar)

        fun onLikeClick(bar: VideoNewsDetailBottomBar)

        fun onReviewClick(bar: VideoNewsDetailBottomBar)

        fun onMoreClick(bar: VideoNewsDetailBottomBar)
    }
}
