/*
 * Shows a confirmation screen once feedback has been sent. The static start launches it from any
 * Context, and its Done button sends the user to the home screen through AppUtils.
 */
package com.solnevel.android.core.feedback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util.AppUtils
import com.solnevel.android.base.view.BaseActivity
import databinding.ActivityFeedbackSuccessBinding

class ActivityFeedbackSuccess : BaseActivity() {

    private lateinit var binding: ActivityFeedbackSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before btnDone is used, since
        // both read from it.
        binding = ActivityFeedbackSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        binding.btnDone.setOnClickListener { onDoneClick(it) }
    }

    private fun onDoneClick(view: View) {
        AppUtils.openHome(view.context)
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ActivityFeedbackSuccess::class.java)
            context.startActivity(intent)
        }
    }
}
