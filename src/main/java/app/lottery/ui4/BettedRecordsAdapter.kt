/*
 * Shows a list of betted slips, one row each with the bet type name, a board-count plural, the
 * stake, a nested list of draw dates and ids, and a nested list of boards. The boards use one of
 * two layouts, picked by lotteryType. setRecords replaces the whole list and removeRecordById
 * takes out one row with a removal animation. Each row holder keeps its own draw adapter for its
 * whole life, but gets a fresh board adapter on every bind. Tapping a row's icon button hands that
 * row's record id to the listener set through setOnRecordClickListener; with no listener set, the
 * tap is ignored.
 */
package app.lottery.ui4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.DetailGridBinding
import app.binding2.DetailScreenBinding
import app.binding2.InfoCardBinding
import app.binding2.TextPairBinding
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.restfulapi.lottery.model.SimulationDrawInfo
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import com.solnevel.android.restfulapi.lottery.model.SlipBettedSelection
import com.solnevel.lottery.R
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class BettedRecordsAdapter : RecyclerView.Adapter<BettedRecordsAdapter.RecordViewHolder>() {
    private var listener: OnRecordClickListener? = null
    /**
     * Backing list for the rows; position N in the RecyclerView is records[N], so every change
     * here must be followed by a matching notify call.
     */
    private val records = ArrayList<SlipBettedRecord>()

    fun removeRecordById(id: Int) {
        // Only the first record with a matching id is removed; indexOfFirst gives -1 when none
        // matches, and then nothing is changed or notified.
        val index = records.indexOfFirst { it.id == id }
        if (index >= 0) {
            records.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list do not
     * reach the adapter until setRecords is called again.
     */
    fun setRecords(bettedRecords: List<SlipBettedRecord>) {
        records.clear()
        records.addAll(bettedRecords)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(records[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = DetailScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordViewHolder(binding)
    }

    fun setOnRecordClickListener(listener: OnRecordClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = records.size

    fun interface OnRecordClickListener {
        fun onRecordSelected(recordId: Int)
    }

    /**
     * Inner so it can read the outer adapter's listener when the icon is tapped; the holder is
     * reused across records, so bind must reset every view it touches.
     */
    inner class RecordViewHolder(private val binding: DetailScreenBinding) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var record: SlipBettedRecord
        private val drawAdapter = DrawInfoAdapter()

        /**
         * The click handler and the draw adapter are attached once per holder, not per bind; the
         * draw adapter is then only refilled in bind.
         */
        init {
            binding.iconButton.setOnClickListener {
                onRecordClick(it)
            }.also {
                binding.secondaryList.adapter = drawAdapter
            }
        }

        /**
         * Reads the record stored by the most recent bind, so a recycled holder reports the id of
         * the record it currently shows.
         */
        private fun onRecordClick(view: View?) {
            listener?.onRecordSelected(record.id)
        }

        /**
         * Stores the record first, because the click handler reads it later.
         */
        fun bind(data: SlipBettedRecord) {
            record = data
            binding.titleView.text = data.betTypeName
            val boards = data.selections
            // The plural resource gets the board count both as the quantity and as the format
            // argument, e.g. 3 boards picks the "other" form and fills in 3.
            binding.subtitleView.text = itemView.context.resources.getQuantityString(R.plurals.board_count, boards.size, boards.size)
            drawAdapter.setDraws(data.draws)
            val context = itemView.context
            // Decorations pile up on a reused RecyclerView, so every existing one is removed
            // before the single spacing decoration below is added.
            while (binding.primaryList.itemDecorationCount > 0) binding.primaryList.removeItemDecorationAt(0)
            // lotteryType 2 gets zero-size spacing between boards; any other type is spaced by the
            // divider_inset dimension.
            context.dividerBuilder().size(if (data.lotteryType == 2) 0 else itemView.context.resources.getDimensionPixelSize(R.dimen.divider_inset)).asSpace().build().addTo(binding.primaryList)
            // Type 2 shows contentGroup and lists boards as cards; every other type hides the
            // group and lays each board out as a number grid.
            if(data.lotteryType == 2) {
                binding.contentGroup.visibility = View.VISIBLE
                val boardAdapter = SingleBoardAdapter().also {
                    binding.primaryList.adapter = it
                }
                boardAdapter.setBoards(data.selections)
            } else {
                binding.contentGroup.visibility = View.GONE
                val gridAdapter = NumberGridAdapter().also {
                    binding.primaryList.adapter = it
                }
                gridAdapter.setBoards(data.selections)
            }
            binding.summaryView.text = data.stakeAmount.toString()
        }

        /**
         * Lists the draws of one record; setDraws clears and refills it on each bind of the owning
         * holder.
         */
        private inner class DrawInfoAdapter : RecyclerView.Adapter<DrawInfoAdapter.DrawInfoViewHolder>() {
            private val draws = ArrayList<SimulationDrawInfo>()

            fun setDraws(draws: List<SimulationDrawInfo>) {
                this.draws.clear()
                this.draws.addAll(draws)
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: DrawInfoViewHolder, position: Int) {
                holder.bind(draws[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawInfoViewHolder {
                val binding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DrawInfoViewHolder(binding)
            }

            override fun getItemCount(): Int = draws.size

            inner class DrawInfoViewHolder(private val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {

                fun bind(data: SimulationDrawInfo) {
                    // drawTime is used as milliseconds since the epoch and is shown with a full
                    // date and a short time in the device's default locale.
                    binding.firstText.text = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.getDefault()).format(Date(data.drawTime))
                    binding.secondText.text = data.drawId.toString()
                }
            }
        }

        /**
         * Card layout used for lotteryType 2, one card per selection.
         */
        private inner class SingleBoardAdapter : RecyclerView.Adapter<SingleBoardAdapter.SingleBoardViewHolder>() {
            private val boards = ArrayList<SlipBettedSelection>()

            fun setBoards(boards: List<SlipBettedSelection>) {
                this.boards.clear()
                this.boards.addAll(boards)
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: SingleBoardViewHolder, position: Int) {
                holder.bind(boards[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleBoardViewHolder {
                val binding = InfoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SingleBoardViewHolder(binding)
            }

            override fun getItemCount(): Int = boards.size

            inner class SingleBoardViewHolder(private val binding: InfoCardBinding) : RecyclerView.ViewHolder(binding.root) {

                fun bind(data: SlipBettedSelection) {
                    // Only the first entry of numbers is shown; big and small are shown as plain
                    // numbers below.
                    binding.subtitleView.text = data.numbers[0]
                    binding.titleView.text = data.big.toString()
                    binding.captionView.text = data.small.toString()
                    // A permutation count of zero hides the value view. Any other count is shown
                    // through a plural, e.g. 24 gives the "other" form with 24, and the view is
                    // made visible again because the holder may have been hidden on an earlier
                    // bind.
                    if(data.permutations == 0) {
                        binding.valueView.visibility = View.GONE
                    } else {
                        binding.valueView.text = itemView.context.resources.getQuantityString(R.plurals.permutation_count, data.permutations, data.permutations)
                        binding.valueView.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Grid layout for every lotteryType other than 2, one grid per selection.
         */
        private inner class NumberGridAdapter : RecyclerView.Adapter<NumberGridAdapter.NumberGridViewHolder>() {
            private val boards = ArrayList<SlipBettedSelection>()

            fun setBoards(boards: List<SlipBettedSelection>) {
                this.boards.clear()
                this.boards.addAll(boards)
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: NumberGridViewHolder, position: Int) {
                holder.bind(boards[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberGridViewHolder {
                val binding = DetailGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return NumberGridViewHolder(binding)
            }

            override fun getItemCount(): Int = boards.size

            inner class NumberGridViewHolder(private val binding: DetailGridBinding) : RecyclerView.ViewHolder(binding.root) {
                /**
                 * Numbers fill these cells in array order, not by the cell names: index 1 goes to
                 * cellText5, index 8 to cellText12 and index 9 to cellText2.
                 */
                private val cells = arrayOf(binding.cellText1, binding.cellText5, binding.cellText6, binding.cellText7, binding.cellText8, binding.cellText9, binding.cellText10, binding.cellText11, binding.cellText12, binding.cellText2, binding.cellText3, binding.cellText4)

                fun bind(data: SlipBettedSelection) {
                    // Cleared first so that a recycled grid does not keep numbers from a longer
                    // board; e.g. a 6-number board bound after an 8-number one would otherwise
                    // still show two old numbers.
                    for(cell in cells) {
                        cell.text = null
                    }
                    // Second row is shown only for more than six numbers
                    binding.contentLayout.visibility = if(data.numbers.size > 6) View.VISIBLE else View.GONE
                    // Each number goes into the cell at the same index in cells.
                    data.numbers.forEachIndexed { index, number ->
                        cells[index].text = number
                    }
                }
            }
        }
    }
}
