package placeholder

import android.content.Context

/**
 * Names the membership levels that may send emoji, for the reply hint: levels 1 to [levelLimit],
 * e.g. "VIP1-VIP3"; one level gives "VIP1"; a limit of 0 or less gives "".
 */
object PlaceholderText {
    @JvmStatic
    fun build(context: Context, levelLimit: Int): String {
        return when {
            levelLimit <= 0 -> ""
            levelLimit == 1 -> "VIP1"
            else -> "VIP1-VIP$levelLimit"
        }
    }
}
