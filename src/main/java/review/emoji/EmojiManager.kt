package review.emoji

import android.content.Context
import android.text.Spannable
import androidx.core.content.ContextCompat
import res.Drawables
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
        emojiNames[Drawables.happy] = "[HAPPY]"
        emojiNames[Drawables.kiss] = "[KISS]"
        emojiNames[Drawables.tired] = "[TIRED]"
        emojiNames[Drawables.cool] = "[COOL]"
        emojiNames[Drawables.cry] = "[CRY]"
        emojiNames[Drawables.snicker] = "[SNICKER]"
        emojiNames[Drawables.sweat] = "[SWEAT]"
        emojiNames[Drawables.grin] = "[GRIN]"
        emojiNames[Drawables.lol] = "[LOL]"
        emojiNames[Drawables.rollingEyes] = "[ROLLINGEYES]"

        emojiNames[Drawables.shy] = "[SHY]"
        emojiNames[Drawables.sleep] = "[SLEEP]"
        emojiNames[Drawables.confused] = "[CONFUSED]"
        emojiNames[Drawables.drooling] = "[DROOLING]"
        emojiNames[Drawables.scared] = "[SCARED]"
        emojiNames[Drawables.shock] = "[SHOCK]"
        emojiNames[Drawables.disgust] = "[DISGUST]"
        emojiNames[Drawables.angry] = "[ANGRY]"
        emojiNames[Drawables.thumbUp] = "[THUMBUP]"
        emojiNames[Drawables.handshake] = "[HANDSHAKE]"

        emojiNames[Drawables.ok] = "[OK]"
        emojiNames[Drawables.mahjong] = "[MAHJONG]"
        emojiNames[Drawables.night] = "[NIGHT]"
        emojiNames[Drawables.heart] = "[HEART]"
        emojiNames[Drawables.heartBroken] = "[HEARTBROKEN]"
        emojiNames[Drawables.sun] = "[SUN]"
        emojiNames[Drawables.coffee] = "[COFFEE]"
        emojiNames[Drawables.beer] = "[BEER]"

        //associate the compiled pattern for each emoji code (emoji-key)
        for ((key, value) in emojiNames) {
            // Quoting makes the brackets match literally instead of as a character class; each
            // pattern maps back to its resource id.
            emojiPatterns[Pattern.compile(Pattern.quote(value))] = key
        }
    }
}
