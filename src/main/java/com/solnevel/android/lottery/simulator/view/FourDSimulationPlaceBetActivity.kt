/*
 * Lets the user build a simulated 4D bet slip. A slip configuration loaded through BetViewModel
 * fills the four draw checkboxes, the bet-type button and a BetSlipAdapter of boards. Tapping a
 * board opens FourDEditBoardActivity, and its result is appended to or replaces a board in the
 * adapter. Every adapter change reruns updateBetState, which asks the view model to price the
 * slip, and collectDrawTypes turns the checked draws into codes whenever a record is built.
 * Handlers that use slipConfig, adapter or badgeDrawable need bindSlipConfig to have run first,
 * because those lateinit fields are set only there.
 */
package com.solnevel.android.lottery.simulator.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.icons.attachToMaterialButtonIcon
import app.lottery.ui4.BetSlipAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.webview.ActivityWebView
import com.solnevel.android.lottery.simulator.viewmodel.BetViewModel
import com.solnevel.android.lottery.simulator.viewmodel.NotBetSlipSizeViewModel
import com.solnevel.android.restfulapi.lottery.model.NotBetSlipSize
import com.solnevel.android.restfulapi.lottery.model.SlipConfig
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetRecord
import com.solnevel.android.restfulapi.lottery.model.isValidForType
import app.binding2.MainScreenBinding
import databinding.SheetBetTypeBinding
import androidx.appcompat.app.AlertDialog
import app.helper.UrlHelper
import lottery.R
import app.util.isFailure
import app.util.showError
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FourDSimulationPlaceBetActivity : BaseActivity() {

    private lateinit var binding: MainScreenBinding

    private val betViewModel: BetViewModel by viewModels()
    private val notBetSlipSizeViewModel: NotBetSlipSizeViewModel by viewModels()

    /**
     * Position in slipConfig.betTypes, not the server type code; betTypeCodeAt turns it into the
     * code.
     */
    private var currentBetType = 0
    /**
     * Index of the draw the config marks as checked, the last one if several are marked; it is
     * ticked on bind and clicked again when the special bet type hides the fourth box.
     */
    private var selectedDrawIndex = 0
    /**
     * Positions of the currently ticked draw checkboxes, kept in step by drawCheckedListener and
     * read by collectDrawTypes.
     */
    private val drawTypeIndexes = ArrayList<Int>()
    private lateinit var drawCheckboxes: Array<CheckBox>
    private lateinit var badgeDrawable: BadgeDrawable
    private lateinit var adapter: BetSlipAdapter

    /**
     * Keeps the fourth draw exclusive with the first three and never lets the last ticked draw be
     * cleared. Each programmatic isChecked change detaches the listener first, so the listener
     * does not re-enter itself and change drawTypeIndexes twice.
     */
    private val drawCheckedListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                // Ticking box 3 clears boxes 0 to 2; for example, indexes [0, 2] become [3].
                if (drawCheckboxes[3] === buttonView) {
                    drawCheckboxes.forEachIndexed { index, checkBox ->
                        if (index < 3) {
                            checkBox.setOnCheckedChangeListener(null)
                            checkBox.isChecked = false
                            checkBox.setOnCheckedChangeListener(this)
                            drawTypeIndexes.remove(index)
                        }
                    }
                    drawTypeIndexes.add(3)
                } else {
                    // Ticking any of boxes 0 to 2 clears box 3; for example, [3] becomes [1] when
                    // box 1 is ticked.
                    drawCheckboxes[3].setOnCheckedChangeListener(null)
                    drawCheckboxes[3].isChecked = false
                    drawCheckboxes[3].setOnCheckedChangeListener(this)
                    drawTypeIndexes.remove(3)
                    drawTypeIndexes.add(drawCheckboxes.indexOf(buttonView))
                }
            } else {
                // Unticking the only selected draw is undone, so at least one draw stays selected;
                // for example, with [2], unticking box 2 ticks it again and leaves the list
                // unchanged.
                if (drawTypeIndexes.size == 1 && drawCheckboxes[drawTypeIndexes[0]] === buttonView) {
                    buttonView.setOnCheckedChangeListener(null)
                    buttonView.isChecked = true
                    buttonView.setOnCheckedChangeListener(this)
                } else {
                    drawTypeIndexes.remove(drawCheckboxes.indexOf(buttonView))
                }
            }
        }
    }

    private lateinit var slipConfig: SlipConfig

    /**
     * A boardIndex equal to the current selection count means a new board to append; any other
     * index replaces that existing board. A null result changes nothing.
     */
    private val editBoardLauncher = registerForActivityResult(FourDEditBoardActivity.EditBoardContract()) {
        if (it != null) {
            if (it.boardIndex == adapter.selectionCount) {
                adapter.addSelection(it)
            } else {
                adapter.updateSelection(it)
            }
        }
    }

    /**
     * Switches to the bet type at the given position. The special type cannot use the fourth draw,
     * so if that box is ticked the default draw is clicked, which unticks box 3 through
     * drawCheckedListener, and the box is then hidden. Leaving the special type shows the box
     * again. Selections are cleared on every switch, which also resets the price through the data
     * observer.
     */
    private fun selectBetType(betType: Int) {
        if (betTypeCodeAt(betType) == BET_TYPE_FOUR_D_SPECIAL) {
            if (binding.includedHeader.checkBox4.isChecked) {
                drawCheckboxes[selectedDrawIndex].performClick()
            }
            binding.includedHeader.checkBox4.visibility = View.GONE
        } else if (betTypeCodeAt(currentBetType) == BET_TYPE_FOUR_D_SPECIAL) {
            binding.includedHeader.checkBox4.visibility = View.VISIBLE
        }
        currentBetType = betType
        binding.includedHeader.submitButton.text = slipConfig.betTypes[currentBetType].name
        adapter.betType = betTypeCodeAt(currentBetType)
        adapter.clearSelections()
    }

    /**
     * Applies a loaded config, or shows the error state if the config is not valid for the
     * simulation scheme. The first bet type is selected and draw labels come from config.draws,
     * which needs at most four entries to fit drawCheckboxes. A new adapter is built with the
     * config's board limit.
     */
    private fun bindSlipConfig(config: SlipConfig) {
        val isValid = config.isValidForType(SCHEME_TYPE_SIMULATION)
        if (!isValid) {
            binding.stateView.showError()
            return
        }

        binding.stateView.showContent()
        binding.container.visibility = View.VISIBLE
        binding.content.visibility = View.VISIBLE
        binding.appBar.setExpanded(true, true)
        slipConfig = config
        val betType = slipConfig.betTypes[0]
        binding.includedHeader.submitButton.text = betType.name
        currentBetType = 0
        val prefix = betType.type
        config.draws.forEachIndexed { index, draw ->
            drawCheckboxes[index].text = draw.name
            if (draw.checked) {
                selectedDrawIndex = index
            }
        }
        // Ticking goes through the listener, which records selectedDrawIndex in drawTypeIndexes.
        drawCheckboxes[selectedDrawIndex].isChecked = true
        adapter = BetSlipAdapter(maxSelections = config.maxBoard, betType = prefix)
        // Tapping a board launches the editor with a record holding only that board plus the
        // current type and draws.
        adapter.listener = BetSlipAdapter.SelectionListener {
            val record = SlipNotBetRecord(
                2,
                0,
                betTypeCodeAt(currentBetType),
                collectDrawTypes(),
                listOf(it)
            )
            editBoardLauncher.launch(record)
        }
        binding.recyclerView.adapter = adapter
        // Any change to the adapter's data, including clearSelections, reruns updateBetState so
        // the price and buttons follow the selections.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onChanged() {
                super.onChanged()
                updateBetState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateBetState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateBetState()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                updateBetState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateBetState()
            }
        })
        // Sets the initial state for the new, empty adapter: the price shows 0 and the place-bet
        // button is disabled.
        updateBetState()
        // The badge on the third button shows the unbet slip count and is hidden when the count is
        // zero.
        badgeDrawable = BadgeDrawable.createFromResource(this, R.xml.nll_badge_red_top_end)
        badgeDrawable.number = config.slipSize
        badgeDrawable.setVisible(config.slipSize > 0)
        val button = binding.thirdButton as? MaterialButton
        button?.let {
            badgeDrawable.attachToMaterialButtonIcon(it)
        }
    }

    /**
     * Asks the view model to price the current slip; the stakeAmount observer in onCreate hides
     * the loading dialog and shows either the price or the retry button.
     */
    private fun verifySlip() {
        showLoadingDialog()
        val record = SlipNotBetRecord(
            2,
            0,
            betTypeCodeAt(currentBetType),
            collectDrawTypes(),
            adapter.copySelections()
        )
        betViewModel.verifyAndCalculateSlipPrice(record)
    }

    /**
     * Maps ticked positions to the config's draw type codes in config order, not in the order the
     * boxes were ticked; for example, positions [2, 0] over draw types a, b, c give [a, c].
     */
    private fun collectDrawTypes(): List<Int> {
        val draws = ArrayList<Int>()
        slipConfig.draws.forEachIndexed { index, draw ->
            if (drawTypeIndexes.contains(index)) {
                draws.add(draw.type)
            }
        }
        return draws
    }

    /**
     * An empty slip is not sent for pricing, and its price shows 0 directly. Any other state sends
     * a new verification request on each call.
     */
    private fun updateBetState() {
        binding.firstButton.isEnabled = adapter.selectionCount > 0
        if (adapter.selectionCount == 0) {
            binding.group.visibility = View.VISIBLE
            binding.fourthButton.visibility = View.GONE
            binding.subtitleText.text =
                getString(R.string.bet_slip_price_format, 0)
        } else {
            verifySlip()
        }
    }

    /**
     * Opens a bottom sheet with four radio buttons for the bet types. Only the first min(4,
     * betTypes.size) buttons get a click listener, and picking the current type just closes the
     * sheet.
     */
    @Suppress("DuplicatedCode")
    private fun showBetTypePicker() {
        val sheetBinding = SheetBetTypeBinding.inflate(layoutInflater)
        val sheetDialog = BottomSheetDialog(this)
        sheetDialog.setContentView(sheetBinding.root)
        val radioButtons = arrayOf(
            sheetBinding.firstRadio,
            sheetBinding.secondRadio,
            sheetBinding.thirdRadio,
            sheetBinding.fourthRadio
        )
        radioButtons[currentBetType].isChecked = true
        slipConfig.betTypes.forEachIndexed { index, betType ->
            radioButtons[index].text = betType.name
        }
        for (i in 0 until minOf(radioButtons.size, slipConfig.betTypes.size)) {
            val radioButton = radioButtons[i]
            radioButton.setOnClickListener {
                val betType = radioButtons.indexOf(radioButton)
                if (betType != currentBetType) {
                    // When this flag is true (boards exist and the switch goes to or from the
                    // special type), the user must confirm in a dialog before selectBetType runs
                    // and clears the boards. Other switches call selectBetType at once.
                    val bypassDialog = adapter.selectionCount > 0 &&
                            (betTypeCodeAt(betType) == BET_TYPE_FOUR_D_SPECIAL ||
                                    betTypeCodeAt(currentBetType) == BET_TYPE_FOUR_D_SPECIAL)
                    if (bypassDialog) {
                        AlertDialog.Builder(this)
                            .setMessage(R.string.bet_slip_reset_message)
                            .setPositiveButton(R.string.all_ok) { _, _ ->
                                selectBetType(betType)
                            }
                            .setNegativeButton(R.string.all_cancel, null)
                            .show()
                    } else {
                        selectBetType(betType)
                    }
                }
                // The sheet closes on any pick, before the confirmation dialog is answered.
                sheetDialog.dismiss()
            }
        }
        sheetDialog.show()
    }

    /**
     * Converts a position in slipConfig.betTypes to that type's code, which is compared with
     * BET_TYPE_FOUR_D_SPECIAL and sent in slip records.
     */
    private fun betTypeCodeAt(betType: Int): Int {
        return slipConfig.betTypes[betType].type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Retrying from the state view shows loading and requests the config again.
        binding.stateView.setupStates {
            binding.stateView.showLoading()
            betViewModel.loadSlipConfig(SCHEME_TYPE_SIMULATION)
        }

        drawCheckboxes = arrayOf(
            binding.includedHeader.checkBox1,
            binding.includedHeader.checkBox2,
            binding.includedHeader.checkBox3,
            binding.includedHeader.checkBox4
        )
        drawCheckboxes.forEach { checkBox ->
            checkBox.setOnCheckedChangeListener(drawCheckedListener)
        }

        // Only the app-update menu item is handled, by opening the update page in a web view;
        // other items return false.
        initToolbar {
            if (it.itemId == R.id.action_app_update) {
                ActivityWebView.Options().run {
                    url = UrlHelper.getUpdateUrl(this@FourDSimulationPlaceBetActivity)
                    titleResId = R.string.history_update
                    navigationStyle = 1
                    ActivityWebView.startWithOptions(this@FourDSimulationPlaceBetActivity, this)
                    return@initToolbar true
                }
            }
            return@initToolbar false
        }

        val dividerItemDecoration = dividerBuilder()
            .asSpace()
            .size(resources.getDimensionPixelSize(R.dimen.item_divider))
            .build()
        dividerItemDecoration.addTo(binding.recyclerView)
        binding.includedHeader.submitButton.setOnClickListener {
            showBetTypePicker()
        }
        binding.secondButton.setOnClickListener {
            adapter.clearSelections()
        }
        // Places the bet with copies of the current selections; the outcome arrives through
        // betResult.
        binding.firstButton.setOnClickListener {
            showLoadingDialog()
            val record = SlipNotBetRecord(
                2,
                0,
                betTypeCodeAt(currentBetType),
                collectDrawTypes(),
                adapter.copySelections()
            )
            betViewModel.postBetSlip(record)
        }
        binding.thirdButton.setOnClickListener {
            BetSlipActivity.launch(this)
        }
        // Retries pricing; the stakeAmount observer makes this button visible when a price request
        // fails.
        binding.fourthButton.setOnClickListener {
            verifySlip()
        }
        betViewModel.slipConfig.observe(this) {
            bindSlipConfig(it ?: return@observe)
        }
        // On failure the price group is hidden and the retry button is shown; on success the
        // returned stake amount is displayed.
        betViewModel.stakeAmount.observe(this) {
            hideLoadingDialog()
            if (it.isFailure) {
                binding.group.visibility = View.GONE
                binding.fourthButton.visibility = View.VISIBLE
            } else {
                binding.group.visibility = View.VISIBLE
                binding.fourthButton.visibility = View.GONE
                it?.body()?.let { stakeAmount ->
                    binding.subtitleText.text =
                        getString(R.string.bet_slip_price_format, stakeAmount.stakeAmount)
                }
            }
        }
        // On success the unbet slip count is marked stale with -1, this screen closes, and the
        // slip list for the simulation scheme opens.
        betViewModel.betResult.observe(this) {
            hideLoadingDialog()
            if (it.isFailure) {
                it.showError(this)
            } else {
                // refresh not bet slip size
                EventBus.getDefault().post(NotBetSlipSize(-1))
                finish()
                BetSlipActivity.launchWithType(this, SCHEME_TYPE_SIMULATION)
            }
        }
        // Keeps the badge in step with the count; null values are ignored.
        notBetSlipSizeViewModel.getNotBetSlipSize().observe(this) {
            if (it == null) return@observe
            badgeDrawable.number = it.notBetSlipSize
            badgeDrawable.setVisible(it.notBetSlipSize > 0)
        }
        betViewModel.loadSlipConfig(SCHEME_TYPE_SIMULATION)
        // Registration is undone in onDestroy, so events arrive until the activity is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A non-negative count is stored as is; a negative one, such as the -1 posted after a bet,
     * makes the view model load the count again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotBetSlipSize(notBetSlipSize: NotBetSlipSize) {
        if (notBetSlipSize.notBetSlipSize >= 0) {
            notBetSlipSizeViewModel.setNotBetSlipSize(notBetSlipSize.notBetSlipSize)
        } else {
            notBetSlipSizeViewModel.loadNotBetSlipSize()
        }
    }

    companion object {

        /**
         * Scheme type used to load and validate the config and to open the slip list.
         */
        private const val SCHEME_TYPE_SIMULATION = 2
        /**
         * Bet type code that cannot be combined with the fourth draw checkbox.
         */
        private const val BET_TYPE_FOUR_D_SPECIAL = 4

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(
                Intent(context, FourDSimulationPlaceBetActivity::class.java)
            )
        }
    }
}
