/*
 * Shows the past draws that match one 4D number, taken from an AlertNumber passed in the launching
 * intent. onCreate reads the extra, sets up the state view, item spacing and adapter, observes the
 * view model's matchDraws LiveData, and then calls loadFourDMatchDraws. Each emission goes through
 * showResults, which fills the header texts and switches the state view between empty and content.
 * The retry handler and the share menu item reuse the stored fourDNumber and alertNumber.ibet, so
 * these fields must be set before any load or share.
 */
package com.solnevel.android.lottery.activity

import android.content.Context
import com.solnevel.lottery.R
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.lottery.ui.DrawsAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.lottery.model.DrawsMatchData
import com.solnevel.android.lottery.viewmodel.SearchResultViewModel
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.android.uikit.statusview.MultiStateView
import app.binding2.AvatarListBinding
import app.helper.UrlHelper
import java.text.DecimalFormat
import app.icons.DimensionUtils

class ActivityFourDHistorySearchResult : BaseActivity() {

    private lateinit var binding: AvatarListBinding
    private val viewModel by viewModels<SearchResultViewModel>()

    private lateinit var alertNumber: AlertNumber
    private lateinit var fourDNumber: String
    private lateinit var searchResultAdapter: DrawsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AvatarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the extra is missing or is not an AlertNumber. Only the first entry
        // of numbers is searched.
        alertNumber = intent.getSerializableExtra("extra_alert_number") as AlertNumber
        val numbers = alertNumber.numbers
        // Finishing here, before the toolbar, observer and load are set up, keeps them from
        // running with an uninitialized fourDNumber.
        if (numbers.isNullOrEmpty()) {
            finish()
            return
        }
        fourDNumber = numbers.first()

        initToolbar { handleMenuItem(it) }

        // The retry callback shows the progress view and reloads with the same number and ibet.
        binding.stateView.apply {
            init {
                retryLoad(this)
            }
        }

        val dividerDecoration = dividerBuilder()
            .size(DimensionUtils.dpToPxOffset(this, 8f))
            .asSpace()
            .build()
        dividerDecoration.addTo(binding.recyclerView)

        searchResultAdapter = DrawsAdapter()
        binding.recyclerView.adapter = searchResultAdapter

        // The observer is registered before the load call, so the result emission reaches
        // showResults.
        viewModel.matchDraws.observe(this) {
            showResults(it)
        }

        viewModel.loadFourDMatchDraws(fourDNumber, alertNumber.ibet)
    }

    private fun showResults(data: DrawsMatchData?) {
        // A null emission shows the empty view and leaves the header texts untouched.
        if (data == null) {
            binding.stateView.showEmptyView()
            return
        }

        binding.emailText.text = fourDNumber
        val totalBetMoney = getString(R.string.txt_total_bet_money)
        binding.bioText.text = formatAmount(data.totalMatchCount())
        // The count is passed twice: once to pick the plural form and once as the format argument.
        binding.nameText.text = resources.getQuantityString(
            R.plurals.str_draw_total_count_tips,
            data.latestDrawsTotalCount,
            data.latestDrawsTotalCount
        )

        val drawsMatches = data.drawsMatches
        // When drawsMatches is null, the state view keeps whatever it was showing, such as the
        // progress view on a retry.
        if (drawsMatches != null) {
            if (drawsMatches.isEmpty()) {
                binding.stateView.showEmptyView()
            } else {
                binding.stateView.showContentView()
                // The first match is marked expanded before the list goes to the adapter, and the
                // whole list is then refreshed.
                drawsMatches.first().expanded = true
                searchResultAdapter.updateDrawsMatches(drawsMatches)
                searchResultAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun formatAmount(amount: Int): CharSequence {
        // For example, 12345 becomes "$12,345". The string resource embeds it, and the span colors
        // only that substring, which is located with indexOf.
        val formatAmount = String.format("$%s", DecimalFormat("#,###").format(amount))
        val tips = getString(R.string.txt_total_bet_money, formatAmount)
        val spanTips = SpannableStringBuilder(tips)

        val startIndex = spanTips.indexOf(formatAmount)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF6700))
        spanTips.setSpan(
            colorSpan,
            startIndex,
            startIndex + formatAmount.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spanTips
    }

    private fun handleMenuItem(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.item_share) {
            shareResult()
            return true
        }
        return false
    }

    private fun retryLoad(stateView: MultiStateView) {
        stateView.showProgressView()
        viewModel.loadFourDMatchDraws(fourDNumber, alertNumber.ibet)
    }

    private fun shareResult() {
        // For "1234", the title gets "1 2 3 4" and the URL query gets numbers=1,2,3,4 plus the
        // ibet value, appended to the base URL from UrlHelper.
        val fourDFormatArray = fourDNumber.toCharArray()
        val fourDFormat = fourDFormatArray.joinToString(" ")
        val title = getString(R.string.txt_draws_result_share_title, fourDFormat)
        val url = "${UrlHelper.getAgreementUrl(this)}4d?numbers=${fourDFormatArray.joinToString(",")}&ibet=${alertNumber.ibet}"
        val description = getString(R.string.txt_draws_result_share_desc)
        val icon = "https://cdn.example/lottery/past-results-share.png"
        val shareContent = ShareContent(title, description, url, icon)

        ActivityShare.launch(this, ShareOption.Builder().setShareContent(shareContent).build())
    }

    companion object Launcher {
        /**
         * Stores the AlertNumber under the same key that onCreate reads back.
         */
        @JvmStatic
        fun start(context: Context, alertNumber: AlertNumber) {
            val intent = Intent(context, ActivityFourDHistorySearchResult::class.java)
            intent.putExtra("extra_alert_number", alertNumber)
            context.startActivity(intent)
        }
    }
}
