/*
 * Shows the alert numbers for one alert type, which is passed in the fragment arguments. The view
 * model delivers three things through observed values: the first page, further pages and the
 * results of deletions. The fragment uses them to switch the state view and update the adapter.
 * Over EventBus, a login event or a newly posted number triggers a reload, and a delete event is
 * posted after a removal. The add button opens the add screen when the user is logged in;
 * otherwise it opens login and sets loginForAdd so that the login event can continue to the add
 * screen.
 */
package com.solnevel.android.lottery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import account.AccountManager
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.lottery.activity.ActivityLotteryAddAlertNumber
import com.solnevel.android.lottery.viewmodel.WinningAlertViewModel
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import app.lottery.ui.AlertNumberAdapter
import app.binding2.WinningAlertListBinding
import lottery.event.DeleteAlertNumberEvent
import lottery.event.PostAlertNumberEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.helper.DialogHelper

class FragmentLotteryWinningAlert : BaseFragment() {

    private lateinit var binding: WinningAlertListBinding

    private var alertType = 0
    /**
     * Set only when the add button starts a login. onLoginEvent needs both this flag and the
     * request code, so a login started elsewhere with the same code does not open the add screen.
     */
    private var loginForAdd = false
    private lateinit var adapter: AlertNumberAdapter
    private val viewModel by viewModels<WinningAlertViewModel>()


    companion object {
        @JvmStatic
        fun newInstance(alertNumberType: Int): FragmentLotteryWinningAlert {
            return FragmentLotteryWinningAlert().apply {
                arguments = Bundle().apply {
                    putInt("extra_alert_type", alertNumberType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt returns 0 when the key is missing, so without arguments alertType stays 0.
            alertType = it.getInt("extra_alert_type")
        }

        // The fragment is registered in onCreate and unregistered in onDestroy, so events arrive
        // for the whole fragment lifetime, not only while a view exists.
        EventBus.getDefault()
            .register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WinningAlertListBinding.inflate(layoutInflater, container, false)

        initViews()
        viewModel.apply {
            alertNumbers.observe(viewLifecycleOwner) {
                handleAlertList(it)
            }
            moreAlertNumbers.observe(viewLifecycleOwner) {
                updateAdapterList(it)
            }
            deletedAlertNumber.observe(viewLifecycleOwner) {
                handleAlertNumberPosted(it)
            }
            // This is called after the observers are attached, so the first page reaches
            // handleAlertList.
            refreshAlertNumbers(alertType)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault()
            .unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // The dialog is hidden when handleAlertList receives the reloaded list.
        showLoadingDialog()
        viewModel.refreshAlertNumbers(alertType)
        // 2507: login was started from the add button
        if (event.requestCode == 2507 && loginForAdd) {
            ActivityLotteryAddAlertNumber.start(requireContext(), alertType)
        }
        // Cleared on every login event, whatever its request code.
        loginForAdd = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostAlertNumberEvent(event: PostAlertNumberEvent) {
        val alertNumber = event.alertNumber
        // Events with no number, or with a number of another alert type, are ignored, so each
        // instance reloads only its own list.
        if (alertNumber != null && alertNumber.type == alertType) {
            showLoadingDialog()
            viewModel.refreshAlertNumbers(alertType)
        }
    }

    private fun initViews() {
        // The block given to configure switches the state view to loading and requests the first
        // page again.
        binding.stateView.configure {
            binding.stateView.showLoading()
            viewModel.refreshAlertNumbers(alertType)
        }
        val context = requireContext()
        val decoration = context.dividerBuilder().size(resources.getDimensionPixelSize(R.dimen.dividerSize)).asSpace().build()
        decoration.addTo(binding.recyclerView)

        // alert type 1 uses item view type 2, every other type uses 1
        val itemViewType = if (alertType == 1) 2 else 1
        // The adapter calls this lambda for the next page; the result comes back through
        // moreAlertNumbers into updateAdapterList.
        adapter = AlertNumberAdapter(itemViewType) {
            viewModel.loadMoreAlertNumbers(alertType)
        }
        adapter.setClickListener(object : AlertNumberAdapter.AlertClickListener {
            override fun onDelete(alertNumber: AlertNumber) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.deleteAlertTitle)
                    .setMessage(R.string.deleteAlertMessage)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        showLoadingDialog()
                        // The outcome comes back through deletedAlertNumber into
                        // handleAlertNumberPosted, which hides this dialog.
                        viewModel.deleteAlertNumber(alertNumber, alertType)
                    }.show()
            }
        })
        binding.recyclerView.adapter = adapter

        binding.button.setOnClickListener(View.OnClickListener {
            if (AccountManager.getInstance().isLoggedIn()) {
                ActivityLotteryAddAlertNumber.start(requireContext(), alertType)
            } else {
                loginForAdd = true
                DeepLinkRouter.openLoginWithChannel(requireContext(), 2507)
            }
        })
    }

    private fun handleAlertNumberPosted(alertNumber: AlertNumber?) {
        // A non-null value is the removed number; null means the deletion failed, so only an error
        // dialog is shown and the list is left as it is.
        hideLoadingDialog()
        if (alertNumber != null) {
            adapter.removeItem(alertNumber)
            if (adapter.getItemCount() == 0) {
                // When the last item is removed, the adapter is reset with no items and the empty
                // state is shown. The delete event is posted whether or not the list became empty.
                adapter.setItems(null, true)
                showEmptyView()
            }
            EventBus.getDefault().post(DeleteAlertNumberEvent())
        } else {
            DialogHelper.showError(requireContext())
        }
    }

    private fun showContentView() {
        binding.button.setVisibility(View.VISIBLE)
        binding.stateView.showContent()
    }

    private fun showEmptyView() {
        binding.button.setVisibility(View.VISIBLE)
        binding.stateView.showEmpty()
    }

    private fun showErrorView() {
        // The add button is hidden only in the error state; the empty and content states show it.
        binding.button.setVisibility(View.GONE)
        binding.stateView.showError()
    }

    // a page holds 15 items; fewer means there is nothing more to load
    private fun updateAdapterList(alertNumbers: List<AlertNumber>?) {
        if (alertNumbers != null) {
            // For example, a page of 9 items passes true and a page of 15 passes false. A null
            // page marks a load-more failure in the adapter.
            adapter.appendItems(alertNumbers, alertNumbers.size < 15)
        } else {
            adapter.showLoadMoreError()
        }
    }

    private fun handleAlertList(alertNumbers: List<AlertNumber>?) {
        hideLoadingDialog()
        // A null list means the first load failed. An empty list shows the empty state without
        // filling the adapter.
        if (alertNumbers != null) {
            if (alertNumbers.isEmpty()) {
                showEmptyView()
            } else {
                showContentView()
                adapter.setItems(alertNumbers, alertNumbers.size < 15)
            }
        } else {
            showErrorView()
        }
    }
}
