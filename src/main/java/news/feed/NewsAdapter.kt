package news.feed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.icons.BaseListAdapter
import com.solnevel.android.restfulapi.ad.model.AdConfig
import com.solnevel.android.restfulapi.news.model.News

/**
 * The related news under a video: news cards with the ads of the detail's ad config, paged by the
 * host. A tap on a card goes to clickListener when one is set; without one the card opens its news
 * link as the other news lists do.
 */
class NewsAdapter(
    context: Context,
    owner: LifecycleOwner,
    host: BaseListAdapter.ListHost
) : NewsCardAdapter(context, owner, host) {

    var clickListener: ((News) -> Unit)? = null

    /** Replaces the list; noMore marks the last page. */
    fun setNews(news: List<News>?, adConfig: AdConfig?, noMore: Boolean) {
        setDataWithAds(null, news, adConfig, noMore)
    }

    fun appendNews(news: List<News>?, noMore: Boolean) {
        appendItems(news, null, noMore)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        val listener = clickListener
        if (item is News && listener != null) {
            holder.itemView.setOnClickListener { listener(item) }
        }
    }
}
