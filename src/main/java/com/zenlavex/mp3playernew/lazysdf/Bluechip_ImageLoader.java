package com.zenlavex.mp3playernew.lazysdf;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads video thumbnails from the media store off the UI thread and keeps up to cacheSize of them
 * in memory. Rows are recycled, so a loaded thumbnail is set only if its view still asks for it.
 */
public class Bluechip_ImageLoader {

    private final ContentResolver contentResolver;
    private final LruCache<String, Bitmap> memoryCache;
    private final int kind;
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /** One thread loads for every loader, in the order asked. */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Bluechip_ImageLoader(Context context, int cacheSize, boolean fullSize) {
        contentResolver = context.getContentResolver();
        memoryCache = new LruCache<>(cacheSize);
        kind = fullSize ? MediaStore.Video.Thumbnails.MINI_KIND : MediaStore.Video.Thumbnails.MICRO_KIND;
    }

    public void DisplayImage(final String id, final ImageView imageView) {
        imageViews.put(imageView, id);
        Bitmap bitmap = memoryCache.get(id);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageDrawable(null);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, Long.parseLong(id), kind, null);
                if (thumb == null) {
                    return;
                }
                memoryCache.put(id, thumb);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }
}
