/*
 * Shows a vertical panel of 49 two-digit number cells in a RecyclerView, plus an optional toggle
 * button that adds or removes a special "R" entry. Taps from the adapter and from the button both
 * edit the shared selectedNumbers list and then call updateState. updateState reports the current
 * values to the listener and enables or disables the button and the unselected cells against a
 * limit. That limit is inputLength when it is above zero, otherwise a fixed rule of six to twelve
 * entries.
 */
package com.solnevel.android.lottery.view

import com.fondesa.recyclerviewdivider.size.SizeProvider
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding2.ButtonListBinding
import app.lottery.ui.TotoNumberAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Orientation
import com.solnevel.android.lottery.model.TotoNumber
import com.solnevel.lottery.R

class TotoNumberSelectionView : LinearLayout {

    private lateinit var adapter: TotoNumberAdapter
    private lateinit var numbers: List<TotoNumber>
    private lateinit var binding: ButtonListBinding
    /**
     * The required number of picks; zero switches updateState to its fixed rule. It is only read
     * on the next selection change, since setInputLength does not call updateState.
     */
    private var inputLength = 0
    private var showSelectAllButton = true
    /**
     * The state last pushed to the cells, which lets setNumbersEnabled skip repeated calls.
     */
    private var numbersEnabled = true
    private val selectedNumbers by lazy {
        mutableListOf<TotoNumber>()
    }
    /**
     * Added to selectedNumbers while the button is toggled on. It counts toward the selection
     * size, and its value "R" is what hasRandomSelected looks for.
     */
    private val randomNumber = TotoNumber("R", false, true)
    private var onSelectionChangedListener: OnSelectionChangedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.TotoNumberSelectionView)
            // Defaults to true when the attribute is absent, and without attrs the button is
            // shown.
            showSelectAllButton = a.getBoolean(R.styleable.TotoNumberSelectionView_showSelectAllButton, showSelectAllButton)
            a.recycle()
        }
        orientation = VERTICAL
        binding = ButtonListBinding.inflateInto(LayoutInflater.from(context), this)
        if (showSelectAllButton) {
            binding.button.visibility = View.VISIBLE
            binding.button.setOnClickListener {
                onRandomClicked(this, it)
            }
        } else {
            binding.button.visibility = View.GONE
        }

        val flexibleDecoration = context.dividerBuilder()
            .sizeProvider(object : SizeProvider {
                override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int =
                    Companion.getDividerSize(this@TotoNumberSelectionView, grid, divider, dividerDrawable)
            })
            .build()
        flexibleDecoration.addTo(binding.recyclerView)

        numbers = getNumbers()
        adapter = TotoNumberAdapter()
        // Mirrors the cell's selected flag into selectedNumbers, then recomputes the limits.
        adapter.setListener(object : TotoNumberAdapter.OnNumberClickListener {
            override fun onNumberSelected(totoNumber: TotoNumber) {
                if (totoNumber.selected) {
                    selectedNumbers.add(totoNumber)
                } else {
                    selectedNumbers.remove(totoNumber)
                }
                this@TotoNumberSelectionView.updateState()
            }
        })

        adapter.setNumbers(numbers)
        binding.recyclerView.adapter = adapter
    }

    private fun updateButtonEnabled(enabled: Boolean) {
        // A toggled-on button stays enabled, so the user can still turn it off even when the limit
        // is reached.
        if (binding.button.isSelected) return
        binding.button.isEnabled = enabled
    }

    private fun getNumbers(): List<TotoNumber> {
        return mutableListOf<TotoNumber>().apply {
            for (i in 0 until 49) {
                // Zero-pads the first nine: i = 8 gives "09", and i = 9 gives "10".
                val s = if (i < 9) {
                    "0${i + 1}"
                } else {
                    "${i + 1}"
                }
                add(TotoNumber(s, false, true))
            }
        }
    }

    private fun hasRandomSelected(): Boolean {
        return selectedNumbers.any {
            it.value == "R"
        }
    }

    private fun updateState() {
        // Example with inputLength 4: after three picks the button and cells stay enabled and
        // false is reported. The fourth pick reports true, disables the button unless it is
        // toggled on, and locks every unselected cell.
        if (inputLength > 0) {
            onSelectionChangedListener?.onSelectionChanged(getInputNumbers(), selectedNumbers.size == inputLength)
            if (binding.button.visibility == View.VISIBLE) {
                updateButtonEnabled(selectedNumbers.size < inputLength)
            }
            if (selectedNumbers.size >= inputLength) {
                setNumbersEnabled(false)
            } else {
                setNumbersEnabled(true)
            }
        } else {
            // Under the fixed rule, six or more entries count as complete, the button is usable
            // only up to five, and cells lock at six when one entry is "R", or at twelve. For
            // example, five numbers plus "R" make six entries, so this reports true and locks the
            // cells.
            onSelectionChangedListener?.onSelectionChanged(getInputNumbers(), selectedNumbers.size > 5)
            if (binding.button.visibility == View.VISIBLE) {
                updateButtonEnabled(selectedNumbers.size <= 5)
            }
            if ((selectedNumbers.size == 6 && hasRandomSelected()) || selectedNumbers.size == 12) {
                setNumbersEnabled(false)
            } else {
                setNumbersEnabled(true)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setNumbersEnabled(enabled: Boolean) {
        // Does nothing when the state is unchanged, which avoids a full adapter refresh on every
        // tap.
        if ((enabled && numbersEnabled) || (!enabled && !numbersEnabled)) return
        numbersEnabled = enabled
        numbers.forEach {
            // Selected cells stay enabled so they can still be tapped to deselect them.
            if (!it.selected) {
                it.enabled = numbersEnabled
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * This is the current list of inputs that user have selected.
     */
    fun getInputNumbers(): List<String> {
        // Values in pick order, including "R" while the button is toggled on.
        return selectedNumbers.map {
            it.value
        }.toList()
    }

    fun setInputLength(length: Int) {
        inputLength = length
    }

    fun setOnItemClickedListener(listener: OnSelectionChangedListener) {
        onSelectionChangedListener = listener
    }

    companion object {
        private fun onRandomClicked(view: TotoNumberSelectionView, v: View) {
            // Flips the button's selected state, which also tells updateButtonEnabled to leave it
            // enabled.
            view.binding.button.isSelected = !view.binding.button.isSelected
            if (view.binding.button.isSelected) {
                view.selectedNumbers.add(view.randomNumber)
            } else {
                view.selectedNumbers.remove(view.randomNumber)
            }
            view.updateState()
        }

        private fun getDividerSize(
            view: TotoNumberSelectionView,
            parent: Grid,
            divider: Divider,
            drawable: Drawable
        ): Int {
            return if (divider.orientation == Orientation.HORIZONTAL) {
                view.resources.getDimensionPixelSize(R.dimen.horizontalDividerSize)
            } else {
                view.resources.getDimensionPixelSize(R.dimen.verticalDividerSize)
            }
        }
    }

    fun interface OnSelectionChangedListener {
        fun onSelectionChanged(numbers: List<String>, allSelected: Boolean)
    }
}
