package com.zenlavex.mp3playernew.utils;

import static com.zenlavex.mp3playernew.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.zenlavex.mp3playernew.TestSupport;
import com.zenlavex.mp3playernew.addaapter.Bluechip_VideoQuery;
import com.zenlavex.mp3playernew.addaapter.Bluechip_VideoListAdapter;
import com.zenlavex.mp3playernew.addaapter.Bluechip_Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playsTheVideoAtThePositionOfTheShownList() throws Exception {
        TestSupport.videos(tmp, "Camera/a.mp4", "Camera/b.mp4");
        ArrayList<Bluechip_Video> videos = Bluechip_VideoQuery.getTrackList(RuntimeEnvironment.getApplication());
        new Bluechip_VideoListAdapter(RuntimeEnvironment.getApplication(), videos);
        String second = videos.get(1).getPath();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setAction("video_folder").putExtra("position", 1);
        // setup takes the activity through create, start and resume, so the player already has its
        // media item when get returns.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();
        assertEquals(Uri.fromFile(new File(second)), activity.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(activity.player.getPlayWhenReady());
        // The duration is known only after the player has prepared the clip away from the main
        // thread; 1200 ms is the clip's length.
        await(() -> activity.player.getDuration() == 1200);

        controller.destroy();
        // Destroying the activity leaves the player in the idle state.
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
    }
}
