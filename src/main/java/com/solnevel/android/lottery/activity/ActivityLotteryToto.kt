/*
 * Shows one Toto draw's results: its seven numbers, the prize table, winning outlets, the next
 * jackpot, group posts, and a share menu. onCreate reads an optional draw id from the intent,
 * wires the views, subscribes to LotteryResultViewModel's LiveData, and then starts every load.
 * All screen updates happen in the observers. drawId and currentDraw are shared across them:
 * drawId 0 means "show the home's latest draw", and once it is set, later home updates stop
 * replacing the shown draw. Picking a draw in the dialog reloads it through loadTotoDraw, whose
 * observer refreshes the menu and content.
 */
package com.solnevel.android.lottery.activity

import app.lottery.ui.OutletsAdapter
import app.lottery.ui.PrizeAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.annotation.Keep
import com.google.android.material.appbar.MaterialToolbar
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.Result
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.lottery.viewmodel.LotteryResultViewModel
import com.solnevel.android.restfulapi.common.model.LotteryConfig
import com.solnevel.android.restfulapi.lottery.model.LotteryDraw
import com.solnevel.android.restfulapi.poi.model.LotteryOutlets
import com.solnevel.android.restfulapi.lottery.model.NextDraw
import com.solnevel.android.restfulapi.lottery.model.TotoDraw
import com.solnevel.android.restfulapi.lottery.model.TotoHome
import com.solnevel.android.restfulapi.group.model.Post
import com.solnevel.android.restfulapi.social.model.ShareContent
import app.binding2.LotteryResultBinding
import deeplink.DeepLinkRouter
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.lottery.R
import app.ui2.FeedAdapter
import java.text.DecimalFormat
import app.location.LocationProvider
import app.common.LotterySingleAppPrefs
import app.common2.LotteryDialogHelper
import app.common2.RegionStrings
import com.tbruyelle.rxpermissions2.RxPermissions
import app.icons.DimensionUtils

class ActivityLotteryToto : BaseActivity() {
    /**
     * 0 means no draw chosen yet; it becomes nonzero from the intent extra, the draw picker, or
     * the home's last draw.
     */
    private var drawId: Int = 0

    private lateinit var binding: LotteryResultBinding
    private lateinit var toolbar: MaterialToolbar
    private lateinit var prizeAdapter: PrizeAdapter
    private lateinit var outletsAdapter: OutletsAdapter
    private lateinit var groupHomeAdapter: FeedAdapter

    /**
     * Kept so the draw picker dialog can list home.draws.
     */
    private var home: TotoHome? = null
    private var currentDraw: TotoDraw? = null
    /**
     * Position in home.draws that the picker dialog preselects; it stays 0 until the user picks a
     * draw.
     */
    private var selectedIndex = 0

    private val viewModel: LotteryResultViewModel by viewModels()
    /**
     * Registered in onCreate; share() launches it only when share content exists.
     */
    private lateinit var shareLauncher: ActivityResultLauncher<ShareOption>
    private var shareContent: ShareContent? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun updateDraw(draw: TotoDraw?) {
        if (draw == null) {
            binding.stateView.showEmpty()
            return
        }
        val numbers = draw.numbers
        if (numbers.isNullOrEmpty()) {
            binding.stateView.showEmpty()
            return
        }
        binding.stateView.showContent()

        binding.firstButton.text =
            LotteryDialogHelper.formatDrawTitle(this, draw.drawId.toString(), draw.drawTime)

        binding.text1.text = numbers.getOrNull(0)
        binding.text2.text = numbers.getOrNull(1)
        binding.text3.text = numbers.getOrNull(2)
        binding.text4.text = numbers.getOrNull(3)
        binding.text5.text = numbers.getOrNull(4)
        binding.text6.text = numbers.getOrNull(5)
        binding.text7.text = numbers.getOrNull(6)

        val prizes = draw.prizes
        if (prizes.isNullOrEmpty()) {
            binding.contentGroup.visibility = View.GONE
        } else {
            binding.contentGroup.visibility = View.VISIBLE
            prizeAdapter.setPrizes(prizes)
            prizeAdapter.notifyDataSetChanged()
        }

        // Winning outlets are only listed when the first or second prize was won
        val prize1 = prizes?.getOrNull(0)
        val prize2 = prizes?.getOrNull(1)
        // A missing prize counts as 0. For example, a first prize count of 0 and a second prize
        // count of 2 still triggers loading the outlets.
        if ((prize1?.count ?: 0) > 0 || (prize2?.count ?: 0) > 0) {
            val request = RxPermissions(this)
            // Either location permission is enough; this only checks the permissions and never
            // asks for them.
            if (request.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
                request.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                // The callback may get a null location, in which case loadOutletsAt sends null
                // coordinates.
                LocationProvider(this).getLastLocation { location: Location? ->
                    loadOutletsAt(location)
                }
            } else {
                // Without permission, outlets are still requested, just without coordinates.
                // Callers set currentDraw before calling updateDraw, so it matches the draw
                // parameter here.
                currentDraw?.let { draw: TotoDraw ->
                    viewModel.loadLotteryOutlets(draw.drawId, null, null)
                }
            }
        } else {
            // No first or second prize winner: the outlets section is hidden and text10 explains
            // why. updateOutlets toggles the same views with a different message.
            binding.text9.visibility = View.GONE
            binding.thirdButton.visibility = View.GONE
            binding.firstList.visibility = View.GONE

            binding.text10.visibility = View.VISIBLE
            binding.text10.setText(R.string.lottery_no_top_prize_winner)
        }
    }

    private fun loadOutletsAt(location: Location?) {
        // Reads currentDraw when the location arrives, so a draw picked while waiting is the one
        // requested.
        currentDraw?.let { draw: TotoDraw ->
            viewModel.loadLotteryOutlets(
                draw.drawId,
                location?.latitude,
                location?.longitude,
            )
        }
    }

    /**
     * Called from the home, draw and config observers, because share content needs both the
     * config's share URL and the current draw; whichever arrives last completes it.
     */
    private fun updateMenu() {
        val resultShareContent = viewModel.getLotteryConfig().value?.shareContent

        shareContent = LotteryDialogHelper.buildTotoShare(
            this,
            resultShareContent?.url,
            currentDraw?.drawId.toString(),
            currentDraw?.drawTime,
        )

        if (shareContent != null) {
            // Inflated only while the toolbar menu has no items, so repeated calls do not add the
            // share item twice.
            if (toolbar.menu.size() <= 0) {
                menuInflater.inflate(R.menu.menu_share, toolbar.menu)
            }
        }
    }

    private fun initViews() {
        // Toolbar menu clicks are routed to onMenuItemClick.
        toolbar = initToolbar(::onMenuItemClick)

        binding.stateView.setRetryListener { onRetry() }

        binding.firstButton.setOnClickListener(::onDrawSelectClick)

        prizeAdapter = PrizeAdapter()
        binding.thirdList.adapter = prizeAdapter
        binding.thirdCard.setOnClickListener(::openDrawStatistics)
        binding.firstCard.setOnClickListener(::openHotNumbers)
        binding.secondCard.setOnClickListener(::openColdNumbers)

        // 1dp lines between outlet rows; secondList below uses 8dp gaps between posts.
        dividerBuilder()
            .size(DimensionUtils.dpToPx(this, 1f))
            .colorRes(R.color.divider)
            .build()
            .addTo(binding.firstList)

        outletsAdapter = OutletsAdapter()
        binding.firstList.adapter = outletsAdapter

        dividerBuilder()
            .size(DimensionUtils.dpToPx(this, 8f))
            .colorRes(R.color.divider)
            .build()
            .addTo(binding.secondList)
        groupHomeAdapter = FeedAdapter(this, this, null, false)
        binding.secondList.adapter = groupHomeAdapter

        binding.adView.loadAd(this, "lottery", "homepage")
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_scan -> {
                // The source tag tells the scan screen whether the app is running in lottery-only
                // mode.
                val from =
                    if (LotterySingleAppPrefs.isLotterySingleApp(this)) "lottery_only" else "lottery"
                DeepLinkRouter.openScanHome(this, from)
                return true
            }
            R.id.action_share -> {
                share()
                return true
            }
            else -> {}
        }
        // Returning false leaves unhandled items to other handlers.
        return false
    }

    private fun onDrawSelectClick(view: View) {
        val homeDraws = home?.draws
        // The picker opens only after the home has loaded with at least one draw; otherwise the
        // click does nothing.
        if (!homeDraws.isNullOrEmpty()) {
            LotteryDialogHelper.showDrawListDialog(
                this,
                LotteryDialogHelper.mapTotoDraws(homeDraws),
                selectedIndex,
                ::onDrawPicked,
            )
        }
    }

    /**
     * The loading dialog shown here is hidden in onDrawChanged when the requested draw arrives.
     */
    private fun onDrawPicked(draw: LotteryDraw, index: Int) {
        drawId = draw.id
        selectedIndex = index
        showLoadingDialog()
        viewModel.loadTotoDraw(drawId)
    }

    /**
     * Each statistics card opens the detail screen with a URL from RegionStrings and its own title
     * resource.
     */
    private fun openDrawStatistics(view: View) {
        ActivityLotteryStatisticsDetail.start(
            this,
            RegionStrings.getHelpUrl(this),
            R.string.lottery_draw_statistics,
        )
    }

    private fun openHotNumbers(view: View) {
        ActivityLotteryStatisticsDetail.start(
            this,
            RegionStrings.getTermsUrl(this),
            R.string.lottery_hot_numbers,
        )
    }

    private fun openColdNumbers(view: View) {
        ActivityLotteryStatisticsDetail.start(
            this,
            RegionStrings.getPrivacyUrl(this),
            R.string.lottery_cold_numbers,
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Observers are bound to this activity's lifecycle and registered before loadData, so the
        // first results are not missed.
        viewModel.getTotoHome().observe(this, ::onHomeChanged)
        viewModel.getTotoDraw().observe(this, ::onDrawChanged)
        viewModel.getNextDraw().observe(this, ::showNextDraw)
        viewModel.getLotteryOutlets().observe(this, ::updateOutlets)
        viewModel.getLotteryFeeds().observe(this, ::updateGroupPosts)
        viewModel.getLotteryConfig().observe(this, ::onConfigChanged)
    }

    /**
     * A null next draw leaves text8 unchanged. "#,###" groups thousands with no decimals, so
     * 1234567 becomes "1,234,567", using the default locale's separator.
     */
    private fun showNextDraw(draw: NextDraw?) {
        draw?.let { notNullDraw ->
            binding.text8.text = getString(
                R.string.lottery_next_jackpot,
                DecimalFormat("#,###")
                    .format(notNullDraw.jackpotAmount),
            )
        }
    }

    /**
     * An empty or null list hides the outlets section and shows the no-outlets message.
     */
    private fun updateOutlets(list: List<LotteryOutlets>?) {
        if (list.isNullOrEmpty()) {
            binding.text9.visibility = View.GONE
            binding.thirdButton.visibility = View.GONE
            binding.firstList.visibility = View.GONE

            binding.text10.visibility = View.VISIBLE
            binding.text10.setText(R.string.lottery_no_outlets)
        } else {
            binding.text9.visibility = View.VISIBLE
            binding.thirdButton.visibility = View.VISIBLE
            binding.firstList.visibility = View.VISIBLE
            binding.text10.visibility = View.GONE

            binding.thirdButton.setOnClickListener(::openOutlets)

            // Only a preview of three outlets is shown here (for example, five outlets show the
            // first three); thirdButton opens the full list.
            outletsAdapter.setOutlets(if (list.size > 3) list.subList(0, 3) else list)
            outletsAdapter.notifyDataSetChanged()
        }
    }

    private fun openOutlets(view: View) {
        currentDraw?.let { draw: TotoDraw ->
            ActivityLotteryOutlets.start(view.context, draw.drawId)
        }
    }

    /**
     * With no posts, the whole group header section is hidden.
     */
    private fun updateGroupPosts(list: List<Post>?) {
        if (list.isNullOrEmpty()) {
            binding.headerGroup.visibility = View.GONE
        } else {
            binding.headerGroup.visibility = View.VISIBLE
            binding.secondButton.setOnClickListener(::onGroupPostsMoreClick)
            groupHomeAdapter.setItems(
                list,
                true,
            )
            groupHomeAdapter.notifyDataSetChanged()
        }
    }

    private fun onGroupPostsMoreClick(view: View) {
        DeepLinkRouter.openGroupCategory(view.context, 1, "joinedontop")
    }

    /**
     * A null home shows the empty state only when no specific draw was asked for, so a requested
     * draw is not hidden. With a nonzero drawId, loadData has already requested that draw, and
     * onDrawChanged renders it.
     */
    private fun onHomeChanged(home: TotoHome?) {
        if (home == null) {
            if (drawId == 0) {
                binding.stateView.showEmpty()
            }
        } else {
            this.home = home
            if (drawId == 0) {
                val lastDraw = home.lastDraw
                if (lastDraw != null) {
                    currentDraw = home.lastDraw
                    drawId = lastDraw.id
                    updateMenu()
                }
                // If the home has no last draw, this passes null and shows the empty state.
                updateDraw(lastDraw)
            }
        }
    }

    /**
     * Sets currentDraw before updateMenu and updateDraw, because both read it.
     */
    private fun onDrawChanged(draw: TotoDraw?) {
        currentDraw = draw
        hideLoadingDialog()
        updateMenu()
        updateDraw(draw)
    }

    /**
     * Also runs on retry. The draw is fetched directly only when its id is known; otherwise the
     * home's last draw is shown. After the home sets drawId, a retry also reloads that draw.
     */
    private fun loadData() {
        viewModel.loadTotoHome()
        if (drawId != 0) {
            viewModel.loadTotoDraw(drawId)
        }
        viewModel.loadTotoNextDraw()
        viewModel.loadLotteryFeeds()
        viewModel.loadLotteryConfig()
    }

    private fun onRetry() {
        loadData()
    }

    private fun onShareResult(result: Result?) {
        // A null result or any other payload does nothing.
        when (result?.payload) {
            is ShareOption.ActionNotification -> DeepLinkRouter.openNotificationTopic(
                this,
                7,
                true,
            )
            is ShareOption.ActionDescription -> ActivityLotteryTotoRules.start(this)
        }
    }

    private fun share() {
        // Does nothing until updateMenu has built share content.
        shareContent?.let {
            val builder = ShareOption.Builder()
                .setShareContent(it)
                .addActions(ShareOption.ActionNotification(), ShareOption.ActionDescription())
            shareLauncher.launch(builder.build())
        }
    }

    /**
     * The launcher is registered here because registerForActivityResult must be called before the
     * activity is started.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = LotteryResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives 0, which means the home's latest draw is shown.
        drawId = intent.getIntExtra(EXTRA_DRAW_ID, 0)

        initViews()
        observeViewModel()
        loadData()
        registerShareLauncher()
    }

    private fun onConfigChanged(config: LotteryConfig?) {
        // The config argument is unused; updateMenu reads the config from the view model itself.
        updateMenu()
    }

    private fun registerShareLauncher() {
        this.shareLauncher = registerForActivityResult(
            ActivityShare.ShareActivityRouter(),
            ::onShareResult,
        )
    }

    companion object {
        private const val EXTRA_DRAW_ID = "extra_draw_id"

        @Keep
        @JvmStatic
        fun launch(context: Context) {
            launchWithDrawId(context, 0)
        }

        @Keep
        @JvmStatic
        fun launchWithDrawId(context: Context, drawId: Int) {
            context.startActivity(
                Intent(context, ActivityLotteryToto::class.java)
                    .putExtra(EXTRA_DRAW_ID, drawId),
            )
        }
    }
}
