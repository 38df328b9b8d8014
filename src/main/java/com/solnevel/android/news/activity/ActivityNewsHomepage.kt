/*
 * Shows news as swipeable pages, one per tab, with a scrolling title strip above them, and opens
 * on a tab chosen from the launch intent. On create, the activity reads the intent extras, wires
 * the pager adapter and the indicator, and asks the view model to load tabs. When tabs arrive,
 * onTabsLoaded fills the adapter, rebuilds the titles and jumps to the tab picked by findTabIndex.
 * The adapter's list is the one source for pages, titles and picker entries. Because of that, one
 * index means the same tab everywhere.
 */
package com.solnevel.android.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding7.TabPagerBinding
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.news.fragment.FragmentNewsList
import com.solnevel.android.news.view.NewsScaleTransitionPagerTitleView
import com.solnevel.android.news.viewmodel.NewsTabsViewModel
import com.solnevel.android.restfulapi.news.model.NewsTab
import com.solnevel.android.social.fragment.FragmentRecommendNews
import com.solnevel.lottery.R
import dialog.TabPickerDialog
import java.util.Locale
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class ActivityNewsHomepage : BaseActivity() {

    private lateinit var binding: TabPagerBinding
    private var trackId: String? = null
    /**
     * -1 means no category was passed; it matches the default read from the intent.
     */
    private var categoryType = -1

    private val pagerAdapter = TabPagerAdapter()
    private val viewModel: NewsTabsViewModel by viewModels()

    // Initial tab: matching track id first, then a "type" condition equal to the category type, else the first tab
    private fun findTabIndex(tabs: List<NewsTab>, trackId: String?, categoryType: Int): Int {
        // Tab indices here are adapter positions, which include the leading recommend tab. If the
        // track id matches the fourth list entry, the result is 3 and the pager shows page 3.
        if (!trackId.isNullOrEmpty()) {
            val index = tabs.indexOfFirst { it.trackId == trackId }
            if (index != -1) {
                return index
            }
        }
        if (categoryType != -1) {
            tabs.forEachIndexed { index, tab ->
                tab.conditions?.let { conditions ->
                    for (condition in conditions) {
                        if (condition.key == "type" && condition.value == categoryType.toString()) {
                            return index
                        }
                    }
                }
            }
        }
        // Also used when the track id or category matches nothing, so position 0, the recommend
        // tab, is the fallback.
        return 0
    }

    private fun onToolbarItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuFavorites -> {
                ActivityNewsFavorites.start(this)
                true
            }

            else -> false
        }
    }

    private fun onRetryClick() {
        // Switches the state view back to loading before reloading, so the error view from a
        // failed load does not stay up.
        binding.stateView.showLoading()
        viewModel.loadNewsTabList()
    }

    private fun showTabPicker(view: View) {
        // The picker lists names from the adapter, so the index it passes back to selectTab is a
        // pager position.
        val tabNames = pagerAdapter.newsTabList.map { it.name }
        TabPickerDialog(
            this, tabNames,
            getString(R.string.tabPickerTitle), this::selectTab
        ).show()
    }

    private fun onTabsLoaded(tabs: List<NewsTab>?) {
        // A null list is treated as a failed load; the state view's retry action calls
        // onRetryClick.
        if (tabs == null) {
            binding.stateView.showError()
        } else {
            binding.stateView.showContent()
            binding.headerLayout.visibility = View.VISIBLE
            pagerAdapter.setTabs(tabs)
            // Must follow setTabs, because the navigator's getCount and titles read from the
            // adapter.
            binding.tabIndicator.navigator.notifyDataSetChanged()
            // Runs after the adapter has its pages, so the chosen index points at an existing
            // page.
            binding.viewPager.currentItem = findTabIndex(pagerAdapter.newsTabList, trackId, categoryType)
        }
    }

    private fun selectTab(index: Int) {
        binding.viewPager.currentItem = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Extras are read before the observer is registered, so onTabsLoaded always sees them.
        trackId = intent.getStringExtra("EXTRA_KEY_TRACK_ID")
        categoryType = intent.getIntExtra("EXTRA_KEY_CATEGORY_TYPE", -1)
        initToolbar(this::onToolbarItemSelected)

        binding.stateView.setup { onRetryClick() }
        binding.viewPager.adapter = pagerAdapter


        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = 1
                    yOffset = UIUtil.dip2px(context, 1.0).toFloat()
                    setLineHeight(UIUtil.dip2px(context, 6.0).toFloat())
                    setColors(ContextCompat.getColor(this@ActivityNewsHomepage, R.color.tabIndicator))
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return NewsScaleTransitionPagerTitleView(context, true).apply {
                    // Titles come from the adapter at the moment the navigator builds them, which
                    // is why it is rebuilt after each tab load.
                    text = pagerAdapter.getTabTitle(index).toString().uppercase(Locale.getDefault())
                    setOnClickListener { selectTab(index) }
                }
            }

            override fun getCount(): Int = pagerAdapter.itemCount

        }

        binding.tabIndicator.navigator = commonNavigator


        // Forwards the pager's scroll and selection events to the indicator so the strip follows
        // swipes as well as taps.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                binding.tabIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.tabIndicator.onPageSelected(position)
            }

        })
        binding.backButton.setOnClickListener(this::showTabPicker)
        // The observer is registered before the load is started, so the first result is not
        // missed.
        viewModel.getTabs().observe(this, this::onTabsLoaded)
        viewModel.loadNewsTabList()
    }


    private inner class TabPagerAdapter : FragmentStateAdapter(this@ActivityNewsHomepage) {

        val newsTabList = ArrayList<NewsTab>()

        /**
         * Replaces all pages and puts a local recommend tab first. A server list of n tabs gives n
         * + 1 pages, and an empty list still gives one page.
         */
        fun setTabs(newsTabs: List<NewsTab>) {
            newsTabList.clear()
            val recommendTab = NewsTab().apply {
                name = getString(R.string.recommendTab)
            }
            newsTabList.add(recommendTab)
            newsTabList.addAll(newsTabs)
            notifyDataSetChanged()
        }

        override fun createFragment(position: Int): Fragment {
            // Position 0 is always the recommend tab added in setTabs. Every other position gets
            // its own NewsTab.
            if (position == 0) {
                return FragmentRecommendNews.newInstance(position, false, true, false)
            } else {
                return FragmentNewsList.newInstance(newsTabList[position])
            }
        }

        fun getTabTitle(position: Int): CharSequence? {
            return newsTabList[position].name
        }

        override fun getItemCount(): Int = newsTabList.size

    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Without extras, the track id is null and the category is -1, so the first tab opens.
            context.startActivity(Intent(context, ActivityNewsHomepage::class.java))
        }

        @JvmStatic
        fun startWithCategory(context: Context, categoryType: Int) {
            val intent = Intent(context, ActivityNewsHomepage::class.java)
            intent.putExtra("EXTRA_KEY_CATEGORY_TYPE", categoryType)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithTrackId(context: Context, trackId: String?) {
            val intent = Intent(context, ActivityNewsHomepage::class.java)
            // A null track id reads back as null and skips the track match.
            intent.putExtra("EXTRA_KEY_TRACK_ID", trackId)
            context.startActivity(intent)
        }

    }

}
