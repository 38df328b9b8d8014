/*
 * Shows the lottery home dashboard by drawing one LotteryHome value from HomeViewModel into every
 * section: alert numbers, the simulation game, group posts, and the 4D, Toto and Sweep draws.
 * loadHomepage fills homeData, and the observer set in onViewCreated passes each value to render.
 * A null value switches the page to its error state, and the retry handler reloads. EventBus
 * events arrive on the main thread and either start a fresh loadHomepage or redraw one section
 * from the value already held. After each render the three draw layouts are reordered so the
 * latest draw comes first.
 */
package com.solnevel.android.lottery.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.binding2.DashboardBinding
import app.binding2.ImageRootBinding
import app.binding2.TextViewBinding
import app.common.LotterySingleAppPrefs
import app.common2.LotteryDialogHelper
import com.solnevel.android.ads.adview.AdView
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.lottery.activity.ActivityFourDLive
import com.solnevel.android.lottery.activity.ActivityLotteryFourD
import com.solnevel.android.lottery.activity.ActivityLotteryFourDDictionary
import com.solnevel.android.lottery.activity.ActivityLotteryHistorySearch
import com.solnevel.android.lottery.activity.ActivityLotteryLuckyNumberEntry
import com.solnevel.android.lottery.activity.ActivityLotterySweep
import com.solnevel.android.lottery.activity.ActivityLotteryToto
import com.solnevel.android.lottery.activity.ActivityLotteryWinningAlert
import com.solnevel.android.lottery.activity.ActivityTotoLive
import com.solnevel.android.lottery.simulator.view.SimulationHomepageActivity
import com.solnevel.android.lottery.view.LotteryGroupView
import com.solnevel.android.lottery.viewmodel.HomeViewModel
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import com.solnevel.android.restfulapi.lottery.model.FourDDraw
import com.solnevel.android.restfulapi.lottery.model.Group
import com.solnevel.android.restfulapi.lottery.model.LotteryBroadcast
import com.solnevel.android.restfulapi.lottery.model.LotteryHome
import com.solnevel.android.restfulapi.lottery.model.SimulatedGame
import com.solnevel.android.restfulapi.lottery.model.SimulationAccount
import com.solnevel.android.restfulapi.lottery.model.SweepDraw
import com.solnevel.android.restfulapi.lottery.model.TotoDraw
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter
import androidx.appcompat.app.AlertDialog
import account.AccountManager
import lottery.event.AlertNumberTypeEvent
import lottery.event.DeleteAlertNumberEvent
import lottery.event.PlaceBetEvent
import lottery.event.PostAlertNumberEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

class FragmentLotteryHome : BaseFragment() {

    /**
     * Internal rather than private so SloganImageTarget can add slogan images to flipperFirst and
     * change its visibility and flipping.
     */
    internal lateinit var binding: DashboardBinding

    private val viewModel: HomeViewModel by viewModels()
    /**
     * Selected kind of alert number: 2 shows 4D numbers and opens the winning-alert screen at tab
     * 0, while any other value shows Toto numbers and opens tab 1. It starts at 2 and can be
     * overwritten in updateAlertNumbers.
     */
    private var alertNumberType = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so the subscriber methods below stay
        // registered even while the view is being re-created.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DashboardBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads after a bet only while slogans are showing; while slogans are empty, coin balance
     * changes come through onSimulationAccountEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceBetEvent(event: PlaceBetEvent) {
        val slogans = viewModel.homeData.value?.simulatedGame?.slogans
        if (!slogans.isNullOrEmpty()) {
            viewModel.loadHomepage()
        }
    }

    /**
     * Patches the balance into the held SimulatedGame and redraws only that card, with no reload.
     * It acts only when a game exists and has no slogans, because only that branch of
     * updateSimulation shows myNestcoins; setting slogans to null keeps that branch selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSimulationAccountEvent(account: SimulationAccount) {
        val simulation = viewModel.homeData.value?.simulatedGame
        val slogans = simulation?.slogans
        if (slogans.isNullOrEmpty() && simulation != null) {
            simulation.myNestcoins = account.myNestcoins
            simulation.slogans = null
            updateSimulation(simulation)
        }
    }

    /**
     * The observer is attached before the first load so the result of loadHomepage reaches render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupListeners()
        setupAds()
        viewModel.homeData.observe(viewLifecycleOwner) { render(it) }
        viewModel.loadHomepage()
    }

    /**
     * Redraws the alert section from the held data so a newly chosen number type takes effect;
     * nothing happens before the first load has delivered data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlertNumberTypeEvent(event: AlertNumberTypeEvent) {
        val home = viewModel.homeData.value
        if (home != null) {
            updateAlertNumbers(home)
        }
    }

    /**
     * Deleting or posting an alert number and logging in each change server-side data, so each
     * reloads the whole homepage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteAlertNumberEvent(event: DeleteAlertNumberEvent) {
        viewModel.loadHomepage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        viewModel.loadHomepage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostAlertNumberEvent(event: PostAlertNumberEvent) {
        viewModel.loadHomepage()
    }

    private fun setupListeners() {
        binding.multiStateContent.setupRetry {
            // Shows the loading state before reloading; render then switches to content or error
            // when homeData changes.
            binding.multiStateContent.showLoading()
            viewModel.loadHomepage()
        }

        binding.buttonSecond.setOnClickListener {
            openWinningAlert()
        }

        binding.textTwentieth.setOnClickListener {
            ActivityLotteryHistorySearch.start(requireContext())
        }

        binding.textNinth.setOnClickListener {
            ActivityLotteryFourDDictionary.start(requireContext())
        }

        binding.textTwentyFirst.setOnClickListener {
            ActivityLotteryLuckyNumberEntry.start(requireContext())
        }

        binding.textTwentyFifth.setOnClickListener {
            DeepLinkRouter.openPointCenter(requireContext())
        }
        // The point-centre entry is visible only when isLotterySingleApp returns true; its click
        // listener is set either way.
        binding.textTwentyFifth.visibility =
            if (LotterySingleAppPrefs.isLotterySingleApp(requireContext())) View.VISIBLE else View.GONE

        binding.textEighteenth.setOnClickListener {
            DeepLinkRouter.openGroupCategory(requireContext(), 1, "joinedontop")
        }

        binding.textTwentyFourth.setOnClickListener {
            DeepLinkRouter.openPoisSearch(
                requireContext(),
                getString(R.string.pois_search_title),
                "Entertainment",
                "Singapore Pools"
            )
        }
    }

    private fun setupAds() {
        // The middle ad keeps its layout visibility until it reports onLoaded and then becomes
        // visible; the top and bottom ads get no listener.
        binding.adViewMiddle.setAdListener(object : AdView.AdViewListener {
            override fun onLoaded(adView: AdView) {
                binding.adViewMiddle.visibility = View.VISIBLE
            }
        })
        binding.adViewMiddle.loadAd(this, "lottery", "page_middle")
        binding.adViewBottom.loadAd(this, "lottery", "homepage_bottom")
        binding.adViewTop.loadAd(this, "lottery", "homepage")
    }

    private fun render(home: LotteryHome?) {
        if (home != null) {
            binding.multiStateContent.showContent()
            updateAlertNumbers(home)
            updateSimulation(home.simulatedGame)
            updateGroupFlipper(home.group)
            updateFourDDraw(home.fourDBroadcast, home.fourDLastDraw)
            updateTotoDraw(home.totoBroadcast, home.totoLastDraw)
            updateSweep(home.sweepLastDraw)
            // Runs last so the three draw layouts are reordered after their update methods have
            // set their visibility and content.
            populateDrawViews(home)
        } else {
            binding.multiStateContent.showError()
        }
    }

    private fun populateDrawViews(home: LotteryHome) {
        // Clears the container and re-adds the three draw layouts, so each render sets their order
        // afresh.
        binding.linearLayout.removeAllViews()

        // Most recent draw first
        val items = listOf(
            Pair(home.fourDLastDraw?.drawTime ?: 0L, binding.layoutFirst),
            Pair(home.totoLastDraw?.drawTime ?: 0L, binding.layoutThird),
            Pair(home.sweepLastDraw?.drawTime ?: 0L, binding.layoutSecond)
        ).sortedByDescending { it.first }

        // A missing draw sorts as time 0 and goes last, and sortedByDescending keeps ties in 4D,
        // Toto, Sweep order. For example, 4D at 100, Toto at 300 and no Sweep gives Toto, 4D,
        // Sweep.
        items.forEach { binding.linearLayout.addView(it.second) }
    }

    private fun openWinningAlert() {
        // Maps alertNumberType onto the winning-alert tab: 2 gives tab 0, and any other value
        // gives tab 1.
        ActivityLotteryWinningAlert.startAtTab(requireContext(), if (alertNumberType == 2) 0 else 1)
    }

    private fun updateAlertNumbers(home: LotteryHome) {
        // Both number panels start hidden. showFourDNumbers or showTotoAlertNumbers makes one of
        // them visible, and the check at the end reads those visibilities.
        binding.groupFirst.visibility = View.GONE
        binding.gridLayout.visibility = View.GONE

        val fourDNumbers = home.getThreeGroupsFourDNumbers()
        val activeAlert = home.findActiveAlert()

        // A stored type always wins. With none stored, the current type is kept, except that it
        // switches to 1 when there are no 4D numbers but an active alert exists. For example, an
        // empty 4D list plus an alert gives type 1, Toto numbers and tab 1. Without a stored type
        // nothing here sets it back to 2.
        val storedType = LotteryDialogHelper.getNumberType(requireContext())
        if (storedType == null) {
            if (fourDNumbers.isNullOrEmpty() && activeAlert != null) {
                alertNumberType = 1
            }
        } else {
            alertNumberType = storedType
        }

        // If the chosen kind has no data, neither panel is shown and the empty-state branch below
        // is taken.
        if (alertNumberType == 2) {
            if (!fourDNumbers.isNullOrEmpty()) {
                showFourDNumbers(fourDNumbers)
            }
        } else {
            if (activeAlert != null) {
                showTotoAlertNumbers(activeAlert)
            }
        }

        binding.buttonFirst.text = if (alertNumberType == 2) {
            getString(R.string.alert_numbers_four_d)
        } else {
            getString(R.string.alert_numbers_toto)
        }
        binding.buttonFirst.setOnClickListener {
            // The dialog callback re-runs this method on the latest homeData, which re-reads the
            // stored type and rebinds this listener.
            LotteryDialogHelper.showNumberTypeDialog(requireContext()) {
                val home2 = viewModel.homeData.value
                if (home2 != null) {
                    updateAlertNumbers(home2)
                }
            }
        }

        // With numbers on screen, buttonFourth opens the alerts and the card itself is not
        // clickable. Otherwise textFirst is shown and the whole cardSixth opens the alerts screen.
        if (binding.gridLayout.visibility == View.VISIBLE || binding.groupFirst.visibility == View.VISIBLE) {
            binding.buttonFourth.visibility =View.VISIBLE
            binding.buttonFourth.setOnClickListener {
                openWinningAlert()
            }
            binding.textFirst.visibility = View.GONE
            binding.cardSixth.setOnClickListener(null)
        } else {
            binding.buttonFourth.visibility = View.GONE
            binding.textFirst.visibility = View.VISIBLE
            binding.cardSixth.setOnClickListener {
                openWinningAlert()
            }
        }
    }

    /**
     * Binds up to three alerts into fixed slots; entries past the third are not shown.
     */
    private fun showFourDNumbers(list: List<AlertNumber>) {
        binding.groupFirst.visibility = View.VISIBLE
        bindAlertNumber(list.getOrNull(0), binding.textEleventh, binding.textTwelfth)
        bindAlertNumber(list.getOrNull(1), binding.textThirteenth, binding.textFourteenth)
        bindAlertNumber(list.getOrNull(2), binding.textFifteenth, binding.textSixteenth)
    }

    /**
     * Only the first string of numbers is shown. A missing alert makes its number INVISIBLE so the
     * slot keeps its space, while its prize is removed with GONE; an empty prize is hidden the
     * same way.
     */
    private fun bindAlertNumber(alert: AlertNumber?, numberTv: TextView, prizeTv: TextView) {
        if (alert != null) {
            numberTv.visibility = View.VISIBLE
            numberTv.text = alert.numbers?.firstOrNull()
            if (alert.prize.isNullOrEmpty()) {
                prizeTv.visibility = View.GONE
            } else {
                prizeTv.visibility = View.VISIBLE
                prizeTv.text = alert.prize
            }
        } else {
            numberTv.visibility = View.INVISIBLE
            prizeTv.visibility = View.GONE
        }
    }

    private fun updateFourDDraw(broadcast: LotteryBroadcast?, lastDraw: FourDDraw?) {
        // layoutFirst stays hidden unless prizes are present and the first prize number is
        // non-empty.
        binding.layoutFirst.visibility = View.GONE

        if (lastDraw != null && !lastDraw.prizes.isNullOrEmpty()) {
            // A broadcast that is not about to be drawn shows the live card and image, makes the
            // title open the last draw and sends the live card to the broadcast's draw. Otherwise
            // the live parts are hidden and the whole layout opens the last draw.
            if (broadcast != null && !broadcast.isDrawSoon()) {
                binding.groupSecond.visibility = View.GONE
                binding.imageFirst.visibility = View.VISIBLE
                binding.cardFourth.visibility = View.VISIBLE
                binding.layoutFirst.setOnClickListener(null)
                binding.textTenth.setOnClickListener {
                    ActivityLotteryFourD.startWithDrawId(requireContext(), lastDraw.id)
                }
                binding.cardFourth.setOnClickListener {
                    ActivityFourDLive.startWithDrawId(requireContext(), broadcast.drawId)
                }
            } else {
                binding.imageFirst.visibility = View.GONE
                binding.cardFourth.visibility = View.GONE
                binding.groupSecond.visibility = View.VISIBLE
                binding.layoutFirst.setOnClickListener {
                    ActivityLotteryFourD.startWithDrawId(requireContext(), lastDraw.id)
                }
            }

            binding.textTenth.text = LotteryDialogHelper.buildDrawTitle(requireContext(), lastDraw.drawId.toString(), lastDraw.drawTime)

            // Prize indexes 0, 1 and 2 fill the three slots; the first controls the whole layout,
            // and the others control only their own cards.
            val first = lastDraw.getPrizeNumber(0)
            binding.textFourth.text = first
            binding.layoutFirst.visibility = if (first.isNullOrEmpty()) View.GONE else View.VISIBLE

            val second = lastDraw.getPrizeNumber(1)
            binding.textSixth.text = second
            binding.cardSecond.visibility = if (second.isNullOrEmpty()) View.GONE else View.VISIBLE

            val third = lastDraw.getPrizeNumber(2)
            binding.textEighth.text = third
            binding.cardThird.visibility = if (third.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun updateSimulation(simulation: SimulatedGame?) {
        if (simulation != null) {
            binding.cardFifth.visibility = View.VISIBLE
            // flipperFirst stays hidden until SloganImageTarget sees every image request finish,
            // so with no slogans it stays hidden.
            binding.flipperFirst.visibility = View.GONE

            val slogans = simulation.slogans
            // With no slogans the card shows the coin balance and an info dialog. With slogans
            // those views become INVISIBLE, keeping their space, and each slogan image is loaded
            // into flipperFirst.
            if (slogans.isNullOrEmpty()) {
                binding.textTwentySecond.visibility = View.VISIBLE
                binding.textTwentySecond.setOnClickListener {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.simulation_coins_title)
                        .setMessage(R.string.simulation_coins_message)
                        .setPositiveButton(R.string.dialog_ok, null)
                        .show()
                }
                binding.textTwentyThird.visibility = View.VISIBLE
                binding.textTwentyThird.text = simulation.myNestcoins.toString()
            } else {
                binding.textTwentySecond.visibility = View.INVISIBLE
                binding.textTwentyThird.visibility = View.INVISIBLE
                binding.flipperFirst.removeAllViews()
                // Restarts flipping that an earlier single-slogan load stopped.
                binding.flipperFirst.startFlipping()
                // One counter is shared by every target of this load. Each success, clear or
                // failure bumps it, and the flipper appears once it reaches slogans.size.
                val imagesLoaded = Ref.IntRef()

                for (url in slogans) {
                    // The inflated view is not attached here; SloganImageTarget adds it only when
                    // its bitmap arrives, so a failed image leaves no empty page.
                    val imgBinding = ImageRootBinding.inflate(layoutInflater, binding.flipperFirst, false)
                    com.bumptech.glide.Glide.with(requireContext())
                        .asBitmap()
                        .load(url)
                        .into(SloganImageTarget(imgBinding, this@FragmentLotteryHome, imagesLoaded, slogans))
                }
            }

            binding.textSeventeenth.text = simulation.notice
            binding.textSeventeenth.visibility = if (simulation.notice.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Logged-in users open the simulation screen directly, and others are routed through a
            // deep link.
            binding.buttonThird.setOnClickListener { view: View ->
                if (AccountManager.getInstance().isLoggedIn()) {
                    SimulationHomepageActivity.start(view.context)
                } else {
                    DeepLinkRouter.openSimulateHome(view.context)
                }
            }
        } else {
            binding.cardFifth.visibility = View.GONE
        }
    }

    private fun updateGroupFlipper(group: Group?) {
        val posts = group?.posts
        if (group != null && !posts.isNullOrEmpty()) {
            binding.groupThird.visibility = View.VISIBLE
            binding.buttonFifth.setOnClickListener {
                val scheme = group.scheme
                // The scheme is read at click time, and a null or empty scheme does nothing.
                if (!scheme.isNullOrEmpty()) {
                    DeepLinkRouter.launchUriDefault(requireContext(), Uri.parse(group.scheme))
                }
            }

            // Views are cleared first so posts from an earlier render are dropped. A single post
            // stops flipping, and two or more flip.
            binding.flipperSecond.removeAllViews()
            if (posts.size <= 1) {
                binding.flipperSecond.stopFlipping()
            } else {
                binding.flipperSecond.startFlipping()
            }

            for (post in posts) {
                binding.flipperSecond.addView(LotteryGroupView(requireContext()).bindPost(post))
            }
        } else {
            binding.groupThird.visibility = View.GONE
        }
    }

    private fun updateSweep(lastDraw: SweepDraw?) {
        if (lastDraw != null) {
            binding.layoutSecond.visibility = View.VISIBLE
            binding.layoutSecond.setOnClickListener {
                ActivityLotterySweep.startWithDraw(requireContext(), lastDraw.id)
            }
            // A null drawId becomes an empty string before the title is built.
            binding.textTwentyEighth.text = LotteryDialogHelper.buildDrawTitle(requireContext(), lastDraw.drawId ?: "", lastDraw.drawTime)
            binding.textTwentySeventh.text = lastDraw.getFirstNumber()
        } else {
            binding.layoutSecond.visibility = View.GONE
        }
    }

    private fun updateTotoDraw(broadcast: LotteryBroadcast?, lastDraw: TotoDraw?) {
        // Follows the same pattern as updateFourDDraw, except that layoutThird is shown whenever
        // prizes exist and seven numbers, index 0 to 6, fill fixed text views.
        binding.layoutThird.visibility = View.GONE
        if (lastDraw != null && !lastDraw.prizes.isNullOrEmpty()) {
            if (broadcast != null && !broadcast.isDrawSoon()) {
                binding.groupFourth.visibility = View.GONE
                binding.imageFifth.visibility = View.VISIBLE
                binding.cardFourteenth.visibility = View.VISIBLE
                binding.layoutThird.setOnClickListener(null)
                binding.textTwentyNinth.setOnClickListener {
                    ActivityLotteryToto.launchWithDrawId(requireContext(), lastDraw.id)
                }
                binding.cardFourteenth.setOnClickListener {
                    ActivityTotoLive.launchWithDrawId(requireContext(), broadcast.drawId)
                }
            } else {
                binding.groupFourth.visibility = View.VISIBLE
                binding.imageFifth.visibility = View.GONE
                binding.cardFourteenth.visibility = View.GONE
                binding.layoutThird.setOnClickListener {
                    ActivityLotteryToto.launchWithDrawId(requireContext(), lastDraw.id)
                }
            }

            binding.textTwentyNinth.text = LotteryDialogHelper.buildDrawTitle(requireContext(), lastDraw.drawId.toString(), lastDraw.drawTime)
            binding.layoutThird.visibility = View.VISIBLE
            binding.textThirtieth.text = lastDraw.getNumberAt(0)
            binding.textThirtyFirst.text = lastDraw.getNumberAt(1)
            binding.textThirtySecond.text = lastDraw.getNumberAt(2)
            binding.textThirtyThird.text = lastDraw.getNumberAt(3)
            binding.textThirtyFourth.text = lastDraw.getNumberAt(4)
            binding.textThirtyFifth.text = lastDraw.getNumberAt(5)
            binding.textThirtySixth.text = lastDraw.getNumberAt(6)
        }
    }

    private fun showTotoAlertNumbers(alert: AlertNumber) {
        // Rebuilds the grid with one inflated text view per number string. A null list leaves the
        // grid visible but empty, which still counts as shown in updateAlertNumbers.
        binding.gridLayout.removeAllViews()
        binding.gridLayout.visibility = View.VISIBLE
        val numbers = alert.numbers
        if (numbers != null) {
            for (text in numbers) {
                val tvBinding = TextViewBinding.inflate(layoutInflater, binding.gridLayout, false)
                tvBinding.root.text = text
                binding.gridLayout.addView(tvBinding.root)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FragmentLotteryHome = FragmentLotteryHome()
    }
}
