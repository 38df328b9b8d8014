/*
 * Shows the betting records of one user: either the id passed by startForUser or, when start is
 * used, the cached signed-in user. onCreate resolves that id, wires the summary pager and asks
 * BettedViewModel to load BettedInfo. The observer then either shows an error with a retry or
 * fills in the toolbar title, the winning summary pages and the records pager. The records pager
 * and its tabs are set up only after data arrives, so the toto badge can depend on totoBetSlips.
 * The share menu item fetches a token, builds a link carrying the user id and token, and hands it
 * to the share router.
 */
package com.solnevel.android.lottery.simulator.view

import app.lottery.ui4.BettedRecordsPagerAdapter
import app.lottery.ui4.WinningSituationAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.Result
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.lottery.simulator.viewmodel.BettedViewModel
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.BettedInfo
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R
import app.binding2.TabbedPagerBinding
import app.helper.UrlHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.user.UserCache
import app.icons.MessageDisplays

class BettedRecordsActivity : BaseActivity() {

    private lateinit var binding: TabbedPagerBinding
    private lateinit var adapterRecords: BettedRecordsPagerAdapter
    /**
     * Feeds the upper pager with winning summaries; it starts empty and is filled only when the
     * loaded info has a non-null winningSituations list.
     */
    private val winningAdapter = WinningSituationAdapter(true)
    /**
     * Stays zero until onCreate resolves it; retryLoad and the title check in onBettedInfoChanged
     * both read it.
     */
    private var userId = 0
    private val viewModel by viewModels<BettedViewModel>()
    /**
     * Registered as a property so that it exists before the activity is started, as the result API
     * requires; only non-null results reach onShareResult.
     */
    private val shareLauncher = registerForActivityResult(ActivityShare.ShareActivityRouter()) {
        if (it != null) onShareResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabbedPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An explicit extra wins even if its value is 0; only a missing extra falls back to the
        // cached user's id.
        userId = if (intent.hasExtra(INTENT_EXTRA_USER_ID)) {
            intent.getIntExtra(INTENT_EXTRA_USER_ID, 0)
        } else {
            UserCache.getInstance().getCachedUser().id
        }
        // Built here but attached to the pager only in setupTabs, once data has loaded.
        adapterRecords = BettedRecordsPagerAdapter(this, userId)

        initToolbar { onMenuItemClick(it) }

        binding.stateView.setErrorClickListener { retryLoad() }
        binding.secondPager.adapter = winningAdapter
        // Upper tabs map position 0 to all, 1 to lottery and any other position to toto.
        TabLayoutMediator(binding.secondTabLayout, binding.secondPager) {tab, position ->
            setTabTitle(tab, position)
        }.attach()

        viewModel.getBettedInfo().observe(this) {
            onBettedInfoChanged(it)
        }
        // The observer is registered first, so the result of this load reaches
        // onBettedInfoChanged.
        viewModel.loadBettedInfo(userId)
    }

    /**
     * 分享结果回调。
     */
    private fun onShareResult(result: Result) {
    }


    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning true marks the share item as handled; any other item falls through as
        // unhandled.
        return if (item.itemId == R.id.menu_share) {
            share()
            true
        } else {
            false
        }
    }

    private fun retryLoad() {
        // The error view's click lands here; the state view shows loading again until the observer
        // fires.
        binding.stateView.showLoading()
        viewModel.loadBettedInfo(userId)
    }

    private fun setTabTitle(tab: TabLayout.Tab, i: Int) {
        tab.text = getString(when (i) {
            0 -> R.string.tab_all
            1 -> R.string.tab_lottery
            else -> R.string.tab_toto
        })
    }

    private fun onBettedInfoChanged(info: BettedInfo?) {
        // A null value is the view model's failure signal and leaves the error view up with its
        // retry listener.
        if (info == null) {
            binding.stateView.showError()
            return
        }
        binding.stateView.showContent()
        binding.appBar.setExpanded(true, true)
        binding.secondLayout.isVisible = true
        val toolbar = binding.toolbar
        // Compares against the cached user each time data changes, so the same screen reads either
        // as my records or under the other user's name.
        if (userId == UserCache.getInstance().getCachedUser().id) {
            toolbar.title = getString(R.string.my_betted_records)
        } else {
            toolbar.title = getString(R.string.user_betted_records, info.username)
            // Clearing the menu removes the share item, because sharing always builds a link for
            // the cached user's own id.
            toolbar.menu.clear()
        }
        info.winningSituations?.let {
            winningAdapter.updateSituations(it)
        }
        // Example: totoBetSlips of 3 puts a badge on tab 1, the toto tab, while 0 leaves the tabs
        // without a badge.
        setupTabs(info.totoBetSlips > 0)
    }

    private fun setupTabs(showBadge: Boolean) {
        binding.run {
            pager.adapter = adapterRecords
            // The lower pager has two tabs, with position 0 as lottery and anything else as toto,
            // unlike the three-way upper tabs.
            TabLayoutMediator(tabLayout, pager) { tab: TabLayout.Tab, i: Int ->
                setAltTabTitle(tab, i)
            }.attach()
            if (showBadge) {
                tabLayout.getTabAt(1)?.orCreateBadge?.let {
                    it.backgroundColor = ContextCompat.getColor(this@BettedRecordsActivity, R.color.badge_background)
                    it.badgeGravity = Gravity.TOP or Gravity.END
                    it.horizontalOffset = (-resources.getDimensionPixelOffset(R.dimen.badge_horizontal_offset))
                    it.verticalOffset = resources.getDimensionPixelOffset(R.dimen.badge_vertical_offset)
                }
            }
            // Hides the toto badge once the user opens that tab.
            tabLayout.addOnTabSelectedListener(TabBadgeListener())
        }
    }

    private fun setAltTabTitle(tab: TabLayout.Tab, i: Int) {
        tab.text = getString(if (i == 0) R.string.tab_lottery else R.string.tab_toto)
    }

    companion object {
        private const val INTENT_EXTRA_USER_ID = "INTENT_EXTRA_USER_ID"

        @JvmStatic
        fun startForUser(context: Context, userId: Int) {
            val intent = Intent(context, BettedRecordsActivity::class.java)
            intent.putExtra(INTENT_EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BettedRecordsActivity::class.java))
        }
    }

    private fun share() {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                // Suspends until the token arrives; if this or any later step throws, the catch
                // hides the dialog and shows a failure message.
                val shareToken = api.getShareToken()
                // The dialog closes as soon as the token is in, before the share sheet opens.
                hideLoadingDialog()
                val url = UrlHelper.getDownloadUrl(this@BettedRecordsActivity)
                // Example: for user id 42, the download URL gains user=42 and token set to the
                // fetched token as query parameters, kept after any query it already has.
                val shareUrl = Uri.parse(url).buildUpon()
                    .appendQueryParameter("user", UserCache.getInstance().getCachedUser().id.toString())
                    .appendQueryParameter("token", shareToken.token)
                    .build().toString()

                val shareContent = ShareContent()
                shareContent.title = getString(R.string.share_title)
                shareContent.description = getString(R.string.share_description)
                shareContent.url = shareUrl

                val option = ShareOption.Builder()
                    .setShareContent(shareContent)
                    .build()
                shareLauncher.launch(option)
            } catch (e: Exception) {
                hideLoadingDialog()
                MessageDisplays.getFailure(this@BettedRecordsActivity)
            }

        }
    }

    // 选中第二个标签后隐藏其角标
    private class TabBadgeListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // The null-aware comparison is false for a null tab, so tab is known non-null inside
            // the branch.
            if (tab?.position == 1) {
                tab.orCreateBadge.isVisible = false
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
