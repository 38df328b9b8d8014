/*
 * Backs a list of bet boards capped at maxSelections. It shows one row per selection, plus a
 * trailing add row while there is room. The selections list is the only state: item count, view
 * types, board numbers and every notify call all follow from its size and positions, so each
 * change to it must be followed by the matching notify. Row taps and the add row only report
 * through listener, while the assign and remove buttons edit the list in place.
 */
package app.lottery.ui4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonBinding
import app.binding2.FlowControlsBinding
import app.common2.LotteryDialogHelper
import kotlin.ranges.coerceAtMost
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetSelection
import com.solnevel.lottery.R

class BetSlipAdapter(
    private val maxSelections: Int,
    var betType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val selections = mutableListOf<SlipNotBetSelection>()
    var listener: SelectionListener? = null

    val selectionCount: Int
        get() = selections.size

    /**
     * A board is ignored when the list is already full. Example with maxSelections 3: two
     * selections give three rows, the third being the add row. Adding a third selection keeps
     * three rows but turns position 2 into a selection, so that row is changed. Going from one to
     * two selections inserts a row at position 1.
     */
    fun addSelection(board: SlipNotBetSelection) {
        if (selections.size < maxSelections) {
            selections.add(board)

            // Once full, the last slot turns from the add button into a selection
            if (selections.size == maxSelections) {
                notifyItemChanged(maxSelections - 1)
            } else {
                notifyItemInserted(selections.size - 1)
            }
        }
    }

    /**
     * The add row survives the range removal unless the list was full, because then it had no row
     * and must be inserted at 0. For example, max 3 with two selections leaves the add row alone
     * at position 0.
     */
    fun clearSelections() {
        if (selections.isNotEmpty()) {
            val oldSize = selections.size
            selections.clear()
            notifyItemRangeRemoved(0, oldSize)
            if (oldSize == maxSelections) {
                notifyItemInserted(0)
            }
        }
    }

    /**
     * boardIndex must lie in 0 until selectionCount, since the list's set throws otherwise. This
     * only replaces a board and never appends one.
     */
    fun updateSelection(board: SlipNotBetSelection) {
        selections[board.boardIndex] = board
        notifyItemChanged(board.boardIndex)
    }

    /**
     * The returned list is separate from the adapter's, so later adds or removals do not change
     * it, though the elements are the same objects.
     */
    fun copySelections(): List<SlipNotBetSelection> {
        val list = ArrayList<SlipNotBetSelection>()
        list.addAll(selections)
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_SELECTION -> {
                val binding = FlowControlsBinding.inflate(inflater, parent, false)
                SelectionViewHolder(binding)
            }
            VIEW_TYPE_ADD -> {
                val binding = ButtonBinding.inflate(inflater, parent, false)
                AddViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid View Type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add rows carry no data and need no binding.
        if (holder is SelectionViewHolder) {
            holder.bind(selections[position])
        }
    }

    // One extra item for the add button, until the limit is reached
    override fun getItemCount(): Int = (selections.size + 1).coerceAtMost(maxSelections)

    /**
     * The add row sits exactly at index selections.size. That position only exists while below
     * maxSelections, because getItemCount caps the count.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == selections.size) {
            VIEW_TYPE_ADD
        } else {
            VIEW_TYPE_SELECTION
        }
    }

    private inner class SelectionViewHolder(
        private val binding: FlowControlsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var selection: SlipNotBetSelection
        private val numberViews = arrayOf(
            binding.itemOne.textView,
            binding.itemTwo.textView,
            binding.itemThree.textView,
            binding.itemFour.textView
        )

        init {
            binding.actionButton.setOnClickListener(::onAssignClick)
            binding.imageButton.setOnClickListener(::onRemoveClick)
            binding.root.setOnClickListener(::onItemClick)
        }

        fun bind(selection: SlipNotBetSelection) {
            this.selection = selection

            val context = itemView.context
            // indexOf matches the first equal element, so the label shows the board's current
            // 1-based position rather than its stored boardIndex.
            binding.secondText.text = context.getString(R.string.boardNumber, selections.indexOf(selection) + 1)
            // Texts are cleared first because holders are recycled, and a shorter number would
            // otherwise keep digits from an earlier board.
            numberViews.forEach { it.text = null }

            if (selection.numbers.isNotEmpty()) {
                // Only the first numbers entry is shown, one character per view, so with four
                // views it may hold at most four characters.
                selection.numbers[0]?.forEachIndexed { index, c ->
                    numberViews[index].text = c.toString()
                }
            }

            binding.firstText.text = selection.big.toString()
            binding.footerText.text = selection.small.toString()
        }

        private fun onRemoveClick(view: View) {
            val index = selections.indexOf(selection)
            selections.removeAt(index)

            // Removing the last slot of a full list keeps the row count at maxSelections, and that
            // row only turns into the add row.
            if (index == maxSelections - 1) {
                notifyItemChanged(index)
            } else {
                notifyItemRemoved(index)
                // The list was full before this removal, so the add row reappears at the end. For
                // example, with max 4 and four boards, removing index 1 inserts the add row at 3.
                if (selections.size == maxSelections - 1) {
                    notifyItemInserted(selections.size)
                }
                // Rows after the removed one move up, and their board number labels must be
                // rebound. In the example above that is positions 1 and 2.
                if (index < selections.size) {
                    notifyItemRangeChanged(index, selections.size - index)
                }
            }
        }

        private fun onAssignClick(view: View) {
            val index = selections.indexOf(selection)
            // This local shadows the holder field, which is refreshed when notifyItemChanged
            // rebinds the row.
            val selection = this@BetSlipAdapter.selections[index]
            // The quick pick uses betType as it is at click time, and it replaces all numbers with
            // a single entry.
            val newSelection = selection.copy(
                numbers = listOf(
                    LotteryDialogHelper.generateQuickPick4D(
                        betType
                    )
                )
            )

            this@BetSlipAdapter.selections[index] = newSelection
            notifyItemChanged(index)
        }

        private fun onItemClick(view: View) {
            listener?.apply {
                val index = selections.indexOf(selection)
                // Removals do not update the stored boardIndex values, so the copy carries the
                // row's current index instead.
                onSelectionChanged(selection.copy(boardIndex = index))
            }
        }
    }

    private inner class AddViewHolder(
        binding: ButtonBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.button.setOnClickListener(::onAddClick)
        }

        private fun onAddClick(view: View) {
            // selectionCount is the index a new board would take if it were appended.
            listener?.onSelectionChanged(SlipNotBetSelection(boardIndex = selectionCount))
        }
    }

    fun interface SelectionListener {
        fun onSelectionChanged(selection: SlipNotBetSelection)
    }

    companion object {
        private const val VIEW_TYPE_SELECTION = 1
        private const val VIEW_TYPE_ADD = 2
    }
}
