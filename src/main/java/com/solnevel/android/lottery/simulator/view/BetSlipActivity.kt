/*
 * Shows the user's not-yet-placed bet slip records in two tabs and lets them clear, remove or
 * submit them. The first load starts at the end of onCreate, and the view models' LiveData results
 * come back to handlers that update the shared records list, the adapter and the tab counts.
 * Submitting first loads the coin balance and then opens a confirm dialog. That dialog either
 * places the bet or offers an exchange when the stake is larger than the balance. Outcomes are
 * posted over EventBus, and the dirty flag decides whether going back posts a slip size of -1.
 */
package com.solnevel.android.lottery.simulator.view

import app.lottery.ui4.BetSlipPagerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.lottery.simulator.viewmodel.AccountViewModel
import com.solnevel.android.lottery.simulator.viewmodel.SelectionViewModel
import com.solnevel.android.lottery.simulator.viewmodel.SlipViewModel
import com.solnevel.android.restfulapi.lottery.model.NotBetSlipSize
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import com.solnevel.lottery.R
import app.binding2.ButtonTextBinding
import app.binding2.PagerScreenBinding
import lottery.event.PlaceBetEvent
import app.icons.MessageDisplays
import retrofit2.Response

class BetSlipActivity : NestcoinExchangeActivity() {

    private lateinit var binding: PagerScreenBinding

    /**
     * Set when a single record is removed, so that onBackPressed reports a change. It is cleared
     * after a full clear or once back has posted.
     */
    private var dirty:Boolean = false

    /**
     * Local copy of the slip. Each handler changes this list and then calls updateCounts, which
     * reads the tab counts and the stake total from it.
     */
    private val records:ArrayList<SlipBettedRecord> = ArrayList()

    private val adapter: BetSlipPagerAdapter = BetSlipPagerAdapter(this)
    private val accountViewModel: AccountViewModel by viewModels()
    private val slipViewModel: SlipViewModel by viewModels()
    private val removalViewModel: SelectionViewModel by viewModels()
    /**
     * The confirm dialog on screen, kept so it can be dismissed after an exchange click or a
     * successful bet.
     */
    private var dialog: AlertDialog? = null

    private fun onSubmitClicked(view: View){
        submitBets()
    }

    private fun onRetry(){
        binding.stateView.showLoading()
        slipViewModel.loadMyNotBetRecords()
    }

    /**
     * Runs from the clear dialog's positive button, and the outcome returns through deleteResult
     * to onClearResult.
     */
    private fun onClearConfirmed(dialog: DialogInterface, which:Int){
        showLoadingDialog()
        slipViewModel.deleteAllRecord()
    }

    /**
     * Wired only when the stake is larger than the balance. It opens the coin exchange and closes
     * the confirm dialog.
     */
    private fun onOverLimitClicked(view: View){
        buyNestcoins()
        dialog?.dismiss()
        dialog = null
    }

    private fun onConfirmClicked(view: View){
        showLoadingDialog()
        slipViewModel.placeBet()
    }

    /**
     * A null balance means the balance load failed, so an alert is shown instead of the confirm
     * dialog.
     */
    private fun onAccountResult(balance:Int?){
        hideLoadingDialog()
        if(balance == null){
            MessageDisplays.showAlertDialog(this)
        }else{
            showConfirmDialog(balance)
        }
    }

    /**
     * Returns true only for the clear item and false for any other item.
     */
    private fun onClearMenuSelected(item: MenuItem):Boolean{
        if (item.itemId == R.id.clearMenuItem){
            AlertDialog.Builder(this)
                .setMessage(R.string.clearSlipMessage)
                .setPositiveButton(R.string.confirm, this::onClearConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show()
            return true
        }
        return false
    }

    /**
     * Position 0 gets the first title and every other position gets the second. The custom layout
     * holds the tabCount view that updateCounts fills.
     */
    private fun configureTab(tab:TabLayout.Tab, position:Int){
        tab.setText(when(position){
            0 -> getString(R.string.firstTabTitle)
            else -> getString(R.string.secondTabTitle)
        })
        tab.setCustomView(R.layout.tab_with_count_layout)
    }

    /**
     * A null list means loading failed. Otherwise the local list is replaced as a whole, so three
     * server records leave exactly those three here.
     */
    private fun onSlipsChanged(slips: List<SlipBettedRecord>?){
        if(slips == null){
            binding.stateView.showError()
        }else{
            binding.stateView.showContent()
            records.clear()
            records.addAll(slips)
            adapter.setRecords(records)
            updateCounts()
        }
    }

    /**
     * Null means the bet failed, and the confirm dialog stays open. On success, the placed-bet
     * event, the response body and a slip size of 0 are posted before the screen closes.
     */
    private fun onBetPlaced(response: Response<*>?){
        hideLoadingDialog()
        if(response == null){
            MessageDisplays.showToast(this)
        }else {
            dialog?.dismiss()
            dialog = null
            org.greenrobot.eventbus.EventBus.getDefault().post(PlaceBetEvent())
            org.greenrobot.eventbus.EventBus.getDefault().post(response.body())
            org.greenrobot.eventbus.EventBus.getDefault().post(NotBetSlipSize(0))
            Toast.makeText(this, R.string.betPlacedMessage, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * On success the list is emptied locally rather than reloaded. Dirty is reset because a size
     * of 0 has already been posted.
     */
    private fun onClearResult(success:Boolean){
        hideLoadingDialog()
        if(success){
            records.clear()
            adapter.setRecords(records)
            updateCounts()
            dirty =false
            org.greenrobot.eventbus.EventBus.getDefault().post(NotBetSlipSize(0))
        } else {
            MessageDisplays.showAlertDialog(this)
        }
    }

    private fun matchesRecord(recordId:Int?, betSlip: SlipBettedRecord):Boolean{
        return recordId != null && betSlip.id == recordId
    }

    /**
     * Any removal result marks the slip dirty, even one without an id.
     */
    private fun onRecordRemoved(recordId:Int?){
        dirty = true
        if(recordId == null){
            // No id to remove locally, so the whole slip is reloaded
            Toast.makeText(this, R.string.removeRecordFailed, Toast.LENGTH_SHORT).show()
            binding.stateView.showLoading()
            slipViewModel.loadMyNotBetRecords()
        } else {
            // Drops every record whose id equals the removed id, so duplicates with that id are
            // all removed.
            records.removeIf{ betSlip ->
                matchesRecord(recordId, betSlip)
            }
            updateCounts()
        }
    }

    /**
     * Submitting begins with a balance load, and onAccountResult continues with the confirm
     * dialog.
     */
    private fun submitBets(){
        showLoadingDialog()
        accountViewModel.loadNestcoinBalance()
    }

    private fun showConfirmDialog(balance:Int){
        val amount:Int =records.sumOf{it.stakeAmount}
        val dialogBinding = ButtonTextBinding.inflate(layoutInflater)
        dialogBinding.statusText.text = getString(R.string.coinAmountFormat, amount)
        dialogBinding.footerText.text = getString(R.string.coinAmountFormat, balance)
        // Example: stakes of 30 and 50 give 80. With a balance of 60 the button offers an
        // exchange, and with a balance of 100 it places the bet.
        if (amount > balance){
            dialogBinding.titleText.visibility = View.VISIBLE
            dialogBinding.actionButton.text = getString(R.string.exchangeAction)
            dialogBinding.actionButton.setOnClickListener(this::onOverLimitClicked)
        }else{
            dialogBinding.titleText.visibility = View.GONE
            dialogBinding.actionButton.text = getString(R.string.placeBetAction)
            dialogBinding.actionButton.setOnClickListener(this::onConfirmClicked)
        }
        dialog = AlertDialog.Builder(this, R.style.resourceId)
            .setView(dialogBinding.root)
            .show()
    }

    // Tab 0 counts lottery type 2, tab 1 counts lottery type 1
    private fun updateCounts(){
        binding.tabLayout.getTabAt(0)?.customView
            ?.findViewById<TextView?>(R.id.tabCount)?.text =
            records.count { it.lotteryType == 2 }
                .toString()
        binding.tabLayout.getTabAt(1)?.customView
            ?.findViewById<TextView?>(R.id.tabCount)?.text =
            records.count { it.lotteryType == 1 }
                .toString()
        // The subtitle shows the stake total of all records, and submission is disabled while the
        // slip is empty.
        binding.subtitleView.text = getString(R.string.coinAmountFormat, records.sumOf{ it.stakeAmount })
        binding.actionButton.isEnabled = records.isNotEmpty()
    }

    /**
     * Posts a size of -1 rather than a count, and only once per dirty state, since the flag is
     * cleared first.
     */
    override fun onBackPressed() {
        if (dirty){
            dirty =false
            org.greenrobot.eventbus.EventBus.getDefault().post(NotBetSlipSize(-1))
        }
        super.onBackPressed()
    }

    companion object{

        @JvmStatic
        fun launch(context: Context){
            // Defaults to type 2, which onCreate leaves on the first tab.
            launchWithType(context, 2)
        }

        @JvmStatic
        fun launchWithType(context: Context, type: Int){
            val intent = Intent(context,
                BetSlipActivity::class.java)
            intent.putExtra("INTENT_EXTRA_LOTTERY_TYPE", type)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.stateView.configure(onRetry = this::onRetry)
        initToolbar(this::onClearMenuSelected)

        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.pager,  this::configureTab).attach()

        binding.actionButton.setOnClickListener(this::onSubmitClicked)
        // Type 1 opens the second tab without animation, and any other or missing value keeps the
        // first tab.
        if (intent.getIntExtra("INTENT_EXTRA_LOTTERY_TYPE", 2) == 1){
            binding.pager.setCurrentItem(1, false)
        }

        slipViewModel.records.observe(this) { records ->
            onSlipsChanged(records)
        }

        slipViewModel.betResult.observe(this) { response ->
            onBetPlaced(response)
        }

        // A null delete result is treated as a failure.
        slipViewModel.deleteResult.observe(this) { success ->
            onClearResult(success == true)
        }

        removalViewModel.selectedNumber.observe(this) { recordId ->
            onRecordRemoved(recordId)
        }

        accountViewModel.balance.observe(this) { balance ->
            onAccountResult(balance)
        }

        // First slip load, whose result arrives through the records observer registered above.
        slipViewModel.loadMyNotBetRecords()
    }
}
