/*
 * Lets the user edit one board of a slip and hands the edited numbers back to the screen that
 * opened it. A caller launches it through BoardEditContract with a SlipNotBetRecord that must hold
 * exactly one board. onCreate copies that board's numbers and index, then builds one cell per
 * number for the bet type. Picks from the number selection view and quick picks both replace the
 * selection list and go through refreshBoard, which redraws the cells and gates the confirm
 * button. Confirm returns the list and board index as a SlipNotBetSelection.
 */
package com.solnevel.android.lottery.simulator.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import app.binding2.TotoSelectionBinding
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.simulator.view.TotoEditBoardActivity.BoardEditContract.Companion.INTENT_EXTRA_BET_SELECTIONS
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetRecord
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetSelection
import com.solnevel.lottery.R
import app.common2.LotteryDialogHelper

class TotoEditBoardActivity : BaseActivity() {
    class BoardEditContract : ActivityResultContract<SlipNotBetRecord, SlipNotBetSelection?>() {
        override fun createIntent(context: Context, input: SlipNotBetRecord): Intent {
            return Intent(context, TotoEditBoardActivity::class.java).apply {
                putExtra(INTENT_EXTRA_BET_SELECTIONS, input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): SlipNotBetSelection? {
            // A result is read only on RESULT_OK, so a cancel or a missing intent gives null, and
            // so does an extra of another type, because of the safe cast.
            val receivedIntent = intent.takeIf { resultCode == Activity.RESULT_OK }
            return receivedIntent?.getSerializableExtra(INTENT_EXTRA_BET_SELECTIONS) as? SlipNotBetSelection
        }

        companion object {
            const val INTENT_EXTRA_BET_SELECTIONS = "INTENT_EXTRA_BET_SELECTIONS"
        }
    }

    private lateinit var binding: TotoSelectionBinding

    private lateinit var slip: SlipNotBetRecord

    /**
     * Zero-based index of the board being edited, shown to the user as index + 1.
     */
    private var boardIndex: Int = 0

    private val cells = ArrayList<TextView>()

    /**
     * Count of cells the user fills; for bet type 8 it is one less than the number of cells built.
     */
    private var inputLength: Int = 0

    private val selections = ArrayList<String>()

    private fun onItemsChanged(
        inputs: List<String>,
        isOverInput: Boolean,
    ) {
        // The number selection view reports its whole current list, so the list is replaced rather
        // than merged.
        selections.clear()
        selections.addAll(inputs)
        refreshBoard()
    }

    private fun onQuickPickClicked(view: View) {
        selections.clear()
        val quickPicks = LotteryDialogHelper.generateQuickPick(slip.betType)
        // Bet type 8 always has "R" fixed as the last selection.
        val quickPicksWithoutR = if (slip.betType == 8) {
            // Removes the first generated value, so the quick pick does not fill the fixed last
            // cell.
            quickPicks.drop(1)
        } else {
            quickPicks
        }
        selections.addAll(quickPicksWithoutR)
        refreshBoard()
    }

    private fun onConfirmClicked(view: View) {
        // Bet type 8 always has "R" fixed as the last selection.
        if (slip.betType == 8) {
            // Appending after the user's picks puts it last, matching the cell that displays it.
            selections.add("R")
        }
        val intent = Intent()
        intent.putExtra(
            INTENT_EXTRA_BET_SELECTIONS,
            SlipNotBetSelection(numbers = selections, boardIndex = boardIndex)
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun refreshBoard() {
        // Only the first inputLength cells are cleared, so for bet type 8 the last cell keeps its
        // "R".
        cells.forEachIndexed { index, cell ->
            if (index < inputLength) {
                cell.text = null
            }
        }
        // Assumes selections never outnumber cells; a longer list would index past the end and
        // throw.
        selections.forEachIndexed { index, selection ->
            cells[index].text = selection
        }
        // Confirm stays disabled until every fillable cell has a value, e.g. 2 of 3 picks keeps it
        // off.
        binding.rightButton.isEnabled = selections.size == inputLength
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TotoSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the extra is missing or not a SlipNotBetRecord.
        slip = intent.getSerializableExtra(INTENT_EXTRA_BET_SELECTIONS) as SlipNotBetRecord
        // A null selections list counts as empty and is rejected too, so the activity edits
        // exactly one board.
        if ((slip.selections ?: emptyList()).size != 1) throw IllegalArgumentException("Only one board is allowed.")
        slip.selections?.get(0)?.let {
            selections.addAll(it.numbers ?: emptyList())
            boardIndex = it.boardIndex
        }

        initToolbar()

        inputLength = LotteryDialogHelper.getNumbersPerBet(slip.betType)
        for (n in 0 until inputLength) {
            val cell = layoutInflater.inflate(
                R.layout.toto_number_cell,
                binding.container,
                false
            ) as TextView
            // The flow helper places views by id, so each inflated cell needs its own id.
            cell.id = View.generateViewId()
            // A cell must be in the container before the flow helper can arrange it.
            binding.container.addView(cell)
            binding.flow.addView(cell)
            cells.add(cell)
        }
        // Bet type 8 always has "R" fixed as the last selection.
        if (slip.betType == 8) {
            cells[inputLength - 1].text = "R"
            inputLength--
        }

        // The selection view gets the reduced length, so it never asks for the fixed "R".
        binding.numberSelection.setInputLength(inputLength)
        binding.numberSelection.setOnItemClickedListener { selections, isOverInput ->
            onItemsChanged(selections, isOverInput)
        }

        // The first refresh shows the copied numbers and sets the confirm button state before any
        // input.
        refreshBoard()
        binding.resultText.text = getString(R.string.boardNumberFormat, boardIndex + 1)
        binding.leftButton.setOnClickListener { onQuickPickClicked(it) }
        binding.rightButton.setOnClickListener { onConfirmClicked(it) }
    }
}
