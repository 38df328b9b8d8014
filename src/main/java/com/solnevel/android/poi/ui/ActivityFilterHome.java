/*
 * Hosts the top-level POI filter screen in one of two modes, chosen from the launching intent.
 * Category mode is driven by two ConfigItem extras, and postal mode by a postal code. onCreate
 * wires the views, then fetchFilters loads the filter definitions; in postal mode it joins them
 * with the shop list filter for that code, so only the listed categories and levels are offered.
 * Rows open sub-screens whose results come back through onActivityResult and update the selection
 * fields and summary texts. Confirm turns those fields and the two inline adapters into a
 * paramKey-to-value map for the caller, and persists everything under one preference key that
 * bindFilters restores on the next visit.
 */
package com.solnevel.android.poi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.android.restfulapi.poi.model.FilterSave;
import com.solnevel.android.restfulapi.poi.model.Filters;
import com.solnevel.android.restfulapi.poi.model.SelectedLocationFilter;
import com.solnevel.android.restfulapi.poi.model.ShopListFilter;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.MultiChoiceAdapter;
import app.adapter.SingleChoiceAdapter;
import app.view.ListDividerDecoration;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.ApiClient;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import prefs.PreferenceStore;

/**
 * Keeps the user's choices in fields rather than in views. selectedLocation, selectedCategories
 * and selectedDetailCategories come from sub-screens, while levelChecked and selectedLevel seed
 * the two inline adapters.
 */
public class ActivityFilterHome extends BaseActivity {

    private MultiStateView stateView;
    private RelativeLayout levelLayout;
    private RelativeLayout categoryLayout;
    private TextView titleText;
    private TextView applyButton;
    private TextView valueText;
    private TextView categoryValueText;
    private TextView levelValueText;
    private TextView locationText;
    private TextView levelLabelText;
    private TextView resetButton;
    private RecyclerView levelRecycler;
    private RecyclerView poiRecycler;
    private MultiChoiceAdapter levelAdapter;
    private SingleChoiceAdapter poiAdapter;
    /**
     * Index of the chosen row in poiAdapter, restored from the save and handed to
     * poiAdapter.setFilters; it stays 0 when nothing is saved.
     */
    private int selectedLevel;
    private SelectedLocationFilter selectedLocation;
    private Filters filters;
    private ConfigItem primaryConfig;
    private ConfigItem secondaryConfig;
    private List<Filter> categoryOptions;
    private List<Filter> selectedCategories;
    private List<Filter> selectedDetailCategories;
    /**
     * Checked state for levelAdapter, restored from the save and passed to setCheckedMap in
     * bindFilters; it may be null when nothing is saved.
     */
    private Map<Integer, Boolean> levelChecked;
    /**
     * Levels ticked on the level screen in postal mode, rebuilt from poiChecked whenever a save is
     * restored.
     */
    private List<Filter> checkedLevels;
    /**
     * Postal-mode lists, filtered by the shop list filter in onFilterPairLoaded. They are appended
     * to and never cleared, and they are what the detail category and level screens receive.
     */
    private List<Filter> categoryItems = new ArrayList<>();
    private List<Filter> levelItems = new ArrayList<>();
    private String postalCode;
    /**
     * Boxed and set only in init. The later if (postalMode) checks unbox it, so the intent must
     * carry either the category extra or the postal code extra.
     */
    private Boolean postalMode;
    /**
     * Maps a position in levelItems to whether that level is ticked, as returned by the level
     * screen. restoreSavedFilter and resetSelections both treat its keys as positions 0 to size-1.
     */
    private Map<Integer, Boolean> poiChecked;

    /**
     * The error view's retry goes through loadData, which switches back to the loading state
     * before fetching again. The first fetch in onCreate calls fetchFilters directly.
     */
    private void setupStateView() {
        stateView = (MultiStateView) findViewById(R.id.multi_state_view);
        stateView.addStateView(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::loadData);
        stateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    /**
     * Turns the two ConfigItem extras into a category list and a preselection. The top-level
     * category whose paramValue equals the primary value supplies its children as categoryOptions,
     * and a later match replaces an earlier one. The primary value must be non-null because equals
     * is called on it. Each child whose paramValue equals the secondary value is added to
     * selectedCategories and its name is shown. For example, primary "food" with secondary "cafe"
     * selects the "cafe" child under "food".
     */
    private void restoreSelectedCategory() {
        String currentSelected = primaryConfig.getValue();
        // When no category matches, this list stays empty, so the secondary loop adds nothing and
        // the category screen receives an empty list.
        if (categoryOptions == null) {
            categoryOptions = new ArrayList<>();
        }
        for (int i = 0; i < filters.getCategory().size(); i++) {
            if (currentSelected.equals(filters.getCategory().get(i).getParamValue())) {
                categoryOptions = filters.getCategory().get(i).getChildren();
            }
        }
        if (secondaryConfig != null) {
            if (selectedCategories == null) {
                selectedCategories = new ArrayList<>();
            }
            for (int i = 0; i < categoryOptions.size(); i++) {
                if (TextUtils.equals(secondaryConfig.getValue(), categoryOptions.get(i).getParamValue())) {
                    if (categoryOptions.get(i) != null) {
                        selectedCategories.add(categoryOptions.get(i));
                        valueText.setText(categoryOptions.get(i).getName());
                    }
                }
            }
        }
    }

    /**
     * In postal mode this row opens the level picker with the shop-filtered levels and the
     * previous tick map. Otherwise it opens the location picker with the full filter set. Either
     * answer arrives in onActivityResult.
     */
    private void onLevelClick(View view) {
        if (postalMode) {
            ActivityFilterLevel.start(this, levelItems, poiChecked);
        } else {
            ActivityFilterLocation.start(this, filters, selectedLocation);
        }
    }

    /**
     * Both category screens receive the current selection so they reopen with it ticked. Their
     * answers come back with request codes 3 and 2.
     */
    private void onCategoryClick(View view) {
        if (postalMode) {
            ActivityFilterDetailCategory.start(this, categoryItems, selectedDetailCategories);
        } else {
            ActivityFilterCategory.start(this, categoryOptions, selectedCategories);
        }
    }

    /**
     * The result map is built and the choices are saved before finishing. The slide_out transition
     * mirrors the slide_in used by start.
     */
    private void onConfirmClick(View view) {
        final Intent data = new Intent();
        data.putExtra("android.solnevel.com.poi.ui.INTENT_POI_FILTER", (Serializable) buildResultParams());
        setResult(RESULT_OK, data);
        saveFilter();
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out);
    }

    private void loadData() {
        showLoading();
        fetchFilters();
    }

    /**
     * Success path for category mode. The reset button is enabled only once valid filters exist,
     * because resetSelections reads the locations from this.filters. restoreSelectedCategory must
     * run before bindFilters so that a saved filter, restored inside bindFilters, can replace its
     * preselection and summary text.
     */
    private void onFiltersLoaded(Filters filters) throws Exception {
        this.filters = filters;
        if (filters == null || !filters.isValid()) {
            showError();
            return;
        }
        showContent();
        resetButton.setEnabled(true);
        restoreSelectedCategory();
        bindFilters(this.filters);
    }

    private void onFiltersError(Throwable error) throws Exception {
        showError();
    }

    /**
     * Success path for postal mode. response.first holds all filter definitions, and
     * response.second holds the categories and levels available for the postal code. this.filters
     * is not set here, and the postal branches that follow do not read it.
     */
    private void onFilterPairLoaded(Pair<Filters, ShopListFilter> response) throws Exception {
        resetButton.setEnabled(true);
        List<Filter> filters = response.first.getCategory();
        List<Filter> levels = response.first.getLevels();
        ShopListFilter shopListFilter = response.second;
        if (filters == null || shopListFilter == null || !shopListFilter.isValid()) {
            showError();
            return;
        }
        showContent();

        List<String> currentCategories = shopListFilter.getCategories();
        List<String> currentLevels = shopListFilter.getLevels();
        // A top-level category listed for the shop is kept whole. Otherwise a new Filter copying
        // its name, key and value holds only the listed children, and it is dropped if none are
        // listed. Example: categories A{a1,a2} and B{b1} with shop categories [a2, B] give
        // categoryItems [A'{a2}, B]. A null entry ends the scan.
        for (Filter entry : filters) {
            if (entry == null) {
                break;
            }
            if (currentCategories.contains(entry.getParamValue())) {
                categoryItems.add(entry);
            } else {
                List<Filter> adjust = new ArrayList<>();
                for (Filter childEntity : entry.getChildren()) {
                    if (currentCategories.contains(childEntity.getParamValue())) {
                        adjust.add(childEntity);
                    }
                }
                if (adjust.size() > 0) {
                    Filter adjustEntity = new Filter();
                    adjustEntity.setChildren(adjust);
                    adjustEntity.setName(entry.getName());
                    adjustEntity.setParamKey(entry.getParamKey());
                    adjustEntity.setParamValue(entry.getParamValue());
                    categoryItems.add(adjustEntity);
                }
            }
        }
        // Levels are flattened instead. A listed top-level entry is added as it is; otherwise its
        // listed children are added directly to levelItems. Example: levels F{1F,2F} and G with
        // shop levels [2F, G] give [2F, G]. Positions in this list are the keys of poiChecked.
        for (Filter entry : levels) {
            if (entry == null) {
                break;
            }
            if (currentLevels.contains(entry.getParamValue())) {
                levelItems.add(entry);
            } else {
                for (Filter childEntity : entry.getChildren()) {
                    if (currentLevels.contains(childEntity.getParamValue())) {
                        levelItems.add(childEntity);
                    }
                }
            }
        }
        bindFilters(response.first);
    }

    private void onPairError(Throwable error) throws Exception {
        showError();
    }

    /**
     * Fetch for category mode. The subscription is handed to disposeOnDestroy, and results are
     * delivered on the main thread, where the views are touched.
     */
    private void loadFilters() {
        disposeOnDestroy(ApiClient.getService(PoiApi.class)
                .getFilters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFiltersLoaded, this::onFiltersError)
        );
    }

    /**
     * Chooses the mode from whichever extra is present, and the category extra wins if both are.
     * It then finds the views and builds the two inline adapters. selectedLocation starts at group
     * 0 with child -1, which buildResultParams treats as no location chosen.
     */
    private void init() {
        if (getIntent().hasExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_HOME_CATEGORY")) {
            primaryConfig = (ConfigItem) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_HOME_CATEGORY");
            secondaryConfig = (ConfigItem) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_HOME_SECONDARY");
            postalMode = false;
        } else if (getIntent().hasExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_HOME_POSTAL_CODE")) {
            postalCode = getIntent().getStringExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_HOME_POSTAL_CODE");
            postalMode = true;
        }
        setupStateView();
        levelLayout = (RelativeLayout) findViewById(R.id.location_layout);
        levelLayout.setOnClickListener(this::onLevelClick);
        categoryLayout = (RelativeLayout) findViewById(R.id.category_layout);
        categoryLayout.setOnClickListener(this::onCategoryClick);
        titleText = (TextView) findViewById(R.id.location_title);
        if (postalMode) {
            titleText.setText(getString(R.string.filter_level));
        } else {
            titleText.setText(getString(R.string.filter_location));
        }
        locationText = (TextView) findViewById(R.id.location_value);
        levelLabelText = (TextView) findViewById(R.id.category_title);
        valueText = (TextView) findViewById(R.id.category_value);
        levelValueText = (TextView) findViewById(R.id.recommend_title);
        categoryValueText = (TextView) findViewById(R.id.other_title);
        applyButton = (TextView) findViewById(R.id.apply_button);
        applyButton.setOnClickListener(this::onConfirmClick);
        levelRecycler = (RecyclerView) findViewById(R.id.recommend_recycler);
        LinearLayoutManager levelLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        levelAdapter = new MultiChoiceAdapter();
        levelRecycler.setLayoutManager(levelLayoutManager);
        levelRecycler.setAdapter(levelAdapter);
        levelRecycler.addItemDecoration(new ListDividerDecoration(
                ContextCompat.getDrawable(this, R.drawable.list_divider)));
        levelRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        poiRecycler = (RecyclerView) findViewById(R.id.other_recycler);
        LinearLayoutManager poiLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        poiAdapter = new SingleChoiceAdapter();
        poiRecycler.setLayoutManager(poiLayoutManager);
        poiRecycler.setAdapter(poiAdapter);
        poiRecycler.addItemDecoration(new ListDividerDecoration(
                ContextCompat.getDrawable(this, R.drawable.list_divider)));
        poiRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        selectedLocation = new SelectedLocationFilter();
        selectedLocation.setGroupPosition(0);
        selectedLocation.setChildPosition(-1);
    }

    /**
     * Reads the FilterSave stored by saveFilter, and treats any exception from the store as no
     * save. Each mode shows its own pair of summary texts, but saveFilter writes the same two
     * on-screen texts into both pairs, so either pair holds what was last shown. All selection
     * fields are then replaced by the saved values, null ones included.
     */
    private void restoreSavedFilter() {
        FilterSave savedEntity = null;
        try {
            PreferenceStore storage = PreferenceStore.from(this);
            savedEntity = storage.get("com.solnevel.android.poi.ui.PREF_POI_FILTER", FilterSave.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (savedEntity == null) {
            return;
        }
        if (postalMode) {
            locationText.setText(savedEntity.getLevelSub());
            valueText.setText(savedEntity.getDetailCategorySub());
        } else {
            locationText.setText(savedEntity.getLocationSub());
            valueText.setText(savedEntity.getCategorySub());
        }

        selectedLocation = savedEntity.getSelectedLocation();
        selectedCategories = savedEntity.getSelectedCategory();
        levelChecked = savedEntity.getSelectedRecommend();
        selectedLevel = savedEntity.getSelectedOther();
        selectedDetailCategories = savedEntity.getSelectedDetailCategory();
        poiChecked = savedEntity.getSelectedLevel();
        // Rebuilds checkedLevels from the saved tick map by position, which needs levelItems
        // filled first; onFilterPairLoaded fills it before bindFilters calls this. A missing key
        // counts as unticked. Example: poiChecked {0:true, 1:false, 2:true} with levelItems [X, Y,
        // Z] gives [X, Z].
        if (postalMode && poiChecked != null) {
            checkedLevels = new ArrayList<>();
            for (int i = 0; i < levelItems.size(); i++) {
                if (Boolean.TRUE.equals(poiChecked.get(i))) {
                    checkedLevels.add(levelItems.get(i));
                }
            }
        }
    }

    /**
     * Both requests must succeed. Observable.zip pairs their first items and reports an error from
     * either request to onPairError.
     */
    private void loadFiltersWithShop(String postalCode) {
        disposeOnDestroy(Observable.zip(
                ApiClient.getService(PoiApi.class).getFilters(),
                ApiClient.getService(PoiApi.class).getShopListFilters(postalCode),
                Pair::new
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilterPairLoaded, this::onPairError)
        );
    }

    private void fetchFilters() {
        if (postalMode) {
            loadFiltersWithShop(postalCode);
        } else {
            loadFilters();
        }
    }

    /**
     * Returns the on-screen choices to their defaults without saving; the saved filter changes
     * only on confirm. In category mode it selects the location whose paramValue is "Default" in
     * any case, or the first location if none is. The child position is set to -1 so that
     * buildResultParams leaves the location out. Example: locations [A, default, B] give group
     * position 1.
     */
    private void resetSelections() {
        if (!postalMode) {
            int position = 0;
            for (int i = 0; i < filters.getLocations().size(); i++) {
                if ("Default".equalsIgnoreCase(filters.getLocations().get(i).getParamValue())) {
                    position = i;
                    break;
                }
            }
            if (selectedLocation != null) {
                selectedLocation.setFilter(filters.getLocations().get(position));
                selectedLocation.setGroupPosition(position);
                selectedLocation.setChildPosition(-1);
            }
        } else {
            // Postal mode drops the level list and unticks every position in the map. It keeps the
            // map itself so the level screen reopens with nothing ticked.
            checkedLevels = null;
            if (poiChecked != null) {
                for (int i = 0; i < poiChecked.size(); i++) {
                    poiChecked.put(i, false);
                }
            }
        }
        locationText.setText("");
        if (postalMode) {
            if (selectedDetailCategories != null) {
                // Calling removeAll with the list itself empties it, as clear does in the other
                // branch; in both cases the same list object is kept.
                selectedDetailCategories.removeAll(selectedDetailCategories);
            }
        } else {
            if (selectedCategories != null) {
                selectedCategories.clear();
            }
        }
        valueText.setText("");
        levelAdapter.uncheckAll();
        poiAdapter.selectDefault();
    }

    /**
     * Static, so callers can discard the saved filter with any Context and without an instance of
     * this screen. Store exceptions are printed and ignored.
     */
    public static void clearSavedFilter(Context context) {
        try {
            PreferenceStore storage = PreferenceStore.from(context);
            storage.put("com.solnevel.android.poi.ui.PREF_POI_FILTER", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both modes share one preference key. The location and level summaries are both taken from
     * locationText, and the category and detail summaries both from valueText, so the same text is
     * stored twice. The adapters contribute their current checked map and selected index.
     */
    private void saveFilter() {
        FilterSave saveEntity = new FilterSave();
        saveEntity.setSelectedLocation(selectedLocation);
        saveEntity.setLocationSub(locationText.getText().toString());
        saveEntity.setSelectedCategory(selectedCategories);
        saveEntity.setCategorySub(valueText.getText().toString());
        saveEntity.setSelectedRecommend(levelAdapter.getCheckedMap());
        saveEntity.setSelectedOther(poiAdapter.getSelectedIndex());
        saveEntity.setSelectedDetailCategory(selectedDetailCategories);
        saveEntity.setDetailCategorySub(valueText.getText().toString());
        saveEntity.setSelectedLevel(poiChecked);
        saveEntity.setLevelSub(locationText.getText().toString());
        try {
            PreferenceStore storage = PreferenceStore.from(this);
            storage.put("com.solnevel.android.poi.ui.PREF_POI_FILTER", saveEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the paramKey-to-value map returned to the caller. Multi-value selections are joined
     * with ";" under the key of their first element, and a null element stops the join. Example:
     * levels with key "floor" and values 1F and 2F become floor=1F;2F. Because this is a HashMap,
     * a later block whose key matches an earlier one replaces it.
     */
    private Map<String, String> buildResultParams() {
        Map<String, String> result = new HashMap<>();
        // A child position of -1 marks a group-level or default location, which adds no parameter.
        if (selectedLocation != null && selectedLocation.getFilter() != null && selectedLocation.getChildPosition() != -1) {
            result.put(selectedLocation.getFilter().getParamKey(), selectedLocation.getFilter().getParamValue());
        }
        if (checkedLevels != null && checkedLevels.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < checkedLevels.size(); j++) {
                if (checkedLevels.get(j) == null) {
                    break;
                }
                builder.append(checkedLevels.get(j).getParamValue());
                if (j != checkedLevels.size() - 1) {
                    builder.append(";");
                }
            }
            result.put(checkedLevels.get(0).getParamKey(), builder.toString());
        }
        if (selectedCategories != null && selectedCategories.size() > 0) {
            StringBuilder catsBuilder = new StringBuilder();
            for (int j = 0; j < selectedCategories.size(); j++) {
                if (selectedCategories.get(j) == null) {
                    break;
                }
                catsBuilder.append(selectedCategories.get(j).getParamValue());
                if (j != selectedCategories.size() - 1) {
                    catsBuilder.append(";");
                }
            }
            result.put(selectedCategories.get(0).getParamKey(), catsBuilder.toString());
        }
        if (selectedDetailCategories != null && selectedDetailCategories.size() > 0) {
            StringBuilder detailsBuilder = new StringBuilder();
            for (int j = 0; j < selectedDetailCategories.size(); j++) {
                if (selectedDetailCategories.get(j) == null) {
                    break;
                }
                detailsBuilder.append(selectedDetailCategories.get(j).getParamValue());
                if (j != selectedDetailCategories.size() - 1) {
                    detailsBuilder.append(";");
                }
            }
            result.put(selectedDetailCategories.get(0).getParamKey(), detailsBuilder.toString());
        }
        List<Filter> filters1 = levelAdapter.getCheckedFilters();
        if (filters1 != null && filters1.size() > 0) {
            StringBuilder levelBuilder = new StringBuilder();
            for (int j = 0; j < filters1.size(); j++) {
                if (filters1.get(j) == null) {
                    break;
                }
                levelBuilder.append(filters1.get(j).getParamValue());
                if (j != filters1.size() - 1) {
                    levelBuilder.append(";");
                }
            }
            result.put(filters1.get(0).getParamKey(), levelBuilder.toString());
        }
        // The single choice adds a parameter only when its value is non-empty and is not "Default"
        // in any case.
        Filter other = poiAdapter.getSelected();
        if (other != null && other.getParamValue() != null && !other.getParamValue().isEmpty()
                && !"Default".equalsIgnoreCase(other.getParamValue())) {
            result.put(other.getParamKey(), other.getParamValue());
        }
        return result;
    }

    /**
     * Fills the screen once the filters are valid. The two section titles come from the names of
     * the first recommend and other entries. restoreSavedFilter runs before the adapters are
     * filled because it sets levelChecked and selectedLevel, which the adapters then receive.
     * levelAdapter allows several ticks only in postal mode.
     */
    private void bindFilters(Filters filters) {
        if (postalMode) {
            titleText.setText(getString(R.string.filter_level));
        } else {
            titleText.setText(getString(R.string.filter_location));
        }
        levelLabelText.setText(getString(R.string.filter_category));
        String recommendTitle = filters.getRecommend().get(0).getName();
        if (isNotEmpty(recommendTitle)) {
            levelValueText.setText(recommendTitle);
        }
        String otherTitle = filters.getOther().get(0).getName();
        if (isNotEmpty(otherTitle)) {
            categoryValueText.setText(otherTitle);
        }
        restoreSavedFilter();
        if (filters.getRecommend() != null && filters.getRecommend().get(0) != null) {
            levelAdapter.setFilters(filters.getRecommend().get(0).getChildren());
            levelAdapter.setCheckedMap(levelChecked);
            levelAdapter.setMultiSelect(postalMode);
        }
        if (filters.getOther() != null && filters.getOther().get(0) != null) {
            poiAdapter.setFilters(filters.getOther().get(0).getChildren(), selectedLevel);
        }
    }

    private boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * The button stays disabled until a load succeeds, because resetSelections reads the loaded
     * filters and the adapters' content.
     */
    private void setupResetButton() {
        resetButton = (TextView) findViewById(R.id.reset_button);
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this::onResetClick);
    }

    /**
     * Both ConfigItem extras are always put, so init picks category mode even when subConfigItem
     * is null. The caller's requestCode identifies the result it gets back.
     */
    public static void start(Activity activity, int requestCode, ConfigItem configItem,
                             ConfigItem subConfigItem) {
        Intent intent = new Intent(activity, ActivityFilterHome.class);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_HOME_CATEGORY", configItem);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_HOME_SECONDARY", subConfigItem);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.stay);
    }

    /**
     * Only RESULT_OK answers change state; a cancelled sub-screen leaves the fields as they were.
     * Codes 2 and 3 match ActivityFilterCategory and ActivityFilterDetailCategory, code 0 carries
     * a location, and code 1 carries levels with their tick map. Names are joined with "/" for the
     * summary text, so Cafe and Bar show as Cafe/Bar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                selectedLocation = (SelectedLocationFilter) data.getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION_ITEM");
                if (selectedLocation != null) {
                    // Child position -1 means no specific location was picked, so the summary is
                    // left blank.
                    if (selectedLocation.getChildPosition() == -1) {
                        locationText.setText("");
                    } else {
                        locationText.setText(selectedLocation.getFilter().getName());
                    }
                }
            } else if (requestCode == 2) {
                selectedCategories = (List<Filter>) data.getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_CATEGORY_CHECKED_CAT");
                if (selectedCategories != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectedCategories.size(); i++) {
                        builder.append(selectedCategories.get(i).getName());
                        if (i != selectedCategories.size() - 1) {
                            builder.append("/");
                        }
                    }
                    valueText.setText(builder);
                }
            } else if (requestCode == 3) {
                selectedDetailCategories = (List<Filter>) data.getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_DETAIL_CATEGORY_SELECTED");
                if (selectedDetailCategories != null) {
                    StringBuilder detailBuilder = new StringBuilder();
                    for (int i = 0; i < selectedDetailCategories.size(); i++) {
                        detailBuilder.append(selectedDetailCategories.get(i).getName());
                        if (i != selectedDetailCategories.size() - 1) {
                            detailBuilder.append("/");
                        }
                    }
                    valueText.setText(detailBuilder);
                }
            } else if (requestCode == 1) {
                checkedLevels = (List<Filter>) data.getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CHECKED_CAT");
                // The tick map is kept so the level picker reopens with it and saveFilter can
                // persist it.
                poiChecked = (Map<Integer, Boolean>) data.getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CHECKED_POI");
                if (checkedLevels != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < checkedLevels.size(); i++) {
                        builder.append(checkedLevels.get(i).getName());
                        if (i != checkedLevels.size() - 1) {
                            builder.append("/");
                        }
                    }
                    locationText.setText(builder);
                }
            }
        }
    }

    /**
     * Leaving with back sets no result, so the caller receives RESULT_CANCELED. The transition
     * matches the one used on confirm.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out);
    }

    private void onResetClick(View v) {
        resetSelections();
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

    /**
     * The setup order matters. init decides postalMode and finds the views that the fetch
     * callbacks write to, and setupResetButton disables reset before any load has completed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_home);
        init();
        setupResetButton();
        fetchFilters();
    }
}
