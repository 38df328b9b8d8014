/*
 * Shows the lottery simulator homepage as a list and keeps its balance and slip count current.
 * onCreate sets up the retry state, row dividers, toolbar and adapter, then observes three view
 * models before starting the first homepage load. EventBus events feed new slip counts and account
 * balances into those view models, and their observers pass the values to the adapter. The
 * homepage field holds the latest non-null homepage, and balance updates write into it. The share
 * action fetches a token from LotteryApi before opening the share screen.
 */
package com.solnevel.android.lottery.simulator.view

import android.graphics.drawable.Drawable
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.drawable.DrawableProvider
import com.fondesa.recyclerviewdivider.size.SizeProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.core.webview.ActivityWebView
import com.solnevel.android.lottery.simulator.viewmodel.AccountViewModel
import com.solnevel.android.lottery.simulator.viewmodel.HomepageViewModel
import com.solnevel.android.lottery.simulator.viewmodel.NotBetSlipSizeViewModel
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.NotBetSlipSize
import com.solnevel.android.restfulapi.lottery.model.SimulationAccount
import com.solnevel.android.restfulapi.lottery.model.SimulatorHomepage
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R
import app.binding2.SimulationHomepageBinding
import kotlinx.coroutines.launch
import app.icons.MessageDisplays
import app.network.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.helper.UrlHelper
import app.lottery.ui4.HomepageAdapter
import app.user.UserCache

class SimulationHomepageActivity : NestcoinExchangeActivity() {

    private lateinit var binding: SimulationHomepageBinding
    /**
     * Set only when the homepage observer gets a non-null value, so code that runs earlier must
     * check isInitialized.
     */
    private lateinit var homepage: SimulatorHomepage
    /**
     * Built when the activity is constructed, so the divider providers and observers in onCreate
     * can use it; its two click listeners call buyNestcoins and redeemPoints.
     */
    private val adapter = HomepageAdapter().apply {
        setPrimaryClickListener { buyNestcoins() }
        setSecondaryClickListener { redeemPoints() }
    }
    private val accountViewModel by viewModels<AccountViewModel>()
    private val homepageViewModel by viewModels<HomepageViewModel>()
    private val notBetSlipSizeViewModel by viewModels<NotBetSlipSizeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SimulationHomepageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The retry action on the error state calls reloadHomepage, which shows loading and asks
        // for the homepage again.
        binding.multiStateView.setup { reloadHomepage() }

        // Item view types 5, 6 and 7 get a sized divider; 5 and 6 are drawn in the divider color
        dividerBuilder()
                .sizeProvider(object : SizeProvider {
                    override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int {
                    // divider.originY is used as the adapter position for the view type lookup. A
                    // type 7 row gets a dividerSize-high divider drawn white, a type 5 row gets
                    // the same height in dividerColor, and other types get height 0.
                    val type = adapter.getItemViewType(divider.originY)
                    return when (type) {
                        5, 6, 7 -> resources.getDimensionPixelSize(R.dimen.dividerSize)
                        else -> 0
                    }
                }})
                .drawableProvider(object : DrawableProvider {
                    override fun getDividerDrawable(grid: Grid, divider: Divider): Drawable {
                    val type = adapter.getItemViewType(divider.originY)
                    return when (type) {
                        5, 6 -> ColorDrawable(ContextCompat.getColor(this@SimulationHomepageActivity,
                                R.color.dividerColor))
                        else -> ColorDrawable(Color.WHITE)
                    }
                }})
                .build()
                .addTo(binding.recyclerView)

        initToolbar {
            // Returning true consumes the menu click; any other item returns false.
            return@initToolbar when (it.itemId) {
                R.id.actionWebPage -> {
                    val options = ActivityWebView.Options()
                    options.url = UrlHelper.getUpdateUrl(this)
                    options.titleResId = R.string.webPageTitle
                    options.navigationStyle = 1
                    ActivityWebView.startWithOptions(this, options)
                    true
                }
                R.id.actionShare -> {
                    share()
                    true
                }
                else -> false
            }
        }

        binding.recyclerView.adapter = adapter

        // A balance can arrive before the first homepage. It is then sent only to the adapter and
        // is not stored in homepage.
        accountViewModel.balance.observe(this, { balance ->
            if (balance != null) {
                // have to set/override homepage.myNestcoins
                if (::homepage.isInitialized) {
                    homepage.myNestcoins = balance
                }
                // have to immediately notify myNestcoins has changed
                adapter.updateMyNestcoinAmount(balance)
            }
        })
        // A null homepage switches the view to the error state. A non-null one replaces the stored
        // homepage before it is shown.
        homepageViewModel.getHomepage().observe(this, {
            if (it != null) {
                homepage = it
            }
            showHomepage(it)
        })
        notBetSlipSizeViewModel.getNotBetSlipSize().observe(this, {
            if (it != null) {
                adapter.updateMySlipNumber(it.notBetSlipSize)
            }
        })
        // The observers are attached first, so the result of this load reaches showHomepage.
        homepageViewModel.loadHomePage()

        // Registered after the view models are set up, so onNotBetSlipSize and onSimulationAccount
        // always have view models to forward to.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotBetSlipSize(notBetSlipSize: NotBetSlipSize) {
        // A count of 0 or more is stored directly. A negative count, such as -1, is not stored and
        // makes the view model load the size instead.
        if (notBetSlipSize.notBetSlipSize >= 0) {
            notBetSlipSizeViewModel.setNotBetSlipSize(notBetSlipSize.notBetSlipSize)
        } else {
            notBetSlipSizeViewModel.loadNotBetSlipSize()
        }
    }

    private fun share() {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val service = ApiClient.getService(LotteryApi::class.java)
                // Any exception from the token request or the steps after it lands in the catch
                // block, which hides the dialog and shows a toast.
                val shareToken = service.getShareToken()
                hideLoadingDialog()

                // Adds the cached user id and the share token to the version URL, so user 42 with
                // token abc gives the URL with user=42 and token=abc appended.
                val url =
                        Uri.parse(UrlHelper.getVersionUrl(this@SimulationHomepageActivity)).buildUpon()
                                .appendQueryParameter("user", UserCache.getInstance().cachedUser.id.toString())
                                .appendQueryParameter("token", shareToken.token)
                                .build().toString()
                val shareContent = ShareContent()
                shareContent.title = getString(R.string.shareTitle)
                shareContent.description = getString(R.string.shareDescription)
                shareContent.url = url
                val option = ShareOption.Builder().setShareContent(shareContent).build()
                shareLauncher.launch(option)
            } catch (e: Exception) {
                hideLoadingDialog()
                MessageDisplays.showToast(this@SimulationHomepageActivity)
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts. The share
     * result is ignored.
     */
    private val shareLauncher = registerForActivityResult(ActivityShare.ShareActivityRouter()) {}

    private fun showHomepage(homepage: SimulatorHomepage?) {
        if (homepage == null) {
            binding.multiStateView.showError()
        } else {
            binding.multiStateView.showContent()
            // An ad is requested every time content is shown, including after each reload.
            binding.adView.loadAd(this, "lottery", "homepage")
            adapter.updateHomepage(this, homepage)
        }
    }

    private fun reloadHomepage() {
        // Only switches the view to loading; the result comes back through the homepage observer
        // set in onCreate.
        binding!!.multiStateView.showLoading()
        homepageViewModel.loadHomePage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSimulationAccount(account: SimulationAccount) {
        // Goes through the view model, so the balance observer updates both the stored homepage
        // and the adapter.
        accountViewModel.setBalance(account.myNestcoins)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SimulationHomepageActivity::class.java))
        }
    }
}
