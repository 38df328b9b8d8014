/*
 * Runs two exchanges: spending points for nestcoins and redeeming nestcoins for points. Each
 * exchange starts at buyNestcoins or redeemPoints, which show a loading dialog and ask the view
 * model for parameters. The observers registered in onCreate receive those parameters and open a
 * picker dialog. The user's choice then goes back to the view model as a purchase. The purchase
 * result arrives at another observer, which hides the loading dialog. It then either shows the
 * error or closes the dialog and posts the response body on EventBus. Nestcoins can also be earned
 * by watching a rewarded ad.
 */
package com.solnevel.android.lottery.simulator.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.binding2.DualButtonPickerBinding
import app.binding2.PickerRowBinding
import app.icons.MessageDisplays
import app.util.isFailure
import app.util.showError
import com.solnevel.android.ads.utils.AdCallback
import com.solnevel.android.ads.utils.showFullScreenAdAsRewardedAd
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.simulator.viewmodel.NestcoinViewModel
import com.solnevel.android.restfulapi.lottery.model.IncreaseNestcoinsRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnevel.lottery.R
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

open class NestcoinExchangeActivity : BaseActivity() {
    protected val viewModel: NestcoinViewModel by viewModels()
    /**
     * The dialog references are kept so that result handlers and the ad callback can dismiss them.
     * Each is reset to null after dismissal.
     */
    private var buyNestcoinDialog: AlertDialog? = null
    private var buyPointsDialog: AlertDialog? = null

    /**
     * On failure the nestcoin dialog stays open and the error is shown. On success the dialog
     * closes and the response body is passed to EventBus.getDefault().post.
     */
    private fun onNestcoinsBought(response: Response<*>) {
        hideLoadingDialog()
        if (isFailure(response)) {
            showError(response, this)
        } else {
            if (buyNestcoinDialog != null) {
                buyNestcoinDialog!!.dismiss()
                buyNestcoinDialog = null
            }
            EventBus.getDefault().post(response.body())
        }
    }

    /**
     * Handles the points dialog the same way the nestcoin handler handles its own dialog.
     */
    private fun onPointsBought(response: Response<*>) {
        hideLoadingDialog()
        if (isFailure(response)) {
            showError(response, this)
        } else {
            if (buyPointsDialog != null) {
                buyPointsDialog!!.dismiss()
                buyPointsDialog = null
            }
            EventBus.getDefault().post(response.body())
        }
    }

    private fun onBuyNestcoinParametersLoaded(parameters: BuyNestcoinParameters?) {
        hideLoadingDialog()
        // A null value from the view model shows a toast and opens no dialog.
        if (parameters == null) {
            MessageDisplays.showToast(this)
        } else {
            showBuyNestcoinDialog(parameters)
        }
    }

    private fun onBuyPointsParametersLoaded(parameters: BuyPointsParameters?) {
        hideLoadingDialog()
        if (parameters == null) {
            MessageDisplays.showToast(this)
        } else {
            showBuyPointsDialog(parameters)
        }
    }

    private fun showBuyNestcoinDialog(parameters: BuyNestcoinParameters) {
        val binding = DualButtonPickerBinding.inflate(layoutInflater)
        binding.subtitleText.text =
            getString(R.string.watchAdReward, parameters.watchAdsIncrease)
        // The ad button gets a listener only when canWatchAd is true; otherwise it is disabled.
        if (parameters.canWatchAd) {
            binding.negativeButton.setOnClickListener { v: View ->
                onWatchAdClicked(
                    parameters,
                    v
                )
            }
        } else {
            binding.negativeButton.isEnabled = false
        }
        // The picker starts locked at 1. It is unlocked, and the buy button is enabled, only in
        // the affordability branch below.
        binding.picker.isEnabled = false
        binding.picker.minValue = 1
        binding.picker.maxValue = 1
        binding.picker.value = 1
        // The label shows the points cost of one nestcoin, with pointsIncreaseRatio truncated to
        // Int.
        binding.positiveButton.text =
            getString(
                R.string.buyNestcoinButton,
                parameters.pointsIncreaseRatio.toInt()
            )
        binding.positiveButton.setOnClickListener {
            onBuyNestcoinClicked(
                binding,
                it
            )
        }
        binding.titleText.text =
            getString(R.string.pointBalance, parameters.pointBalance)
        // This is how many nestcoins the balance can pay for, truncated. For example, 250 points
        // at ratio 100 gives 2, so the picker runs from 1 to 2. With 50 points it gives 0, and the
        // picker stays disabled.
        val maxAvailable = (parameters.pointBalance / parameters.pointsIncreaseRatio).toInt()
        if (maxAvailable >= 1) {
            binding.positiveButton.isEnabled = true
            binding.picker.isEnabled = true
            binding.picker.maxValue = maxAvailable
            binding.picker.setOnValueChangeListener { oldValue, newValue ->
                onNestcoinAmountChanged(
                    binding,
                    parameters,
                    oldValue,
                    newValue
                )
            }
        }
        buyNestcoinDialog = MaterialAlertDialogBuilder(this, R.style.resourceId)
            .setView(binding.root).show()
    }

    private fun onWatchAdClicked(parameters: BuyNestcoinParameters, view: View) {
        // The nestcoin dialog closes once the ad loads. Only the reward callback sends the
        // purchase, using typeOne and the fixed watchAdsIncrease amount.
        showFullScreenAdAsRewardedAd(
            "lottery",
            "rewarded",
            object : AdCallback {
                override fun onAdLoaded() {
                    if (buyNestcoinDialog != null) {
                        buyNestcoinDialog!!.dismiss()
                        buyNestcoinDialog = null
                    }
                }

                override fun onRewarded() {
                    viewModel.buyNestcoins(
                        this@NestcoinExchangeActivity,
                        IncreaseNestcoinsRequest.typeOne,
                        parameters.watchAdsIncrease
                    )
                }
            }
        )
    }

    private fun onBuyNestcoinClicked(binding: DualButtonPickerBinding, view: View) {
        showLoadingDialog()
        // Sends typeTwo with the picked count. The result arrives at onNestcoinsBought.
        viewModel.buyNestcoins(
            this,
            IncreaseNestcoinsRequest.typeTwo,
            binding.picker.value
        )
    }

    private fun onNestcoinAmountChanged(
        binding: DualButtonPickerBinding,
        parameters: BuyNestcoinParameters,
        old: Int, new: Int
    ) {
        // The product is truncated after multiplying. For example, 3 nestcoins at ratio 2.5 give a
        // label of 7.
        binding.positiveButton.text =
            getString(R.string.buyNestcoinButton, (new * parameters.pointsIncreaseRatio).toInt())
    }

    private fun showBuyPointsDialog(parameters: BuyPointsParameters) {
        val binding = PickerRowBinding.inflate(layoutInflater)
        binding.subtitleText.text =
            resources.getQuantityString(
                R.plurals.nestcoinBalance, parameters.nestcoinBalance,
                parameters.nestcoinBalance
            )
        // The title is formatted with the inverse of redeemPointsRatio, as a Float. For example,
        // 0.1 gives 10.0.
        binding.titleText.text = getString(
            R.string.redeemPointsTitle,
            1f / parameters.redeemPointsRatio
        )
        // A balance below that inverse disables the picker and leaves the button as laid out. For
        // example, at ratio 0.1 a balance of 5 is too low. A balance of 35 gives a maximum of 3,
        // because 3.5 is truncated.
        if (parameters.nestcoinBalance < 1f / parameters.redeemPointsRatio) {
            binding.picker.isEnabled = false
        } else {
            binding.picker.minValue = 1
            binding.picker.value = 1
            binding.picker.maxValue = (parameters.nestcoinBalance * parameters.redeemPointsRatio)
                .toInt()
            binding.button.isEnabled = true
        }
        // The click listener is attached in both branches. The button is explicitly enabled only
        // when the balance is high enough.
        binding.button.setOnClickListener { v: View -> onBuyPointsClicked(binding, v) }
        buyPointsDialog = MaterialAlertDialogBuilder(this, R.style.resourceId)
            .setView(binding.root).show()
    }

    private fun onBuyPointsClicked(binding: PickerRowBinding, view: View) {
        showLoadingDialog()
        // Sends the picked value. The result arrives at onPointsBought.
        viewModel.buyPoints(binding.picker.value)
    }

    /**
     * This is the public entry point for the nestcoin exchange. Its parameters arrive through the
     * observer registered in onCreate.
     */
    fun buyNestcoins() {
        showLoadingDialog()
        viewModel.loadBuyNestcoinParameters()
    }

    fun redeemPoints() {
        showLoadingDialog()
        viewModel.loadBuyPointsParameters()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers are bound to the activity's lifecycle, so they must be registered here
        // before either entry method is called.
        viewModel.getNestcoinBuyResult().observe(this) { t: Response<*> ->
            this.onNestcoinsBought(t)
        }
        viewModel.getPointsBuyResult().observe(this) { t: Response<*> -> this.onPointsBought(t) }
        viewModel.getNestcoinParams().observe(this) { t: BuyNestcoinParameters? ->
            this.onBuyNestcoinParametersLoaded(
                t
            )
        }
        viewModel.getPointsParams().observe(this) { t: BuyPointsParameters? ->
            this.onBuyPointsParametersLoaded(
                t
            )
        }
    }

    /**
     * This is the data the nestcoin dialog needs: the point balance, the ad reward amount, the
     * points cost per nestcoin, and whether an ad may be watched.
     */
    data class BuyNestcoinParameters(
        val pointBalance: Int, val watchAdsIncrease: Int,
        val pointsIncreaseRatio: Float, val canWatchAd: Boolean
    )

    data class BuyPointsParameters(
        val nestcoinBalance: Int, val redeemPointsRatio: Float
    )
}
