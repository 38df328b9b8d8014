/*
 * Shows a paged, pull-to-refresh list of the user's favorites and lets rows be marked for removal
 * with a per-row button. The activity asks the view model for the first batch on every resume and
 * on each retry, and routes the observed lists into a private adapter, whose host lambda asks for
 * further pages. Favorites whose button is unselected collect in the adapter's selection list.
 * Pressing back or refreshing while that list is non-empty sends their target ids for deletion,
 * and the mode echoed in the delete result decides whether the list reloads or the screen closes.
 */
package com.solnevel.android.news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.Keep
import app.binding7.ItemImageButtonBinding
import app.binding7.RefreshListBinding
import app.icons.BaseListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.news.viewmodel.NewsFavoriteListViewModel
import com.solnevel.android.restfulapi.favorite.model.Favorite
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class ActivityNewsFavorites : BaseActivity() {
    companion object {
        @Keep
        fun start(context: Context) {
            // start activity
            val intent = Intent(context, ActivityNewsFavorites::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: RefreshListBinding
    /**
     * This lambda is the adapter's host callback for the next page; viewModel is a lazy delegate,
     * so it is only resolved when the lambda first runs.
     */
    private val adapter = FavoritesAdapter {
        viewModel.loadMoreFavoriteList()
    }
    private val viewModel by viewModels<NewsFavoriteListViewModel>()

    override fun onBackPressed() {
        // With pending removals the screen stays open behind a loading dialog; the delete-result
        // observer hides it and finishes once the DELETE_FINISH result arrives.
        if (adapter.selectedItems.isEmpty()) {
            super.onBackPressed()
        } else {
            showLoadingDialog()
            val ids = adapter.selectedItems.map { it.targetId }
            viewModel.deleteFavorites(ids, DELETE_FINISH)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // Retry from the state view shows the loading indicator and requests the first batch
        // again.
        binding.stateView.setup(emptyRes = R.string.emptyFavorites) {
            binding.stateView.showLoading()
            viewModel.loadFirstBatchFavoriteList()
        }
        binding.refreshLayout.setOnRefreshListener {
            // A pull with pending removals deletes first, and the reload happens in the delete
            // observer for DELETE_STAY_THE_SAME.
            if (adapter.selectedItems.isEmpty())
                viewModel.loadFirstBatchFavoriteList()
            else {
                val ids = adapter.selectedItems.map { it.targetId }
                viewModel.deleteFavorites(ids, DELETE_STAY_THE_SAME)
            }
        }
        dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.dividerHeight))
            .color(ContextCompat.getColor(this, R.color.divider))
            .build()
            .addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        viewModel.observeFavoriteList().observe(this) { list ->
            binding.refreshLayout.setRefreshing(false)
            // A null list means the load failed and an empty one shows the empty state. The second
            // argument to setItems is true when a batch is shorter than EveryPage, e.g. 12 < 20.
            when {
                list == null -> {
                    binding.stateView.showError()
                }
                list.isEmpty() -> {
                    binding.stateView.showEmpty()
                }
                else -> {
                    binding.stateView.showContent()
                    adapter.setItems(list, list.size < EveryPage)
                }
            }
        }
        viewModel.observeMoreFavoriteList().observe(this) { list ->
            when {
                list == null -> {
                    // A failed page keeps the rows already shown and only reports the error
                    // through the adapter.
                    adapter.showLoadMoreError()
                }
                else -> {
                    adapter.addItems(list, list.size < EveryPage)
                }
            }
        }
        viewModel.observeDeleteResult().observe(this) {
            // Clearing before either branch means that a reloaded list binds every button as
            // selected, or kept.
            adapter.selectedItems.clear()
            if (it.second == DELETE_STAY_THE_SAME) {
                viewModel.loadFirstBatchFavoriteList()
            } else {
                hideLoadingDialog()
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs after onCreate as well, so it also triggers the initial load.
        viewModel.loadFirstBatchFavoriteList()
    }

    private inner class FavoritesAdapter(listener: BaseListAdapter.ListHost) : BaseListAdapter(listener) {
        /**
         * Holds the favorites marked for removal, not the kept ones; remove and contains rely on
         * Favorite's equality.
         */
        private val selectedFavorites = ArrayList<Favorite>()

        val selectedItems: ArrayList<Favorite>
            get() {
                return selectedFavorites
            }

        override fun getItemViewType(position: Int): Int {
            // Only Favorite items get their own view type; any other item is typed by the base
            // adapter.
            return when (getItem(position)) {
                is Favorite -> {
                    Type.Favorite
                }
                else -> {
                    super.getItemViewType(position)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FavoriteViewHolder) {
                holder.bind(getItem(position) as Favorite)
            }
            // The base adapter still binds every position, including Favorite rows.
            super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            when (viewType) {
                Type.Favorite -> {
                    return FavoriteViewHolder(
                        ItemImageButtonBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                else -> {
                    return super.onCreateViewHolder(parent, viewType)
                }
            }
        }

        private inner class FavoriteViewHolder(private val binding: ItemImageButtonBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private lateinit var favorite: Favorite

            init {
                binding.root.setOnClickListener { view ->
                    val scheme = favorite.scheme
                    // Rows without a scheme ignore taps on the row.
                    if (!scheme.isNullOrEmpty()) {
                        DeepLinkRouter.openUrlWithoutTitle(view.context, favorite.scheme)
                    }
                }
                // A selected button keeps the favorite; an unselected one marks it for removal
                binding.imageButton.setOnClickListener { view ->
                    view.isSelected = !view.isSelected
                    // The state is read after the toggle. Tapping a kept (selected) button turns
                    // it unselected and adds the favorite; tapping again selects it and removes
                    // it.
                    when (view.isSelected) {
                        true -> selectedFavorites.remove(favorite)
                        false -> selectedFavorites.add(favorite)
                    }
                }
            }

            fun bind(favorite: Favorite) {
                this.favorite = favorite
                Glide
                    .with(itemView.context)
                    .load(favorite.imageUrl)
                    .transform(CenterCrop())
                    .transition(DrawableTransitionOptions())
                    .into(binding.imageView)
                binding.valueText.text = favorite.title
                binding.titleText.text = favorite.subtitle
                // createTime is taken as epoch milliseconds and shown as a medium date and time in
                // the default locale.
                binding.subtitleText.text = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM,
                    DateFormat.MEDIUM,
                    Locale.getDefault()
                ).format(Date(favorite.createTime))
                // Restores the button from the selection list so a recycled view shows the state
                // of the favorite it now holds.
                binding.imageButton.isSelected = !selectedItems.contains(favorite)
            }
        }
    }
}

// A batch shorter than this means there is nothing more to load
private const val EveryPage = 20

// Delete modes: reload the list afterwards, or close the screen
private const val DELETE_STAY_THE_SAME = 1
private const val DELETE_FINISH = 2

private object Type {
    /**
     * View type code for Favorite rows; other codes come from the base adapter.
     */
    const val Favorite = 1
}
