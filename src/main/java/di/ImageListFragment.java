/*
 * newInstance records the tab index in the arguments. onViewCreated sets up the list and its
 * adapter, then asks an ActivityImageList host for this tab's images, which arrive through
 * setImages. openGallery copies the stored list into the gallery intent along with the host's
 * display flags, so a tapped row position must index that same list.
 */
package di;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageListAdapter;

import com.solnevel.imagegallery.activity.ActivityImageGallery;
import com.solnevel.imagegallery.activity.ActivityImageList;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the tabbed image list: its images in a list; a tap opens the full-screen gallery at
 * that image, with the actions the list screen was opened with. The images come from the hosting
 * ActivityImageList (bindTabImages), by the tab index this fragment was made for.
 */
public class ImageListFragment extends Fragment {

    /**
     * Bundle key for the tab index; arguments survive fragment re-creation, unlike a constructor
     * field.
     */
    private static final String ARG_INDEX = "arg_tab_index";

    private ImageListAdapter adapter;
    /**
     * Last list given to setImages; openGallery reads it, so it stays null until the host supplies
     * one.
     */
    private List<Image> images;

    public static ImageListFragment newInstance(int index) {
        ImageListFragment fragment = new ImageListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.galleryImageListRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ImageListAdapter(requireContext());
        // Only the tapped position is used; the image itself is taken from images when the gallery
        // opens.
        adapter.setListener((position, item) -> openGallery(position));
        recyclerView.setAdapter(adapter);
        // Under any other activity no images are requested, so the list stays empty.
        if (getActivity() instanceof ActivityImageList) {
            int index = getArguments() == null ? 0 : getArguments().getInt(ARG_INDEX);
            ((ActivityImageList) getActivity()).bindTabImages(this, index);
        }
    }

    public void setImages(List<Image> images) {
        this.images = images;
        // Before onViewCreated the adapter is null, so the list is only stored; a null list leaves
        // the adapter's rows unchanged.
        if (adapter != null && images != null) {
            adapter.setItems(images);
        }
    }

    private void openGallery(int position) {
        // Does nothing when there is nothing to show or when the host cannot supply the share and
        // display flags.
        if (images == null || images.isEmpty() || !(getActivity() instanceof ActivityImageList)) {
            return;
        }
        ActivityImageList host = (ActivityImageList) getActivity();
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes only that type; the nested
        // bundle then travels as one extra.
        args.putParcelableArrayList("intent_extra_images", new ArrayList<>(images));
        Intent intent = new Intent(host, ActivityImageGallery.class);
        intent.putExtra("intent_extra_bundle_images", args);
        // The gallery starts at this index of the copied list; e.g. tapping the third row passes
        // 2.
        intent.putExtra("intent_extra_current_image_index", position);
        intent.putExtra("intent_extra_show_share", host.isShowShare());
        intent.putExtra("intent_extra_show_like", host.isShowLike());
        intent.putExtra("intent_extra_show_save", host.isShowSave());
        intent.putExtra("intent_extra_is_zoomable", host.isZoomable());
        intent.putExtra("intent_extra_share_content", host.getShareContent());
        startActivity(intent);
    }
}
