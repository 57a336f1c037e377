/*
 * Stand-in for the device's media store, the ContentProvider behind content://media/..., which
 * Robolectric, the app's host here, does not have. The start (StartApp) and the tests register it
 * for the authority "media". It indexes the video files under the folder that the system property
 * "videos" names, again at each query as a device's scan would, and answers thumbnails with a
 * plain image, standing in for the device's frame decoder.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class MediaStoreStandIn extends ContentProvider {

    private static final String VIDEO_FILE = "(?i).*\\.(mp4|m4v|3gp|mov)";

    /** The same id for a path from one scan to the next. */
    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT,"
                + " title TEXT, mini_thumb_magic INTEGER, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"external".equals(uri.getPathSegments().get(0))) {
            return new MatrixCursor(projection);
        }
        scan();
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private synchronized void scan() {
        db.delete("video", null, null);
        scan(new File(System.getProperty("videos", ".")));
    }

    private void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().matches(VIDEO_FILE)) {
                long duration;
                try {
                    duration = durationMs(file);
                } catch (IOException e) {
                    continue;
                }
                String name = file.getName();
                Long id = ids.get(file.getAbsolutePath());
                if (id == null) {
                    id = ids.size() + 1L;
                    ids.put(file.getAbsolutePath(), id);
                }
                ContentValues values = new ContentValues();
                values.put("_id", id);
                values.put("_display_name", name);
                values.put("_data", file.getAbsolutePath());
                values.put("title", name.substring(0, name.lastIndexOf('.')));
                values.put("mini_thumb_magic", id);
                values.put("duration", duration);
                db.insert("video", null, values);
            }
        }
    }

    /**
     * Reads the duration from the movie header (moov/mvhd) of an MP4 file: its duration in its
     * time scale's units, given in milliseconds.
     */
    static long durationMs(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                in.readFully(type);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                String box = new String(type, "US-ASCII");
                if (box.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    in.skipNBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return duration * 1000 / timescale;
                } else if (!box.equals("moov")) {
                    // moov is entered: its child boxes follow its header.
                    in.skipNBytes(size - header);
                }
            }
        }
    }

    /**
     * ContentResolver.loadThumbnail opens a video's URI, of the last query's ids, as an image of
     * the size it asks for.
     */
    @Override
    public synchronized AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        if (DatabaseUtils.queryNumEntries(db, "video", "_id = ?", new String[]{uri.getLastPathSegment()}) == 0) {
            throw new FileNotFoundException(uri.toString());
        }
        Point size = opts.getParcelable(ContentResolver.EXTRA_SIZE);
        BufferedImage image = new BufferedImage(size.x, size.y, BufferedImage.TYPE_INT_RGB);
        try {
            File png = File.createTempFile("thumb", ".png");
            png.deleteOnExit();
            ImageIO.write(image, "png", png);
            return new AssetFileDescriptor(ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY), 0, png.length());
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
