/*
 * Shows betted records in a paged list, each either as a one-line summary row or, once expanded,
 * as a row with a nested list of its selections. getItemViewType picks the row kind from the
 * record's isExpanded flag, toggleExpand flips that flag and rebinds, and both record holders
 * report clicks through the listener with the record's current index. Expanded records of
 * lotteryType 2 list their selections as rows of digits, and other records list them as groups of
 * tags. Every status label, on records and on selections, goes through bindStatus, so they share
 * one set of colour, text and icon rules. Items that are not SlipBettedRecord are left to the base
 * adapter.
 */
package app.lottery.ui4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.restfulapi.lottery.model.SimulationDrawInfo
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import com.solnevel.android.restfulapi.lottery.model.SlipBettedSelection
import com.solnevel.android.restfulapi.lottery.model.sumSmall
import common.R
import app.binding2.FlowLayoutBinding
import app.binding2.ItemBetSelectionBinding
import app.binding2.ItemBettedMultiBinding
import app.binding2.ItemBettedSingleBinding
import com.fondesa.recyclerviewdivider.dividerBuilder
import app.icons.BaseListAdapter
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * When isMine is true, summary rows never show the details link and their clicks never ask to
 * expand.
 */
class BettedRecordAdapter(val isMine: Boolean, loadMoreListener: BaseListAdapter.ListHost? = null) :
    BaseListAdapter(loadMoreListener) {

    companion object {
        private const val VIEW_TYPE_BETTED_SINGLE = 1
        private const val VIEW_TYPE_BETTED_MULTI = 2
    }

    fun interface OnRecordClickListener {
        /**
         * expand is the value the holder worked out. No click handler here changes adapter state,
         * so the listener decides whether to call toggleExpand.
         */
        fun onRecordClick(record: SlipBettedRecord, position: Int, expand: Boolean)
    }

    private var listener: OnRecordClickListener? = null

    fun setListener(listener: OnRecordClickListener) {
        this.listener = listener
    }

    /**
     * Builds the title line from the draw's id and its drawTime, read as epoch milliseconds and
     * shown as a medium-style date in the default locale.
     */
    private fun formatDrawInfo(context: Context, drawInfo: SimulationDrawInfo): String {
        return context.getString(
            R.string.format_draw_info,
            drawInfo.drawId,
            DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                .format(Date(drawInfo.drawTime)),
        )
    }

    /**
     * For drawStatus 0 the label is either the details text in the primary colour (enabled) or the
     * progress text in the disabled colour. For any other status a positive count shows the bolt
     * icon and the count. For example, count 3 gives the bolt plus format_2x filled with 3. A
     * count of 0 or below gives the lost text in the disabled colour.
     */
    private fun bindStatus(context: Context, view: TextView, drawStatus: Int, count: Int, enabled: Boolean) {
        // The icon and padding are cleared first because views are recycled. Without this, a bolt
        // from an earlier winning row would stay on a row with no win.
        view.setCompoundDrawables(null, null, null, null)
        view.compoundDrawablePadding = 0
        if (drawStatus == 0) {
            if (enabled) {
                view.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                view.text = context.getString(R.string.view_details)
            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                view.text = context.getString(R.string.lottery_progress)
            }
        } else {
            if (count > 0) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bolt, 0, 0, 0)
                view.compoundDrawablePadding =
                    context.resources.getDimensionPixelSize(R.dimen.spacing_mini)
                view.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                view.text = context.getString(R.string.format_2x, count)
            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                view.text = context.getString(R.string.lottery_lost)
            }
        }
    }

    private inner class SingleRecordViewHolder(private val binding: ItemBettedSingleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var record: SlipBettedRecord

        init {
            itemView.setOnClickListener {
                listener?.let {
                    // Asks to expand only when isMine is false, drawStatus is 0 and the record has
                    // never been expanded, the same case in which bindStatus shows the details
                    // link. The index is looked up at click time, so it follows later inserts.
                    // indexOf returns the first equal item.
                    it.onRecordClick(record,
                        this@BettedRecordAdapter.items().indexOf(record),
                        !isMine &&
                            record.drawStatus == 0
                            && !record.canExpand)
                }
            }
        }

        fun bind(data: SlipBettedRecord) {
            record = data
            data.draws.firstOrNull()?.let {
                binding.tvDrawInfo.text = formatDrawInfo(itemView.context, it)
            }
            // canExpand stays true after the first expansion. So a record that was expanded and
            // then collapsed shows the disabled progress text rather than the link.
            bindStatus(itemView.context, binding.tvStatus, data.drawStatus, data.sumSmall(),
                !isMine && !data.canExpand)
        }
    }

    private inner class MultiRecordViewHolder(private val binding: ItemBettedMultiBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var record: SlipBettedRecord

        init {
            // The divider is added once per holder, not in bind, so recycled rows do not stack
            // decorations.
            val decoration = itemView.context.dividerBuilder()
                .size(itemView.context.resources.getDimensionPixelSize(R.dimen.divider_line))
                .build()
            decoration.addTo(binding.recyclerView)
            itemView.setOnClickListener {
                // Clicks on expanded rows always pass false for expand.
                listener?.onRecordClick(record,
                    this@BettedRecordAdapter.items().indexOf(record),
                    false)
            }
        }

        fun bind(data: SlipBettedRecord) {
            record = data
            data.draws.firstOrNull()?.let {
                binding.tvDrawInfo.text = formatDrawInfo(itemView.context, it)
            }
            if (data.lotteryType == 2) {
                // A recycled view keeps its nested adapter when it is already of the needed type.
                // Otherwise a new one replaces it. Either way the adapter is given the record's
                // betTypeName and drawStatus.
                val adapter = binding
                    .recyclerView.adapter as? BetSelectionAdapter ?: let {
                    val result = BetSelectionAdapter(data.betTypeName, data.drawStatus)
                    binding.recyclerView.adapter = result
                    result
                }
                // setRecord does not notify, so it has to come before setSelections. The
                // notifyDataSetChanged in setSelections then rebinds the rows with the new name
                // and status.
                adapter.setRecord(data.betTypeName, data.drawStatus)
                adapter.setSelections(data.selections)
            } else {
                // The same reuse rule holds for the tag adapter of other lottery types.
                val adapter = binding
                    .recyclerView.adapter as? TagSelectionAdapter ?: let {
                    val result = TagSelectionAdapter(data.drawStatus)
                    binding.recyclerView.adapter = result
                    result
                }
                // As with setRecord, the status is set before setSelections so the rows rebound by
                // its notify show the new status.
                adapter.setDrawStatus(data.drawStatus)
                adapter.setSelections(data.selections)
            }
            // enabled is false here, so an expanded record that is not yet drawn shows the
            // disabled progress text.
            bindStatus(itemView.context, binding.tvStatus, data.drawStatus, data.sumSmall(), false)
        }
    }

    /**
     * All its rows share one betTypeName and drawStatus taken from the record, while each row's
     * win count is that selection's own winningAmount.
     */
    private inner class BetSelectionAdapter(
        private var betTypeName: String,
        private var drawStatus: Int,
    ) : RecyclerView.Adapter<BetSelectionAdapter.SelectionViewHolder>() {

        private val selections = ArrayList<SlipBettedSelection>()

        fun setRecord(betTypeName: String, drawStatus: Int) {
            this.betTypeName = betTypeName
            this.drawStatus = drawStatus
        }

        fun setSelections(data: List<SlipBettedSelection>) {
            selections.clear()
            selections.addAll(data)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.bind(selections[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder =
            SelectionViewHolder(
                ItemBetSelectionBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
            )

        override fun getItemCount(): Int = selections.size

        inner class SelectionViewHolder(private val binding: ItemBetSelectionBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * Four fixed views, filled by index in bind.
             */
            private val numberViews = arrayListOf(binding.tvNumber1, binding.tvNumber2, binding.tvNumber3, binding.tvNumber4)

            fun bind(data: SlipBettedSelection) {
                // Each element of numbers[0], in order, goes into the view at the same index.
                data.numbers[0].forEachIndexed { index, number ->
                    numberViews[index].text = number.toString()
                }
                binding.tvBetType.text = betTypeName
                binding.tvBig.text = data.big.toString()
                binding.tvSmall.text = data.small.toString()
                bindStatus(itemView.context, binding.tvStatus, drawStatus, data.winningAmount, false)
            }
        }
    }

    private inner class TagSelectionAdapter(
        private var drawStatus: Int,
    ) : RecyclerView.Adapter<TagSelectionAdapter.TagViewHolder>() {

        private val selections = ArrayList<SlipBettedSelection>()

        fun setDrawStatus(drawStatus: Int) {
            this.drawStatus = drawStatus
        }

        fun setSelections(data: List<SlipBettedSelection>) {
            selections.clear()
            selections.addAll(data)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            holder.bind(selections[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
            TagViewHolder(
                FlowLayoutBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
            )

        override fun getItemCount(): Int = selections.size

        inner class TagViewHolder(private val binding: FlowLayoutBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(data: SlipBettedSelection) {
                // Tags from the previous bind are removed from the root and from the flow first.
                // Without this, a recycled holder would add the new tags to the old ones.
                binding.tagFlow.referencedIds.forEach {
                    val childView = binding.root.findViewById<View>(it)
                    binding.root.removeView(childView)
                    binding.tagFlow.removeView(childView)
                }
                // One tag is made for each entry of numbers, each with a fresh view id so the flow
                // can reference it. contentLayout only supplies layout params, since the view is
                // not attached to it.
                data.numbers.forEach {
                    val childView = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.item_tag, binding.contentLayout, false) as TextView
                    childView.text = it
                    childView.id = View.generateViewId()
                    binding.root.addView(childView)
                    binding.tagFlow.addView(childView)
                }
                bindStatus(itemView.context, binding.labelText, drawStatus, data.winningAmount, false)
            }
        }
    }

    /**
     * Only SlipBettedRecord items get the two record types. Anything else falls back to the base
     * adapter, as it does in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        if (data is SlipBettedRecord) {
            return if (data.isExpanded) {
                VIEW_TYPE_BETTED_MULTI
            } else {
                VIEW_TYPE_BETTED_SINGLE
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Flipping isExpanded changes getItemViewType for this position, so notifyItemChanged makes
     * the list rebuild the row with the other holder kind. canExpand is set on the first expansion
     * and never cleared here. For example, a record with isExpanded false and canExpand false
     * becomes true/true, then false/true when collapsed again.
     */
    fun toggleExpand(position: Int) {
        (getItem(position) as? SlipBettedRecord)?.let {
            it.isExpanded = !it.isExpanded
            if (!it.canExpand && it.isExpanded) {
                it.canExpand = true
            }
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_BETTED_SINGLE -> SingleRecordViewHolder(
                ItemBettedSingleBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
            )
            VIEW_TYPE_BETTED_MULTI -> MultiRecordViewHolder(
                ItemBettedMultiBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are matched by class. The cast holds because getItemViewType gives the record
        // view types only to SlipBettedRecord items.
        if (holder is MultiRecordViewHolder) {
            holder.bind(getItem(position) as SlipBettedRecord)
        } else if (holder is SingleRecordViewHolder) {
            holder.bind(getItem(position) as SlipBettedRecord)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

}
