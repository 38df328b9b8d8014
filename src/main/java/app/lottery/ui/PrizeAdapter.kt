/*
 * Lists a draw's prizes in a RecyclerView, one row per prize, ranked by position in the list.
 * setPrizes swaps in the list by reference. PrizeViewHolder.bind uses the adapter position to pick
 * the rank badge, then formats the prize's amount and count.
 */
package app.lottery.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PrizeItemBinding
import com.solnevel.android.restfulapi.lottery.model.DrawPrize
import com.solnevel.lottery.R
import java.text.DecimalFormat

class PrizeAdapter : RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder>() {
    private var prizes: List<DrawPrize> = emptyList()

    fun setPrizes(prizes: List<DrawPrize>) {
        this.prizes = prizes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        val binding = PrizeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PrizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        val prize = prizes.get(position)
        holder.bind(prize, position)
    }

    override fun getItemCount(): Int {
        return prizes.size
    }

    inner class PrizeViewHolder(private val binding: PrizeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(prize: DrawPrize, position: Int) {
            // Both rank views are reset on every bind, because a reused holder may last have shown
            // the text rank.
            binding.rankImage.setVisibility(View.VISIBLE)
            binding.rankText.setVisibility(View.INVISIBLE)
            // Positions 0 to 2 get the first, second and third images. From position 3 on the rank
            // appears as text, position + 1, so position 3 shows "4".
            when (position) {
                0 -> binding.rankImage.setImageResource(R.drawable.rank_first)
                1 -> binding.rankImage.setImageResource(R.drawable.rank_second)
                2 -> binding.rankImage.setImageResource(R.drawable.rank_third)
                else -> {
                    binding.rankImage.setVisibility(View.INVISIBLE)
                    binding.rankText.setVisibility(View.VISIBLE)
                    binding.rankText.setText((position + 1).toString())
                }
            }

            // A positive amount gets a dollar sign and grouping separators from DecimalFormat in
            // the default locale, so 1234567 shows as "$1,234,567" with US symbols. Zero or less
            // shows "--".
            if (prize.amount > 0) {
                binding.amountText.setText(
                    String.format(
                        "$%s",
                        DecimalFormat("#,###").format(prize.amount)
                    )
                )
            } else {
                binding.amountText.setText("--")
            }

            // The count uses the same grouping without the dollar sign; zero or less shows "--".
            if (prize.count > 0) {
                binding.countText.setText(
                    String.format(
                        "%s",
                        DecimalFormat("#,###").format(prize.count)
                    )
                )
            } else {
                binding.countText.setText("--")
            }
        }
    }
}
