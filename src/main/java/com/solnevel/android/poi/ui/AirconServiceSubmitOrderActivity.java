/*
 * Lets the user finish an air-conditioner service order and hands it on to payment. onCreate reads
 * the chosen service from the intent and builds the views, then requests the saved addresses and
 * the order pricing together; the reply fills in the default address and the voucher list. The
 * user picks a date, a time slot when one is offered, and either a listed voucher or a typed
 * voucher code. Each voucher path clears the other's state, and voucherDiscount holds the amount
 * shown. On submit, any photos are compressed and uploaded first; then goToPayment writes every
 * choice into chosenData and the payment screen opens.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.adapter.AirconOptionChipAdapter;
import app.binding5.AddressEditBinding;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import app.helper.StatusBarHelper;
import app.helper.UrlHelper;
import app.image.ImageLoader;
import app.network.ApiClient;
import res.R;
import app.helper.DialogHelper;
import app.icons.DimensionUtils;
import app.util.AppUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.address.AddressUtils;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.pay.ui.HomeServicePaymentActivity;
import com.solnevel.android.poi.model.AirconChosenData;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.VoucherEvent;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.model.AirconConfig;
import com.solnevel.android.restfulapi.poi.model.AirconOption;
import com.solnevel.android.restfulapi.poi.model.AirconOptionData;
import com.solnevel.android.restfulapi.poi.model.HomeServiceProductOrderInfo;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.restfulapi.voucher.model.Voucher;
import com.solnevel.android.uikit.datepicker.DatePicker;
import com.solnevel.android.uikit.datepicker.DatePickerDialog;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lombok.NonNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import deeplink.DeepLinkRouter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import util.ImageCompressor;


/**
 * Implements the global layout listener so onGlobalLayout can compare the visible window frame
 * with the screen height and tell when the soft keyboard opens or closes.
 */
public class AirconServiceSubmitOrderActivity extends BaseActivity implements
    ViewTreeObserver.OnGlobalLayoutListener {

  private AddressEditBinding binding;

  /**
   * Written only by onGlobalLayout; dispatchTouchEvent reads it to decide whether a touch should
   * hide the keyboard.
   */
  private boolean keyboardVisible;
  /**
   * Pixel threshold, 100dp converted in initViews; a gap below the visible frame larger than this
   * counts as an open keyboard.
   */
  private int toolbarOffset;

  /**
   * Starts as the default address from onPairLoaded and is replaced by the address picker result;
   * while null, validateInputs blocks submission.
   */
  private Address address;
  /**
   * True when the user has at least one saved address, whether or not a default was found; passed
   * to the address view.
   */
  private boolean hasAddress;

  private AirconChosenData chosenData;
  /**
   * Optional time-slot choices; when null the slot list is hidden and validateInputs does not ask
   * for a slot.
   */
  private AirconOptionData serviceTime;
  private String coverUrl;

  /**
   * Date text in yyyy-MM-dd form built by onDateSelected; it stays null until a date is picked,
   * which blocks submission.
   */
  private String serviceDate;

  private AirconOptionChipAdapter categoryAdapter;

  /**
   * A voucher chosen from the list and a typed code are kept apart: a list pick clears
   * voucherCode, and an accepted code calls updateVoucher(null).
   */
  private Voucher voucher;
  private String voucherCode;

  /**
   * Reduce amount of the voucher shown, or 0 without one; set only in updatePriceDisplay and
   * subtracted from the total in goToPayment.
   */
  private double voucherDiscount;

  /**
   * Keys must match the ones written by start(); a missing extra leaves its field null.
   */
  private void loadIntentExtras() {
    Intent intent = getIntent();
    if (intent != null) {
      chosenData = (AirconChosenData) intent.getSerializableExtra("extra_aircon_chosen_data");
      serviceTime = (AirconOptionData) intent.getSerializableExtra("extra_service_time");
      coverUrl = intent.getStringExtra("extra_cover_url");
    }
  }

  /**
   * Must run after loadIntentExtras, because the cover, the title, the service text and the slot
   * list all read the intent data.
   */
  private void initViews() {
    // keyboard hiding listener
    toolbarOffset = AppUtils.dpToPx(this, 100.0F);
    // Layout callbacks drive keyboard detection in onGlobalLayout.
    binding.getRoot().getViewTreeObserver()
        .addOnGlobalLayoutListener(this);

    initToolbar(this::onMenuItemClick);

    binding.stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
    ErrorView errorView = new ErrorView(this);
    // Retry reruns both first requests through retryLoad.
    errorView.setRetryListener(this::retryLoad);
    binding.stateView.addStateView(errorView, MultiStateView.STATE_ERROR);

    ImageLoader.with(this).fromUrl(coverUrl).into(binding.avatarView);
    binding.textSeven.setText(getServiceTitleRes());
    binding.textSix.setText(buildServiceText());

    binding.addressView.setTitleVisible(false);
    // Both request codes come back to onActivityResult, which treats them the same.
    binding.addressView.setRequestCodes(1, 2);

    binding.textEight.setOnClickListener(this::onDateClick);
    if (serviceTime != null) {
      binding.textTen.setVisibility(View.VISIBLE);
      binding.listView.setVisibility(View.VISIBLE);

      new DividerBuilder(this)
          .size(DimensionUtils.dpToPx(this, 8.0F))
          .build()
          .addTo(binding.listView);
      // The adapter exists only when slots are offered; validateInputs and goToPayment check it
      // for null.
      categoryAdapter = new AirconOptionChipAdapter(serviceTime.getItems());
      binding.listView.setAdapter(categoryAdapter);
    } else {
      binding.textTen.setVisibility(View.GONE);
      binding.listView.setVisibility(View.GONE);
    }

    binding.firstButton.setOnClickListener(this::onSubmitClick);

    // nameInput is the voucher-code field. onGlobalLayout makes it unfocusable once the keyboard
    // closes, so a click has to make it focusable again.
    binding.nameInput.setOnClickListener(this::focusInput);
    binding.nameInput.setOnEditorActionListener(this::onEditorAction);
    binding.nameInput.setOnKeyListener(this::onKeyEnter);
    // Losing focus is what checks a typed code, in onCouponFocusChange.
    binding.nameInput.setOnFocusChangeListener(this::onCouponFocusChange);
  }

  /**
   * Stores the listed voucher, labels the voucher button with its name or a placeholder when null,
   * and recomputes the price and voucherDiscount.
   */
  private void updateVoucher(@Nullable Voucher voucher) {
    this.voucher = voucher;
    if (voucher == null) {
      binding.secondButton.setText(R.string.text_voucher_code_pls_d6);
    } else {
      binding.secondButton.setText(voucher.getName());
    }
    updatePriceDisplay(voucher);
  }

  /**
   * Checks run in order: address, then date, then slot, and the slot only when the adapter exists;
   * the first failure shows its toast and returns false.
   */
  private boolean validateInputs() {
    if (address == null) {
      Toast.makeText(this, R.string.text_hint_add_addresses_w1, Toast.LENGTH_SHORT).show();
      return false;
    }

    if (TextUtils.isEmpty(serviceDate)) {
      Toast.makeText(this, R.string.text_hint_please_pick_date_v1, Toast.LENGTH_SHORT).show();
      return false;
    }

    if (categoryAdapter != null && categoryAdapter.getSelectedOption() == null) {
      Toast.makeText(this, R.string.text_hint_please_pick_time_x1, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  /**
   * The earliest selectable date is two days from now. An earlier pick is parsed back from
   * serviceDate and passed to the dialog; if parsing fails, that calendar keeps the current time.
   */
  private void showDatePicker() {
    Calendar now = Calendar.getInstance();
    now.add(Calendar.DATE, 2);

    int initYear = now.get(Calendar.YEAR);
    int initMonth = now.get(Calendar.MONTH);
    int initDay = now.get(Calendar.DAY_OF_MONTH);

    Calendar savedCalendar = null;
    if (!TextUtils.isEmpty(serviceDate)) {
      savedCalendar = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      try {
        Date date = sdf.parse(serviceDate);
        if (date != null) {
          savedCalendar.setTime(date);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    DatePickerDialog datePickerDialog = new DatePickerDialog(
        this,
        null,
        this::onDateSelected,
        savedCalendar,
        initYear, initMonth, initDay
    );
    // The minimum comes from the same Calendar that was moved forward two days, so it also carries
    // the current time of day.
    datePickerDialog.getDatePicker().setMinDate(now.getTimeInMillis());
    datePickerDialog.show();
  }

  /**
   * A null airconChosenData throws NullPointerException, and config is dereferenced directly, so
   * it must not be null; the extras feed loadIntentExtras.
   */
  public static void start(Context context, @NonNull AirconChosenData airconChosenData, AirconConfig config) {
    Intent intent = new Intent(context, AirconServiceSubmitOrderActivity.class);
    intent.putExtra("extra_aircon_chosen_data", Objects.requireNonNull(airconChosenData, "airconChosenData is marked non-null but is null"));
    intent.putExtra("extra_service_time", config.getServiceTime());
    intent.putExtra("extra_cover_url", config.getCover());
    context.startActivity(intent);
  }

  /**
   * Copies the address id, date, slot, uploaded images (null when there are no photos), and
   * voucher id or code into chosenData. It also reduces the total by voucherDiscount, so a total
   * of 120.00 with a discount of 20 leaves as 100.00.
   */
  private void goToPayment(@Nullable List<Image> images) {
    if (address != null) {
      chosenData.setShippingAddressId(address.getId());
    }
    chosenData.setServiceDate(serviceDate);
    if (categoryAdapter != null) {
      chosenData.setServiceTime(categoryAdapter.getSelectedOption());
    }
    chosenData.setImages(images);
    if (voucher != null) {
      chosenData.setVoucherId(voucher.getId());
    }
    if (voucherCode != null) {
      chosenData.setVoucherCode(voucherCode);
    }
    // This changes chosenData itself, and submitOrder finishes the activity right after this call.
    chosenData.setTotalAmount(chosenData.getTotalAmount() - voucherDiscount);

    // start home service payment activity
    HomeServicePaymentActivity.launchWithAirconData(this, chosenData);
  }

  /**
   * Takes either a listed voucher or a code's voucher detail. It shows the total minus the
   * reduction with two decimals, so 120 and 20.5 display as 99.50, and stores the reduction for
   * goToPayment; the stored total is not changed here.
   */
  private void updatePriceDisplay(Voucher voucher) {
    if (voucher == null) {
      voucherDiscount = 0;
      binding.textTwo.setText(getString(R.string.text_total_3_q5, new DecimalFormat("0.00").format(chosenData.getTotalAmount())));
      binding.textThree.setText(R.string.text_voucher_selection_m3);
    } else {
      voucherDiscount = voucher.getReduceAmount();
      binding.textTwo.setText(getString(R.string.text_total_3_q5, new DecimalFormat("0.00").format(chosenData.getTotalAmount() - voucher.getReduceAmount())));
      binding.textThree.setText(getString(R.string.text_voucher_selected_n3, voucher.getReduceAmount()));
    }
  }

  /**
   * Without photos it goes straight to payment. Otherwise it compresses and uploads every path,
   * collects the results into one list, and pays on the main thread; any failed upload ends in
   * onUploadError.
   */
  private void submitOrder() {
    if (!validateInputs()) {
      return;
    }

    List<String> photoPathList = chosenData.getPhotoPathList();
    if (photoPathList == null || photoPathList.isEmpty()) {
      goToPayment(null);
      finish();
    } else {
      showLoadingDialog();
      // upload every photo, then continue with the uploaded images
      disposeOnDestroy(Observable.fromIterable(photoPathList)
          .flatMap(this::uploadImage)
          .toList()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onImagesUploaded, this::onUploadError));
    }
  }

  private void refreshAddress() {
    // Refreshed after every address change, from the initial load or the picker result.
    binding.textOne.setText(address == null ? R.string.text_order_add_address_f0 : R.string.text_order_no_address_g3);
    binding.addressView.bindAddress(address, hasAddress, AddressView.AddressDisplayType.ADDRESS);
  }

  /**
   * Asks for pricing with the typed code, or with no code when it is null. Ids of parts that were
   * not chosen are sent as null. The result is handled in onProductOrderInfoLoaded.
   */
  private void fetchProductOrderInfo(String voucherCode) {
    Integer airconId = chosenData.getAircon() != null ? chosenData.getAircon().getId() : null;
    Integer serviceId = chosenData.getService() != null ? chosenData.getService().getId() : null;
    Integer problemId = chosenData.getProblem() != null ? chosenData.getProblem().getId() : null;

    showLoadingDialog();
    disposeOnDestroy(
        ApiClient.getService(HomeServiceApi.class)
            .getProductOrderInfo(voucherCode, airconId, serviceId, problemId, chosenData.getQuantity())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                homeServiceProductOrderInfo -> onProductOrderInfoLoaded(voucherCode, homeServiceProductOrderInfo),
                this::onProductOrderError
            )
    );
  }

  /**
   * Tab 1 gives the aircon line and the service line, so "Split", 2 and "Cleaning" become "Split x
   * 2\nCleaning". Other tabs give "problem x quantity", or null when no problem was chosen.
   */
  private String buildServiceText() {
    int airconTab = chosenData.getTabIndex();
    if (airconTab == 1) {
      StringBuilder builder = new StringBuilder();
      AirconOption aircon = chosenData.getAircon();
      if (aircon != null) {
        if (!TextUtils.isEmpty(aircon.getName())) {
          builder.append(aircon.getName());
        }
        builder.append(" x ");
        builder.append(chosenData.getQuantity());
      }
      AirconOption service = chosenData.getService();
      if (service != null) {
        if (!TextUtils.isEmpty(service.getName())) {
          builder.append("\n");
          builder.append(service.getName());
        }
      }
      return builder.toString();
    } else {
      AirconOption problem = chosenData.getProblem();
      if (problem != null) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(problem.getName())) {
          builder.append(problem.getName());
        }
        builder.append(" x ");
        builder.append(chosenData.getQuantity());
        return builder.toString();
      }
    }
    return null;
  }

  @StringRes
  private int getServiceTitleRes() {
    int airconTab = chosenData.getTabIndex();
    return airconTab == 1 ? R.string.text_service_h : R.string.text_problem_g;
  }

  /**
   * A press or drag anywhere closes an open keyboard, and the event is still dispatched normally.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN ||
        ev.getAction() == MotionEvent.ACTION_MOVE) {
      if (keyboardVisible) {
        AppUtils.hideKeyboardForView(this, binding.nameInput);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Both address request codes replace the address and redraw it; a result that is not OK keeps
   * the previous address.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          // Reads data without a null check, which relies on a RESULT_OK reply carrying an intent.
          address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
          refreshAddress();
        }
        break;
      case 2:
        if (resultCode == RESULT_OK) {
          address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
          refreshAddress();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding must exist before initViews and the loaders touch it.
    binding = AddressEditBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    loadIntentExtras();
    initViews();

    loadAddressAndOrderInfo();

    // Registered here and unregistered in onDestroy; this receives voucher choices made on the
    // voucher list screen.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public boolean isL2AdEnabled() {
    return false;
  }

  @Override
  public boolean isDelayedAdEnabled() {
    return false;
  }

  /**
   * With a 2000px screen and a visible bottom at 1200, the 800px gap is above the threshold, so
   * the keyboard counts as open. Acting only on a change avoids repeating the work on every
   * layout.
   */
  @Override
  public void onGlobalLayout() {
    Rect r = new Rect();
    binding.getRoot().getWindowVisibleDisplayFrame(r);
    // a large gap below the visible frame means the soft keyboard is shown
    boolean keyboardNewStatus = StatusBarHelper.getScreenHeight() - r.bottom > toolbarOffset;
    if (keyboardVisible != keyboardNewStatus) {
      keyboardVisible = keyboardNewStatus;
      if (!keyboardVisible) {
        // Making the field unfocusable makes it give up focus, which runs onCouponFocusChange and
        // checks any typed code.
        binding.nameInput.setFocusable(false);
      }
    }
  }

  /**
   * A voucher picked from the list replaces any typed code, so both the code and its text are
   * cleared.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVoucherEvent(VoucherEvent event) {
    updateVoucher(event.getVoucher());

    voucherCode = null;
    binding.nameInput.setText("");
  }

  private void showContent() {
    binding.stateView.setViewState(MultiStateView.STATE_CONTENT);
  }

  private void showError() {
    binding.stateView.setViewState(MultiStateView.STATE_ERROR);
  }

  private void showLoading() {
    binding.stateView.setViewState(MultiStateView.STATE_LOADING);
  }

  private boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.menu_home) {
      DeepLinkRouter.openUrlWithoutTitle(this, UrlHelper.getHomeUrl(this));
      return true;
    }
    return false;
  }

  private void onDateClick(View view) {
    showDatePicker();
  }

  private void onSubmitClick(View view) {
    submitOrder();
  }

  private void retryLoad() {
    showLoading();
    loadAddressAndOrderInfo();
  }

  /**
   * Turns focus back on only when onGlobalLayout has turned it off, then opens the keyboard.
   */
  private void focusInput(View v) {
    if (!binding.nameInput.isFocusable()) {
      binding.nameInput.setFocusable(true);
      binding.nameInput.setFocusableInTouchMode(true);
      AppUtils.showKeyboard(binding.nameInput);
    }
  }

  /**
   * Returning true consumes the Done action after the keyboard is hidden.
   */
  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // hide keyboard
      AppUtils.hideKeyboardForView(this, binding.nameInput);
      return true;
    }
    return false;
  }

  /**
   * Only the press of Enter is consumed, so the release reaches no other handler twice.
   */
  private boolean onKeyEnter(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER &&
        event.getAction() == KeyEvent.ACTION_DOWN) {
      // hide keyboard
      AppUtils.hideKeyboardForView(this, binding.nameInput);
      return true;
    }
    return false;
  }

  /**
   * An empty field counts as null, and a lookup runs only when the text differs from the accepted
   * code. For example, clearing an accepted code sends null and resets the price. Submit stays
   * disabled while the field has focus, so an unchecked code cannot be submitted.
   */
  private void onCouponFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) { // lost focus
      String enteredPromotion = null;
      Editable text = binding.nameInput.getText();
      if (!TextUtils.isEmpty(text)) {
        enteredPromotion = text.toString();
      }
      if (!TextUtils.equals(enteredPromotion, voucherCode)) {
        fetchProductOrderInfo(enteredPromotion);
      }
      binding.firstButton.setEnabled(true);
    } else {
      binding.firstButton.setEnabled(false);
    }
  }


  private void onLoadError(Throwable throwable)
      throws Exception {
    showError();
  }

  /**
   * The address list and the order info arrive together from the zip. The default address is
   * chosen by AddressUtils, and the first voucher is preselected. With no vouchers the button is
   * disabled and no click listener is set.
   */
  private void onPairLoaded(Pair<List<Address>, HomeServiceProductOrderInfo> addressPair)
      throws Exception {
    showContent();
    List<Address> addresses = addressPair.first;
    hasAddress = addresses.size() > 0;
    AddressUtils addressUtils = AddressUtils.INSTANCE;
    address = addressUtils.findDefaultAddress(addresses);
    refreshAddress();
    List<Voucher> vouchers = addressPair.second.getVouchers();
    if (vouchers.size() > 0) {
      binding.secondButton.setEnabled(true);
      binding.secondButton.setOnClickListener(view -> onVoucherClick(vouchers, view));
      Voucher defaultVoucher = vouchers.get(0);
      updateVoucher(defaultVoucher);
    } else {
      binding.secondButton.setText(R.string.text_voucher_disabled_e6);
      binding.secondButton.setEnabled(false);
    }
  }

  private void onVoucherClick(List<Voucher> vouchers, View view) {
    DeepLinkRouter.openVoucherSelect(this, vouchers);
  }

  /**
   * The picker's month is zero-based, so it is shifted by one. For example, picker month 8 and day
   * 3 become "09" and "03" in the yyyy-MM-dd text.
   */
  private void onDateSelected(
      DatePicker view, boolean isPicked,
      int year,
      int month,
      int dayOfMonth) {
    month++;
    // format as yyyy-MM-dd
    final String monthText = month < 10 ? "0" + month : String.valueOf(month);
    final String dayOfMonthText = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
    serviceDate = String.format(Locale.US, "%d-%s-%s", year, monthText,
        dayOfMonthText);
    binding.textEight.setText(serviceDate);
  }

  private void onUploadError(Throwable throwable) throws Exception {
    hideLoadingDialog();
    DialogHelper.showErrorDialog(this);
  }

  /**
   * Runs once per photo path inside flatMap. An exception from compression becomes the stream's
   * error and reaches onUploadError.
   */
  private Observable<Image> uploadImage(final String filePath) throws Exception {
    byte[] imageBytes = ImageCompressor.compressImage(this, filePath);
    return ApiClient.getService(CommonApi.class).uploadImage(
        RequestBody.create(imageBytes, MediaType.get("application/octet-stream")));
  }

  private void onImagesUploaded(List<Image> images)
      throws Exception {
    hideLoadingDialog();
    goToPayment(images);
    finish();
  }

  /**
   * There are three cases. A null code clears both the voucher and the code. An invalid or missing
   * detail shows a toast and empties the field, and keeps the earlier voucher and code. A valid
   * detail drops the listed voucher, stores the code, and prices with its detail.
   */
  private void onProductOrderInfoLoaded(String voucherCode, HomeServiceProductOrderInfo homeServiceProductOrderInfo)
      throws Exception {
    hideLoadingDialog();
    if (voucherCode == null) {
      updateVoucher(null);
      this.voucherCode = null;
    } else if (homeServiceProductOrderInfo.getVoucherCodeDetail() == null || !homeServiceProductOrderInfo.getVoucherCodeDetail().isValid()) {
      Toast.makeText(this, R.string.text_hint_voucher_invalid_s5, Toast.LENGTH_SHORT).show();
      binding.nameInput.setText("");
    } else {
      updateVoucher(null);
      this.voucherCode = voucherCode;
      updatePriceDisplay(homeServiceProductOrderInfo.getVoucherCodeDetail());
    }
  }

  private void onProductOrderError(Throwable throwable) throws Exception {
    hideLoadingDialog();
    DialogHelper.showErrorDialog(this);
  }

  /**
   * zip waits for both the address list and the code-free order info before calling onPairLoaded;
   * if either fails, only the error state is shown.
   */
  private void loadAddressAndOrderInfo() {
    Integer airconId = chosenData.getAircon() != null ? chosenData.getAircon().getId() : null;
    Integer serviceId = chosenData.getService() != null ? chosenData.getService().getId() : null;
    Integer problemId = chosenData.getProblem() != null ? chosenData.getProblem().getId() : null;

    disposeOnDestroy(
        Observable.zip(
            ApiClient.getService(PointApi.class).getAddresses(),
            ApiClient.getService(HomeServiceApi.class).getProductOrderInfo(null, airconId, serviceId, problemId, chosenData.getQuantity()),
            Pair::new
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPairLoaded, this::onLoadError)
    );
  }
}
