/*
 * Shows a list of photos in a RecyclerView, loading each photo's original image by URL into its
 * row, and opens an image gallery when a row is tapped. The adapter keeps the list it is given.
 * getImages converts that list into gallery Image objects at each tap, and the tapped row's
 * adapter position becomes the gallery's starting index.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.imagegallery.model.Image;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ImageGalleryBuilder;
import app.image.ImageLoader;
import app.review.databinding.ItemPhotoBinding;

/**
 * @Desc 图片集容器适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * May be null. getItemCount treats null as an empty list.
     */
    private final List<Photo> photos;

    public PhotoAdapter(List<Photo> photos) {
        this.photos = photos;
    }

    public ArrayList<Image> getImages() {
        // A null or empty list yields null rather than an empty list, and openViewer checks for
        // both.
        if (photos == null || photos.isEmpty()) {
            return null;
        } else {
            ArrayList<Image> images = new ArrayList<>();
            // Only the URL is carried over. The order matches the adapter, so row positions line
            // up with gallery indices.
            for (Photo i : photos) {
                Image j = new Image();
                j.setUrl(i.getUrl());
                images.add(j);
            }
            return images;
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ItemPhotoBinding binding;

        PhotoViewHolder(@NonNull ItemPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void openViewer(View v) {
            ArrayList<Image> images = getImages();
            if (images != null && !images.isEmpty()) {
                ImageGalleryBuilder.getInstance().builder()
                        .setImages(images)
                        .setPosition(getBindingAdapterPosition())
                        .build()
                        .start(itemView.getContext());
            }
        }

        void bind(Photo photo) {

            // 显示图片
            ImageLoader.with(itemView.getContext())
                    .fromUrl(photo.getUrl())
                    .useOriginalImage()
                    .into(binding.getRoot());

            // 打开图片查看器
            itemView.setOnClickListener(this::openViewer);
        }

    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPhotoBinding binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PhotoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        holder.bind(photos.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads from it.
        return photos != null ? photos.size() : 0;
    }

}
