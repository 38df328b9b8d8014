/*
 * Read-only text view that draws emoji in its text as images. The image size comes from XML or
 * falls back to the line height.
 */
package com.solnevel.android.review.emoji

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import review.R
import review.emoji.EmojiManager

class EmojiTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var emojiSize = 0

    init {
        this.loadAttributes(attrs)
    }

    fun loadAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = this.getContext().obtainStyledAttributes(attrs, R.styleable.NRWEmojiText)
            // getDimensionPixelSize rounds the dimension, unlike the truncating offset variant
            // used in EmojiEditText.
            this.emojiSize = array.getDimensionPixelSize(R.styleable.NRWEmojiText_emojiSize, this.emojiSize)
            array.recycle()
        }
        // An unset or non-positive size becomes lineHeight, so emoji match the text line.
        this.emojiSize = if (this.emojiSize > 0) this.emojiSize else this.lineHeight
        EmojiManager.initEmojis()
    }

    fun setRichText(text: String?) {
        if (text != null) {
            // SPANNABLE keeps the stored text as a Spannable, so its emoji spans stay editable
            // after setting.
            this.setText(EmojiManager.applyEmojis(this.getContext(), text, this.emojiSize), TextView.BufferType.SPANNABLE)
        }
    }
}
