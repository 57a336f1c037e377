package com.zenlavex.mp3playernew.addaapter;

import static org.junit.Assert.assertEquals;

import com.zenlavex.mp3playernew.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VideoIndexTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void getTrackListReadsEachVideoOfTheMediaStore() throws Exception {
        File root = TestSupport.videos(tmp, "Camera/a.mp4", "Camera/b.mp4", "Movies/c.mp4");
        ArrayList<Bluechip_Video> tracks = Bluechip_VideoQuery.getTrackList(RuntimeEnvironment.getApplication());
        // The order of the query is not asserted, so the tracks are sorted by title to line up
        // with expected.
        tracks.sort(Comparator.comparing(Bluechip_Video::getTitle));

        String[][] expected = {{"a", "Camera"}, {"b", "Camera"}, {"c", "Movies"}};
        HashSet<String> ids = new HashSet<>();
        assertEquals(3, tracks.size());
        for (int i = 0; i < 3; i++) {
            Bluechip_Video track = tracks.get(i);
            File folder = new File(root, expected[i][1]);
            assertEquals(expected[i][0], track.getTitle());
            assertEquals(new File(folder, expected[i][0] + ".mp4").getPath(), track.getPath());
            assertEquals(folder.getPath(), track.getParentPath());
            assertEquals(expected[i][1], track.getParentFolder());
            assertEquals("1200", track.getDuration());
            ids.add(track.getId());
        }
        assertEquals(3, ids.size());
        // The next query gives each file the same id.
        for (Bluechip_Video again : Bluechip_VideoQuery.getTrackList(RuntimeEnvironment.getApplication())) {
            assertEquals(true, ids.contains(again.getId()));
        }
    }
}
