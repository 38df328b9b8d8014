/*
 * Checks an entered number against the prizes of one draw chosen from a list, then shows the
 * winning prize names or a no-prize message in a dialog. The draw list and an optional
 * already-loaded sweep draw arrive as Serializable intent extras, and drawId and selectedIndex
 * track the chosen draw, starting at the list's first entry. A check uses the intent's sweep draw
 * when its id matches drawId. Otherwise it asks LotteryResultViewModel to load the draw and
 * resumes in onSweepResult when the LiveData observer registered in onCreate fires.
 */
package com.solnevel.android.lottery.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.MaterialToolbar
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.viewmodel.LotteryResultViewModel
import com.solnevel.android.restfulapi.lottery.model.LotteryDraw
import com.solnevel.android.restfulapi.lottery.model.SweepDraw
import com.solnevel.lottery.R
import app.binding2.ConstraintMixedBinding
import app.binding2.SearchToolbarBinding
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.common2.LotteryDialogHelper
import app.helper.DialogHelper

/**
 * Activity for checking sweep lottery numbers against a specific draw.
 */
class ActivitySweepCheckNumber : BaseActivity() {

    companion object {
        private const val EXTRA_SWEEP_DRAW = "extra_sweep_draw"
        private const val EXTRA_LOTTERY_DRAWS = "extra_lottery_draws"

        @JvmStatic
        fun start(context: Context, sweepDraw: SweepDraw?, lotteryDraws: List<LotteryDraw>?) {
            val intent = Intent(context, ActivitySweepCheckNumber::class.java)
            intent.putExtra(EXTRA_SWEEP_DRAW, sweepDraw)
            // A null list travels as a null extra, so onCreate reads back null and the draw picker
            // does nothing.
            intent.putExtra(EXTRA_LOTTERY_DRAWS, lotteryDraws as Serializable?)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: SearchToolbarBinding
    private lateinit var toolbar: MaterialToolbar

    private var sweepDraw: SweepDraw? = null
    private var lotteryDraws: List<LotteryDraw>? = null
    /**
     * Index into lotteryDraws of the draw shown in the title; onDrawPicked keeps it in step with
     * drawId.
     */
    private var selectedIndex = 0
    /**
     * Null when the list is null or empty; then a check that misses the cached draw starts no load
     * and shows nothing.
     */
    private var drawId: Int? = null

    private val viewModel by viewModels<LotteryResultViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sweepDraw = intent.getSerializableExtra(EXTRA_SWEEP_DRAW) as SweepDraw?
        lotteryDraws = intent.getSerializableExtra(EXTRA_LOTTERY_DRAWS) as List<LotteryDraw>?
        drawId = lotteryDraws?.firstOrNull()?.id

        initViews()
        observeSweepResult()
    }

    private fun initViews() {
        toolbar = initToolbar { item ->
            when {
                item.itemId == R.id.action_game_rules -> {
                    ActivitySweepGameRules.start(this)
                    true
                }
                else -> false
            }
        }

        updateDateText()

        binding.titleText.setOnClickListener { onPickDrawClick(it) }
        binding.button.setOnClickListener { onCheckClick(it) }
    }

    private fun onPickDrawClick(view: View) {
        lotteryDraws?.takeIf { it.isNotEmpty() }?.let { lotteryDraws ->
            LotteryDialogHelper.showDrawListDialog(this, lotteryDraws, selectedIndex) { lotteryDraw, index ->
                onDrawPicked(lotteryDraw, index)
            }
        }
    }

    private fun onDrawPicked(lotteryDraw: LotteryDraw, position: Int) {
        drawId = lotteryDraw.id
        selectedIndex = position
        updateDateText()
    }

    private fun onCheckClick(view: View) {
        val searchInput = binding.searchInput.text
        // Inputs under seven characters stop here with a toast; the prize match below takes
        // substring(5) of the input.
        if (searchInput.isNullOrEmpty() || searchInput.length < 7) {
            Toast.makeText(this, R.string.toast_number_too_short, Toast.LENGTH_SHORT).show()
            return
        }

        // Check if we have cached sweep draw data
        val cachedSweepDraw = sweepDraw
        // The intent's sweep draw counts as cached only while the chosen draw is the one it
        // belongs to; picking another draw forces a load.
        if (cachedSweepDraw != null && cachedSweepDraw.id == drawId) {
            findMatchingPrizes(cachedSweepDraw, searchInput.toString())
            return
        }

        // Fetch sweep draw data
        drawId?.let { drawId ->
            showLoadingDialog()
            // The result arrives through the observer set in observeSweepResult, which hides this
            // loading dialog.
            viewModel.loadSweepDraw(drawId)
        }
    }

    private fun observeSweepResult() {
        viewModel.getSweepDraw().observe(this) { sweepDraw ->
            onSweepResult(sweepDraw)
        }
    }

    private fun onSweepResult(sweepDraw: SweepDraw?) {
        hideLoadingDialog()

        // A null result is treated as a failed load.
        if (sweepDraw == null) {
            DialogHelper.showLoadError(this)
            return
        }
        // The input is read again at result time, so text edited during the load is what gets
        // matched. The fetched draw is not stored in sweepDraw, so checking the same draw again
        // loads it again.
        findMatchingPrizes(sweepDraw, binding.searchInput.text.toString())
    }

    private fun findMatchingPrizes(sweepDraw: SweepDraw, searchNumber: String) {
        val prizeNames = mutableListOf<String>()

        sweepDraw.prizes?.forEach { prize ->
            val numbers = prize.numbers ?: return@forEach

            for (number in numbers) {
                // A number matches when it equals the whole input, or when it has two characters
                // and equals the input from index 5 on. For input 1234567 that suffix is 67, so
                // prize number 67 matches; an eight-character input gives a three-character
                // suffix, which no two-character number can equal.
                if (number == searchNumber ||
                    (number.length == 2 && number == searchNumber.substring(5))
                ) {
                    // A name is added once for each matching number, so it can appear more than
                    // once. Prizes with null numbers or a null name add nothing.
                    prize.name?.let { prizeNames.add(it) }
                }
            }
        }

        showResultDialog(prizeNames)
    }

    private fun showResultDialog(prizeNames: List<String>) {
        val dialog = AlertDialog.Builder(this, R.style.resourceId)
        val contentBinding = ConstraintMixedBinding.inflate(LayoutInflater.from(this), null, false)
        val alertDialog = dialog
            .setView(contentBinding.root)
            .create()

        if (prizeNames.isEmpty()) {
            contentBinding.imageTwo.setImageResource(R.drawable.ic_no_prize)
            contentBinding.textThree.setText(R.string.result_no_prize_title)
            contentBinding.textOne.setText(R.string.result_no_prize_message)
            contentBinding.textTwo.visibility = View.GONE
        } else {
            contentBinding.imageTwo.setImageResource(R.drawable.ic_prize)
            contentBinding.textThree.setText(R.string.result_prize_title)

            // Join prize names with the separator string followed by a space
            val prizeNamesText = TextUtils.join(getString(R.string.prize_name_separator) + " ", prizeNames)
            // For names First and Second and a comma separator, this gives First, Second.
            contentBinding.textOne.text = prizeNamesText
            contentBinding.textTwo.visibility = View.VISIBLE
        }

        contentBinding.button.setOnClickListener { dismissDialog(alertDialog, it) }
        alertDialog.show()
    }

    private fun dismissDialog(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    private fun updateDateText() {
        val lotteryDraw = lotteryDraws?.getOrNull(selectedIndex)
        // The title stays unchanged when the list is missing, the index is out of range or the
        // draw has no time; Date reads drawTime as epoch milliseconds.
        lotteryDraw?.drawTime?.let { drawTime ->
            binding.titleText.text = SimpleDateFormat(getString(R.string.draw_date_format), Locale.US).format(Date(drawTime))
        }
    }
}
