/*
 * Builds a white bottom bar for the news detail screen from the share bar layout, and turns taps
 * on its three buttons and its options menu into calls on one registered OnBottomBarClickListener.
 * The host sets the bar's state through the BottomBarView overrides: the counts shown in two
 * labels, the selected state of the first share button, and the content handed to the share bar.
 * Every click handler uses a null-safe call, so taps that arrive before
 * setOnBottomBarClickListener runs are ignored.
 */
package com.solnevel.android.news.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import bottombar.BottomBarView
import app.binding7.ShareBarBinding
import app.util.AppUtils
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R

class NewsDetailBottomBar(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), BottomBarView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    private val binding = ShareBarBinding.inflateInto(LayoutInflater.from(context), this)

    /**
     * Only one listener is kept, and each later registration replaces the earlier one.
     */
    private var listener: OnBottomBarClickListener? = null

    init {
        minimumHeight = resources.getDimensionPixelSize(R.dimen.newsDetailBottomBarHeight)
        binding.root.setBackgroundColor(Color.WHITE)

        binding.firstShareButton.setOnClickListener {
            listener?.onLikeClick(this)
        }
        binding.secondShareButton.setOnClickListener {
            listener?.onDislikeClick(this)
        }
        binding.actionButton.setOnClickListener {
            listener?.onReviewClick(this)
        }
        // The options-menu tap on the share bar is reported as a "more" click instead of being
        // tied to one of the buttons.
        binding.shareBar.optionsMenuOnClickListener = OnClickListener {
            listener?.onMoreClick(this)
        }
    }

    override fun setLikeCount(count: Int) {
        // A count of zero or below hides the label instead of showing a number. A positive count
        // is formatted by AppUtils.formatCount before it is shown.
        if (count > 0) {
            binding.firstLabel.text = AppUtils.formatCount(count, true)
            binding.firstLabel.visibility = View.VISIBLE
        } else {
            binding.firstLabel.visibility = View.GONE
        }
    }

    override fun setReviewCount(count: Int) {
        if (count > 0) {
            binding.secondLabel.text = AppUtils.formatCount(count, true)
            binding.secondLabel.visibility = View.VISIBLE
        } else {
            binding.secondLabel.visibility = View.GONE
        }
    }

    override fun setLikeSelected(selected: Boolean) {
        binding.firstShareButton.isSelected = selected
    }


    fun setOnBottomBarClickListener(listener: OnBottomBarClickListener) {
        this.listener = listener
    }

    override fun setShareContent(content: ShareContent?) {
        binding.shareBar.shareContent = content
    }

    interface OnBottomBarClickListener {
        fun onLikeClick(bar: NewsDetailBottomBar)

        fun onMoreClick(bar: NewsDetailBottomBar)

        fun onDislikeClick(bar: NewsDetailBottomBar)

        fun onReviewClick(bar: NewsDetailBottomBar)
    }
}
