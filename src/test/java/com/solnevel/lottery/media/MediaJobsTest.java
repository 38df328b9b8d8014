/*
 * Drives whole user journeys under Robolectric. Each test opens a screen by deep link, clicks
 * views, launches the activity that screen started with Screen.follow, and waits for text to
 * appear. State is shared across tests: the saved token is cleared after every test, and the
 * static DeviceVideos.rows and TicketCamera.photo are set before the screens that read them. Where
 * Robolectric gives no camera, surface or network, the test feeds those in itself by calling
 * surface callbacks, registering media info and camcorder profiles, or setting the active network.
 */
package com.solnevel.lottery.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import app.photopicker.PhotoSourceSheet;
import com.solnevel.android.usercenter.activity.ChooseSinglePhotoActivity;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;
import com.solnevel.android.wallet.ui.ActivityWalletUpdateInfo;
import org.robolectric.android.controller.ActivityController;
import app.util.JsonUtils;
import app.user.UserCache;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowActivity;
import com.solnevel.android.wallet.ui.WalletConfirmAmountActivity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solnevel.android.lottery.scan.activity.ActivityCropLotteryImage;
import com.solnevel.android.lottery.scan.activity.ActivityScanFourDResult;
import com.solnevel.library.qrcode.activity.ActivityScan;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.lottery.scan.ScanResultDialog;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.camera.activity.CameraActivity;
import com.solnevel.android.camera.activity.VideoPickerActivity;
import com.solnevel.android.camera.activity.VideoPreviewActivity;
import com.solnevel.android.group.activity.GroupPostEditorActivity;
import com.solnevel.android.group.activity.GroupShortVideoActivity;
import com.solnevel.android.media.video.VideoPlayer;
import com.solnevel.android.media.video.youtube.ActivityYouTubePlayer;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.imagegallery.activity.ActivityImageGallery;
import com.solnevel.imagegallery.activity.ActivityImageList;
import com.solnevel.lottery.BackendTestBase;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;
import com.solnevel.lottery.TicketCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import account.AccountManager;

/**
 * The media part's jobs (image gallery, image list, YouTube and in-house players, short videos picked
 * or recorded, the lottery ticket scan), run from the start against the backend stand-in. Native
 * graphics, so that photos are real images (the ticket's code is read off its photo).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest extends BackendTestBase {

    /**
     * Runs after every test, so a token saved by one test never carries a signed-in user into the
     * next.
     */
    @After
    public void logout() {
        AccountManager.getInstance().clear();
    }

    /**
     * Saves a fixed refresh and access token pair. Tests that need a signed-in user call this
     * before opening any screen.
     */
    private static void login() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
    }

    private static boolean shows(Activity activity, String... parts) {
        // Waits up to 20 seconds for every given piece of text to show.
        return Screen.shows(activity, 20000, parts);
    }

    /** Opens a group post from its link and waits until its text shows. */
    private static Activity openPost(long id, String content) {
        // Signs in before the link opens, so the post screen is loaded as a signed-in user.
        login();
        Activity post = Screen.open("nestialottery://group/posts/" + id);
        assertTrue(Screen.describe(post), shows(post, content));
        return post;
    }

    @Test
    public void galleryOpensAtTheTappedPhotoOfAPost() {
        Activity post = openPost(9101, "Photos from the draw hall");
        ViewGroup photos = post.findViewById(R.id.image_layout);
        assertNotNull(Screen.describe(post), photos);
        // The post has three photos, so tapping child 1 should open the gallery at photo two of
        // three.
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(1).performClick();

        // Launches the activity that the post screen just started.
        Activity gallery = Screen.follow(post);
        assertTrue(gallery.getClass().getName(), gallery instanceof ActivityImageGallery);
        // the second of the three photos, with the save action shown by default
        assertTrue(Screen.describe(gallery), shows(gallery, "2 / 3"));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallerySaveButton).getVisibility());
    }

    @Test
    public void placePhotosOpenInTheImageListThenTheGallery() {
        Activity place = Screen.open("nestialottery://poi/pois/5101");
        assertTrue(Screen.describe(place), shows(place, "Golden Ball Draw Hall"));
        place.findViewById(R.id.photo_container).performClick();
        // the album is fetched first, then the list opens
        assertTrue(Screen.await(() -> shadowOf(place).peekNextStartedActivity() != null, 10000));

        Activity list = Screen.follow(place);
        assertTrue(list.getClass().getName(), list instanceof ActivityImageList);
        // the album's photos with their descriptions, one section (no tabs)
        assertTrue(Screen.describe(list), shows(list, "The hall", "The draw machine"));
        RecyclerView photos = list.findViewById(R.id.galleryImageListRecyclerView);
        // Child 1 is the second photo, which gives "2 / 3" in the gallery.
        photos.getChildAt(1).performClick();

        Activity gallery = Screen.follow(list);
        assertTrue(gallery.getClass().getName(), gallery instanceof ActivityImageGallery);
        assertTrue(Screen.describe(gallery), shows(gallery, "2 / 3", "The draw machine"));
    }

    @Test
    public void youTubeVideoOfAPostPlaysInTheYouTubePlayer() {
        Activity post = openPost(9102, "Replay of last night's Toto draw");
        View thumbnail = post.findViewById(R.id.videoThumbnailImage);
        assertNotNull(Screen.describe(post), thumbnail);
        thumbnail.performClick();

        Activity player = Screen.follow(post);
        assertTrue(player.getClass().getName(), player instanceof ActivityYouTubePlayer);
        // the player is ready once its own controls are laid over it
        assertTrue(Screen.describe(player), Screen.await(() -> player.findViewById(R.id.seekBar) != null, 5000));

        // playing shows the controls and keeps the screen on; pausing lets it go dark again
        View playPause = player.findViewById(R.id.playPauseButton);
        playPause.performClick();
        // keepsScreenOn reads FLAG_KEEP_SCREEN_ON from the window's flags.
        assertTrue(Screen.await(() -> keepsScreenOn(player), 5000));
        assertEquals(View.VISIBLE, player.findViewById(R.id.controlsBar).getVisibility());
        playPause.performClick();
        assertTrue(Screen.await(() -> !keepsScreenOn(player), 5000));
    }
    @Test
    public void shortVideoOfAPostAsksBeforePlayingOnMobileData() {
        String url = "https://video.media.example/short/9103.mp4";
        // the device's media engine knows the clip: 15 s long, ready at once
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15000, 0));
        // The mobile connection is set before the post opens, so the player sees it when play is
        // pressed.
        onMobileData();
        Activity post = openPost(9103, "Short clip: the ball machine");
        post.findViewById(R.id.videoThumbnailImage).performClick();

        Activity screen = Screen.follow(post);
        assertTrue(screen.getClass().getName(), screen instanceof GroupShortVideoActivity);
        VideoPlayer player = screen.findViewById(R.id.video_player);
        // the device hands the player its drawing surface
        TextureView texture = player.findViewById(R.id.texture_view);
        // Robolectric never supplies a surface on its own. Calling the listener directly hands the
        // player a 720×405 texture to draw on.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);

        player.findViewById(R.id.play_button).performClick();
        assertTrue(Screen.describe(screen), shows(screen, screen.getString(R.string.mobile_data_tips), "Continue play"));
        // The mobile-data prompt holds playback until the user confirms.
        assertTrue(!player.isPlaying());

        // A one-element array serves as the output slot for the recursive findText.
        View[] action = new View[1];
        findText(screen.getWindow().getDecorView(), "Continue play", action);
        action[0].performClick();
        assertTrue(Screen.describe(screen), Screen.await(player::isPlaying, 5000));
        TextView duration = player.findViewById(R.id.duration_text);
        // The 15000 ms registered for the URL shows as 00:15.
        assertTrue(Screen.await(() -> "00:15".contentEquals(duration.getText()), 5000));
    }

    @Test
    public void shortVideoPickedFromTheDeviceGoesBackToThePostEditor() throws IOException {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File shortClip = File.createTempFile("clip-short", ".mp4");
        File goodClip = File.createTempFile("clip-good", ".mp4");
        // Each row holds id, file path, folder, duration in ms and title. One clip is 15 s long
        // and the other 1.5 s.
        DeviceVideos.rows = new Object[][]{
                {12, goodClip.getPath(), "Camera", 15000L, "Draw night"},
                {11, shortClip.getPath(), "Camera", 1500L, "Too short"},
        };
        // The provider is registered under the MediaStore authority, so the picker's queries reach
        // DeviceVideos. The rows must already be set at that point.
        Robolectric.buildContentProvider(DeviceVideos.class).create(MediaStore.AUTHORITY);

        Activity feed = Screen.open("nestialottery://group/groups/301");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 2"));
        feed.findViewById(R.id.tertiaryButton).performClick();
        // the editor opens for a short video and goes on to the device's videos
        Activity editor = Screen.launch(shadowOf(feed).getNextStartedActivity());
        assertTrue(editor.getClass().getName(), editor instanceof GroupPostEditorActivity);
        Activity picker = Screen.follow(editor);
        assertTrue(picker.getClass().getName(), picker instanceof VideoPickerActivity);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // the record button, then the device's videos newest first
        assertTrue(Screen.describe(picker), Screen.await(() -> list.getChildCount() == 3, 5000));
        // Of the two clips, only the 15 s one shows 00:15.
        assertTrue(Screen.text(picker), Screen.text(picker).contains("00:15"));

        // Child 1 is the first video after the record button. The editor later shows 00:15, so
        // this is the 15 s clip.
        list.getChildAt(1).performClick();
        Activity preview = Screen.follow(picker);
        assertTrue(preview.getClass().getName(), preview instanceof VideoPreviewActivity);
        preview.findViewById(R.id.confirm).performClick();
        // Confirming closes both the preview and the picker, which returns control to the editor.
        assertTrue(preview.isFinishing());
        assertTrue(picker.isFinishing());
        // the editor now holds the chosen video
        assertTrue(Screen.describe(editor), shows(editor, "00:15"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.post_video_duration).getVisibility());
    }

    @Test
    public void shortVideoRecordedWithTheCameraGoesBackToThePostEditor() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No device videos, so the list holds only the record button.
        DeviceVideos.rows = new Object[0][];
        Robolectric.buildContentProvider(DeviceVideos.class).create(MediaStore.AUTHORITY);
        // the device's camera records 720p with sound
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                70, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                4000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 128000, 44100, 2));

        Activity feed = Screen.open("nestialottery://group/groups/301");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 2"));
        feed.findViewById(R.id.tertiaryButton).performClick();
        Activity editor = Screen.launch(shadowOf(feed).getNextStartedActivity());
        Activity picker = Screen.follow(editor);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // the record button comes first
        assertTrue(Screen.describe(picker), Screen.await(() -> list.getChildCount() == 1, 5000));
        list.getChildAt(0).performClick();

        Activity camera = Screen.follow(picker);
        assertTrue(camera.getClass().getName(), camera instanceof CameraActivity);
        assertTrue(Screen.await(() -> camera.findViewById(R.id.recordToggle) != null, 5000));
        ToggleButton record = camera.findViewById(R.id.recordToggle);
        // hold for five and a half seconds, then let go
        record.setChecked(true);
        // Moves the main looper clock on by 5.5 s while recording. The editor later shows 00:05,
        // so the extra half second does not count.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        record.setChecked(false);
        assertTrue(Screen.describe(camera), Screen.await(() -> camera.findViewById(R.id.useVideo) != null, 5000));
        camera.findViewById(R.id.useVideo).performClick();

        // Using the video closes both the camera and the picker.
        assertTrue(camera.isFinishing());
        assertTrue(picker.isFinishing());
        assertTrue(Screen.describe(editor), shows(editor, "00:05"));
    }

    /**
     * The photo chooser's camera (a profile photo): the camera app gets a content URI of the app's
     * file provider, as a file URI may not leave the app; the photo it writes through it is the
     * one handed back.
     */
    @Test
    public void photoChooserHandsTheCameraAContentUriItWritesThrough() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity choose = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseSinglePhotoActivity.class)
                .putExtra("intent_key_choose_single_photo", new ChooseSinglePhoto.Builder().build()));
        choose.findViewById(R.id.reviewActivitySecondButton).performClick();
        Intent camera = shadowOf(choose).getNextStartedActivity();
        // EXTRA_OUTPUT is the location the camera app is told to write to.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(String.valueOf(output), "content", output.getScheme());
        // Writes four bytes through the content resolver, as a camera app would.
        try (java.io.OutputStream out = choose.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        }
        // The result carries no data intent, so the path handed back must come from the file
        // written through the URI.
        shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
        String path = shadowOf(choose).getResultIntent().getStringExtra("intent_key_choose_photo_path");
        // A length of 4 matches the four bytes written, which shows the returned path is that same
        // file.
        assertEquals(4, new File(path).length());
    }

    /**
     * The photo source sheet (the wallet's proof of address) open when its screen is re-created, as
     * on rotation: the sheet comes back, and its gallery button opens the gallery.
     */
    @Test
    public void photoSourceSheetComesBackWhenItsScreenIsRecreated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ActivityWalletUpdateInfo> form = Screen.control(ActivityWalletUpdateInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityWalletUpdateInfo.class));
        form.get().findViewById(R.id.imageProof).performClick();
        // Idling lets the sheet's fragment transaction run before the screen is recreated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Destroys and rebuilds the activity, as a rotation would. The sheet must come back
        // through the fragment manager.
        form.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment sheet = form.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoSourceSheet).findFirst().orElse(null);
        // The sheet must have a view, meaning it is shown again, not merely kept.
        assertTrue(String.valueOf(sheet), sheet instanceof PhotoSourceSheet && sheet.getView() != null);
        sheet.getView().findViewById(R.id.galleryButton).performClick();
        Intent pick = shadowOf(form.get()).getNextStartedActivity();
        assertTrue(String.valueOf(pick), pick != null && Intent.ACTION_PICK.equals(pick.getAction()));
    }

    private static boolean keepsScreenOn(Activity activity) {
        // A bitwise test of the one window flag; other flags do not affect it.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static void onMobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected network of the mobile type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Searches depth-first in child order and stops as soon as out[0] is set, so the first match
     * wins. Text must match exactly, with contentEquals.
     */
    private static void findText(View view, String text, View[] out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out[0] = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && out[0] == null; i++) {
                findText(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** The device's media store: the videos it lists (id, file, folder, duration ms, title). */
    public static class DeviceVideos extends ContentProvider {
        /**
         * Read on every query. Tests assign it before creating the provider, and it starts out
         * empty.
         */
        static Object[][] rows = new Object[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the caller's projection, so any column order or subset works.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Files.FileColumns._ID: values[i] = row[0]; break;
                        case MediaStore.Files.FileColumns.DATA: values[i] = row[1]; break;
                        // Every row sits in bucket "1" with a DATE_ADDED of 0. Any column not
                        // listed is null.
                        case MediaStore.Files.FileColumns.BUCKET_ID: values[i] = "1"; break;
                        case MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME: values[i] = row[2]; break;
                        case MediaStore.Files.FileColumns.DATE_ADDED: values[i] = 0L; break;
                        case MediaStore.Video.Media.DURATION: values[i] = row[3]; break;
                        case MediaStore.Video.Media.TITLE: values[i] = row[4]; break;
                        default: values[i] = null;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only serves queries. Type lookup, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    @Config(shadows = TicketCamera.class)
    public void ticketScanCropsReadsAndShowsWhatTheTicketWon() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 1082 is the 1st prize of the latest seeded 4D draw, 1234 wins nothing there
        TicketCamera.photo = TicketCamera.ticketPhoto("4D|1|A:1082:2:1|B:1234:1:0");

        Activity scan = Screen.open("nestialottery://scan/home?tab=lottery_only");
        assertTrue(scan.getClass().getName(), scan instanceof ActivityScan);
        SurfaceView preview = scan.findViewById(R.id.scan_preview);
        // Iterates over a copy, so a callback that adds or removes callbacks during surfaceCreated
        // cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        scan.findViewById(R.id.scan_input_mode_button).performClick();
        // Once the preview has a surface, this click leads to the crop screen being started. The
        // test waits up to 10 s for that.
        assertTrue(Screen.describe(scan), Screen.await(() -> shadowOf(scan).peekNextStartedActivity() != null, 10000));

        Activity crop = Screen.follow(scan);
        assertTrue(crop.getClass().getName(), crop instanceof ActivityCropLotteryImage);
        crop.findViewById(R.id.tvCrop).performClick();
        FragmentManager fragments = ((FragmentActivity) crop).getSupportFragmentManager();
        // The dialog counts as present only once its view exists.
        assertTrue(Screen.awaitFrames(() -> resultDialog(fragments) != null, 20000));
        ScanResultDialog dialog = resultDialog(fragments);
        assertNotNull(dialog);
        View numbers = dialog.requireView();
        // Both numbers from the payload must show in the dialog before the check button is used.
        assertTrue(textOf(numbers), Screen.awaitFrames(() -> textOf(numbers).contains("1082") && textOf(numbers).contains("1234"), 5000));
        numbers.findViewById(R.id.btn_check).performClick();

        Activity result = Screen.follow(crop);
        assertTrue(result.getClass().getName(), result instanceof ActivityScanFourDResult);
        // Big 2 x 2,000 + Small 1 x 3,000 on the 1st prize
        assertTrue(Screen.describe(result), Screen.showsAsFramesPass(result, 20000, "7,000", "1st Prize", "1082"));
    }

    @Test
    public void qrCodeReadFromAGalleryImageOpensTheMerchantsPayment() throws Exception {
        // The user has a pay PIN, and the token goes into both AccountManager and UserCache before
        // the scan opens.
        Token token = JsonUtils.fromJson("{\"token\":\"st-access-1093-3b9f44\",\"refresh_token\":\"st-refresh-1093-c0d218\","
                + "\"user\":{\"id\":1093,\"name\":\"Chloe Wong\",\"has_pay_pin\":true}}", Token.class);
        AccountManager.getInstance().saveToken(token);
        UserCache.getInstance().saveUser(token.getUser());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity scan = Screen.open("nestialottery://scan/home?tab=scan");
        assertTrue(scan.getClass().getName(), scan instanceof ActivityScan);
        pickMerchantCodeFromTheGallery(scan);
        // Waits up to 20 s for the scan screen to start the payment screen.
        assertTrue(Screen.describe(scan), Screen.await(() -> shadowOf(scan).peekNextStartedActivity() != null, 20000));

        Activity confirm = Screen.follow(scan);
        assertTrue(Screen.describe(confirm), confirm instanceof WalletConfirmAmountActivity);
        assertTrue(Screen.describe(confirm), shows(confirm, "Hawker Rice Stall, Bedok", "S$ 6.50"));
    }

    @Test
    public void scanNeedsOnlyTheCameraAndResumesAfterAMerchantCodeWithNoUser() throws Exception {
        // Android 13 and later never grant the storage read permission; the camera is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity scan = Screen.open("nestialottery://scan/home?tab=scan");
        assertTrue(scan.getClass().getName(), scan instanceof ActivityScan);
        // The gallery button is present even though storage permission was never granted.
        assertNotNull(Screen.describe(scan), scan.findViewById(R.id.scan_pick_image_button));
        // no user is signed in: the merchant's code is answered with a message, and the screen stays
        pickMerchantCodeFromTheGallery(scan);
        String failed = scan.getString(R.string.message);
        // The toast must carry exactly the R.string.message text.
        assertTrue(Screen.describe(scan), Screen.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The scan screen stays open, so scanning can go on.
        assertTrue(!scan.isFinishing());
    }

    @Test
    public void leavingTheVideoPreviewLeavesTheDevicesSoundOn() throws IOException {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File clip = File.createTempFile("clip-good", ".mp4");
        // Lets the preview's player know the clip's 15 s length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        DeviceVideos.rows = new Object[][]{{12, clip.getPath(), "Camera", 15000L, "Draw night"}};
        Robolectric.buildContentProvider(DeviceVideos.class).create(MediaStore.AUTHORITY);

        Activity feed = Screen.open("nestialottery://group/groups/301");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 2"));
        feed.findViewById(R.id.tertiaryButton).performClick();
        Activity picker = Screen.follow(Screen.launch(shadowOf(feed).getNextStartedActivity()));
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Two children: the record button and the one clip.
        assertTrue(Screen.describe(picker), Screen.await(() -> list.getChildCount() == 2, 5000));
        list.getChildAt(1).performClick();
        Activity preview = Screen.follow(picker);
        assertTrue(preview.getClass().getName(), preview instanceof VideoPreviewActivity);

        // the clip plays muted on the surface the device hands over; going back takes the surface away
        SurfaceView video = preview.findViewById(R.id.videoView);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Handing over the surface starts the preview, which mutes the music stream.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(video).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(video.getHolder());
        }
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        preview.onBackPressed();
        // After going back, the surface is destroyed, and the music stream must no longer be
        // muted.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(video).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceDestroyed(video.getHolder());
        }
        assertTrue(!audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    /** Picks, from the scan screen's gallery button, a picture of the seeded merchant's payment QR code. */
    private static void pickMerchantCodeFromTheGallery(Activity scan) throws Exception {
        // The picture is written into the app's cache directory.
        File picture = File.createTempFile("merchant-qr", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(TicketCamera.ticketPhoto("00020101021226370009SG.PAYNOW010120213T08SS0011A0125204581253037025406006.505802SG"
                    + "5924Hawker Rice Stall, Bedok6009Singapore6304A1B2"));
        }
        scan.findViewById(R.id.scan_pick_image_button).performClick();
        // The scan must start the picker for a result. The plain started-activity entry is popped
        // next, so later checks for a started activity do not find the picker.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertNotNull(pick);
        shadowOf(scan).getNextStartedActivity(); // the picker itself
        // Hands back a file URI to the picture, as if the user had picked it.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Returns the first ScanResultDialog that has a view, or null, so awaitFrames keeps polling
     * until the dialog is shown.
     */
    private static ScanResultDialog resultDialog(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof ScanResultDialog && fragment.getView() != null) {
                return (ScanResultDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Joins all TextView texts depth-first, one per line, so a caller can check what a whole view
     * holds with contains.
     */
    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(textOf(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
