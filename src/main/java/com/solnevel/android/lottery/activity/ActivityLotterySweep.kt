/*
 * Shows the prize numbers of one sweep lottery draw and lets the user pick another draw, check
 * their numbers or share the result. onCreate reads a draw id from the intent, wires the views,
 * subscribes to four view-model streams and then starts the loads. The home stream supplies the
 * draw list and, when no draw id was given, the latest draw. The draw stream replaces the prizes
 * on screen. A draw id of 0 means no draw has been chosen yet. Share content is rebuilt whenever
 * the draw or the config changes.
 */
package com.solnevel.android.lottery.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LotteryDrawBinding
import app.common2.LotteryDialogHelper
import app.lottery.ui.NumbersAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.lottery.viewmodel.LotteryResultViewModel
import com.solnevel.android.restfulapi.lottery.model.SweepDraw
import com.solnevel.android.restfulapi.lottery.model.SweepHome
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R

class ActivityLotterySweep : BaseActivity() {

    private lateinit var binding: LotteryDrawBinding

    /**
     * 0 means no particular draw was requested, so the home response picks its latest draw and
     * stores that draw's id here.
     */
    private var drawId: Int = 0
    private var sweepDraw: SweepDraw? = null
    private var sweepHome: SweepHome? = null
    /**
     * Position in the picker list, used to preselect the current draw; it stays 0 until the user
     * picks a draw, even when the screen opened with a draw id.
     */
    private var drawIndex: Int = 0

    private val viewModel: LotteryResultViewModel by viewModels()
    private lateinit var toolbar: MaterialToolbar

    private lateinit var shareLauncher: ActivityResultLauncher<ShareOption>
    /**
     * While null, the share action does nothing.
     */
    private var shareContent: ShareContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LotteryDrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        drawId = intent.getIntExtra("extra_draw_id", 0)

        setupViews()
        observeViewModel()
        refreshData()
        // registerForActivityResult must be called before the activity is started, and onCreate
        // meets that requirement.
        registerShareLauncher()
    }

    private fun setupViews() {
        toolbar = initToolbar { item ->
            if (item.itemId == R.id.actionShare) {
                launchShare()
                true
            } else {
                false
            }
        }

        binding.statusView.setup {
            refreshData()
        }

        binding.secondaryButton.setOnClickListener {
            showDrawPicker()
        }

        binding.primaryButton.setOnClickListener {
            openCheckNumber()
        }

        binding.adView.loadAd(this, "lottery", "homepage")
    }

    private fun showDrawPicker() {
        // Without loaded home data, or with an empty draw list, no dialog is shown.
        val draws = sweepHome?.draws ?: return
        if (draws.isEmpty()) return

        val sweepDraws = LotteryDialogHelper.mapSweepDraws(draws)
        // The loading dialog shown after a pick is hidden by the sweep-draw observer when the
        // result arrives.
        LotteryDialogHelper.showDrawListDialog(this, sweepDraws, drawIndex) { target, position ->
            drawId = target.id
            drawIndex = position
            showLoadingDialog()
            viewModel.loadSweepDraw(drawId)
        }
    }

    private fun openCheckNumber() {
        val draws = sweepHome?.draws ?: return
        val sweepDraws = LotteryDialogHelper.mapSweepDraws(draws)
        ActivitySweepCheckNumber.start(this, sweepDraw, sweepDraws)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel.getSweepHome().observe(this) { data ->
            if (data == null) {
                // If a draw id was requested, a null home is not treated as empty here, because
                // the sweep-draw result decides what is shown.
                if (drawId == 0) {
                    binding.statusView.showEmpty()
                }
                return@observe
            }

            sweepHome = data
            // For example, opened through start() the id is 0; if the latest draw has id 57,
            // drawId becomes 57 and a retry calls loadSweepDraw(57).
            if (drawId == 0) {
                data.lastDraw?.let {
                    sweepDraw = it
                    drawId = it.id
                    updateToolbarMenu()
                }
                // A null lastDraw reaches showDrawPrizes and shows the empty state.
                showDrawPrizes(data.lastDraw)
            }
        }

        // A null result also ends the loading dialog and falls through to the empty state.
        viewModel.getSweepDraw().observe(this) { data ->
            sweepDraw = data
            hideLoadingDialog()
            updateToolbarMenu()
            showDrawPrizes(data)
        }

        viewModel.getNextDraw().observe(this) { data ->
            data?.let {
                binding.text4.text = LotteryDialogHelper.formatResultDate(this, it.drawAt)
            }
        }

        // The config carries the share URL, so share content is rebuilt once it arrives.
        viewModel.getLotteryConfig().observe(this) {
            updateToolbarMenu()
        }
    }

    private fun refreshData() {
        viewModel.loadSweepHome()

        // With no id yet, the home response's latest draw is shown instead.
        if (drawId != 0) {
            viewModel.loadSweepDraw(drawId)
        }

        viewModel.loadSweepNextDraw()
        viewModel.loadLotteryConfig()
    }

    private fun registerShareLauncher() {
        shareLauncher = registerForActivityResult(ActivityShare.ShareActivityRouter()) { result ->
            if (result?.payload is ShareOption.ActionDescription) {
                ActivitySweepGameRules.start(this)
            }
        }
    }

    private fun launchShare() {
        val content = shareContent ?: return
        val option = ShareOption.Builder()
            .setShareContent(content)
            .addActions(ShareOption.ActionDescription())
            .build()
        shareLauncher.launch(option)
    }

    /**
     * Each call installs a new adapter, so the previous draw's numbers are replaced rather than
     * merged.
     */
    private fun bindPrizeGroup(group: Group, recyclerView: RecyclerView, numbers: List<String>?) {
        if (numbers.isNullOrEmpty()) {
            group.visibility = View.GONE
            return
        }

        group.visibility = View.VISIBLE
        val adapter = NumbersAdapter()
        adapter.setNumbers(numbers)
        recyclerView.adapter = adapter
    }

    // The list starts collapsed; tapping the touch area expands it and removes the arrow.
    private fun bindCollapsiblePrizes(
        group: Group,
        recyclerView: RecyclerView,
        numbers: List<String>?,
        toggleTarget: View,
        label: TextView
    ) {
        bindPrizeGroup(group, recyclerView, numbers)
        // This runs on every draw change, so a list the user expanded collapses again and the
        // arrow returns.
        recyclerView.visibility = View.GONE

        label.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(this, R.drawable.ic_expand),
            null
        )

        toggleTarget.setOnClickListener {
            recyclerView.visibility = View.VISIBLE
            // Passing all nulls clears the expand arrow.
            label.setCompoundDrawables(null, null, null, null)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showDrawPrizes(data: SweepDraw?) {
        val prizes = data?.prizes
        if (data == null || prizes.isNullOrEmpty()) {
            binding.statusView.showEmpty()
            return
        }

        binding.statusView.showContent()
        binding.secondaryButton.text = LotteryDialogHelper.formatDrawTitle(this, data.drawId, data.drawTime)

        // Prizes are read by position: entries 0 to 2 show only their first number, 3 to 5 are
        // always-open lists, and 6 to 8 are collapsible lists. For example, with five prizes,
        // entries 5 to 8 are null and their groups are hidden.
        binding.text1.text = prizes.getOrNull(0)?.numbers?.firstOrNull()
        binding.text2.text = prizes.getOrNull(1)?.numbers?.firstOrNull()
        binding.text3.text = prizes.getOrNull(2)?.numbers?.firstOrNull()

        bindPrizeGroup(binding.firstGroup, binding.listOne, prizes.getOrNull(3)?.numbers)
        bindPrizeGroup(binding.secondGroup, binding.listTwo, prizes.getOrNull(4)?.numbers)
        bindPrizeGroup(binding.thirdGroup, binding.listThree, prizes.getOrNull(5)?.numbers)

        bindCollapsiblePrizes(
            binding.fourthGroup,
            binding.listFour,
            prizes.getOrNull(6)?.numbers,
            binding.text8,
            binding.text5
        )

        bindCollapsiblePrizes(
            binding.fifthGroup,
            binding.listFive,
            prizes.getOrNull(7)?.numbers,
            binding.text9,
            binding.text6
        )

        bindCollapsiblePrizes(
            binding.lastGroup,
            binding.listSix,
            prizes.getOrNull(8)?.numbers,
            binding.text10,
            binding.text7
        )
    }

    private fun updateToolbarMenu() {
        val config = viewModel.getLotteryConfig().value?.shareContent?.url
        val currentDrawId = sweepDraw?.drawId
        shareContent = LotteryDialogHelper.buildSweepShare(this, config, currentDrawId, sweepDraw?.drawTime)

        // The size check inflates the share item only once. The menu is never removed, so if the
        // content later becomes null the item stays, but launchShare returns without acting.
        if (shareContent != null && toolbar.menu.size() <= 0) {
            menuInflater.inflate(R.menu.menu_share, toolbar.menu)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opening with 0 shows the latest draw from the home data.
            startWithDraw(context, 0)
        }

        @JvmStatic
        fun startWithDraw(context: Context, drawId: Int) {
            val intent = Intent(context, ActivityLotterySweep::class.java)
            // This key must match the one read in onCreate.
            intent.putExtra("extra_draw_id", drawId)
            context.startActivity(intent)
        }
    }
}
