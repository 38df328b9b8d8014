/*
 * Shows dictionary results as image cards and error entries as loading-layout rows, reading items
 * from the base list adapter through getItem. getItemViewType maps each item's class to a view
 * type, onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills only the
 * card holders, passing every other holder to the base class. Each card binds a number, a small
 * icon, a larger image with a progress bar and up to two description lines.
 */
package app.lottery.ui

import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageCardItemBinding
import app.binding2.LoadingBinding
import app.icons.BaseListAdapter
import app.image.ImageLoader
import app.lottery.items.ErrorItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.solnevel.android.restfulapi.lottery.model.FourDDictionaryResults.DictionaryResult
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

// adapter class to display dictionary results.
internal class DictionaryAdapter : BaseListAdapter(false) {

    /**
     * Each type that getItemViewType produces gets its layout here; any other type is created by
     * the base class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM -> {
                val binding = ImageCardItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DefinitionViewHolder(binding)
            }
            ERROR -> {
                val binding = LoadingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BasicViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The item's runtime class picks the type: a DictionaryResult gives ITEM and an ErrorItem
     * gives ERROR, while anything else keeps the base class's type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is DictionaryResult -> ITEM
            is ErrorItem -> ERROR
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The cast holds because a DefinitionViewHolder is only created for ITEM positions, which are
     * DictionaryResult items. Error rows and base types are bound by the base class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefinitionViewHolder) {
            holder.bind(getItem(position) as DictionaryResult)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Wraps the loading layout used for ERROR rows and binds nothing itself.
     */
    inner class BasicViewHolder(binding: LoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    // view holder to display dictionary results
    internal inner class DefinitionViewHolder(private val binding: ImageCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(dictionaryResult: DictionaryResult) {
            // bind the number
            binding.subtitleText.text = dictionaryResult.number

            // bind the tiny image.
            if (dictionaryResult.icon.isNullOrEmpty()) {
                // Clearing the drawable stops a recycled row from showing the icon of the item it
                // showed before.
                binding.image.setImageDrawable(null)
            } else {
                ImageLoader.with(itemView.context)
                    .fromUrl(dictionaryResult.icon)
                    .overrideSizeDp(24, 24)
                    .autoGifThumbnail()
                    .into(binding.image)
            }

            // bind the larger image.
            binding.progressBar.visibility = View.VISIBLE

            // The progress bar is shown before this check. It is hidden at once when there is no
            // image, or later by the callback that reports the load's success or failure.
            if (TextUtils.isEmpty(dictionaryResult.image)) {
                // As with the icon, a reused row must not keep the previous large image.
                binding.icon.setImageDrawable(null)
                binding.progressBar.visibility = View.GONE
            } else {
                Glide.with(itemView.context)
                    .load(dictionaryResult.image)
                    .apply(RequestOptions().centerCrop())
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBar.visibility = View.GONE;
                            // Returning false lets Glide still place the drawable into the target;
                            // the listener only hides the progress bar.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBar.visibility = View.GONE
                            // A failed load also hides the bar, so the spinner does not stay up
                            // after the request ends.
                            return false
                        }
                    })
                    .into(binding.icon)
            }

            // bind texts (both descriptions, one per line)
            val text = StringBuilder()
            // English comes first. For example, "A" and "B" give "A\nB", and only "B" gives "B".
            if (!dictionaryResult.descEn.isNullOrEmpty()) {
                text.append(dictionaryResult.descEn)
            }
            if (!dictionaryResult.descZh.isNullOrEmpty()) {
                // The newline is added only after English text, so a lone Chinese description does
                // not start with a blank line.
                if (!TextUtils.isEmpty(text)) {
                    text.append("\n")
                }
                text.append(dictionaryResult.descZh)
            }
            binding.titleText.text = text
        }
    }

    companion object {
        // dictionary item.
        private const val ITEM = 1

        // error item.
        private const val ERROR = 2
    }
}
