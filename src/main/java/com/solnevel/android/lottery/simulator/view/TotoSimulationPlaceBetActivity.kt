/*
 * Builds one Toto slip from BetViewModel data. onCreate wires the views and observes three
 * LiveData (slip config, stake amount, bet result), then asks for the config. bindSlipConfig
 * stores a valid config, sets up the draw checkboxes and resets to the first bet type. boards is
 * the state shared by the adapter, editBoardLauncher and buildRecord. Each edit that comes back
 * from TotoEditBoardActivity updates it and asks for a new price. A successful place-bet result
 * posts an event, closes this screen and opens the Toto bet slips.
 */
package com.solnevel.android.lottery.simulator.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonBinding
import app.binding2.MainScreenBinding
import app.common2.LotteryDialogHelper
import app.util.isFailure
import app.util.showError
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.simulator.viewmodel.BetViewModel
import com.solnevel.android.restfulapi.lottery.model.NotBetSlipSize
import com.solnevel.android.restfulapi.lottery.model.SlipConfig
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetRecord
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetSelection
import com.solnevel.android.restfulapi.lottery.model.isValidForType
import com.solnevel.lottery.R
import org.greenrobot.eventbus.EventBus

/**
 * Toto bet entry of the betting simulator, the Toto counterpart of FourDSimulationPlaceBetActivity:
 * pick a bet type (ordinary or system) and the draws, fill boards in TotoEditBoardActivity, see
 * the price, and place the slip.
 */
class TotoSimulationPlaceBetActivity : BaseActivity() {

    private lateinit var binding: MainScreenBinding
    private val betViewModel: BetViewModel by viewModels()

    /**
     * Null until a config valid for Toto arrives; each action that needs it returns early while it
     * is null.
     */
    private var slipConfig: SlipConfig? = null
    /**
     * An index into config.betTypes, not the bet type code; betTypeCode maps the index to the
     * code.
     */
    private var currentBetType = 0
    private lateinit var drawCheckboxes: Array<CheckBox>
    /**
     * Boards in display order; a board's boardIndex is its position here.
     */
    private val boards = ArrayList<SlipNotBetSelection>()
    private val adapter = BoardAdapter()

    /**
     * A result whose index is at or past the end is appended, as the add row passes boards.size;
     * any other result replaces the board in place. A cancelled edit gives null and changes
     * nothing. Each kept edit prices the slip again.
     */
    private val editBoardLauncher = registerForActivityResult(TotoEditBoardActivity.BoardEditContract()) {
        if (it != null) {
            if (it.boardIndex >= boards.size) {
                boards.add(it)
            } else {
                boards[it.boardIndex] = it
            }
            adapter.notifyDataSetChanged()
            verifySlip()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        drawCheckboxes = arrayOf(
            binding.includedHeader.checkBox1,
            binding.includedHeader.checkBox2,
            binding.includedHeader.checkBox3,
            binding.includedHeader.checkBox4
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Retry shows loading and asks for the config again.
        binding.stateView.setupRetry {
            binding.stateView.showLoading()
            betViewModel.loadSlipConfig(LOTTERY_TYPE_TOTO)
        }
        binding.includedHeader.submitButton.setOnClickListener { showBetTypePicker() }
        binding.firstButton.setOnClickListener {
            // With no config or no boards, the tap does nothing.
            val record = buildRecord() ?: return@setOnClickListener
            showLoadingDialog()
            betViewModel.postBetSlip(record)
        }
        binding.thirdButton.setOnClickListener { BetSlipActivity.launchWithType(this, LOTTERY_TYPE_TOTO) }
        // The manual price check, shown only after a failed check.
        binding.fourthButton.setOnClickListener { verifySlip() }

        betViewModel.slipConfig.observe(this) { bindSlipConfig(it) }
        // The price group shows only after a successful check. On failure it is hidden and the
        // fourth button appears for a retry.
        betViewModel.stakeAmount.observe(this) {
            hideLoadingDialog()
            if (it.isFailure) {
                binding.group.visibility = View.GONE
                binding.fourthButton.visibility = View.VISIBLE
            } else {
                binding.group.visibility = View.VISIBLE
                binding.fourthButton.visibility = View.GONE
                it?.body()?.let { stakeAmount ->
                    binding.subtitleText.text = getString(R.string.lottery_bet_price, stakeAmount.stakeAmount)
                }
            }
        }
        betViewModel.betResult.observe(this) {
            hideLoadingDialog()
            if (it.isFailure) {
                it.showError(this)
            } else {
                // A NotBetSlipSize(-1) event goes out on the default EventBus before this screen
                // finishes and the Toto bet slips open.
                EventBus.getDefault().post(NotBetSlipSize(-1))
                finish()
                BetSlipActivity.launchWithType(this, LOTTERY_TYPE_TOTO)
            }
        }
        binding.stateView.showLoading()
        betViewModel.loadSlipConfig(LOTTERY_TYPE_TOTO)
    }

    private fun bindSlipConfig(config: SlipConfig?) {
        // A null config, or one not valid for Toto, shows the error state with its retry.
        if (!config.isValidForType(LOTTERY_TYPE_TOTO)) {
            binding.stateView.showError()
            return
        }
        config!!
        slipConfig = config
        binding.stateView.showContent()
        // Up to four draws are shown. Checkboxes past the end of config.draws are hidden, and
        // draws past the fourth are not offered. Each box takes its checked state from the draw.
        drawCheckboxes.forEachIndexed { index, checkBox ->
            val draw = config.draws.getOrNull(index)
            checkBox.visibility = if (draw == null) View.GONE else View.VISIBLE
            checkBox.text = draw?.name
            checkBox.isChecked = draw?.checked == true
        }
        // At least one draw stays chosen.
        if (drawCheckboxes.none { it.isChecked }) {
            drawCheckboxes[0].isChecked = true
        }
        // Each new config resets to the first bet type, which also clears the boards.
        selectBetType(0)
    }

    private fun selectBetType(index: Int) {
        val config = slipConfig ?: return
        currentBetType = index
        binding.includedHeader.submitButton.text = config.betTypes[index].name
        // A board holds as many numbers as its bet type, so boards are cleared on a change.
        boards.clear()
        adapter.notifyDataSetChanged()
        // Hides the price, which no longer matches the cleared slip.
        binding.group.visibility = View.GONE
    }

    private fun showBetTypePicker() {
        val config = slipConfig ?: return
        val names = config.betTypes.map { it.name }.toTypedArray()
        AlertDialog.Builder(this)
            .setSingleChoiceItems(names, currentBetType) { dialog, which ->
                dialog.dismiss()
                // Picking the current type again only closes the dialog, so the boards are kept.
                if (which != currentBetType) {
                    selectBetType(which)
                }
            }
            .show()
    }

    /**
     * Falls back to code 1 when there is no config or the index is missing.
     */
    private fun betTypeCode(): Int = slipConfig?.betTypes?.getOrNull(currentBetType)?.type ?: 1

    private fun buildRecord(): SlipNotBetRecord? {
        val config = slipConfig ?: return null
        if (boards.isEmpty()) return null
        // Checked boxes map to their draws' types: boxes 1 and 3 checked give draws[0].type and
        // draws[2].type. The size check skips a checked box that has no draw.
        val draws = drawCheckboxes.indices
            .filter { drawCheckboxes[it].isChecked && it < config.draws.size }
            .map { config.draws[it].type }
        // boards.toList() copies the list, so later edits do not change a record already built.
        return SlipNotBetRecord(LOTTERY_TYPE_TOTO, 0, betTypeCode(), draws, boards.toList())
    }

    private fun verifySlip() {
        val record = buildRecord() ?: return
        showLoadingDialog()
        betViewModel.verifyAndCalculateSlipPrice(record)
    }

    private fun editBoard(index: Int) {
        // An existing board is copied with boardIndex set to its position. The add row, at index
        // boards.size, gets a new empty selection. The edit screen receives a record with this one
        // board and null draws.
        val board = boards.getOrNull(index)?.copy(boardIndex = index) ?: SlipNotBetSelection(boardIndex = index)
        editBoardLauncher.launch(SlipNotBetRecord(LOTTERY_TYPE_TOTO, 0, betTypeCode(), null, listOf(board)))
    }

    /** One row per board (its numbers), plus an "add" row while below the board limit. */
    private inner class BoardAdapter : RecyclerView.Adapter<BoardAdapter.Holder>() {

        inner class Holder(val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val board = boards.getOrNull(position)
            holder.binding.button.text = if (board == null) {
                getString(R.string.lottery_add_board)
            } else {
                getString(R.string.lottery_board_number, position + 1) + "  " + board.numbers.joinToString(" ")
            }
            /**
             * The position is captured at bind time; notifyDataSetChanged rebinds every row after
             * each change, so it stays current.
             */
            holder.binding.button.setOnClickListener { editBoard(position) }
        }

        override fun getItemCount(): Int {
            // With maxBoard 3, two boards give three rows (the last is the add row), and three
            // boards give three rows with no add row. Without a config the limit is 0, so the add
            // row is never shown.
            val max = slipConfig?.maxBoard ?: 0
            return if (boards.size < max) boards.size + 1 else boards.size
        }
    }

    companion object {
        /**
         * The lottery type code, sent with the config request, with every record and to
         * BetSlipActivity.
         */
        private const val LOTTERY_TYPE_TOTO = 1

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TotoSimulationPlaceBetActivity::class.java))
        }
    }
}
