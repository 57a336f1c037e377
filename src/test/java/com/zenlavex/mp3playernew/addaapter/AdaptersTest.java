package com.zenlavex.mp3playernew.addaapter;

import static com.zenlavex.mp3playernew.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavex.mp3playernew.R;
import com.zenlavex.mp3playernew.Splash;
import com.zenlavex.mp3playernew.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ListView listView = new ListView(app);

    private static Bluechip_Video video(String title, String duration) {
        // Builds a video under /sdcard/Camera whose path is the title plus .mp4. The first
        // argument is its duration in milliseconds, given as text.
        return new Bluechip_Video(duration, "0", "Camera", "/sdcard/Camera", "/sdcard/Camera/" + title + ".mp4", null, title, 0);
    }

    private ArrayList<Bluechip_Video> videos() {
        // Three rows: 65000 ms shows as 1:05, 3725000 ms (1 h 2 min 5 s) shows as 1:02:05, and the
        // empty duration shows as 0:0.
        return new ArrayList<>(Arrays.asList(video("Beach Day", "65000"), video("My CAT clip", "3725000"), video("empty", new String())));
    }

    private String row(BaseAdapter adapter, int position) {
        View row = adapter.getView(position, null, listView);
        return ((TextView) row.findViewById(R.id.tvVideoTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvVideoTime)).getText();
    }

    @Test
    public void homeAdapterShowsRowsAndFiltersByTitle() {
        Adapter_home adapter = new Adapter_home(app, videos());
        listView.setAdapter(adapter);
        assertEquals("Beach Day 1:05", row(adapter, 0));
        assertEquals("My CAT clip 1:02:05", row(adapter, 1));
        assertEquals("empty 0:0", row(adapter, 2));

        // A second adapter keeps its own list.
        new Adapter_home(app, new ArrayList<>());
        // The match ignores case, so "cat" keeps only "My CAT clip" and the count drops from 3 to
        // 1.
        adapter.getFilter().filter("cat");
        await(() -> adapter.getCount() == 1);
        assertEquals("My CAT clip 1:02:05", row(adapter, 0));
        adapter.getFilter().filter("");
        await(() -> adapter.getCount() == 3);
    }

    @Test
    public void customListAdapterShowsRowsAndFiltersByTitle() {
        CustomListAdapter adapter = new CustomListAdapter(app, videos());
        listView.setAdapter(adapter);
        assertEquals("Beach Day 1:05", row(adapter, 0));
        assertEquals("empty 0:0", row(adapter, 2));

        adapter.getFilter().filter("BEACH");
        await(() -> adapter.getCount() == 1);
        assertEquals("Beach Day 1:05", row(adapter, 0));
        // A null constraint restores the full list, as an empty one does.
        adapter.getFilter().filter(null);
        await(() -> adapter.getCount() == 3);
    }

    @Test
    public void utilsFormatAndConvertTimes() {
        Bluechip_Utilities utils = new Bluechip_Utilities();
        // 9000 ms gives 0:09 with the seconds padded to two digits. 3725000 ms passes an hour and
        // so gains an hours field.
        assertEquals("0:09", utils.milliSecondsToTimer(9000));
        assertEquals("1:02:05", utils.milliSecondsToTimer(3725000));
        // 30000 of 120000 ms is 25 %, and 25 % of 120000 ms maps back to 30000.
        assertEquals(25, utils.getProgressPercentage(30000, 120000));
        assertEquals(30000, utils.progressToTimer(25, 120000));
        Splash activity = Robolectric.buildActivity(Splash.class).get();
        // The attribute resolves through the activity's theme to the colour resource id, not to a
        // colour value.
        assertEquals(R.color.primary, Bluechip_Utilities.getResourceFromAttribute(activity, android.support.v7.appcompat.R.attr.colorPrimary));
    }

    private static Bitmap bitmap(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void rowsShowTheMediaStoreThumbnailOfTheirOwnVideo() throws Exception {
        TestSupport.videos(tmp, "Camera/a.mp4", "Camera/b.mp4", "Camera/c.mp4");
        Adapter_home adapter = new Adapter_home(app, Bluechip_VideoQuery.getTrackList(app));
        View row = adapter.getView(0, null, listView);
        ImageView image = row.findViewById(R.id.lvVideoImage);
        await(() -> bitmap(image) != null);
        Bitmap first = bitmap(image);
        assertEquals(96, first.getWidth());

        // The row is recycled to the second video and back to the first before the second loads.
        adapter.getView(1, row, listView);
        // Binding the row to another video clears the old picture at once, before that video's
        // thumbnail is ready.
        assertNull(bitmap(image));
        adapter.getView(0, row, listView);
        // Returning to the first video shows the very same bitmap object, without a new load.
        assertSame(first, bitmap(image));
        // Loads run in order: once the third has shown, the second's has come and gone.
        ImageView third = adapter.getView(2, null, listView).findViewById(R.id.lvVideoImage);
        await(() -> bitmap(third) != null);
        // The second video's late thumbnail must not replace the first video's on this recycled
        // row.
        assertSame(first, bitmap(image));
    }
}
