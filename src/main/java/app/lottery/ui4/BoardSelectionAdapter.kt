/*
 * Edits a list of not-yet-bet boards, capped at boardMaxValue. An extra trailing row holds an add
 * button until the list is full. The add button, tapping a board and the external
 * addBoard/updateBoard calls all go through the listener or the shared boards list, so the row
 * count and the notify calls must stay in step with getItemCount. Rows locate their board with
 * boards.indexOf, which matches by equality.
 */
package app.lottery.ui4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonBinding
import app.binding2.ConstraintFlowBinding
import app.common2.LotteryDialogHelper
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetSelection
import com.solnevel.lottery.R
import kotlin.ranges.coerceAtMost

class BoardSelectionAdapter(
    private val boardMaxValue: Int,
    var betType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val boardCount: Int
        get() = boards.size
    var listener: OnBoardChangeListener? = null
    /**
     * Only addBoard keeps the list within boardMaxValue; getItemCount and getItemViewType rely on
     * that cap.
     */
    private val boards = ArrayList<SlipNotBetSelection>()

    /**
     * Adds at the end and ignores the call once the list is full. E.g. with a maximum of 3 and 2
     * boards, the third board takes over the add slot at position 2, so that row is changed rather
     * than inserted.
     */
    fun addBoard(board: SlipNotBetSelection) {
        if(boards.size < boardMaxValue) {
            boards.add(board)
            if(boards.size == boardMaxValue) {
                // The add button slot turns into the last board
                notifyItemChanged(boardMaxValue - 1)
            } else {
                notifyItemInserted(boards.size - 1)
            }
        }
    }

    /**
     * With fewer than boardMaxValue boards the add slot stays and simply moves up to position 0.
     */
    fun clearBoards() {
        if(boards.isNotEmpty()) {
            val count = boards.size
            boards.clear()
            notifyItemRangeRemoved(0, count)
            // A full list had no add slot, so it comes back as a new row.
            if(count == boardMaxValue) {
                notifyItemInserted(0)
            }
        }
    }

    /**
     * boardIndex must point at an existing board; an index equal to boardCount is past the end of
     * the list and is not added.
     */
    fun updateBoard(board: SlipNotBetSelection) {
        boards[board.boardIndex] = board
        notifyItemChanged(board.boardIndex)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is BoardViewHolder) {
            holder.bind(boards[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> {
                val binding = ConstraintFlowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BoardViewHolder(binding)
            }
            VIEW_TYPE_ADD -> {
                val binding = ButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddBoardViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid View Type")
        }
    }

    /**
     * Returns a separate list, so the caller can keep it while the adapter goes on changing its
     * own.
     */
    fun copyBoards(): List<SlipNotBetSelection> {
        val list = ArrayList<SlipNotBetSelection>()
        list.addAll(boards)
        return list
    }

    /**
     * E.g. with a maximum of 5: 0 boards give 1 row, 3 give 4 rows, and 5 give 5 rows with no add
     * slot.
     */
    override fun getItemCount(): Int {
        // One extra slot for the add button, bounded by the board maximum
        return (boards.size + 1).coerceAtMost(boardMaxValue)
    }

    /**
     * The row just past the last board is the add slot; when the list is full no position equals
     * boards.size, so every row is a board.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == boards.size) {
            VIEW_TYPE_ADD
        } else {
            1
        }
    }

    companion object {
        private const val VIEW_TYPE_ADD = 2
    }

    private inner class AddBoardViewHolder(binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.button.setOnClickListener { onAddClick(it) }
        }

        private fun onAddClick(view: View) {
            // Asks the listener for a new board at the next free index instead of adding one here;
            // the listener is expected to answer through addBoard.
            listener?.onBoardChanged(SlipNotBetSelection(boardIndex = boardCount))
        }
    }

    private inner class BoardViewHolder(private val binding: ConstraintFlowBinding) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var selection: SlipNotBetSelection

        init {
            binding.button.setOnClickListener { onBetTypeClick(it) }
            binding.imageButton.setOnClickListener { onRemoveClick(it) }
            binding.root.setOnClickListener { onBoardClick(it) }
        }

        /**
         * Replaces the tapped board in place with a copy whose first property comes from
         * generateQuickPick for the current betType.
         */
        private fun onBetTypeClick(view: View) {
            val index = boards.indexOf(selection)
            boards[index] = boards[index].copy(LotteryDialogHelper.generateQuickPick(betType))
            notifyItemChanged(index)
        }

        /**
         * The last possible slot (boardMaxValue - 1) can only hold a board when the list was full,
         * so removing it turns that row into the add slot, which is a change rather than a
         * removal.
         */
        private fun onRemoveClick(view: View) {
            val index: Int = boards.indexOf(selection)
            boards.removeAt(index)
            if(index == boardMaxValue - 1) {
                notifyItemChanged(index)
            } else {
                notifyItemRemoved(index)
                // The rows after the removed one are rebound because their "board N" label comes
                // from their position in boards.
                if(index < boards.size) {
                    notifyItemRangeChanged(index, boards.size - index)
                }
                // A list that was full gets its add slot back after the last board.
                if(boards.size == boardMaxValue - 1) {
                    notifyItemInserted(boards.size)
                }
            }
        }

        /**
         * Labels the row with its 1-based position, e.g. the third board shows 3, and rebuilds one
         * number view per number.
         */
        fun bind(data: SlipNotBetSelection) {
            selection = data
            binding.textView.text = itemView.context.getString(R.string.board_number, boards.indexOf(selection) + 1)
            // Drop the number views of the previously bound board
            for(id in binding.flow.referencedIds) {
                val view = binding.root.findViewById<View>(id)
                binding.root.removeView(view)
                binding.flow.removeView(view)
            }
            for(number in selection.numbers) {
                val view = LayoutInflater.from(itemView.context).inflate(R.layout.item_board_number, binding.root, false) as TextView
                view.text = number
                // Each inflated view gets a generated id, because the Flow can only reference
                // views that have ids.
                view.id = View.generateViewId()
                binding.root.addView(view)
                binding.flow.addView(view)
            }
        }

        private fun onBoardClick(view: View) {
            // Sends a copy tagged with the board's current position, so a reply through
            // updateBoard replaces the right entry.
            listener?.onBoardChanged(selection.copy(boardIndex = boards.indexOf(selection)))
        }
    }

    interface OnBoardChangeListener {
        fun onBoardChanged(board: SlipNotBetSelection)
    }
}
