/*
 * RecyclerView adapter that shows a record button followed by local video thumbnails. Position 0
 * is always the record button (view type 1), which launches CameraActivity. Each later position p
 * shows items[p - 1], with a Glide-loaded thumbnail and its formatted duration. Tapping a video
 * opens VideoPreviewActivity only if its duration is within the accepted range; otherwise a dialog
 * states the limit.
 */
package com.solnevel.android.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.helper.DialogHelper;
import app.resids2.StringResIds;
import app.util.AppUtils;
import com.solnevel.android.camera.model.LocalVideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.solnevel.lottery.R;

class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<LocalVideoInfo> items = new ArrayList<>();

    /**
     * Copies the given list into its own, so later changes to the caller's list do not show here;
     * the list must not be null.
     */
    public VideoListAdapter(Context context, List<LocalVideoInfo> list) {
        items.clear();
        items.addAll(list);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoItemHolder) {
            VideoItemHolder videoItemHolder = (VideoItemHolder) holder;

            // Shifts by one because position 0 is the record button. With three videos, position 1
            // binds items[0] and position 3 binds items[2].
            final LocalVideoInfo info = this.items.get(position - 1);
            Glide.with(context).load(new File(info.getVideoPath()))
                    .transition(new DrawableTransitionOptions())
                    .into(videoItemHolder.thumbnail);
            videoItemHolder.title.setText(AppUtils.formatMinutesSeconds(info.getDuration()));
            videoItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Durations are in milliseconds, and the bounds match the 2 and 70 seconds
                    // shown in the dialog. Both bounds are inclusive: 1500 ms or 75000 ms shows
                    // the dialog, while 2000 ms or 30000 ms opens the preview.
                    if (info.getDuration() < 2000 || info.getDuration() > 70000) {
                        //too long or short video
                        DialogHelper.show(context, context.getString(StringResIds.videoDurationLimit, 2, 70));
                    } else {
                        VideoPreviewActivity.start(context, info.getVideoPath(), info.getDuration());
                    }
                }
            });

        }
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from position 0 in getItemViewType; every other position inflates a
        // video item.
        if (viewType == 1) {
            ///record button
            View view = LayoutInflater.from(context).inflate(R.layout.item_record_button, parent, false);
            return new RecordButtonHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            return new VideoItemHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the record button, so an empty video list still shows it: zero videos
        // gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        return 2;
    }

    private class RecordButtonHolder extends RecyclerView.ViewHolder {
        public RecordButtonHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts CameraActivity from the adapter's context without finishing the
                    // current screen.
                    Intent intent = new Intent(context, CameraActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    private static class VideoItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;

        public VideoItemHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // The title background fades from transparent at the top to translucent black at the
            // bottom, so the duration text stays readable over the thumbnail.
            int[] colors = {Color.parseColor("#00000000"), Color.parseColor("#49000000")};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            title.setBackground(gradientDrawable);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
