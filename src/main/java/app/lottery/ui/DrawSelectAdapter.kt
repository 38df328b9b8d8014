package app.lottery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioItemBinding
import app.common2.LotteryDialogHelper
import com.solnevel.android.restfulapi.lottery.model.LotteryDraw

// list view to show draws in radio button format.
class DrawSelectAdapter : RecyclerView.Adapter<DrawSelectAdapter.DrawRadioViewHolder>() {
    private var draws: List<LotteryDraw> = emptyList()
    private var selectedIndex = 0
    private var listener: OnDrawSelectedListener? = null

    /**
     * Stores the draws and checked index without any notify call, so the caller must refresh the
     * list. An index outside draws leaves no row checked.
     */
    fun setDrawsAndSelection(draws: List<LotteryDraw>, index: Int) {
        this.draws = draws
        selectedIndex = index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawRadioViewHolder {
        val binding = RadioItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DrawRadioViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DrawRadioViewHolder, position: Int) {
        holder.bind(draws[position], position)
    }

    fun setOnDrawSelectedListener(listener: OnDrawSelectedListener) {
        this.listener = listener
    }

    override fun getItemCount() = draws.size

    // interface to help listener select draw.
    fun interface OnDrawSelectedListener {
        fun onDrawSelected(draw: LotteryDraw, position: Int)
    }

    // view holder to select the draws.
    inner class DrawRadioViewHolder(private val binding: RadioItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // select the draw's item
        private fun onItemClick(adapter: DrawSelectAdapter, index: Int, draw: LotteryDraw, v: View) {
            // The old index is read before it is overwritten, so both the old and new rows are
            // rebound. Clicking the row that is already checked just rebinds it twice.
            val selectedIndex: Int = adapter.selectedIndex
            // selected position changed to triggered newly.
            adapter.selectedIndex = index
            // refresh the previously selected position to update the radio select state.
            adapter.notifyItemChanged(selectedIndex)
            // refresh the newly selected position.
            adapter.notifyItemChanged(adapter.selectedIndex)
            // triggered the listener when it's selected.
            if (adapter.listener != null) {
                // The listener runs after selectedIndex has changed, and it gets the draw with its
                // position.
                adapter.listener!!.onDrawSelected(draw, index)
            }
        }

        /**
         * The checked state is recomputed on every bind, so only the row at selectedIndex shows
         * checked.
         */
        fun bind(draw: LotteryDraw, index: Int) {
            binding.root.text = LotteryDialogHelper.formatDrawTitle(
                itemView.context,
                draw.drawId.toString(),
                draw.drawTime
            )
            // show the selected radio item based on the position having been triggered.
            binding.root.isChecked = index == selectedIndex
            // The index is fixed when the row is bound. Each rebind replaces this listener.
            binding.root.setOnClickListener { v ->
                onItemClick(
                    this@DrawSelectAdapter,
                    index,
                    draw,
                    v
                )
            }
        }
    }
}
