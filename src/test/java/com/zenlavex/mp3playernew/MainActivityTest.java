/*
 * Drives Blue_MainActivity under Robolectric over a temporary folder where the tests expect videos
 * a and b in Camera and c in Movies. The helpers read rows back off the RecyclerView, type into
 * the search field and trigger a row's popup menu items. Each test checks both the screen and the
 * files on disk: folder counts and search, folder contents and back navigation, rename, delete,
 * share and details. Filtering runs off the main thread, so searches wait for the adapter count
 * instead of reading rows at once.
 */
package com.zenlavex.mp3playernew;

import static com.zenlavex.mp3playernew.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenlavex.mp3playernew.addaapter.Bluechip_VideoQuery;
import com.zenlavex.mp3playernew.addaapter.Bluechip_VideoListAdapter;
import com.zenlavex.mp3playernew.addaapter.Bluechip_Video;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File camera;
    private Blue_MainActivity activity;

    @Before
    public void start() throws Exception {
        // camera points at the Camera folder, so tests can check files by name after renames and
        // deletes.
        camera = new File(TestSupport.videos(tmp, "Camera/a.mp4", "Camera/b.mp4", "Movies/c.3gp"), "Camera");
        activity = Robolectric.buildActivity(Blue_MainActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows on screen, each its two lines, sorted. */
    private List<String> rows() {
        // Idling the main looper lets posted work, such as filter results, land before the
        // children are read. Sorting makes the result independent of row order. A folder row shows
        // its video count where a video row shows its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            rows.add(text(row, R.id.tvVideoTitle) + " " + text(row, R.id.tvVideoTime));
        }
        Collections.sort(rows);
        return rows;
    }

    private View row(String title) {
        // Called only to flush pending main-thread work before searching the children.
        rows();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            if (text(activity.recyclerView.getChildAt(i), R.id.tvVideoTitle).equals(title)) {
                return activity.recyclerView.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void search(String query, int expectedRows) {
        activity.search.setText(query);
        // Waits on the adapter's count, so a query matching nothing can be waited for too.
        await(() -> activity.recyclerView.getAdapter().getItemCount() == expectedRows);
    }

    private void openCamera() {
        row("Camera").performClick();
    }

    private Dialog menu(String title, int item) {
        // Resetting first makes getLatestDialog return only a dialog this menu item opened, or
        // null. Share opens no dialog, so its caller ignores the result.
        ShadowDialog.reset();
        row(title).findViewById(R.id.menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        // Lets any work the menu action posted run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsFoldersWithCountsAndSearchesThemInAnyCase() {
        assertEquals(Arrays.asList("Camera Videos: 2", "Movies Videos: 1"), rows());
        search("CAMERA", 1);
        assertEquals(Arrays.asList("Camera Videos: 2"), rows());
        search("nothing", 0);
        // A null constraint restores the full list, which typing cannot produce, so it goes
        // through the filter directly. The empty query after it must also give both folders.
        activity.folderAdapter.getFilter().filter(null);
        await(() -> activity.recyclerView.getAdapter().getItemCount() == 2);
        search("", 2);
    }

    @Test
    public void folderShowsItsVideosAndSearchNarrowsAndRestoresThem() {
        openCamera();
        assertEquals(Arrays.asList("a 0:01", "b 0:01"), rows());
        search("A", 1);
        assertEquals(Arrays.asList("a 0:01"), rows());
        search("x", 0);
        ((Filterable) activity.recyclerView.getAdapter()).getFilter().filter(null);
        await(() -> activity.recyclerView.getAdapter().getItemCount() == 2);
        search("", 2);

        // The first back returns from a folder to the folder list, and the second finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(Arrays.asList("Camera Videos: 2", "Movies Videos: 1"), rows());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renameRenamesTheFileAndTheRow() {
        openCamera();
        Dialog dialog = menu("a", R.id.rename);
        EditText name = dialog.findViewById(R.id.et_text);
        // The rename field is prefilled without the extension, and the extension is added back on
        // rename.
        assertEquals("a", name.getText().toString());
        name.setText("holiday");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("File rename Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(camera, "holiday.mp4").exists());
        assertFalse(new File(camera, "a.mp4").exists());
        assertEquals(Arrays.asList("b 0:01", "holiday 0:01"), rows());
        assertEquals("holiday.mp4", text(menu("holiday", R.id.detai).getWindow().getDecorView(), R.id.file_name));

        // A name that exists is refused.
        dialog = menu("holiday", R.id.rename);
        ((EditText) dialog.findViewById(R.id.et_text)).setText("b");
        dialog.findViewById(R.id.ok).performClick();
        // Renaming onto an existing file is refused, and both files and rows stay as they were.
        assertEquals("Couldn't Rename File", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(camera, "holiday.mp4").exists());
        assertEquals(Arrays.asList("b 0:01", "holiday 0:01"), rows());

        // A video keeps its own extension.
        activity.onBackPressed();
        row("Movies").performClick();
        dialog = menu("c", R.id.rename);
        ((EditText) dialog.findViewById(R.id.et_text)).setText("trip");
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(new File(camera.getParentFile(), "Movies/trip.3gp").exists());
    }

    @Test
    public void deleteAsksAndThenDeletesTheFileAndTheRow() {
        openCamera();
        ((AlertDialog) menu("a", R.id.delete)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling leaves the file and both rows in place.
        assertTrue(new File(camera, "a.mp4").exists());
        assertEquals(2, rows().size());

        // Deleted from a search's rows, it stays gone when the search is cleared.
        search("a", 1);
        ((AlertDialog) menu("a", R.id.delete)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(camera, "a.mp4").exists());
        // The filtered view held only a, so deleting it leaves no rows until the search changes.
        assertEquals(0, rows().size());
        search("", 1);
        assertEquals(Arrays.asList("b 0:01"), rows());
    }

    @Test
    public void shareOffersTheVideosMediaStoreUri() {
        openCamera();
        menu("b", R.id.share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String id = null;
        // The expected id comes from the same media store query the app uses, because the test
        // cannot know it in advance.
        for (Bluechip_Video video : Bluechip_VideoQuery.getTrackList(activity)) {
            if (video.getTitle().equals("b")) {
                id = video.getId();
            }
        }
        assertEquals(Uri.parse("content://media/external/video/media/" + id), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A video that has left the media store is not offered.
        assertTrue(new File(camera, "a.mp4").delete());
        menu("a", R.id.share);
        assertEquals("Couldn't Share File", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void detailsShowNamePathSizeAndDuration() {
        openCamera();
        View details = menu("b", R.id.detai).getWindow().getDecorView();
        assertEquals("b.mp4", text(details, R.id.file_name));
        assertEquals(new File(camera, "b.mp4").getPath(), text(details, R.id.path));
        assertEquals("1.66 KB", text(details, R.id.file_size));
        assertEquals("0:01", text(details, R.id.Duration));

        // An empty duration, made at run time, shows as 0:0.
        for (Bluechip_Video video : Bluechip_VideoListAdapter.orig) {
            video.setDuration(new String());
        }
        // Rows are bound again so the emptied durations reach the screen. Both the row and the
        // details dialog must then show 0:0.
        activity.recyclerView.getAdapter().notifyDataSetChanged();
        assertEquals(Arrays.asList("a 0:0", "b 0:0"), rows());
        assertEquals("0:0", text(menu("b", R.id.detai).getWindow().getDecorView(), R.id.Duration));
    }
}
