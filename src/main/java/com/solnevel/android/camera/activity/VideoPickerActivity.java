/*
 * Screen that lists videos from the device media store and lets the user pick one to preview or
 * record a new one. onCreate builds the list with queryVideos and hands it to VideoListAdapter,
 * which starts the preview or camera screens. The activity stays registered on the default
 * EventBus until onDestroy. It finishes when a video is chosen or the close button is tapped.
 */
package com.solnevel.android.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import app.resids2.DimenResIds;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.camera.event.EvtOnVideoChosen;
import com.solnevel.android.camera.model.LocalVideoInfo;
import com.solnevel.lottery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class VideoPickerActivity extends BaseActivity {


    /**
     * Returns the videos whose files still exist, newest media-store id first; a null cursor gives
     * an empty list. As a side effect, rows whose file is gone are deleted from the media store
     * where that is permitted.
     */
    public static List<LocalVideoInfo> queryVideos(Context context) {
        List<LocalVideoInfo> list = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
        };
        // Keeps only rows of the external files table whose media type is video.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        // Sorting by _ID descending lists the most recently inserted rows first.
        Cursor cursorVideo = context.getContentResolver().query(uri, projection, selection, null, MediaStore.Files.FileColumns._ID + " DESC");

        if (cursorVideo != null) {
            try {
            while (cursorVideo.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException instead of returning -1
                // when a column is absent. The exception leaves this method, and the finally block
                // still closes the cursor.
                int id = cursorVideo.getInt(cursorVideo.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                String bucketId = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID));
                String bucketName = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                String path = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                String title = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                long duration = cursorVideo.getLong(cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // DATA holds the file path; only rows whose file is present on disk reach the
                // returned list.
                File folder = new File(path);
                boolean isExists = folder.exists();
                if (isExists) {

                    Log.d("VIDEO", path);
                    list.add(new LocalVideoInfo(id, title, path, duration));
                } else {
                    // the file is gone, drop its stale media store entry; a row the app may not
                    // delete (another app's media) is just left out of the list
                    try {
                        context.getContentResolver().delete(uri, MediaStore.Files.FileColumns._ID + "=?", new String[]{String.valueOf(id)});
                    } catch (SecurityException ignored) {
                    }
                }

            }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursorVideo.close();
            }
        }

        return list;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoPickerActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // The media-store query runs synchronously here, on the main thread, before the list is
        // shown.
        final VideoListAdapter adapter = new VideoListAdapter(this, queryVideos(this));
        recyclerView.setAdapter(adapter);
        // Puts equal blank spacing between items, sized by the videoPickerGap dimension.
        new DividerBuilder(this).asSpace()
                .size(getResources().getDimensionPixelSize(DimenResIds.videoPickerGap))
                .build()
                .addTo(recyclerView);
        findViewById(R.id.closeButton).setOnClickListener(this::onCloseClicked);

        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onCloseClicked(View view) {
        //close
        finish();


    }


    /**
     * CameraActivity also finishes on this event, so both screens close together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChosen(EvtOnVideoChosen event) {
        //success
        finish();
    }
}
