package com.solnevel.lottery.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.ui.ActivityFilterHome;
import com.solnevel.android.poi.ui.ActivityFilterLevel;
import com.solnevel.android.poi.ui.ActivityFilterLocation;
import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.android.umbrella.map.UmbrellaMapActivity;
import com.solnevel.android.umbrella.map.UmbrellaManageActivity;
import com.solnevel.android.umbrella.activity.UmbrellaRentingOrderActivity;
import com.solnevel.android.umbrella.activity.UmbrellaTakeAwayActivity;
import com.solnevel.android.poi.ui.ActivityWeChatTopUp;
import com.solnevel.android.pay.ui.HomeServicePaymentActivity;
import com.solnevel.android.pay.ui.PayNowGuideActivity;
import com.solnevel.android.poi.ui.ActivityTopUpType;
import com.solnevel.android.poi.ui.ActivityPhoneTopUp;
import com.solnevel.android.poi.ui.ActivityPhoneTopUpCheckOrder;
import com.solnevel.android.poi.ui.ActivityPhoneTopUpSelectOperator;
import com.solnevel.android.pay.ui.PhoneTopUpPaymentActivity;
import com.solnevel.android.pay.ui.PhoneTopUpPaymentSuccessActivity;
import com.solnevel.android.pay.ui.ScratchCardActivity;
import com.solnevel.android.pay.ui.UmbrellaPaymentActivity;
import com.solnevel.android.umbrella.activity.UmbrellaPayDepositActivity;
import com.solnevel.android.umbrella.activity.UmbrellaSelectActivity;
import com.solnevel.android.poi.ui.ActivityPoiHomeService;
import com.solnevel.android.poi.ui.AirconServiceActivity;
import com.solnevel.android.poi.ui.AirconServiceSubmitOrderActivity;
import com.solnevel.android.poi.ui.HomeServiceActivity;
import com.solnevel.android.restfulapi.common.model.Token;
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

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountManager;
import app.icons.BaseListAdapter;
import app.util.JsonUtils;
import com.solnevel.lottery.BackendTestBase;

/**
 * The places jobs run from the start: the services tab, a place list by category and its filters,
 * the search, a place and a flagship place, the recommended places, the business-service pages,
 * the home services and the aircon booking, the WeChat top-up, the phone top-up and its scratch
 * card, the umbrella cabinet map, the staff's cabinet operations, and the umbrella rent from a
 * cabinet's link and after its payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest extends BackendTestBase {

    @Test
    public void servicesTabShowsTheCategoriesOfPlaces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, 3);
        Activity main = Screen.launch(intent);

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
    public void failedSuggestionsAreAskedForOnceAndNotOverAndOver() throws Exception {
        // the suggestion server fails (answers 500); every other call is answered as ever
        AtomicInteger asked = new AtomicInteger();
        try (AutoCloseable failing = failing(r -> r.getPath().startsWith("/api/v4.8/suggestions")
                && asked.incrementAndGet() > 0)) {
            Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
            SearchView bar = list.findViewById(R.id.searchView);
            bar.getEditText().performClick();
            Activity search = Screen.follow(list);
            SearchView input = search.findViewById(R.id.searchView);
            input.getEditText().setText("c");
            assertTrue(Screen.await(() -> asked.get() > 0, 10000));
            // a few seconds on, the one failed search has not been sent again
            Screen.await(() -> asked.get() > 1, 3000);
            assertEquals(1, asked.get());
        }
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

    /**
     * The filter's location list: a location without sub-locations is picked by its own radio,
     * and the list opened again has that radio checked, not the other one's.
     */
    @Test
    public void filterLocationPickedKeepsItsRadioChecked() {
        JsonNode seedFilters = backend.store().object("poi_filters");
        ObjectNode served = seedFilters.deepCopy();
        ArrayNode locations = (ArrayNode) served.path("locations");
        locations.addObject().put("name", "North").put("param_key", "location").put("param_value", "north");
        locations.addObject().put("name", "East").put("param_key", "location").put("param_value", "east");
        backend.store().putObject("poi_filters", served);
        try {
            Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
            list.findViewById(R.id.filterLayout).performClick();
            Activity filter = Screen.follow(list);
            assertTrue(Screen.describe(filter), Screen.await(() -> Screen.text(filter).contains("Certified"), 10000));
            filter.findViewById(R.id.location_layout).performClick();
            Activity picker = Screen.follow(filter);
            assertEquals(ActivityFilterLocation.class, picker.getClass());
            assertTrue(Screen.describe(picker), Screen.showsAsFramesPass(picker, 10000, "North", "East"));
            click(picker, "East");
            assertTrue(picker.isFinishing());
            shadowOf(filter).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            filter.findViewById(R.id.location_layout).performClick();
            Activity again = Screen.follow(filter);
            assertTrue(Screen.describe(again), Screen.showsAsFramesPass(again, 10000, "North", "East"));
            assertTrue(Screen.describe(again), ((CompoundButton) find(again.getWindow().getDecorView(), "East")).isChecked());
            assertFalse(Screen.describe(again), ((CompoundButton) find(again.getWindow().getDecorView(), "North")).isChecked());
        } finally {
            backend.store().putObject("poi_filters", seedFilters);
        }
    }

    /**
     * A tap on the row of a location without sub-locations, beside its radio, opens it with no
     * sub-locations; the list stays up and the radio still picks the location.
     */
    @Test
    public void filterLocationWithoutSubLocationsOpensEmptyOnARowTap() {
        JsonNode seedFilters = backend.store().object("poi_filters");
        ObjectNode served = seedFilters.deepCopy();
        ((ArrayNode) served.path("locations")).addObject().put("name", "North").put("param_key", "location").put("param_value", "north");
        backend.store().putObject("poi_filters", served);
        try {
            Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
            list.findViewById(R.id.filterLayout).performClick();
            Activity filter = Screen.follow(list);
            assertTrue(Screen.describe(filter), Screen.await(() -> Screen.text(filter).contains("Certified"), 10000));
            filter.findViewById(R.id.location_layout).performClick();
            Activity picker = Screen.follow(filter);
            assertTrue(Screen.describe(picker), Screen.showsAsFramesPass(picker, 10000, "North"));
            ExpandableListView locations = picker.findViewById(R.id.expandableListId);
            int north = 2; // after Default and Central, none of them open
            locations.performItemClick(locations.getChildAt(north), north, locations.getItemIdAtPosition(north));
            assertTrue(locations.isGroupExpanded(north));
            assertFalse(picker.isFinishing());
            click(picker, "North");
            assertTrue(picker.isFinishing());
        } finally {
            backend.store().putObject("poi_filters", seedFilters);
        }
    }

    /** The level picker opens with the levels its caller had checked, and gives them back as checked. */
    @Test
    @SuppressWarnings("unchecked")
    public void filterLevelOpensWithTheCallersCheckedLevels() {
        Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
        List<Filter> levels = new ArrayList<>(List.of(new Filter("Gold", "level", "gold", null),
                new Filter("Silver", "level", "silver", null)));
        Map<Integer, Boolean> checked = new HashMap<>();
        checked.put(0, false);
        checked.put(1, true);
        ActivityFilterLevel.start(list, levels, checked);
        Activity picker = Screen.follow(list);
        assertEquals(ActivityFilterLevel.class, picker.getClass());
        picker.findViewById(R.id.confirmButtonId).performClick();
        assertTrue(picker.isFinishing());
        List<Filter> given = (List<Filter>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CHECKED_CAT");
        assertEquals(List.of("silver"), given.stream().map(Filter::getParamValue).collect(Collectors.toList()));
    }

    /** The level picker gives its caller the checked positions back, which it opens with next time. */
    @Test
    @SuppressWarnings("unchecked")
    public void filterLevelGivesBackTheCheckedPositions() {
        Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
        List<Filter> levels = new ArrayList<>(List.of(new Filter("Gold", "level", "gold", null),
                new Filter("Silver", "level", "silver", null)));
        ActivityFilterLevel.start(list, levels, null);
        Activity picker = Screen.follow(list);
        assertTrue(Screen.describe(picker), Screen.showsAsFramesPass(picker, 10000, "Gold"));
        click(picker, "Gold");
        picker.findViewById(R.id.confirmButtonId).performClick();
        Map<Integer, Boolean> positions = (Map<Integer, Boolean>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CHECKED_POI");
        assertEquals(Map.of(0, true, 1, false), positions);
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

    @Test
    public void homeServicesFromTheServicesTabLeadToTheAirconBooking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, 3);
        Activity main = Screen.launch(intent);
        // the category's card in the list (the tab above it bears the same name)
        View categories = main.findViewById(R.id.recycler_view);
        assertTrue(Screen.describe(main), Screen.awaitFrames(() -> find(categories, "Home services") != null, 10000));
        click(find(categories, "Home services"));
        Activity services = Screen.follow(main);
        assertEquals(ActivityPoiHomeService.class, services.getClass());
        assertTrue(Screen.describe(services), Screen.awaitFrames(() -> find(services.getWindow().getDecorView(), "Aircon") != null, 10000));

        click(services, "Aircon");
        Activity booking = Screen.follow(services);
        assertEquals(AirconServiceActivity.class, booking.getClass());
        // the form of the seed's aircon configuration, priced for one wall-mounted unit's servicing
        assertTrue(Screen.describe(booking), Screen.showsAsFramesPass(booking, 10000, "Wall-mounted", "General servicing", "S$30.00"));
    }

    @Test
    public void homeServicesHubListsItsServices() {
        Activity hub = Screen.open("nestialottery://homeservice/index");
        assertEquals(HomeServiceActivity.class, hub.getClass());
        assertTrue(Screen.describe(hub), Screen.showsAsFramesPass(hub, 10000, "Aircon servicing", "Aircon specialists"));

        click(hub, "Aircon specialists");
        Activity list = Screen.follow(hub);
        assertEquals(ActivityPoiList.class, list.getClass());
        RecyclerView places = list.findViewById(R.id.recyclerView);
        boolean listed = Screen.await(() -> names(places).equals(List.of("CoolBreeze Aircon Servicing")), 10000);
        assertTrue(names(places) + "\n" + Screen.describe(list), listed);
    }

    /**
     * Aircon booking: two ceiling units' servicing is priced from the configuration, the order form takes the
     * user's default address, preselects the user's voucher, and asks for a date and a time slot;
     * checkout offers the methods of home services at the reduced total; paying with PayNow books the
     * order on the server and shows the order's PayNow QR code.
     */
    @Test
    public void airconBookingGoesThroughTheOrderFormToCheckout() {
        logInSeedUser();

        Activity booking = Screen.open("nestialottery://homeservice/aircon");
        assertEquals(AirconServiceActivity.class, booking.getClass());
        assertTrue(Screen.describe(booking), Screen.showsAsFramesPass(booking, 10000, "Ceiling cassette", "S$30.00"));
        click(booking, "Ceiling cassette");
        assertTrue(Screen.describe(booking), Screen.showsAsFramesPass(booking, 10000, "S$45.00"));
        booking.findViewById(R.id.picker_increment).performClick();
        assertTrue(Screen.describe(booking), Screen.showsAsFramesPass(booking, 10000, "S$85.00"));
        click(booking, "Book now");

        Activity form = Screen.follow(booking);
        assertEquals(AirconServiceSubmitOrderActivity.class, form.getClass());
        // S$85 less the user's S$10 voucher, at the default address
        assertTrue(Screen.describe(form), Screen.showsAsFramesPass(form, 10000, "Total: S$75.00", "S$10 off aircon servicing",
                "Ceiling cassette x 2\nGeneral servicing"));
        assertTrue(Screen.describe(form), Screen.text(form).contains("201 Tampines Street 21"));
        click(form, "Pay");
        assertEquals("Please pick a date", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.describe(form), !form.isFinishing());

        form.findViewById(R.id.address_text_eight).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String date = java.time.LocalDate.now().plusDays(2).toString();
        assertTrue(Screen.describe(form), Screen.showsAsFramesPass(form, 10000, date, "Morning"));
        click(form, "Morning");
        click(form, "Pay");

        Activity checkout = Screen.follow(form);
        assertEquals(HomeServicePaymentActivity.class, checkout.getClass());
        RecyclerView methods = checkout.findViewById(R.id.methodList);
        assertTrue(Screen.describe(checkout), Screen.awaitFrames(() -> Screen.text(checkout).contains("75.00")
                && methods.getAdapter().getItemCount() > 0, 10000));
        assertTrue(Screen.describe(checkout), Screen.showsAsFramesPass(checkout, 10000, "PayNow"));

        // PayNow: the server books the order and the app shows the order's PayNow QR code
        click(checkout, "PayNow");
        View pay = checkout.findViewById(R.id.confirmButton);
        assertTrue(Screen.describe(checkout), pay.isEnabled());
        pay.performClick();
        assertTrue(Screen.describe(checkout), Screen.awaitFrames(() -> shadowOf(checkout).peekNextStartedActivity() != null, 10000));
        com.fasterxml.jackson.databind.node.ObjectNode order = backend.store().first("home_service_orders",
                o -> o.path("user_id").asLong() == 1001 && o.path("service_date").asText().equals(date));
        assertTrue(String.valueOf(order), order != null && order.path("quantity").asInt() == 2
                && order.path("trading_amount").asDouble() == 75.0 && "pm_hs_paynow".equals(order.path("payment_method").asText()));
        Activity guide = Screen.follow(checkout);
        assertEquals(PayNowGuideActivity.class, guide.getClass());
        assertTrue(guide.isFinishing() ? "closed" : "open", !guide.isFinishing());
        assertEquals(order.path("pay_now").path("qr_url").asText(), guide.getIntent().getStringExtra("EXTRA_QR_URL"));
        assertTrue(checkout.isFinishing());
    }

    /** The top-up types from their link: each type with its offer, and a type opens its top-up. */
    @Test
    public void topUpTypesFromTheirLinkLeadToTheWeChatTopUp() {
        Activity types = Screen.open("nestialottery://payment/topup/select");
        assertEquals(ActivityTopUpType.class, types.getClass());
        RecyclerView list = types.findViewById(R.id.list_view);
        assertTrue(list.getChildCount() + "/" + list.getAdapter().getItemCount() + "\n" + Screen.describe(types),
                Screen.showsAsFramesPass(types, 10000, "Top up S$20 or more and scratch a card for a prize",
                        "Mobile top-up", "5% off prepaid top-ups", "WeChat wallet top-up"));

        click(types, "WeChat wallet top-up");
        assertTrue(types.isFinishing());
        assertEquals(ActivityWeChatTopUp.class, Screen.follow(types).getClass());
    }

    /** WeChat wallet top-up from its link: the products with their prices in SGD. */
    @Test
    public void weChatTopUpFromItsLinkListsTheProducts() {
        Activity wechat = Screen.open("nestialottery://payment/wechat");
        assertEquals(ActivityWeChatTopUp.class, wechat.getClass());
        assertTrue(Screen.describe(wechat) + dialogText(), Screen.showsAsFramesPass(wechat, 10000,
                "CNY 100", "19.80 SGD", "CNY 500", "98.00 SGD"));
    }

    /**
     * Paying a WeChat top-up: a product's order info opens its checkout at the product's price;
     * PayNow books the order on the server, unpaid, and shows the order's PayNow QR code.
     */
    @Test
    public void weChatTopUpReachesItsPaymentAndTheOrderStaysUnpaid() {
        logInSeedUser();
        Activity wechat = Screen.open("nestialottery://payment/wechat");
        assertTrue(Screen.describe(wechat), Screen.showsAsFramesPass(wechat, 10000, "CNY 500"));
        click(wechat, "CNY 500");
        wechat.findViewById(R.id.pay_button).performClick();
        assertTrue(Screen.describe(wechat), Screen.awaitFrames(() -> shadowOf(wechat).peekNextStartedActivity() != null, 10000));

        Activity checkout = Screen.follow(wechat);
        assertEquals(com.solnevel.android.pay.ui.WeChatTopUpPaymentActivity.class, checkout.getClass());
        assertTrue(Screen.describe(checkout), Screen.showsAsFramesPass(checkout, 10000, "98.00", "PayNow"));
        click(checkout, "PayNow");
        checkout.findViewById(R.id.confirmButton).performClick();
        assertTrue(Screen.describe(checkout), Screen.awaitFrames(() -> shadowOf(checkout).peekNextStartedActivity() != null, 10000));
        com.fasterxml.jackson.databind.node.ObjectNode order = backend.store().first("wechat_topup_orders",
                o -> o.path("user_id").asLong() == 1001 && o.path("product_id").asInt() == 303);
        assertTrue(String.valueOf(order), order != null && order.path("status").asInt() == 1
                && order.path("trading_amount").asDouble() == 98.0);
        assertEquals(PayNowGuideActivity.class, Screen.follow(checkout).getClass());
    }

    /**
     * The first review of a place that has none: its list shows the empty state, and a review
     * written there shows in the list at once.
     */
    @Test
    public void firstReviewOfAPlaceShowsInItsListAtOnce() {
        logInSeedUser();
        Activity detail = Screen.open("nestialottery://poi/pois/5002");
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000, "Orchard Bean Cafe"));
        detail.findViewById(R.id.review_layout).performClick();
        Activity reviews = Screen.follow(detail);
        com.solnevel.android.uikit.statusview.MultiStateView state = reviews.findViewById(R.id.stateView);
        assertTrue(Screen.describe(reviews), Screen.awaitFrames(() -> state.getViewState()
                == com.solnevel.android.uikit.statusview.MultiStateView.STATE_EMPTY, 10000));

        reviews.findViewById(R.id.actionWriteReview).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.commentEditText)).setText("Good flat white, quiet mornings.");
        dialog.findViewById(R.id.photoButton).performClick();
        assertTrue(Screen.describe(reviews), Screen.showsAsFramesPass(reviews, 10000, "Good flat white, quiet mornings."));
    }

    /** An umbrella order from its link (as the order list opens it) shows the day it was made. */
    @Test
    public void umbrellaOrderFromItsLinkShowsTheDayItWasMade() {
        logInSeedUser();
        Activity detail = Screen.open("nestialottery://order/order/31001002?type=3");
        assertEquals(com.solnevel.android.usercenter.myorder.UmbrellaOrderDetailActivity.class, detail.getClass());
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000, "14/03/2026"));
    }

    /**
     * Umbrella rent, after its payment: the paid order's cabinet is checked and opened, it hands
     * out its first umbrella, and the renting order shows the cabinet and that umbrella.
     */
    @Test
    public void paidUmbrellaRentOpensTheCabinetAndShowsTheRentingOrder() {
        logInSeedUser();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("nestialottery://payment/payment_result/success"
                + "?order_no=31001001&business_line=3&trading_amount=10&trading_currency_type=1"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", "SG-0101");
        // the borrow screen checks the cabinet and opens it, the take-away screen waits for the umbrella
        List<Class<?>> screens = new ArrayList<>();
        Activity renting = followUntil(Screen.launch(link), UmbrellaRentingOrderActivity.class, screens);
        assertTrue(screens.toString(), screens.contains(UmbrellaTakeAwayActivity.class));
        assertTrue(Screen.describe(renting), Screen.showsAsFramesPass(renting, 10000, "Tampines Hub", "UB-2001"));
        assertEquals("[\"UB-2002\"]", backend.store().first("umbrella_cabinets",
                c -> c.path("cabinet_no").asText().equals("SG-0101")).path("umbrellas").toString());
    }

    /**
     * Umbrella cabinets from their link: the map screen loads the cabinets (the reload card stays
     * hidden) and shows the umbrella activity's banner.
     */
    @Test
    public void umbrellaMapFromItsLinkLoadsTheCabinetsAndTheBanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity map = Screen.open("nestialottery://umbrella/map");
        assertEquals(UmbrellaMapActivity.class, map.getClass());
        assertTrue(Screen.describe(map), Screen.awaitFrames(
                () -> map.findViewById(R.id.iv_banner).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, map.findViewById(R.id.frame_placeholder).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.card_reload).getVisibility());
        assertTrue(Screen.describe(map), Screen.text(map).contains("Scan a cabinet to rent an umbrella"));
    }

    /**
     * Phone top-up from its link: the operators, the chosen operator's products by type, a number
     * of the operator grouped as typed, the order to check at the product's price, then checkout
     * pays from the wallet after the payment PIN: the server keeps the paid order and debits the
     * wallet, and the result offers the scratch card the top-up earned.
     */
    @Test
    public void phoneTopUpPaysFromTheWalletAndOffersTheScratchCard() {
        logInWalletUser();

        Activity operators = Screen.open("nestialottery://payment/topup");
        assertEquals(ActivityPhoneTopUpSelectOperator.class, operators.getClass());
        RecyclerView list = operators.findViewById(R.id.list_operator);
        assertTrue(Screen.describe(operators), Screen.awaitFrames(() -> list.getAdapter().getItemCount() == 2
                && list.getChildCount() > 0, 10000));
        list.getChildAt(0).performClick();

        Activity topUp = Screen.follow(operators);
        assertEquals(ActivityPhoneTopUp.class, topUp.getClass());
        assertTrue(Screen.describe(topUp), Screen.showsAsFramesPass(topUp, 10000, "Airtime", "Data", "S$10 airtime", "S$20 airtime"));
        click(topUp, "S$20 airtime");
        android.widget.EditText phone = topUp.findViewById(R.id.et_phone);
        phone.setText("81234567");
        assertEquals("8123 4567", phone.getText().toString());
        topUp.findViewById(R.id.button_submit).performClick();

        // the number is looked up (it is Singtel's), then the order info opens the order to check
        assertTrue(Screen.describe(topUp), Screen.awaitFrames(() -> shadowOf(topUp).peekNextStartedActivity() != null, 10000));
        Activity check = Screen.follow(topUp);
        assertEquals(ActivityPhoneTopUpCheckOrder.class, check.getClass());
        assertTrue(Screen.describe(check), Screen.showsAsFramesPass(check, 10000, "S$20 airtime", "8123 4567", "$19.50"));
        check.findViewById(R.id.proceed).performClick();

        Activity checkout = Screen.follow(check);
        assertEquals(PhoneTopUpPaymentActivity.class, checkout.getClass());
        assertTrue(Screen.describe(checkout), Screen.showsAsFramesPass(checkout, 10000, "Wallet balance", "PayNow"));
        payFromTheWalletWithThePin(checkout);

        com.fasterxml.jackson.databind.node.ObjectNode order = backend.store().first("topup_orders",
                o -> o.path("user_id").asLong() == 1081);
        assertTrue(String.valueOf(order), order != null && order.path("status").asInt() == 2
                && order.path("product_id").asInt() == 1102 && "81234567".equals(order.path("phone_no").asText())
                && order.path("trading_amount").asDouble() == 19.5);
        assertTrue(backend.store().first("wallet_transactions", t -> t.path("user_id").asLong() == 1081
                && t.path("amount").asDouble() == -19.5) != null);

        Activity result = Screen.follow(checkout);
        assertEquals(PhoneTopUpPaymentSuccessActivity.class, result.getClass());
        View reward = result.findViewById(R.id.quit_reward);
        assertTrue(Screen.describe(result), Screen.awaitFrames(() -> reward.getVisibility() == View.VISIBLE, 10000));
        reward.performClick();
        Activity card = Screen.follow(result);
        assertEquals(ScratchCardActivity.class, card.getClass());
        assertEquals(681, card.getIntent().getIntExtra("EXTRA_ACTIVITY_ID", -1));
    }

    /**
     * Checkout: picks the wallet balance, pays, and enters the payment PIN; waits until the
     * result screen is started (the server has the order paid by then).
     */
    private static void payFromTheWalletWithThePin(Activity checkout) {
        assertTrue(Screen.describe(checkout), Screen.showsAsFramesPass(checkout, 10000, "Wallet balance"));
        click(checkout, "Wallet balance");
        checkout.findViewById(R.id.confirmButton).performClick();
        assertTrue(Screen.describe(checkout), Screen.awaitFrames(PlacesJobsTest::pinDialogShowing, 10000));
        android.app.Dialog pin = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pin.findViewById(R.id.passwordView)).setText("246810");
        // where the device offers biometrics, setting up biometric pay is offered first: decline it
        assertTrue(Screen.awaitFrames(() -> shadowOf(checkout).peekNextStartedActivity() != null
                || (org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != pin
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()), 10000));
        if (shadowOf(checkout).peekNextStartedActivity() == null) {
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        assertTrue(Screen.awaitFrames(() -> shadowOf(checkout).peekNextStartedActivity() != null, 10000));
    }

    /** Holds the session of the places seed's wallet user: a verified phone, a payment PIN and S$50 in the wallet. */
    private static void logInWalletUser() {
        Token token = JsonUtils.fromJson("{\"token\":\"st-access-1081-5c0d2e\",\"user\":{\"id\":1081,\"name\":\"Lim Jia Hui\","
                + "\"has_pay_pin\":true,\"verify_contacts\":[{\"contact_type\":1,\"phone\":\"81234567\"}]}}", Token.class);
        AccountManager.getInstance().saveToken(token);
        app.user.UserCache.getInstance().saveUser(token.getUser());
    }

    /**
     * Umbrella rent from a cabinet's link: the cabinet's prices, the deposit paid from the wallet
     * after the payment PIN; the paid order opens the cabinet, which hands out its first umbrella,
     * and the renting order shows it.
     */
    @Test
    public void umbrellaDepositFromACabinetLinkPaysAndRentsAnUmbrella() {
        logInWalletUser();
        // the link's loading screen checks that the user may rent at the cabinet, then offers rent or purchase
        Activity[] shown = {Screen.open("nestialottery://umbrella/home?cabinet_no=SG-0103")};
        assertTrue(shown[0].getClass().getName(), Screen.awaitFrames(
                () -> (shown[0] = Screen.follow(shown[0])) instanceof UmbrellaSelectActivity, 10000));
        Activity select = shown[0];
        assertTrue(Screen.describe(select), Screen.showsAsFramesPass(select, 10000, "$15.00"));
        select.findViewById(R.id.payDepositButtonId).performClick();

        Activity deposit = Screen.follow(select);
        assertEquals(UmbrellaPayDepositActivity.class, deposit.getClass());
        assertTrue(Screen.describe(deposit), Screen.showsAsFramesPass(deposit, 10000, "10.00"));
        deposit.findViewById(R.id.payButton).performClick();

        Activity checkout = Screen.follow(deposit);
        assertEquals(UmbrellaPaymentActivity.class, checkout.getClass());
        payFromTheWalletWithThePin(checkout);
        com.fasterxml.jackson.databind.node.ObjectNode order = backend.store().first("umbrella_orders",
                o -> o.path("user_id").asLong() == 1081 && o.path("cabinet_no").asText().equals("SG-0103"));
        assertTrue(String.valueOf(order), order != null && order.path("status").asInt() == 2
                && order.path("type").asInt() == 1 && order.path("deposit_amount").asDouble() == 10.0);

        // the paid order's cabinet is checked and opened; the take-away screen waits for the umbrella
        List<Class<?>> screens = new ArrayList<>();
        Activity renting = followUntil(checkout, UmbrellaRentingOrderActivity.class, screens);
        assertTrue(Screen.describe(renting), Screen.showsAsFramesPass(renting, 10000, "Raffles City", "UB-2201"));
    }

    /**
     * Cabinet operations: a tap on a cabinet's marker on the map shows the cabinet; staff get its
     * manage button, which opens the cabinet's state, and releasing an umbrella there takes one
     * out of the cabinet on the server.
     */
    @Test
    public void staffOpenACabinetFromItsMarkerAndReleaseAnUmbrella() {
        Token token = JsonUtils.fromJson("{\"token\":\"st-access-1082-3b9e61\",\"user\":{\"id\":1082,"
                + "\"name\":\"Goh Wei Ming\",\"is_member\":true}}", Token.class);
        AccountManager.getInstance().saveToken(token);
        app.user.UserCache.getInstance().saveUser(token.getUser());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity map = Screen.open("nestialottery://umbrella/map");
        assertEquals(UmbrellaMapActivity.class, map.getClass());
        View[] marker = {null};
        assertTrue(Screen.describe(map), Screen.awaitFrames(() -> (marker[0] = markerAt(map.getWindow().getDecorView(), 1.3397)) != null, 10000));
        marker[0].performClick();

        RecyclerView cabinets = map.findViewById(R.id.rv_cabinets);
        assertTrue(Screen.describe(map), Screen.showsAsFramesPass(map, 10000, "Level 1, beside the taxi stand", "Jurong Point"));
        // the row's name is the place's name, its address the spot there
        assertEquals("Jurong Point", ((TextView) cabinets.getChildAt(0).findViewById(R.id.cabinet_name_text)).getText().toString());
        assertEquals("Level 1, beside the taxi stand",
                ((TextView) cabinets.getChildAt(0).findViewById(R.id.cabinet_address_text)).getText().toString());
        View manage = cabinets.getChildAt(0).findViewById(R.id.cabinet_manage_button);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();

        Activity cabinet = Screen.follow(map);
        assertEquals(UmbrellaManageActivity.class, cabinet.getClass());
        assertTrue(Screen.describe(cabinet), Screen.showsAsFramesPass(cabinet, 10000, "SG-0104", "Jurong Point"));
        cabinet.findViewById(R.id.btn_rent).performClick();
        assertTrue(Screen.awaitFrames(() -> backend.store().first("umbrella_cabinets",
                c -> c.path("cabinet_no").asText().equals("SG-0104")).path("umbrellas").size() == 1, 10000));
    }

    /** The map's marker view at that latitude, if any. */
    private static View markerAt(View view, double latitude) {
        if (view.getTag() instanceof com.google.android.gms.maps.model.Marker
                && ((com.google.android.gms.maps.model.Marker) view.getTag()).getPosition().latitude == latitude) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = markerAt(((ViewGroup) view).getChildAt(i), latitude);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scratch card from its link: the draw's hint, and scratching the card draws once for the
     * user on the server, which spends the day's chance.
     */
    @Test
    public void scratchCardFromItsLinkDrawsForTheUser() {
        logInWalletUser();
        Activity card = Screen.open("nestialottery://payment/topup/draw?activity_id=681");
        assertEquals(ScratchCardActivity.class, card.getClass());
        assertTrue(Screen.describe(card), Screen.showsAsFramesPass(card, 10000, "Scratch the card to reveal your prize."));

        View scratch = card.findViewById(R.id.scratchCard);
        long now = android.os.SystemClock.uptimeMillis();
        scratch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(Screen.awaitFrames(() -> backend.store().first("luckydraw_results",
                r -> r.path("activity_id").asLong() == 681 && "user:1081".equals(r.path("player").asText())) != null, 10000));
        assertTrue(Screen.awaitFrames(() -> backend.store().first("luckydraw_players",
                p -> p.path("activity_id").asLong() == 681 && p.path("used").asInt() == 1) != null, 10000));
    }

    /**
     * Liking a place from its detail (behind login): the server keeps the like, the button shows
     * it, and the place opened again shows as liked.
     */
    @Test
    public void likingAPlaceFromItsDetailKeepsTheLike() {
        logInSeedUser();
        Activity detail = Screen.open("nestialottery://poi/pois/5002");
        assertTrue(Screen.describe(detail), Screen.await(() -> Screen.text(detail).contains("Orchard Bean Cafe"), 10000));
        View like = detail.findViewById(R.id.favorite_button);
        assertTrue(!like.isSelected());
        like.performClick();

        assertTrue(Screen.await(() -> like.isSelected() && like.isClickable(), 10000));
        assertEquals("Added to favourites", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().first("poi_favorites", f -> f.path("user_id").asLong() == 1001
                && f.path("target_id").asLong() == 5002) != null);
        Activity again = Screen.open("nestialottery://poi/pois/5002");
        assertTrue(Screen.await(() -> Screen.text(again).contains("Orchard Bean Cafe")
                && again.findViewById(R.id.favorite_button).isSelected(), 10000));
    }

    /**
     * A place's reviews: the detail shows the place's review, its review button opens the place's
     * reviews, and a review written there is kept for the place and listed.
     */
    @Test
    public void placeReviewsAreReadFromTheDetailAndWrittenInTheirList() {
        logInSeedUser();
        Activity detail = Screen.open("nestialottery://poi/pois/5001");
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000,
                "Lucky Chicken Rice", "Tender chicken and fragrant rice, worth the queue."));

        detail.findViewById(R.id.review_layout).performClick();
        Activity reviews = Screen.follow(detail);
        assertEquals(com.solnevel.android.review.ui.ActivityReviews.class, reviews.getClass());
        assertTrue(Screen.describe(reviews), Screen.showsAsFramesPass(reviews, 10000,
                "Tender chicken and fragrant rice, worth the queue."));
        reviews.findViewById(R.id.actionWriteReview).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.commentEditText)).setText("Crispy skin at lunch today.");
        dialog.findViewById(R.id.photoButton).performClick();

        assertTrue(Screen.describe(reviews), Screen.showsAsFramesPass(reviews, 10000, "Crispy skin at lunch today."));
        assertTrue(backend.store().first("reviews", rv -> rv.path("business_line").asInt() == 4
                && rv.path("related_id").asLong() == 5001 && rv.path("author_id").asLong() == 1001
                && rv.path("content").asText().equals("Crispy skin at lunch today.")) != null);
    }

    /**
     * Buying an umbrella at a cabinet: the purchase shows the sell price, checkout pays it from the
     * wallet after the payment PIN, the cabinet is opened and gives out its first umbrella, and the
     * bought umbrella's order shows where it was picked up and its number.
     */
    @Test
    public void umbrellaPurchasePaysOpensTheCabinetAndShowsTheOrder() {
        logInWalletUser();
        Activity select = Screen.open("nestialottery://umbrella/select?cabinet_no=SG-0106");
        assertEquals(UmbrellaSelectActivity.class, select.getClass());
        assertTrue(Screen.describe(select), Screen.showsAsFramesPass(select, 10000, "$15.00"));
        select.findViewById(R.id.purchaseButtonId).performClick();

        Activity purchase = Screen.follow(select);
        assertEquals(com.solnevel.android.umbrella.activity.UmbrellaPurchaseSubmitActivity.class, purchase.getClass());
        assertTrue(Screen.describe(purchase), Screen.showsAsFramesPass(purchase, 10000, "15.00"));
        purchase.findViewById(R.id.submitButton).performClick();

        Activity checkout = Screen.follow(purchase);
        assertEquals(UmbrellaPaymentActivity.class, checkout.getClass());
        payFromTheWalletWithThePin(checkout);
        com.fasterxml.jackson.databind.node.ObjectNode paid = backend.store().first("umbrella_orders",
                o -> o.path("user_id").asLong() == 1081 && o.path("cabinet_no").asText().equals("SG-0106"));
        assertTrue(String.valueOf(paid), paid != null && paid.path("type").asInt() == 2
                && paid.path("status").asInt() == 2 && paid.path("trading_amount").asDouble() == 15.0);

        List<Class<?>> screens = new ArrayList<>();
        Activity detail = followUntil(checkout, com.solnevel.android.usercenter.myorder.UmbrellaOrderDetailActivity.class, screens);
        assertTrue(screens.toString(), screens.contains(UmbrellaTakeAwayActivity.class));
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000, "Pick-up location", "Northpoint City", "UB-2401",
                java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
    }

    /**
     * The failure screen: a paid order's cabinet is opened but has no umbrella left; the failure
     * screen says so, and cancelling the order there cancels it on the server and shows the
     * cancelled screen.
     */
    @Test
    public void emptyCabinetShowsTheFailureScreenWhereTheOrderIsCancelled() {
        logInSeedUser();
        Activity[] at = {Screen.open("nestialottery://umbrella/opencabinet?order_no=31001003&cabinet_no=SG-0105")};
        assertTrue(at[0].getClass().getName(), Screen.awaitFrames(() -> (at[0] = Screen.follow(at[0]))
                instanceof com.solnevel.android.umbrella.activity.UmbrellaFailedActivity, 10000));
        Activity failed = at[0];
        assertTrue(Screen.describe(failed), Screen.showsAsFramesPass(failed, 1000, failed.getString(R.string.headlineType4)));

        failed.findViewById(R.id.secondaryButton).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The host keeps the finished borrow screen polling, so take-away screens may be queued
        // too: open the failure screen of type 3 that the cancel starts.
        Intent[] type3 = {null};
        assertTrue(Screen.awaitFrames(() -> {
            for (Intent i; (i = shadowOf(failed).getNextStartedActivity()) != null; ) {
                if (i.getIntExtra(com.solnevel.android.umbrella.activity.UmbrellaFailedActivity.EXTRA_FAILED_TYPE, 0) == 3) type3[0] = i;
            }
            return type3[0] != null;
        }, 10000));
        Activity cancelled = Screen.launch(type3[0]);
        assertEquals(com.solnevel.android.umbrella.activity.UmbrellaFailedActivity.class, cancelled.getClass());
        assertTrue(Screen.describe(cancelled), Screen.showsAsFramesPass(cancelled, 1000, cancelled.getString(R.string.headlineType3)));
        assertEquals(4, backend.store().first("umbrella_orders", o -> o.path("order_no").asText().equals("31001003"))
                .path("status").asInt());
    }

    /** Returning an umbrella: the return guide from its link shows how to return it. */
    @Test
    public void returnGuideFromItsLinkShowsHowToReturnTheUmbrella() {
        Activity guide = Screen.open("nestialottery://umbrella/returnguide");
        assertEquals(com.solnevel.android.umbrella.activity.UmbrellaReturnActivity.class, guide.getClass());
        assertTrue(Screen.describe(guide), Screen.showsAsFramesPass(guide, 10000,
                guide.getString(R.string.returnGuideTitle1), guide.getString(R.string.returnGuideHint1)));
    }

    /**
     * The cabinet list: a tap on a marker lists the cabinets at that place;
     * the one without umbrellas says so, and a user who is not staff gets no manage button.
     */
    @Test
    public void markerListsItsCabinetsWithTheEmptyOneMarked() {
        logInSeedUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity map = Screen.open("nestialottery://umbrella/map");
        View[] marker = {null};
        assertTrue(Screen.describe(map), Screen.awaitFrames(() -> (marker[0] = markerAt(map.getWindow().getDecorView(), 1.3532)) != null, 10000));
        marker[0].performClick();

        RecyclerView cabinets = map.findViewById(R.id.rv_cabinets);
        assertTrue(Screen.describe(map), Screen.showsAsFramesPass(map, 10000,
                "Level 1, beside the MRT exit", "Level 3, beside the library", "No umbrella available"));
        assertEquals(2, cabinets.getAdapter().getItemCount());
        for (int i = 0; i < cabinets.getChildCount(); i++) {
            assertEquals(View.GONE, cabinets.getChildAt(i).findViewById(R.id.cabinet_manage_button).getVisibility());
        }
    }

    /** Whether the payment PIN dialog shows. */
    private static boolean pinDialogShowing() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.passwordView) != null;
    }

    /** Holds the seed user's session as login leaves it. */
    private static void logInSeedUser() {
        Token token = JsonUtils.fromJson("{\"token\":\"st-access-1001-7f3c9a\",\"user\":{\"id\":1001,\"name\":\"Tan Mei Ling\"}}",
                Token.class);
        AccountManager.getInstance().saveToken(token);
        app.user.UserCache.getInstance().saveUser(token.getUser());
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
        click(view);
    }

    /** The texts of the dialog shown last, if any. */
    private static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return "";
        }
        StringBuilder out = new StringBuilder("\ndialog:");
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(' ').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view, or its nearest clickable parent. */
    private static void click(View view) {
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

    /**
     * Follows the screens each one opens until one of the target class shows and returns it; the
     * classes of the screens launched on the way, in order, are added to {@code passed}.
     */
    private static Activity followUntil(Activity from, Class<? extends Activity> target, List<Class<?>> passed) {
        Activity[] at = {from};
        assertTrue(passed.toString(), Screen.awaitFrames(() -> target.isInstance(at[0] = Screen.follow(at[0], passed)), 10000));
        return at[0];
    }

    /**
     * A shortcut's list whose first page fails shows the error; a tap on it loads the list of
     * that shortcut again.
     */
    @Test
    public void shortcutListThatFailedFirstLoadsOnTheRetryTap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the first page of places fails (answers 500); every other call is answered as ever
        AtomicInteger failed = new AtomicInteger();
        try (AutoCloseable failing = failing(r -> r.getPath().startsWith("/api/v4.8/pois?")
                && failed.getAndIncrement() == 0)) {
            Activity list = Screen.open("nestialottery://poi/recommend/pois?name=Food&category_id=1"
                    + "&filter_key=category&filter_value=cafe");
            assertEquals(ActivityPoiClassifyList.class, list.getClass());
            ViewGroup states = list.findViewById(R.id.multiStateContainer);
            View[] error = {null};
            assertTrue(Screen.describe(list), Screen.await(() -> {
                for (int i = 0; i < states.getChildCount(); i++) {
                    View child = states.getChildAt(i);
                    if (child instanceof com.solnevel.android.uikit.statusview.ErrorView && child.getVisibility() == View.VISIBLE) {
                        error[0] = child;
                    }
                }
                return error[0] != null;
            }, 10000));
            error[0].performClick();

            RecyclerView cafes = list.findViewById(R.id.shortcut);
            boolean listed = Screen.await(() -> names(cafes).equals(List.of("Orchard Bean Cafe")), 10000);
            assertTrue(names(cafes) + "\n" + Screen.describe(list), listed);
        }
    }

    /**
     * Phone top-up: a product whose discount has a name and no details shows that name alone, not
     * the details of the product chosen before it.
     */
    @Test
    public void phoneTopUpProductShowsOnlyItsOwnDiscount() {
        ObjectNode singtel = backend.store().byId("topup_operators", 11);
        ObjectNode served = singtel.deepCopy();
        ArrayNode airtime = (ArrayNode) served.path("topup_types").path(0).path("products");
        ((ObjectNode) airtime.get(0)).putObject("discount_content").put("name", "PayNow promo")
                .putArray("discount_details").add("S$1 off with PayNow");
        ((ObjectNode) airtime.get(1)).putObject("discount_content").put("name", "Weekend bonus");
        backend.store().update("topup_operators", 11, served);
        try {
            Activity topUp = Screen.open("nestialottery://payment/topup/providers/11");
            assertEquals(ActivityPhoneTopUp.class, topUp.getClass());
            assertTrue(Screen.describe(topUp), Screen.showsAsFramesPass(topUp, 10000, "PayNow promo", "S$1 off with PayNow"));
            click(topUp, "S$20 airtime");
            assertTrue(Screen.describe(topUp), Screen.showsAsFramesPass(topUp, 10000, "Weekend bonus"));
            assertFalse(Screen.describe(topUp), Screen.text(topUp).contains("S$1 off with PayNow"));
        } finally {
            backend.store().update("topup_operators", 11, singtel);
        }
    }

    /** The home services show when an entry with a phone link (no host) comes before theirs. */
    @Test
    public void homeServicesShowAfterAnEntryWithAPhoneLink() {
        List<ObjectNode> seed = backend.store().list("poi_home");
        backend.store().delete("poi_home", item -> true);
        backend.store().insert("poi_home", backend.store().newObject().put("id", 4).put("icon", "")
                .put("name", "Hotline").put("target", "tel:+6561234567"));
        seed.forEach(item -> backend.store().insert("poi_home", item));
        try {
            Activity services = Screen.open("nestialottery://homeservice/homeservices");
            assertEquals(ActivityPoiHomeService.class, services.getClass());
            assertTrue(Screen.describe(services), Screen.awaitFrames(() -> find(services.getWindow().getDecorView(), "Aircon") != null, 10000));
        } finally {
            backend.store().delete("poi_home", item -> true);
            seed.forEach(item -> backend.store().insert("poi_home", item));
        }
    }

    /** A place's second address line (unit and phone) is copied as shown when tapped. */
    @Test
    public void placeDetailCopiesTheSecondAddressLine() throws Exception {
        ObjectNode place = (ObjectNode) backend.store().mapper().readTree("{\"id\":5004,\"name\":\"Bishan Kopi\","
                + "\"average_score\":\"4.0\",\"pri_phone\":\"+65 6456 7890\","
                + "\"address\":\"9 Bishan Place\",\"sub_address\":\"#02-15\",\"opening_hours\":[],\"price_tables\":[]}");
        backend.store().insert("pois", place);
        try {
            Activity detail = Screen.open("nestialottery://poi/pois/5004");
            assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000, "#02-15 +65 6456 7890"));
            detail.findViewById(R.id.address_text_sub_view).performClick();

            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            assertEquals("#02-15 +65 6456 7890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            backend.store().delete("pois", p -> p.path("id").asLong() == 5004);
        }
    }

    /** A recommended-places link without its category id closes without opening a list. */
    @Test
    public void recommendedPlacesLinkWithoutCategoryIdCloses() {
        Activity matcher = Screen.open("nestialottery://poi/recommend/pois?name=Food");

        assertEquals(com.solnevel.android.poi.ActivityPoiSchemeMatcher.class, matcher.getClass());
        assertTrue(matcher.isFinishing());
    }

    /** A place without a rating and without reviews says so in the place list. */
    @Test
    public void placeWithoutRatingShowsNoRatingsYetInTheList() throws Exception {
        ObjectNode place = (ObjectNode) backend.store().mapper().readTree("{\"id\":5004,\"name\":\"Bishan Kopi\","
                + "\"categories\":[\"food\"],\"distance\":100,\"address\":\"9 Bishan Place\"}");
        backend.store().insert("pois", place);
        try {
            Activity list = Screen.open("nestialottery://poi/pois?category=food&name=Food");
            RecyclerView recycler = list.findViewById(R.id.recyclerView);
            assertTrue(Screen.describe(list), Screen.awaitFrames(() -> names(recycler).contains("Bishan Kopi")
                    && Screen.text(list).contains("Bishan Kopi"), 10000));
            assertTrue(Screen.describe(list), Screen.text(list).contains("No ratings yet"));
        } finally {
            backend.store().delete("pois", p -> p.path("id").asLong() == 5004);
        }
    }

    /** A voucher code typed on the aircon order form and then removed gives the full total back. */
    @Test
    public void removedVoucherCodeGivesTheFullTotalBack() {
        logInSeedUser();
        Activity booking = Screen.open("nestialottery://homeservice/aircon");
        assertTrue(Screen.describe(booking), Screen.showsAsFramesPass(booking, 10000, "Ceiling cassette", "S$30.00"));
        click(booking, "Ceiling cassette");
        booking.findViewById(R.id.picker_increment).performClick();
        assertTrue(Screen.describe(booking), Screen.showsAsFramesPass(booking, 10000, "S$85.00"));
        click(booking, "Book now");
        Activity form = Screen.follow(booking);
        assertTrue(Screen.describe(form), Screen.showsAsFramesPass(form, 10000, "Total: S$75.00"));

        android.widget.EditText code = form.findViewById(R.id.name_input);
        code.performClick();
        code.setText("COOL5");
        code.clearFocus();
        assertTrue(Screen.describe(form), Screen.showsAsFramesPass(form, 10000, "Total: S$80.00"));
        code.requestFocus();
        code.setText("");
        code.clearFocus();
        assertTrue(Screen.describe(form), Screen.showsAsFramesPass(form, 10000, "Total: S$85.00"));
    }
}
