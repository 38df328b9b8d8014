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
import com.solnevel.android.poi.ui.ActivityServicePage;
import com.solnevel.android.poi.ui.ActivityServicePageDetail;
import com.solnevel.android.poi.ui.ActivityServicePageList;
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

/**
 * The places jobs run from the start: the services tab, a place list by category and its filters,
 * the search, a place and a flagship place, the recommended places, the business-service pages.
 */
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
        assertEquals(List.of("Lucky Chicken Rice", "Orchard Bean Cafe"), names(recycler));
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
        RecyclerView places = home.findViewById(R.id.list);
        boolean shown = Screen.await(() -> Screen.text(home).contains("Chicken rice trail")
                && find(home.getWindow().getDecorView(), "Cafe") != null
                && names(places).equals(List.of("Lucky Chicken Rice", "Orchard Bean Cafe")), 10000);
        assertTrue(names(places) + "\n" + Screen.describe(home), shown);

        click(home, "Cafe");
        Activity list = Screen.follow(home);
        assertEquals(ActivityPoiClassifyList.class, list.getClass());
        RecyclerView cafes = list.findViewById(R.id.shortcut);
        boolean listed = Screen.await(() -> names(cafes).equals(List.of("Orchard Bean Cafe")), 10000);
        assertTrue(names(cafes) + "\n" + Screen.describe(list), listed);
    }

    @Test
    public void filtersNarrowThePlaceList() {
        Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        assertTrue(Screen.describe(list), Screen.await(() -> names(recycler).size() == 2, 10000));

        list.findViewById(R.id.filterLayout).performClick();
        Activity filter = Screen.follow(list);
        assertEquals(ActivityFilterHome.class, filter.getClass());
        assertTrue(Screen.describe(filter), Screen.await(() -> Screen.text(filter).contains("Certified"), 10000));
        click(filter, "Certified");
        filter.findViewById(R.id.apply_button).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // only the certified food place stays; the badge counts the one filter
        boolean narrowed = Screen.await(() -> names(recycler).equals(List.of("Lucky Chicken Rice")), 10000);
        assertTrue(names(recycler) + "\n" + Screen.describe(list), narrowed);
        assertEquals("1", ((TextView) list.findViewById(R.id.filterBadge)).getText().toString());
    }

    @Test
    public void servicePageLeadsToAServiceOfItsList() {
        Activity page = Screen.open("nestialottery://service/categories/1");

        assertEquals(ActivityServicePage.class, page.getClass());
        // the page's service icons, and the home services of its category
        RecyclerView places = page.findViewById(R.id.list);
        boolean shown = Screen.await(() -> find(page.getWindow().getDecorView(), "Aircon servicing") != null
                && names(places).equals(List.of("CoolBreeze Aircon Servicing")), 10000);
        assertTrue(names(places) + "\n" + Screen.describe(page), shown);

        click(page, "Aircon servicing");
        Activity list = Screen.follow(page);
        assertEquals(ActivityServicePageList.class, list.getClass());
        // the services of the type, not those of the other type
        boolean listed = Screen.await(() -> Screen.text(list).contains("Chemical wash"), 10000);
        assertTrue(Screen.describe(list), listed);
        assertTrue(Screen.describe(list), Screen.text(list).contains("General aircon servicing"));
        assertTrue(Screen.describe(list), !Screen.text(list).contains("Weekly home cleaning"));

        click(list, "Chemical wash");
        Activity detail = Screen.follow(list);
        assertEquals(ActivityServicePageDetail.class, detail.getClass());
        boolean detailed = Screen.await(() -> Screen.text(detail).contains("Full chemical wash of one fan coil."), 10000);
        assertTrue(Screen.describe(detail), detailed);
        assertTrue(Screen.describe(detail), Screen.text(detail).contains("80\n"));
        assertTrue(Screen.describe(detail), Screen.text(detail).contains("CoolBreeze Aircon Servicing"));
    }

    /** The names of the places a place list holds. */
    private static List<String> names(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseListAdapter) recycler.getAdapter()).getItems()) {
            if (item instanceof Poi) {
                names.add(((Poi) item).getName());
            }
        }
        return names;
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
