package com.solnevel.lottery;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solnevel.android.core.app.DefaultAppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the Application from the manifest, then the main screen's lottery home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {


    @Test
    public void mainScreenShowsLatestDrawsFromBackend() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DefaultAppApplication);
        Activity main = Screen.launch(MainActivity.class);

        // the seed's latest 4D (5423, 1st prize 1082), Toto (4162, first number 03) and Sweep
        // (4023, 1st prize 1661596) draws
        boolean shown = Screen.await(() -> {
            String text = Screen.text(main);
            return text.contains("1082") && text.contains("1661596") && text.contains("4162");
        }, 10000);
        assertTrue(Screen.describe(main), shown);
        String text = Screen.text(main);
        assertTrue(text, text.contains("5423") && text.contains("4023"));
    }
}
