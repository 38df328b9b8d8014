/*
 * Runs a camera screen with two modes: reading merchant or link QR codes, and photographing
 * lottery tickets to be cropped. onCreate makes sure the needed permissions are held, then
 * initContent inflates the layout, wires the tabs, buttons and capture fragment, and applies the
 * starting mode from the launch extra. Decoded text from the fragment goes to handleScanResult.
 * That method either opens another screen and finishes, or asks the view model to look up a
 * merchant code, whose answer comes back in handleWalletResult, or turns scanning back on after a
 * delay. entryType and selectionMode are shared state, read by the tab listener, back handling and
 * the first-run guide overlay.
 */
package com.solnevel.library.qrcode.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.scan.activity.ActivityCropLotteryImage
import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult
import com.solnevel.library.qrcode.R
import com.solnevel.library.qrcode.databinding.ActivityScanBinding
import com.solnevel.library.qrcode.fragment.BaseCaptureFragment
import com.solnevel.library.qrcode.viewmodel.WalletViewModel
import deeplink.DeepLinkRouter
import app.user.UserCache
import app.lottery.scan.GuideDialog
import app.lottery.scan.SelectLotteryDialog
import app.helper.UrlHelper
import app.lottery.ui3.UiHelper
import app.icons.MessageDisplays
import prefs.PreferenceStore
import androidx.appcompat.app.AlertDialog
import link.AppLinkChecker
import image.ImagePathResolver
import java.io.File
import java.io.IOException

class ActivityScan : BaseActivity() {

    /**
     * Both lateinit fields are set only in initContent, so reading them while permission is still
     * pending throws; onDestroy guards its use with isInitialized.
     */
    private lateinit var binding: ActivityScanBinding
    private lateinit var scanFragment: BaseCaptureFragment

    private val walletViewModel: WalletViewModel by viewModels()

    // 1: wallet QR code, 2: lottery ticket, 3: lottery ticket without the tabs
    private var entryType = 0
    /**
     * True from a press of the input mode button until the capture fails; while set, the wallet
     * tab, image picker, torch and toolbar menu are disabled.
     */
    private var selectionMode = false

    /**
     * Holds the guide shown on switching into lottery mode, so that switching back to wallet mode
     * can dismiss it.
     */
    private var dialogFragment: GuideDialog? = null

    /**
     * Kept so onDestroy can dismiss the overlay if it is still showing when the activity goes
     * away.
     */
    private var scanGuidePopup: PopupWindow? = null

    /**
     * An empty result map is handled the same as all permissions granted; if any permission is
     * denied, the screen closes.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.isEmpty() || results.values.all { it }) {
                initContent()
            } else {
                finish()
            }
        }

    /**
     * A null uri, as when the picker is closed without a choice, does nothing; otherwise the image
     * is resolved to a file path and scanned, and an IOException only shows a toast.
     */
    private val imageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            uri.let {
                try {
                    val path = ImagePathResolver.resolve(this, it)
                    scanFragment.scanImage(null, path)
                } catch (ex: IOException) {
                    Toast.makeText(this, R.string.qrcode_error_scanning, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {

        /**
         * Callers pass 1, 2 or 3 as described on entryType; initContent falls back to 1 when the
         * extra is missing.
         */
        @JvmStatic
        fun start(context: Context, entryType: Int) {
            val intent = Intent(context, ActivityScan::class.java)
            intent.putExtra("INTENT_EXTRA_ENTRY_TYPE", entryType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Camera access, and storage access before Android 13, must be held before initContent
        // runs. Until then binding and scanFragment stay uninitialised.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            initContent()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    override fun onDestroy() {
        scanGuidePopup?.dismiss()
        super.onDestroy()
        // The torch is switched off only if the fragment was found, which happens only after
        // permission was granted.
        if (::scanFragment.isInitialized) {
            scanFragment.setTorchEnabled(false)
        }
    }

    /**
     * Only types 1 and 2 change anything. Type 1 enables live decoding, hides the input controls
     * and clears the menu. Type 2 disables live decoding, since tickets are taken with the capture
     * button, inflates the lottery menu and shows the guide.
     */
    private fun applyMode(type: Int) {
        val scanFragment = scanFragment
        if (type == 1) {
            binding.toolbar.title = getString(R.string.qrcode_wallet_scan_qrcode)
            binding.toolbar.menu.clear()
            binding.inputModeButton.visibility = View.GONE
            binding.inputLayout.visibility = View.GONE
            scanFragment.setScanEnabled(true)

            dialogFragment?.dismiss()
        } else if (type == 2) {
            binding.toolbar.title = getString(R.string.scanLotteryTitle)
            menuInflater.inflate(R.menu.fragment_toolbar, binding.toolbar.menu)
            binding.inputModeButton.visibility = View.VISIBLE
            binding.inputLayout.visibility = View.GONE
            scanFragment.setScanEnabled(false)

            dialogFragment = UiHelper.showTicketScanGuide(
                this,
                supportFragmentManager
            )
        }
    }

    private fun setTabsEnabled(enabled: Boolean) {
        binding.pickImageButton.isEnabled = enabled
        binding.torchButton.isEnabled = enabled
        if (enabled) {
            menuInflater.inflate(R.menu.fragment_toolbar, binding.toolbar.menu)
        } else {
            binding.toolbar.menu.clear()
        }
        // Only the first tab, wallet mode, is disabled, so the user cannot leave lottery mode in
        // the middle of a capture.
        binding.tabLayout.getTabAt(0)?.view?.isEnabled = enabled
    }

    private fun setSelectionMode(selectionMode: Boolean) {
        // The guard keeps the menu from being inflated again when the same state is set twice.
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode
            setTabsEnabled(!selectionMode)
        }
    }

    private fun initContent() {
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if no fragment with this tag exists after the layout is set.
        scanFragment =
            supportFragmentManager.findFragmentByTag("scan_fragment") as BaseCaptureFragment

        initToolbar(this::onToolbarItemClick)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Position 0 maps to mode 1 and any other to 2. Because entryType is assigned
                    // before selectTab runs, starting with 2 makes this listener see 2 == 2 and
                    // skip, so applyMode runs only once, from initContent.
                    val mode =
                        if (it.position == 0) 1 else 2
                    if (entryType != mode) {
                        entryType = mode
                        applyMode(entryType)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding.pickImageButton.setOnClickListener(this::onPickImageClick)
        binding.torchButton.setOnClickListener(this::onTorchClick)
        scanFragment.setOnScanResultListener(this::onScanResult)
        scanFragment.setOnCaptureListener(object : BaseCaptureFragment.OnCaptureListener {

            override fun onCaptureFailed(e: Exception) {
                // A failed capture leaves selection mode and brings back the input button so the
                // user can retry.
                setSelectionMode(false)
                binding.inputModeButton.visibility = View.VISIBLE
                binding.inputLayout.visibility = View.GONE
            }

            override fun onCaptureSuccess(file: File) {
                // The captured file is handed to the crop screen, and this screen closes.
                ActivityCropLotteryImage.start(this@ActivityScan, Uri.fromFile(file))
                finish()
            }
        })
        binding.inputModeButton.setOnClickListener(this::onInputModeClick)

        val mode = intent.getIntExtra(
            "INTENT_EXTRA_ENTRY_TYPE",
            1
        )
        entryType = mode

        if (mode != 3) {
            binding.tabLayout.selectTab(
                binding.tabLayout.getTabAt(
                    if (mode == 1) 0 else 1
                )
            )
            applyMode(entryType)
        } else {
            // With mode 3 the tabs are hidden, so the tab listener never changes entryType; it
            // stays 3 while the lottery layout of type 2 is applied.
            binding.tabLayout.visibility = View.GONE
            applyMode(2)
        }

        // LiveData delivers each merchant lookup answer to handleWalletResult only while this
        // activity is at least started.
        walletViewModel.getScanResult().observe(
            this,
            this::handleWalletResult
        )

        maybeShowScanGuide()
    }

    /**
     * Returns true, marking the click as handled, only for the select-lottery item.
     */
    private fun onToolbarItemClick(item: MenuItem) =
        if (item.itemId == R.id.menu_select_lottery) {
            SelectLotteryDialog().show(
                supportFragmentManager,
                "dialogSelectLottery"
            )
            true
        } else
            false

    private fun onTorchClick(view: View) {
        // The button's selected state is the single source of the torch state: it is flipped first
        // and then pushed to the fragment.
        view.isSelected = !view.isSelected
        scanFragment.setTorchEnabled(view.isSelected)
    }

    private fun onInputModeClick(view: View) {
        // The outcome arrives later through the OnCaptureListener set in initContent.
        scanFragment.capture()
        setSelectionMode(true)
        binding.inputModeButton.visibility = View.GONE
        binding.inputLayout.visibility = View.VISIBLE
    }

    private fun onScanResult(
        bitmap: Bitmap?,
        result: String
    ) {
        handleScanResult(result)
    }

    /**
     * Checks run in order: the umbrella URL first, then merchant codes, then any text that
     * contains a web or app scheme anywhere. For example, a result holding the umbrella URL plus
     * "?c=AB12" opens home with "AB12", or with null if c is absent. Every branch either finishes
     * the activity or schedules a restart of scanning, apart from the merchant lookup, which
     * restarts from handleWalletResult.
     */
    private fun handleScanResult(result: String) {
        val umbrellaRentUrl = UrlHelper.getUmbrellaRentUrl(this@ActivityScan)
        if (result.contains(umbrellaRentUrl)) {
            val code = Uri.parse(result).getQueryParameter("c")
            DeepLinkRouter.openHome(
                this@ActivityScan,
                code
            )
            finish()
        } else if (AppLinkChecker.isMerchantQrCode(result)) {
            val user = UserCache.getInstance().cachedUser
            // With no cached user, a message is shown and scanning resumes.
            if (user != null) {
                if (user.hasPayPin()) {
                    // The loading dialog is hidden again when the view model's answer reaches
                    // handleWalletResult.
                    showLoadingDialog()
                    walletViewModel.inquiryMerchantPresentedQRCode(result)
                } else {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.wallet_profile_to_use_service)
                        .setPositiveButton(R.string.login) { _, _ ->
                            DeepLinkRouter.openNewPassword(this)
                            finish()
                        }
                        .setOnDismissListener {
                            restartScanDelayed()
                        }
                        .show()
                }
            } else {
                MessageDisplays.showToast(this@ActivityScan)
                restartScanDelayed()
            }
        } else {
            if (result.contains("https://") || result.contains("http://") || result.contains("solnevel://")) {
                DeepLinkRouter.openUrlExternal(this@ActivityScan, result)
                finish()
            } else {
                Toast.makeText(this, R.string.qrcode_error_scanning, Toast.LENGTH_LONG).show()
                restartScanDelayed()
            }
        }
    }

    private fun handleWalletResult(
        result: ScanQRCodeResult?
    ) {
        hideLoadingDialog()
        // A null result and any status other than 1 or 4 both end in a toast and a delayed
        // restart.
        if (result == null) {
            MessageDisplays.showToast(this@ActivityScan)
            restartScanDelayed()
        } else {
            // 1: success, 4: the wallet profile has to be completed first
            when (result.status) {
                1 -> {
                    DeepLinkRouter.openQrCodeResult(this@ActivityScan, result)
                    finish()
                }

                4 -> {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.qrcode_wallet_required_title)
                        .setMessage(R.string.qrcode_wallet_required_message)
                        .setPositiveButton(R.string.qrcode_wallet_required_profile) { _, _ ->
                            DeepLinkRouter.openWalletProfile(this)
                            finish()
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .setOnDismissListener {
                            restartScanDelayed()
                        }
                        .show()
                }

                else -> {
                    MessageDisplays.showToast(this@ActivityScan)
                    restartScanDelayed()
                }
            }
        }
    }

    private fun restartScanDelayed() {
        // Scanning is re-enabled 1.5 seconds later through the base class handler, so the same
        // code is not decoded again at once.
        handler.postDelayed(
            { scanFragment.setScanEnabled(true) },
            1500L
        )
    }

    private fun onPickImageClick(view: View) {
        imageLauncher.launch("image/*")
    }

    override fun onBackPressed() {
        // Back is ignored only in lottery modes 2 or 3 while a capture is in progress; in every
        // other case the default back handling runs.
        if (!(entryType == 2 || entryType == 3)
            || !selectionMode
        ) {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen stays on only while the activity is visible; onStop removes the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun isL2AdEnabled(): Boolean {
        return false
    }

    override fun isDelayedAdEnabled(): Boolean {
        return false
    }

    private fun maybeShowScanGuide() {
        // A stored value that is missing or false shows the guide. Posting delays the popup until
        // after initContent returns, so binding.root can serve as its anchor.
        if ((PreferenceStore.getInstance(this).get(
                "KEY_HAS_SHOWN_SCAN_GUIDE",
                Boolean::class.javaObjectType
            ) as Boolean?) != true
        ) {
            handler.post { showScanGuide() }
        }
    }

    private fun showScanGuide() {
        // The flag is saved before the popup is shown, so the guide appears at most once even if
        // the activity is destroyed while it is visible.
        if (!isFinishing) {
            PreferenceStore.getInstance(this).put(
                "KEY_HAS_SHOWN_SCAN_GUIDE",
                true,
                true
            )

            window.statusBarColor = ContextCompat.getColor(this, R.color.scan_guide_status_bar)
            // Scanning pauses while the overlay covers the camera. A tap anywhere on it restores
            // the status bar colour and, in wallet mode, scanning.
            scanFragment.setScanEnabled(false)
            val popupWindow = PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val view = layoutInflater.inflate(R.layout.layout_scan_guide, null)
            view.setOnClickListener {
                popupWindow.dismiss()
                window.statusBarColor = Color.TRANSPARENT
                // Only wallet mode resumes live decoding here, because modes 2 and 3 take tickets
                // with the capture button.
                scanFragment.setScanEnabled(entryType == 1)
            }
            popupWindow.contentView = view
            scanGuidePopup = popupWindow
            popupWindow.showAtLocation(
                binding.root,
                Gravity.NO_GRAVITY,
                0,
                0
            )
        }
    }
}
