package com.zenlavex.mp3playernew;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.MediaStoreStandIn;

public class TestSupport {

    /**
     * Copies the test clip (1200 ms) to each path under the temporary folder, which the
     * media-store stand-in then serves.
     */
    public static File videos(TemporaryFolder tmp, String... paths) throws IOException {
        for (String path : paths) {
            File file = new File(tmp.getRoot(), path);
            file.getParentFile().mkdirs();
            try (InputStream clip = TestSupport.class.getResourceAsStream("/clip.mp4")) {
                Files.copy(clip, file.toPath());
            }
        }
        System.setProperty("videos", tmp.getRoot().getPath());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        return tmp.getRoot();
    }

    /**
     * Runs the main looper until work of other threads (filters, loaders, the player) has brought
     * the condition about.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("not reached in 5 s");
    }
}
