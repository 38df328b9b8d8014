/*
 * Shows betted slip records passed in at creation, swapping to an empty-state view when none
 * remain, and lets the user delete records. Records go from the fragment arguments into the
 * adapter, and an adapter data observer keeps the state view in step with the item count. A record
 * click shows a loading dialog and calls SlipViewModel.deleteRecord. Each deletedId emission hides
 * the dialog, removes the matching record when the id is non-null, and updates the
 * SelectionViewModel scoped to the host activity.
 */
package com.solnevel.android.lottery.simulator.view

import app.lottery.ui4.BettedRecordsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.lottery.simulator.viewmodel.SelectionViewModel
import com.solnevel.android.lottery.simulator.viewmodel.SlipViewModel
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import com.solnevel.android.uikit.statusview.EmptyView
import com.solnevel.android.uikit.statusview.MultiStateView
import com.solnevel.lottery.R
import app.binding2.ListStateBinding

/**
 * Create through newInstance, so arguments always hold the record
 * list.
 */
class BetSlipFragment : BaseFragment() {
    companion object Factory {
        @JvmStatic
        fun newInstance(records: ArrayList<SlipBettedRecord>): BetSlipFragment {
            val fragment = BetSlipFragment()
            fragment.arguments = Bundle().apply {
                // The key must match the one read in onViewCreated; the parameter is ArrayList
                // because putSerializable needs a Serializable value.
                putSerializable("BUNDLE_RECORD_LIST", records)
            }
            return fragment
        }
    }

    private lateinit var binding: ListStateBinding
    private val adapter = BettedRecordsAdapter()
    private val slipViewModel: SlipViewModel by viewModels()
    /**
     * Unlike the fragment-scoped slipViewModel above, activityViewModels gives the instance held
     * by the host activity.
     */
    private val sharedViewModel: SelectionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ListStateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // empty view, registered for state 2
        val emptyView = EmptyView(requireContext()).apply {
            setTitleRes(R.string.FRAGMENT_BET_SLIP_IS_EMPTY)
        }
        // The empty view is registered before any data arrives, so showEmpty in updateEmptyState
        // has a view to display.
        binding.stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY, false)

        // list divider
        binding.recyclerView.also { list ->
            requireContext().dividerBuilder().size(resources.getDimensionPixelSize(R.dimen.SIZE_8))
                .asSpace()
                .build()
                .addTo(list)
        }

        // delete request from an item
        adapter.setOnRecordClickListener { id -> requestDelete(id) }

        // synchronize data size with empty view visibility
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Every notification kind ends in updateEmptyState, so the state view follows
            // itemCount whichever notify call the adapter makes.
            override fun onChanged() {
                super.onChanged()
                updateEmptyState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateEmptyState()
            }

            override fun onStateRestorationPolicyChanged() {
                super.onStateRestorationPolicyChanged()
                updateEmptyState()
            }
        })

        // initial
        binding.recyclerView.adapter = adapter

        arguments?.also {
            // The as? cast gives null if the key is missing or holds another type, and the adapter
            // then gets an empty list; with null arguments nothing is set.
            val list = @Suppress("UNCHECKED_CAST") (it.getSerializable("BUNDLE_RECORD_LIST") as? List<SlipBettedRecord>)
            adapter.setRecords(list ?: emptyList())
        }

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so binding
        // is not touched after that.
        slipViewModel.deletedId.observe(viewLifecycleOwner) {
            onSubmitResult(id = it)
        }
    }

    private fun updateEmptyState() {
        // For example, deleting the only record drops itemCount from 1 to 0 and shows the empty
        // view; any non-zero count shows the list.
        if (adapter.itemCount == 0) binding.stateView.showEmpty()
        else binding.stateView.showContent()
    }

    private fun requestDelete(id: Int) {
        // The dialog stays up until deletedId emits, because onSubmitResult is the only place it
        // is hidden.
        this.showLoadingDialog()
        slipViewModel.deleteRecord(id)
    }

    private fun onSubmitResult(id: Int?) {
        this.hideLoadingDialog()
        // A null id leaves the list unchanged and clears the shared selection; a non-null id
        // removes that record and stores the same id as the selected number.
        if (id == null) {
            sharedViewModel.clearSelectedNumber()
        } else {
            adapter.removeRecordById(id)
            sharedViewModel.setSelectedNumber(id)
        }
    }
}
