package com.solnevel.lottery.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.ui.ActivityPoiDetail;
import com.solnevel.android.poi.ui.ActivityPoiList;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.lottery.R;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.icons.BaseListAdapter;
import backend.BackendStandIn;

/** The places jobs run from the start: the services tab, a place list by category, a place. */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
        System.setProperty("app.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.shutdown();
        System.clearProperty("app.backend");
    }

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
}
