/*
 * Receives one slogan bitmap from Glide and adds its view to the home fragment's flipperFirst. The
 * fragment creates one target per slogan, and all targets share one counter. Success, clear and
 * failure each increment that counter, and only success adds a view. When the count reaches the
 * slogan total, the flipper becomes visible and stops flipping if it holds one child or none.
 */
package com.solnevel.android.lottery.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import app.binding2.ImageRootBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class SloganImageTarget(
    private val rootBinding: ImageRootBinding,
    private val home: FragmentLotteryHome,
    private val imagesLoaded: Ref.IntRef,
    private val slogans: List<String?>
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(image: Bitmap, transition: Transition<in Bitmap>?) {
        rootBinding.root.setImageBitmap(image)
        home.binding.flipperFirst.addView(rootBinding.root)
        // For example, with three slogans and one failure, the third callback makes the count 3,
        // two views are present and flipping continues; with two failures only one view remains
        // and flipping stops.
        imagesLoaded.element++
        // Show the flipper once every slogan image has finished loading or failed
        if (imagesLoaded.element >= slogans.size) {
            home.binding.flipperFirst.visibility = View.VISIBLE
            if (home.binding.flipperFirst.childCount <= 1) {
                home.binding.flipperFirst.stopFlipping()
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imagesLoaded.element++
        if (imagesLoaded.element >= slogans.size) {
            home.binding.flipperFirst.visibility = View.VISIBLE
            if (home.binding.flipperFirst.childCount <= 1) {
                home.binding.flipperFirst.stopFlipping()
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed image counts toward the total without adding a view.
        imagesLoaded.element++
        if (imagesLoaded.element >= slogans.size) {
            home.binding.flipperFirst.visibility = View.VISIBLE
            if (home.binding.flipperFirst.childCount <= 1) {
                home.binding.flipperFirst.stopFlipping()
            }
        }
    }
}
