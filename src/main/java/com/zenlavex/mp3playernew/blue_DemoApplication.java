/*
 * Application class that enables multidex and provides ExoPlayer data source factories built with
 * a user-agent string set in onCreate.
 */
package com.zenlavex.mp3playernew;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

public class blue_DemoApplication extends Application {

    protected String userAgent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load for the rest of startup.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userAgent = Util.getUserAgent(this, "HD MX Player");
    }

    /**
     * The default factory serves local and content URIs itself and passes http and https URIs to
     * the HTTP factory; both report transfers to the given bandwidth meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // userAgent is null until onCreate has run.
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    public boolean useExtensionRenderers() {
        return "".equals("withExtensions");
    }
}
