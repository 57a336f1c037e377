/*
 * onCreate builds and starts an ExoPlayer only when the activity is launched with the
 * "video_folder" action. Any other launch shows the layout with no player, which is why onDestroy
 * checks for null before releasing. The chosen video's path becomes a file URI, played through a
 * progressive media source built on the application's data source factory and rendered into the
 * layout's SurfaceView.
 */
package com.zenlavex.mp3playernew.utils;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.zenlavex.mp3playernew.R;
import com.zenlavex.mp3playernew.addaapter.Bluechip_VideoListAdapter;
import com.zenlavex.mp3playernew.blue_DemoApplication;

import java.io.File;

/**
 * Plays a video full screen. With the action "video_folder" it plays the video at the extra
 * "position" of the list that Bluechip_VideoListAdapter shows.
 */
public class PlayerActivity extends AppCompatActivity {

    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blue_player);
        if ("video_folder".equals(getIntent().getAction())) {
            // The index is not range-checked, so the adapter's static list must already hold that
            // entry. A missing extra falls back to the first video.
            String path = Bluechip_VideoListAdapter.orig.get(getIntent().getIntExtra("position", 0)).getPath();
            blue_DemoApplication application = (blue_DemoApplication) getApplication();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            // The application decides whether extension renderers are preferred or switched off
            // entirely.
            int extensionRendererMode = application.useExtensionRenderers()
                    ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                    : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            player = new SimpleExoPlayer.Builder(this,
                    new DefaultRenderersFactory(this).setExtensionRendererMode(extensionRendererMode))
                    .setBandwidthMeter(bandwidthMeter)
                    .build();
            player.setVideoSurfaceView((SurfaceView) findViewById(R.id.surfaceView));
            player.setMediaSource(new ProgressiveMediaSource.Factory(application.buildDataSourceFactory(bandwidthMeter))
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(path)))));
            player.prepare();
            // Playback then starts by itself as soon as the prepared source is ready.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Frees the decoders and threads the player holds.
            player.release();
        }
    }
}
