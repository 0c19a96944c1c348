/*
 * Checks the manifest's launcher entry and the splash timing. The launch intent must name
 * SplashActivity. With the main looper's clock moved by hand, the main screen must start exactly
 * 1500 ms after creation, and the splash must be finishing.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherOpensMainScreenAfterDelayAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so this fails if another activity is marked
        // as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Only create() runs, with the launcher's own intent, so the delayed start is posted from
        // onCreate.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1499));
        // At 1499 ms the delayed start has not run yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // One more millisecond reaches 1500 ms, when the posted start runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(Shreecorporation_MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
