/*
 * Shows one news tab as a paged news-card list with pull-to-refresh and loading, empty and error
 * states. The tab comes in through the fragment arguments, and its conditions are added to a query
 * map. That one map is sent with both first-batch and next-batch requests to the view model. Two
 * LiveData observers take the results: first batches set the state view and replace the adapter
 * data, while later batches are appended. The first load waits for the first onResume, which comes
 * after onViewCreated has set up the adapter and views.
 */
package com.solnevel.android.news.fragment

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.drawable.DrawableProvider
import com.fondesa.recyclerviewdivider.inset.InsetProvider

import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.news.view.NewsListLoadingView
import com.solnevel.android.news.viewmodel.NewsListViewModel
import com.solnevel.android.restfulapi.news.model.NewsTab
import com.solnevel.android.uikit.statusview.MultiStateView
import com.solnevel.lottery.R

import kotlin.random.Random

import news.feed.NewsCardAdapter
import app.binding7.NewsListBinding
import app.icons.DimensionUtils

class FragmentNewsList : BaseFragment() {

    companion object {

        /**
         * Stores the tab under the same key that loadTabArguments reads back, so the two key
         * strings must stay identical.
         */
        @JvmStatic
        fun newInstance(newsTab: NewsTab): FragmentNewsList {
            val fragment = FragmentNewsList()
            val args = Bundle()
            args.putSerializable("BUNDLE_KEY_NEWS_TAB", newsTab)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: NewsListBinding
    private lateinit var adapter: NewsCardAdapter
    /**
     * Makes onResume load only once; coming back to the fragment later does not reload the list.
     */
    private var firstResume = true
    /**
     * Shared by every request; the seed set in loadNews stays in it for the next-batch calls that
     * follow.
     */
    private val queryMap = NewsTab.QueryMap()
    private val viewModel: NewsListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewsListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            loadNews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTabArguments()
        setupRecyclerView()
        setupRefreshLayout()
        setupMultiStateView()

        viewModel.getFirstBatchNews().observe(viewLifecycleOwner) { result ->
            binding.refreshLayout.setRefreshing(false)
            if (result == null) {
                binding.stateView.showError()
            } else {
                val (newsList, adConfig) = result
                if (newsList.isEmpty()) {
                    binding.stateView.showEmpty()
                } else {
                    binding.stateView.showContent()
                    // The last argument is true when fewer than 12 items arrived: 8 items give
                    // true, 12 give false.
                    adapter.setDataWithAds(null, newsList, adConfig, newsList.size < 12)
                }
            }
        }
        viewModel.getMoreBatchNews().observe(viewLifecycleOwner) { result ->
            if (result == null) {
                // A null result keeps the items already shown and only tells the adapter the extra
                // load failed.
                adapter.loadMoreFailed()
            } else {
                val (newsList, adConfig) = result
                adapter.appendItems(newsList, adConfig, newsList.size < 12)
            }
        }
    }

    private fun loadTabArguments() {
        // The safe cast means a missing or wrong argument leaves the query map without tab
        // conditions instead of throwing.
        val newsTab = arguments?.getSerializable("BUNDLE_KEY_NEWS_TAB") as? NewsTab
        newsTab?.let {
            queryMap.addConditions(it.getConditions())
        }
    }

    private fun setupMultiStateView() {
        // The block given to configure shows the loading state and starts a full reload.
        binding.stateView.configure {
            binding.stateView.showLoading()
            loadNews()
        }
        // The list opens in this custom loading view and stays there until the first result moves
        // the state view.
        binding.stateView.setViewForState(NewsListLoadingView(requireContext()), state = MultiStateView.STATE_LOADING, switchToState = true)
    }

    private fun setupRecyclerView() {
        // No inset and a different divider colour next to items of view type -2000
        val builder = requireContext().dividerBuilder()
            .insetProvider(object : InsetProvider {
                override fun getDividerInsetStart(grid: Grid, divider: Divider): Int {
                    // Both item types around the divider, at originY - 1 and originY, are checked;
                    // if either is -2000 the inset is 0, otherwise it is 12 dp.
                    return if (adapter.getItemViewType(divider.originY - 1) != -2000 &&
                        adapter.getItemViewType(divider.originY) != -2000) {
                        DimensionUtils.dpToPx(requireContext(), 12f)
                    } else {
                        0
                    }
                }

                override fun getDividerInsetEnd(grid: Grid, divider: Divider): Int {
                    return if (adapter.getItemViewType(divider.originY - 1) != -2000 &&
                        adapter.getItemViewType(divider.originY) != -2000) {
                        DimensionUtils.dpToPx(requireContext(), 12f)
                    } else {
                        0
                    }
                }
            })
            .drawableProvider(object : DrawableProvider { override fun getDividerDrawable(grid: Grid, divider: Divider): Drawable =
                if (adapter.getItemViewType(divider.originY - 1) != -2000 &&
                    adapter.getItemViewType(divider.originY) != -2000) {
                    // Same neighbour test as the insets: the loading colour is used when either
                    // side is type -2000.
                    ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dividerColor))
                } else {
                    ColorDrawable(ContextCompat.getColor(requireContext(), R.color.loadingDividerColor))
                }
            })
            .size(resources.getDimensionPixelSize(R.dimen.dividerHeight))
            .build()
        // The providers only read adapter when dividers are drawn, and by then it has been
        // assigned below.
        builder.addTo(binding.recyclerView)

        // The adapter's callback asks for the next batch.
        adapter = NewsCardAdapter(requireContext(), this) {
            refreshNews()
        }
        binding.recyclerView.adapter = adapter
    }

    private fun refreshNews() {
        // Uses the same query map, seed included, that the last full load used.
        viewModel.loadMoreNewsList(requireContext(), queryMap)
    }

    fun loadNews() {
        // Every full load (first resume, pull-to-refresh, retry) gets a fresh random seed.
        queryMap.setSeed(Random.Default.nextLong())
        viewModel.loadFirstBatchNewsList(requireContext(), queryMap)
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener {
            loadNews()
        }
    }

}
