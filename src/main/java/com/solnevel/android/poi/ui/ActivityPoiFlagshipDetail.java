/*
 * Shows the detail screen for one point of interest whose id arrives as an intent extra. onCreate
 * wires the views and then starts three parallel Rx requests for the place, its photo albums and
 * its reviews; each result is handled on the main thread, and each subscription is handed to
 * disposeOnDestroy. The place response is stored in the shared poi field and drives the binding
 * methods, which fill the header, score, opening status, phone list, website, rich-text
 * description and bottom action bar. Click handling, the favorite toggle, the phone dialog, the
 * gallery and the opening-hours popup all read that same poi field and the album and phone lists
 * filled earlier. Review events posted on the EventBus update the review list while the screen is
 * registered.
 */
package com.solnevel.android.poi.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.StatefulActivity;
import com.solnevel.android.core.map.ActivityLocationMap;
import com.solnevel.android.core.webview.SolnevelWebViewClient;
import com.solnevel.android.poi.view.DetailBottomView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.OpeningHour;
import com.solnevel.android.restfulapi.poi.model.PhotoAlbum;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.PoiFavorite;
import com.solnevel.android.restfulapi.poi.model.PoiImage;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.adapter.ReviewAdapter;
import com.solnevel.android.review.event.ReviewEvent;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.android.uikit.aspectratio.AspectRatioFrameLayout;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import account.AccountManager;

import app.adapter.OpeningHoursAdapter;

import deeplink.DeepLinkRouter;

import app.gallery.ImageGalleryBuilder;

import app.helper.WebPageHelper;

import app.image.ImageLoader;

import logging.Logger;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.image.overlay.ImageTransformation;

import com.tbruyelle.rxpermissions2.RxPermissions;

import retrofit2.Response;

import app.review.ReviewHelper;

import app.image.transform.CircleCropTransformation;

import app.util.AppUtils;

/**
 * Uses StatefulActivity's loading, content and error states, its disposeOnDestroy hook and its
 * onRetry override. The activity itself is the single click listener for every clickable view, and
 * onClick tells them apart by identity.
 */
public class ActivityPoiFlagshipDetail extends StatefulActivity implements View.OnClickListener {

    /**
     * Its title is switched between empty and the place name by the scroll listener set up in
     * initViews.
     */
    private Toolbar toolbar;
    /**
     * Its clickable flag also works as a lock. initViews turns it off, onPoiLoaded turns it on,
     * and onClick turns it off again while a like or unlike request is in flight; all four
     * like/unlike callbacks turn it back on.
     */
    private ToolbarButton favoriteButton;
    private ToolbarButton reviewButton;
    //    view
    private LinearLayout headerLayout;
    private NestedScrollView scrollView;
    private AspectRatioFrameLayout photosLayout;
    private TextView imageCountText, nameText, chineseNameText, addressText, neighbourhoodText, reviewCountText,
            categoryText, directionText, openStatusText, scoreText, websiteText, emptyReviewsText;
    private ImageView secondPhoto, thirdPhoto, fourthPhoto, firstPhoto, scoreIcon;
    private LinearLayout scoreLayout;
    private LinearLayout openingHoursLayout;
    private RelativeLayout websiteLayout, moreReviewsLayout;
    private ConstraintLayout addressLayout, directionLayout;
    private WebView descriptionWebView;
    private LinearLayout descriptionLayout;
    private DetailBottomView bottomView;

    /**
     * Created lazily by showOpeningHoursPopup and set back to null when the popup is dismissed, so
     * the next call builds a new window.
     */
    private PopupWindow openingHoursPopup;


    private RecyclerView reviewList;

    //    list
    private ReviewAdapter reviewAdapter;
    /**
     * Filled by bindPoiInfo with the primary number first and the secondary second, each only when
     * non-empty. showPhoneDialog maps the row the user picks to the same index here.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    /**
     * Kept parallel to albumImages: the title at index i names the image group at index i.
     * onPhotosLoaded clears both lists and refills them, and the gallery receives both.
     */
    private ArrayList<String> albumTitles = new ArrayList<>();
    private ArrayList<List<Image>> albumImages = new ArrayList<>();

    //    var
    private int poiId, targetType = 4;
    /**
     * Stays null until the first successful place response in onPoiLoaded.
     */
    private Poi poi;
    /**
     * Seeded from the place's like flag in bindPoiInfo and then kept in step by the like/unlike
     * callbacks. onClick reads it to decide whether to send like or unlike.
     */
    private boolean isFavorite;

    /**
     * Runs on the main thread because the request observes on AndroidSchedulers.mainThread(). It
     * records the new state, updates the icon and re-enables the button that onClick disabled.
     */
    private void onUnlikeSuccess() throws Exception {
        isFavorite = false;
        Toast.makeText(this, R.string.unfavorite_success, Toast.LENGTH_SHORT).show();
        updateFavoriteIcon(false);
        favoriteButton.setClickable(true);
    }

    /**
     * Unlike is only sent while isFavorite is true, so on failure the state and the icon go back
     * to favorited.
     */
    private void onUnlikeError(Throwable t) throws Exception {
        Logger.error(t, "Poi Api: Failed to load Poi detail.");
        isFavorite = true;
        Toast.makeText(this, R.string.request_failed, Toast.LENGTH_SHORT).show();
        updateFavoriteIcon(true);
        favoriteButton.setClickable(true);
    }

    /**
     * Mirrors onUnlikeSuccess for the like request: the place is now a favorite.
     */
    private void onLikeSuccess() throws Exception {
        isFavorite = true;
        Toast.makeText(this, R.string.favorite_success, Toast.LENGTH_SHORT).show();
        updateFavoriteIcon(true);
        favoriteButton.setClickable(true);
    }

    /**
     * Like is only sent while isFavorite is false, so on failure the state and the icon go back to
     * not favorited.
     */
    private void onLikeError(Throwable t) throws Exception {
        Logger.error(t, "Poi Api: Failed to load Poi detail.");
        isFavorite = false;
        Toast.makeText(this, R.string.request_failed, Toast.LENGTH_SHORT).show();
        updateFavoriteIcon(false);
        favoriteButton.setClickable(true);
    }

    /**
     * Does nothing when no phone numbers were collected. Otherwise it lists them in a dialog, and
     * a tap dials the number at the tapped index.
     */
    private void showPhoneDialog() {
        if (phoneNumbers.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(phoneNumbers.toArray(new CharSequence[phoneNumbers.size()]),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int selectIndex) {
                            final Intent phoneIntent = new Intent();
                            phoneIntent.setAction(Intent.ACTION_CALL);
                            // Rebuilds the same array as the dialog items, so row index n yields
                            // for example "tel:" followed by the nth collected number.
                            phoneIntent.setData(Uri.parse("tel:" + phoneNumbers.toArray(
                                    new CharSequence[phoneNumbers.size()])[selectIndex]));
                            // ACTION_CALL dials directly and needs CALL_PHONE. If the permission
                            // is already granted the call starts at once; otherwise it is
                            // requested, and only a grant starts the call. A denial does nothing.
                            if (new RxPermissions(ActivityPoiFlagshipDetail.this).isGranted(Manifest.permission.CALL_PHONE)) {
                                ActivityPoiFlagshipDetail.this.startActivity(phoneIntent);
                            } else {
                                new RxPermissions(ActivityPoiFlagshipDetail.this).request(Manifest.permission.CALL_PHONE)
                                        .subscribe(granted -> startCallIfGranted(phoneIntent, granted));
                            }
                        }

                        private void startCallIfGranted(Intent phoneIntent, Boolean granted) throws Exception {
                            if (granted) {
                                ActivityPoiFlagshipDetail.this.startActivity(phoneIntent);
                            }
                        }
                    });
            // The dialog is created before it is shown so its ListView can be styled with a
            // one-pixel divider and a transparent overscroll footer.
            AlertDialog phoneAlertDialog = builder.create();
            ListView phoneListView = phoneAlertDialog.getListView();
            phoneListView.setDivider(new ColorDrawable(Color.GRAY));
            phoneListView.setDividerHeight(1);
            phoneListView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
            phoneAlertDialog.show();
        }
    }

    /**
     * Reads poi.getOpeningHours(), so it relies on the place having loaded. The layout that opens
     * it is only made visible by bindOpeningHours when hours exist.
     */
    private void showOpeningHoursPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_opening_hours, null);
        if (openingHoursPopup == null) {
            // The true argument makes the full-screen popup focusable.
            openingHoursPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            openingHoursPopup.setAnimationStyle(R.style.popup_animation);
            openingHoursPopup.setContentView(popupView);
        }

        RecyclerView openingHourList = popupView.findViewById(R.id.rv_opening_hours);
        OpeningHoursAdapter hAdapter = new OpeningHoursAdapter(this);
        openingHourList.setLayoutManager(new LinearLayoutManager(this));
        openingHourList.setAdapter(hAdapter);
        // The adapter receives the full opening-hours list from the place, not only the current
        // slots used for the status label.
        hAdapter.setHours(poi.getOpeningHours());


        ImageView backButton = popupView.findViewById(R.id.iv_back);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the popup background or on the back icon dismisses the popup
                // and clears the field, so a later open starts fresh.
                if (openingHoursPopup != null && openingHoursPopup.isShowing()) {
                    openingHoursPopup.dismiss();
                    openingHoursPopup = null;
                }
            }
        };
        popupView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        View MainView = getWindow().getDecorView();
        // Centred over the activity's decor view, which is already attached whenever a click can
        // happen.
        openingHoursPopup.showAtLocation(MainView, Gravity.CENTER, 0, 0);
    }

    /**
     * Picks the status label from the first current slot and the clock. If the full hours list is
     * empty, the section is hidden. A first slot of 00:00–23:59 shows open 24 hours; a first slot
     * of 00:00–00:00 shows closed. Otherwise the label is closed unless any current slot passes
     * isOpenNow, and with no current slots the label itself is hidden.
     */
    private void bindOpeningHours(Poi viewModel) {

        // On Lollipop, set a background tint mode when none is set
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && openStatusText.getBackgroundTintMode() == null) {
            openStatusText.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        }

        if (viewModel.getOpeningHours() != null && !viewModel.getOpeningHours().isEmpty()) {
            openingHoursLayout.setVisibility(View.VISIBLE);
            if (viewModel.getCurrentOpeningHours() != null && viewModel.getCurrentOpeningHours().size() > 0 && viewModel.getCurrentOpeningHours().get(0).getOpen() != null && viewModel.getCurrentOpeningHours().get(0).getOpen().equals("00:00") && viewModel.getCurrentOpeningHours().get(0).getClose() != null && viewModel.getCurrentOpeningHours().get(0).getClose().equals("23:59")) {
                openStatusText.setText(R.string.open_24_hours);
                ViewCompat.setBackgroundTintList(
                        openStatusText,
                        ColorStateList.valueOf(
                                Color.parseColor("#82C785")
                        ));
            } else if (viewModel.getCurrentOpeningHours() != null && viewModel.getCurrentOpeningHours().size() > 0 && viewModel.getCurrentOpeningHours().get(0).getOpen() != null && viewModel.getCurrentOpeningHours().get(0).getOpen().equals("00:00") && viewModel.getCurrentOpeningHours().get(0).getClose() != null && viewModel.getCurrentOpeningHours().get(0).getClose().equals("00:00")) {
                openStatusText.setText(R.string.closed);
                ViewCompat.setBackgroundTintList(
                        openStatusText,
                        ColorStateList.valueOf(
                                Color.parseColor("#FF5555")
                        ));
            } else {
                // Closed is set first as the default, so the fallback branch only has to overwrite
                // it when a slot is open.
                openStatusText.setText(R.string.closed);
                ViewCompat.setBackgroundTintList(
                        openStatusText,
                        ColorStateList.valueOf(
                                Color.parseColor("#FF5555")
                        ));
                List<String> twentyFourHoursOpen = new ArrayList<>();
                if (viewModel.getCurrentOpeningHours() != null && viewModel.getCurrentOpeningHours().size() > 0) {
                    Boolean isOpenNow = false;
                    // Every slot is checked and any single open slot is enough. For example, slots
                    // 09:00–12:00 and 14:00–18:00 at 15:00 give open now through the second slot.
                    for (int i = 0; i < viewModel.getCurrentOpeningHours().size(); i++) {
                        if (!TextUtils.isEmpty(viewModel.getCurrentOpeningHours().get(i).getOpen()) && !TextUtils.isEmpty(viewModel.getCurrentOpeningHours().get(i).getClose())) {
                            twentyFourHoursOpen.add(viewModel.getCurrentOpeningHours().get(i).getOpen() + "-" + viewModel.getCurrentOpeningHours().get(i).getClose());
                        }

                        if (isOpenNow(viewModel.getCurrentOpeningHours().get(i))) {
                            isOpenNow = true;
                        }
                    }
                    if (isOpenNow) {
                        openStatusText.setText(R.string.open_now);
                        ViewCompat.setBackgroundTintList(
                                openStatusText,
                                ColorStateList.valueOf(
                                        Color.parseColor("#82C785")
                                ));
                    } else {
                        openStatusText.setText(R.string.closed);
                        ViewCompat.setBackgroundTintList(
                                openStatusText,
                                ColorStateList.valueOf(
                                        Color.parseColor("#FF5555")
                                ));
                    }
                } else {
                    // The hours section stays visible because the full hours list is non-empty;
                    // only the status label is hidden.
                    openStatusText.setVisibility(View.GONE);
                }
            }
        } else {
            openingHoursLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the loaded place. A null like flag counts as not favorited, and
     * optional text views are hidden or left unchanged when their value is empty.
     */
    private void bindPoiInfo(Poi poi) {

        isFavorite = poi.getIsLike() == null ? false : poi.getIsLike();
        int reviewCount = poi.getReviewCount();
        nameText.setText((poi.getName() != null) ? poi.getName() : "");

        if (poi.getChineseName() != null && poi.getChineseName().length() > 0) {
            chineseNameText.setVisibility(View.VISIBLE);
            chineseNameText.setText(poi.getChineseName());
        } else {
            chineseNameText.setVisibility(View.GONE);
        }

        if (poi.getAverageScore() != null && poi.getAverageScore().length() > 0) {
            scoreLayout.setVisibility(View.VISIBLE);
            scoreText.setText(poi.getAverageScore());
            // The score is shown as text, and the icon depends on its numeric value. For example,
            // "3.5" gives the high icon, "2.5" the medium one and "1" the low one. A negative
            // value leaves the icon unchanged, and non-numeric text makes Double.valueOf throw,
            // which is caught so only the icon is skipped.
            try {
                Double score = Double.valueOf(poi.getAverageScore());
                if (score > 3) {
                    scoreIcon.setImageResource(R.drawable.ic_score_high);
                } else if (score > 2) {
                    scoreIcon.setImageResource(R.drawable.ic_score_medium);
                } else if (score >= 0) {
                    scoreIcon.setImageResource(R.drawable.ic_score_low);
                }
            } catch (Exception e) {

            }
        } else {
            scoreLayout.setVisibility(View.GONE);
        }

        // A count of 0 hides both the count and the more-reviews row; 1 to 5 shows the count only;
        // above 5 also shows the row. For example, 1 uses review_count and 3 uses reviews_count.
        // onReviewsLoaded also sets the more-reviews row, so whichever response arrives last
        // decides its visibility.
        if (reviewCount == 0) {
            reviewCountText.setVisibility(View.GONE);
            moreReviewsLayout.setVisibility(View.GONE);
        } else if (reviewCount <= 5) {
            reviewCountText.setVisibility(View.VISIBLE);
            reviewCountText.setText(getString((reviewCount > 1) ?
                            R.string.reviews_count : R.string.review_count,
                    reviewCount));
        } else {
            reviewCountText.setVisibility(View.VISIBLE);
            reviewCountText.setText(getString((reviewCount > 1) ?
                            R.string.reviews_count : R.string.review_count,
                    reviewCount));
            moreReviewsLayout.setVisibility(View.VISIBLE);
        }

        // Joins the primary and secondary category names. For example, both present give "Primary,
        // Secondary"; when only one is present there is no separator.
        StringBuilder labelBuilder = new StringBuilder();

        if (poi.getPriCategory() != null && poi.getPriCategory().getName() != null && poi.getPriCategory().getName().length() > 0) {
            labelBuilder.append(poi.getPriCategory().getName());
        }

        if (poi.getSecCategory() != null && poi.getSecCategory().getName() != null && poi.getSecCategory().getName().length() > 0) {
            if (labelBuilder.length() > 0) {
                labelBuilder.append(", ");
            }

            labelBuilder.append(poi.getSecCategory().getName());
        }

// Priority to carParking has higher priority than categories

        if (labelBuilder.length() > 0 && poi.getCarParking() == null) {
            categoryText.setText(labelBuilder.toString());
        }

        if (isFavorite) {
            updateFavoriteIcon(true);
        } else {
            updateFavoriteIcon(false);
        }

        // Only the direction text is hidden here; directionLayout keeps its click listener.
        if (TextUtils.isEmpty(poi.getLatLng())) {
            directionText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(poi.getPriPhone())) {
            phoneNumbers.add(poi.getPriPhone());
        }

        if (!TextUtils.isEmpty(poi.getSecPhone())) {
            phoneNumbers.add(poi.getSecPhone());
        }

        if (!TextUtils.isEmpty(poi.getAddress())) {
            addressText.setText(poi.getAddress());
        }

        if (!TextUtils.isEmpty(poi.getNeighbourhood())) {
            neighbourhoodText.setText(poi.getNeighbourhood());
        }
    }

    /**
     * Wraps each drawable with DrawableCompat so that the tint applies on every API level. Filled
     * plus the active colour means favorited; the outline plus the inactive colour means not
     * favorited.
     */
    private void updateFavoriteIcon(boolean isCurrentlyFavorited) {
        if (isCurrentlyFavorited) {
            Drawable iconWrapper = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_favorite_filled));
            DrawableCompat.setTint(iconWrapper, ContextCompat.getColor(this, R.color.favorite_active));
            favoriteButton.setImageDrawable(iconWrapper);
        } else {
            Drawable iconWrapper = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_favorite_outline));
            DrawableCompat.setTint(iconWrapper, ContextCompat.getColor(this, R.color.favorite_inactive));
            favoriteButton.setImageDrawable(iconWrapper);
        }
    }

    /**
     * Binds the website row, the bottom action bar and the rich-text description. It reads both
     * its argument and the poi field, so onPoiLoaded must assign poi before calling it.
     */
    private void bindBottomView(Poi viewModel) {
        if (!TextUtils.isEmpty(viewModel.getWebsite())) {
            websiteLayout.setVisibility(View.VISIBLE);
            websiteText.setText(viewModel.getWebsite());
        } else {
            websiteLayout.setVisibility(View.GONE);
        }

        // The first flag is true when at least one of the two phone numbers is non-empty. The
        // WhatsApp value is passed as is.
        bottomView.updateState(!(TextUtils.isEmpty(viewModel.getPriPhone()) && TextUtils.isEmpty(viewModel.getSecPhone())), poi.getWhatsapp(), new DetailBottomView.ActionListener() {
            @Override
            public void onNavigateClick() {
                // The navigate action opens WhatsApp with the place's WhatsApp value and a preset
                // message string.
                DeepLinkRouter.openWhatsApp(ActivityPoiFlagshipDetail.this, poi.getWhatsapp(), ActivityPoiFlagshipDetail.this.getString(R.string.whatsapp_message));
            }

            @Override
            public void onDetailClick() {
                ActivityReviews.start(ActivityPoiFlagshipDetail.this, targetType,
                        poi.getId());
            }

            @Override
            public void onPhoneClick() {
                ActivityPoiFlagshipDetail.this.showPhoneDialog();
            }
        });

        // Every occurrence of each rich-text image URL in the description is replaced by the
        // markup from buildPhotoHtml. The result is written back into the model, so the stored
        // description stays rewritten.
        if (!TextUtils.isEmpty(viewModel.getRichTextDesc())) {
            if (viewModel.getPoiRichTextImages() != null) {
                for (PoiImage photo : viewModel.getPoiRichTextImages()) {
                    String href = photo.getUrl();
                    viewModel.setRichTextDesc(viewModel.getRichTextDesc().replace(href, buildPhotoHtml(photo)));
                }
            }

            // The CSS caps inline images at the view width. The template from
            // WebPageHelper.buildHtml is used as a format string with the description as its
            // argument.
            viewModel.setRichTextDesc("<style>img{display:inline;height:auto;max-width:100%;}</style>" + String.format(Locale.getDefault(), WebPageHelper.buildHtml(this, false),
                    viewModel.getRichTextDesc()));
            // With an asset base URL, relative references in the template resolve to files under
            // the app's assets folder.
            descriptionWebView.loadDataWithBaseURL("file:///android_asset/", viewModel
                    .getRichTextDesc(), "text/html", "UTF-8", null);
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }

        // The second argument is true only when the promotions list is non-null and non-empty.
        bottomView.setIconState(333, viewModel.getPromotions() != null && !viewModel.getPromotions().isEmpty());
    }

    /**
     * Builds at most two gallery groups, overview first and then products, each only when its
     * photo list is non-empty. A null album adds nothing.
     */
    private void collectAlbums(PhotoAlbum album) {
        List<Image> coverPhotos, products;

        if (album != null) {
            if (album.getOverview() != null && album.getOverview().size() > 0) {
                albumTitles.add(getString(R.string.album_overview));
                coverPhotos = new ArrayList<>();

                for (Photo photo : album.getOverview()) {
                    Image center = new Image();
                    // Each photo's URL serves as both the full image and the thumbnail, and its
                    // description becomes the title.
                    center.setUrl(photo.getUrl());
                    center.setThumbnail(photo.getUrl());
                    center.setTitle(photo.getDescription());
                    coverPhotos.add(center);
                }

                albumImages.add(coverPhotos);
            }


            if (album.getProducts() != null && album.getProducts().size() > 0) {
                albumTitles.add(getString(R.string.album_products));
                products = new ArrayList<>();

                for (Photo photo : album.getProducts()) {
                    Image center = new Image();
                    center.setUrl(photo.getUrl());
                    center.setThumbnail(photo.getUrl());
                    center.setTitle(photo.getDescription());
                    products.add(center);
                }


                albumImages.add(products);
            }
        }
    }

    /**
     * All four slots are reset to the placeholder first, so slots beyond the image count keep it.
     * Up to four images load at 374×374 with a circle crop. For example, two images fill the first
     * two slots and leave the last two as placeholders.
     */
    private void bindPhotos(Poi viewModel) {
        if (viewModel.getImages() != null && !viewModel.getImages().isEmpty()) {
            photosLayout.setVisibility(View.VISIBLE);
            firstPhoto.setImageResource(R.drawable.img_placeholder);
            secondPhoto.setImageResource(R.drawable.img_placeholder);
            thirdPhoto.setImageResource(R.drawable.img_placeholder);
            fourthPhoto.setImageResource(R.drawable.img_placeholder);
            if (viewModel.getImages().size() > 0) {
                ImageLoader.with(this)
                        .fromUrl(viewModel.getImages().get(0).getUrl())
                        .overrideSize(374, 374)
                        .transform(new CircleCropTransformation())
                        .setOverlay(new ImageTransformation())
                        .into(firstPhoto);
            }

            if (viewModel.getImages().size() > 1) {
                ImageLoader.with(this)
                        .fromUrl(viewModel.getImages().get(1).getUrl())
                        .overrideSize(374, 374)
                        .transform(new CircleCropTransformation())
                        .setOverlay(new ImageTransformation())
                        .into(secondPhoto);
            }

            if (viewModel.getImages().size() > 2) {
                ImageLoader.with(this)
                        .fromUrl(viewModel.getImages().get(2).getUrl())
                        .overrideSize(374, 374)
                        .transform(new CircleCropTransformation())
                        .setOverlay(new ImageTransformation())
                        .into(thirdPhoto);
            }

            if (viewModel.getImages().size() > 3) {
                ImageLoader.with(this)
                        .fromUrl(viewModel.getImages().get(3).getUrl())
                        .overrideSize(374, 374)
                        .transform(new CircleCropTransformation())
                        .setOverlay(new ImageTransformation())
                        .into(fourthPhoto);
            }
        } else {
            photosLayout.setVisibility(View.GONE);
        }

        // An image count of zero hides the photos layout even when the images list is non-empty.
        // Otherwise the count is shown as plain digits, such as "10".
        if (viewModel.getImageCount() == 0) {
            imageCountText.setVisibility(View.GONE);
            photosLayout.setVisibility(View.GONE);
        } else {
            imageCountText.setVisibility(View.VISIBLE);
            imageCountText.setText(String.valueOf(viewModel.getImageCount()));
        }
    }

    /**
     * The extra key must match the one onCreate reads; a missing extra gives -1 there.
     */
    public static void launch(Context context, int poiId) {
        Intent intent = new Intent(context, ActivityPoiFlagshipDetail.class);
        intent.putExtra("android.solnevel.com.poi.ui.ActivityPoiFlagshipDetail.EXTRA_POI_ID", poiId);
        context.startActivity(intent);
    }

    /**
     * Caps the requested image width at 750 pixels. For example, a 1080-wide display asks for 750
     * and a 720-wide one asks for 720. Zero is passed as the height argument.
     */
    private String buildPhotoHtml(PoiImage photo) {
        Point dm = AppUtils.getDisplaySize(this);
        String newLink = AppUtils.appendDefaultImageSize(photo.getUrl(), Math.min(dm.x, 750), 0);
        return String.format(Locale.getDefault(), "<div class=\"img-container\"><img src=\"%1$s\"/></div>", newLink);
    }


    /**
     * Network work runs on the io scheduler and results arrive on the main thread. A failure is
     * only printed, so the album lists keep their previous contents.
     */
    private void loadPhotos() {
        disposeOnDestroy(ApiClient.getService(PoiApi.class)
                .getPhotos(String.valueOf(poiId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPhotosLoaded, ActivityPoiFlagshipDetail::onPhotosError));
    }

    /**
     * The accept header is built for the review list context, and onReviewsLoaded later reads the
     * ad config back from the response using the same two keys.
     */
    private void loadReviews() {
        String header = AdConfigHelper.buildAcceptHeader(this,
                "review", "list");
        disposeOnDestroy(ApiClient.getService(ReviewApi.class)
                .getCompositeReviews(header, 4, 2, poiId,
                        0, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReviewsLoaded, ActivityPoiFlagshipDetail::onReviewsError));
    }

    /**
     * Must run before any request is started, because every binding method and callback writes to
     * the fields it looks up. The adapter also captures poiId here, so onCreate reads the id
     * first.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        favoriteButton = findViewById(R.id.btn_favorite);
        reviewButton = findViewById(R.id.btn_review);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        toolbar = findViewById(R.id.toolbar);
        nameText = (TextView) findViewById(R.id.tv_name);
        chineseNameText = (TextView) findViewById(R.id.tv_chinese_name);
        addressText = (TextView) findViewById(R.id.tv_address);
        neighbourhoodText = (TextView) findViewById(R.id.tv_neighbourhood);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        imageCountText = (TextView) findViewById(R.id.tv_image_count);
        firstPhoto = (ImageView) findViewById(R.id.iv_photo_1);
        secondPhoto = (ImageView) findViewById(R.id.iv_photo_2);
        thirdPhoto = (ImageView) findViewById(R.id.iv_photo_3);
        fourthPhoto = (ImageView) findViewById(R.id.iv_photo_4);
        photosLayout = (AspectRatioFrameLayout) findViewById(R.id.layout_photos);
        scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
        scoreIcon = (ImageView) findViewById(R.id.iv_score);
        scoreText = (TextView) findViewById(R.id.tv_score);
        reviewCountText = (TextView) findViewById(R.id.tv_review_count);
        categoryText = (TextView) findViewById(R.id.tv_category);
        directionText = (TextView) findViewById(R.id.tv_direction);
        openStatusText = (TextView) findViewById(R.id.tv_open_status);
        openingHoursLayout = (LinearLayout) findViewById(R.id.ll_opening_hours);
        bottomView = (DetailBottomView) findViewById(R.id.bottom_view);
        addressLayout = (ConstraintLayout) findViewById(R.id.layout_address);
        directionLayout = (ConstraintLayout) findViewById(R.id.layout_direction);
        descriptionWebView = (WebView) findViewById(R.id.web_view_description);
        descriptionLayout = (LinearLayout) findViewById(R.id.ll_description);
        websiteLayout = (RelativeLayout) findViewById(R.id.rl_website);
        websiteText = (TextView) findViewById(R.id.tv_website);
        emptyReviewsText = (TextView) findViewById(R.id.tv_empty_reviews);
        reviewList = (RecyclerView) findViewById(R.id.rv_reviews);
        moreReviewsLayout = (RelativeLayout) findViewById(R.id.rl_more_reviews);

        // setup listeners
        favoriteButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        directionLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
        moreReviewsLayout.setOnClickListener(this);
        photosLayout.setOnClickListener(this);
        openingHoursLayout.setOnClickListener(this);


        // The favorite and review buttons stay inert until onPoiLoaded, because their handlers use
        // the loaded place.
        favoriteButton.setClickable(false);
        reviewButton.setClickable(false);

        reviewAdapter = new ReviewAdapter(this, this);
        reviewAdapter.setTargetType(targetType);
        reviewAdapter.setTargetId(poiId);
        // Nested scrolling is turned off so the list scrolls as part of the outer NestedScrollView
        // instead of on its own.
        reviewList.setNestedScrollingEnabled(false);
        reviewList.setAdapter(reviewAdapter);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        // A one-element array lets the anonymous listener update a captured local variable.
        int[] totalScrollY = {0};

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Reaching the top from either side resets the running total, so drift in the
                // summed deltas cannot carry over.
                if (oldScrollY == 0 || scrollY == 0) {
                    totalScrollY[0] = 0;
                }

                totalScrollY[0] += scrollY - oldScrollY;

                // The title appears once the total reaches the header height. For example, with a
                // 300-pixel header the title is set at a total of 320 and cleared again below 300.
                if (totalScrollY[0] >= headerLayout.getHeight()) {
                    if (!TextUtils.isEmpty(poi.getName())) {
                        toolbar.setTitle(poi.getName());
                    } else {
                        toolbar.setTitle("");
                    }

                } else {
                    toolbar.setTitle("");
                }
            }
        });


    }

    /**
     * Turns zoom off and JavaScript on for the description view. http and https links are sent to
     * DeepLinkRouter, and returning true keeps the WebView from loading them itself; other schemes
     * go to the superclass.
     */
    private void initWebView() {
        final WebSettings webSettings = descriptionWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        descriptionWebView.setWebViewClient(new SolnevelWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    DeepLinkRouter.openUrlWithoutTitle(ActivityPoiFlagshipDetail.this, url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Parses "HH:mm" strings; a missing open or close counts as 00:00. At 10:15 the slot
     * 09:00–18:00 is open. At exactly 09:00 the open-hour branch needs minute > 0, so it returns
     * false. A value without a colon makes index 1 throw, and the exception reaches
     * bindOpeningHours.
     */
    private boolean isOpenNow(OpeningHour openingHours) {
        Calendar now = Calendar.getInstance(); // Gets the current date and time
        int hour = now.get(Calendar.HOUR_OF_DAY); // The hour (using 24-hour clock)
        int minute = now.get(Calendar.MINUTE);

        int openHour = 0, closeHour = 0, openMin = 0, closeMin = 0;

        if (openingHours.getOpen() != null && openingHours.getOpen().length() > 0) {
            openHour = Integer.parseInt(openingHours.getOpen().split(":")[0]);
            openMin = Integer.parseInt(openingHours.getOpen().split(":")[1]);
        }

        if (openingHours.getClose() != null && openingHours.getClose().length() > 0) {
            closeHour = Integer.parseInt(openingHours.getClose().split(":")[0]);
            closeMin = Integer.parseInt(openingHours.getClose().split(":")[1]);
        }

        if (hour > openHour && hour < closeHour) {
            return true;
        } else if (hour == openHour) {
            return minute > openMin;
        } else if (hour == closeHour) {
            return minute < closeMin;
        }

        // Handles slots that close the next day. For 22:00–02:00 at 23:30, the earlier checks all
        // fail; 23 is not strictly between 2 and 22, so the result is true. At 12:00 it is, so the
        // result is false.
        if (closeHour < openHour) {
            return hour > closeHour && hour < openHour ? false : true;
        }

        return false;
    }

    /**
     * A non-successful HTTP response shows the error state and leaves poi unchanged. On success,
     * poi is assigned before the bind calls because bindBottomView also reads the field.
     */
    private void onPoiLoaded(Response<Poi> response) throws Exception {
        if (response.isSuccessful()) {
            poi = response.body();
            showContentState();

            bottomView.setVisibility(View.VISIBLE);
            favoriteButton.setClickable(true);
            reviewButton.setClickable(true);

            bindPhotos(poi);
            bindPoiInfo(poi);
            bindOpeningHours(poi);
            bindBottomView(poi);
        } else {
            showErrorState();
        }
    }

    /**
     * Transport or parse failures show the error state, from which onRetry can run again.
     */
    private void onPoiError(Throwable t) throws Exception {
        t.printStackTrace();
        showErrorState();
    }

    /**
     * Starts all three requests together; they can finish in any order. onCreate calls it for the
     * first load.
     */
    @Override
    protected void onRetry() {
        loadPhotos();
        loadReviews();
        loadPoi();
    }

    @Override
    public void onClick(View v) {

        // A logged-out user is sent to login with no state change. Otherwise the button is locked
        // and isFavorite picks unlike or like for the same request body, built from poiId and a
        // fixed type.
        if (v == favoriteButton) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(this);
                return;
            } else {
                favoriteButton.setClickable(false);
                PoiFavorite poiFavorite = new PoiFavorite();
                poiFavorite.setTargetId(poiId);
                poiFavorite.setType(3);

                if (isFavorite) {
                    disposeOnDestroy(ApiClient.getService(PoiApi.class)
                            .unLikePoi(poiFavorite)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onUnlikeSuccess, this::onUnlikeError));
                } else {
                    disposeOnDestroy(ApiClient.getService(PoiApi.class)
                            .likePoi(poiFavorite)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onLikeSuccess, this::onLikeError));
                }


            }
        } else if (v == reviewButton) {
            ActivityReviews.start(ActivityPoiFlagshipDetail.this, targetType,
                    poi.getId());
        } else if (v == addressLayout) {
            ActivityLocationMap.start(ActivityPoiFlagshipDetail.this, poi);
        } else if (v == directionLayout) {
            // latLng is read as "lat,lng". For example, "22.3,114.1" gives latitude 22.3 and
            // longitude 114.1.
            DeepLinkRouter.openTransportDirection(ActivityPoiFlagshipDetail.this, Double.parseDouble(poi.getLatLng().split(",")[0]), Double.parseDouble(poi.getLatLng().split(",")[1]), poi.getName());
        } else if (v == websiteLayout) {
            DeepLinkRouter.openUrlWithoutTitle(ActivityPoiFlagshipDetail.this, poi.getWebsite());
        } else if (v == moreReviewsLayout) {
            ActivityReviews.start(this, 4,
                    poiId);
        } else if (v == photosLayout) {
            // Opens the gallery at the first image using the lists from collectAlbums. Before the
            // photos request succeeds, both lists are empty.
            ImageGalleryBuilder.getInstance().builder()
                    .setTitles(albumTitles)
                    .setImageGroups(albumImages)
                    .setPosition(0)
                    .build()
                    .start(ActivityPoiFlagshipDetail.this);

        } else if (v == openingHoursLayout) {
            showOpeningHoursPopup();
        }


    }

    /**
     * The order matters: the layout must exist before initViews, poiId before the adapter setup,
     * and the loading state before the requests that replace it. EventBus registration is paired
     * with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_flagship_detail);
        poiId = getIntent().getIntExtra("android.solnevel.com.poi.ui.ActivityPoiFlagshipDetail.EXTRA_POI_ID", -1);
        initViews();
        initWebView();
        showLoadingState();
        onRetry();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread and ignored until the place is loaded or when the event is
     * about another place. The count is raised on the model; a review is added; a reply attaches
     * by related review id first, then by event id; with neither id positive, only the count
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewEvent(ReviewEvent event) {
        if (poi != null && event.getRelatedId() == poi.getId()) {
            poi.setReviewCount(poi.getReviewCount() + 1);
            if (event.getReview() != null) {
                reviewAdapter.addReview(event.getReview());
            } else if (event.getReply() != null) {
                if (event.getRelatedReviewId() > 0) {
                    reviewAdapter.addReply(event.getReply(), event.getRelatedReviewId());
                } else if (event.getId() > 0) {
                    reviewAdapter.insertReply(event.getReply(), event.getId());
                }
            }
        }
    }

    /**
     * Hides the bottom bar until onPoiLoaded shows it again, so its actions never run without a
     * loaded place.
     */
    public void loadPoi() {
        bottomView.setVisibility(View.GONE);
        disposeOnDestroy(ApiClient.getService(PoiApi.class)
                .getPoi(String.valueOf(poiId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPoiLoaded, this::onPoiError));
    }

    /**
     * A null album leaves the earlier lists untouched. Otherwise both lists are cleared before
     * refilling, so a retry does not duplicate groups.
     */
    private void onPhotosLoaded(PhotoAlbum album) throws Exception {
        if (album != null) {
            albumTitles.clear();
            albumImages.clear();
            collectAlbums(album);
        }
    }

    private static void onPhotosError(Throwable t) throws Exception {
        t.printStackTrace();
    }

    /**
     * The ad config comes from the raw response, so it is looked up even when the body is null. A
     * null body or an empty list shows the empty-reviews text. Otherwise the flattened reviews go
     * to the adapter together with the ad config, and the more-reviews row appears only above five
     * reviews.
     */
    private void onReviewsLoaded(Response<CompositeReviews> response) throws Exception {
        AdConfig config = AdConfigHelper.findAdConfigInResponse(response,
                "review", "list");
        CompositeReviews compositeReview = response.body();
        List<Review> list = (compositeReview != null) ? compositeReview.getReviews() : null;

        if (list != null && list.size() != 0) {
            moreReviewsLayout.setVisibility(list.size() > 5 ? View.VISIBLE : View.GONE);
            emptyReviewsText.setVisibility(View.GONE);
            reviewAdapter.setDataWithAds(null, ReviewHelper.flattenReviews(list), config, true);
        } else {
            emptyReviewsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failure is only logged; the list keeps its previous state and the empty text is not shown.
     */
    private static void onReviewsError(Throwable t) throws Exception {
        Logger.error(t, "Poi Api: Failed to load Poi detail.");
    }
}
