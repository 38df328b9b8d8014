/*
 * Four-character code entry pad built from the buttons of an inflated number pad layout. Every
 * button appends its label to input until four characters are typed, while button1 removes the
 * last character instead. The input setter keeps the digit buttons and button12 enabled or
 * disabled. Each change reports the text to the listener, along with whether it is four characters
 * long.
 */
package com.solnevel.android.lottery.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.NumberPadBinding

class FourDNumberSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: NumberPadBinding = NumberPadBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Example with button12 labelled T: typing T after "12" gives "12T", which disables button12
     * while the digits stay enabled; one more digit makes four characters and disables every digit
     * button.
     */
    private var input = ""
        set(value) {
            field = value
            updateButtons(field.length < 4)
            binding.button12.isEnabled = canAcceptDigit()
        }
    private var inputEnabled = true
    private var buttonsEnabled = true
    private var listener: OnNumberChangeListener? = null

    fun interface OnNumberChangeListener {
        fun onNumberChanged(text: CharSequence?, completed: Boolean)
    }

    init {
        val buttonCount = this.childCount
        for (i in 0 until buttonCount) {
            // Every child is cast to Button, so the layout must hold only buttons.
            val button = getChildAt(i) as Button
            button.setOnClickListener {
                if (input.length < 4) {
                    input += button.text
                }
                binding.button12.isEnabled = canAcceptDigit()
                listener?.onNumberChanged(input, input.length == 4)
            }
        }
        // Replaces the append listener set in the loop above, turning button1 into a delete key;
        // on empty input dropLast leaves the input empty.
        binding.button1.setOnClickListener {
            input = input.dropLast(1)
            binding.button12.isEnabled = canAcceptDigit()
            listener?.onNumberChanged(input, input.length == 4)
        }
    }

    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
        binding.button12.isEnabled = canAcceptDigit()
    }

    // Enables or disables only the buttons labelled with digits
    private fun updateButtons(enabled: Boolean) {
        if (enabled == buttonsEnabled) return
        val buttonCount = this.childCount
        for (i in 0 until buttonCount) {
            val button = getChildAt(i) as Button
            val text = button.text
            if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) button.isEnabled = enabled
        }
        buttonsEnabled = enabled
    }

    val isInputEndingWithButtonR: Boolean
        get() = input.endsWith(binding.button12.text)

    private fun canAcceptDigit(): Boolean {
        return inputEnabled && !isInputEndingWithButtonR && input.length < 4
    }

    fun setOnItemClickedListener(listener: OnNumberChangeListener) {
        this.listener = listener
    }
}
