/*
 * Checks Blue_TapToStartActivity. The start button opens Blue_MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, missing storage access is asked for and the answer toasted, and a rate
 * prompt appears about three seconds after start. The prompt's buttons, together with the stored
 * isRated flag and dialog_count value, decide when the prompt comes back. The tests read those
 * preferences through Utils to check this.
 */
package com.zenlavex.mp3playernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenlavex.mp3playernew.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TapToStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorageAndShowPrompts() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Utils.dialog is static and outlives a test, and the prompt shows only while it is true,
        // so each test starts with it set.
        Utils.dialog = true;
    }

    private Blue_TapToStartActivity start() {
        return Robolectric.buildActivity(Blue_TapToStartActivity.class).setup().get();
    }

    @Test
    public void tapOpensMainScreenAndBackFinishes() {
        Blue_TapToStartActivity activity = start();
        // Only read access was granted, yet nothing is asked, so read access alone is enough to
        // skip the request.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.findViewById(R.id.linstart).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Blue_MainActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with the flag checks that it is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStorageAccessAsksAndToastsTheAnswer() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Blue_TapToStartActivity activity = start();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[1]);

        int granted = PackageManager.PERMISSION_GRANTED;
        // Both granted gives the granted toast; one denial out of two is enough for the denied
        // one.
        activity.onRequestPermissionsResult(1, asked, new int[]{granted, granted});
        assertEquals("Permission Granted, Now you can access Write External Storage.", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, asked, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot access Write External Storage.", ShadowToast.getTextOfLatestToast());
    }

    private Dialog promptAfterThreeSeconds() {
        ShadowDialog.reset();
        start();
        // Nothing at 2.9 seconds and a showing dialog by 3 seconds pins when the prompt appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    @Test
    public void rateOpensTheStoreAndSpacesOutThePrompt() {
        // Rating sends a view intent to the store page and sets isRated. The count reads 2 because
        // the start moved it from 1, the value getPref returns when nothing is stored, and rating
        // leaves it there.
        promptAfterThreeSeconds().findViewById(R.id.rate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=com.zenlavex.mp3playernew", store.getDataString());
        assertTrue(Utils.getBoolPref(app, "isRated"));
        assertEquals(2, Utils.getPref(app, "dialog_count"));

        // Rated: the count runs on at each start and wraps to 1, when the prompt comes back.
        for (int expected : new int[]{3, 4, 5, 1, 2}) {
            start();
            assertEquals(expected, Utils.getPref(app, "dialog_count"));
        }
    }

    @Test
    public void noThanksAndRemindLaterResetTheCount() {
        for (int button : new int[]{R.id.nothanks, R.id.remindlater}) {
            Utils.setBoolPref(app, "isRated", true);
            // A count of 1 brings the prompt. The start moves it to 2, and either button puts it
            // back to 1 and clears isRated before dismissing.
            Utils.setPref(app, "dialog_count", 1);
            Dialog prompt = promptAfterThreeSeconds();
            assertEquals(2, Utils.getPref(app, "dialog_count"));
            prompt.findViewById(button).performClick();
            assertEquals(false, Utils.getBoolPref(app, "isRated"));
            assertEquals(1, Utils.getPref(app, "dialog_count"));
            assertEquals(false, prompt.isShowing());
        }
        // After Remind later the prompt is not shown again.
        ShadowDialog.reset();
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
