/*
 * Starts AnrMonitor at most once and uploads locally listed instrument reports under the
 * "anr_reports" key. enable() sets the shared sent flag first, calls uploadReports() only when
 * auto-logging of app events is on, and then starts the monitor. uploadReports() builds
 * InstrumentData from each report file, keeps those whose f() is true, orders them with
 * ReportComparator and sends up to MAX_REPORT_COUNT. Both methods return early when CrashGuard
 * disables this class, and both pass any Throwable to CrashGuard.
 */
package appevents

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import annotations.KeepAnnotation

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.j0_2

import crashguard.CrashGuard

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException

import reports.InstrumentReports

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {

    /**
     * Set by getAndSet in enable(), so a second call returns even if the first one threw after
     * setting it.
     */
    private val sent = AtomicBoolean(false)

    @KeepAnnotation
    @Synchronized
    @JvmStatic
    fun enable() {
        if (CrashGuard.isDisabled(AnrReporter::class.java)) {
            return
        }
        try {
            if (sent.getAndSet(true)) {
                return
            }
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadReports()
            }
            AnrMonitor.start()
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, AnrReporter::class.java)
        }
    }

    @KeepAnnotation
    @VisibleForTesting
    @JvmStatic
    fun uploadReports() {
        if (CrashGuard.isDisabled(AnrReporter::class.java)) {
            return
        }
        try {
            if (j0_2.T()) {
                return
            }
            val reports = InstrumentReports.listReportFiles().map { f -> InstrumentData.a_2.d(f) }.filter { data ->
                data.f()
            }.sortedWith(ReportComparator)
            val params = JSONArray()
            // With eight reports, only the first five after sorting go into params; with none, an
            // empty array is still sent.
            val reportCount = min(reports.size, MAX_REPORT_COUNT)
            for (i in 0 until reportCount) {
                params.put(reports[i])
            }
            InstrumentReports.sendReports("anr_reports", params, { response ->
                try {
                    if (response.b() == null) {
                        val success = response.d()
                        if (success != null) {
                            // A JSONException from getBoolean, such as a missing success key, is
                            // swallowed and a() is not called.
                            if (success.getBoolean("success")) {
                                for (r in reports) {
                                    r.a()
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    /* no op */
                }
            })
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, AnrReporter::class.java)
        }
    }

    private const val MAX_REPORT_COUNT = 5

    private object ReportComparator : Comparator<InstrumentData> {
        override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
            return o1.b(o2)
        }
    }
}
