/*
 * Builds one flat list of the videos the media store reports, external volume first and then
 * internal, as Bluechip_Video objects carrying title, file path, parent path, parent folder name,
 * id and duration. getTrackList reads each volume with its own cursor and passes each row's path
 * to the two path helpers, so each row needs a path that has a parent directory. No state is kept
 * between calls, and each call queries the media store again.
 */
package com.zenlavex.mp3playernew.addaapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class Bluechip_VideoQuery {

    /**
     * Both volumes are read the same way and appended to one list with no merging, so a video
     * listed by both volumes would appear twice. A null or empty cursor adds nothing.
     */
    public static ArrayList<Bluechip_Video> getTrackList(Context context) {

        ArrayList<Bluechip_Video> trackList = new ArrayList<>();

        String orderBy = null;

        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.DURATION
        };

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy + " ASC");
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Bluechip_Video track = new Bluechip_Video();
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                // A null title is not passed on, and the track's title is left unset.
                if (cursor.getString(columnIndex) != null) {
                    track.setTitle(cursor.getString(columnIndex));
                }
                int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                track.setPath(cursor.getString(pathIndex));
                track.setParentPath(Bluechip_VideoQuery.getParentDirPath(track.getPath()));
                track.setParentFolder(Bluechip_VideoQuery.getParentDir(track.getPath()));
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                track.setId(cursor.getString(idIndex));
                int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                // The duration is kept as the string the column returns; readers parse it
                // themselves.
                track.setDuration(cursor.getString(durationIndex));
                trackList.add(track);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // Add the videos from the internal storage
        Cursor cursorInternal = context.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, null, null, orderBy + " ASC");
        if (cursorInternal != null) {
            cursorInternal.moveToFirst();
            while (!cursorInternal.isAfterLast()) {
                Bluechip_Video track = new Bluechip_Video();
                int columnIndex = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                track.setTitle(cursorInternal.getString(columnIndex));
                int pathIndex = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                track.setPath(cursorInternal.getString(pathIndex));
                track.setParentPath(Bluechip_VideoQuery.getParentDirPath(track.getPath()));
                track.setParentFolder(Bluechip_VideoQuery.getParentDir(track.getPath()));
                int idIndex = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                track.setId(cursorInternal.getString(idIndex));
                int durationIndex = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                track.setDuration(cursorInternal.getString(durationIndex));
                trackList.add(track);
                cursorInternal.moveToNext();
            }
            cursorInternal.close();
        }
        return trackList;
    }


    /**
     * Returns the path up to, not including, its last separator, skipping one trailing separator.
     * "/sdcard/Camera/a.mp4" has its last '/' at index 14 and gives "/sdcard/Camera";
     * "/sdcard/Camera/" searches from index 13 and gives "/sdcard". A path with no separator makes
     * lastIndexOf return -1 and substring throw.
     */
    public static String getParentDirPath(String contentPath) {
        int lastSlashIndex = contentPath.lastIndexOf(File.separatorChar, contentPath.endsWith(File.separator) ? (contentPath.length() - 2) : (contentPath.length() - 1));
        return contentPath.substring(0, lastSlashIndex);
    }


    /**
     * Returns only the enclosing directory's name, "Camera" for "/sdcard/Camera/a.mp4"; a path
     * with no parent makes getParentFile return null and this line throw NullPointerException.
     */
    public static String getParentDir(String contentPath) {
        return new File(contentPath).getParentFile().getName();
    }
}
