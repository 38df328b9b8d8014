/*
 * Hosts the leaderboard as a ViewPager whose pages come from LeaderboardPagerAdapter, with a tab
 * strip bound to it. The start method opens it from any Context.
 */
package com.solnevel.android.lottery.simulator.view

import app.lottery.ui4.LeaderboardPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.lottery.R
import app.binding2.TabsScreenBinding

class LeaderboardActivity : BaseActivity() {
    private lateinit var binding: TabsScreenBinding

    // Adapter gives data to ViewPager
    private val adapter = LeaderboardPagerAdapter(this)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LeaderboardActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        // The adapter must be set before the mediator attaches, because attach throws if the pager
        // has no adapter.
        binding.pager.adapter = adapter

        // The mediator keeps the tabs and pager in step. Positions 0 and 1 get their own titles,
        // and every later position shares otherTabTitle.
        TabLayoutMediator(binding.tabs, binding.pager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = when (position) {
                    0 -> resources.getString(R.string.firstTabTitle)
                    1 -> resources.getString(R.string.secondTabTitle)
                    else -> resources.getString(R.string.otherTabTitle)
                }
            }).attach()

        adapter.notifyDataSetChanged()
    }
}
