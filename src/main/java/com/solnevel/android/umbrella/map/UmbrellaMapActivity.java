/*
 * Hosts the cabinet map and a bottom sheet that holds a promo banner and, while a marker is
 * selected, the list of that marker's cabinets. An UmbrellaCabinetMapManager is created once
 * location permission is available; this class receives its load and selection callbacks. Location
 * updates refresh cabinet distances after a move of more than 10 m, and a map click clears the
 * selection. The sheet's content height is recomputed for each selection state. Membership is read
 * at creation and again on each LoginEvent, and is passed to the list adapter. Lifecycle calls are
 * forwarded to the manager once it exists.
 */
package com.solnevel.android.umbrella.map;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;
import analytics.Analytics;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import deeplink.DeepLinkRouter;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.umbrella.list.CabinetListAdapter;
import app.user.UserCache;

import com.solnevel.android.base.map.MapLatLng;
import com.solnevel.android.base.map.MapPageDelegate;
import com.solnevel.android.base.map.MarkerObject;
import com.solnevel.android.base.map.MarkerWrapper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.media.video.youtube.ActivityYouTubePlayer;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Activities;
import com.solnevel.android.restfulapi.common.model.ActivityContent;
import com.solnevel.android.restfulapi.common.model.ActivityContents;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.umbrella.map.view.TransparentNestedScrollView;
import com.solnevel.lottery.R;

import org.greenrobot.eventbus.ThreadMode;

public class UmbrellaMapActivity extends BaseActivity implements UmbrellaCabinetMapManager.CabinetMapListener {
    private TextView scanText;
    private CardView markerInfoCard;
    private ImageButton locateButton;
    private CardView listCard;
    private CardView videoCard;
    private FrameLayout placeholderFrame;
    private ImageView bannerImage;
    private RecyclerView cabinetList;
    private FrameLayout bottomSheet;
    private View bottomSheetContent;
    private TransparentNestedScrollView transparentScroll;

    private CabinetListAdapter cabinetAdapter;
    private UmbrellaCabinetMapManager cabinetMapManager;
    /**
     * The marker currently highlighted, or null when none is. Its selected flag, the visibility of
     * the info card and the sheet layout are kept in step with it.
     */
    private UmbrellaCabinetMarkerObject selectedMarker;
    /**
     * Passed to the adapter each time the card is shown, so a change only affects the next
     * selection.
     */
    private boolean isMember;
    /**
     * Becomes true on the first fix, so the camera moves to the user only once.
     */
    private boolean locationReady;
    /**
     * The fix used for the last distance update. onCabinetsLoaded reuses it, so cabinets that
     * arrive after a fix still get distances.
     */
    private Location lastLocation;

    private void loadActivities() {
        CommonApi api = ApiClient.getService(CommonApi.class);
        disposeOnDestroy(api.getActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActivitiesLoaded, this::onActivitiesError));
    }

    /**
     * The null check keeps the manager to a single instance, even though both onStart and the
     * permission callback call this method.
     */
    private void initMapManager() {
        if (cabinetMapManager == null) {
            cabinetMapManager = new UmbrellaCabinetMapManager(this, 1);
            cabinetMapManager.addLocationListener(new MapPageDelegate.LocationCallback2() {
                @Override
                public void onReady() {
                    // The click listener is added only once the map reports it is ready.
                    // this::onMapClick refers to the anonymous callback's own method.
                    cabinetMapManager.addMapClickListener(this::onMapClick);
                }

                @Override
                public void onLocationChanged(Location location) {
                    if (!locationReady) {
                        locationReady = true;
                        cabinetMapManager.moveToLastLocation();
                    }
                    // Only recompute distances once the position moved more than 10 metres.
                    if (lastLocation == null || (location != null && location.distanceTo(lastLocation) > 10.0f)) {
                        // For example, a fix 8 m from lastLocation is skipped, while one 12 m away
                        // updates distances. A null fix is skipped once a previous fix exists.
                        cabinetMapManager.updateDistances(location);
                        // Only the visible list needs refreshing, to show the new distances.
                        if (markerInfoCard.getVisibility() == View.VISIBLE)
                            cabinetAdapter.notifyDataSetChanged();
                        lastLocation = location;
                    }
                }

                // Does nothing when no marker is selected. Otherwise it clears the flag, redraws
                // the icon if the marker view exists, hides the card and lays the sheet out for no
                // selection.
                private void onMapClick(MapLatLng mapLatLng) {
                    if (selectedMarker != null) {
                        selectedMarker.setSelected(false);
                        MarkerWrapper markerWrapper = cabinetMapManager.findMarker(selectedMarker);
                        if (markerWrapper != null)
                            cabinetMapManager.updateMarker(markerWrapper, selectedMarker);
                        selectedMarker = null;
                        markerInfoCard.setVisibility(View.GONE);
                        layoutBottomSheet(null);
                    }
                }
            });
        }
    }

    /**
     * Only the first activity content is used. The banner replaces the placeholder when that
     * content has a non-empty image URL; otherwise, on an empty list or on error, the placeholder
     * stays.
     */
    private void onActivitiesLoaded(Activities response) throws Exception {
        ActivityContents activities = response.getActivityContents();
        if (activities != null && activities.getActivityContents() != null && activities.getActivityContents().size() > 0) {
            ActivityContent activity = activities.getActivityContents().get(0);
            if (!TextUtils.isEmpty(activity.getImageUrl())) {
                ImageLoader.with(this)
                        .fromUrl(activity.getImageUrl())
                        .into(bannerImage);
                if (!TextUtils.isEmpty(activity.getLink())) {
                    // With a link present, the video card's click handler is removed and banner
                    // taps open the link instead.
                    videoCard.setOnClickListener(null);
                    bannerImage.setOnClickListener(v -> openActivityLink(activity, v));
                }
                bannerImage.setVisibility(View.VISIBLE);
                placeholderFrame.setVisibility(View.GONE);
                return;
            }
        }
        bannerImage.setVisibility(View.GONE);
        placeholderFrame.setVisibility(View.VISIBLE);
    }

    private void onActivitiesError(Throwable throwable) throws Exception {
        bannerImage.setVisibility(View.GONE);
        placeholderFrame.setVisibility(View.VISIBLE);
    }

    /**
     * The reload card is shown after a failed load. It hides itself and restores the locate button
     * before retrying, and the outcome arrives through onCabinetsLoaded or onCabinetsLoadFailed.
     */
    private void onReloadClick(View v) {
        locateButton.setVisibility(View.VISIBLE);
        listCard.setVisibility(View.GONE);
        cabinetMapManager.loadCabinets();
    }

    /**
     * Hides the locate button once the scroll passes the content height minus the button's full
     * height. For example, with content 600 px and a 48 px button with 16 px margins, the cut-off
     * is 520.
     */
    private void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) locateButton.getLayoutParams();
        int locationHeight = locateButton.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        if (y > bottomSheetContent.getHeight() - locationHeight)
            locateButton.setVisibility(View.GONE);
        else
            locateButton.setVisibility(View.VISIBLE);
    }

    private void onLocationPermission(Boolean aBoolean) throws Exception {
        // The permission result arrives asynchronously, often after onResume has already run with
        // no manager, so the manager is resumed here by hand.
        initMapManager();
        cabinetMapManager.onResume();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UmbrellaMapActivity.class);
        context.startActivity(intent);
    }

    private void showCabinetCard(UmbrellaCabinetMarkerObject object) {
        markerInfoCard.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = cabinetList.getLayoutParams();
        // Resetting to wrap content lets the list measure at its natural height before
        // layoutBottomSheet may clamp it.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cabinetList.setLayoutParams(layoutParams);
        cabinetAdapter.setCabinets(object.getUmbrellaCabinets(), isMember);
        // Posted so that layoutBottomSheet reads the list's height after it has laid out the new
        // cabinets.
        cabinetList.post(() -> showBottomSheetFor(object));
    }

    /**
     * Sizes the sheet content for the selection state. A null marker means no selection, a single
     * cabinet leaves room for one card, several cabinets leave room for about 1.55 cards, and an
     * empty group gets height 0.
     */
    private void layoutBottomSheet(UmbrellaCabinetMarkerObject cabinetMarker) {
        int mapFloatingButton = getResources().getDimensionPixelSize(R.dimen.map_floating_button_size);
        int cardHeight = getResources().getDimensionPixelSize(R.dimen.card_item_height);
        int betweenPadding = getResources().getDimensionPixelSize(R.dimen.sheet_padding);
        int padding = getResources().getDimensionPixelSize(R.dimen.vertical_padding);
        int contentHeight;
        // The height left for the list inside the sheet. For example, a 1000 px sheet with padding
        // of 16 and 8 gives 1000 - 32 - 16 = 952, and a taller list is clamped to that.
        int h = bottomSheet.getHeight() - betweenPadding * 2 - padding * 2;
        if (cabinetMarker != null && cabinetList.getHeight() > h) {
            ViewGroup.LayoutParams layoutParams = cabinetList.getLayoutParams();
            layoutParams.height = h;
            cabinetList.setLayoutParams(layoutParams);
        }
        if (cabinetMarker == null) {
            contentHeight = bottomSheet.getHeight() - mapFloatingButton - betweenPadding;
        } else if (cabinetMarker.getUmbrellaCabinets().size() == 1) {
            // For example, sheet 1000, button 56, between-padding 16, padding 8 and card 80 give
            // 1000 - 56 - 32 - 16 - 80 = 816.
            contentHeight = bottomSheet.getHeight() - mapFloatingButton - betweenPadding * 2 - padding * 2 - cardHeight;
        } else if (cabinetMarker.getUmbrellaCabinets().size() > 1) {
            // With the same sizes this is 1000 - 56 - 16 - 8 - 124 = 796, and the cast truncates
            // any fraction.
            contentHeight = (int) (bottomSheet.getHeight() - mapFloatingButton - betweenPadding - padding - cardHeight * 1.55);
        } else {
            contentHeight = 0;
        }
        ViewGroup.LayoutParams layoutParams = bottomSheetContent.getLayoutParams();
        layoutParams.height = contentHeight;
        bottomSheetContent.setLayoutParams(layoutParams);
        locateButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            cabinetMapManager.stopLocating();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umbrella_map);

        Analytics.logEvent("view_umbrella");
        scanText = findViewById(R.id.tv_scan);
        markerInfoCard = findViewById(R.id.card_cabinet);
        locateButton = findViewById(R.id.btn_locate);
        listCard = findViewById(R.id.card_reload);
        videoCard = findViewById(R.id.card_video);
        placeholderFrame = findViewById(R.id.frame_placeholder);
        bannerImage = findViewById(R.id.iv_banner);
        cabinetList = findViewById(R.id.rv_cabinets);
        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetContent = findViewById(R.id.bottom_sheet_content);
        transparentScroll = findViewById(R.id.scroll_view);

        new DividerBuilder(this)
                .color(ContextCompat.getColor(this, R.color.divider))
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .build()
                .addTo(cabinetList);
        cabinetAdapter = new CabinetListAdapter();
        cabinetList.setAdapter(cabinetAdapter);

        scanText.setOnClickListener(this::onScanClick);
        listCard.setOnClickListener(this::onReloadClick);
        videoCard.setOnClickListener(this::onVideoClick);
        markerInfoCard.setOnClickListener(UmbrellaMapActivity::onEmptyClick);
        transparentScroll.setOnScrollChangeListener(this::onScrollChanged);

        // The login check short-circuits, so the cached user is consulted only for logged-in
        // accounts.
        isMember = AccountManager.getInstance().isLoggedIn() && UserCache.getInstance().getCachedUser().isMember();
        // Posted so that the sheet has a measured height before layoutBottomSheet reads it.
        bottomSheet.post(this::resetBottomSheet);

        // Registered for LoginEvent. This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadActivities();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager does not exist if location permission was never granted.
        if (cabinetMapManager != null)
            cabinetMapManager.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cabinetMapManager != null)
            cabinetMapManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cabinetMapManager != null)
            cabinetMapManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible. If permission is granted, the manager is
        // created here and the following onResume resumes it; otherwise the request result goes to
        // onLocationPermission.
        if (new RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            initMapManager();
        } else {
            disposeOnDestroy(new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLocationPermission));
        }
    }

    @Override
    public void onCabinetsLoadFailed() {
        // Replaces the locate button with the reload card.
        locateButton.setVisibility(View.GONE);
        listCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMarkerSelected(MarkerWrapper markerWrapper, MarkerObject markerObject) {
        // Tapping the marker that is already selected does nothing. Otherwise the old marker is
        // deselected and redrawn, the new one is selected and redrawn, the camera pans to it and
        // the card shows its cabinets.
        MarkerWrapper wrapper = cabinetMapManager.findMarker(selectedMarker);
        if (wrapper != markerWrapper) {
            if (selectedMarker != null) selectedMarker.setSelected(false);
            // This redraw must happen before selectedMarker is reassigned, because it draws the
            // old marker with its flag now cleared.
            if (wrapper != null) cabinetMapManager.updateMarker(wrapper, selectedMarker);
            selectedMarker = (UmbrellaCabinetMarkerObject) markerObject;
            if (selectedMarker != null) selectedMarker.setSelected(true);
            cabinetMapManager.updateMarker(markerWrapper, selectedMarker);
            cabinetMapManager.animateTo(markerWrapper.getPosition());
            showCabinetCard(selectedMarker);
        }
    }

    private static void openActivityLink(ActivityContent activity, View view) {
        DeepLinkRouter.launchUriDefault(view.getContext(), Uri.parse(activity.getLink()));
    }

    private void onScanClick(View view) {
        DeepLinkRouter.openScanHome(this, "scan");
    }

    private void onVideoClick(View v) {
        ActivityYouTubePlayer.start(this, getString(R.string.umbrella_video));
    }

    /**
     * Registering this listener makes the card clickable, so taps on it are consumed and do not
     * pass through to the views beneath.
     */
    private static void onEmptyClick(View v) {
    }

    private void resetBottomSheet() {
        layoutBottomSheet(null);
    }

    private void showBottomSheetFor(UmbrellaCabinetMarkerObject object) {
        layoutBottomSheet(object);
    }

    @Override
    public void onCabinetsLoaded() {
        // Location fixes may have arrived before the cabinets, so distances are computed from the
        // last fix. Before any fix this passes null, which sets every distance to -1.
        cabinetMapManager.updateDistances(lastLocation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Runs on the main thread. A list already on screen keeps the old flag until the next
        // marker is selected.
        isMember = AccountManager.getInstance().isLoggedIn() && UserCache.getInstance().getCachedUser().isMember();
    }
}
