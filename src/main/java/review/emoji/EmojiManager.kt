package review.emoji

import android.content.Context
import android.text.Spannable
import androidx.core.content.ContextCompat
import com.solnevel.lottery.R
import java.util.regex.Pattern

/**
 * Utility object to manage emojis
 */
object EmojiManager {

    /**
     * maps the emojis to their corresponding symbolic name (in the form
     * "[EMOJI KEY]")
     */
    private val emojiNames = LinkedHashMap<Int, String>()

    /**
     * maps the emojis to their corresponding compiled emojiPatterns
     */
    private val emojiPatterns = LinkedHashMap<Pattern, Int>()

    /***
     * builds a list of all the registered emojis
     * @return a list of resource ids associated with the registered emojis (see [initEmojis])
     */
    val emojiIds: List<Int>
      get() = ArrayList(emojiNames.keys)

    /**
     * Uses find, so any text containing a registered key anywhere returns true, not only an exact
     * key; null returns false.
     */
    fun containsEmoji(name: String?): Boolean {
        name?.let { n ->
            emojiPatterns.entries.forEach { (pattern, _) ->
                if (pattern.matcher(n).find()) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * if the given name (emojiKey or emoji name) is associated to an emoji
     * then its resource id will be returned, otherwise -1 will be returned
     *
     * @param name an emoji name or emoji key
     * @return an emoji resource id or -1 if no emoji is associated with that name
     */
    fun getEmojiResId(name: String?): Int {
        // Patterns are tried in registration order and the first key found anywhere in name wins.
        name?.let { n ->
            emojiPatterns.entries.forEach { (pattern, resid) ->
                if (pattern.matcher(n).find()) {
                    return resid
                }
            }
        }
        return -1
    }

    /**
     * if the given id corresponds to an emoji previously declared
     * in [initEmojis] then the emoji-key associated to it will be returned (in the form of
     * "[EMOJI KEY]"), otherwise null will be returned
     *
     * @param emojiId an emoji resource id
     * @return the emoji-key associated to emojiId ("[EMOJI KEY]") or null
     * if no emoji declared with that emojiId exist
     */
    fun getEmojiCode(emojiId: Int): String? {
        return emojiNames[emojiId]
    }

    /**
     * apply the emojis to the given text building
     * a [Spannable] with the emojis applied
     *
     * @param context    the context used to load the emoji drawables
     * @param text       the text to apply the emojis to
     * @param emojiSize  the emoji size in pixels, or <= 0 to use the drawable's intrinsic size
     * @return a [Spannable] with the emojis applied
     */
    fun applyEmojis(context: Context, text: CharSequence, emojiSize: Int): Spannable {
        // 复制一份来源
        val spannable = Spannable.Factory.getInstance().newSpannable(text);

        // Each pattern scans the whole text on its own, so every occurrence of every key gets its
        // own span.
        for ((pattern, resId) in emojiPatterns) {
            val matcher = pattern.matcher(spannable)

            /* for each match of the pattern add an EmojiImageSpan to the matched index */

            while (matcher.find()) {
                // A drawable is loaded per match so each span has its own bounds; if none is
                // returned, that match stays plain text.
                ContextCompat.getDrawable(context, resId)?.let { drawable ->
                    if (emojiSize <= 0) {
                        // A non-positive size keeps the drawable's own dimensions; otherwise it is
                        // forced square, e.g. 48 gives 48x48.
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    } else {
                        drawable.setBounds(0, 0, emojiSize, emojiSize)
                    }
                    // Exclusive on both ends, so text typed right before or after a key is not
                    // covered by the span.
                    spannable.setSpan(
                        EmojiImageSpan(drawable),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
        return spannable;
    }

    /**
     * Declares all the available emojis along with their emoji-key
     * (in the form [SOME_ALIAS]) and compiles a pattern for each key.
     * Does nothing if the emojis are already declared.
     */
    fun initEmojis() {
        // Runs once; a second call returns here, so patterns are not registered twice.
        if (emojiNames.isNotEmpty()) {
            return
        }
        //add all the needed emojis ids and code to the emojiNames map
        emojiNames[R.drawable.happy] = "[HAPPY]"
        emojiNames[R.drawable.kiss] = "[KISS]"
        emojiNames[R.drawable.tired] = "[TIRED]"
        emojiNames[R.drawable.cool] = "[COOL]"
        emojiNames[R.drawable.cry] = "[CRY]"
        emojiNames[R.drawable.snicker] = "[SNICKER]"
        emojiNames[R.drawable.sweat] = "[SWEAT]"
        emojiNames[R.drawable.grin] = "[GRIN]"
        emojiNames[R.drawable.lol] = "[LOL]"
        emojiNames[R.drawable.rolling_eyes] = "[ROLLINGEYES]"

        emojiNames[R.drawable.shy] = "[SHY]"
        emojiNames[R.drawable.sleep] = "[SLEEP]"
        emojiNames[R.drawable.confused] = "[CONFUSED]"
        emojiNames[R.drawable.drooling] = "[DROOLING]"
        emojiNames[R.drawable.scared] = "[SCARED]"
        emojiNames[R.drawable.shock] = "[SHOCK]"
        emojiNames[R.drawable.disgust] = "[DISGUST]"
        emojiNames[R.drawable.angry] = "[ANGRY]"
        emojiNames[R.drawable.thumb_up] = "[THUMBUP]"
        emojiNames[R.drawable.handshake] = "[HANDSHAKE]"

        emojiNames[R.drawable.ok] = "[OK]"
        emojiNames[R.drawable.mahjong] = "[MAHJONG]"
        emojiNames[R.drawable.night] = "[NIGHT]"
        emojiNames[R.drawable.heart] = "[HEART]"
        emojiNames[R.drawable.heart_broken] = "[HEARTBROKEN]"
        emojiNames[R.drawable.sun] = "[SUN]"
        emojiNames[R.drawable.coffee] = "[COFFEE]"
        emojiNames[R.drawable.beer] = "[BEER]"

        //associate the compiled pattern for each emoji code (emoji-key)
        for ((key, value) in emojiNames) {
            // Quoting makes the brackets match literally instead of as a character class; each
            // pattern maps back to its resource id.
            emojiPatterns[Pattern.compile(Pattern.quote(value))] = key
        }
    }
}
