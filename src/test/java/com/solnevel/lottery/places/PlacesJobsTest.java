package com.solnevel.lottery.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.ui.ActivityFilterHome;
import com.solnevel.android.poi.ui.ActivityPoiClassifyHome;
import com.solnevel.android.poi.ui.ActivityPoiClassifyList;
import com.solnevel.android.poi.ui.ActivityPoiDetail;
import com.solnevel.android.poi.ui.ActivityPoiFlagshipDetail;
import com.solnevel.android.poi.ui.ActivityPoiSearch;
import com.solnevel.android.uikit.searchview.SearchView;
import com.solnevel.android.poi.ui.ActivityPoiList;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.lottery.R;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.icons.BaseListAdapter;
import com.solnevel.lottery.BackendTestBase;

/** The places jobs run from the start: the services tab, a place list by category, a place. */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest extends BackendTestBase {


    @Test
    public void servicesTabShowsTheCategoriesOfPlaces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // the seed's poi home: Food (Hawker, Cafe), Shopping (Malls), Home services (Aircon)
        boolean shown = Screen.await(() -> {
            String text = Screen.text(main);
            return text.contains("Food") && text.contains("Shopping") && text.contains("Home services");
        }, 10000);
        assertTrue(Screen.describe(main), shown);
        assertTrue(Screen.describe(main), Screen.text(main).contains("Hawker"));
    }

    @Test
    public void placeListShowsThePlacesOfTheCategory() {
        Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");

        assertEquals(ActivityPoiList.class, list.getClass());
        // nearest first: the chicken rice stall (350 m) heads the list
        boolean shown = Screen.await(() -> Screen.text(list).contains("Lucky Chicken Rice"), 10000);
        assertTrue(Screen.describe(list), shown);
        // the list holds the two food places; the mall is a shopping place, not a food one
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseListAdapter) recycler.getAdapter()).getItems()) {
            if (item instanceof Poi) {
                names.add(((Poi) item).getName());
            }
        }
        assertEquals(List.of("Lucky Chicken Rice", "Orchard Bean Cafe"), names);
    }

    @Test
    public void placeDetailShowsThePlaceFromTheBackend() {
        Activity detail = Screen.open("nestialottery://poi/pois/5001");

        assertEquals(ActivityPoiDetail.class, detail.getClass());
        boolean shown = Screen.await(() -> Screen.text(detail).contains("Lucky Chicken Rice"), 10000);
        assertTrue(Screen.describe(detail), shown);
        assertTrue(Screen.describe(detail), Screen.text(detail).contains("1 Toa Payoh Lorong 1"));
    }

    @Test
    public void flagshipDetailShowsTheRecommendedPlace() {
        Activity detail = Screen.open("nestialottery://poi/pois/5003?recommend=true");

        assertEquals(ActivityPoiFlagshipDetail.class, detail.getClass());
        boolean shown = Screen.await(() -> Screen.text(detail).contains("Marina Square Mall"), 10000);
        assertTrue(Screen.describe(detail), shown);
        assertTrue(Screen.describe(detail), Screen.text(detail).contains("6 Raffles Boulevard"));
    }

    @Test
    public void searchFromThePlaceListSuggestsWithinTheCategory() {
        Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
        SearchView bar = list.findViewById(R.id.searchView);
        bar.getEditText().performClick();
        Activity search = Screen.follow(list);
        assertEquals(ActivityPoiSearch.class, search.getClass());

        SearchView field = search.findViewById(R.id.searchView);
        field.getEditText().setText("c");
        // "c" is in all three seed suggestions; the mall is a shopping one, not a food one
        boolean shown = Screen.await(() -> Screen.text(search).contains("Chicken rice")
                && Screen.text(search).contains("Coffee"), 10000);
        assertTrue(Screen.describe(search), shown);
        assertTrue(Screen.describe(search), !Screen.text(search).contains("Mall"));
    }

    @Test
    public void recommendedPlacesOpenTheListOfAShortcut() {
        // granted beforehand: the screens ask for the location before they load
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = Screen.open("nestialottery://poi/recommend/pois/home?name=Food&category_id=1");

        assertEquals(ActivityPoiClassifyHome.class, home.getClass());
        // the food category's recommendation, its shortcuts and its places
        boolean shown = Screen.await(() -> {
            String text = Screen.text(home);
            return text.contains("Chicken rice trail") && text.contains("Lucky Chicken Rice")
                    && text.contains("Orchard Bean Cafe") && text.contains("Cafe\n");
        }, 10000);
        assertTrue(Screen.describe(home), shown);
        assertTrue(Screen.describe(home), !Screen.text(home).contains("Marina Square Mall"));

        click(home, "Cafe");
        Activity list = Screen.follow(home);
        assertEquals(ActivityPoiClassifyList.class, list.getClass());
        boolean listed = Screen.await(() -> Screen.text(list).contains("Orchard Bean Cafe"), 10000);
        assertTrue(Screen.describe(list), listed);
        assertTrue(Screen.describe(list), !Screen.text(list).contains("Lucky Chicken Rice"));
    }

    @Test
    public void filtersNarrowThePlaceList() {
        Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
        assertTrue(Screen.describe(list), Screen.await(() -> Screen.text(list).contains("Orchard Bean Cafe"), 10000));

        list.findViewById(R.id.filterLayout).performClick();
        Activity filter = Screen.follow(list);
        assertEquals(ActivityFilterHome.class, filter.getClass());
        assertTrue(Screen.describe(filter), Screen.await(() -> Screen.text(filter).contains("Certified"), 10000));
        click(filter, "Certified");
        filter.findViewById(R.id.apply_button).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // only the certified food place stays; the badge counts the one filter
        boolean narrowed = Screen.await(() -> !Screen.text(list).contains("Orchard Bean Cafe")
                && Screen.text(list).contains("Lucky Chicken Rice"), 10000);
        assertTrue(Screen.describe(list), narrowed);
        assertEquals("1", ((TextView) list.findViewById(R.id.filterBadge)).getText().toString());
    }

    /** Clicks the nearest clickable view holding the visible text. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(Screen.describe(activity), view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
