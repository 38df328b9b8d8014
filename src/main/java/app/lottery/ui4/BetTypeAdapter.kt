/*
 * Lets the user pick a number of boards for each bet type, one number picker per row. Each bet
 * type gets a selection at the same index. A picker writes its value straight into the selection
 * it is bound to, so getSelectedSelections and countSelected see each change at once, and the
 * listener is then told.
 */
package app.lottery.ui4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.restfulapi.lottery.model.SlipBetType
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetSelection
import common.R
import app.binding2.NumberPickerBinding

class BetTypeAdapter(betTypes: List<SlipBetType>) : RecyclerView.Adapter<BetTypeAdapter.BetTypeViewHolder>() {

    interface OnSelectionChangedListener {
        fun onSelectionChanged()
    }

    /**
     * The list is copied, and the selections list is filled from it in the same order, so index i
     * in both lists refers to one bet type and getItemCount can use either size.
     */
    private val betTypes = ArrayList<SlipBetType>(betTypes)
    private val selections = ArrayList<SlipNotBetSelection>()
    private var listener: OnSelectionChangedListener? = null

    init {
        betTypes.forEach {
            selections.add(SlipNotBetSelection(betType = it.type))
        }
    }

    inner class BetTypeViewHolder(private val binding: NumberPickerBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind before the row is shown and replaced when the holder is recycled, so the
         * picker writes to the selection of the row it currently shows.
         */
        private lateinit var selection: SlipNotBetSelection

        init {
            binding.picker.minValue = 0
            // The value listener is set once per holder, not in bind. It reads the selection field
            // when it fires, so it needs no rebinding.
            binding.picker.setOnValueChangeListener { _, newVal ->
                selection.boards = newVal
                listener?.onSelectionChanged()
            }
        }

        fun bind(data: SlipNotBetSelection, betType: SlipBetType) {
            selection = data
            binding.firstLabel.text = betType.name
            binding.thirdLabel.text = itemView.context.getString(R.string.format_2x, betType.price)
            binding.picker.value = data.boards
        }
    }

    /**
     * Resets every count to 0 and rebinds all rows so the pickers show it. The selection listener
     * is not told of this reset.
     */
    fun clearSelections() {
        selections.forEach {
            it.boards = 0
        }
        notifyItemRangeChanged(0, selections.size)
    }

    /**
     * A selection counts as chosen only when boards is above 0. The result keeps the order of
     * betTypes.
     */
    fun getSelectedSelections(): List<SlipNotBetSelection> {
        return selections.filter { it.boards > 0 }
    }

    fun countSelected(): Int {
        return selections.count { it.boards > 0 }
    }

    override fun onBindViewHolder(holder: BetTypeViewHolder, position: Int) {
        val selection = selections[position]
        val betType = betTypes[position]
        holder.bind(selection, betType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetTypeViewHolder {
        val binding = NumberPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BetTypeViewHolder(binding)
    }

    fun setListener(listener: OnSelectionChangedListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = selections.size

}
