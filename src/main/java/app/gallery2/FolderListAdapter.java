/*
 * Shows each photo folder as one list row with a cover image, the folder name and its photo count.
 * Rows are built in getView: a new row is inflated only when no recycled row is passed in, and the
 * FolderViewHolder kept in the row's tag keeps the looked-up child views. The holder's bind reads
 * the folder from the list the constructor received and loads the cover through the shared
 * RequestManager.
 */
package app.gallery2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.PhotoFolder;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.solnevel.lottery.R;

public class FolderListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so later changes the caller
     * makes to that list show here after a data-set change.
     */
    private List<PhotoFolder> folders = new ArrayList<>();
    private RequestManager imageLoader;

    public FolderListAdapter(RequestManager imageLoader, List<PhotoFolder> folders) {
        this.folders = folders;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public PhotoFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the folder's hashCode, so ids are only as stable and as distinct as
        // that hashCode.
        return folders.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A null convertView means no row can be reused; the holder goes into the tag so later
        // reuse skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list_item, parent, false);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        holder.bind(folders.get(position));
        return convertView;
    }

    private class FolderViewHolder {

        public ImageView cover;
        public TextView folderName;
        public TextView photoCount;

        public FolderViewHolder(View rootView) {
            this.cover = (ImageView) rootView.findViewById(R.id.folderCover);
            this.folderName = (TextView) rootView.findViewById(R.id.folderName);
            this.photoCount = (TextView) rootView.findViewById(R.id.folderPhotoCount);
        }

        public void bind(PhotoFolder folder) {
            // The cover is shown without a fade, and a copy at one tenth of the size loads first
            // while the full image loads.
            imageLoader.load(folder.getCoverPath())
                        .apply(new RequestOptions().dontAnimate())
                        .thumbnail(0.1f)
                    .into(cover);
            folderName.setText(folder.getName());
            // The count comes from the size of the folder's photo list, put into the
            // photo_count_format string.
            photoCount.setText(photoCount.getContext().getString(R.string.photo_count_format, folder.getPhotos().size()));
        }
    }
}
