/*
 * Shows 4D lottery results, either the newest draw from the home data or a specific draw whose id
 * arrives in the launch intent, along with the next draw date, a feed list and a share menu.
 * onCreate inflates the binding, reads the draw id, wires the views, attaches LiveData observers
 * and then asks LotteryResultViewModel to load everything. Each observer renders its own part of
 * the screen. The fields drawId, draw and home are shared between observers and click handlers. A
 * drawId of 0 means no draw is chosen yet, and the home observer fills it in with the latest draw.
 */
package com.solnevel.android.lottery.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.dividerBuilder
import app.common.LotterySingleAppPrefs
import app.binding2.LotteryHistoryBinding
import app.common2.LotteryDialogHelper
import app.common2.RegionStrings
import app.icons.DimensionUtils
import app.lottery.ui.NumberAdapter
import app.ui2.FeedAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.lottery.viewmodel.LotteryResultViewModel
import com.solnevel.android.restfulapi.lottery.model.FourDDraw
import com.solnevel.android.restfulapi.lottery.model.FourDHome
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter

class ActivityLotteryFourD : BaseActivity() {

    companion object {

        /**
         * Opens the screen with draw id 0, so the latest draw from the home data is shown.
         */
        @JvmStatic
        fun start(context: Context) {
            startWithDrawId(context, 0)
        }

        @JvmStatic
        fun startWithDrawId(context: Context, drawId: Int) {
            // The draw id travels in the "extra_draw_id" extra, which onCreate reads back with 0
            // as the default.
            val intent = Intent(context, ActivityLotteryFourD::class.java)
            intent.putExtra("extra_draw_id", drawId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: LotteryHistoryBinding
    private lateinit var toolbar: MaterialToolbar
    private lateinit var groupHomeAdapter: FeedAdapter

    /**
     * 0 means no specific draw; it is replaced by the latest draw's id or by the user's pick from
     * the draw list.
     */
    private var drawId = 0
    private var draw: FourDDraw? = null
    private var home: FourDHome? = null
    /**
     * Position of the chosen draw in the dialog list; it starts at 0 and changes only when the
     * user picks a draw.
     */
    private var selectedDrawIndex = 0
    private lateinit var shareLauncher: ActivityResultLauncher<ShareOption>
    private var shareContent: ShareContent? = null
    private val viewModel: LotteryResultViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LotteryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        drawId = intent.getIntExtra("extra_draw_id", 0)
        initViews()
        // Observers are attached before loadData starts any request.
        observeViewModel()
        loadData()
        // registerForActivityResult must run before the activity reaches STARTED, so registration
        // happens here in onCreate.
        registerShareLauncher()
    }

    private fun initViews() {
        toolbar = initToolbar { item ->
            when (item.itemId) {
                R.id.actionScan -> {
                    // The scan screen is told whether the app runs as the standalone lottery app.
                    val source = if (LotterySingleAppPrefs.isLotterySingleApp(this)) {
                        "lottery_only"
                    } else {
                        "lottery"
                    }
                    DeepLinkRouter.openScanHome(this, source)
                    true
                }

                R.id.actionShare -> {
                    share()
                    true
                }

                else -> false
            }
        }
        // The state view's retry action reloads every data source.
        binding.stateView.setup { loadData() }
        binding.firstButton.setOnClickListener {
            // Nothing happens until home data with a non-empty draw list has arrived.
            val currentHome = home ?: return@setOnClickListener
            val draws = currentHome.draws ?: return@setOnClickListener
            if (draws.isEmpty()) {
                return@setOnClickListener
            }

            LotteryDialogHelper.showDrawListDialog(
                context = this,
                draws = LotteryDialogHelper.mapFourDDraws(draws),
                selectedItem = selectedDrawIndex
            ) { item, index ->
                drawId = item.id
                selectedDrawIndex = index
                // The loading dialog stays up until the draw observer receives the requested draw
                // and hides it.
                showLoadingDialog()
                viewModel.loadFourDDraw(item.id)
            }
        }
        binding.cardThird.setOnClickListener {
            // Each card opens the statistics detail screen with a value from RegionStrings and its
            // own title resource.
            ActivityLotteryStatisticsDetail.start(this, RegionStrings.getWebsite(this), R.string.cardThirdTitle)
        }
        binding.cardSecond.setOnClickListener {
            ActivityLotteryStatisticsDetail.start(this, RegionStrings.getEmailAddress(this), R.string.cardSecondTitle)
        }
        binding.cardFirst.setOnClickListener {
            ActivityLotteryStatisticsDetail.start(this, RegionStrings.getPhoneNumber(this), R.string.cardFirstTitle)
        }
        // The first two number lists get 8 dp of empty space between items, while the feed list
        // gets a colored 8 dp divider.
        dividerBuilder().size(DimensionUtils.dpToPx(this, 8f))
            .asSpace().build().addTo(binding.listFirst)
        dividerBuilder().size(DimensionUtils.dpToPx(this, 8f))
            .asSpace().build().addTo(binding.listSecond)
        dividerBuilder().size(DimensionUtils.dpToPx(this, 8f))
            .colorRes(R.color.dividerColor).build().addTo(binding.listThird)
        groupHomeAdapter = FeedAdapter(this, this, null, false)
        binding.listThird.setAdapter(groupHomeAdapter)
        binding.adView.loadAd(this, "lottery", "homepage")
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel.getFourDHome().observe(this) {
            // A null home shows the empty state only when no draw was requested; otherwise the
            // draw observer decides what is shown.
            if (it == null) {
                if (drawId == 0) {
                    binding.stateView.showEmpty()
                }
                return@observe
            }
            home = it
            // Without a requested draw, the latest draw of the home data is shown
            if (drawId == 0) {
                val currentDraw = it.lastDraw
                if (currentDraw != null) {
                    draw = currentDraw
                    // Storing the id means later home updates skip this branch, so they do not
                    // replace the draw on screen.
                    drawId = currentDraw.id
                    updateToolbarMenu()
                }
                showPrizes(currentDraw)
            }
        }
        viewModel.getFourDDraw().observe(this) {
            draw = it
            // Hides the dialog shown after a pick from the draw list; a draw requested at start
            // also arrives here.
            hideLoadingDialog()
            updateToolbarMenu()
            showPrizes(it)
        }
        viewModel.getNextDraw().observe(this) {
            if (it != null) {
                binding.ninthLabel.text = LotteryDialogHelper.formatResultDate(this, it.drawAt)
            }
        }
        viewModel.getLotteryFeeds().observe(this) {
            // The whole feed section is hidden when there are no feeds.
            if (it == null || it.isEmpty()) {
                binding.contentGroup.visibility = View.GONE
            } else {
                binding.contentGroup.visibility = View.VISIBLE
                // The listener is set again on every feed update; inside it, `it` is the clicked
                // view, whose context opens group category 1.
                binding.secondButton.setOnClickListener {
                    DeepLinkRouter.openGroupCategory(
                        it.context,
                        1,
                        "joinedontop"
                    )
                }
                groupHomeAdapter.setItems(it, true)
                // The adapter may have had all its items replaced, so the whole list is redrawn.
                groupHomeAdapter.notifyDataSetChanged()
            }
        }
        viewModel.getLotteryConfig().observe(this) {
            // The config carries the share URL, so its arrival can make share content buildable.
            updateToolbarMenu()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showPrizes(draw: FourDDraw?) {
        // A missing draw, or one without prizes, shows the empty state instead of the previous
        // numbers.
        if (draw == null) {
            binding.stateView.showEmpty()
            return
        }
        val prizes = draw.prizes
        if (prizes.isNullOrEmpty()) {
            binding.stateView.showEmpty()
            return
        }
        binding.stateView.showContent()
        binding.firstButton.text =
            LotteryDialogHelper.formatDrawTitle(this, draw.drawId.toString(), draw.drawTime)
        // Prizes at positions 0 to 2 each show only their first number, and positions 3 and 4 are
        // full lists; with only three prizes, getOrNull returns null for both lists and both
        // groups are hidden.
        binding.fourthLabel.text = prizes.getOrNull(0)?.numbers?.firstOrNull()
        binding.sixthLabel.text = prizes.getOrNull(1)?.numbers?.firstOrNull()
        binding.eighthLabel.text = prizes.getOrNull(2)?.numbers?.firstOrNull()
        bindPrizeGroup(binding.listFirst, binding.headerGroup, prizes.getOrNull(3)?.numbers)
        bindPrizeGroup(binding.listSecond, binding.footerGroup, prizes.getOrNull(4)?.numbers)
    }

    private fun updateToolbarMenu() {
        val homeNotify = viewModel.getLotteryConfig().value?.shareContent?.url
        // The local drawId shadows the field and holds the draw's own drawId as text, not the id
        // used to load it.
        val drawId = draw?.drawId.toString()
        shareContent = LotteryDialogHelper.buildFourDShare(
            context = this,
            baseShareUrl = homeNotify,
            drawId = drawId,
            drawTime = draw?.drawTime
        )
        // Inflating only into an empty menu keeps repeated calls from adding the items twice;
        // share content is still rebuilt on every call.
        if (shareContent == null || toolbar.menu.size() > 0) {
            return
        }
        menuInflater.inflate(R.menu.first_resource_id, toolbar.menu)
    }

    private fun bindPrizeGroup(
        recyclerView: RecyclerView,
        group: Group,
        numbers: List<String>?
    ) {
        // A null or empty list hides the whole group.
        if (numbers.isNullOrEmpty()) {
            group.visibility = View.GONE
            return
        }
        group.visibility = View.VISIBLE
        // A fresh NumberAdapter is set on each bind rather than updating the old one.
        recyclerView.setAdapter(NumberAdapter().apply { updateNumbers(numbers) })
    }

    private fun loadData() {
        viewModel.loadFourDHome()
        // The specific draw is fetched only when one was requested; otherwise the home observer
        // supplies the latest draw.
        if (drawId != 0) {
            viewModel.loadFourDDraw(drawId)
        }
        viewModel.loadFourDNextDraw()
        viewModel.loadLotteryFeeds()
        viewModel.loadLotteryConfig()
    }

    private fun registerShareLauncher() {
        shareLauncher = registerForActivityResult(ActivityShare.ShareActivityRouter()) {
            // The share screen returns the user's chosen action: notifications open notification
            // topic 6, and the description opens the 4D rules screen. Any other result is ignored.
            when (it?.payload) {
                is ShareOption.ActionNotification -> {
                    DeepLinkRouter.openNotificationTopic(
                        this,
                        6,
                        true
                    )
                }

                is ShareOption.ActionDescription -> {
                    ActivityLotteryFourDRules.start(this)
                }
            }
        }
    }

    private fun share() {
        // Nothing opens while share content is null.
        shareContent?.let {
            val shareOption = ShareOption.Builder()
                .setShareContent(it)
                .addActions(ShareOption.ActionNotification(), ShareOption.ActionDescription())
                .build()

            shareLauncher.launch(shareOption)
        }
    }
}
