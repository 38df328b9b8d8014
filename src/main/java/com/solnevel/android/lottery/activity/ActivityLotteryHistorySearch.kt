/*
 * Hosts a two-page tab pager for searching past lottery numbers, with a 4D page and a Toto page.
 * onCreate reads the requested tab from the launching intent. setupTabs then attaches a
 * TabPagerAdapter to the ViewPager2, lets TabLayoutMediator create and title the tabs through
 * setTabText, and replaces each tab with an inflated custom view. The companion start methods put
 * the tab index into the intent.
 */
package com.solnevel.android.lottery.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.fragment.FragmentAddOrSearchFourDNumber
import com.solnevel.android.lottery.fragment.FragmentAddOrSearchTotoNumber
import com.solnevel.lottery.R
import app.binding2.ToolbarTabPagerBinding
import app.binding2.TabTextBinding

class ActivityLotteryHistorySearch : BaseActivity() {
	
	private lateinit var binding: ToolbarTabPagerBinding
	private lateinit var pagerAdapter: TabPagerAdapter
	/**
	 * Only compared with TAB_4D, so any other value, such as 1 or 5, opens the Toto page.
	 */
	private var startTab = 0
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ToolbarTabPagerBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// If the extra is absent, the default opens the 4D tab.
		startTab = intent.getIntExtra(EXTRA_TAB_POSITION, TAB_4D)
		setupTabs()
	}
	
	private fun setupTabs() {
		initToolbar()
		pagerAdapter = TabPagerAdapter(this)
		binding.viewPager.adapter = pagerAdapter
		// attach() creates the tabs and calls setTabText for each one, so the loop below must run
		// after it to copy tab.text into the custom views.
		TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
			setTabText(tab, position)
		}.attach()
		// Switches without animation; for example, a startTab of 3 still lands on page 1.
		if (startTab != TAB_4D) binding.viewPager.setCurrentItem(TAB_TOTO, false)
		for (i in 0 until binding.tabLayout.tabCount) {
			val tab = binding.tabLayout.getTabAt(i) ?: continue
			val tabView = TabTextBinding.inflate(layoutInflater, binding.tabLayout, false).root
			tabView.text = tab.text
			// The first tab uses its own background
			tabView.setBackgroundResource(if (i == 0) R.drawable.tab_background_first else R.drawable.tab_background_other)
			tab.setCustomView(tabView)
		}
	}
	
	private fun setTabText(tab: TabLayout.Tab, position: Int) {
		// Any position other than TAB_TOTO gets the 4D title.
		tab.setText(if (position == TAB_TOTO) getString(R.string.tab_title_toto) else getString(R.string.tab_title_four_d))
	}

	inner class TabPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
		override fun getItemCount(): Int = 2
		override fun createFragment(position: Int): Fragment {
			// Position 0 builds the 4D fragment and every other position builds the Toto one; both
			// receive the argument 2.
			return if (position == TAB_4D) FragmentAddOrSearchFourDNumber.newInstance(2) else FragmentAddOrSearchTotoNumber.newInstance(2)
		}
	}
	
	companion object {
		private const val EXTRA_TAB_POSITION = "extra_tab_position"
		private const val TAB_4D = 0
		private const val TAB_TOTO = 1

		@JvmStatic
		fun start(context: Context, tabIndex: Int) {
			val intent = Intent(context, ActivityLotteryHistorySearch::class.java)
			intent.putExtra(EXTRA_TAB_POSITION, tabIndex)
			context.startActivity(intent)
		}

		@JvmStatic
		fun start(context: Context) {
			// Defaults to the 4D tab.
			start(context, TAB_4D)
		}
	}
}
