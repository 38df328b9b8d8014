/*
 * Shows a country list grouped under letter titles, lets the user jump by letter or filter by
 * typing, and returns the tapped country to the caller as an activity result. start launches a
 * subclass with the countryOnly flag. onCreate binds the views, reads the flag, and calls
 * setupViews before loadCountries, so the adapter and state views exist when data arrives. The
 * subclass supplies grouped data through createCountriesSingle, which is flattened into the items
 * list of titles, each followed by its countries. Search filters that list into a separate copy,
 * and resetting the search hands the full list back to the adapter.
 */
package com.solnevel.android.core.countryselection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;
import com.solnevel.android.uikit.searchview.SearchView;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseActivityCountrySelection extends BaseActivity {

    private Toolbar toolbar;
    private MultiStateView stateView;
    private RecyclerView recyclerView;
    private CountryLetterView letterView;
    private SearchView searchView;
    private TextView letterHintView;
    private TextView emptyHintView;

    /**
     * After each setItems call the adapter holds the list object it was given, so when items is
     * passed in, changes to items also change the adapter's data.
     */
    private CountrySelectionAdapter adapter;

    //the items shown in list, including countries and letter titles
    private List<Object> items = new ArrayList<>();

    /**
     * When true, the title uses the country heading and the adapter shows names only. When false,
     * each name is followed by its dial code in brackets.
     */
    private boolean countryOnly = false;

    /**
     * The flag is stored under the key that onCreate reads. The chosen country comes back to the
     * calling activity's onActivityResult together with requestCode.
     */
    protected static void start(Activity activity, Class<?> clsName, boolean initArgs, int requestCode) {
        Intent intent = new Intent(activity, clsName);
        intent.putExtra("INTENT_EXTRA_COUNTRY_ONLY", initArgs);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityCountrySelection);
        toolbar = findViewById(R.id.toolbar);
        stateView = findViewById(R.id.multiStateView);
        recyclerView = findViewById(R.id.recyclerView);
        letterView = findViewById(R.id.letterView);
        searchView = findViewById(R.id.searchView);
        letterHintView = findViewById(R.id.letterHint);
        emptyHintView = findViewById(R.id.emptyHint);

        // Defaults to false, so a launch without the extra shows names with dial codes.
        countryOnly = getIntent().getBooleanExtra("INTENT_EXTRA_COUNTRY_ONLY", false);

        setupViews();
        loadCountries();
    }

    private void setupViews() {
        showInitialStates();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        letterView.setTextView(letterHintView);
        // The layout manager is captured here so that a letter touch scrolls the same list the
        // adapter fills.
        letterView.setOnTouchLetterChangedListener(letter -> scrollToLetter(layoutManager, letter));

        // Set toolbar title.
        if (countryOnly) {
            toolbar.setTitle(getResources().getString(R.string.countryTitle));
        } else {
            toolbar.setTitle(getResources().getString(R.string.countryCodeTitle));
        }

        // Initialize adapter.
        adapter = new CountrySelectionAdapter(this, !countryOnly);
        adapter.setOnCountryClickListener(country -> returnResult(country));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is zero on callbacks that are not real movement, so only an actual scroll
                // hides the keyboard and removes focus from the search field.
                if (dy != 0) {
                    // Hide the keyboard once the list scrolls
                    AppUtils.hideKeyboard(BaseActivityCountrySelection.this);
                    searchView.clearFocus();
                }
            }
        });

        // onSearchTextChanged receives each search text, and resetList restores the full grouped
        // list when the search is reset.
        searchView.search(
                Observable::just,
                sequence -> onSearchTextChanged(sequence),
                () -> resetList()
        );
    }

    // View states: 0 content, 1 error, 2 empty, 3 loading
    private void showInitialStates() {
        // Loading is the first state and stays up until onCountriesLoaded or onLoadError switches
        // it.
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry switches back to the loading state and fetches again through the same pipeline.
        errorView.setRetryListener(() -> showLoading());
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        showLoadingState();
        loadCountries();
    }

    private void loadCountries() {
        // Fetching runs on the io scheduler and the results are handled on the main thread,
        // because both handlers touch views. The subscription is handed to disposeOnDestroy.
        disposeOnDestroy(createCountriesSingle(countryOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countryDicts -> onCountriesLoaded(countryDicts), error -> onLoadError(error)));
    }

    private void onCountriesLoaded(List<CountryDict> countryDicts) throws Exception {
        showContent();
        // Clearing first stops a reload from appending to old rows. A null or empty result leaves
        // items empty, and the content state then shows an empty list. Example: dicts [A: Albania,
        // Algeria] and [B: Brazil] become ["A", Albania, Algeria, "B", Brazil].
        items.clear();
        if (countryDicts != null && countryDicts.size() > 0) {
            for (CountryDict countryDict : countryDicts) {
                items.add(countryDict.getTitle());
                items.addAll(countryDict.getCountries());
            }
        }
        adapter.setItems(items, true);
    }

    private void onLoadError(Throwable error) throws Exception {
        showError();
    }

    /**
     * Lower-casing here and again in filterCountries makes the matching case-insensitive.
     */
    private void onSearchTextChanged(CharSequence sequence) throws Exception {
        filterCountries(sequence.toString().toLowerCase());
    }

    private void scrollToLetter(LinearLayoutManager layoutManager, String letter) {
        int pos = adapter.indexOfLetter(letter);
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    /**
     * Filtering always starts from the full items list, not from the last filtered result, so
     * deleting characters widens the match again. Only Country entries are kept, so the title rows
     * drop out. A country matches when its name starts with the text; its tel code is tested only
     * when the name does not match. Example: "ch" keeps China by name, and "+4" keeps a country
     * whose code is "+44".
     */
    private void filterCountries(String filterString) {
        if (TextUtils.isEmpty(filterString)) {
            showFilteredResults(null);
        } else {
            ArrayList<Object> filterItems = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof Country) {
                    Country country = (Country) item;
                    if (!TextUtils.isEmpty(country.getName())
                            && country.getName().toLowerCase().startsWith(filterString.toLowerCase())) {
                        filterItems.add(country);
                    } else if (!TextUtils.isEmpty(country.getTelCode())) {
                        if (country.getTelCode().toLowerCase().startsWith(filterString.toLowerCase())) {
                            filterItems.add(country);
                        }
                    }
                }
            }
            showFilteredResults(filterItems);
        }
    }

    /**
     * Handles three cases. A null list restores the full grouped list and the letter index. A
     * non-empty list replaces the rows and hides the index, because filtered rows have no titles
     * to jump to. An empty list hides the list and shows the hint, and leaves the adapter's
     * previous rows in place.
     */
    private void showFilteredResults(ArrayList<Object> filterItems) {
        if (filterItems == null) {
            adapter.setItems(items, true);
            recyclerView.setVisibility(View.VISIBLE);
            letterView.setVisibility(View.VISIBLE);
            emptyHintView.setVisibility(View.INVISIBLE);
        } else if (filterItems.size() > 0) {
            adapter.setItems(filterItems, false);
            recyclerView.setVisibility(View.VISIBLE);
            letterView.setVisibility(View.INVISIBLE);
            emptyHintView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            letterView.setVisibility(View.INVISIBLE);
            emptyHintView.setVisibility(View.VISIBLE);
        }
    }

    private void resetList() {
        showFilteredResults(null);
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoadingState() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void returnResult(Country country) {
        // A null country leaves the screen open and sets no result.
        if (country != null) {
            Intent data = new Intent();
            // The caller reads the country under this key when the result code is RESULT_OK.
            data.putExtra("INTENT_EXTRA_COUNTRY", country);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Supplies the grouped data. Each CountryDict's title becomes a header row followed by its
     * countries, in the order emitted. The method receives the same flag that was read from the
     * intent.
     */
    protected abstract Observable<List<CountryDict>> createCountriesSingle(boolean countryOnly);
}
