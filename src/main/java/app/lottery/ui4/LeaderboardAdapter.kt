/*
 * Renders leaderboard records in a shared list adapter, and leaves every other item type to the
 * base class for view type, creation and binding. Each record row shows a rank taken from its
 * adapter position, a medal for ranks one to three, an avatar loaded from a URL, the name, amount
 * and times. Tapping a row opens that user's betted records.
 */
package app.lottery.ui4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.icons.BaseListAdapter
import app.image.ImageLoader
import com.solnevel.android.lottery.simulator.view.BettedRecordsActivity
import com.solnevel.android.restfulapi.lottery.model.LeaderboardRecord
import com.solnevel.lottery.R
import app.binding2.LeaderboardItemBinding

class LeaderboardAdapter : BaseListAdapter {
    constructor() : super(false)

    constructor(listener: BaseListAdapter.ListHost) : super(listener)

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LeaderboardRecord -> VIEW_TYPE_RECORD
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LeaderboardViewHolder) {
            // Rank is position plus one, counted over all items, so any non-record items placed
            // before a record push its rank up.
            holder.bind(getItem(position) as LeaderboardRecord, position.inc())
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == VIEW_TYPE_RECORD) {
            val binding = LeaderboardItemBinding.inflate(inflater, parent, false)
            LeaderboardViewHolder(binding)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    class LeaderboardViewHolder(
        private val binding: LeaderboardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is set on each bind so the click handler opens the user of the record currently
         * shown.
         */
        private lateinit var record: LeaderboardRecord

        init {
            binding.root.setOnClickListener(::onRecordClick)
        }

        fun bind(record: LeaderboardRecord, position: Int) {
            this.record = record

            // Both views are set on every bind because holders are recycled between medal ranks
            // and plain ranks.
            if (position in 1..3) {
                binding.medalImage.isVisible = true
                binding.rankText.isVisible = false
            } else {
                binding.medalImage.isVisible = false
                binding.rankText.isVisible = true
            }

            when (position) {
                1 -> binding.medalImage.setImageResource(R.drawable.rank_first)
                2 -> binding.medalImage.setImageResource(R.drawable.rank_second)
                3 -> binding.medalImage.setImageResource(R.drawable.rank_third)
                else -> binding.rankText.text = position.toString()
            }

            // The same placeholder shows while the avatar loads and when loading fails.
            ImageLoader.with(itemView.context)
                .fromUrl(record.avatar)
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .into(binding.avatar)

            binding.nameText.text = record.name
            // The amount is formatted through a string resource rather than shown raw.
            binding.amountText.text = itemView.context.getString(R.string.leaderboardAmount, record.amount)
            binding.timesText.text = record.times.toString()
        }

        private fun onRecordClick(view: View) {
            BettedRecordsActivity.startForUser(view.context, record.userId)
        }
    }

    companion object {
        private const val VIEW_TYPE_RECORD = 1
    }
}
