package app.lottery.ui4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solnevel.android.lottery.simulator.view.BetSlipFragment
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord

class BetSlipPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    // The empty pages shown before the first records have ids 0 and 1.
    private var nextItemId = ITEM_COUNT.toLong()
    private val pages = ArrayList<List<SlipBettedRecord>>()
    private val itemIds = LongArray(ITEM_COUNT) { it.toLong() }

    fun setRecords(data: List<SlipBettedRecord>) {
        pages.clear()
        // Page 0 holds lotteryType 2 records and page 1 holds lotteryType 1. Records of any other
        // type appear on neither page.
        pages.add(data.filter { it.lotteryType == 2 })
        pages.add(data.filter { it.lotteryType == 1 })
        // fresh ids so that the pages get recreated
        for (i in itemIds.indices) {
            // Each call moves both ids past every earlier one (2,3 then 4,5). containsItem then
            // rejects the old ids, so their fragments are dropped.
            itemIds[i] = nextItemId++
        }
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        val list = ArrayList<SlipBettedRecord>()
        // The fragment gets its own list rather than the one stored in pages. The pager binds its
        // first page before the records arrive, when pages is still empty.
        pages.getOrNull(position)?.let { list.addAll(it) }
        return BetSlipFragment.newInstance(list)
    }

    override fun getItemCount(): Int = ITEM_COUNT

    override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

    override fun getItemId(position: Int): Long  = itemIds[position]


    companion object {
        private const val ITEM_COUNT = 2
    }

}
