/*
 * Hosts the screen for adding an alert number and picks one of two fragments by the alert type in
 * the launching intent. Type 2, which is also used when the extra is absent, gets the 4D fragment,
 * and any other value gets the Toto fragment. Both are created with argument 1, added to
 * fragmentContainer2 and tagged with their class's simple name.
 */
package com.solnevel.android.lottery.activity

import android.content.Context
import com.solnevel.lottery.R
import android.content.Intent
import android.os.Bundle
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.fragment.FragmentAddOrSearchFourDNumber
import com.solnevel.android.lottery.fragment.FragmentAddOrSearchTotoNumber
import app.binding2.ToolbarContainerBinding

class ActivityLotteryAddAlertNumber : BaseActivity() {

    private lateinit var binding: ToolbarContainerBinding

    /**
     * This default matches the intent default in onCreate, so a missing extra selects the 4D
     * fragment.
     */
    private var alertType: Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        alertType = intent.getIntExtra("extra_alert_type", 2)

        // The fragment manager restores the existing fragment on recreation.
        if (savedInstanceState != null) return

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (alertType == 2) {
            fragmentTransaction.add(
                R.id.fragmentContainer2,
                FragmentAddOrSearchFourDNumber.newInstance(1),
                FragmentAddOrSearchFourDNumber::class.java.simpleName
            )
        } else {
            fragmentTransaction.add(
                R.id.fragmentContainer2,
                FragmentAddOrSearchTotoNumber.newInstance(1),
                FragmentAddOrSearchTotoNumber::class.java.simpleName
            )
        }
        // This commits even if the activity's state has already been saved, in which case the
        // added fragment may not be restored.
        fragmentTransaction.commitAllowingStateLoss()
     }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, alertType: Int) {
            val intent = Intent(context, ActivityLotteryAddAlertNumber::class.java)
            // The key must match the one onCreate reads, or the type falls back to 2.
            intent.putExtra("extra_alert_type", alertType)
            context.startActivity(intent)
        }
    }
}
