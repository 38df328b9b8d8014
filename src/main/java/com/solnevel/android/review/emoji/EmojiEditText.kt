/*
 * Edit field that inserts emoji as square image spans, with an optional character limit read from
 * XML. Construction reads the attributes, disables long-press, and falls back to the line height
 * for the emoji size. Its input connection is wrapped, so keyboard delete requests pass through
 * EmojiInputConnection before reaching the editor.
 */
package com.solnevel.android.review.emoji

import android.content.Context
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import review.R
import review.emoji.EmojiImageSpan
import review.emoji.EmojiManager

class EmojiEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    /**
     * Pixel side of each emoji image. It stays 0 until loadAttributes runs, then falls back to
     * lineHeight when unset or not positive.
     */
    private var emojiSize = 0
    /**
     * A value of -1 means no limit. Only values of 0 or more install a LengthFilter and turn on
     * the check in insertEmoji.
     */
    private var maxLength = -1

    init {
        this.loadAttributes(attrs)
    }

    fun loadAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = this.getContext().obtainStyledAttributes(attrs, R.styleable.NRWEmojiText)
            this.maxLength = array.getInteger(R.styleable.NRWEmojiText_maxLength, this.maxLength)
            if (this.maxLength >= 0) {
                // setFilters replaces any filters already on the view with this single length
                // filter.
                this.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(this.maxLength)))
            }
            this.emojiSize = array.getDimensionPixelOffset(R.styleable.NRWEmojiText_emojiSize, this.emojiSize)
            array.recycle()
        }
        this.setLongClickable(false)
        // Together with setLongClickable(false), this swallows long presses, so the default
        // long-press handling does not run.
        this.setOnLongClickListener(OnLongClickListener { view ->
            this.consumeLongClick(view)
        })
        this.emojiSize = if (this.emojiSize > 0) this.emojiSize else this.lineHeight
        EmojiManager.initEmojis()
    }

    fun insertEmoji(emoji: String) {
        // A whole emoji is refused when it would pass maxLength. With maxLength 10 and 9
        // characters present, a 2-character emoji returns here.
        if (this.maxLength >= 0 && this.getText().toString().length + emoji.length > this.maxLength) {
            return
        }
        val emojiResId = EmojiManager.getEmojiResId(emoji)
        val drawable = ContextCompat.getDrawable(this.getContext(), emojiResId.toInt())
        // When no drawable is found, nothing is inserted.
        if (drawable != null) {
            drawable.setBounds(0, 0, this.emojiSize, this.emojiSize)
            val spannable = Spannable.Factory.getInstance().newSpannable(emoji)
            // The span covers the whole emoji string, so it shows as one image.
            spannable.setSpan(EmojiImageSpan(drawable), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // getSelectionStart is -1 when there is no cursor, so the emoji then goes at position
            // 0.
            val start = Math.max(this.getSelectionStart(), 0)
            val insertText = SpannableStringBuilder(this.getText()).insert(start, spannable)
            // setText resets the cursor, so it is moved after the insert. Inserting a 2-character
            // emoji at 3 leaves the cursor at 5.
            this.setText(insertText)
            this.setSelection(start + spannable.length)
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        return EmojiInputConnection(inputConnection, true, this)
    }

    /**
     * Returning true reports the long click as handled.
     */
    private fun consumeLongClick(view: View?): Boolean {
        return true
    }

    /**
     * A null hint leaves the current hint unchanged. Otherwise emoji in the hint are drawn at
     * emojiSize.
     */
    fun setRichHint(hint: String?) {
        if (hint != null) {
            this.setHint(EmojiManager.applyEmojis(this.getContext(), hint, this.emojiSize))
        }

    }

    /**
     * A null text leaves the current content unchanged.
     */
    fun setRichText(text: String?) {
        if (text != null) {
            this.setText(EmojiManager.applyEmojis(this.getContext(), text, this.emojiSize))
        }
    }

    inner class EmojiInputConnection(target: InputConnection?, mutable: Boolean, private val editText: EditText) : InputConnectionWrapper(target, mutable) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            if (beforeLength == 1 && afterLength == 0) {
                // Deleting one character is sent as a DEL key press (down, then up)
                return this.sendKeyEvent(KeyEvent(0, 67)) && this.sendKeyEvent(KeyEvent(1, 67))
            } else {
                // A negative beforeLength with no selection moves the cursor forward by its size
                // and deletes that many characters before it. With the cursor at 4 and
                // beforeLength -2, the cursor goes to 6 and characters 4 to 6 are removed.
                if (beforeLength < 0 && afterLength == 0) {
                    val index = this.editText.selectionStart
                    if (index == this.editText.selectionEnd) {
                        this.setSelection(index - beforeLength, index - beforeLength)
                        super.deleteSurroundingText(-beforeLength, afterLength)
                    }
                }

                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }
}
