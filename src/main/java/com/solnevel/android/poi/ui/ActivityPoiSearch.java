/*
 * Lets the user pick a place or type a query for one category and hands the choice back to the
 * list screen. Typed text goes to the suggestion API of the category's business line, and the
 * results replace the history list. Up to ten earlier choices, most recent first, are kept per
 * business line in PreferenceStore. A suggestion with an id opens the detail screen directly. One
 * without an id, or a typed query, is returned as the activity result. Choices are added to
 * history (a typed query only when non-empty) before the screen finishes.
 */
package com.solnevel.android.poi.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.restfulapi.poi.model.Suggestion;
import com.solnevel.android.uikit.searchview.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.SearchSuggestionAdapter;
import app.adapter.SuggestionListAdapter;
import app.location.LocationProvider;
import app.network.ApiClient;
import resources.R;
import app.util.AppUtils;
import prefs.PreferenceStore;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class ActivityPoiSearch extends BaseActivity implements SuggestionListAdapter.SuggestionListener, SearchSuggestionAdapter.SearchListener {

    private ConfigItem category;

    private SearchView searchView;

    private LocationProvider locationClient;

    private RecyclerView suggestionList, historyList;

    private SuggestionListAdapter suggestionAdapter;

    private SearchSuggestionAdapter historyAdapter;

    /**
     * Persisted history, loaded in onCreate before any list update. addToHistory and loadHistory
     * keep it at ten entries or fewer.
     */
    private SearchHistory history;

    /**
     * Last known position, set only after permission is granted and the location provider answers.
     * Until then, suggestion requests and list rows get no coordinates.
     */
    private LatLng location;

    /**
     * The list screen passes request code 0, which its onActivityResult treats as a search result.
     */
    public static void start(Activity activity, ConfigItem category, int requestCode) {
        Intent intent = new Intent(activity, ActivityPoiSearch.class);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_POI_SEARCH_CATEGORY", category);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onNameLongPress(final String item) {
        AppUtils.showTwoButtonDialog(this, true, "",
                getResources().getString(R.string.poi_remove_search_history),
                getResources().getString(R.string.poi_cancel),
                getResources().getString(R.string.poi_continue),
                (dialog, which) -> onRemoveConfirmed(item, dialog, which), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_activity_search_manually);

        locationClient = new LocationProvider(this);

        category = (ConfigItem) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_POI_SEARCH_CATEGORY");

        suggestionList = findViewById(R.id.recyclerView);
        historyList = findViewById(R.id.historyList);

        setupSearchView();

        suggestionAdapter = new SuggestionListAdapter();
        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        suggestionList.setAdapter(suggestionAdapter);
        suggestionAdapter.setListener(this);

        historyAdapter = new SearchSuggestionAdapter();
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        historyAdapter.setListener(this);

        addSuggestionHeader();
        addHistoryFooter();

        // History must be loaded before updateHistoryList and showSuggestionMode, which both read
        // history.mHistory.
        loadHistory();
        updateHistoryList();

        showSuggestionMode(true);

        // Location is requested last, so the first history list is drawn with a null location.
        requestLocation();
    }

    private void requestLocation () {
        disposeOnDestroy(new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationPermission));
    }

    private void onLocationPermission(Boolean gotIt) throws Exception {
        if (gotIt) {
            locationClient.getLastLocation(this::onLocationReceived);
        }
    }

    private void onLocationReceived(Location location) {
        if (location != null)
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
    }



    private void updateHistoryList() {
        // Passes the current location, which may still be null, along with the history entries.
        historyAdapter.setSuggestions(history.mHistory, location);
    }

    @Override
    public void onHeaderClick() {
        AppUtils.showTwoButtonDialog(this, true,
                getResources().getString(R.string.poi_clear_search_history),
                getResources().getString(R.string.poi_clear_search_history_message),
                getResources().getString(R.string.poi_cancel),
                getResources().getString(R.string.poi_continue),
                (dialog, which) -> onClearConfirmed(dialog, which), null);
    }

    @Override
    public void onSuggestionSelected(Suggestion suggestion) {
        openSuggestion(suggestion);
    }

    /**
     * Null selections are ignored. The business-line switch covers only 1 and 2. For any other
     * line, a suggestion with an id opens nothing, but it is still saved to history and the screen
     * finishes without a result.
     */
    private void openSuggestion(Suggestion suggestion) {
        if (suggestion == null)
            return;
        AppUtils.hideKeyboard(this);

        if (suggestion.getId() != null) {
            switch (category.getBusinessLine()) {
                case 1:
                    ActivityPoiDetail.start(this, suggestion.getId());
                    break;

                case 2:
                    ActivityPoiDetail.startWithType(this, suggestion.getId(), true);
                    break;
            }
        } else {
            // Without an id, the suggestion goes back to the list screen, which runs a keyword
            // search with it.
            Intent data = new Intent();
            data.putExtra("android.solnevel.com.poi.ui.INTENT_POI_SEARCH", suggestion);
            setResult(RESULT_OK, data);
        }

        addToHistory(suggestion);
        saveHistory();

        // After an id-based open no result is set, so the list screen does not reload for that
        // choice.
        finish();
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        clearHistory();
        saveHistory();
        updateHistoryList();
    }

    private void onRemoveConfirmed(String item, DialogInterface dialog, int which) {
        removeFromHistory(item);
        saveHistory();
        updateHistoryList();
    }

    private void clearHistory() {
        history.mHistory.clear();
        setHistoryListVisible(false);
    }

    /**
     * Removes only the first entry whose name matches, and hides the list once it is empty.
     */
    private void removeFromHistory(String item) {
        for (int i = 0; i < history.mHistory.size(); i++) {
            if (TextUtils.equals(history.mHistory.get(i).getName(), item)) {
                history.mHistory.remove(i);
                break;
            }
        }

        if (history.mHistory.size() < 1) {
            setHistoryListVisible(false);
        }
    }

    /**
     * Wraps the history list so PreferenceStore can save and load it as one object.
     */
    public static class SearchHistory implements Serializable {

        private static final long serialVersionUID = 6550792118008004251L;
        public List<Suggestion> mHistory = new ArrayList<>();
    }

    private void setupSearchView() {
            findViewById(R.id.btnBack).setOnClickListener(this::onBack);
            searchView = findViewById(R.id.searchView);

        searchView.setHint(getString(R.string.poi_search_hint, category != null ? category.getName() : ""));
        // Wires the search view's suggestion flow. fetchSuggestions builds the request for the
        // typed text, showSuggestions receives its result and onRetry falls back to the history
        // view.
        searchView.search(
                this::fetchSuggestions,
                this::showSuggestions,
                this::onRetry
        );
        // Submitting the query returns it as a manual search instead of picking a suggestion.
        searchView.setOnSearchListener(this::onSearchQuery);
        AppUtils.toggleKeyboard(this);
    }

    private void onBack(View view) {
        AppUtils.hideKeyboard(this);
        finish();
    }

    private void onRetry() {
        showSuggestionMode(true);
    }

    private void onSearchQuery(CharSequence query) {
        onQueryChange(query.toString());
    }

    /**
     * Wraps the typed text in a suggestion of type 0 with no id, so the list screen treats it as a
     * keyword search. An empty query is still returned as a result but is not added to history.
     */
    @Override
    public void onQueryChange(String query) {
        AppUtils.hideKeyboard(this);

        Intent data = new Intent();
        Suggestion suggestion = new Suggestion();
        suggestion.setName(query);
        suggestion.setTypeName(getResources().getString(R.string.poi_search_manually));
        suggestion.setType(0);
        data.putExtra("android.solnevel.com.poi.ui.INTENT_POI_SEARCH", suggestion);

        if (query != null && !query.isEmpty()) {
            addToHistory(suggestion);
            saveHistory();
        }

        setResult(RESULT_OK, data);
        finish();
    }

    private void addSuggestionHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View header = inflater.inflate(R.layout.poi_suggestion_list_header, null);
        header.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.poi_suggestion_header_height)));

        suggestionAdapter.setHeaderView(header);
    }

    private void addHistoryFooter() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View footer = inflater.inflate(R.layout.poi_search_history_footer, null);
        footer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.poi_history_footer_height)));

        // The footer layout is attached to the history adapter through setHeaderView.
        historyAdapter.setHeaderView(footer);

    }

    private void loadHistory() {
        String pref;
        if (category.getBusinessLine() == 2)
            pref = "android.solnevel.com.poi.ui.PREF_POI_SEARCH_HISTORY_HOME_SERVICE";
        else
            pref = "android.solnevel.com.poi.ui.PREF_POI_SEARCH_HISTORY";

        SearchHistory searchHistory = PreferenceStore.getInstance(this).get(pref, SearchHistory.class);

        if (searchHistory == null) {
            history = new SearchHistory();
        } else {
            try {
                history = searchHistory;
                if (history.mHistory != null && history.mHistory.size() > 10) {
                    for (int i = history.mHistory.size() - 1; i >= 10; i--) {
                        history.mHistory.remove(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                history = new SearchHistory();
            }
        }
    }

    @Override
    public void onSuggestionClick(Suggestion suggestion) {
        openSuggestion(suggestion);
    }

    /**
     * Uses the same per-business-line key as loadHistory. Write failures are logged and the
     * in-memory history is kept.
     */
    private void saveHistory() {
        try {
            String pref;
            if (category.getBusinessLine() == 2)
                pref = "android.solnevel.com.poi.ui.PREF_POI_SEARCH_HISTORY_HOME_SERVICE";
            else
                pref = "android.solnevel.com.poi.ui.PREF_POI_SEARCH_HISTORY";

            PreferenceStore.getInstance(this).put(pref, history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a repeated name to the front; otherwise drops the oldest entry when the list is full.
     * For example, with ten entries a new name removes index 9 and is inserted at 0. A name
     * already at index 4 is removed there and reinserted at 0, so the size stays ten.
     */
    private void addToHistory(Suggestion suggestion) {
        int matchIndex = -1;
        boolean found = false;
        for (int i = 0; i < history.mHistory.size(); i++) {
            if (TextUtils.equals(history.mHistory.get(i).getName(),
                    suggestion.getName())) {
                found = true;
                matchIndex = i;
                break;
            }
        }

        if (!found) {
            if (history.mHistory.size() == 10)
                history.mHistory.remove(9);
        } else {
            history.mHistory.remove(matchIndex);
        }

        history.mHistory.add(0, suggestion);
    }

    // Emits the keyword paired with the suggestions returned for it
    private Observable fetchSuggestions(CharSequence query) throws Exception {

        // The request carries the keyword and the category value, plus coordinates when known.
        String keyword = query.toString();

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("category", category.getValue());

        if (location != null) {
            params.put("lat", String.valueOf(location.latitude));
            params.put("lng", String.valueOf(location.longitude));
        }

        Observable task = null;
        switch (category.getBusinessLine()) {
            case 1:
                task = ApiClient.getService(PoiApi.class).getSuggestions(params);
                break;

            case 2:
                task = ApiClient.getService(HomeServiceApi.class).getSuggestions(params);
                break;

            default:
                task = Observable.empty();
                break;
        }
        // Zipping with the keyword keeps each result paired with the text that produced it. For an
        // unknown business line the empty task makes the zip complete without emitting, so no
        // suggestions are shown.
        return Observable.zip(Observable.just(keyword), task, Pair::new);
    }

    /**
     * Pair.first is the keyword and Pair.second the suggestion list built in fetchSuggestions.
     * Both go to the adapter along with location.
     */
    private void showSuggestions(Pair pair) throws Exception {
        showSuggestionMode(false);
        suggestionAdapter.setSuggestions((List) pair.second, location, (String) pair.first);
    }

    /**
     * true shows the history list only when it has entries and hides the suggestions; false shows
     * the suggestions only.
     */
    private void showSuggestionMode(boolean showHistory) {
        if (showHistory) {
            historyList.setVisibility(View.VISIBLE);
            if (history.mHistory.size() > 0) {
                historyList.setVisibility(View.VISIBLE);
            } else {
                historyList.setVisibility(View.GONE);
            }
            suggestionList.setVisibility(View.GONE);

        } else {
            historyList.setVisibility(View.GONE);
            suggestionList.setVisibility(View.VISIBLE);
        }
    }

    private void setHistoryListVisible(boolean visible) {
        historyList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
