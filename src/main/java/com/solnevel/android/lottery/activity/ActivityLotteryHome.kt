/*
 * Shows the lottery home screen: onCreate inflates the layout, logs a view event, sets up the
 * toolbar with handleMenuItem as its menu callback, and adds FragmentLotteryHome on a fresh start.
 * The companion start method launches it with no extras.
 */
package com.solnevel.android.lottery.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.fragment.FragmentLotteryHome
import com.solnevel.lottery.R
import databinding.ActivityLotteryHomeBinding
import deeplink.DeepLinkRouter
import analytics.Analytics

class ActivityLotteryHome : BaseActivity() {
	private lateinit var binding: ActivityLotteryHomeBinding
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityLotteryHomeBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Runs on every onCreate, so a recreation such as a rotation logs the event again.
		Analytics.logEvent("view_lottery")
		initToolbar { item ->
			handleMenuItem(item)
		}
		// The fragment is added only when there is no saved state. commitAllowingStateLoss does not throw once
		// state is saved, but the commit may then be lost.
		if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
			// Tagged with the fragment's simple class name; on recreation the manager restores the
			// saved fragment rather than adding a second one.
			add(R.id.fragment_container, FragmentLotteryHome.newInstance(), FragmentLotteryHome::class.java.simpleName)
			commitAllowingStateLoss()
		}
	}
	
	private fun handleMenuItem(item: MenuItem): Boolean {
		// Returns true only for the scan action; any other item id returns false.
		return when (item.itemId) {
			R.id.lottery_menu_action -> {
				DeepLinkRouter.openScanHome(this, "lottery")
				true
			}
			else -> false
		}
	}

	companion object {

		@JvmStatic
		fun start(context: Context) {
			val starter = Intent(context, ActivityLotteryHome::class.java)
			context.startActivity(starter)
		}
	}
}
