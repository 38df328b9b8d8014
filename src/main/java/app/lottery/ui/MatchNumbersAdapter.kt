/*
 * RecyclerView adapter with one row per MatchResult: the draw in the first text and its numbers in
 * the second, where any number also found in searchedNumbers gets the accent color. updateData
 * swaps both lists and both are read at bind time, so the caller must refresh after calling it.
 */
package app.lottery.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ConstraintTwoTextBinding
import app.common.R
import com.solnevel.android.restfulapi.lottery.model.MatchResult

class MatchNumbersAdapter :
    RecyclerView.Adapter<MatchNumbersAdapter.MatchResultViewHolder>() {

    /**
     * Used only to choose which numbers to colour; the row count comes from matchResults.
     */
    private var searchedNumbers: List<String> = emptyList()
    private var matchResults: List<MatchResult> = emptyList()

    /**
     * Replaces both lists without notifying; the caller refreshes the adapter.
     */
    fun updateData(searchedNumbers: List<String>, matchResults: List<MatchResult>) {
        this.searchedNumbers = searchedNumbers
        this.matchResults = matchResults
    }

    override fun onBindViewHolder(holder: MatchResultViewHolder, position: Int) {
        holder.bind(matchResults[position])
    }

    override fun getItemCount(): Int {
        return matchResults.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchResultViewHolder {
        val binding = ConstraintTwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MatchResultViewHolder(binding)
    }

    inner class MatchResultViewHolder(private val binding: ConstraintTwoTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun highlightNumbers(numbers: List<String>?): CharSequence {
            val spannableText = SpannableStringBuilder()
            numbers?.forEachIndexed { index, number ->
                // the last number is set apart by a bar
                if (index == numbers.count() - 1) {
                    spannableText.append("|").append("　").append("$number")
                } else {
                    spannableText.append("$number").append("　")
                }
                // Only an exact string match with a searched number is coloured.
                if (searchedNumbers.contains(number)) {
                    val highlightText = number
                    // The span starts at the last place the number occurs in the text built so
                    // far, which is where it was just appended.
                    val highlightStart = spannableText.lastIndexOf(number)
                    // A number that appears more than once in the list is coloured at each place,
                    // because each copy is matched right after it is appended.
                    spannableText.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.textColorAccentSelect)),
                        highlightStart,
                        highlightStart + highlightText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannableText
        }

        fun bind(matchResult: MatchResult) {
            binding.firstText.text = matchResult.draw
            // Null entries are dropped before highlighting, so they leave no gap and the last
            // non-null number is the one placed after the bar.
            binding.secondText.text = highlightNumbers(matchResult.numbers?.filterNotNull())
        }
    }
}
