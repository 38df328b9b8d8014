/*
 * Checks the media helpers and the playlist adapter under Robolectric. Durations are formatted
 * from seconds or milliseconds, quality codes map to labels, and a resume position is stored and
 * cleared. The stream test depends on call order: it sets the active network through the
 * connectivity shadow and writes the user's quality preference only after the Wi-Fi and mobile
 * checks. The playlist test lays out a real RecyclerView in a started activity, then counts the
 * adapter's insert and remove notifications to compare them with its final item count.
 */
package com.solnevel.lottery.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.lottery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

import app.playlist.PlaylistAdapter;
import app.video.VideoUtils;
import prefs.PreferenceStore;

/** The rules the players rest on: time labels, quality labels and which stream plays. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    @Test
    public void timesShowMinutesAndSecondsAndBareHours() {
        // formatDuration takes seconds: 125 is 2 min 5 s, giving "02:05", and 3725 is 1 h 2 min 5
        // s, where the hour part is shown without zero padding.
        assertEquals("00:00", VideoUtils.formatDuration(0));
        assertEquals("02:05", VideoUtils.formatDuration(125));
        assertEquals("1:02:05", VideoUtils.formatDuration(3725));
        // player positions are milliseconds, cut to whole seconds
        assertEquals("01:01", VideoUtils.formatPosition(61999));
    }

    @Test
    public void qualitiesAreLabelledByTheirResolution() {
        assertEquals("720p", VideoUtils.resolutionLabel(3));
        assertEquals("360p", VideoUtils.resolutionLabel(2));
        assertEquals("240p", VideoUtils.resolutionLabel(1));
        // Codes other than 1, 2 and 3, and null, give an empty label rather than failing.
        assertEquals("", VideoUtils.resolutionLabel(7));
        assertEquals("", VideoUtils.resolutionLabel(null));
    }

    @Test
    public void theStreamToPlayFollowsTheNetworkAndTheUsersChoice() {
        Context context = RuntimeEnvironment.getApplication();
        // The list puts an unknown quality (0) and a quality-2 entry with no URL ahead of the
        // expected 240p pick, so both of those cases must be skipped for the checks below to pass.
        News.VideoInfo info = new News.VideoInfo(true, 90, new ArrayList<>(Arrays.asList(
                stream(0, "https://video.example/unknown.mp4"),
                stream(2, null),
                stream(1, "https://video.example/240.mp4"),
                stream(3, "https://video.example/720.mp4"),
                stream(2, "https://video.example/360.mp4"))));

        // the first stream of a known quality with an address, on either network
        network(context, ConnectivityManager.TYPE_WIFI);
        assertEquals("https://video.example/240.mp4", VideoUtils.pickStreamUrl(context, info));
        network(context, ConnectivityManager.TYPE_MOBILE);
        assertEquals("https://video.example/240.mp4", VideoUtils.pickStreamUrl(context, info));

        // on mobile data the quality the user chose wins
        PreferenceStore.getInstance(context).put("user_selected_video_ratio", 3, true);
        // The network is still mobile from the previous call, and the stored choice of 3 selects
        // the 720p stream even though 240p comes first in the list.
        assertEquals("https://video.example/720.mp4", VideoUtils.pickStreamUrl(context, info));

        // without streams there is nothing to play
        assertNull(VideoUtils.pickStreamUrl(context, new News.VideoInfo(true, 90, new ArrayList<>())));
    }

    @Test
    public void playbackResumesOnlyFromPositionsPastTheFirstSecond() {
        Context context = RuntimeEnvironment.getApplication();
        // 800 ms is under one second, so a later read returns the default 0 instead.
        VideoUtils.saveInt(context, "clip-a", 800);
        assertEquals(0, VideoUtils.getSavedInt(context, "clip-a", 0));
        // 12345 ms is past the first second, so it is kept and read back unchanged.
        VideoUtils.saveInt(context, "clip-a", 12345);
        assertEquals(12345, VideoUtils.getSavedInt(context, "clip-a", 0));
        // After removal the key is gone and the default 0 is returned again.
        VideoUtils.removeSaved(context, "clip-a");
        assertEquals(0, VideoUtils.getSavedInt(context, "clip-a", 0));
    }

    @Test
    public void removingFromAFullPlaylistAlsoTellsTheListTheAddCellIsBack() {
        // A set-up activity gives the RecyclerView a window, so it can lay out rows whose remove
        // buttons can be clicked.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity host = screen.get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Both callbacks are left empty; the test observes the change through adapter
        // notifications instead of through this listener.
        PlaylistAdapter adapter = new PlaylistAdapter(3, true, new PlaylistAdapter.ItemActionListener() {
            @Override
            public void onItemRemoved() {
            }

            @Override
            public void onAddClicked() {
            }
        });
        list.setAdapter(adapter);
        host.setContentView(list);
        adapter.setItems(new ArrayList<>(Arrays.asList("file:///sdcard/a.jpg", "file:///sdcard/b.jpg", "file:///sdcard/c.jpg")));
        // An exact measure and layout at 1080x1920 creates the child views, so getChildAt(1)
        // exists before the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The counter starts at the current cell count and follows each notification. With three
        // of three items there are three cells; the removal subtracts 1 and the add cell's
        // insertion adds 1, which leaves 3.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }
        });

        // three of three: the removed row goes and the add cell comes back, so three cells stay
        list.getChildAt(1).findViewById(R.id.remove_button).performClick();
        // The screen is torn down before the asserts run, so the checks read the adapter's state
        // after the activity has ended.
        screen.pause().stop().destroy();
        assertEquals(2, adapter.getItems().size());
        assertEquals(3, adapter.getItemCount());
        // If the counter equals the item count, the notifications match the real change; a missing
        // insert notification would leave 2 here.
        assertEquals(adapter.getItemCount(), told[0]);
    }

    /**
     * Builds a stream with the given quality code and URL; a null URL is kept as null, for the
     * skip case.
     */
    private static News.VideoStream stream(int quality, String url) {
        News.VideoStream stream = new News.VideoStream();
        stream.setQuality(quality);
        stream.setUrl(url);
        return stream;
    }

    /**
     * Replaces the active network on the connectivity shadow with a connected network of the given
     * type, which pickStreamUrl then reads.
     */
    private static void network(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
