/*
 * Shows three fixed rows of winning statistics, in the order all, fourD and toto, from one
 * WinningSituations object. Each row gives a frequency, a payout text and a rate as a percentage.
 * The constructor flag picks either the white or the default row layout for every row.
 */
package app.lottery.ui4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.restfulapi.lottery.model.WinningSituationRecord
import com.solnevel.android.restfulapi.lottery.model.WinningSituations
import com.solnevel.lottery.R
import java.util.Locale

class WinningSituationAdapter(private val isWhiteBackground: Boolean) : RecyclerView.Adapter<WinningSituationAdapter.WinningSituationViewHolder>() {
    private val situations = ArrayList<WinningSituationRecord>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinningSituationViewHolder {
        val layout = if(isWhiteBackground) R.layout.item_winning_situation_white else R.layout.item_winning_situation
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return WinningSituationViewHolder(view)
    }

    fun updateSituations(winningSituations: WinningSituations) {
        situations.clear()
        // A missing category is replaced by a default record, so after any update there are always
        // exactly three rows in the same order.
        situations.add(winningSituations.all ?: WinningSituationRecord())
        situations.add(winningSituations.fourD ?: WinningSituationRecord())
        situations.add(winningSituations.toto ?: WinningSituationRecord())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WinningSituationViewHolder, position: Int) {
        holder.bind(situations[position])
    }

    override fun getItemCount(): Int = situations.size

    class WinningSituationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws at holder creation if either row layout lacks one of these ids.
         */
        private val countView = itemView.findViewById<TextView>(R.id.text_count)!!
        private val payoutView = itemView.findViewById<TextView>(R.id.text_payout)!!
        private val percentView = itemView.findViewById<TextView>(R.id.text_percent)!!

        /**
         * Null clears all three texts so a reused row shows nothing instead of stale values.
         */
        fun bind(record: WinningSituationRecord?) {
            if(record == null) {
                countView.text = null
                payoutView.text = null
                percentView.text = null
            } else {
                countView.text = record.frequency.toString()
                payoutView.text = itemView.context.getString(R.string.payout_amount, record.amount)
                // rate is a fraction shown with two decimals, e.g. 0.1234 becomes "12.34%".
                percentView.text = String.format(Locale.getDefault(), "%.2f%%", record.rate * 100)
            }
        }
    }

}
