/*
 * Fills the share screen's custom area with a card for the Writer carried in the share payload.
 * The card shows the writer's cover, column, follower count and a follow toggle. If the payload is
 * not a Writer, the inflated layout is returned empty.
 */
package com.solnevel.android.news.activity

import android.view.View
import android.view.ViewGroup
import app.binding7.ButtonImageBinding
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.restfulapi.news.model.Writer
import com.solnevel.lottery.R
import app.image.transform.CircleCropTransformation
import app.image.ImageLoader
import app.image.overlay.ImageTransformation
import ui.ActivityRouter

// Share page that shows the writer's card with a follow button
class ActivityShareWithFollow : ActivityShare() {


    override fun createCustomView(parent: ViewGroup, shareOption: ShareOption): View {
        val binding = ButtonImageBinding.inflate(layoutInflater, parent, false)
        (shareOption.payload as? Writer)?.let { writer ->
            val size = R.dimen.coverSize
            // The cover is requested at coverSize in both dimensions, circle-cropped, and uses the
            // same placeholder while loading and on error.
            ImageLoader.with(this)
                .fromUrl(writer.cover?.url)
                .overrideSize(
                    resources.getDimensionPixelSize(size),
                    resources.getDimensionPixelSize(size)
                )
                .keepGifSuffix()
                .transform(CircleCropTransformation())
                .setOverlay(ImageTransformation())
                .placeholder(R.drawable.news_cover_placeholder)
                .error(R.drawable.news_cover_placeholder)
                .into(binding.imageView)
            binding.titleText.text = writer.column
            // The count is passed twice: its Int form picks the plural form, and the original
            // value is formatted into the text.
            binding.subtitleText.text = resources.getQuantityString(
                R.plurals.followers, writer.followCount.toInt(), writer.followCount
            )
            binding.button.text = getString(
                if (writer.isFollowed) R.string.following else R.string.follow
            )
            // The selected state mirrors the follow state, so the button's look matches its label.
            binding.button.isSelected = writer.isFollowed
            binding.button.setOnClickListener { onFollowClick(writer, it) }
        }
        return binding.root
    }

    private fun onFollowClick(
        writer: Writer, view: View
    ) {
        // Sends the wanted new state, true when the writer is not yet followed. The Writer and the
        // button are not changed here.
        sendCustomAction(!writer.isFollowed)
    }

    class Launcher : ActivityRouter(ActivityShareWithFollow::class.java)

}
