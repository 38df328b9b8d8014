/*
 * Shows an order screen where a product is exchanged for points, then submits the order. When only
 * an id was passed, the product is fetched first. The pre-order for the product's first variant
 * and the user's account are then fetched together and bound into the views. The delivery-type
 * controls, the chosen address and the quantity picker feed the total and the submit-button state.
 * Picking an address returns through onActivityResult, which fetches the pre-order again.
 * submitOrder2 reads preOrder and address, so it depends on a finished bindPreOrder.
 */
package com.solnevel.android.usercenter.point.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.NestedScrollView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.address.AddressUtils;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.core.map.ActivityLocationMap;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Account;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.restfulapi.usercenter.point.model.OrderItem;
import com.solnevel.android.restfulapi.usercenter.point.model.PreOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Product;
import com.solnevel.android.restfulapi.usercenter.point.model.Status;
import com.solnevel.android.uikit.ConstraintRadioGroup;
import com.solnevel.android.uikit.NumberPicker;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import app.network.ApiClient;
import app.helper.DialogHelper;
import app.util.AppUtils;
import app.image.ImageLoader;

import app.image.transform.CircleCropTransformation;

import org.json.JSONObject;

import app.image.overlay.ImageTransformation;

import io.reactivex.Observable;

import retrofit2.HttpException;
import retrofit2.Response;

public class ActivityPointCentreOrder extends BaseActivity {
    /**
     * Intent extra keys. A caller sets either the product id or a serialized Product, and onCreate
     * checks for the Product first.
     */
    private static final String INTENT_EXTRA_PRODUCT_ID = "INTENT_EXTRA_PRODUCT_ID";
    private static final String INTENT_EXTRA_PRODUCT = "INTENT_EXTRA_PRODUCT";

    /**
     * Set only when no Product was passed, so that reload can fetch the product again after an
     * error.
     */
    private int productId;
    private Product product;
    private PreOrder preOrder;
    private Address address;
    /**
     * After the first successful bind this turns false, so a null address is no longer replaced by
     * the pre-order's default address on later fetches.
     */
    private boolean firstLoad = true;
    /**
     * Starts at 1 and is kept in step with the quantity picker so that updateTotalPrice can be
     * re-run from delivery-type changes and rebinds.
     */
    private int selectedQuantity = 1;
    /**
     * The first image URL of the pre-order variant, handed to the exchange-result screen after a
     * submit.
     */
    private String productImageUrl;

    private ImageView productImage;
    private TextView productName, limitText, totalPriceText;
    private NumberPicker quantityPicker;
    private TextView submitButton;
    private MultiStateView stateView;
    private EditText remarkInput;
    private NestedScrollView scrollView;

    //For delivery type
    private ConstraintLayout variantLayout;
    private TextView option1Label, option2Label, stockText,
            pickupName, pickupPhone, pickupAddressText, mapButton;
    private RadioButton option1Radio, option2Radio;
    private Group selfFetchGroup;
    private ConstraintRadioGroup deliveryTypeGroup;
    private View option1Row, option2Row;
    private AddressView addressView;

    /**
     * The screen fetches the product for this id in onCreate before it loads the pre-order.
     */
    public static void startWithProductId(Context context, int productId) {
        Intent intent = new Intent(context, ActivityPointCentreOrder.class);
        intent.putExtra(INTENT_EXTRA_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    /**
     * When product is null, no extra is set, so onCreate reads an id of 0 and loadProduct returns
     * without making a request.
     */
    public static void startWithProduct(Context context, Product product) {
        Intent intent = new Intent(context, ActivityPointCentreOrder.class);
        if (product != null)
            intent.putExtra(INTENT_EXTRA_PRODUCT, product);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are the ones given to addressView.setRequestCodes in onCreate. In both
        // cases the returned address replaces the current one and the pre-order is fetched again
        // so bindPreOrder shows it.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
                loadPreOrder();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
                loadPreOrder();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_center_order);

        productImage = findViewById(R.id.image);
        productName = findViewById(R.id.productName);
        limitText = findViewById(R.id.limitText);
        totalPriceText = findViewById(R.id.totalPriceText);
        quantityPicker = findViewById(R.id.numberPicker);
        submitButton = findViewById(R.id.submitButton);
        stateView = findViewById(R.id.stateView);
        remarkInput = findViewById(R.id.remarkInput);
        scrollView = findViewById(R.id.scrollView);

        variantLayout = findViewById(R.id.variantLayout);
        option1Label = findViewById(R.id.option1Label);
        option1Radio = findViewById(R.id.option1Radio);
        option2Label = findViewById(R.id.option2Label);
        option2Radio = findViewById(R.id.option2Radio);
        stockText = findViewById(R.id.stockText);
        pickupName = findViewById(R.id.pickupName);
        pickupPhone = findViewById(R.id.pickupPhone);
        pickupAddressText = findViewById(R.id.pickupAddressText);
        mapButton = findViewById(R.id.mapButton);
        selfFetchGroup = findViewById(R.id.selfFetchGroup);
        deliveryTypeGroup = findViewById(R.id.deliveryTypeGroup);
        option1Row = findViewById(R.id.option1Row);
        option2Row = findViewById(R.id.option2Row);
        addressView = findViewById(R.id.addressView);

        // The state views must be registered before any load calls showLoading or showError.
        initStateViews();
        initTouchListeners();
        addressView.setRequestCodes(1, 2);

        product = (Product) getIntent().getSerializableExtra(INTENT_EXTRA_PRODUCT);
        // Hides the keyboard when the user scrolls or taps once inside the scroll view.
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        hideKeyboard();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        hideKeyboard();
                        return true;
                    }
                });
        // Returning false leaves the scroll view's own touch handling in place; the detector only
        // observes the events.
        scrollView.setOnTouchListener((v, e) -> {
            gestureDetector.onTouchEvent(e);
            return false;
        });
        submitButton.setOnClickListener(this::onSubmitClicked);
        deliveryTypeGroup.setOnCheckedChangeListener(this::onDeliveryTypeChanged);
        option1Row.setOnClickListener(this::onOption1Clicked);
        option2Row.setOnClickListener(this::onOption2Clicked);
        mapButton.setOnClickListener(this::openPickupMap);

        // Without a passed Product the product is fetched by id first, which then leads to
        // loadPreOrder. With a Product the pre-order is fetched directly.
        if (product == null) {
            productId = getIntent().getIntExtra(INTENT_EXTRA_PRODUCT_ID, 0);
            loadProduct(productId);
        } else {
            loadPreOrder();
        }
    }

    /**
     * Retry from the error view. It repeats whichever stage has not yet succeeded: the pre-order
     * when the product is known, otherwise the product.
     */
    private void reload() {
        showLoading();
        if (product != null)
            loadPreOrder();
        else
            loadProduct(productId);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListeners() {
        remarkInput.setOnTouchListener(this::onRemarkTouch);
    }

    /**
     * While the remark field has text to scroll in either direction, the parent is stopped from
     * intercepting touches so a drag scrolls the field rather than the page. The block is released
     * on ACTION_UP. Returning false keeps the EditText's normal touch handling.
     */
    private boolean onRemarkTouch(View view, MotionEvent event) {
        if (remarkInput.canScrollVertically(1) || remarkInput.canScrollVertically(-1)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private void initStateViews() {
        // view states: 0 content, 1 error, 3 loading
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        // The retry button runs reload.
        errorView.setRetryListener(this::reload);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void loadProduct(int productId) {
        // A missing or non-positive id starts no request and leaves the view state unchanged.
        if (productId <= 0) return;

        disposeOnDestroy(ApiClient.getService(PointApi.class).getProduct(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductLoaded, this::onProductLoadError));
    }

    private void onProductLoaded(Product product) throws Exception {
        // A null product is ignored, so no pre-order fetch follows.
        if (product == null) return;
        this.product = product;
        loadPreOrder();
    }

    private void onProductLoadError(Throwable throwable) throws Exception {
        showError();
    }

    /**
     * Does nothing until a product is known. The pre-order is requested for the first variant's id
     * only. zip emits one Pair after both the pre-order and the account arrive, and a failure of
     * either request goes to onPreOrderError.
     */
    private void loadPreOrder() {
        if (product == null) return;

        showLoading();
        disposeOnDestroy(Observable.zip(
                ApiClient.getService(PointApi.class).getPreOrder(product.getVariants().get(0).getId()),
                ApiClient.getService(PointApi.class).getAccount(),
                Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPreOrderLoaded, this::onPreOrderError));
    }

    /**
     * A null pre-order or account makes this throw. RxJava passes an exception thrown from the
     * success consumer to the error consumer, so the error view is shown.
     */
    private void onPreOrderLoaded(Pair<PreOrder, Account> pair) throws Exception {
        PreOrder preOrder = pair.first;
        Account account = pair.second;
        if (preOrder == null || account == null)
            throw new RuntimeException("Failed to load the pre-order and the account.");

        this.preOrder = preOrder;
        // The default address is chosen only when none is selected yet, this is the first load,
        // and the pre-order lists at least one address.
        if (address == null && firstLoad && preOrder.getAddresses() != null && this.preOrder.getAddresses().size() > 0)
            address = AddressUtils.INSTANCE.findDefaultAddress(this.preOrder.getAddresses());
        bindPreOrder(preOrder, account.getBalance(), address);
        showContent();
        firstLoad = false;
    }

    private void onPreOrderError(Throwable throwable) throws Exception {
        showError();
    }

    /**
     * Product type 2 shows the delivery-option block and enables each option row by the variant's
     * express and self-fetching flags. Type 1 hides the block. In both cases the quantity limit,
     * price, image, title and address view are then filled in from the pre-order.
     */
    private void bindPreOrder(PreOrder preOrder, int balance, Address address) {
        if (product.getVariants() != null && product.getVariants().size() > 0) {
            Product.Variant theVariant = product.getVariants().get(0);
            // product type 2: delivery options, 1: e-mail only
            if (theVariant.getProductType() == 2) {
                variantLayout.setVisibility(View.VISIBLE);
                option1Label.setEnabled(theVariant.isExpress());
                option1Radio.setEnabled(theVariant.isExpress());
                option1Row.setEnabled(theVariant.isExpress());
                option2Label.setEnabled(theVariant.isSelfFetching());
                option2Radio.setEnabled(theVariant.isSelfFetching());
                option2Row.setEnabled(theVariant.isSelfFetching());

                // The hint is shown only when choosing self-fetching lowers the price, that is,
                // when the reduction is greater than zero.
                if (theVariant.getPointsReduction() > 0) {
                    stockText.setText(getResources().getQuantityString(
                            R.plurals.product_pickup_stock, theVariant.getPointsReduction(), theVariant.getPointsReduction()));
                    stockText.setVisibility(View.VISIBLE);
                } else {
                    stockText.setVisibility(View.GONE);
                }

                // When at most one method is offered, the radios are forced to match the flags;
                // for example, express only checks option 1 and unchecks option 2. When both are
                // offered, the user's current choice is kept.
                if (!(theVariant.isExpress() && theVariant.isSelfFetching())) {
                    option1Radio.setChecked(theVariant.isExpress());
                    option2Radio.setChecked(theVariant.isSelfFetching());
                }
                selfFetchGroup.setVisibility(option2Radio.isChecked() ? View.VISIBLE : View.GONE);
                addressView.setVisibility(option1Radio.isChecked() ? View.VISIBLE : View.GONE);

                // The pickup fields stay as they were when the pre-order has no self-fetching
                // address.
                if (preOrder.getSelfFetchingAddress() != null) {
                    pickupName.setText(preOrder.getSelfFetchingAddress().getAddress());
                    pickupPhone.setText(preOrder.getSelfFetchingAddress().getBusinessHours());
                    pickupAddressText.setText(preOrder.getSelfFetchingAddress().getContactNumbersText());
                }
            } else if (product.getVariants().get(0).getProductType() == 1) {
                variantLayout.setVisibility(View.GONE);
            }
        }

        Product.Variant variant = preOrder.getVariant();
        // The limit is the smaller of the stock and the number of units the balance can pay for,
        // using integer division. For example, amount 5, balance 250 and cost 100 give min(5, 2) =
        // 2.
        int maxQuantity = Math.min(variant.getAmount(), balance / variant.getCost());
        quantityPicker.setMaxValue(maxQuantity);
        limitText.setText(getString(R.string.product_points_required, variant.getCost()));
        // Uses the stored quantity, so a rebind after an address change keeps the total in step
        // with the picker.
        updateTotalPrice(selectedQuantity);
        ImageLoader imageLoader = ImageLoader.with(this)
                .fromUrl(variant.getImgs().get(0).getUrl())
                .transform(new CircleCropTransformation())
                .setOverlay(new ImageTransformation());
        imageLoader.error(R.drawable.image_placeholder).placeholder(R.drawable.image_placeholder).into(productImage);
        productName.setText(product.getTitle());
        quantityPicker.setOnValueChangeListener(this::onQuantityChanged);
        productImageUrl = variant.getImgs().get(0).getUrl();
        // Type 2 shows a postal address, type 1 an e-mail, and any other type keeps INVALID.
        AddressView.AddressDisplayType addressDisplayType = AddressView.AddressDisplayType.INVALID;
        if (product.getVariants() != null && product.getVariants().size() > 0) {
            if (product.getVariants().get(0).getProductType() == 2)
                addressDisplayType = AddressView.AddressDisplayType.ADDRESS;
            else if (product.getVariants().get(0).getProductType() == 1)
                addressDisplayType = AddressView.AddressDisplayType.EMAIL;
        }
        // The second argument tells the view whether the pre-order has any saved addresses.
        addressView.bindAddress(address, preOrder.getAddresses() != null && preOrder.getAddresses().size() > 0, addressDisplayType);
        updateSubmitEnabled(address);
    }

    private void onQuantityChanged(int oldVal, int newVal) {
        selectedQuantity = newVal;
        updateTotalPrice(newVal);
    }

    /**
     * Re-evaluates the submit state and the total, because the self-fetch reduction depends on the
     * checked radio. It then shows the pickup details for option 2 or the address view for option
     * 1.
     */
    private void onDeliveryTypeChanged(@SuppressWarnings("unused") ConstraintRadioGroup group, int id) {
        updateSubmitEnabled(address);
        updateTotalPrice(selectedQuantity);
        selfFetchGroup.setVisibility(id == R.id.option2Radio ? View.VISIBLE : View.GONE);
        addressView.setVisibility(id == R.id.option1Radio ? View.VISIBLE : View.GONE);
    }

    /**
     * The whole row forwards the tap to its radio, so it selects the option through the radio
     * group listener.
     */
    private void onOption1Clicked(@SuppressWarnings("unused") View view) {
        option1Radio.performClick();
    }

    private void onOption2Clicked(@SuppressWarnings("unused") View view) {
        option2Radio.performClick();
    }

    /**
     * Returns early until both the product and the pre-order are loaded. The total is cost times
     * quantity, less the points reduction when the product is type 2 and self-fetching is checked.
     * For example, cost 100, quantity 3 and reduction 50 give 250.
     */
    private void updateTotalPrice(int quantity) {
        if (preOrder == null || product == null) return;

        Product.Variant variant = preOrder.getVariant();
        int total = variant.getCost() * quantity;
        if (product.getVariants() != null && product.getVariants().size() > 0 &&
                product.getVariants().get(0).getProductType() == 2 && option2Radio.isChecked()) {
            total -= product.getVariants().get(0).getPointsReduction();
        }
        totalPriceText.setText(String.valueOf(total));
    }

    /**
     * Submit is enabled only when the address is valid and a delivery method is settled. For type
     * 2 that holds when not both methods are offered or a radio is checked. For type 1 it always
     * holds. Any other type, or a product without variants, leaves the button disabled.
     */
    private void updateSubmitEnabled(Address address) {
        boolean hasAddress = AddressUtils.INSTANCE.isAddressValid(address);
        boolean hasDeliveryMethod = false;
        if (product.getVariants() != null && product.getVariants().size() > 0) {
            Product.Variant variant = product.getVariants().get(0);
            if (variant.getProductType() == 2) {
                hasDeliveryMethod = (!variant.isExpress() || !variant.isSelfFetching()) || option1Radio.isChecked() || option2Radio.isChecked();
            } else if (variant.getProductType() == 1) {
                hasDeliveryMethod = true;
            }
        }
        submitButton.setEnabled(hasAddress && hasDeliveryMethod);
    }

    /**
     * Opens a map at the pickup location's coordinates. It does nothing until the pre-order has a
     * self-fetching address.
     */
    private void openPickupMap(@SuppressWarnings("unused") View view) {
        if (preOrder == null || preOrder.getSelfFetchingAddress() == null) return;

        PreOrder.SelfFetchingAddress address = preOrder.getSelfFetchingAddress();
        ActivityLocationMap.startWithLocation(this,
                getString(R.string.title_product_pickup),
                address.getAddress(), address.getLat(), address.getLng());
    }

    private void onSubmitClicked(@SuppressWarnings("unused") View view) {
        submitOrder2();
    }

    /**
     * Builds the order from the pre-order variant, the selected address and the picker's value.
     * The trimmed remark is attached only when it is not empty. A delivery option is set only for
     * type 2: 1 when express is checked, otherwise 2.
     */
    private void submitOrder2() {
        showLoadingDialog(2);
        OrderItem item = new OrderItem();
        item.setVariantId(preOrder.getVariant().getId());
        item.setAddressId(address.getId());
        item.setQuantity(quantityPicker.getValue());

        String remark = remarkInput.getText().toString().trim();
        if (!TextUtils.isEmpty(remark))
            item.setRemark(remark);
        // delivery option 1: express, 2: self fetching
        if (product.getVariants().get(0).getProductType() == 2)
            item.setDeliveryOption(option1Radio.isChecked() ? 1 : 2);

        disposeOnDestroy(ApiClient.getService(PointApi.class).submitOrder(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderSubmitted, this::onSubmitError));
    }

    /**
     * Only status 1 opens the success result and closes this screen. Any other status just hides
     * the dialog and leaves the form as it is.
     */
    private void onOrderSubmitted(Status status) throws Exception {
        hideLoadingDialog();
        if (status.getStatus() == 1) {
            ActivityPointCentreExchangeResult.start(this, productImageUrl, true);
            finish();
        }
    }

    /**
     * For an HTTP error the body's JSON status decides the outcome. Status 2 (not enough points)
     * and status 3 (not enough stock) show a message and keep the screen open. Any other status
     * opens the failure result and finishes. Other throwables, and bodies that cannot be parsed,
     * only hide the dialog.
     */
    private void onSubmitError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            try {
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                int errorStatus = jsonObject.getInt("status");
                if (errorStatus == 2) {
                    DialogHelper.showMessage(this, getString(R.string.product_points_insufficient));
                } else if (errorStatus == 3) {
                    DialogHelper.showMessage(this, getString(R.string.product_stock_insufficient));
                } else {
                    ActivityPointCentreExchangeResult.start(this, productImageUrl, false);
                    finish();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Acts only while the remark field has focus. Focus is cleared before the keyboard is hidden.
     */
    private void hideKeyboard() {
        if (remarkInput.hasFocus()) {
            remarkInput.clearFocus();
            AppUtils.hideKeyboardForView(this, remarkInput);
        }
    }
}
