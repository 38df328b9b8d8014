/*
 * Runs an air-conditioner service order screen with two tabs, each keeping its own quantity, note
 * and photo list. On create it builds the views and then fetches an AirconConfig in the
 * background. Success binds the option lists and the price, and failure shows an error view whose
 * retry fetches again. Tab one prices a chosen aircon type and service through the config for the
 * current quantity, while tab two takes the chosen problem option's own price. Submitting needs a
 * login: a logged-out user is sent to login with channel 2301, and a matching LoginEvent later
 * submits the order.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;
import app.adapter.AirconImageOptionAdapter;
import app.adapter.AirconOptionAdapter;
import app.binding5.PickerBinding;
import deeplink.DeepLinkRouter;
import app.icons.DimensionUtils;
import app.helper.UrlHelper;
import app.network.ApiClient;
import app.playlist.PlaylistAdapter;
import app.util.AppUtils;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.iwf.photopicker.PhotoPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.poi.model.AirconChosenData;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.model.AirconConfig;
import com.solnevel.android.restfulapi.poi.model.AirconOption;
import com.solnevel.android.restfulapi.poi.model.AirconOptionData;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirconServiceActivity extends BaseActivity {

    /**
     * onActivityResult reads the picked photos only from results carrying this request code.
     */
    private static final int IMAGE_PICKER_REQUEST = 0xe9;
    private PickerBinding binding;
    /**
     * Each option adapter stays null until its tab is first shown with a non-empty group from the
     * config, and once built it is kept. Because of this, a tab's selection survives switching
     * away and back. A null adapter makes calculatePrice return 0 and leaves the matching order
     * field unset.
     */
    private AirconOptionAdapter secondaryOptionAdapter;
    private AirconImageOptionAdapter primaryOptionAdapter;
    private PlaylistAdapter photoAdapter;
    private AirconConfig config;
    private AirconOptionAdapter tabTwoOptionAdapter;
    /**
     * Per-tab quantities, starting at 1 to match the picker minimum set in setupViews.
     */
    private int tabOneValue = 1, tabTwoValue = 1;
    /**
     * Per-tab notes, which stay null until the text watcher stores text for that tab.
     */
    private String tabOneNote, tabTwoNote;
    /**
     * Either 1 or 2, and every getCurrent accessor and setup method branches on it.
     */
    private int selectedTab = 1;
    /**
     * Per-tab photo paths from the picker result, null until photos are picked for that tab.
     */
    private List<String> tabOnePhotos, tabTwoPhotos;

    // View states: 0 content, 1 error, 2 empty, 3 loading
    private void showContent() {
        binding.layout.setVisibility(View.VISIBLE);
        binding.stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    /**
     * Reports false to BaseActivity for this screen.
     */
    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    private void showError() {
        binding.layout.setVisibility(View.GONE);
        binding.stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        binding.layout.setVisibility(View.GONE);
        binding.stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * Opens this screen with no extras, so all its data comes from the config request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AirconServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tab one fills aircon and service and tab two fills only problem, so the other tab's fields
     * stay unset. Quantity, total, note and photos all come from the current tab through the
     * getCurrent accessors and calculatePrice. It is called from the submit button when the user
     * is logged in, or from onLoginEvent after a login.
     */
    private void submitOrder() {
        AirconChosenData data = new AirconChosenData();
        if(selectedTab == 1){
            if (primaryOptionAdapter != null) {
                AirconOption option = primaryOptionAdapter.getSelectedOption();
                data.setAircon(option);
            }
            if (secondaryOptionAdapter != null) {
                AirconOption option = secondaryOptionAdapter.getSelectedOption();
                data.setService(option);
            }
        } else {
            if (tabTwoOptionAdapter != null) {
                AirconOption option = tabTwoOptionAdapter.getSelectedOption();
                data.setProblem(option);
            }
        }

        data.setQuantity(getCurrentValue());
        data.setTotalAmount(calculatePrice());
        data.setDetails(getCurrentNote());
        data.setPhotoPathList(getCurrentPhotos());

        data.setTabIndex(selectedTab);
        AirconServiceSubmitOrderActivity.start(this, data, config);
    }
    /**
     * A click on the tab that is already selected does nothing. selectedTab is set before the
     * refresh calls because each of them reads it. The calls first refresh section visibility,
     * then restore the new tab's quantity, note and photos, and finally the price.
     */
    private void  selectTab(int index) {
        if (selectedTab != index) {
            selectedTab = index;
            updateTabSelection();
            setupPrimaryOptions();
            setupSecondaryOptions();
            setupTabTwoOptions();
            updateValue();
            // Setting this text fires the watcher from setupViews, which writes it back into the
            // now-current tab's note and redraws the counter.
            updateNote();
            updatePhotos();
            updatePrice();
        }
    }
    /**
     * Hides the aircon type title and list, then shows them again only on tab one. The first time,
     * it builds the image adapter from config.getAirconType() with 8 dp spacing. If that group is
     * missing or empty, the section stays hidden and the adapter stays null, so the build is tried
     * again on later calls. Later calls only toggle visibility, so the spacing is added once;
     * config must already be set.
     */
    private void setupPrimaryOptions() {
        binding.textTwo.setVisibility(View.GONE);
        binding.listOne.setVisibility(View.GONE);
        if(selectedTab == 1){
            if (primaryOptionAdapter == null) {
                AirconOptionData option = config.getAirconType();
                if (option != null) {
                    List<AirconOption> options = option.getItems();
                    if (options != null && !options.isEmpty()) {
                        binding.textTwo.setVisibility(View.VISIBLE);
                        binding.listOne.setVisibility(View.VISIBLE);
                        binding.textTwo.setText(option.getTitle());

                        primaryOptionAdapter = new AirconImageOptionAdapter(options);
                        primaryOptionAdapter.setOnSelectListener(this::onPrimaryOptionSelected);

                        new DividerBuilder(this)
                                .size(DimensionUtils.dpToPx(this, 8))
                                .asSpace()
                                .build()
                                .addTo(binding.listOne);

                        binding.listOne.setAdapter(primaryOptionAdapter);
                    }
                }
            } else {
                binding.textTwo.setVisibility(View.VISIBLE);
                binding.listOne.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Follows the same pattern as setupPrimaryOptions, but for tab two, using config.getProblem()
     * and 1 dp divider lines in the divider color.
     */
    private void  setupTabTwoOptions() {
        binding.textSeven.setVisibility(View.GONE);
        binding.listThree.setVisibility(View.GONE);
        if(selectedTab == 2){
            if (tabTwoOptionAdapter == null) {
                AirconOptionData option = config.getProblem();
                if (option != null) {
                    List<AirconOption> options = option.getItems();
                    if (options != null && !options.isEmpty()) {
                        binding.textSeven.setVisibility(View.VISIBLE);
                        binding.listThree.setVisibility(View.VISIBLE);
                        binding.textSeven.setText(option.getTitle());

                        tabTwoOptionAdapter = new AirconOptionAdapter(options);
                        tabTwoOptionAdapter.setOnSelectListener(this::onTabTwoOptionSelected);

                        new DividerBuilder(this)
                                .color(ContextCompat.getColor(this, R.color.dividerColor))
                                .size(DimensionUtils.dpToPx(this, 1))
                                .build()
                                .addTo(binding.listThree);

                        binding.listThree.setAdapter(tabTwoOptionAdapter);
                    }
                }
            } else {
                binding.textSeven.setVisibility(View.VISIBLE);
                binding.listThree.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Follows the same pattern for tab one's service group, built from config.getService() with 1
     * dp divider lines.
     */
    private void setupSecondaryOptions() {
        binding.textEight.setVisibility(View.GONE);
        binding.listFour.setVisibility(View.GONE);
        if(selectedTab == 1){
            if (secondaryOptionAdapter == null) {
                AirconOptionData option = config.getService();
                if (option != null) {
                    List<AirconOption> options = option.getItems();
                    if (options != null && !options.isEmpty()) {
                        binding.textEight.setVisibility(View.VISIBLE);
                        binding.listFour.setVisibility(View.VISIBLE);
                        binding.textEight.setText(option.getTitle());

                        secondaryOptionAdapter = new AirconOptionAdapter(options);
                        secondaryOptionAdapter.setOnSelectListener(this::onSecondaryOptionSelected);

                        new DividerBuilder(this)
                                .color(ContextCompat.getColor(this, R.color.dividerColor))
                                .size(DimensionUtils.dpToPx(this, 1))
                                .build()
                                .addTo(binding.listFour);

                        binding.listFour.setAdapter(secondaryOptionAdapter);
                    }
                }
            } else {
                binding.textEight.setVisibility(View.VISIBLE);
                binding.listFour.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * thirdButton marks tab one and secondButton marks tab two.
     */
    private void updateTabSelection() {
        binding.thirdButton.setSelected(selectedTab == 1);
        binding.secondButton.setSelected(selectedTab == 2);
    }
    /**
     * Switches the label for each tab and formats calculatePrice with two decimals, so 12.5 shows
     * as 12.50 and no selection shows as 0.00.
     */
    private void updatePrice() {
        binding.textFour.setText(selectedTab == 1 ? R.string.text_aircon_tab_one_label : R.string.text_aircon_tab_two_label);
        binding.textThree.setText(getString(R.string.priceFormat,new DecimalFormat("0.00").format(calculatePrice())));
    }
    /**
     * Needs config to be set and is called from onConfigLoaded. Sections for the tab that is not
     * selected end up hidden.
     */
    private void bindConfig() {

        updateTabSelection();
        setupPrimaryOptions();
        setupSecondaryOptions();
        setupTabTwoOptions();
        updatePrice();

        binding.textOne.setText( config.getNoOfAirconValue());
    }

    /**
     * Asks for storage read and camera access before opening the picker, and the subscription is
     * disposed with the activity. onPermissionError ignores failures, so a failed request leaves
     * the screen unchanged.
     */
    private void requestPermissions() {
        disposeOnDestroy(new RxPermissions(this)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(this::openImagePicker, AirconServiceActivity::onPermissionError));
    }
    /**
     * Tab one needs both an aircon type and a service selected. Their ids and the current quantity
     * go to config.findPrice, so a quantity change alters the price here. Tab two returns the
     * chosen problem's own price, which ignores the quantity. Any missing adapter or selection
     * yields 0; for example, a type chosen with no service still shows 0.00.
     */
    private double calculatePrice() {
        if(selectedTab == 1 ){
            if (primaryOptionAdapter != null && primaryOptionAdapter.getSelectedOption() != null
                    && secondaryOptionAdapter != null && secondaryOptionAdapter.getSelectedOption() != null) {
                int id1 = primaryOptionAdapter.getSelectedOption().getId();
                int id2 = secondaryOptionAdapter.getSelectedOption().getId();
                return config.findPrice(id1, id2, getCurrentValue());
            }
        } else {
            if(tabTwoOptionAdapter != null && tabTwoOptionAdapter.getSelectedOption() != null){
                return tabTwoOptionAdapter.getSelectedOption().getPrice();
            }
        }
        return 0;
    }

    /**
     * Wires everything that does not depend on config: state views with retry, tab buttons,
     * quantity picker, note input, the photo grid with drag reordering, and submit. It runs before
     * loadConfig, so the picker starts at tab one's default quantity of 1.
     */
    private void setupViews() {
        initToolbar(this::onToolbarItemClicked);
        binding.stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        binding.stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::retryLoad);
        binding.stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);

        binding.thirdButton.setOnClickListener(this::onTabOneClicked);
        binding.secondButton.setOnClickListener(this::onTabTwoClicked);

        // Quantity ranges from 1 to 10, and onValueChanged stores each new value for the current
        // tab.
        binding.picker.setMaxValue(10);
        binding.picker.setMinValue(1);
        binding.picker.setValue(getCurrentValue());
        binding.picker.setOnValueChangeListener(this::onValueChanged);


        // Caps the note at 100 characters, the same max the counter shows.
        binding.searchInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(100)
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Stores the text as the current tab's note and redraws the counter; 37 characters,
            // for example, shows as 37/100.
            @Override
            public void afterTextChanged(Editable editable) {
                if(selectedTab == 1){
                    tabOneNote = editable.toString();
                } else {
                    tabTwoNote = editable.toString();
                }
                int max = 100 ;
                int length = !TextUtils.isEmpty(editable) ? editable.length() : 0;
                binding.textSix.setText(String.format(Locale.US, "%d/%d", length, max));
            }
        });
        // Sets the initial counter before any text is typed.
        binding.textSix.setText(String.format(Locale.US, "%d/%d", 0, 100));

        // The add cell requests permissions and then opens the picker; removals need nothing here.
        photoAdapter = new PlaylistAdapter(10,true,new PlaylistAdapter.ItemActionListener() {
            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onAddClicked() {
                AirconServiceActivity.this.requestPermissions();
            }
        });
        // Dragging in all four directions reorders photos, and the swipe flags are 0, so a swipe
        // never removes an item.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP |
                ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {
                // Returning true tells ItemTouchHelper the move took place once the adapter has
                // reordered its items.
                photoAdapter.moveItem(recyclerView, source, target);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Any change in drag selection hides the note keyboard, and a lifted item is
                // scaled to 120 percent.
                AppUtils.hideKeyboardForView(AirconServiceActivity.this, binding.searchInput);
                if (viewHolder != null) {
                    viewHolder.itemView.animate().scaleY(1.2f).scaleX(1.2f).start();
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Restores the normal scale when the drag ends.
                viewHolder.itemView.animate().scaleY(1.0f).scaleX(1.0f).start();
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The add cell gets zero flags, so it can never be dragged.
                if (viewHolder instanceof PlaylistAdapter.AddViewHolder) {
                    return makeMovementFlags(0, 0);
                }
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // not supported.
            }

        });

        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.photoSpacing))
                .asSpace()
                .build()
                .addTo(binding.listTwo);
        binding.listTwo.setAdapter(photoAdapter);
        touchHelper.attachToRecyclerView(binding.listTwo);

        binding.firstButton.setOnClickListener(this::onSubmitClicked);

    }

    /**
     * Runs with the permission result and does nothing unless every requested permission was
     * granted. The picker allows up to 10 photos in a 4-column grid with the camera, preselecting
     * a copy of the current tab's photos, or nothing when that list is null.
     */
    private void openImagePicker(boolean granted) throws Exception{
        if(!granted) return;
        PhotoPicker.builder().setShowCamera(true).setPhotoCount(10).setGridColumnCount(4).setSelected( getCurrentPhotos() == null ? null : new ArrayList<>(getCurrentPhotos())).start(this);
    }

    /**
     * Only the help item is handled, opening the home url without a title; any other item returns
     * false.
     */
    private boolean onToolbarItemClicked(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuHelp) {
            DeepLinkRouter.openUrlWithoutTitle(this, UrlHelper.getHomeUrl(this));
            return true;
        }
        return false;
    }

    private static void onPermissionError(Throwable throwable) throws Exception {
    }

    /**
     * Shows the loading view in place of the error view while the request runs again.
     */
    private void retryLoad() {
        showLoading();
        loadConfig();
    }

    private void onTabOneClicked(View view) {
        selectTab(1);
    }
    private void onTabTwoClicked(View view) {
        selectTab(2);
    }
    /**
     * The quantity is stored for the current tab before the price is recomputed, because
     * calculatePrice reads it through getCurrentValue.
     */
    private void onValueChanged(int oldVal, int newVal) {
        if(selectedTab == 1){
            tabOneValue = newVal;
        } else {
            tabTwoValue = newVal;
        }
        updatePrice();
    }

    /**
     * Channel 2301 ties this login to onLoginEvent, which submits the order when a login reports
     * the same channel.
     */
    private void onSubmitClicked(View view) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLoginWithChannel(view.getContext(), 2301);
        } else {
            submitOrder();
        }
    }

    /**
     * Config is stored before bindConfig because every setup method reads it.
     */
    private void onConfigLoaded(AirconConfig config) throws Exception {
        this.config = config;
        showContent();
        bindConfig();
    }

    /**
     * Any error from the request shows the error view, whose retry calls loadConfig again.
     */
    private void onConfigError(Throwable throwable) throws Exception {
        showError();
    }
    /**
     * Selection only needs a price refresh, since the adapter itself holds the selected option.
     */
    private void onPrimaryOptionSelected(AirconOption option) {
        updatePrice();
    }
    private void onTabTwoOptionSelected(AirconOption option) {
        updatePrice();
    }
    private void onSecondaryOptionSelected(AirconOption option) {
        updatePrice();
    }
    /**
     * Requests on the io scheduler and delivers on the main thread, because both handlers touch
     * views. The subscription is disposed when the activity is destroyed.
     */
    private void loadConfig() {
        disposeOnDestroy(ApiClient.getService(HomeServiceApi.class).getHomeServiceAirconConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigLoaded, this::onConfigError));
    }
    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICKER_REQUEST && data != null) {
            // The list is null if the extra is absent, and it is stored as-is for whichever tab is
            // current before being shown.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if(selectedTab == 1){
                tabOnePhotos = photos;
            } else {
                tabTwoPhotos = photos;
            }
            photoAdapter.setItems(photos);
        }
    }

    /**
     * The binding is inflated before setupViews because every view reference goes through it.
     * Registration lets onLoginEvent receive login results.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        loadConfig();

        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread, and only logins started by this screen's submit button, with
     * channel 2301, submit the order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getChannel() == 2301) {
            submitOrder();
        }
    }
    /**
     * updateNote, updatePhotos and updateValue restore the current tab's note, photos and quantity
     * into the shared views after a tab switch.
     */
    private void updateNote() {
        binding.searchInput.setText(getCurrentNote());
    }
    private void updatePhotos() {
        photoAdapter.setItems(getCurrentPhotos());
    }
    private void updateValue() {
        binding.picker.setValue(getCurrentValue());
    }
    /**
     * Returns the quantity of the selected tab, which is 1 until the picker changes it.
     */
    public int getCurrentValue() {
        return selectedTab == 1 ? tabOneValue : tabTwoValue;
    }
    @Nullable
    private String getCurrentNote() {
        return selectedTab == 1 ? tabOneNote : tabTwoNote;
    }

    private List<String> getCurrentPhotos() {
        return selectedTab == 1 ? tabOnePhotos : tabTwoPhotos;
    }
}
