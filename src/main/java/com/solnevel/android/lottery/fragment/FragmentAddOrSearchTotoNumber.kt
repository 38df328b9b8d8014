/*
 * Lets the user pick Toto numbers on a number pad and then either register them as an alert or
 * open a history search, depending on the action passed to newInstance. In search mode a group
 * label is shown, and a bottom-sheet picker sets selectedGroup, which the search sends as
 * minMatchPrize. An alert goes through AddAlertNumberViewModel; its alertResult observer hides the
 * loading dialog and then either shows an error or posts PostAlertNumberEvent and finishes.
 */
package com.solnevel.android.lottery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.annotation.Keep
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.lottery.activity.ActivityTotoHistorySearchResult
import com.solnevel.android.lottery.viewmodel.AddAlertNumberViewModel
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import com.solnevel.android.restfulapi.lottery.model.AlertNumberRequestBody
import app.binding2.RadioOptionsBinding
import app.binding2.TotoItemBinding
import lottery.event.PostAlertNumberEvent
import org.greenrobot.eventbus.EventBus
import res.R
import app.util.isFailure
import app.util.showError

class FragmentAddOrSearchTotoNumber: BaseFragment() {
    private lateinit var binding: TotoItemBinding
    // 1 adds an alert number, 2 searches the history
    private var action: Int = 1
    /**
     * This is an index into the first_layout_id string array, and 0 picks its first entry until
     * the picker changes it.
     */
    private var selectedGroup = 0

    private val viewModel by viewModels<AddAlertNumberViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            action = it.getInt("extra_action")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TotoItemBinding.inflate(layoutInflater, container, false)

        binding.run {
            // Only the pad's boolean is used here, because submit reads the numbers again from the
            // pad with getInputNumbers.
            numberSelection.setOnItemClickedListener { value, inputNumber ->
                submitButton.isEnabled = inputNumber
            }

            submitButton.setOnClickListener {
                // Any action other than 1 searches, but the group row is shown only for 2, so any
                // other value searches with the hidden default group 0.
                if (action == 1) {
                    showLoadingDialog()

                    viewModel.postAlertNumber(
                        alertNumber = AlertNumberRequestBody(
                            numbers = binding.numberSelection.getInputNumbers(),
                            type = 1
                        )
                    )
                } else {
                    ActivityTotoHistorySearchResult.start(
                        requireContext(),
                        AlertNumber(
                            numbers = numberSelection.getInputNumbers(),
                            minMatchPrize = selectedGroup
                        )
                    )
                }
            }

            if (action == 2) {
                group.isVisible = true
                firstText.text = resources.getStringArray(R.array.first_layout_id)[selectedGroup]

                secondText.setOnClickListener {
                    showGroupPicker()
                }
            } else {
                group.isVisible = false
            }
        }

        viewModel.alertResult.observe(viewLifecycleOwner) {
            hideLoadingDialog()

            if (it.isFailure()) {
                it.showError(requireContext(), getString(R.string.general_error))
            } else {
                // A non-failure result with a null body only closes the dialog and leaves the
                // screen open.
                it.body()?.let {
                    EventBus.getDefault().post(PostAlertNumberEvent(it))
                    finish()
                }
            }
        }

        return binding.root
    }

    private fun showGroupPicker() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val radioOptionsBinding = RadioOptionsBinding.inflate(layoutInflater, null, false)

        val groupList = resources.getStringArray(R.array.first_layout_id)

        // Each array entry goes into the RadioButton at the same child index, so the layout needs
        // at least as many RadioButton children as the array has entries.
        groupList.toList()
            .forEachIndexed { index, s ->
                (radioOptionsBinding.group.getChildAt(index) as RadioButton).apply {
                    text = s
                    // The check is set before the listener is attached, so marking the current
                    // group does not fire the listener and close the sheet.
                    isChecked = index == selectedGroup
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // Picking entry 2, for example, stores 2, shows that entry's text in
                            // firstText and closes the sheet; the next search submit sends 2.
                            selectedGroup = index

                            binding.firstText.text = groupList[selectedGroup]

                            bottomSheetDialog.dismiss()
                        }
                    }
                }
            }

        bottomSheetDialog.setContentView(radioOptionsBinding.root)
        bottomSheetDialog.show()
    }

    companion object {
        @Keep
        fun newInstance(action: Int) =
            FragmentAddOrSearchTotoNumber().apply {
                arguments = Bundle().apply {
                    putInt("extra_action", action)
                }
            }
    }
}
