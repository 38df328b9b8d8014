package news.feed

import app.ads.NewsAdAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.restfulapi.news.model.News
import com.solnevel.lottery.R
import app.binding7.MultiImageBinding
import app.helper.StatusBarHelper
import app.image.overlay.ImageTransformation
import app.image.ImageLoader
import app.icons.BaseListAdapter
import app.image.transform.CircleCropTransformation
import app.util.AppUtils

class MultiImageAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    listener: BaseListAdapter.ListHost
) : NewsAdAdapter(context, lifecycleOwner, listener, false) {

    private var clickListener: OnNewsClickListener? = null

    fun setOnNewsClickListener(listener: OnNewsClickListener) {
        clickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // News items take POST_ITEM; other items keep the base adapter's view type and are built
        // and bound there.
        if (item is News) return POST_ITEM


        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because only POST_ITEM creates a newsViewHolder, and only News items get
        // POST_ITEM.
        if (holder is newsViewHolder) holder.bind(getItem(position) as News)
        else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            POST_ITEM -> {
                val binding = MultiImageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)

                return newsViewHolder(binding)
            }
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    inner class newsViewHolder(private val binding: MultiImageBinding) : RecyclerView.ViewHolder(binding.root) {

        private var news: News? = null

        init {
            // The item is read at click time, so a recycled holder reports the news it was last
            // bound to; before any bind, or with no listener set, the click does nothing.
            binding.root.setOnClickListener { view -> onItemClick(this, this@MultiImageAdapter, view) }
        }

        private fun onItemClick(holder: newsViewHolder, adapter: MultiImageAdapter, view: View) {
            holder.news?.let {
                adapter.clickListener?.onNewsClick(it)
            }
        }

        fun bind(news: News) {
            this.news = news


            // The cover height below truncates: a 1080 px screen width gives 1080 × 9 / 16 =
            // 607.5, loaded as 607.
            binding.footerView.text = news.title

            // Cover spans the screen width at a 16:9 ratio
            ImageLoader.with(itemView.context)
                .fromUrl(news.cover?.url)
                .overrideSize(
                    StatusBarHelper.getScreenWidth(),
                    (StatusBarHelper.getScreenWidth() * 9f / 16).toInt()
                )
                .setOverlay(ImageTransformation())
                .into(binding.thumbnailView)

            // Both branches set the avatar's visibility because holders are reused; INVISIBLE
            // keeps the avatar's space when there is no writer.
            news.writer?.let {
                ImageLoader.with(itemView.context)
                    .fromUrl(news.writer?.cover?.url)
                    .overrideSize(
                        itemView.context.resources.getDimensionPixelSize(R.dimen.avatarSize),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.avatarSize)
                    )
                    .transform(CircleCropTransformation())
                    .setOverlay(ImageTransformation())
                    .into(binding.avatarView)

                binding.avatarView.visibility = View.VISIBLE
            } ?: binding.run { avatarView.visibility = View.INVISIBLE }


            // With no writer this sets null, clearing any column text left from a previous bind.
            binding.detailView.text = news.writer?.column
            binding.labelView.text = AppUtils.formatCountShort(news.readCount)
        }
    }

    interface OnNewsClickListener {
        fun onNewsClick(news: News)
    }

    companion object {
        private const val POST_ITEM = 1
    }
}
