/*
 * Checks Splash under Robolectric. With storage permissions already granted, it asks nothing and
 * opens Blue_MainActivity after exactly two seconds. Without them, it asks for both, stays put
 * after a denial, and starts the same two-second wait once they are granted.
 */
package com.zenlavex.mp3playernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void assertOpensMainAfterTwoSeconds(Splash splash) {
        // One millisecond short of two seconds nothing has started, and the next millisecond
        // starts the main screen, so any change to the delay fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Blue_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStorageAccessOpensMainAfterTwoSeconds() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertOpensMainAfterTwoSeconds(splash);
    }

    @Test
    public void withoutStorageAccessAsksAndWaitsForTheAnswer() {
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // Requesting permissions starts the system's request activity. Taking it off the queue
        // keeps the later null check about the main screen only.
        shadowOf(app).getNextStartedActivity(); // the device's permission dialog

        int denied = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(1, asked, new int[]{denied, denied});
        assertEquals("Permission Denied, You cannot access Write External Storage.", ShadowToast.getTextOfLatestToast());
        // Five seconds would cover the two-second delay, so no start here means a denial schedules
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        int granted = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(1, asked, new int[]{granted, granted});
        assertEquals("Permission Granted, Now you can access Write External Storage.", ShadowToast.getTextOfLatestToast());
        assertOpensMainAfterTwoSeconds(splash);
    }
}
