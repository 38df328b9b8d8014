/*
 * Shows one group post as a card: the author's avatar, photo frame, worn badge and name, plus the
 * post content, with a click that opens the post through DeepLinkRouter. bindPost fills every
 * field on each call. It also resets the image views when there is no URL or no author, so a
 * rebound view shows nothing left over from an earlier post. It returns the view itself so calls
 * can be chained.
 */
package com.solnevel.android.lottery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ImageCardBinding
import app.image.ImageLoader
import app.util.AppUtils
import com.solnevel.android.restfulapi.group.model.Post
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter

class LotteryGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ImageCardBinding
    init {
        binding = ImageCardBinding.inflate(LayoutInflater.from(context), this)
        // These resource values are set on this view, replacing any padding given in XML
        // attributes.
        val paddingStart = resources.getDimensionPixelOffset(R.dimen.paddingStart)
        val paddingTopBottom = resources.getDimensionPixelOffset(R.dimen.paddingVertical)
        val paddingEnd = resources.getDimensionPixelOffset(R.dimen.paddingEnd)
        setPadding(
            paddingStart,
            paddingTopBottom,
            paddingEnd,
            paddingTopBottom
        )
    }

    fun bindPost(post: Post): LotteryGroupView {
        // apply returns the non-null author, so the run block below executes only when author is
        // null.
        post.author?.apply {
            // fixed image size
            val avatarUrl = avatar
            // This is a dimension resource id, not pixels; getDimensionPixelSize converts it for
            // both width and height.
            val avatarSize = R.dimen.avatarSize
            if (!avatarUrl.isNullOrEmpty()) {
                ImageLoader.with(context)
                    .fromUrl(avatarUrl)
                    .overrideSize(
                        resources.getDimensionPixelSize(avatarSize),
                        resources.getDimensionPixelSize(avatarSize)
                    )
                    .keepGifSuffix()
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .into(binding.avatar)
            } else {
                binding.avatar.setImageResource(R.drawable.placeholder)
            }

            // fixed image size
            // photo frame
            val membershipInfo = membershipInfo
            val photoUrl = membershipInfo?.photoFrame?.image?.url
            val photoSize = R.dimen.photoSize
            if (!photoUrl.isNullOrEmpty()) {
                ImageLoader.with(context)
                    .fromUrl(photoUrl)
                    .overrideSize(
                        resources.getDimensionPixelSize(photoSize),
                        resources.getDimensionPixelSize(photoSize)
                    )
                    .into(binding.imageTwo)
            } else {
                // Clearing is needed because a reused view would otherwise keep the previous
                // author's frame.
                binding.imageTwo.setImageDrawable(null)
            }
            // worn badge
            val wornBadgeUrl = membershipInfo?.wornBadge?.image?.url
            if (!wornBadgeUrl.isNullOrEmpty()) {
                ImageLoader.with(context)
                    .fromUrl(wornBadgeUrl)
                    .into(binding.imageOne)
            } else {
                binding.imageOne.setImageDrawable(null)
            }
            // set gradient
            if (membershipInfo?.isActivePrivilegeEnabled == true) {
                AppUtils.applyGradient(binding.subtitle)
            } else {
                AppUtils.clearGradient(binding.subtitle)
            }
            // name is read from the author receiver of apply, not from the post.
            binding.subtitle.text = name
        } ?: run {
            binding.avatar.setImageResource(R.drawable.placeholder)
            binding.imageTwo.setImageDrawable(null)
            binding.imageOne.setImageDrawable(null)
            binding.subtitle.text = null
        }
        binding.title.text = post.content
        // The listener is replaced on every bind, so a click always opens the id of the most
        // recently bound post.
        binding.root.setOnClickListener {
            // deep link
            DeepLinkRouter.openGroupPostById(context, post.id)
        }
        return this
    }
}
