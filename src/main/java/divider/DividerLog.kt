/*
 * Keeps a single nullable warning sink. On first use it is set to one that writes each message to
 * logcat as a warning under the RecyclerViewDivider tag.
 */
package divider

import android.util.Log
import androidx.annotation.Keep

/**
 * Holds the sink that receives the divider's warnings.
 */
object DividerLog {
    private var sink: LogSink? = null

    init {
        installDefaultSink()
    }

    @Keep
    @JvmStatic
    fun installDefaultSink() {
        sink = LogcatSink
    }

    fun getSink() = sink

    interface LogSink {
        fun log(msg: String)
    }

    private object LogcatSink : LogSink {
        override fun log(msg: String) {
            Log.w("RecyclerViewDivider", msg)
        }
    }
}
