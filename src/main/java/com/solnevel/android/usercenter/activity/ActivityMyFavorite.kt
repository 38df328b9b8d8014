/*
 * Shows the signed-in user's favorites as a paged list that can be refreshed and retried, and
 * opens a screen for an item when it is tapped. FavoriteViewModel delivers the first page through
 * firstPageLiveData and later pages through morePageLiveData. renderFavorites replaces the
 * adapter's contents with the first page and renderPage appends later pages. In both, a null list
 * means the load failed. FavoriteAdapter builds the rows for Favorite items and hands every other
 * row type to BaseListAdapter. Its loadMore callback asks the view model for the next page.
 */
package com.solnevel.android.usercenter.activity

import account.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.icons.BaseListAdapter
import app.image.ImageLoader
import app.review.databinding.FavoriteItemBinding
import app.review.databinding.MyFavoriteBinding
import availability.FavoriteAvailability
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.favorite.model.Favorite
import com.solnevel.android.usercenter.viewmodel.FavoriteViewModel
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter
import app.image.overlay.ImageTransformation
import app.image.transform.CircleCropTransformation
import java.text.DecimalFormat

class ActivityMyFavorite : BaseActivity() {
    private lateinit var binding: MyFavoriteBinding
    /**
     * The lambda is the adapter's ListHost, so a request from BaseListAdapter for more rows
     * becomes a loadMore call on the view model.
     */
    private val adapter = FavoriteAdapter { loadMore() }

    private val viewModel: FavoriteViewModel by viewModels()

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // A signed-out user is sent to login instead, and this screen is not started.
            if (!AccountManager.getInstance().isLoggedIn) {
                DeepLinkRouter.openLogin(context)
                return
            }
            val intent = Intent(context, ActivityMyFavorite::class.java)
            context.startActivity(intent)
        }
    }

    private fun reload() {
        // Only a retry switches the state view to loading; a pull-to-refresh or a resume keeps the
        // current content on screen while the first page reloads.
        binding.multiStateView.showLoading()
        viewModel.loadFirstBatchFavoriteList()
    }

    private fun renderFavorites(list: List<Favorite>?) {
        // The refresh spinner stops on every result, whether it is an error, an empty list or
        // content.
        binding.refreshLayout.setRefreshing(false)
        when {
            list == null -> binding.multiStateView.showError()
            list.isEmpty() -> binding.multiStateView.showEmpty()
            else -> {
                binding.multiStateView.showContent()
                // A page shorter than 20 items is the last one
                adapter.setItems(list, if (list.size < 20) true else false)
            }
        }
    }

    private fun renderPage(list: List<Favorite>?) {
        // A failed next page is shown as an error inside the list, and the rows already loaded
        // stay.
        if (list == null) {
            adapter.showLoadError()
            return
        }
        adapter.appendItems(list, if (list.size < 20) true else false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Configure tool bar
        initToolbar()
        // Setup views
        binding.multiStateView.setOnRetry { reload() }
        binding.refreshLayout.setOnRefreshListener { refresh() }
        val decoration = dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.dividerHeight))
            .color(ContextCompat.getColor(this, R.color.divider))
            .build()
        decoration.addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        // Observers are attached here, before the first onResume, so the first load always has a
        // receiver.
        viewModel.firstPageLiveData.observe(this) {
            renderFavorites(it)
        }
        viewModel.morePageLiveData.observe(this) {
            renderPage(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first page is requested again on every resume, so changes made on other screens show
        // up when the user returns.
        viewModel.loadFirstBatchFavoriteList()
    }

    private fun loadMore() {
        viewModel.loadMoreFavoriteList()
    }

    private fun refresh() {
        viewModel.loadFirstBatchFavoriteList()
    }

    private inner class FavoriteAdapter(listener: BaseListAdapter.ListHost) : BaseListAdapter(listener) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val inflater = LayoutInflater.from(parent.context)
                val binding = FavoriteItemBinding.inflate(inflater, parent, false)
                return FavoriteViewHolder(binding)
            }
            return super.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FavoriteViewHolder) {
                // Each row stores its Favorite here, before the row can be tapped, which the
                // lateinit field in the holder relies on.
                holder.bind(getItem(position) as Favorite)
            }
            // The base class also binds Favorite rows after this, so any base-class binding still
            // runs.
            super.onBindViewHolder(holder, position)
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return if (item is Favorite) {
                // View type 1 marks a Favorite row, and onCreateViewHolder builds a
                // FavoriteViewHolder only for that type.
                1
            } else super.getItemViewType(position)
        }

        private inner class FavoriteViewHolder(private val binding: FavoriteItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private lateinit var favorite: Favorite

            init {
                binding.root.setOnClickListener { view -> onItemClick(view) }
            }

            private fun onItemClick(view: View) {
                // Each handled type value opens its own screen by targetId, and types 9 and 3 pass
                // targetId as a string. Type values not listed here do nothing when tapped.
                when (favorite.type.toInt()) {
                    1 ->
                        DeepLinkRouter.openRental(
                                view.context,
                                favorite.targetId
                        )
                    9 ->
                        DeepLinkRouter.openHomeServices(
                                view.context,
                                favorite.targetId.toString()
                        )
                    4 ->
                        DeepLinkRouter.openSale(
                                view.context,
                                favorite.targetId
                        )
                    3 ->
                        DeepLinkRouter.openPois(
                                view.context,
                                favorite.targetId.toString()
                        )
                    11 -> {
                        // A type-11 item with a null or empty scheme does nothing when tapped.
                        if (!favorite.scheme.isNullOrEmpty()) {
                            DeepLinkRouter.openUrlWithoutTitle(
                                    view.context,
                                    favorite.scheme
                            )
                        }
                    }
                    8 ->
                        DeepLinkRouter.openNewLaunch(
                            view.context,
                            favorite.targetId
                        )
                    6 ->
                        DeepLinkRouter.openPromotionById(
                            view.context,
                            favorite.targetId
                        )
                }
            }

            fun bind(favorite: Favorite) {
                this.favorite = favorite
                ImageLoader.with(itemView.context)
                    .fromUrl(favorite.imageUrl)
                    .transform(CircleCropTransformation())
                    .setOverlay(ImageTransformation())
                    .into(binding.image)
                binding.title.text = favorite.title
                binding.subtitle.text = favorite.subtitle
                binding.price.text = favorite.price
                // An unavailable item's row is disabled, so its click listener is not called.
                if (FavoriteAvailability.isAvailable(favorite)) {
                    itemView.isEnabled = true
                    binding.status.visibility = View.GONE
                } else {
                    itemView.isEnabled = false
                    when (favorite.type.toInt()) {
                        // Only type 1 shows the unavailable text. Other types hide the status view
                        // with INVISIBLE, which keeps the layout space it takes.
                        1 -> {
                            binding.status.setText(R.string.unavailable)
                            binding.status.visibility = View.VISIBLE
                        }
                        else -> binding.status.visibility = View.INVISIBLE
                    }
                }
                // A rating of 0 or less hides the rating block and gives the subtitle two lines
                // instead of one.
                if (favorite.rating > 0) {
                    binding.ratingContainer.visibility = View.VISIBLE
                    binding.ratingBar.rating = favorite.rating
                    val decimalFormat = DecimalFormat("0.00")
                    val ratingText = decimalFormat.format(favorite.rating.toDouble())
                    // The rating is rounded to two decimals and then cut to three characters, for
                    // example 4.567 becomes "4.57" and then "4.5".
                    binding.ratingText.text = ratingText.substring(0, 3)
                    binding.subtitle.maxLines = 1
                } else {
                    binding.subtitle.maxLines = 2
                    binding.ratingContainer.visibility = View.GONE
                }
            }
        }

    }
}
