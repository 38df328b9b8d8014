/*
 * Backs a RecyclerView grid with the photos of one folder, picked by SelectableAdapter's
 * currentFolderIndex. When the camera is enabled and the first folder is shown, position 0 is a
 * camera cell and each photo moves down one place. Selection is kept as file paths in
 * selectedPaths. The check mark toggles a path, and the optional interceptor may veto this. A
 * photo tap goes to selectListener in multi-select mode, and in single-select mode it works as a
 * check mark tap. Each cell's image is requested at a square size of screen width divided by
 * column count.
 */
package app.gallery2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemFilter;
import app.listener.ItemStateListener;
import app.model.PhotoFolder;
import app.model.PhotoItem;
import app.permission.PermissionHelper;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.solnevel.lottery.R;

public class PhotoGridAdapter extends SelectableAdapter<PhotoGridAdapter.PhotoViewHolder> {

    private RequestManager imageLoader;
    private LayoutInflater inflater;

    /**
     * When set, it can refuse a check mark toggle. When null, every toggle is allowed.
     */
    private ItemFilter interceptor = null;
    private ItemStateListener selectListener = null;
    private View.OnClickListener itemClickListener = null;

    private boolean cameraEnabled = true;
    private boolean multiSelect = true;

    /**
     * The pixel size both sides of each cell's image are loaded at. It is set by initColumnWidth.
     */
    private int columnWidth;
    private int columnCount = 3;

    public PhotoGridAdapter(Context context, RequestManager imageLoader, List<PhotoFolder> folders) {
        super();
        this.folders = folders;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
        // The two-argument form uses the default of three columns.
        initColumnWidth(context, columnCount);
    }

    public PhotoGridAdapter(Context context, RequestManager imageLoader, List<PhotoFolder> folders, ArrayList<String> selected, int columnCount) {
        this(context, imageLoader, folders);
        // The width is worked out again for the given column count. The selection starts as a copy
        // of the given paths, or empty when null.
        initColumnWidth(context, columnCount);
        selectedPaths = new ArrayList<>();
        if(selected != null) {
            selectedPaths.addAll(selected);
        }
    }

    private void initColumnWidth(Context context, int columnCount) {
        this.columnCount = columnCount;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Integer division, so 1080 pixels over 3 columns gives 360. A column count of 0 throws
        // ArithmeticException.
        columnWidth = metrics.widthPixels / columnCount;
    }

    @Override
    public int getItemCount() {
        // With no folders this returns 0 without calling getCurrentFolderItems, which would fail
        // on an empty folder list.
        int count = folders.size() == 0 ? 0 : getCurrentFolderItems().size();
        // The camera cell adds one. For example, 10 photos in the first folder with the camera on
        // gives 11.
        return isCameraShown() ? count + 1 : count;
    }

    // 100 is the camera cell, 101 a photo cell
    public int getItemViewType(int position) {
        return isCameraShown() && position == 0 ? 100 : 101;
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setInterceptor(ItemFilter interceptor) {
        this.interceptor = interceptor;
    }

    public void setSelectListener(ItemStateListener listener) {
        this.selectListener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public ArrayList<String> getSelectedPaths() {
        // The result is a new list, so the caller can change it without touching the adapter's
        // selection.
        ArrayList<String> paths = new ArrayList<>(getSelectedCount());
        for (String path : selectedPaths) {
            paths.add(path);
        }
        return paths;
    }

    public boolean isCameraShown() {
        // The camera cell appears only while the first folder is shown and the camera is enabled.
        return cameraEnabled && currentFolderIndex == 0;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.photo_grid_item, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(view);
        // A holder keeps its view type, so camera-cell setup happens once here. The check mark is
        // hidden, and taps on the image go to the camera click listener when one is set.
        if(viewType == 100) {
            holder.checkMark.setVisibility(View.GONE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null) {
                        itemClickListener.onClick(view);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {

        if(getItemViewType(position) == 101) {
            PhotoItem item;
            List<PhotoItem> list = getCurrentFolderItems();
            if (isCameraShown()) {
                // With the camera cell at 0, the photo at position 1 is list item 0.
                item = list.get(position - 1);
            } else {
                item = list.get(position);
            }

            // Without the permission no load starts, and the image keeps whatever it showed
            // before.
            if (PermissionHelper.hasPermission(holder.image.getContext())) {
                // The image is cropped to fill a square of columnWidth, with the placeholder shown
                // while loading and the error drawable shown on failure.
                RequestOptions options = new RequestOptions()
                                .dontAnimate()
                                .centerCrop()
                                .override(columnWidth, columnWidth)
                                .placeholder(R.drawable.photo_placeholder)
                                .error(R.drawable.photo_error);
                imageLoader.load(new File(item.getPath()))
                            .apply(options)
                            .thumbnail(0.5f)
                        .into(holder.image);
            }

            // This value is fixed at bind time. It is fresh for each click because every toggle
            // calls notifyItemChanged, which binds the cell again.
            final boolean selected = isSelected(item);
            holder.checkMark.setSelected(selected);
            holder.image.setSelected(selected);
            // Listeners are set on every bind because a recycled holder may now show a different
            // item.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        // The position is read at tap time, since the bind-time position can be
                        // stale.
                        int pos = holder.getAdapterPosition();
                        if (multiSelect) {
                            // The camera flag lets the listener take off the camera-cell offset
                            // from pos.
                            selectListener.onItemStateChanged(v, pos, isCameraShown());
                        } else {
                            // In single-select mode a photo tap toggles just like the check mark.
                            // Photo taps do nothing in either mode while selectListener is null.
                            holder.checkMark.performClick();
                        }
                    }
                }
            });

            holder.checkMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    boolean valid = true;
                    if (interceptor != null) {
                        // The interceptor gets the position, the item, its bind-time selected
                        // state and the current number of selected paths.
                        valid = interceptor.isSelectable(pos, item, selected, getSelectedList().size());
                    }
                    // NO_POSITION means the holder has left the adapter, so the tap is ignored.
                    if (valid && pos != RecyclerView.NO_POSITION) {
                        toggleSelection(item);
                        // Binding the cell again updates the check mark and the image's selected
                        // state.
                        notifyItemChanged(pos);
                    }
                }
            });
        } else {
            holder.image.setImageResource(R.drawable.camera);
        }
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        // Clearing cancels any pending load, so a recycled cell does not later show the old photo.
        imageLoader.clear(holder.image);
        super.onViewRecycled(holder);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private View checkMark;
        private ImageView image;
        public PhotoViewHolder(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.photoImage);
            checkMark = itemView.findViewById(R.id.photoCheck);
        }
    }
}
