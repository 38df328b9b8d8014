/*
 * Builds a flat RecyclerView list of alert matches for up to two draws, one 4D and one Toto, with
 * a header row before each draw. The constructor fills items once, and nothing else in this class
 * changes it. Each draw that has data gets an AlertMatchType header followed by its own rows, and
 * the newer draw goes first. getItemViewType maps each entry's class to a view type,
 * onCreateViewHolder inflates the binding for that type, and onBindViewHolder casts the entry to
 * what the holder expects. These three methods must stay in step.
 */
package app.lottery.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ConstraintTextsBinding
import app.binding2.ImageTextItemBinding
import app.binding2.PrizeRowBinding
import app.binding2.TotoDrawRowBinding
import app.common2.LotteryDialogHelper
import app.util.AppUtils
import com.solnevel.android.restfulapi.lottery.model.AlertMatchType
import com.solnevel.android.restfulapi.lottery.model.AlertNumberMatch
import com.solnevel.android.restfulapi.lottery.model.DrawPrize
import com.solnevel.android.restfulapi.lottery.model.TotoDraw
import com.solnevel.lottery.R

class AlertMatchAdapter(alertNumberMatch: AlertNumberMatch) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds mixed entries in display order: AlertMatchType headers, one DrawPrize per 4D prize,
     * and a single TotoDraw for Toto.
     */
    private val items: MutableList<Any> = ArrayList<Any>()

    init {
        val fourD = alertNumberMatch.fourD
        val prizes = if (fourD != null) fourD.prizes else null
        // 4D is added only when it has at least one prize, and each prize becomes its own row
        // after the header.
        if (fourD != null && !prizes.isNullOrEmpty()) {
            items.add(AlertMatchType(fourD.drawId, fourD.drawTime, AlertMatchAdapter.Companion.Type4D))
            items.addAll(prizes)
        }

        val toto = alertNumberMatch.toto
        val numbers = if (toto != null) toto.numbers else null
        val totoPrizes = if (toto != null) toto.prizes else null
        // Toto needs both numbers and prizes, or it is left out entirely. Suppose 4D was added
        // with drawTime 100 and Toto has drawTime 200: Toto's header and draw go to indices 0 and
        // 1, ahead of the 4D block. Otherwise they are appended, including when 4D was skipped and
        // items is empty.
        if (toto != null && !numbers.isNullOrEmpty() && !totoPrizes.isNullOrEmpty()) {
            // Insert Toto before/after 4D based on timestamp
            if (items.isNotEmpty() && fourD != null && toto.drawTime > fourD.drawTime) {
                items.add(0, AlertMatchType(toto.drawId, toto.drawTime, AlertMatchAdapter.Companion.TypeToto))
                items.add(1, toto)
            } else {
                items.add(AlertMatchType(toto.drawId, toto.drawTime, AlertMatchAdapter.Companion.TypeToto))
                items.add(toto)
            }
        }
    }

    // The first entry is the header of the most recent draw
    fun getLastMatchType(): Int {
        // An empty adapter falls back to Type4D.
        val latest = items.firstOrNull()
        return if (latest is AlertMatchType) latest.type else AlertMatchAdapter.Companion.Type4D
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is neither a header nor a DrawPrize is treated as a TotoDraw; the
        // constructor only ever adds those three kinds.
        val item = items.get(position)
        return if (item is AlertMatchType) {
            AlertMatchAdapter.Companion.TypeMatchType
        } else if (item is DrawPrize) {
            AlertMatchAdapter.Companion.TypeDrawPrize
        } else {
            AlertMatchAdapter.Companion.TypeTotoDraw
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holder classes follow the view types from getItemViewType, so each cast matches the
        // entry at this position.
        if (holder is MatchTypeViewHolder) {
            holder.bind(items.get(position) as AlertMatchType)
        } else if (holder is AlertMatchAdapter.DrawPrizeViewHolder) {
            holder.bind(items.get(position) as DrawPrize)
        } else {
            (holder as AlertMatchAdapter.TotoDrawViewHolder).bindNumbers(items.get(position) as TotoDraw)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type falls through to the Toto row layout, mirroring the fallback in
        // getItemViewType.
        when (viewType) {
            AlertMatchAdapter.Companion.TypeDrawPrize -> {
                val binding = PrizeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DrawPrizeViewHolder(binding)
            }

            AlertMatchAdapter.Companion.TypeMatchType -> {
                val binding =
                    ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return MatchTypeViewHolder(binding)
            }
        }
        val binding = TotoDrawRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TotoDrawViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MatchTypeViewHolder(private val binding: ImageTextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(matchType: AlertMatchType) {
            // Every kind other than Type4D gets the Toto icon, and the drawable is tinted white
            // before it is shown.
            val imgRes =
                if (matchType.type == AlertMatchAdapter.Companion.Type4D) R.drawable.four_d_icon else R.drawable.toto_icon
            binding.iconImage.setImageDrawable(
                AppUtils.tintDrawable(
                    ContextCompat.getDrawable(itemView.context, imgRes),
                    Color.WHITE
                )
            )
            binding.labelText.setText(
                LotteryDialogHelper.buildDrawTitle(
                    itemView.context,
                    matchType.drawId.toString(), matchType.drawTime
                )
            )
        }
    }

    inner class DrawPrizeViewHolder(private val binding: PrizeRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(prize: DrawPrize) {
            binding.prizeNameText.setText(prize.name)
            val numbers = prize.numbers
            // Only the first of the prize's numbers is shown; a null or empty list gives null
            // text.
            binding.numbersText.setText(if (numbers != null) numbers.firstOrNull() else null)
        }
    }

    inner class TotoDrawViewHolder(private val binding: TotoDrawRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Builds one row of TextViews for a single prize. Child i shows the i-th Toto number and
         * is marked selected when that number is among the prize's numbers. The row takes its
         * layout params from numbersLayout but is not attached here; bindNumbers adds it. If the
         * row has more children than there are numbers, the extra children get null text.
         */
        private fun createNumberView(totoDraw: TotoDraw, drawPrize: DrawPrize?): View {
            val rowBinding = ConstraintTextsBinding.inflate(
                LayoutInflater.from(itemView.context),
                this.binding.numbersLayout,
                false
            )

            // Every child of the inflated row must be a TextView, or this cast throws.
            for (i in 0 until rowBinding.root.childCount) {
                val view = rowBinding.root.getChildAt(i) as TextView
                val numbers = totoDraw.numbers
                val strNumber = if (numbers != null) numbers.getOrNull(i) else null
                view.setText(strNumber)
                val prizeNumbers = if (drawPrize != null) drawPrize.numbers else null
                val selected = prizeNumbers != null && prizeNumbers.contains(strNumber)
                view.setSelected(selected)
            }

            return rowBinding.root
        }

        fun bindNumbers(totoDraw: TotoDraw) {
            // Rows from an earlier bind are cleared first because holders are reused. Then one row
            // is added per prize, so the same numbers repeat with different highlights.
            binding.numbersLayout.removeAllViews()
            val prizes = totoDraw.prizes
            if (prizes != null) {
                for (prize in prizes) {
                    binding.numbersLayout.addView(createNumberView(totoDraw, prize))
                }
            }
        }
    }

    /**
     * View types and draw kinds are separate value spaces. TypeToto and TypeMatchType both equal
     * 1, but they are never compared with each other.
     */
    companion object {
        // View types
        private const val TypeMatchType = 1
        private const val TypeDrawPrize = 2
        private const val TypeTotoDraw = 3

        // Draw kinds carried by AlertMatchType
        private const val TypeToto = 1
        private const val Type4D = 2
    }
}
