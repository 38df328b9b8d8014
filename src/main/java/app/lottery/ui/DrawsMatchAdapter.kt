/*
 * Lists DrawsMatch groups as expandable cards, each with a title from a string array, a count line
 * with the number coloured, and a nested list of match rows drawn by MatchNumbersAdapter against
 * the searched numbers. updateData only replaces the two lists, so the caller has to notify the
 * adapter afterwards for rows to refresh. Expansion state lives on each DrawsMatch's expanded
 * flag: tapping the bottom divider flips it and rebinds that row, which shows or hides the nested
 * list.
 */
package app.lottery.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardGroupBinding
import app.common.R
import app.icons.DimensionUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.restfulapi.lottery.model.DrawsMatch

class DrawsMatchAdapter :
    RecyclerView.Adapter<DrawsMatchAdapter.DrawsMatchViewHolder>() {

    private var searchedNumbers: List<String> = emptyList()
    private var drawsMatches: List<DrawsMatch> = emptyList()

    fun updateData(searchedNumbers: List<String>, drawsMatches: List<DrawsMatch>) {
        this.searchedNumbers = searchedNumbers
        this.drawsMatches = drawsMatches
    }

    override fun onBindViewHolder(holder: DrawsMatchViewHolder, position: Int) {
        holder.bind(drawsMatches[position], position)
    }

    override fun getItemCount(): Int {
        return drawsMatches.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawsMatchViewHolder {
        val binding = CardGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DrawsMatchViewHolder(binding)
    }

    inner class DrawsMatchViewHolder(private val binding: CardGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Loaded once per holder at creation, not on every bind.
         */
        private val historyGroups = itemView.context.resources.getStringArray(R.array.history_items).toList()

        /**
         * Each holder owns one nested adapter that is refilled on every bind as the holder is
         * recycled.
         */
        private val matchAdapter: MatchNumbersAdapter = MatchNumbersAdapter()

        init {
            // 8dp of empty space between the match rows
            itemView.context.dividerBuilder().size(DimensionUtils.dpToPx(itemView.context, 8f)).asSpace().build()
                .addTo(binding.list)
            binding.list.adapter = matchAdapter
        }

        /**
         * getQuantityString chooses the plural form for count and formats count into it; the span
         * then colours the first place where the count's digits appear, such as "12" for a count
         * of 12.
         */
        private fun highlightCount(count: Int): CharSequence {
            val spannableText = SpannableString(
                itemView.context.resources.getQuantityString(R.plurals.match_result_count_x, count, count)
            )
            val highlightText = count.toString()
            val highlightStart = spannableText.indexOf(highlightText)
            spannableText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.textColorAccent)),
                highlightStart,
                highlightStart + highlightText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableText
        }

        private fun onSelectToggled(drawsMatch: DrawsMatch, holder: DrawsMatchViewHolder, adapter: DrawsMatchAdapter, position: Int, view: View) {
            // The new state is the inverse of the button's selected state, which bind copied from
            // expanded; notifyItemChanged uses the position captured at bind time to rebind the
            // row.
            drawsMatch.expanded = !holder.binding.closeButton.isSelected
            adapter.notifyItemChanged(position)
        }

        fun bind(drawsMatch: DrawsMatch, position: Int) {
            // group 7 maps to the first entry of the title array
            binding.titleText.text = historyGroups.getOrNull(7 - drawsMatch.group)
            binding.subtitleText.text = highlightCount(drawsMatch.matchCount)
            binding.closeButton.isSelected = drawsMatch.expanded
            binding.bottomDivider.setOnClickListener {
                onSelectToggled(drawsMatch, this, this@DrawsMatchAdapter, position, it)
            }

            val matchResults = drawsMatch.matchResults
            // With no results the nested list stays hidden whatever expanded says, and the nested
            // adapter keeps whatever data it had before.
            if (matchResults == null || matchResults.isEmpty()) {
                binding.group.visibility = View.GONE
            } else {
                matchAdapter.updateData(searchedNumbers, matchResults)
                matchAdapter.notifyDataSetChanged()
                if (drawsMatch.expanded) {
                    binding.group.visibility = View.VISIBLE
                } else {
                    binding.group.visibility = View.GONE
                }
            }
        }
    }
}
