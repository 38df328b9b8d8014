/*
 * Lists lottery outlets in a RecyclerView, each row with a photo, a name, up to two ticket-type
 * labels and a distance. setOutlets swaps in the list by reference. Each OutletViewHolder resets
 * every view it touches on bind, because holders are reused across positions. Tapping a row opens
 * the outlet through DeepLinkRouter using its id.
 */
package app.lottery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.OutletItemBinding
import app.image.ImageLoader
import com.solnevel.android.restfulapi.poi.model.LotteryOutlets
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter
import java.util.Locale

class OutletsAdapter : RecyclerView.Adapter<OutletsAdapter.OutletViewHolder>() {
    private var outlets: List<LotteryOutlets> = emptyList()

    fun setOutlets(outlets: List<LotteryOutlets>) {
        this.outlets = outlets
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutletViewHolder {
        val binding = OutletItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OutletViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OutletViewHolder, position: Int) {
        holder.bind(outlets.get(position))
    }

    override fun getItemCount(): Int {
        return outlets.size
    }

    inner class OutletViewHolder(private val binding: OutletItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Pixel size used for both the width and the height of the requested photo, read once per
         * holder from a dimension resource.
         */
        private val imageSize: Int

        init {
            this.imageSize = itemView.context.resources
                .getDimensionPixelOffset(R.dimen.outlet_image_size)
        }

        fun bind(outlets: LotteryOutlets) {
            // The placeholder is set first so a reused row does not keep the previous outlet's
            // photo, whether a new one loads or this outlet has no URL.
            binding.imageView.setImageResource(R.drawable.outlet_placeholder)
            val photo = outlets.image
            if (photo != null && !photo.url.isNullOrEmpty()) {
                ImageLoader.with(itemView.context).fromUrl(photo.url).overrideSize(imageSize, imageSize)
                    .error(R.drawable.outlet_placeholder).placeholder(R.drawable.outlet_placeholder).into(binding.imageView)
            }
            binding.nameText.setText(outlets.name)
            // Both labels are hidden first and shown only for group 1 or 2. Other group values are
            // ignored, and a later entry for the same group overwrites the earlier text.
            binding.groupOneText.setVisibility(View.GONE)
            binding.groupTwoText.setVisibility(View.GONE)
            val groups = outlets.groups
            if (groups != null) {
                for (group in groups) {
                    if (group.group == 1) {
                        binding.groupOneText.setVisibility(View.VISIBLE)
                        binding.groupOneText.setText(group.ticketType)
                    } else if (group.group == 2) {
                        binding.groupTwoText.setVisibility(View.VISIBLE)
                        binding.groupTwoText.setText(group.ticketType)
                    }
                }
            }

            val distance = outlets.distance
            // Zero or a negative distance hides the text. Values below 1000 go into the meters
            // string as they are. From 1000 up the value is divided by 1000 and shown to one
            // decimal, so 1530 becomes "1.5" in the kilometers string. Locale.US keeps the decimal
            // mark a dot.
            if (distance > 0) {
                if (distance < 1000) {
                    binding.distanceText.setText(
                        itemView.context.getString(R.string.distance_meters, distance)
                    )
                } else {
                    val dist = String.format(
                        Locale.US,
                        "%.1f",
                        distance.toDouble() / 1000
                    )
                    binding.distanceText.setText(
                        itemView.context.getString(R.string.distance_kilometers, dist)
                    )
                }

                binding.distanceText.setVisibility(View.VISIBLE)
            } else {
                binding.distanceText.setVisibility(View.GONE)
            }
            // The click listener is replaced on every bind and captures this outlet, so a reused
            // row opens the outlet it now shows.
            itemView.setOnClickListener(View.OnClickListener { v: View? ->
                DeepLinkRouter.openPois(
                    itemView.context,
                    outlets.id.toString()
                )
            })
        }
    }
}
