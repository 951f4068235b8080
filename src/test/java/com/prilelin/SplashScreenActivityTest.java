/*
 * Checks the splash screen's timing. StartApp.splash runs onCreate while the test reads uptime
 * before and after it. The test then advances the main looper to just before and just after the 3
 * s deadline. A second test shows that back leaves nothing to open.
 */
package com.prilelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashOpensTheDressUpScreenAfterThreeSeconds() throws Exception {
        long before = SystemClock.uptimeMillis();
        Activity splash = StartApp.splash();
        long after = SystemClock.uptimeMillis();
        ImageView shown = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("splash", AbayaActivityTest.drawn(shown.getDrawable()));

        // The 3 s count from onCreate, which ran between before and after.
        ShadowLooper.idleMainLooper(before + 2999 - after, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The deadline lies between before+3000 and after+3000; with before 100 and after 105, the
        // first wait ends at 3099 and this one at 3105.
        ShadowLooper.idleMainLooper(after + 3000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(AbayaActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        Activity splash = StartApp.splash();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());

        // Even after the full 3 s, nothing is started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
