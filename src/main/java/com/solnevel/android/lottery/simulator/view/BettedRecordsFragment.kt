/*
 * Shows a paged list of one user's betted lottery records for one lottery type in a RecyclerView
 * fed by BettedViewModel. onViewCreated reads the user id and lottery type that newInstance
 * stored, picks the page size and paging style, and asks the view model for the first page. Each
 * result reaches onRecordsChanged through the observer, which replaces or appends rows and
 * advances offset. For another user's records, loading more goes through a rewarded full-screen
 * ad, and so does opening any record that has a slip; the work runs in the ad's onRewarded
 * callback.
 */
package com.solnevel.android.lottery.simulator.view

import app.lottery.ui4.BettedRecordAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.ads.utils.AdCallback
import com.solnevel.android.ads.utils.showFullScreenAdAsRewardedAd
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.lottery.simulator.viewmodel.BettedViewModel
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import com.solnevel.lottery.R
import app.binding2.ListScreenBinding
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.user.UserCache

class BettedRecordsFragment : BaseFragment() {
    private lateinit var binding: ListScreenBinding

    private var userId: Int = 0
    private var lotteryType: Int = 0
    /**
     * Start of the next page to request. It also tells onRecordsChanged whether a result is a
     * first page (0, replace the rows) or a later one (append).
     */
    private var offset: Int = 0
    private var isOwnRecords = false

    private lateinit var adapter: BettedRecordAdapter

    /**
     * Records per request: 30 for the signed-in user's own list, cut to 5 in onViewCreated for
     * anyone else's.
     */
    private var pageSize = 30

    private val viewModel: BettedViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(userId: Int, lotteryType: Int): BettedRecordsFragment {
            val frag = BettedRecordsFragment()

            val bundle = Bundle()
            // These keys must match the ones read back in onViewCreated; a missing key would read
            // back there as 0.
            bundle.putInt("BUNDLE_USER_ID", userId)
            bundle.putInt("BUNDLE_LOTTERY_TYPE", lotteryType)

            frag.arguments = bundle
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment must be built through newInstance; without arguments the view cannot be set
        // up and this throws.
        val userIdArg = arguments ?: throw IllegalArgumentException("No user id.")
        userId = userIdArg.getInt("BUNDLE_USER_ID")

        val lotteryTypeArg = arguments ?: throw IllegalArgumentException("No lottery type.")
        lotteryType = lotteryTypeArg.getInt("BUNDLE_LOTTERY_TYPE")

        // A new view starts with an empty list, so paging starts again at 0.
        offset = 0

        // Records count as the user's own when the user id equals the cached user's id. This flag
        // sets the page size, the paging style and which rows can expand.
        isOwnRecords = userId == UserCache.getInstance().getCachedUser().id

        if (!isOwnRecords) {
            pageSize = 5
        }

        binding.stateView.configureErrorState(0, R.string.recordsStateMessage) {
            reloadRecords()
        }

        val context = requireContext()
        val divider = context.dividerBuilder().size(resources.getDimensionPixelSize(R.dimen.dividerSize)).insets(resources.getDimensionPixelSize(R.dimen.dividerInset), resources.getDimensionPixelSize(R.dimen.dividerInset)).colorRes(
            R.color.dividerColor).build()
        divider.addTo(binding.recyclerView)

        if (isOwnRecords) {
            // In the user's own list the adapter calls requestRecords itself for the next page at
            // the current offset, with no ad.
            adapter = BettedRecordAdapter(isOwnRecords) { requestRecords() }
        } else {
            adapter = BettedRecordAdapter(isOwnRecords)
            // For others' lists, paging goes through a footer whose click shows a rewarded ad
            // first.
            adapter.setFooterLayout(R.layout.betted_records_footer)
            adapter.setOnFooterClickListener {
                onLoadMoreClicked(it)
            }
        }

        adapter.setListener { record, position, hasSlip ->
            onRecordClicked(record, position, hasSlip)
        }

        binding.recyclerView.setAdapter(adapter)

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed, not
        // the fragment. A new observer is first handed the page loaded for an earlier view; this
        // view loads again from 0, so that stale page is skipped.
        var skipStale = viewModel.getBettedRecords().isInitialized
        viewModel.getBettedRecords().observe(viewLifecycleOwner) { records ->
            if (skipStale) skipStale = false else onRecordsChanged(records)
        }

        // First page request; its result arrives in onRecordsChanged through the observer above.
        viewModel.loadBettedRecords(userId, lotteryType, offset, pageSize)
    }

    // start of callbacks

    private fun onLoadMoreClicked(view: View) {
        (activity as? BaseActivity)?.showFullScreenAdAsRewardedAd("lottery", "rewarded", object : AdCallback {
            override fun onRewarded() {
                // Load more records
                viewModel.loadBettedRecords(userId, lotteryType, offset, pageSize)
            }
        })
    }

    private fun onRecordClicked(record: SlipBettedRecord, position: Int, hasSlip: Boolean) {
        if (hasSlip) {
            (activity as? BaseActivity)?.showFullScreenAdAsRewardedAd("lottery", "rewarded", object : AdCallback {
                override fun onRewarded() {
                    // The row expands before the server is notified.
                    adapter.toggleExpand(position)

                    // Update reviewed flag in server
                    lifecycleScope.launch {
                        try {
                            val lotteryService = ApiClient.getService(LotteryApi::class.java)
                            lotteryService.notifyNumbersReviewed(record.id)
                        } catch (ex: Exception) {
                        }
                    }
                }
            })
        } else {
            adapter.toggleExpand(position)
        }
    }

    /**
     * A null list marks a failed load. The second argument to replaceItems and appendItems is true
     * when fewer rows than pageSize came back, e.g. 3 rows for a pageSize of 5.
     */
    private fun onRecordsChanged(records: List<SlipBettedRecord>?) {
        if (records == null) {
            if (offset == 0) {
                binding.stateView.showError()
            } else {
                adapter.loadMoreFailed()
            }
        } else {
            binding.stateView.showContent()

            if (offset == 0) {
                // Update record's states based on current user
                records.forEach { updateRecordState(it) }

                adapter.replaceItems(records, records.size < pageSize)
            } else {
                records.forEach { updateRecordState(it) }
                adapter.appendItems(records, records.size < pageSize)
            }

            // Offset grows by pageSize, not by the number of rows received: with pageSize 30 it
            // runs 0, 30, 60.
            offset += pageSize
        }
    }

    // end of callbacks

    private fun updateRecordState(record: SlipBettedRecord) {
        // This only ever sets canExpand to true. Others' records with reviewStatus 0 keep whatever
        // value they arrived with.
        if (isOwnRecords || record.reviewStatus != 0) {
            record.canExpand = true
        }
    }

    private fun reloadRecords() {
        binding.stateView.showLoading()
        // Reset to 0 so the coming result replaces the list instead of being appended.
        offset = 0
        viewModel.loadBettedRecords(userId, lotteryType, offset, pageSize)
    }

    private fun requestRecords() {
        viewModel.loadBettedRecords(userId, lotteryType, offset, pageSize)
    }
}
