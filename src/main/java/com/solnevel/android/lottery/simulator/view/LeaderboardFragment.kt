/*
 * Shows a paged leaderboard for one lottery and lets the user switch between two leaderboard kinds
 * from a dropdown. Every load goes through the view model, and the results come back through two
 * LiveData observers. A first batch replaces the list and sets the state view to content, empty or
 * error. A later batch is appended to the adapter. The dropdown is disabled whenever a first batch
 * is requested and is enabled again when any result arrives.
 */
package com.solnevel.android.lottery.simulator.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.viewModels
import app.binding2.ListSearchBinding
import app.common.LayoutIds
import app.lottery.ui4.LeaderboardAdapter
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.lottery.simulator.viewmodel.LeaderboardViewModel
import com.solnevel.android.restfulapi.lottery.model.LeaderboardRecord
import com.solnevel.lottery.R

/**
 * Every load passes lotteryType to the view model along with the current leaderboardType.
 * The type is kept in the arguments, so a fragment the system re-creates loads the same lottery.
 */
class LeaderboardFragment : BaseFragment() {
    /**
     * Read lazily, so requireArguments runs only once the fragment has its arguments. It throws if
     * the fragment was built without newInstance.
     */
    private val lotteryType by lazy { requireArguments().getInt("lottery_type") }

    /**
     * Type sent to the view model: 1 for the first dropdown entry, 2 for any other.
     */
    private var leaderboardType = 1

    /**
     * Built with the fragment rather than the view. Its callback asks for the next page using
     * whatever leaderboardType is current at that moment.
     */
    private val adapter = LeaderboardAdapter { loadMore() }
    private val viewModel: LeaderboardViewModel by viewModels()
    private lateinit var binding: ListSearchBinding

    companion object {
        @JvmStatic
        fun newInstance(lotteryType: Int) = LeaderboardFragment().apply {
            // Stores the value under the same key that lotteryType reads back.
            arguments = Bundle().apply { putInt("lottery_type", lotteryType) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListSearchBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state view's retry action reloads the first batch through refresh.
        binding.stateView.setup { refresh() }
        val arrayAdapter = ArrayAdapter.createFromResource(
            requireContext(), LayoutIds.secondLayoutId, R.layout.leaderboard_type_item
        )
        (binding.searchLayout.editText as AutoCompleteTextView).run {
            setAdapter(arrayAdapter)
            // Passing false sets the text without filtering the list. The first entry matches the
            // initial leaderboardType of 1.
            setText(arrayAdapter.getItem(0), false)
            setOnItemClickListener { parent, view, position, id ->
                onLeaderboardTypeSelected(parent, view, position, id)
            }
        }
        binding.recyclerView.adapter = adapter
        // Both observers are registered before the first load below, so its result reaches
        // onRecordsChanged.
        viewModel.getFirstBatchLeaderboard().observe(viewLifecycleOwner) { onRecordsChanged(it) }
        viewModel.getMoreLeaderboard().observe(viewLifecycleOwner) { onMoreRecordsLoaded(it) }
        // The dropdown stays disabled until showRecords receives a result, so the type cannot
        // change while a first batch is loading.
        binding.searchLayout.isEnabled = false
        viewModel.loadFirstBatch(leaderboardType, lotteryType)
    }

    private fun refresh() {
        binding.stateView.showLoading()
        binding.searchLayout.isEnabled = false
        viewModel.loadFirstBatch(leaderboardType, lotteryType)
    }

    private fun loadMore() {
        viewModel.loadMore(leaderboardType, lotteryType)
    }

    private fun onLeaderboardTypeSelected(
        parent: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        // Position 0 maps to 1 and every other position maps to 2. For example, positions 1 and 3
        // both give 2.
        val newLeaderboardType = if (position == 0) 1 else 2
        // Picking the type already shown triggers no reload and leaves the list as it is.
        if (leaderboardType != newLeaderboardType) {
            binding.stateView.showLoading()
            binding.searchLayout.isEnabled = false
            leaderboardType = newLeaderboardType
            viewModel.loadFirstBatch(leaderboardType, lotteryType)
        }
    }

    private fun onRecordsChanged(records: List<LeaderboardRecord>?) {
        showRecords(records, true)
    }

    private fun onMoreRecordsLoaded(records: List<LeaderboardRecord>?) {
        showRecords(records, false)
    }

    private fun showRecords(records: List<LeaderboardRecord>?, replace: Boolean) {
        // Any result, whether null, empty or full, enables the dropdown again.
        binding.searchLayout.isEnabled = true
        if (replace) {
            if (records != null) {
                if (records.isEmpty()) {
                    // An empty first batch switches to the empty state without calling the
                    // adapter.
                    binding.stateView.showEmpty()
                } else {
                    binding.stateView.showContent()
                    // The flag is true when the batch has fewer than 20 records. For example, 7
                    // records give true and 20 give false.
                    adapter.replaceItems(records, records.size < 20)
                }
            } else {
                // A null first batch shows the error state, whose retry runs refresh.
                binding.stateView.showError()
            }
        } else {
            if (records != null) {
                // An empty page still reaches appendItems, with the flag true. A null page tells
                // the adapter that loading more failed.
                adapter.appendItems(records, records.size < 20)
            } else {
                adapter.showLoadMoreFailed()
            }
        }
    }
}
