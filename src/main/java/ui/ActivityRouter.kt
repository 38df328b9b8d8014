package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.solnevel.android.core.share.Result
import com.solnevel.android.core.share.ShareOption

/**
 * Starts the given share screen with a [ShareOption] and reads back its [Result] (null when the
 * screen closed without one).
 */
open class ActivityRouter(private val activityClass: Class<out Activity>) :
    ActivityResultContract<ShareOption, Result?>() {

    override fun createIntent(context: Context, input: ShareOption): Intent {
        return Intent(context, activityClass).putExtra(EXTRA_OPTION, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        return intent.getSerializableExtra(EXTRA_RESULT) as? Result
    }

    companion object {
        /** The extra names ActivityShare reads and writes. */
        const val EXTRA_OPTION = "INTENT_EXTRA_OPTION"
        const val EXTRA_RESULT = "INTENT_EXTRA_RESULT"
    }
}
