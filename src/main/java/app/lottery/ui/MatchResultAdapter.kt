/*
 * Shows one row per match result, with its draw text and a prize label chosen from the prize
 * number. DrawsAdapter fills each instance through updateMatchResults and then refreshes it.
 */
package app.lottery.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.MatchResultRowBinding
import com.solnevel.android.restfulapi.lottery.model.MatchResult
import com.solnevel.lottery.R

// displays match prizes.
internal class MatchResultAdapter : RecyclerView.Adapter<MatchResultAdapter.MatchResultViewHolder>() {
    /**
     * Rows read this list by position. It changes only through updateMatchResults.
     */
    private var matchResults: List<MatchResult> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchResultViewHolder {
        val binding = MatchResultRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MatchResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MatchResultViewHolder, position: Int) {
        holder.bind(matchResults[position])
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the adapter.
     */
    fun updateMatchResults(matchResults: List<MatchResult>) {
        this.matchResults = matchResults
    }

    override fun getItemCount() = matchResults.size

    internal inner class MatchResultViewHolder(private val binding: MatchResultRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(matchResult: MatchResult) {
            // Every branch below sets both the text and the selection, so a reused row carries
            // nothing over from the result it showed before.
            binding.firstText.text = matchResult.draw
            // Prizes 1 to 3 set the text selected and prizes 4 and 5 clear it. Any other value
            // clears both the text and isSelected.
            when (matchResult.prize) {
                // Prize numbers 1 to 5 each map to their own string resource.
                1 -> {
                    binding.secondText.text = itemView.context.getString(R.string.d)
                    binding.secondText.isSelected = true
                }
                2 -> {
                    binding.secondText.text = itemView.context.getString(R.string.e)
                    binding.secondText.isSelected = true
                }
                3 -> {
                    binding.secondText.text = itemView.context.getString(R.string.f)
                    binding.secondText.isSelected = true
                }
                4 -> {
                    binding.secondText.text = itemView.context.getString(R.string.Z1)
                    binding.secondText.isSelected = false
                }
                5 -> {
                    binding.secondText.text = itemView.context.getString(R.string.p)
                    binding.secondText.isSelected = false
                }
                else -> {
                    // For example, prize 0 or 6 leaves the label empty.
                    binding.secondText.text = null
                    binding.secondText.isSelected = false
                }
            }
        }
    }
}
