/*
 * Lists draws as cards, each showing the drawn numbers, a coloured win count, a coloured prize
 * amount and a collapsible nested list of match results. The outer adapter holds the DrawsMatch
 * list, and each card holder owns its own MatchResultAdapter, which it refills with that draw's
 * results on every bind. The expanded flag lives on the DrawsMatch itself. A click flips it and
 * asks the adapter to rebind that row, and bind then shows or hides the nested group from it.
 */
package app.lottery.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardBinding
import app.icons.DimensionUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.restfulapi.lottery.model.DrawsMatch
import com.solnevel.lottery.R
import java.text.DecimalFormat

// adapter class to display draws & their match results (if any).
internal class DrawsAdapter : RecyclerView.Adapter<DrawsAdapter.DrawViewHolder>() {
    /**
     * Rows index into this list directly. It is replaced only by updateDrawsMatches.
     */
    private var drawsMatches: List<DrawsMatch> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawViewHolder {
        val binding = CardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DrawViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DrawViewHolder, position: Int) {
        holder.bind(drawsMatches[position], position)
    }

    /**
     * Only swaps the list; the caller has to notify the adapter for rows to refresh.
     */
    fun updateDrawsMatches(drawsMatches: List<DrawsMatch>) {
        this.drawsMatches = drawsMatches
    }

    override fun getItemCount() = drawsMatches.size

    // view holder for the draw.
    internal inner class DrawViewHolder(private val binding: CardBinding) : RecyclerView.ViewHolder(binding.root) {
        // adapter for the nested match results (if any).
        private val matchAdapter = MatchResultAdapter()

        /**
         * The spacing divider and nested adapter are attached once per holder here, because bind
         * runs again on every reuse.
         */
        init {
            // create divider for match results.
            itemView.context.dividerBuilder()
                .size(DimensionUtils.dpToPx(itemView.context, 8f))
                .asSpace().build().addTo(binding.recyclerView)
            binding.recyclerView.adapter = matchAdapter
        }

        // modify the win count text to change the digits into specific color.
        private fun buildWinCountText(count: Int): CharSequence {
            val winCount = ContextCompat.getColor(itemView.context, R.color.o)
            val win =
                SpannableString(
                    itemView.context.resources.getQuantityString(
                        R.plurals.b,
                        count,
                        count
                    )
                )
            // The span covers the first occurrence of the count's digits, so the plural text is
            // expected to contain them. For example, count 12 colours the first "12".
            val i = win.indexOf(count.toString())
            win.setSpan(ForegroundColorSpan(winCount), i, i + count.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return win
        }

        // modify the win amount text to change the digits into specific color.
        private fun buildAmountText(amount: Int): CharSequence {
            val formatter = DecimalFormat("#,###")
            val amountCount = ContextCompat.getColor(itemView.context, R.color.o)
            // For example, 1234567 gives "$1,234,567". The grouping separator follows the default
            // locale.
            val x = String.format("$%s", formatter.format(amount))
            val amountText =
                SpannableString(itemView.context.getString(R.string.L, x))
            // As with the win count, the span covers the first place where the formatted amount
            // appears in the resource text.
            val i = amountText.indexOf(x)
            amountText.setSpan(ForegroundColorSpan(amountCount), i, i + x.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return amountText
        }

        // method triggered when the expand toggle is clicked.
        private fun onItemClick(
            drawsMatch: DrawsMatch,
            holder: DrawViewHolder,
            adapter: DrawsAdapter,
            index: Int,
            view: View
        ) {
            // change expanded to it's opposite value.
            drawsMatch.expanded = !holder.binding.closeButton.isSelected
            // notify to list view that particular position has been updated.
            adapter.notifyItemChanged(index)
        }

        fun bind(drawsMatch: DrawsMatch, index: Int) {
            // bind the lottery numbers.
            binding.titleText.text = drawsMatch.numbers?.let { numbers ->
                numbers.joinToString("")
            }

            // bind the win count & prize amount.
            binding.subtitleText.text = buildWinCountText(drawsMatch.matchCount)
            binding.footerText.text = buildAmountText(drawsMatch.amount)
            // The click handler negates this selection to toggle expanded, and the rebind it
            // triggers resets the selection from the model.
            binding.closeButton.isSelected = drawsMatch.expanded
            binding.bottomDivider.setOnClickListener { view ->
                onItemClick(
                    drawsMatch,
                    this,
                    this@DrawsAdapter,
                    index,
                    view
                )
            }

            // bind the match results.
            val matchResults = drawsMatch.matchResults
            // With no results, the group stays hidden even when expanded is true.
            if (matchResults.isNullOrEmpty()) {
                binding.group.visibility = View.GONE
            } else {
                // The nested list is refilled and fully refreshed, because this holder may have
                // shown another draw's results.
                matchAdapter.apply {
                    updateMatchResults(matchResults)
                    notifyDataSetChanged()
                }
                binding.group.visibility = if (drawsMatch.expanded) View.VISIBLE else View.GONE
            }
        }
    }
}
