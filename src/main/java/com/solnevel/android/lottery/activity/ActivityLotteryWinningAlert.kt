/*
 * Shows two alert pages in a ViewPager2 bound to a TabLayout, and posts the number type picked
 * from a dialog on the default EventBus. Callers launch it through start or startAtTab, which put
 * the starting tab in an intent extra that onCreate reads before initViews builds the pager.
 * initViews must attach the TabLayoutMediator before replacing the tab views, because attaching
 * creates the tabs and sets the text that the custom views copy.
 */
package com.solnevel.android.lottery.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.fragment.FragmentLotteryWinningAlert
import com.solnevel.lottery.R
import app.binding2.TabTextBinding
import app.binding2.ToolbarTabPagerBinding
import lottery.event.AlertNumberTypeEvent
import app.common2.LotteryDialogHelper
import org.greenrobot.eventbus.EventBus

class ActivityLotteryWinningAlert : BaseActivity() {

    /**
     * Any nonzero value opens the second page; for example 3 still selects page 1.
     */
    private var tabPosition = 0
    private lateinit var binding: ToolbarTabPagerBinding
    private lateinit var pagerAdapter: WinningAlertPagerAdapter

    /**
     * Position 1 gets the second title and every other position gets the first.
     */
    private val onTabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        tab.text = if (position == 1) getString(R.string.tab_title_second) else getString(R.string.tab_title_first)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarTabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tabPosition = intent.getIntExtra(EXTRA_TAB_POSITION, 0)
        initViews()
    }

    private fun initViews() {
        initToolbar()

        binding.button.setOnClickListener {
            // The picked position is not applied here; it is only posted as an
            // AlertNumberTypeEvent.
            LotteryDialogHelper.showNumberTypeDialog(this) { position ->
                postTabEvent(position)
            }
        }

        pagerAdapter = WinningAlertPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter

        // attach() creates one tab per page and runs the strategy above, so the loop below finds
        // tabs whose text is already set.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, onTabConfigurationStrategy).attach()
        if (tabPosition != 0) {
            binding.viewPager.setCurrentItem(1, false)
        }

        // Customize tab item widget
        for (index in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(index)?.let { tab ->
                val tabItemBinding = TabTextBinding.inflate(layoutInflater, binding.tabLayout, false)
                val textView = tabItemBinding.root

                textView.text = tab.text
                // Only the first tab gets its own background drawable.
                textView.setBackgroundResource(if (index == 0) R.drawable.tab_bg_first else R.drawable.tab_bg_other)
                tab.setCustomView(textView)
            }
        }
    }

    private fun postTabEvent(position: Int) {
        EventBus.getDefault().post(AlertNumberTypeEvent(position))
    }

    inner class WinningAlertPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Page order and variant are reversed: page 0 builds variant 2 and page 1 builds
            // variant 1.
            val variant = if (position == 1) 1 else 2
            return FragmentLotteryWinningAlert.newInstance(variant)
        }
    }

    companion object {
        private const val EXTRA_TAB_POSITION = "extra_tab_position"

        @JvmStatic
        fun start(context: Context) {
            // Opening without a tab choice shows page 0.
            startAtTab(context, 0)
        }

        @JvmStatic
        fun startAtTab(context: Context, tabPosition: Int) {
            val intent = Intent(context, ActivityLotteryWinningAlert::class.java)
            intent.putExtra(EXTRA_TAB_POSITION, tabPosition)
            context.startActivity(intent)
        }
    }
}
