/*
 * Searches a 4D dictionary by keyword and shows the matches in a two-column grid, with further
 * pages optionally shown only after a reward or interstitial ad. A keyboard search resets the
 * offset and calls fetchResults. fetchResults saves the query, offset, lastQuery and rows into the
 * view model before it loads. The response observer picks up the ad source and passes the body to
 * the results LiveData, whose observer replaces or appends rows and advances the offset. While a
 * later page is loading, a loading row sits at the end of the list, and the saved state lets a
 * re-created activity rebuild its list from the retained response.
 */
package com.solnevel.android.lottery.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import ads2.InterstitialAdLoader
import app.ads.reward.RewardAdLoader
import app.binding2.EditProfileBinding
import app.common.R
import com.fondesa.recyclerviewdivider.dividerBuilder
import app.helper.UrlHelper
import app.helper.DialogHelper
import app.icons.DimensionUtils
import app.lottery.item.LoadingItem
import app.lottery.ui.DictionaryAdapter
import app.util.AppUtils
import app.util.isFailure
import com.solnevel.android.ads.utils.AdConfigHelper
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.lottery.viewmodel.FourDDictionaryViewModel
import com.solnevel.android.restfulapi.ad.model.AdSource
import com.solnevel.android.restfulapi.lottery.model.FourDDictionaryResults
import com.solnevel.android.restfulapi.social.model.ShareContent
import java.util.regex.Pattern

class ActivityLotteryFourDDictionary : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityLotteryFourDDictionary::class.java))
        }
    }

    private lateinit var binding: EditProfileBinding
    private lateinit var resultAdapter: DictionaryAdapter

    /**
     * Ad source read from the latest successful response; while it is null, the more button
     * fetches without an ad and shows the plain label.
     */
    private var adSource: AdSource? = null
    /**
     * Set by onRewarded and read by onClosed, so closing a rewarded ad fetches more only if the
     * reward was earned during that showing.
     */
    private var adRewarded = false
    /**
     * Number of rows received so far for the current query. It is sent as the page offset, and
     * zero means the next response replaces the list instead of appending.
     */
    private var offset = 0

    private val viewModel: FourDDictionaryViewModel by viewModels()
    /**
     * Query of the last first page that returned rows. Sharing uses it, and it keeps its initial
     * value until such a search succeeds.
     */
    private var lastQuery: String = "车"
    /**
     * Keyword of the current search; fetchResults does nothing while it is empty.
     */
    private var query: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // Re-created (e.g. after rotation): take back the state the last request went out with,
        // so the retained response below replays onto it as it did the first time.
        if (viewModel.query.isNotEmpty()) {
            query = viewModel.query
            offset = viewModel.offset
            lastQuery = viewModel.lastQuery
            resultAdapter.items.addAll(viewModel.rows)
            // A further page was asked for after a first page had shown the list.
            if (offset > 0) binding.group.visibility = View.GONE
        }

        // A failed later page removes its loading row and shows the button again so the user can
        // retry. A failed first page only hides the animation, so the list and empty view stay
        // hidden.
        viewModel.dictionaryResponse.observe(this) {
            hideProgress()
            if (it.isFailure) {
                DialogHelper.dismissLoading(this)
                if (offset > 0) {
                    removeLoadingItem()
                    updateAdButton(true)
                }
                return@observe
            }
            adSource = AdConfigHelper.findAdSourceInResponse(it, "lottery", "rewarded")
            (viewModel.dictionaryResults as MutableLiveData<FourDDictionaryResults?>).value = it.body()
        }
        viewModel.dictionaryResults.observe(this) {
            showResults(it)
        }
    }


    /**
     * Removes the last row only when it is a loading placeholder. The notified position equals the
     * new size, which was the old last index.
     */
    private fun removeLoadingItem() {
        val items = resultAdapter.items
        val item = resultAdapter.getItem(items.size - 1)
        if (item is LoadingItem) {
            items.remove(item)
            resultAdapter.notifyItemRemoved(items.size)
        }
    }

    private fun setupViews() {
        initToolbar { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.menu_share) {
                shareDictionary()
                return@initToolbar true
            }
            false
        }

        // 初始化 EditText 焦点状态和点击监听
        binding.inputField.isFocusable = false
        binding.inputField.setOnClickListener {
            // The first tap turns on focus and opens the keyboard; later taps keep the normal
            // focus behaviour.
            if (!binding.inputField.isFocusable) {
                binding.inputField.isFocusable = true
                binding.inputField.isFocusableInTouchMode = true
                AppUtils.showKeyboard(binding.inputField)
            }
        }

        // 设置输入法搜索事件监听
        binding.inputField.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val inputText = binding.inputField.text?.toString()?.takeIf { it.isNotEmpty() }
                val pattern = Pattern.compile("^[\u4e00-\u9fa5]")
                // Rejects empty input, and input shorter than three characters whose first
                // character is outside the pattern's range. For example "12" is refused, while
                // "123" or a single matching character passes.
                if (inputText.isNullOrEmpty() || !pattern.matcher(inputText).find() && inputText.length < 3) {
                    Toast.makeText(this, R.string.only_re, Toast.LENGTH_SHORT).show()
                } else {
                    // 隐藏键盘
                    AppUtils.hideKeyboardForView(this, binding.inputField)
                    startSearch(inputText)
                }
            }
            // Every editor action is reported as handled, not only search.
            true
        }
        val layoutManager = GridLayoutManager(this, 2)
        // Items of view type 2 span both columns; all other items take one of the two.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (resultAdapter.getItemViewType(position) == 2) {
                    return 2
                }
                return 1
            }
        }
        binding.list.layoutManager = layoutManager
        dividerBuilder()
            .size(DimensionUtils.dpToPx(this, 16f))
            .build()
            .addTo(binding.list)

        resultAdapter = DictionaryAdapter()
        binding.list.adapter = resultAdapter


        binding.actionButton.setOnClickListener {
            // With an ad source, the next page waits for the ad callbacks; without one, it is
            // fetched at once.
            adSource?.let {
                showAd(it)
            } ?: run {
                binding.actionButton.visibility = View.GONE
                fetchResults(true)
            }
        }

    }

    /**
     * showLoadingItem is false for a new search, which uses the full-screen loading state instead
     * of a list row.
     */
    private fun fetchResults(showLoadingItem: Boolean) {
        if (TextUtils.isEmpty(this.query)) {
            return
        }
        if (showLoadingItem) {
            addLoadingItem()
        }
        // Saved before the request, including any loading row just added, so a replay after
        // re-creation finds that row to remove.
        viewModel.query = query
        viewModel.offset = offset
        viewModel.lastQuery = lastQuery
        viewModel.rows = ArrayList(resultAdapter.items)
        val acceptHeader = AdConfigHelper.buildAdRequestHeader(this, "lottery", "rewarded")
        viewModel.loadFourDDictionary(
            acceptHeader, this.query, this.offset,
        )
    }

    private fun startSearch(keyword: String) {
        // Offset zero makes showResults replace the list rather than append to it.
        this.offset = 0
        this.query = keyword
        showLoadingState()

        fetchResults(false)
    }

    private fun updateAdButton(show: Boolean) {
        binding.actionButton.visibility = if (show) View.VISIBLE else View.GONE
        // The label depends only on whether an ad source is known, not on whether the button is
        // visible.
        binding.actionButton.setText(if (adSource != null) R.string.show_more_r else R.string.show_more)
    }


    private fun shareDictionary() {
        val shareContent = ShareContent()
        shareContent.title = getString(R.string.share_4d_dic_r)
        // Uses the last query that produced results, not whatever is currently typed.
        shareContent.description = String.format(getString(R.string.nll_four_d_share_desc), lastQuery)
        shareContent.thumbnail =
            "https://static-assets.example/lottery/4d-dic-share.png"
        // The query is added as an extra path segment of the policy URL.
        shareContent.url = Uri.parse(UrlHelper.getPolicyUrl(this)).buildUpon()
            .appendPath(lastQuery).build().toString()
        val shareOption = ShareOption.Builder().setShareContent(shareContent)
        ActivityShare.launch(this, shareOption.build())
    }

    private fun addLoadingItem() {
        // The placeholder goes at the end so that removeLoadingItem, which checks only the last
        // row, can find it.
        resultAdapter.items.add(LoadingItem())
        resultAdapter.notifyDataSetChanged()
    }

    /**
     * Hides the list, empty view and button, and runs the image animation until hideProgress hides
     * the image.
     */
    private fun showLoadingState() {
        binding.list.visibility = View.GONE
        binding.group.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
        binding.imageFirst.visibility = View.VISIBLE
        binding.spacer.visibility = View.VISIBLE
        val drawable = binding.imageFirst.drawable
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    private fun showResults(results: FourDDictionaryResults?) {
        results ?: return
        binding.spacer.visibility = View.GONE
        // The isMore flag decides whether the more button is shown after every page.
        updateAdButton(results.isMore)

        if (this.offset == 0) {
            val resultList = results.results
            // An empty first page shows the empty view and leaves lastQuery unchanged.
            if (resultList.isNullOrEmpty()) {
                binding.spacer.visibility = View.VISIBLE
                binding.group.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            } else {
                // lastQuery is updated only here, on a first page with rows.
                this.lastQuery = this.query
                binding.group.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
                resultAdapter.replaceItems(results.results, true)
            }
        } else {
            removeLoadingItem()
            resultAdapter.appendItems(results.results, true)
        }
        // For example, a first page of 20 rows moves the offset from 0 to 20, the next request
        // asks from 20, and 20 more rows make it 40. An empty first page leaves it at 0.
        this.offset = this.offset + (results.results?.size ?: 0)
    }

    private fun showAd(source: AdSource) {
        // Rewarded sources are tried first. A source that neither loader supports does nothing, so
        // the button stays visible.
        if (RewardAdLoader.isRewardedSource(source)) {
            showLoadingDialog()
            val rewardedAd = RewardAdLoader(this)
            rewardedAd.setListener(object : RewardAdLoader.RewardAdListener {
                override fun onRewarded(ad: RewardAdLoader) {
                    adRewarded = true
                }

                override fun onLoaded(ad: RewardAdLoader) {
                    // Cleared on each load so that a reward from an earlier showing cannot count.
                    adRewarded = false
                    hideLoadingDialog()
                    ad.show(this@ActivityLotteryFourDDictionary)
                }

                override fun onFailed(ad: RewardAdLoader) {
                    adRewarded = false
                    hideLoadingDialog()
                    Toast.makeText(
                        this@ActivityLotteryFourDDictionary,
                        R.string.ad_is_unable_r,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onClosed(ad: RewardAdLoader) {
                    // Closing without the reward keeps the button visible and fetches nothing.
                    if (adRewarded) {
                        binding.actionButton.visibility = View.GONE
                        fetchResults(true)
                    }
                }
            })
            rewardedAd.loadAdSources(source)
        } else if (InterstitialAdLoader.isSupported(source)) {
            showLoadingDialog()
            val interstitialAd = InterstitialAdLoader(this)
            interstitialAd.setListener(object : InterstitialAdLoader.InterstitialListener {
                override fun onShown(ad: InterstitialAdLoader) {
                    // unused
                }

                override fun onDismissed(ad: InterstitialAdLoader) {
                    // The button is hidden before fetching so that it cannot be pressed again
                    // while the page loads.
                    binding.actionButton.visibility = View.GONE
                    fetchResults(true)
                }

                override fun onAllFailed(ad: InterstitialAdLoader) {
                    hideLoadingDialog()
                    Toast.makeText(
                        this@ActivityLotteryFourDDictionary,
                        R.string.ad_is_unable_r,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onLoaded(ad: InterstitialAdLoader) {
                    hideLoadingDialog()
                    ad.show(this@ActivityLotteryFourDDictionary)
                }
            })
            interstitialAd.start(source)
        }
    }

    /**
     * Undoes only the animated image shown by showLoadingState; the list and empty view are set by
     * showResults.
     */
    private fun hideProgress() {
        binding.imageFirst.visibility = View.GONE
    }
}
