package com.cymelio;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.galdator.controller.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The application and the Flutter screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationInitialisesTheAdSdkOnce() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The SDK is already initialised when the application is created.
        assertTrue(AudienceNetworkAds.isInitialized(app));
        // A second onCreate must not initialise again, so the count stays 1.
        app.onCreate();
        assertEquals(1, AudienceNetworkAds.initializationCount());
    }

    @Test
    public void flutterScreenOpens() {
        // This is com.cymelio.MainActivity, the Flutter screen, not the one in com.galdator.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
