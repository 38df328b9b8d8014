/*
 * Shows past toto draws that match a saved number set and lets the user share that search. The
 * launching code passes an AlertNumber as a serializable extra through start. onCreate copies its
 * numbers, wires the toolbar, the state-view retry and the list adapter, then observes the view
 * model's matchDraws and asks it to load matches for those numbers and the minimum prize. Each
 * DrawsMatchData it emits goes through bindResults, which fills the subtitle, total prize and draw
 * count and switches the state view between content and empty. alertNumber and totoNumbers are set
 * once here and reused by retry, sharing and binding.
 */
package com.solnevel.android.lottery.activity

import app.lottery.ui.DrawsMatchAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.lottery.model.DrawsMatchData
import com.solnevel.android.lottery.viewmodel.SearchResultViewModel
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.android.uikit.statusview.MultiStateView
import databinding.LotteryTotoSearchResultBinding
import app.helper.UrlHelper
import res.R
import app.icons.DimensionUtils.dpToPx
import java.text.DecimalFormat

class ActivityTotoHistorySearchResult : BaseActivity() {

    private lateinit var binding: LotteryTotoSearchResultBinding

    private val viewModel: SearchResultViewModel by viewModels()

    private lateinit var alertNumber: AlertNumber
    private lateinit var totoNumbers: List<String>
    private lateinit var searchResultAdapter: DrawsMatchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LotteryTotoSearchResultBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The extra must be present and be an AlertNumber, because this non-null cast throws
        // otherwise.
        alertNumber = intent.getSerializableExtra(EXTRA_ALERT_NUMBER) as AlertNumber

        val numberList = alertNumber.numbers
        // A null or empty number list closes the screen before totoNumbers is set, so no later
        // step reads it uninitialised.
        if (numberList.isNullOrEmpty()) {
            finish()
            return
        }

        totoNumbers = numberList.toList()

        initToolbar(::onMenuItemSelected)

        // Retry callback of the state view reloads the matches
        binding.multiStateView.apply {
            setup {
                retryLoad(this)
            }
        }

        // Adds 8dp of blank space between rows rather than a drawn line.
        dividerBuilder().size(dpToPx(this, 8f)).asSpace().build().addTo(binding.recyclerView)

        searchResultAdapter = DrawsMatchAdapter()
        binding.recyclerView.adapter = searchResultAdapter

        // The observer is registered before the first load is requested.
        viewModel.matchDraws.observe(this, ::onDataChanged)

        viewModel.loadTotoMatchDraws(totoNumbers, alertNumber.minMatchPrize)
    }

    /**
     * Switches the state view to its viewMoreStatus state, then repeats the same request with the
     * same numbers and minimum prize as onCreate.
     */
    private fun retryLoad(multiStateView: MultiStateView) {
        multiStateView.viewMoreStatus()
        viewModel.loadTotoMatchDraws(totoNumbers, alertNumber.minMatchPrize)
    }

    private fun onDataChanged(data: DrawsMatchData?) {
        bindResults(data)
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_share -> {
                shareResult()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun shareResult() {
        // The title joins the numbers with comma and space, while the URL uses bare commas;
        // numbers 3, 8 and 21 give the query numbers=3,8,21.
        val title = getString(R.string.team_toto_people_wotj, totoNumbers.joinToString(", "))

        val agreementUrl = UrlHelper.getAgreementUrl(this)

        // The path is appended straight onto the agreement URL, so the URL returned by
        // UrlHelper.getAgreementUrl must already end with its separator.
        val shareUrl = "${agreementUrl}toto?numbers=${totoNumbers.joinToString(",")}"
        val shareText = getString(R.string.space_toto_past_results_brief)

        val shareImageUrl =
            "https://static.example/lottery/past-results-share.png"
        val shareContent = ShareContent(title, shareText, shareUrl, shareImageUrl)
        val option = ShareOption.Builder().setShareContent(shareContent).build()
        ActivityShare.launch(this@ActivityTotoHistorySearchResult, option)
    }

    private fun bindResults(data: DrawsMatchData?) {
        if (data != null) {
            // More than six numbers wrap onto a second line; numbers 1 to 8 give "1 2 3 4 5 6"
            // then "7 8".
            if (totoNumbers.size > 6) {
                val part1 = totoNumbers.subList(0, 6).joinToString(" ")
                val part2 = totoNumbers.subList(6, totoNumbers.size).joinToString(" ")
                binding.subtitleText.text = "$part1\n$part2"
            } else {
                binding.subtitleText.text = totoNumbers.joinToString(" ")
            }

            getString(R.string.total_prize_d)
            binding.priceText.text = formatPrice(data.totalMatchCount())

            val drawsCount = data.latestDrawsTotalCount
            // drawsCount both picks the plural form and fills its placeholder.
            binding.titleText.text = resources.getQuantityString(
                R.plurals.team_draw_d_result,
                drawsCount,
                drawsCount
            )

            val drawsMatches = data.drawsMatches
            if (drawsMatches != null) {
                if (drawsMatches.isNotEmpty()) {
                    binding.multiStateView.viewContent()
                    // The first draw is marked expanded before the list is handed to the adapter,
                    // so it opens already expanded.
                    val match = drawsMatches.first()
                    match.expanded = true
                    searchResultAdapter.updateData(totoNumbers, drawsMatches)
                    searchResultAdapter.notifyDataSetChanged()
                } else {
                    binding.multiStateView.viewEmpty()
                }
            }
        } else {
            binding.multiStateView.viewEmpty()
        }
    }

    private fun formatPrice(prize: Int): CharSequence {
        // The prize is grouped by thousands and prefixed with a dollar sign; 1234567 becomes
        // "$1,234,567".
        val formattedPrize = String.format("$%s", DecimalFormat("#,###").format(prize))
        val totalPrizeText = getString(R.string.total_prize_d, formattedPrize)
        val price = SpannableStringBuilder(totalPrizeText)
        // The amount is located inside the localised sentence so that only that span is coloured,
        // wherever the translation places it.
        val startIndex = price.indexOf(formattedPrize)
        price.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.prize_color_text)),
            startIndex, startIndex + formattedPrize.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return price
    }

    companion object {
        private const val EXTRA_ALERT_NUMBER = "extra_alert_number"

        @JvmStatic
        fun start(context: Context, alertNumber: AlertNumber) {
            val intent = Intent(context, ActivityTotoHistorySearchResult::class.java)
            intent.putExtra(EXTRA_ALERT_NUMBER, alertNumber)
            context.startActivity(intent)
        }
    }
}
