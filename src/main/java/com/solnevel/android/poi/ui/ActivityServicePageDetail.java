/*
 * Shows one service: its title, a price or a coming-soon text, a description, a cover image and a
 * card for the related merchant. It also offers a popup listing service times and a dialog for
 * calling the merchant. The detail either arrives serialized in the intent and is bound at once,
 * or is fetched by id through onRetry and bound when it arrives. bindData fills the views and the
 * phoneNumbers list that the call dialog reads. The network request is held in detailRequest and
 * disposed in onDestroy.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.StatefulActivity;
import com.solnevel.android.poi.R;
import com.solnevel.android.poi.view.PoiCardView;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.RelatedMerchant;
import com.solnevel.android.restfulapi.poi.model.ServiceDetail;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.SchedulerUtils;
import app.adapter.OpeningHoursAdapter;
import app.view.PromotionViews;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import logging.Logger;

public class ActivityServicePageDetail extends StatefulActivity {

    /**
     * Comes from the id extra or, when the detail extra is used instead, from the detail itself.
     */
    private int serviceId;

    private ImageView image;
    private TextView titleView;
    private TextView countView, labelView, labelView2;
    private TextView statusView;
    private TextView distanceView, ratingView;
    private LinearLayout merchantsRow;
    private TextView phoneButton;
    private PoiCardView cardView;

    /**
     * Either deserialized from the intent or replaced by a successful fetch. bindData and all
     * click handlers read it.
     */
    private ServiceDetail detail;

    /**
     * Non-null while a popup built by showMerchantPopup is kept. Closing through its click
     * listener clears it, so the next call builds a new window.
     */
    private PopupWindow popup;
    /**
     * Filled by bindData with the merchant's primary and then secondary number, skipping empty
     * ones. The call dialog lists them in that order.
     */
    private List<String> phoneNumbers = new ArrayList<>();

    /**
     * Kept in a field so onDestroy can dispose it.
     */
    private Disposable detailRequest;


    /**
     * Requires detail to be set and the views to be found by bindViews.
     */
    private void bindData() {
        titleView.setText(detail.getTitle());

        // A TBD service shows the coming-soon text in the price slot, hides the status and clears
        // both labels.
        if (detail.isTbd()) {
            statusView.setVisibility(View.GONE);
            countView.setText(R.string.more_soon);
            labelView.setText(null);
            labelView2.setText(null);
        } else {
            statusView.setVisibility(View.VISIBLE);

            countView.setText(String.valueOf(detail.getPrice()));
            // A start-from price gets both label texts; a fixed price gets neither.
            if (detail.isStartFrom()) {
                labelView.setText(R.string.from_display);
                labelView2.setText(R.string.from_display_2);
            } else {
                labelView.setText(null);
                labelView2.setText(null);
            }
        }

        PromotionViews.bindExpandableText(detail.getDescription(), 15, distanceView, ratingView);

        // The cover loads only when present with a non-empty URL, cropped to a 72dp circle.
        // Otherwise the image view is left untouched.
        if (null != detail.getCover() && !TextUtils.isEmpty(detail.getCover().getUrl())) {
            ImageLoader.withActivity(this).fromUrl(detail.getCover().getUrl()).overrideSizeDp(72, 72)
                    .error(R.drawable.error_image)
                    .placeholder(R.drawable.error_image)
                    .setOverlay(new ImageTransformation())
                    .transform(new CircleCropTransformation())
                    .into(image);
        }


        // The related merchant is copied field by field into a Poi, the model the card view takes.
        RelatedMerchant merchant = detail.getRelatedMerchant();
        Poi item = new Poi();
        item.setId(merchant.getId());
        item.setName(merchant.getName());
        item.setChineseName(merchant.getChineseName());
        item.setReviewCount(merchant.getReviewCount());
        item.setMainPhoto(merchant.getCover());
        item.setAveragePrice(merchant.getAveragePrice());
        item.setAverageScore(merchant.getAverageScore());
        item.setPriCategory(merchant.getCategory());
        item.setPriPhone(merchant.getPriPhone());
        item.setSecPhone(merchant.getSecPhone());
        item.setCertified(merchant.isCertified());

        cardView.setData(item);

        if (!TextUtils.isEmpty(item.getPriPhone())) {
            phoneNumbers.add(item.getPriPhone());
        }


        if (!TextUtils.isEmpty(item.getSecPhone())) {
            phoneNumbers.add(item.getSecPhone());
        }


        // The row that opens the service-time popup is hidden when service times are null or
        // empty.
        boolean noMerchants = detail.getServiceTimes() == null || detail.getServiceTimes().size() == 0;
        merchantsRow.setVisibility(noMerchants ? View.GONE : View.VISIBLE);
        merchantsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMerchantPopup();
            }
        });

        // Hidden when both merchant numbers are empty, the same case in which phoneNumbers stays
        // empty.
        boolean noContact = TextUtils.isEmpty(detail.getRelatedMerchant().getPriPhone()) &&
                TextUtils.isEmpty(detail.getRelatedMerchant().getSecPhone());
        phoneButton.setVisibility(noContact ? View.GONE : View.VISIBLE);
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoneDialog();
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail.getBusinessLine() == 2) {
                    ActivityPoiDetail.startWithType(view.getContext(), detail.getRelatedMerchant().getId(), true);
                } else if (detail.getBusinessLine() == 1) {
                    ActivityPoiDetail.start(view.getContext(), detail.getRelatedMerchant().getId());
                }
            }
        });

    }

    /**
     * Does nothing when no numbers were collected.
     */
    private void showPhoneDialog() {
        if (phoneNumbers.size() > 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityServicePageDetail.this);
            builder.setItems(phoneNumbers.toArray(new CharSequence[phoneNumbers.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent callIntent = new Intent();
                    callIntent.setAction(Intent.ACTION_CALL);
                    // The chosen row index selects the number, which becomes a tel: URI for a
                    // direct call.
                    callIntent.setData(Uri.parse("tel:" +
                            phoneNumbers.toArray(new CharSequence[phoneNumbers.size()])[which]));

                    // ACTION_CALL needs CALL_PHONE. If the permission is missing it is requested
                    // at runtime, and the call starts only when it is granted.
                    if (new RxPermissions(ActivityServicePageDetail.this).isGranted("android.permission.CALL_PHONE")) {
                        startActivity(callIntent);
                    } else {
                        new RxPermissions(ActivityServicePageDetail.this).request("android.permission.CALL_PHONE")
                                .subscribe(granted -> startIfGranted(callIntent, granted));
                    }
                }

                // A denied request leaves the call unstarted and shows no message.
                private void startIfGranted(Intent intent, Boolean granted) throws Exception {
                    if (granted) {
                        startActivity(intent);
                    }
                }
            });

            AlertDialog dialog = builder.create();
            // The list view is styled before show with 1px gray dividers and a transparent
            // overscroll footer.
            ListView listView = dialog.getListView();
            listView.setDivider(new ColorDrawable(android.graphics.Color.GRAY));
            listView.setDividerHeight(1);
            listView.setOverscrollFooter(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }
    }

    /**
     * Shows service times over the whole window. A tap on the background or on the close button
     * dismisses it.
     */
    private void showMerchantPopup() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(com.solnevel.android.poi.R.layout.popup_opening_hours, null);
        TextView headerView = contentView.findViewById(com.solnevel.android.poi.R.id.id_title);
        headerView.setText(com.solnevel.android.poi.R.string.service_available_places);
        // Reuses an existing popup. Otherwise it builds a focusable, full-size one around the
        // newly inflated content view.
        if (null == popup) {
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setAnimationStyle(R.style.ServicePageDetailPopup);
            popup.setContentView(contentView);

        }

        RecyclerView hoursList = contentView.findViewById(R.id.hours_list);
        OpeningHoursAdapter adapter = new OpeningHoursAdapter(this);
        hoursList.setLayoutManager(new LinearLayoutManager(this));
        hoursList.setAdapter(adapter);
        // The list is filled from detail's service times on every call.
        adapter.setHours(detail.getServiceTimes());

        ImageView closeButton = contentView.findViewById(com.solnevel.android.poi.R.id.img_close);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the field makes the next showMerchantPopup build a new window.
                if (null != popup && popup.isShowing()) {
                    popup.dismiss();
                    popup = null;
                }
            }
        };

        contentView.setOnClickListener(onClickListener);
        closeButton.setOnClickListener(onClickListener);


        View root = getWindow().getDecorView();
        popup.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * The id extra wins when both extras are present. With neither, serviceId stays 0 and detail
     * stays null.
     */
    private void readIntent() {
        if (getIntent().hasExtra("INTENT_KEY_ID")) {
            serviceId = getIntent().getIntExtra("INTENT_KEY_ID", -1);
        } else if (getIntent().hasExtra("INTENT_KEY_SERVICE_DETAIL")) {
            detail = (ServiceDetail) getIntent().getSerializableExtra("INTENT_KEY_SERVICE_DETAIL");
            serviceId = detail.getId();
        }
    }

    /**
     * Launches by id only, so this route makes the screen fetch the detail.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ActivityServicePageDetail.class);
        intent.putExtra("INTENT_KEY_ID", id);
        context.startActivity(intent);
    }

    @Override
    protected void onRetry() {
        // Fetches the detail for serviceId and keeps the subscription in detailRequest.
        detailRequest = ApiClient.getService(PoiApi.class)
                .getServiceDetail(serviceId).compose(SchedulerUtils.getTransformer())
                .subscribe(this::onDetailLoaded,
                        this::onDetailError);
    }

    /**
     * Shows the content state first, then stores the fresh detail and fills the views from it.
     */
    private void onDetailLoaded(ServiceDetail detail) throws Exception {
        showContentState();
        this.detail = detail;

        bindData();
    }

    /**
     * Shows the error state and logs the failure.
     */
    private void onDetailError(Throwable throwable) throws Exception {
        showErrorState();
        Logger.d(throwable);
    }

    /**
     * Must run after setContentView and before bindData, which uses every field set here.
     */
    public void bindViews() {
        image = findViewById(R.id.image);
        titleView = findViewById(R.id.service_title);
        countView = findViewById(R.id.price);
        labelView = findViewById(R.id.price_label);
        labelView2 = findViewById(R.id.external_label);
        statusView = findViewById(R.id.remaining);
        merchantsRow = findViewById(R.id.merchants_available);
        distanceView = findViewById(R.id.distance_text);
        ratingView = findViewById(R.id.rating_text);
        cardView = findViewById(R.id.store_card);
        phoneButton = findViewById(R.id.store_phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_page_detail);


        readIntent();
        bindViews();
        // A detail passed in the intent is shown without a network call; otherwise it is fetched.
        if (null == detail) {
            onRetry();
        } else {
            bindData();
        }
    }

    @Override
    protected void onDestroy() {
        // Needed because this request is not registered with disposeOnDestroy.
        if (null != detailRequest) {
            detailRequest.dispose();
        }
        super.onDestroy();
    }
}
