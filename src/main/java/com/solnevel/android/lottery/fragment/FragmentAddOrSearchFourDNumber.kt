/*
 * Lets the user enter one number on a number pad and then either register it as an alert or open a
 * history search for it, depending on the action passed to newInstance. Pad clicks copy the value
 * into drawText and set whether submit is enabled, while the check box and the pad lock each
 * other. An alert goes through AddAlertNumberViewModel, whose alertResult observer closes the
 * loading dialog and then shows an error or posts the saved number over EventBus and finishes. A
 * search opens ActivityFourDHistorySearchResult directly.
 */
package com.solnevel.android.lottery.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.annotation.Keep
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.lottery.activity.ActivityFourDHistorySearchResult
import com.solnevel.android.lottery.viewmodel.AddAlertNumberViewModel
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import com.solnevel.android.restfulapi.lottery.model.AlertNumberRequestBody
import app.binding2.FourDItemBinding
import lottery.event.PostAlertNumberEvent
import org.greenrobot.eventbus.EventBus
import res.R
import app.util.isFailure
import app.util.showError

class FragmentAddOrSearchFourDNumber : BaseFragment() {
    private lateinit var binding: FourDItemBinding
    // 1 adds an alert number, any other value searches the history
    private var action: Int = 1

    private val viewModel by viewModels<AddAlertNumberViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If arguments exist but lack the key, getInt returns 0, so action becomes 0 and the
        // screen searches; only a fragment built without arguments keeps the default 1.
        arguments?.let {
            action = it.getInt("extra_action")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FourDItemBinding.inflate(layoutInflater, container, false)

        binding.run {
            numberSelection.setOnItemClickedListener { value, inputNumber ->
                setNumberAndEnable(value, inputNumber)
            }

            drawText.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This runs on every edit of drawText, including the setText in
                    // setNumberAndEnable, so the check box follows the pad state after each key
                    // press.
                    checkBox.isEnabled = !numberSelection.isInputEndingWithButtonR
                }

                override fun afterTextChanged(s: Editable?) {
                    // Nothing
                }
            })

            // Checking the box locks the pad, so the number cannot change while the box is
            // checked.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                numberSelection.setInputEnabled(!isChecked)
            }

            submitButton.setOnClickListener {
                setDataAndBackToDashBoard()
            }
        }

        viewModel.alertResult.observe(viewLifecycleOwner) {
            hideLoadingDialog()

            // A non-failure result with a null body only closes the dialog; the event is posted
            // and the screen finished only when a body is returned.
            if (it.isFailure()) {
                it.showError(requireContext(), getString(R.string.general_error))
            } else {
                it.body()?.let {
                    EventBus.getDefault().post(PostAlertNumberEvent(it))
                    finish()
                }
            }
        }

        return binding.root
    }

    private fun setDataAndBackToDashBoard() {
        // Both branches send the single entered number as a one-element list, so "1234" becomes
        // ["1234"].
        val value = listOf(binding.drawText.text.toString())

        if (action == 1) {
            showLoadingDialog()

            // Alerts from this screen use type 2 (the Toto screen uses 1), and the check box state
            // is sent as ibet.
            viewModel.postAlertNumber(
                alertNumber = AlertNumberRequestBody(
                    numbers = value,
                    type = 2,
                    ibet = binding.checkBox.isChecked
                )
            )
        } else {
            ActivityFourDHistorySearchResult.start(
                requireContext(),
                AlertNumber(
                    numbers = value,
                    ibet = binding.checkBox.isChecked
                )
            )
        }
    }

    /**
     * v is the pad's current value and becomes the drawText content; ii decides whether submit is
     * enabled.
     */
    private fun setNumberAndEnable(v: CharSequence?, ii: Boolean) {
        binding.run {
            drawText.setText(v)
            submitButton.isEnabled = ii
        }
    }

    companion object {
        @Keep
        fun newInstance(action: Int) =
            FragmentAddOrSearchFourDNumber().apply {
                arguments = Bundle().apply {
                    putInt("extra_action", action)
                }
            }
    }
}
