package com.solnevel.lottery.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.solnevel.android.poi.view.PoiCardView;
import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.topup.model.PhoneFormatter;
import com.solnevel.android.uikit.PasswordInputView;
import com.solnevel.android.uikit.statusview.ProgressLoadingView;

import app.adapter.FilterExpandableAdapter;
import app.view.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;
import com.solnevel.lottery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of a place card in the place lists (its info line and its review count), of the
 * phone top-up's number formats, of the place filter's selection, and of two shared views that a
 * layout builds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesRulesTest {

    /** Reads a place as the app's REST client does: snake_case fields. */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    private static PoiCardView card(String json) throws Exception {
        Poi poi = MAPPER.readValue(json.replace('\'', '"'), Poi.class);
        PoiCardView card = new PoiCardView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        card.setData(poi);
        return card;
    }

    private static String info(String json) throws Exception {
        return ((TextView) card(json).findViewById(R.id.info)).getText().toString();
    }

    @Test
    public void infoLineJoinsCategoriesNeighbourhoodAndDistance() throws Exception {
        String food = "'name':'A','pri_category':{'id':1,'name':'Food'},'sec_category':{'id':11,'name':'Hawker'}";
        // below 1000 in metres
        assertEquals("Food/ Hawker · Toa Payoh · 350 m", info("{" + food + ",'neighbourhood':'Toa Payoh','distance':350}"));
        // from 1000 in kilometres with one decimal
        assertEquals("Food/ Hawker · Toa Payoh · 1.5 km", info("{" + food + ",'neighbourhood':'Toa Payoh','distance':1540}"));
        assertEquals("Food/ Hawker · 1.0 km", info("{" + food + ",'distance':1000}"));
        // no distance, no neighbourhood, no primary category: no separators left over
        assertEquals("Hawker", info("{'name':'A','sec_category':{'id':11,'name':'Hawker'}}"));
    }

    @Test
    public void reviewCountShowsOnlyWhenThereAreReviews() throws Exception {
        TextView one = card("{'name':'A','average_score':'4.5','review_count':1}").findViewById(R.id.reviewCount);
        assertEquals("1 review", one.getText().toString());
        TextView three = card("{'name':'A','average_score':'4.5','review_count':3}").findViewById(R.id.reviewCount);
        assertEquals("3 reviews", three.getText().toString());
        TextView none = card("{'name':'A','average_score':'4.5','review_count':0}").findViewById(R.id.reviewCount);
        assertEquals(View.GONE, none.getVisibility());
    }

    private static PhoneFormatter format(String json) throws Exception {
        return MAPPER.readValue(json.replace('\'', '"'), PhoneFormatter.class);
    }

    /** The phone top-up groups a number by its operator's format and takes it only in a format of the operator. */
    @Test
    public void phoneNumbersAreGroupedAndMatchedByTheOperatorsFormats() throws Exception {
        PhoneFormatter local = format("{'splitter':[4,4],'separator':[' '],'phone_regex':['^[89]\\\\d{7}$'],'length':8}");
        PhoneFormatter longer = format("{'splitter':[3,3,4],'separator':['-'],'phone_regex':['^\\\\d{10}$'],'length':10}");
        assertEquals("8123 4567", PhoneNumberFormatter.applyFormat("81234567", local));
        // the last separator serves the later gaps; a number being typed gets the gaps it reaches
        assertEquals("123-456-7890", PhoneNumberFormatter.applyFormat("1234567890", longer));
        assertEquals("8123 4", PhoneNumberFormatter.applyFormat("81234", local));
        // the first format whose pattern takes all the digits formats the number; none leaves the digits
        assertEquals("8123 4567", PhoneNumberFormatter.formatPhone("8123-4567", List.of(longer, local)));
        assertEquals("1234567", PhoneNumberFormatter.formatPhone("123 4567", List.of(longer, local)));
        assertSame(longer, PhoneNumberFormatter.findFormatter("(123) 456-7890", List.of(local, longer)));
        assertNull(PhoneNumberFormatter.findFormatter("", List.of(local)));
        assertTrue(PhoneNumberFormatter.isValidFor("9123 4567", local));
        assertFalse(PhoneNumberFormatter.isValidFor("71234567", local));
    }

    /** Builds the view of the class as a layout does: from the (Context, AttributeSet) constructor. */
    private static View fromLayout(Class<? extends View> type) throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(context).createView(type.getName(), null, Robolectric.buildAttributeSet().build());
    }

    @Test
    public void passwordCellsAreBuiltFromALayoutAndGiveTheTypedPassword() throws Exception {
        PasswordInputView input = (PasswordInputView) fromLayout(PasswordInputView.class);
        input.setText("123456 ");
        assertEquals("123456", input.getPassword());
    }

    @Test
    public void passwordCellsLayOutAndCompleteAtTheSixthCharacter() throws Exception {
        PasswordInputView input = (PasswordInputView) fromLayout(PasswordInputView.class);
        List<String> completed = new ArrayList<>();
        input.setOnCompleteListener(completed::add);
        input.layout(0, 0, 300, 50);
        input.setText("12345");
        input.setText("123456");
        assertEquals(List.of("123456"), completed);
    }

    /** The place filter's category screen keeps its selection in this adapter. */
    @Test
    public void filterSelectionSetAgainToNoneIsEmpty() {
        FilterExpandableAdapter adapter = new FilterExpandableAdapter();
        adapter.setSelectedFilters(new ArrayList<>(List.of(new Filter("Hawker", "category", "11", null))));
        adapter.setSelectedFilters(null);
        assertTrue(adapter.getSelectedFilters().isEmpty());
    }

    @Test
    public void progressLoadingIsBuiltFromALayout() throws Exception {
        View loading = fromLayout(ProgressLoadingView.class);
        assertTrue(loading instanceof ProgressLoadingView);
    }
}
