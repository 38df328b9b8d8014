/*
 * Shows AlertNumber items in a RecyclerView on top of BaseListAdapter, as either a card that shows
 * only the first number or a grid that shows every number. The choice comes from the view type
 * given at construction. Items that are not AlertNumber fall back to the base adapter's view types
 * and holders. Both holders send taps on their close button to an AlertClickListener set through
 * setClickListener. removeItem deletes one given item from the base list and animates its removal.
 */
package app.lottery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.GridItemBinding
import app.binding2.ItemCardBinding
import app.binding2.TextItemBinding
import app.icons.BaseListAdapter
import com.solnevel.android.restfulapi.lottery.model.AlertNumber

/**
 * Every AlertNumber item reports alertViewType as its view type, so a single adapter instance
 * never mixes cards and grids: 1 picks the card, 2 the grid, and any other value goes to the base
 * onCreateViewHolder.
 */
class AlertNumberAdapter(private val alertViewType: Int, private val listener: BaseListAdapter.ListHost):
    BaseListAdapter(listener, false)
{
    companion object

    fun removeItem(alertNumber: AlertNumber) {
        // indexOf matches by equals and returns -1 when the item is absent, which the range check
        // turns into a no-op; with duplicates only the first match is removed.
        val position = items().indexOf(alertNumber)
        if (position in 0..<items().size) {
            items().removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * The holder's class, not the view type, decides how to bind, and the cast relies on
     * getItemViewType returning 1 or 2 only for AlertNumber positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlertNumberViewHolder) {
            holder.bind(getItem(position) as AlertNumber)
        } else if (holder is AlertNumberGroupViewHolder) {
            holder.bind(getItem(position) as AlertNumber)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> {
                val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AlertNumberViewHolder(binding)
            }
            2 -> {
                val binding = GridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AlertNumberGroupViewHolder(binding)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is AlertNumber -> {
                alertViewType
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    inner class AlertNumberViewHolder(private val binding: ItemCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(alertNumber: AlertNumber) {
            // Only the first number is shown; a null or empty list leaves the text null and the
            // field blank.
            binding.firstText.text = alertNumber.numbers?.firstOrNull()
            binding.secondText.text = alertNumber.prize
            binding.secondText.isVisible = !alertNumber.prize.isNullOrEmpty()
            // The third label appears only for items whose ibet flag is true.
            binding.thirdText.isVisible = alertNumber.ibet

            // clickListener is read when the tap happens, so a listener set after binding still
            // receives it, and while it is null taps do nothing.
            binding.closeButton.setOnClickListener {
                onDeleteClick(this@AlertNumberAdapter, alertNumber, it)
            }
        }

        private fun onDeleteClick(adapter: AlertNumberAdapter, alertNumber: AlertNumber, view: View) {
            clickListener?.onDelete(alertNumber)
        }
    }

    inner class AlertNumberGroupViewHolder(private val binding: GridItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(alertNumber: AlertNumber) {
            // Holders are recycled, so the old cells must be cleared first; without this, binding
            // an item with 3 numbers and then one with 2 would leave 5 cells.
            binding.grid.removeAllViews()
            alertNumber.numbers?.forEach { number ->
                val itemBinding = TextItemBinding.inflate(LayoutInflater.from(itemView.context), binding.grid, false)
                itemBinding.root.text = number
                binding.grid.addView(itemBinding.root)
            }
            binding.text.text = alertNumber.prize
            binding.text.isVisible = !alertNumber.prize.isNullOrEmpty()
            binding.button.setOnClickListener {
                onDeleteClick(this@AlertNumberAdapter, alertNumber, it)
            }
        }

        private fun onDeleteClick(adapter: AlertNumberAdapter, alertNumber: AlertNumber, view: View) {
            clickListener?.onDelete(alertNumber)
        }
    }

    interface AlertClickListener {
        fun onDelete(alertNumber: AlertNumber)
    }

    /**
     * Holds the single delete receiver shared by every holder of this adapter.
     */
    private var clickListener: AlertClickListener? = null
    fun setClickListener(listener: AlertClickListener?) {
        clickListener = listener
    }
}
