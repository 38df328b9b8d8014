/*
 * Binds gallery images into rows inflated from item_gallery_image. Each row gets its thumbnail
 * through Glide and a title and subtitle when present, and the info block is hidden when both are
 * empty. Click handling comes from ClickableListAdapter, which calls bindItem for each row it
 * binds.
 */
package app.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import galleryutil.ImageUtils;

public class ImageListAdapter extends ClickableListAdapter<Image> {

    public ImageListAdapter(Context context) {
    }

    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Image item) {
        // createItemView only builds ImageViewHolder, so this check passes for every holder this
        // adapter creates.
        if(holder instanceof ImageViewHolder) ((ImageViewHolder) holder).bind(item);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LinearLayout infoLayout;
        TextView titleView;
        TextView subtitleView;

        ImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.galleryImageView);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.galleryInfoLayout);
            titleView = (TextView) itemView.findViewById(R.id.galleryTitleView);
            subtitleView = (TextView) itemView.findViewById(R.id.gallerySubtitleView);
        }

        void bind(Image image){
            // A null item returns before touching any view, so a recycled row keeps the previous
            // item's content.
            if(image == null) return;

            final String imageUrl = image.getThumbnail();
            final String imageTitle = image.getTitle();
            final String imageSubtitle = image.getSubtitle();

            if(!TextUtils.isEmpty(imageUrl)) Glide.with(itemView.getContext())
                    .load(imageUrl)
                    .into(imageView);
            else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // older thumbnail cannot land after the rebind.
                Glide.with(itemView.getContext()).clear(imageView);
                imageView.setImageDrawable(null);
            }

            // The early return leaves title and subtitle visibility as they were, since the whole
            // info block is hidden anyway.
            if(TextUtils.isEmpty(imageTitle) && TextUtils.isEmpty(imageSubtitle)){
                infoLayout.setVisibility(View.GONE);
                return;
            }

            if(!TextUtils.isEmpty(imageTitle)) {
                titleView.setText(imageTitle);
                titleView.setVisibility(View.VISIBLE);
            } else titleView.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(imageSubtitle)) {

                // Numeric subtitles are shown through a formatted string resource
                if(ImageUtils.isNumeric(imageSubtitle)){
                    // For example, subtitle "42" is passed as the argument of gallery_author,
                    // while "abc" is shown as it is.
                    subtitleView.setText(itemView.getResources().getString(R.string.gallery_author, imageSubtitle));
                } else {
                    subtitleView.setText(imageSubtitle);
                }

                subtitleView.setVisibility(View.VISIBLE);
            } else subtitleView.setVisibility(View.GONE);

            // This is reached only when the title, the subtitle or both are non-empty.
            infoLayout.setVisibility(View.VISIBLE);
        }

    }
}
