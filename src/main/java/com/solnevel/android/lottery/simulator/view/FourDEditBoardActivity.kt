/*
 * Runs as a round trip through EditBoardContract. The caller sends a SlipNotBetRecord holding
 * exactly one board, and onCreate throws if it holds any other number. The number starts from the
 * board's first entry. The number pad or a quick pick then replaces it, and refreshBoard redraws
 * the four cells after each change. Confirm returns a copy of the board carrying the new number
 * and the slip's bet type. A cancelled screen comes back as null.
 */
package com.solnevel.android.lottery.simulator.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import app.binding2.MainBinding
import app.common2.LotteryDialogHelper
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetRecord
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetSelection
import com.solnevel.lottery.R

/**
 * Edits one 4D board of a simulator slip: the four digits come from the number pad or a quick
 * pick, and confirm returns the board (its other fields kept) with the same board index.
 */
class FourDEditBoardActivity : BaseActivity() {

    /**
     * One extra key carries the record in and the edited selection back out.
     */
    class EditBoardContract : ActivityResultContract<SlipNotBetRecord, SlipNotBetSelection?>() {
        override fun createIntent(context: Context, input: SlipNotBetRecord): Intent {
            return Intent(context, FourDEditBoardActivity::class.java).apply {
                putExtra(INTENT_EXTRA_BET_SELECTIONS, input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): SlipNotBetSelection? {
            // Any result other than RESULT_OK, such as a back press, gives null, and so does an
            // extra of another type, through the as? cast.
            val receivedIntent = intent.takeIf { resultCode == Activity.RESULT_OK }
            return receivedIntent?.getSerializableExtra(INTENT_EXTRA_BET_SELECTIONS) as? SlipNotBetSelection
        }

        companion object {
            const val INTENT_EXTRA_BET_SELECTIONS = "INTENT_EXTRA_BET_SELECTIONS"
        }
    }

    private lateinit var binding: MainBinding
    private lateinit var slip: SlipNotBetRecord
    private lateinit var board: SlipNotBetSelection
    /**
     * The digits entered so far, "" for none; the cells and the confirm button read only this.
     */
    private var number: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Hard cast: a launch without this extra fails here.
        slip = intent.getSerializableExtra(EditBoardContract.INTENT_EXTRA_BET_SELECTIONS) as SlipNotBetRecord
        val selections = slip.selections ?: emptyList()
        if (selections.size != 1) throw IllegalArgumentException("Only one board is allowed.")
        board = selections[0]
        // A board with no numbers starts empty; only the first entry of numbers is edited.
        number = board.numbers.firstOrNull() ?: ""

        // boardIndex is zero-based, so index 0 is shown as board 1.
        binding.labelText.text = getString(R.string.lottery_board_number, board.boardIndex + 1)
        binding.numberSelection.setOnItemClickedListener { text, _ ->
            number = text?.toString() ?: ""
            refreshBoard()
        }
        binding.firstButton.setOnClickListener {
            // The quick pick is made for the slip's bet type and replaces whatever was entered.
            number = LotteryDialogHelper.generateQuickPick4D(slip.betType)
            refreshBoard()
        }
        binding.secondButton.setOnClickListener { confirm() }
        refreshBoard()
    }

    private fun refreshBoard() {
        val cells = arrayOf(binding.item1, binding.item2, binding.item3, binding.item4)
        // Cells past the number's length get null text, so "27" fills cells 1 and 2 and blanks
        // cells 3 and 4.
        cells.forEachIndexed { index, cell ->
            cell.textView.text = number.getOrNull(index)?.toString()
        }
        // Confirm is enabled only for a full four-character number.
        binding.secondButton.isEnabled = number.length == 4
    }

    private fun confirm() {
        // copy keeps boardIndex and the other fields. It replaces numbers with a one-element list
        // and takes betType from the slip the caller sent.
        val result = board.copy(numbers = listOf(number), betType = slip.betType)
        setResult(RESULT_OK, Intent().putExtra(EditBoardContract.INTENT_EXTRA_BET_SELECTIONS, result))
        finish()
    }
}
