/*
 * Shows the detail screen for one place, fetched by an id that arrives as an intent extra,
 * together with a flag that picks the home-service API or the regular place API. onCreate reads
 * the extras and binds the views, then starts the fetch. On success, onPoiLoaded stores the result
 * in `poi` and fills each section in turn: header, address, parking or price table, links and
 * contact row. It then builds the review list and fetches reviews. Later click handlers, the
 * scroll listener and EventBus subscribers all read `poi`, so they are wired only after that load.
 */
package com.solnevel.android.poi.ui;

import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.ImageTransformCenterCrop;

import logging.Logger;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.Result;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.poi.view.PoiCarParkingSubItem;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.CarParking;
import com.solnevel.android.restfulapi.poi.model.OpeningHour;
import com.solnevel.android.restfulapi.poi.model.PhotoAlbum;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.PoiFavorite;
import com.solnevel.android.restfulapi.poi.model.PriceTable;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.review.adapter.ReviewAdapter;
import com.solnevel.android.review.event.ReviewEvent;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import retrofit2.Response;

import account.AccountManager;

import app.adapter.OpeningHoursAdapter;
import app.adapter.PriceTableAdapter;

import app.helper.DialogHelper;
import app.icons.DimensionUtils;

import deeplink.DeepLinkRouter;

import app.gallery.ImageGalleryBuilder;

import app.network.ApiClient;

import app.review.ReviewHelper;

import app.util.AppUtils;

public class ActivityPoiDetail extends BaseActivity {

    /**
     * Intent extra keys. The id is stored as a String even though the start methods take an int,
     * and it is parsed back to an int before reviews are fetched.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_IS_HOME_SERVICE = "EXTRA_IS_HOME_SERVICE";

    /**
     * Reviews fetched per request, chosen once in readIntent by the home-service flag. The same
     * value also goes to ActivityReviews and to the review adapter's target type.
     */
    private static final int REVIEW_PAGE_SIZE = 4;
    private static final int REVIEW_PAGE_SIZE_HOME_SERVICE = 8;

    private Toolbar toolbar;
    private NestedScrollView scrollView;
    private MultiStateView stateView;
    private LinearLayout showMoreButton;
    private PriceTableAdapter priceAdapter;
    private ReviewAdapter reviewAdapter;
    private ImageView favoriteButton;
    private TextView reviewCountView;

    private View addressLayout;
    private TextView addressView;
    private RelativeLayout addressSection;
    private TextView addressText;
    private TextView addressSubText;
    private TextView directionsButton;

    private LinearLayout contactLayout;
    private TextView phoneView;

    /**
     * Created on demand in showOpeningHoursPopup and set back to null in dismissPopup, so the next
     * opening after a dismiss builds a new window.
     */
    private PopupWindow popup;

    /**
     * Chosen from the intent. It picks the API for the place and its photos, the share content,
     * and whether prices or parking are shown.
     */
    private boolean homeService;
    private String poiId;
    /**
     * Either REVIEW_PAGE_SIZE or REVIEW_PAGE_SIZE_HOME_SERVICE; it stays 0 if the intent is null,
     * but in that case the activity finishes without loading.
     */
    private int pageSize;
    private Poi poi;
    /**
     * Current like state, first set from the loaded place in showContactSection and then kept in
     * step by the like/unlike callbacks. toggleFavorite reads it to decide which request to send.
     */
    private Boolean favorite;
    private boolean loaded;
    /**
     * Photo caches, null until the first successful photo request. onPhotoClicked uses them to
     * open the gallery again without another fetch.
     */
    private PhotoAlbum photoAlbum;
    private List<Photo> photos;
    private FrameLayout photoContainer;
    private ImageView photoView;
    private TextView photoCountView;
    private TextView nameView;
    private TextView openStatusView;
    private TextView hoursView;
    private TextView noHoursView;
    private LinearLayout openingHoursLayout;
    private ImageView verifiedIcon;

    private ToolbarButton shareButton;
    private TextView noReviewsView;
    private RecyclerView reviewsList;
    private RelativeLayout moreReviewsLayout;
    private TextView websiteView;
    private TextView emailView;
    private LinearLayout emailLayout;
    private View priceSection;

    private LinearLayout parkingLayout;
    private LinearLayout parkingPricesLayout;
    private LinearLayout parkingPricesContainer;
    private TextView parkingInfoView;
    private TextView parkingAvailabilityView;
    private LinearLayout parkingNoteLayout;
    private LinearLayout parkingAvailabilityLayout;
    private RelativeLayout parkingLinkLayout;
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * activity reaches the started state.
     */
    private ActivityResultLauncher<ShareOption> shareLauncher;
    /**
     * Unique id sent with a login request from openFeedbackOrLogin, and compared in onLoginEvent
     * so that only the login this screen asked for resumes the feedback flow.
     */
    private int loginRequestCode;

    /**
     * Opens the regular (non home-service) variant.
     */
    public static void start(Context context, int id) {
        startWithType(context, id, false);
    }

    public static void startWithType(Context context, int id, boolean isHomeService) {
        Intent intent = new Intent(context, ActivityPoiDetail.class);
        // The int id is stored as a String; onCreate treats a missing or empty string as "nothing
        // to show".
        intent.putExtra(EXTRA_ID, String.valueOf(id));
        intent.putExtra(EXTRA_IS_HOME_SERVICE, isHomeService);
        context.startActivity(intent);
    }

    @Override
    protected boolean isAttachToast() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_detail);
        // Must run before the activity is started, so it comes first after the layout is set.
        registerShareLauncher();

        readIntent();
        // Only looks up views and sets up static widgets; anything that needs `poi` is wired later
        // in showContent.
        bindAllViews();

        // With no id the activity closes at once, without a request and without registering on
        // EventBus.
        if (!TextUtils.isEmpty(poiId)) {
            loadPoi();
            // Registration happens only on this path; onDestroy unregisters.
            EventBus.getDefault().register(this);
        } else {
            finish();
        }
    }

    private void registerShareLauncher() {
        shareLauncher = registerForActivityResult(new ActivityShare.ShareActivityRouter(), this::onShareResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * setupStateView runs first so the loading, empty and error views exist before any request can
     * report back.
     */
    private void bindAllViews() {
        setupStateView();

        // toolbar
        bindToolbarViews();

        // header
        bindHeaderViews();

        // address
        bindAddressViews();

        // parking
        bindParkingViews();

        // price
        setupPricesList();

        // links: website, email
        bindDescriptionViews();

        // reviews
        bindReviewViews();

        // contact info
        bindContactViews();
    }

    /**
     * Parses the "HH:mm" open and close strings; an empty string counts as 00:00, and a non-empty
     * value without a colon throws. Only the current local time is compared, with strict bounds.
     * For example, with 09:30–18:00: at 12:10 the hour 12 lies strictly between 9 and 18, so the
     * result is true. At 09:15 the hour equals the start, and 15 > 30 fails, so false. At 18:05
     * the hour equals the end, and 5 < 0 fails, so false.
     */
    private boolean isOpenNow(OpeningHour openingHour) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        int startHour = 0;
        int startMin = 0;
        int endHour = 0;
        int endMin = 0;

        String start = openingHour.getOpen();
        if (!TextUtils.isEmpty(start)) {
            startHour = Integer.parseInt(start.split(":")[0]);
            startMin = Integer.parseInt(start.split(":")[1]);
        }

        String end = openingHour.getClose();
        if (!TextUtils.isEmpty(end)) {
            endHour = Integer.parseInt(end.split(":")[0]);
            endMin = Integer.parseInt(end.split(":")[1]);
        }

        // The start-hour check runs before the end-hour check, so when the opening and closing
        // hours are equal, only the minute-after-start test decides.
        if (hour > startHour && hour < endHour) {
            return true;
        } else if (hour == startHour) {
            return minute > startMin;
        } else if (hour == endHour) {
            return minute < endMin;
        }

        return false;
    }

    /**
     * The error view's retry button leads to onRetry, which shows the loading view and repeats the
     * place request.
     */
    private void setupStateView() {
        stateView = findViewById(R.id.state_view);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry re-runs the place request through onRetry.
        errorView.setRetryListener(this::onRetry);

        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void bindToolbarViews() {
        toolbar = findViewById(R.id.toolbar);
        shareButton = findViewById(R.id.share_button);
        scrollView = findViewById(R.id.scroll_view);
    }

    private void bindHeaderViews() {
        nameView = findViewById(R.id.poi_name);
        openingHoursLayout = findViewById(R.id.opening_hours_layout);
        openStatusView = findViewById(R.id.status_view);
        hoursView = findViewById(R.id.hours_view);
        noHoursView = findViewById(R.id.no_hours_view);
        verifiedIcon = findViewById(R.id.verified_icon);
        photoContainer = findViewById(R.id.photo_container);
        photoView = findViewById(R.id.photo_view);
        photoCountView = findViewById(R.id.photo_count_view);
    }

    private void bindAddressViews() {
        addressSection = findViewById(R.id.location_section);
        addressText = findViewById(R.id.address_text_view);
        addressSubText = findViewById(R.id.address_text_sub_view);
        directionsButton = findViewById(R.id.open_map_view);
    }

    private void bindParkingViews() {
        parkingLayout = findViewById(R.id.parking_layout);
        parkingPricesLayout = findViewById(R.id.parking_prices_layout);
        parkingPricesContainer = findViewById(R.id.parking_prices_container);
        parkingInfoView = findViewById(R.id.parking_info_view);
        parkingAvailabilityView = findViewById(R.id.parking_availability_view);
        parkingNoteLayout = findViewById(R.id.parking_note_layout);
        parkingAvailabilityLayout = findViewById(R.id.parking_availability_layout);
        parkingLinkLayout = findViewById(R.id.parking_layout_link);
    }

    private void bindDescriptionViews() {
        addressView = findViewById(R.id.poi_address);
        addressLayout = findViewById(R.id.poi_address_layout);
        websiteView = findViewById(R.id.website_url_view);
        emailLayout = findViewById(R.id.email_layout);
        emailView = findViewById(R.id.email_view);
    }

    private void bindReviewViews() {
        noReviewsView = findViewById(R.id.no_reviews_view);
        reviewsList = findViewById(R.id.reviews_list);
        moreReviewsLayout = findViewById(R.id.more_reviews_layout);
    }

    private void bindContactViews() {
        contactLayout = findViewById(R.id.contact_layout);
        phoneView = findViewById(R.id.phone_view);
        favoriteButton = findViewById(R.id.favorite_button);
        LinearLayout reviewLayout = findViewById(R.id.review_layout);
        reviewCountView = findViewById(R.id.review_count_view);
        ImageView share = findViewById(R.id.share_2_button);

        reviewLayout.setOnClickListener(this::openReviews);
        share.setOnClickListener(this::onShareClicked);
    }

    /**
     * Runs from showContent, after the place is loaded, because both the share action and the
     * scroll handler read `poi`. The share button stays hidden until then.
     */
    private void setupListeners() {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this::onShareButtonClicked);

        // A one-element array so the lambda can keep a running scroll total between callbacks;
        // onScrolled updates it.
        int[] offset = {0};
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener)
                        (v, scrollX, scrollY, oldScrollX, oldScrollY) -> ActivityPoiDetail.this.onScrolled(offset, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * The "show more" button starts hidden; showPrices shows it only for a long price table.
     */
    private void setupPricesList() {
        priceSection = findViewById(R.id.poi_price_section);
        showMoreButton = findViewById(R.id.show_more_button);
        showMoreButton.setVisibility(View.GONE);

        showMoreButton.setOnClickListener(this::expandPrices);

        RecyclerView priceList = findViewById(R.id.price_list);
        priceAdapter = new PriceTableAdapter();
        priceList.setAdapter(priceAdapter);

        // Draws 0.5dp dividers with a 16dp leading inset between price rows.
        new DividerBuilder(this)
                .size(DimensionUtils.dpToPx(this, 0.5f))
                .insets(DimensionUtils.dpToPx(this, 16),0)
                .color(ContextCompat.getColor(this, R.color.divider))
                .build()
                .addTo(priceList);
    }

    /**
     * Hides the clicked button for good and tells the adapter to show every row.
     */
    private void expandPrices(View view) {
        view.setVisibility(View.GONE);
        priceAdapter.setExpanded(true);
    }

    /**
     * A null intent leaves poiId null, which makes onCreate finish.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            poiId = intent.getStringExtra(EXTRA_ID);
            homeService = intent.getBooleanExtra(EXTRA_IS_HOME_SERVICE, false);

            pageSize = homeService ? REVIEW_PAGE_SIZE_HOME_SERVICE : REVIEW_PAGE_SIZE;
        }
    }

    /**
     * The home-service flag picks which service fetches the place. The subscription is tied to the
     * activity's destruction, and results arrive on the main thread.
     */
    private void loadPoi() {
        Observable<Response<Poi>> poiApi = homeService ? ApiClient.getService(HomeServiceApi.class).getPoi(poiId)
                : ApiClient.getService(PoiApi.class).getPoi(poiId);

        disposeOnDestroy(
                poiApi
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPoiLoaded, this::onPoiLoadError)
        );
    }

    /**
     * Switches to the loading view before re-requesting, so the error view does not stay on screen
     * while the request runs.
     */
    private void onRetry() {
        showRetryState();
        loadPoi();
    }

    /**
     * Uses the home-service or the regular share payload. When that payload is null, the tap does
     * nothing. The result comes back through onShareResult.
     */
    private void sharePoi() {
        ShareContent shareContent = homeService ? poi.getShareHomeservice() : poi.getSharePoi();

        if (shareContent != null) {
            ShareOption option = new ShareOption.Builder()
                    .addActions(new ShareOption.ActionNotification(), new ShareOption.ActionReport())
                    .addActions(new ShareOption.ActionHomepage())
                    .setShareContent(shareContent)
                    .build();
            shareLauncher.launch(option);
        }
    }

    /**
     * Shows the error view, whose retry button calls onRetry.
     */
    private void onPoiLoadError(Throwable throwable) throws Exception {
        showErrorState();
    }

    /**
     * Handles a successful place response. The order matters: showContent must fill the page
     * first, setupReviews needs poi.getId(), and loadReviews parses the original id string into an
     * int.
     */
    private void onPoiLoaded(Response<Poi> apiResponse) throws Exception {
        if (!loaded) {
            loaded = true;
        }
        poi = apiResponse.body();

        // Despite its name, this helper switches the state view to its content state, revealing
        // the page.
        showLoadingState();
        showContent();
        setupReviews();
        loadReviews(Integer.parseInt(poiId));
    }

    /**
     * Wires the toolbar listeners, then fills each section. A home-service place shows the price
     * table and a regular place shows parking; the other section keeps its layout defaults.
     */
    private void showContent() {
        // toolbar
        setupListeners();

        // header
        showHeader();

        // address
        showAddressSection();

        // parking or home service price
        if (homeService) {
            showPrices();
        } else {
            showParking();
        }

        // links: website, email
        showDescriptionAndLinks();

        // contact info
        showContactSection();
    }

    /**
     * A null name becomes an empty string. The verified badge needs a certified value of exactly
     * Boolean.TRUE; null counts as not certified.
     */
    private void showHeader() {
        nameView.setText(poi.getName() != null ? poi.getName() : "");

        if (Boolean.TRUE.equals(poi.getCertified())) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }

        showOpeningHours();
        showPhoto();
    }

    /**
     * Hides the whole section when there is no main address. Click-to-copy listeners and the
     * directions button are attached only when an address exists.
     */
    private void showAddressSection() {
        if (TextUtils.isEmpty(poi.getAddress())) {
            addressSection.setVisibility(View.GONE);
            return;
        }

        addressSection.setVisibility(View.VISIBLE);
        addressText.setText(poi.getAddress());

        // A phone number is appended to the sub-address, the primary one first and the secondary
        // one as a fallback. For example, "Unit 2" plus primary "12345678" gives "Unit 2
        // 12345678". An empty sub-address leaves the sub-text as it is, with no phone added.
        String subAddress = poi.getSubAddress();
        if (!TextUtils.isEmpty(subAddress)) {
            if (!TextUtils.isEmpty(poi.getPriPhone())) {
                subAddress += " " + poi.getPriPhone();
            } else if (!TextUtils.isEmpty(poi.getSecPhone())) {
                subAddress += " " + poi.getSecPhone();
            }
            addressSubText.setText(subAddress);
        }

        addressText.setOnClickListener(this::copyAddress);
        addressSubText.setOnClickListener(this::copySecondaryAddress);

        // The directions button works only with a non-empty "lat,lng" string, which openMap
        // splits.
        if (!TextUtils.isEmpty(poi.getLatLng()))
            directionsButton.setOnClickListener(this::openMap);
    }

    /**
     * Reports parking as present when any of four things holds: a non-empty price list, a note,
     * availability equal to TRUE, or a link. Availability that is FALSE does not count here on its
     * own.
     */
    private boolean hasParking(Poi poi) {
        CarParking parking = poi.getCarParking();
        if (parking == null) {
            return false;
        }

        List<PriceTable> prices = parking.getPriceTables();
        return (prices != null && !prices.isEmpty())
                || (!TextUtils.isEmpty(parking.getNote()))
                || (Boolean.TRUE.equals(parking.getAvailability()))
                || (!TextUtils.isEmpty(parking.getUrl()));
    }

    /**
     * Each part of the parking block is shown only when its data exists. The availability row also
     * appears when it is FALSE, as long as some other part made hasParking return true.
     */
    private void showParking() {
        if (!hasParking(poi)) {
            parkingLayout.setVisibility(View.GONE);
            return;
        }

        parkingLayout.setVisibility(View.VISIBLE);

        CarParking parking = poi.getCarParking();
        if (parking.getPriceTables() != null && parking.getPriceTables().size() > 0) {
            parkingPricesLayout.setVisibility(View.VISIBLE);
            // One row view per price table entry. Every row after the first gets a 4dp top margin,
            // so the rows are spaced without a gap above the first.
            for (int i = 0; i < parking.getPriceTables().size(); i++) {
                PoiCarParkingSubItem parkingSubItem = new PoiCarParkingSubItem(this, parking.getPriceTables().get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i != 0) {
                            layoutParams.setMargins(0, AppUtils.dpToPx(this, 4), 0, 0);
                        }

                        parkingPricesContainer.addView(parkingSubItem, layoutParams);
            }
        }

        if (!TextUtils.isEmpty(parking.getNote())) {
            parkingInfoView.setText(parking.getNote());
            parkingNoteLayout.setVisibility(View.VISIBLE);
        }

        // A null availability keeps the row hidden; TRUE or FALSE chooses between the available
        // and unavailable text.
        if (parking.getAvailability() != null) {
            parkingAvailabilityLayout.setVisibility(View.VISIBLE);
            if (parking.getAvailability()) {
                parkingAvailabilityView.setText(R.string.str_parking_available);
            } else {
                parkingAvailabilityView.setText(R.string.str_parking_unavailable);
            }
        }

        if (!TextUtils.isEmpty(parking.getUrl())) {
            parkingLinkLayout.setVisibility(View.VISIBLE);
            // Captures this parking object so the click uses the link from this load.
            parkingLinkLayout.setOnClickListener(v -> openParkingLink(parking, v));
        }
    }

    /**
     * Fills the home-service price table, or hides the section when the list is null or empty.
     */
    private void showPrices() {
        List<PriceTable> priceTables = poi.getPriceTables();
        if (priceTables != null && priceTables.size() > 0) {
            priceSection.setVisibility(View.VISIBLE);
            priceAdapter.setItems(priceTables);

            // More than four rows shows the expand button. For example, five entries show it and
            // four do not.
            if (priceTables.size() > 4) {
                showMoreButton.setVisibility(View.VISIBLE);
            } else {
                showMoreButton.setVisibility(View.GONE);
            }
        } else {
            priceSection.setVisibility(View.GONE);
            showMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * The description is shown in the view bound as addressView. Each of the three parts hides
     * itself when its value is empty.
     */
    private void showDescriptionAndLinks() {
        // description
        if (!TextUtils.isEmpty(poi.getDescription())) {
            addressView.setText(poi.getDescription());
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // website
        if (!TextUtils.isEmpty(poi.getWebsite())) {
            websiteView.setVisibility(View.VISIBLE);
            websiteView.setText(poi.getWebsite());
            // A website tap goes through DeepLinkRouter with the stored URL.
            websiteView.setOnClickListener(this::openWebsite);
        } else {
            websiteView.setVisibility(View.GONE);
        }

        // email
        if (!TextUtils.isEmpty(poi.getEmail())) {
            emailView.setText(poi.getEmail());
            emailLayout.setVisibility(View.VISIBLE);
            // An email tap copies the shown address to the clipboard.
            emailLayout.setOnClickListener(this::sendEmail);
        } else {
            emailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the first page of reviews with an Accept header built for the "review"/"list" ad
     * slot, so ad settings can come back in the response. The "see all" action is wired here
     * because it needs the int id.
     */
    private void loadReviews(int poiId) {
        String accept = AdConfigHelper.buildAcceptHeader(this, "review", "list");

        disposeOnDestroy(ApiClient.getService(ReviewApi.class)
                .getCompositeReviews(accept, pageSize, 2, poiId, 0, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReviewsResponse, ActivityPoiDetail::onReviewsError));

        // Opens the full review screen with the same page size.
        moreReviewsLayout.setOnClickListener(v -> openAllReviews(poiId, v));
    }

    /**
     * Only logs; the review area stays as the layout defines it.
     */
    private static void onReviewsError(Throwable throwable) throws Exception {
        Logger.error(throwable, "Poi Api: Failed to load Poi detail.");
    }

    private void openAllReviews(int poiId, View view) {
        ActivityReviews.start(this, pageSize, poiId);
    }

    /**
     * Takes a raw Response so that ad settings can be read from it as well as the body. A null
     * body becomes a null list, which shows the "no reviews" message.
     */
    private void onReviewsResponse(Response apiResponse) throws Exception {
        @Nullable AdConfig adConfig = AdConfigHelper.findAdConfigInResponse(apiResponse, "review", "list");

        CompositeReviews compositeReviews = (CompositeReviews) apiResponse.body();
        List<Review> reviews = compositeReviews == null ? null : compositeReviews.getReviews();

        showReviews(reviews, adConfig);
    }

    /**
     * Null and empty lists are handled the same way. The "more reviews" row appears only when more
     * than five reviews came back; for example, six shows it and five hides it.
     */
    private void showReviews(@Nullable List<Review> reviews, AdConfig adConfig) {
        if (reviews == null || reviews.size() == 0) {
            moreReviewsLayout.setVisibility(View.GONE);
            noReviewsView.setVisibility(View.VISIBLE);
        } else {
            moreReviewsLayout.setVisibility(reviews.size() <= 5 ? View.GONE : View.VISIBLE);
            noReviewsView.setVisibility(View.GONE);
            // Replies are flattened into the same list as reviews before the adapter mixes in ads
            // using the given ad settings.
            reviewAdapter.setDataWithAds(null, ReviewHelper.flattenReviews(reviews), adConfig, true);
        }
    }

    /**
     * Needs the loaded place for its id, so it runs in onPoiLoaded. Nested scrolling is turned off
     * so the outer NestedScrollView handles scrolling for the list.
     */
    private void setupReviews() {
        reviewAdapter = new ReviewAdapter(this, this);
        reviewAdapter.setTargetType(pageSize);
        reviewAdapter.setTargetId(poi.getId());

        reviewsList.setNestedScrollingEnabled(false);
        reviewsList.setAdapter(reviewAdapter);
        reviewsList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds the entries for the phone picker. Phone entries read "<label> +65 <number>", and the
     * WhatsApp entry is only its label. onPhoneClicked finds the dial string by searching for
     * "+65", so the two must use the same prefix.
     */
    private void showContactSection() {
        contactLayout.setVisibility(View.VISIBLE);

        List<String> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(poi.getPriPhone())) {
            phones.add(getString(R.string.str_phone) + " " + "+65" + " " + poi.getPriPhone());
        }

        if (!TextUtils.isEmpty(poi.getSecPhone())) {
            phones.add(getString(R.string.str_phone) + " " + "+65" + " " + poi.getSecPhone());
        }

        if (!TextUtils.isEmpty(poi.getWhatsapp())) {
            phones.add(getString(R.string.str_whatsapp));
        }

        // The phone row is hidden when there is no phone or WhatsApp entry; its click handler
        // captures this list.
        phoneView.setVisibility(phones.isEmpty() ? View.GONE : View.VISIBLE);
        phoneView.setOnClickListener(v -> onPhoneClicked(phones, v));

        // A null like flag counts as not liked.
        favorite = poi.getIsLike() != null && poi.getIsLike();
        favoriteButton.setSelected(favorite);
        favoriteButton.setOnClickListener(this::toggleFavorite);

        updateReviewCount();
    }

    /**
     * Shows the formatted count when positive; zero or a negative count falls back to the plain
     * "review" label.
     */
    private void updateReviewCount() {
        int reviewCount = poi.getReviewCount();
        if (reviewCount > 0) {
            reviewCountView.setText(AppUtils.formatCount(reviewCount, true));
        } else {
            reviewCountView.setText(R.string.review);
        }
    }

    /**
     * Only the first current entry is treated as today.
     */
    private void showOpeningHours() {
        List<OpeningHour> hours = poi.getCurrentOpeningHours();
        if (hours == null || hours.isEmpty()) {
            openStatusView.setVisibility(View.GONE);
            hoursView.setVisibility(View.GONE);
            noHoursView.setVisibility(View.VISIBLE);
        } else {
            openStatusView.setVisibility(View.VISIBLE);
            hoursView.setVisibility(View.VISIBLE);
            noHoursView.setVisibility(View.GONE);

            OpeningHour today = hours.get(0);

            String openTime = today.getOpen();
            String closeTime = today.getClose();

            // Two fixed pairs are special cases: 00:00–23:59 shows "open 24h", and 00:00–00:00
            // shows "closed today". In those two cases the hours text is not set here, so it keeps
            // whatever the layout holds while visible. Any other pair is judged by isOpenNow and
            // shown as "open-close".
            if (TextUtils.equals(openTime, "00:00") && TextUtils.equals(closeTime, "23:59")) {
                openStatusView.setText(R.string.str_open_24h);
                openStatusView.setSelected(true);
            } else if (TextUtils.equals(openTime, "00:00") && TextUtils.equals(closeTime, "00:00")) {
                openStatusView.setText(R.string.str_today_closed);
                openStatusView.setSelected(false);
            } else {
                if (isOpenNow(today)) {
                    openStatusView.setText(R.string.str_open_now);
                    openStatusView.setSelected(true);
                } else {
                    openStatusView.setText(R.string.str_today_closed);
                    openStatusView.setSelected(false);
                }

                if (!TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime)) {
                    hoursView.setText(String.format("%s-%s", openTime, closeTime));
                }
            }

            // The weekly popup can only be opened when the full opening-hours list is non-empty.
            if (poi.getOpeningHours() != null && !poi.getOpeningHours().isEmpty()) {
                openingHoursLayout.setOnClickListener(this::openOpeningHoursPopupFor);
            }
        }
    }

    /**
     * The container is hidden when there is no main photo URL. The image is loaded at 80×80,
     * center-cropped, with an overlay. The count badge is hidden when the image count is zero.
     */
    private void showPhoto() {
        Photo photo = poi.getMainPhoto();
        if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
            photoContainer.setVisibility(View.VISIBLE);

            ImageLoader.with(this)
                    .fromUrl(photo.getUrl())
                    .overrideSize(80, 80)
                    .transform(new ImageTransformCenterCrop())
                    .setOverlay(new ImageTransformation())
                    .into(photoView);

            photoContainer.setOnClickListener(this::onPhotoClicked);

            if (poi.getImageCount() == 0) {
                photoCountView.setVisibility(View.GONE);
            } else {
                photoCountView.setVisibility(View.VISIBLE);
                photoCountView.setText(String.valueOf(poi.getImageCount()));
            }
        } else {
            photoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first, with the number as the dialog message. The positive button
     * dials and the negative button only dismisses.
     */
    private void callPhone(@NonNull String phone) {
        DialogHelper.showDialog(this, true,
                null,
                phone,
                getString(R.string.str_cancel),
                getString(R.string.str_call),
                (dialog, which) -> dialCall(phone, dialog, which),
                ActivityPoiDetail::dismissDialog);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * ACTION_CALL needs the CALL_PHONE permission. When it is already granted the call starts at
     * once; otherwise the permission is requested, and the call starts only if the user grants it.
     * A denial does nothing.
     */
    private void dialCall(String phone, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));

        if (new RxPermissions(this).isGranted(Manifest.permission.CALL_PHONE)) {
            startActivity(intent);
        } else {
            new RxPermissions(this)
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(aBoolean -> startCallIfGranted(intent, aBoolean));
        }
    }

    private void startCallIfGranted(Intent intent, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            startActivity(intent);
        }
    }

    private void openWebsite(View view) {
        DeepLinkRouter.openUrl(this, poi.getWebsite());
    }

    /**
     * Copies the displayed address under the label "email" instead of opening a mail app.
     */
    private void sendEmail(View view) {
        if (!TextUtils.isEmpty(emailView.getText())) {
            copyToClipboard("email", emailView.getText().toString());
        }
    }

    private void openOpeningHoursPopupFor(View view) {
        showOpeningHoursPopup(poi);
    }

    /**
     * Inflates a new view on every call. The full-screen, focusable window is created only when
     * `popup` is null. The list shows all opening hours. Tapping the background or the close icon
     * goes to dismissPopup. The window is centered over the decor view.
     */
    private void showOpeningHoursPopup(Poi poi) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.popup_poi_opening_hours, null);

        if (popup == null) {
            popup = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setAnimationStyle(R.style.popup_animation);
            popup.setContentView(popupView);
        }

        RecyclerView hoursList = popupView.findViewById(R.id.hours_list);
        hoursList.setNestedScrollingEnabled(false);
        OpeningHoursAdapter adapter = new OpeningHoursAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        hoursList.setLayoutManager(layoutManager);
        hoursList.setAdapter(adapter);

        adapter.setHours(poi.getOpeningHours());

        ImageView closePopup = popupView.findViewById(R.id.close_popup);
        popupView.setOnClickListener(this::dismissPopup);
        closePopup.setOnClickListener(this::dismissPopup);

        View anchoredView = getWindow().getDecorView();
        popup.showAtLocation(anchoredView, Gravity.CENTER, 0, 0);
    }

    /**
     * Clearing the field makes the next opening build a new window.
     */
    private void dismissPopup(View view) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Keeps a running sum of vertical scroll deltas in offset[0], and resets it whenever either
     * scroll position is 0. Once the sum reaches the name view's height, the toolbar shows the
     * place name. For example, with a 60px name view, scrolling 0→40 resets the sum and then adds
     * 40, giving 40, so there is no title. Then 40→90 adds 50, giving 90, so the title appears.
     */
    private void onScrolled(int[] offset, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (oldScrollY == 0 || scrollY == 0) {
            offset[0] = 0;
        }

        int diff = scrollY - oldScrollY;
        offset[0] += diff;

        if (offset[0] >= nameView.getHeight() && !TextUtils.isEmpty(poi.getName())) {
            toolbar.setTitle(poi.getName());
        } else {
            toolbar.setTitle("");
        }
    }

    /**
     * Opens the gallery from the cached photos when they match the current mode. Otherwise it
     * shows a loading dialog and fetches photos from the API matching the flag; the callbacks
     * store the result and open the gallery.
     */
    private void onPhotoClicked(View view) {
        if (homeService && photos != null) {
            openHomeGallery(photos);
            return;
        } else if (!homeService && photoAlbum != null) {
            openGallery(photoAlbum);
            return;
        }

        showLoadingDialog(2);
        if (homeService) {
            disposeOnDestroy(ApiClient.getService(HomeServiceApi.class)
                    .getPhotos(poiId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onHomePhotosLoaded, this::onHomePhotosError));

        } else {
            disposeOnDestroy(ApiClient.getService(PoiApi.class)
                    .getPhotos(poiId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAlbumLoaded, this::onAlbumError));
        }
    }

    /**
     * Expects latLng as "lat,lng"; for example, "12.5,45.25" gives latitude 12.5 and longitude
     * 45.25.
     */
    private void openMap(View view) {
        DeepLinkRouter.openMap(this,
                Double.parseDouble(poi.getLatLng().split(",")[0]),
                Double.parseDouble(poi.getLatLng().split(",")[1]),
                poi.getName());
    }

    /**
     * Returns early when the album is null or both photo lists are empty. Overview photos come
     * first and product photos second, and a title is added only for a group that exists, so
     * titles and groups always line up by index.
     */
    private void openGallery(@Nullable PhotoAlbum album) {
        if (album == null) {
            return;
        }

        List<Photo> overviewImages = album.getOverview();
        List<Photo> productImages = album.getProducts();

        if ((overviewImages == null || overviewImages.isEmpty())
                && (productImages == null || productImages.isEmpty())) {
            return;
        }

        List<List<Image>> groups = new ArrayList<>();
        List<String> sectionNames = new ArrayList<>();

        if (overviewImages != null && !overviewImages.isEmpty()) {
            sectionNames.add(getString(R.string.str_photo_overview));
            List<Image> images = new ArrayList<>();
            for (Photo photo : overviewImages) {
                Image image = new Image();
                // The full-size URL also serves as the thumbnail, and the description becomes the
                // title.
                image.setUrl(photo.getUrl());
                image.setThumbnail(photo.getUrl());
                image.setTitle(photo.getDescription());
                images.add(image);
            }

            groups.add(images);
        }

        if (productImages != null && !productImages.isEmpty()) {
            sectionNames.add(getString(R.string.str_photo_product));
            List<Image> images = new ArrayList<>();
            for (Photo photo : productImages) {
                Image image = new Image();
                image.setUrl(photo.getUrl());
                image.setThumbnail(photo.getUrl());
                image.setTitle(photo.getDescription());
                images.add(image);
            }

            groups.add(images);
        }

        ImageGalleryBuilder.getInstance().builder()
                .setTitles(sectionNames)
                .setImageGroups(groups)
                .setPosition(0)
                .build()
                .start(this);
    }

    /**
     * Builds a single untitled group from the home-service photo list, opened at the first image.
     */
    private void openHomeGallery(@Nullable List<Photo> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }

        List<List<Image>> groups = new ArrayList<>();

        List<Image> images = new ArrayList<>();
        for (Photo photo : photos) {
            Image image = new Image();
            image.setUrl(photo.getUrl());
            image.setThumbnail(photo.getUrl());
            image.setTitle(photo.getDescription());
            images.add(image);
        }

        groups.add(images);

        ImageGalleryBuilder.getInstance().builder()
                .setImageGroups(groups)
                .setPosition(0)
                .build()
                .start(this);
    }

    /**
     * Dismisses the loading dialog and caches the album, so later taps open the gallery without a
     * request.
     */
    private void onAlbumLoaded(PhotoAlbum album) throws Exception {
        hideLoadingDialog();
        this.photoAlbum = album;

        openGallery(album);
    }

    /**
     * Nothing is cached on failure, so the next tap tries the request again.
     */
    private void onAlbumError(Throwable throwable) throws Exception {
        hideLoadingDialog();

        Toast.makeText(this, R.string.str_photo_loading_error, Toast.LENGTH_SHORT).show();
    }

    private void onHomePhotosError(Throwable throwable) throws Exception {
        hideLoadingDialog();

        Toast.makeText(this, R.string.str_photo_loading_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Caches the list so later taps skip the request.
     */
    private void onHomePhotosLoaded(List<Photo> photos) throws Exception {
        hideLoadingDialog();

        this.photos = photos;

        openHomeGallery(photos);
    }

    /**
     * With exactly one entry, the call starts only if it contains "+65". A lone WhatsApp label
     * contains no "+65", so the tap does nothing. With two or more entries, a picker dialog is
     * shown.
     */
    private void onPhoneClicked(final List phones, View view) {
        if (phones.size() == 1) {
            String phone = (String) phones.get(0);
            if (phone.contains("+65")) {
                // Drops the leading label. For example, "<label> +65 <number>" becomes "+65
                // <number>".
                callPhone(phone.substring(phone.indexOf("+65")));
            }
        } else {
            String[] phoneArray = new String[phones.size()];
            phones.toArray(phoneArray);

            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setItems(phoneArray, (innerDialog, which) -> {
                        String phone = phoneArray[which];
                        // The WhatsApp entry is recognised by matching its label exactly, and it
                        // opens a chat with a prefilled message.
                        if (TextUtils.equals(getString(R.string.str_whatsapp), phone)) {
                            DeepLinkRouter.openWhatsApp(this , poi.getWhatsapp(), getString(R.string.toast_message));
                        } else {
                            callPhone(phone.substring(phone.indexOf("+65")));
                        }
                    })
                    .show();
        }
    }

    /**
     * Guests are sent to login and no request is made. The button is disabled until a callback
     * re-enables it, which blocks a second request while one is in flight. The current `favorite`
     * value decides between unlike and like.
     */
    private void toggleFavorite(View view){
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(this);
            return;
        }

        favoriteButton.setClickable(false);

        PoiFavorite favorite = new PoiFavorite();
        favorite.setTargetId(poi.getId());
        // Type 9 is sent unchanged to both the like and unlike endpoints.
        favorite.setType(9);

        if (this.favorite) {
            disposeOnDestroy(ApiClient.getService(PoiApi.class)
                    .unLikePoi(favorite)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUnlikeSuccess, this::onUnlikeError));
        } else {
            disposeOnDestroy(ApiClient.getService(PoiApi.class)
                    .likePoi(favorite)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLikeSuccess, this::onLikeError));
        }
    }

    /**
     * On a like failure the state goes back to not-liked and the button is re-enabled.
     */
    private void onLikeError(Throwable throwable) throws Exception {
        Logger.error(throwable, "Poi Api: Failed to load Poi detail.");
        favorite = false;
        Toast.makeText(this, R.string.toast_favorite_failed, Toast.LENGTH_SHORT).show();

        favoriteButton.setSelected(false);
        favoriteButton.setClickable(true);
    }

    /**
     * Each success or failure callback sets `favorite`, the button's selected state and its
     * clickability together, so all three stay in step.
     */
    private void onLikeSuccess() throws Exception {
        favorite = true;

        Toast.makeText(this, R.string.toast_added_to_favorites, Toast.LENGTH_SHORT).show();

        favoriteButton.setSelected(true);
        favoriteButton.setClickable(true);
    }

    /**
     * On an unlike failure the state goes back to liked.
     */
    private void onUnlikeError(Throwable throwable) throws Exception {
        Logger.error(throwable, "Poi Api: Failed to load Poi detail.");
        favorite = true;

        Toast.makeText(this, R.string.toast_favorite_failed, Toast.LENGTH_SHORT).show();

        favoriteButton.setSelected(true);
        favoriteButton.setClickable(true);
    }

    private void onUnlikeSuccess() throws Exception {
        favorite = false;

        Toast.makeText(this, R.string.toast_removed_from_favorites, Toast.LENGTH_SHORT).show();

        favoriteButton.setSelected(false);
        favoriteButton.setClickable(true);
    }

    /**
     * Copies the main address line shown on screen, under the label "address", and does nothing
     * when it is empty.
     */
    private void copyAddress(View view) {
        CharSequence address = addressText.getText();
        if (!TextUtils.isEmpty(address)) {
            copyToClipboard("address", address.toString());
        }
    }

    /**
     * Copies the sub-address line, which may include the phone number appended in
     * showAddressSection.
     */
    private void copySecondaryAddress(View view) {
        CharSequence address = addressSubText.getText();
        if (!TextUtils.isEmpty(address)) {
            copyToClipboard("address", address.toString());
        }
    }

    /**
     * A URL containing "app.example" goes through DeepLinkRouter. Any other URL is opened with
     * ACTION_VIEW in a new task, and any exception thrown while starting that activity is
     * swallowed.
     */
    private void openParkingLink(CarParking parking, View view) {
        if (!TextUtils.isEmpty(parking.getUrl())) {
            if (parking.getUrl().contains("app.example")) {
                DeepLinkRouter.openUrl(this, parking.getUrl());
            } else {
                try {
                    Intent openLink = new Intent(Intent.ACTION_VIEW);
                    openLink.setData(Uri.parse(parking.getUrl()));
                    openLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openLink);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The confirmation toast is shown even when the clipboard service is unavailable.
     */
    private void copyToClipboard(String key, String value) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(key, value);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(this, R.string.copy_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the loaded place's id instead of the intent string.
     */
    private void openReviews(View view) {
        ActivityReviews.start(this, pageSize, poi.getId());
    }

    /**
     * Reacts only to a login on channel 901 that carries the id stored by openFeedbackOrLogin, so
     * after that login the report flow continues to feedback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.getChannel() == 901
                && loginEvent.getUniqueId() == loginRequestCode) {
            openFeedbackOrLogin();
        }
    }

    /**
     * Ignores events that arrive before the place and the adapter exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewEvent(ReviewEvent reviewEvent) {
        if (poi == null || reviewAdapter == null) {
            return;
        }
        // For a matching place, each event raises the shown review count by one. A new review is
        // added to the list. A reply goes under its related review when that id is positive,
        // otherwise under the event's own id when that is positive, and is otherwise left out of
        // the list.
        if (reviewEvent.getRelatedId() == poi.getId()) {
            poi.setReviewCount(poi.getReviewCount() + 1);
            updateReviewCount();

            if (reviewEvent.getReview() != null) {
                reviewAdapter.addReview(reviewEvent.getReview());
            } else if (reviewEvent.getReply() != null) {
                if (reviewEvent.getRelatedReviewId() > 0) {
                    reviewAdapter.addReply(reviewEvent.getReply(), reviewEvent.getRelatedReviewId());
                } else if (reviewEvent.getId() > 0) {
                    reviewAdapter.insertReply(reviewEvent.getReply(), reviewEvent.getId());
                }
            }
        }
    }

    private void onShareClicked(View view) {
        sharePoi();
    }

    private void onShareButtonClicked(View view) {
        sharePoi();
    }

    /**
     * The type of the returned action decides the next screen; a null result or an unknown action
     * does nothing.
     */
    private void onShareResult(Result result) {
        if (result != null) {
            if (result.getPayload() instanceof ShareOption.ActionNotification) {
                DeepLinkRouter.openNotifications(this);
            } else if (result.getPayload() instanceof ShareOption.ActionReport) {
                openFeedbackOrLogin();
            } else if (result.getPayload() instanceof ShareOption.ActionHomepage) {
                AppUtils.openHome(this);
            }
        }
    }

    /**
     * A logged-in user goes straight to feedback for this place. A guest is sent to login with
     * channel 901 and a new unique id, stored in loginRequestCode by the assignment inside the
     * call so that onLoginEvent can match it.
     */
    private void openFeedbackOrLogin() {
        if (AccountManager.getInstance().isLoggedIn()) {
            ActivityFeedback.startByRelatedId(this,
                    "poi",
                    poi.getId());
        } else {
            DeepLinkRouter.openLoginWithChannelAndId(this,
                    901,
                    loginRequestCode = BaseActivity.getUniqueId());
        }
    }

    // content state
    private void showLoadingState() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    // error state
    private void showErrorState() {
        // Shows the error view, with its retry button.
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    // loading state
    private void showRetryState() {
        // Shows the loading view; used while a retry is running.
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
