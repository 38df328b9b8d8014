package bottombar

import com.solnevel.android.restfulapi.social.model.ShareContent

/**
 * A news detail screen's bottom bar, as the screen drives it: like and dislike state, the like
 * and review counts, and the content its share bar shares. A bar without dislike or share ignores
 * those calls.
 */
interface BottomBarView {
    fun setLikeSelected(selected: Boolean)

    fun setLikeCount(count: Int)

    fun setReviewCount(count: Int)

    fun setDislikeSelected(selected: Boolean) {
    }

    fun setShareContent(content: ShareContent?) {
    }
}
