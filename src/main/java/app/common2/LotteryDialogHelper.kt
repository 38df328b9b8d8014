/*
 * Dialog, sharing and number-picking helpers for the lottery screens, with no state of their own
 * beyond values kept in PreferenceStore. showWinningAlert reads the last 4D and Toto draw IDs it
 * stored and drops any parts of the match already shown. It records the new IDs only after a
 * dialog was actually shown, so each draw ID alerts once; dividerSize sizes its list dividers by
 * adapter view type. The share builders combine formatDrawTitle and formatDrawSubtitle, and the
 * quick-pick generators size their picks with getNumbersPerBet. showNumberTypeDialog saves the
 * choice that getNumberType later returns.
 */
package app.common2

import com.fondesa.recyclerviewdivider.size.SizeProvider
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.fondesa.recyclerviewdivider.Grid

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnevel.android.lottery.activity.ActivityLotteryWinningAlert
import com.solnevel.android.restfulapi.lottery.model.AlertNumberMatch
import com.solnevel.android.restfulapi.lottery.model.FourDDraw
import com.solnevel.android.restfulapi.lottery.model.LotteryDraw
import com.solnevel.android.restfulapi.lottery.model.SweepDraw
import com.solnevel.android.restfulapi.lottery.model.TotoDraw
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R

import app.lottery.ui.AlertMatchAdapter
import app.lottery.ui.DrawSelectAdapter

import app.binding2.CardItemBinding
import app.binding2.RadioChoiceBinding
import app.binding2.RecyclerRootBinding

import app.icons.DimensionUtils

import app.util.DateFormatter

import listeners.NumberTypeListener

import androidx.appcompat.app.AlertDialog

import prefs.PreferenceStore

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.random.Random

object LotteryDialogHelper {

    /**
     * Mutates alertNumberMatch: a fourD or toto part whose drawId equals the stored one is set to
     * null before the adapter sees it. Returns false and saves nothing when no part is left to
     * show; returns true once the dialog is shown.
     */
    fun showWinningAlert(context: Context, alertNumberMatch: AlertNumberMatch, listener: DialogInterface.OnDismissListener): Boolean {
        val lastFourDDrawId = PreferenceStore.getInstance(context).get(KEY_LAST_WINNING_ALERT_FOUR_D_DRAW_ID, Int::class.javaObjectType)
        val lastTotoDrawId = PreferenceStore.getInstance(context).get(KEY_LAST_WINNING_ALERT_TOTO_DRAW_ID, Int::class.javaObjectType)

        if (lastFourDDrawId == alertNumberMatch.fourD?.drawId) {
            alertNumberMatch.fourD = null
        }

        if (lastTotoDrawId == alertNumberMatch.toto?.drawId) {
            alertNumberMatch.toto = null
        }

        // Nothing to show when 4D has no prizes and Toto lacks numbers or prizes. Example: stored
        // 4D id 100 and match 4D id 100 (so it is nulled), plus Toto with numbers but an empty
        // prize list, gives false.
        if (alertNumberMatch.fourD?.prizes.isNullOrEmpty() &&
            (alertNumberMatch.toto?.numbers.isNullOrEmpty() || alertNumberMatch.toto?.prizes.isNullOrEmpty())) {
            return false
        }

        val builder = AlertDialog.Builder(context, R.style.alert_dialog)

        val binding = CardItemBinding.inflate(LayoutInflater.from(context), null, false)

        val dialog = builder.setView(binding.root).create()

        val animation = AnimationUtils.loadAnimation(context, R.anim.winning_alert_icon)
        animation.interpolator = LinearInterpolator()
        binding.icon.startAnimation(animation)

        val adapter = AlertMatchAdapter(alertNumberMatch)

        // Sizes are computed per divider from the adapter's view types; see dividerSize.
        val decoration = context.dividerBuilder()
            .sizeProvider(object : SizeProvider {
                override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int =
                    dividerSize(adapter, context, grid, divider, dividerDrawable)
            }).build()

        decoration.addTo(binding.list)

        binding.list.adapter = adapter

        binding.button.setOnClickListener {
            // A last match type of 2 opens tab 0; any other value opens tab 1.
            if (adapter.getLastMatchType() == 2) {
                ActivityLotteryWinningAlert.startAtTab(it.context, 0)
            } else {
                ActivityLotteryWinningAlert.startAtTab(it.context, 1)
            }
            dialog.dismiss()
        }

        dialog.setOnDismissListener(listener)

        dialog.show()

        // Saved after show(). A part nulled above has no drawId, so the previous ID is written
        // back: a stored 100 stays 100.
        PreferenceStore.getInstance(context).put(KEY_LAST_WINNING_ALERT_FOUR_D_DRAW_ID, alertNumberMatch.fourD?.drawId ?: lastFourDDrawId, true)
        PreferenceStore.getInstance(context).put(KEY_LAST_WINNING_ALERT_TOTO_DRAW_ID, alertNumberMatch.toto?.drawId ?: lastTotoDrawId, true)

        return true
    }

    /**
     * Returns null unless the base URL and drawId are non-empty and drawTime is set. The title
     * uses the month-year form and the description the short-date form of the same draw.
     */
    fun buildFourDShare(context: Context, baseShareUrl: String?, drawId: String?, drawTime: Long?): ShareContent? {
        if (baseShareUrl.isNullOrEmpty() || drawId.isNullOrEmpty() || drawTime == null) {
            return null
        }

        return ShareContent().apply {
            setTitle(context.getString(R.string.share_four_d_title, formatDrawSubtitle(context, drawId, drawTime)))
            setDescription(formatDrawTitle(context, drawId, drawTime))
            // appendPath encodes each segment, so drawId 1234 adds the segments 4d and 1234 to the
            // base path, and a slash inside drawId stays inside one segment.
            setUrl(Uri.parse(baseShareUrl).buildUpon().appendPath("4d").appendPath(drawId).toString())
        }
    }

    /**
     * Same shape as buildFourDShare, with the sweep title string and sweep path segment.
     */
    fun buildSweepShare(context: Context, baseShareUrl: String?, drawId: String?, drawTime: Long?): ShareContent? {
        if (baseShareUrl.isNullOrEmpty() || drawId.isNullOrEmpty() || drawTime == null) {
            return null
        }

        return ShareContent().apply {
            setTitle(context.getString(R.string.share_sweep_title, formatDrawSubtitle(context, drawId, drawTime)))
            setDescription(formatDrawTitle(context, drawId, drawTime))
            setUrl(Uri.parse(baseShareUrl).buildUpon().appendPath("sweep").appendPath(drawId).toString())
        }
    }

    fun buildTotoShare(context: Context, baseShareUrl: String?, drawId: String?, drawTime: Long?): ShareContent? {
        if (baseShareUrl.isNullOrEmpty() || drawId.isNullOrEmpty() || drawTime == null) {
            return null
        }

        return ShareContent().apply {
            setTitle(context.getString(R.string.share_toto_title, formatDrawSubtitle(context, drawId, drawTime)))
            setDescription(formatDrawTitle(context, drawId, drawTime))
            setUrl(Uri.parse(baseShareUrl).buildUpon().appendPath("toto").appendPath(drawId).toString())
        }
    }

    /**
     * Returns null if either argument is null; otherwise fills draw_title with drawId and the
     * short date of drawTime, read by Date as epoch milliseconds.
     */
    fun formatDrawTitle(context: Context, drawId: String?, drawTime: Long?): String? {
        if (drawId == null || drawTime == null) {
            return null
        }

        return context.getString(R.string.draw_title, drawId, DateFormats.formatShortDate(context, Date(drawTime)))
    }

    /**
     * Same draw_title string as formatDrawTitle, but with the month-and-year date; used for share
     * titles.
     */
    private fun formatDrawSubtitle(context: Context, drawId: String?, drawTime: Long?): String? {
        if (drawId == null || drawTime == null) {
            return null
        }

        return context.getString(R.string.draw_title, drawId, DateFormats.formatMonthYear(context, Date(drawTime)))
    }

    /**
     * A null drawAt gives null; otherwise the string goes through DateFormatter.parse and is shown
     * as a short date in draw_date.
     */
    fun formatResultDate(context: Context, drawAt: String?): String? {
        return if (drawAt == null) {
            null
        } else {
            context.getString(R.string.draw_date, DateFormats.formatShortDate(context,DateFormatter.parse(drawAt)))
        }
    }

    /**
     * Builds four characters from the digits 0-9; only bet type 4 also allows 10, written as R.
     * Example for type 4: draws 3, 10, 7, 2 give 3R72, and after the R the bound drops back to 10,
     * so no second R appears.
     */
    fun generateQuickPick4D(betType: Int): String {
        val builder = StringBuilder()

        // 10 stands for "R"; once drawn it is taken out of the range
        var upperBound = if (betType == 4) 11 else 10

        for (i in 0 until 4) {
            val newDigit = Random.nextInt(0, upperBound)
            if (newDigit == 10) {
                builder.append("R")
                upperBound--
            } else {
                builder.append(newDigit)
            }
        }

        // Ensures exactly one R for type 4: with draws 1, 2, 3, 4 and random index 2, the result
        // is 12R4.
        if (betType == 4 && !builder.contains("R")) {
            builder.setCharAt(Random.nextInt(0, 4), 'R')
        }

        return builder.toString()
    }

    /**
     * Picks distinct numbers from 1 to 49, with the count set by getNumbersPerBet, which throws
     * IllegalArgumentException for an unknown bet type before any pick.
     */
    fun generateQuickPick(betType: Int): List<String> {
        val numbers = (1..49).toMutableList()
        val result = IntArray(getNumbersPerBet(betType))

        for (i in result.indices) {
            val index = Random.nextInt(0, numbers.size)
            result[i] = numbers[index]
            // Removing the picked value prevents repeats; the index range shrinks with the list.
            numbers.removeAt(index)
        }

        // 50 stands for "R"
        if (betType == 8) {
            // Replaces the last picked number, whatever its value, leaving five picks plus 50.
            // Example: 7, 33, 2, 45, 19, 8 becomes 7, 33, 2, 45, 19, 50.
            result[result.size - 1] = 50
        }

        // Sorting puts 50 last, so R always ends the list: the example formats to 02, 07, 19, 33,
        // 45, R.
        result.sort()

        val formatted = ArrayList<String>(result.size)

        result.mapTo(formatted) { number ->
            if (number == 50) {
                "R"
            } else {
                // Pads to two digits; the default locale decides which digit characters appear.
                String.format(Locale.getDefault(), "%02d", number)
            }
        }

        return formatted
    }

    /**
     * Types 1 and 8 take six numbers; types 2 to 7 take the type plus five, from 7 up to 12.
     */
    fun getNumbersPerBet(betType: Int): Int {
        return when (betType) {
            1, 8 -> 6
            2 -> 7
            3 -> 8
            4 -> 9
            5 -> 10
            6 -> 11
            7 -> 12
            else -> throw IllegalArgumentException("Invalid bet type.")
        }
    }

    /**
     * Chooses by the view type of the divider's originY row: a footer row gets
     * PRIZE_PIXEL_SIZE_DIVIDER, a prize row after another prize row gets PRIZE_DIVIDER_SIZE, and
     * everything else gets DEFAULT_DIVIDER_SIZE, each passed through DimensionUtils.dpToPx.
     */
    private fun dividerSize(alertAdapter: AlertMatchAdapter, context: Context, grid: Grid, divider: Divider, drawable: Drawable): Int {
        return when {
            alertAdapter.getItemViewType(divider.originY) == TYPE_FOOTER -> DimensionUtils.dpToPx(context, PRIZE_PIXEL_SIZE_DIVIDER)

            alertAdapter.getItemViewType(divider.originY) == TYPE_PRIZE &&
                alertAdapter.getItemViewType(divider.originY - 1) == TYPE_PRIZE -> DimensionUtils.dpToPx(context, PRIZE_DIVIDER_SIZE)

            else -> DimensionUtils.dpToPx(context, DEFAULT_DIVIDER_SIZE)
        }
    }

    /**
     * Marks selectedItem among the draws; a pick is forwarded to listener and then closes the
     * sheet.
     */
    fun showDrawListDialog(context: Context, draws: List<LotteryDraw>, selectedItem: Int, listener: DrawSelectAdapter.OnDrawSelectedListener) {
        val bottomSheetDialog = BottomSheetDialog(context)

        val binding = RecyclerRootBinding.inflate(LayoutInflater.from(context), null, false)

        val decoration = context.dividerBuilder()
            .size(DimensionUtils.dpToPx(context, 1F))
            .colorRes(R.color.divider)
            .build()

        decoration.addTo(binding.root)

        val adapter = DrawSelectAdapter()
        adapter.setDrawsAndSelection(draws, selectedItem)
        adapter.setOnDrawSelectedListener { draw, position ->
            listener.onDrawSelected(draw, position)
            bottomSheetDialog.dismiss()
        }

        binding.root.adapter = adapter

        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    /**
     * Option 1 maps to type 2 and option 2 to type 1; with no stored type, neither option starts
     * checked.
     */
    fun showNumberTypeDialog(context: Context, listener: NumberTypeListener) {
        val selectedType = getNumberType(context)
        val bottomSheetDialog = BottomSheetDialog(context)
        val binding = RadioChoiceBinding.inflate(LayoutInflater.from(context), null, false)

        // Checked state is set before the listener is attached, so restoring the stored choice
        // neither saves it again nor calls listener.
        binding.option1.isChecked = selectedType == 2
        binding.option1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                saveNumberType(context, 2)
                listener.onTypeSelected(2)
                bottomSheetDialog.dismiss()
            }
        }

        binding.option2.isChecked = selectedType == 1
        binding.option2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                saveNumberType(context, 1)
                listener.onTypeSelected(1)
                bottomSheetDialog.dismiss()
            }
        }

        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    /**
     * Builds draw_summary with the day and month, and appends a coloured today suffix when the
     * draw falls on the current day.
     */
    fun buildDrawTitle(context: Context, drawId: String, drawTime: Long): CharSequence {
        var summary = context.getString(R.string.draw_summary, drawId, DateFormats.formatDayMonth(context, Date(drawTime)))
        val spannable = SpannableStringBuilder(summary)

        val now = Calendar.getInstance()

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = drawTime

        // Both checks are needed: the same day of month alone would match a draw a month earlier,
        // and the time window alone would match yesterday. Example: with now on the 15th at 09:00,
        // a draw on the 15th at 20:00 passes, while one on the 14th at 20:00 fails the day check.
        if (abs(now.timeInMillis - calendar.timeInMillis) < 2 * DateFormatter.DAY.toLong() &&
            now[Calendar.DAY_OF_MONTH] == calendar[Calendar.DAY_OF_MONTH]) {
            summary = " (" + context.getString(R.string.today) + ")"
            val suffixString = SpannableString(summary)
            // Only the suffix carries the colour span; the summary text keeps its default colour.
            suffixString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.today_highlight)), 0, summary.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.append(suffixString)
        }

        return spannable
    }

    /**
     * Keeps order and size; each drawId is turned into its string form for LotteryDraw.
     */
    fun mapFourDDraws(draws: List<FourDDraw>): List<LotteryDraw> {
        val result = ArrayList<LotteryDraw>(draws.size)

        draws.mapTo(result) { draw ->
            LotteryDraw(draw.id, draw.drawId.toString(), draw.drawTime)
        }

        return result
    }

    fun mapTotoDraws(draws: List<TotoDraw>): List<LotteryDraw> {
        val result = ArrayList<LotteryDraw>(draws.size)

        draws.mapTo(result) { draw ->
            LotteryDraw(draw.id, draw.drawId.toString(), draw.drawTime)
        }

        return result
    }

    /**
     * Unlike the 4D and Toto mappers, this one passes drawId through without toString().
     */
    fun mapSweepDraws(draws: List<SweepDraw>): List<LotteryDraw> {
        val result = ArrayList<LotteryDraw>(draws.size)

        draws.mapTo(result) { draw ->
            LotteryDraw(draw.id, draw.drawId, draw.drawTime)
        }

        return result
    }

    /**
     * Needs a positive intrinsic width and height, since a drawable reporting -1 makes
     * createBitmap throw. Opaque drawables get RGB_565; all others get ARGB_8888 to keep alpha.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )

        val canvas = Canvas(bitmap)
        // setBounds changes the drawable's own bounds, and they remain after this call.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)

        return bitmap
    }

    private fun saveNumberType(context: Context, type: Int) {
        PreferenceStore.getInstance(context).put(KEY_LOTTERY_HOME_ALERT_NUMBERS_TYPE, type, true)
    }

    /**
     * Returns the stored number type, which is 1 or 2 when set through showNumberTypeDialog.
     */
    fun getNumberType(context: Context): Int? {
        return PreferenceStore.getInstance(context).get(KEY_LOTTERY_HOME_ALERT_NUMBERS_TYPE, Int::class.javaObjectType)
    }

    /**
     * Hold the last draw IDs a winning alert was shown for; showWinningAlert compares against them
     * to skip repeats.
     */
    private const val KEY_LAST_WINNING_ALERT_FOUR_D_DRAW_ID = "key_lottery_home_winning_alert_four_d_draw_id"
    private const val KEY_LAST_WINNING_ALERT_TOTO_DRAW_ID = "key_lottery_home_winning_alert_toto_draw_id"

    private const val KEY_LOTTERY_HOME_ALERT_NUMBERS_TYPE = "key_lottery_home_alert_numbers_type"

    /**
     * Values handed to DimensionUtils.dpToPx in dividerSize.
     */
    private const val DEFAULT_DIVIDER_SIZE = 8F
    private const val PRIZE_DIVIDER_SIZE = 4F
    private const val PRIZE_PIXEL_SIZE_DIVIDER = 16F

    /**
     * Compared with AlertMatchAdapter.getItemViewType results in dividerSize.
     */
    private const val TYPE_FOOTER = 1
    private const val TYPE_PRIZE = 2
}
