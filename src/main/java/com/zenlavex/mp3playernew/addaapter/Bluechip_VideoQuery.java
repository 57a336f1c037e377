package com.zenlavex.mp3playernew.addaapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class Bluechip_VideoQuery {

    public static ArrayList<Bluechip_Video> getTrackList(Context context) {

        ArrayList<Bluechip_Video> trackList = new ArrayList<>();

        String orDER_BY;
        String inDATA;
        String[] projection;

        orDER_BY = null;
        inDATA = MediaStore.Video.Media.TITLE;

        projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.DURATION
        };

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orDER_BY + " ASC");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Bluechip_Video track = new Bluechip_Video();
                int columnIndex = cursor.getColumnIndexOrThrow(inDATA);
                if (cursor.getString(columnIndex) != null) {
                    track.setTitle(cursor.getString(columnIndex));
                }
                int columnindex2 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                track.setPath(cursor.getString(columnindex2));
                track.setParentPath(Bluechip_VideoQuery.getParentDirPath(track.getPath()));
                track.setParentFolder(Bluechip_VideoQuery.getParentDir(track.getPath()));
                int id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                String id2 = cursor.getString(id);
                track.setId(id2);
                int duration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                String duration2 = cursor.getString(duration);
                track.setDuration(duration2);
                trackList.add(track);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // Add the videos from the internal storage
        Cursor cursorInternal = context.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, null, null, orDER_BY + " ASC");
        if (cursorInternal != null) {
            cursorInternal.moveToFirst();
            while (!cursorInternal.isAfterLast()) {
                Bluechip_Video track = new Bluechip_Video();
                int columnIndex = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                track.setTitle(cursorInternal.getString(columnIndex));
                int columnindex2 = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                track.setPath(cursorInternal.getString(columnindex2));
                track.setParentPath(Bluechip_VideoQuery.getParentDirPath(track.getPath()));
                track.setParentFolder(Bluechip_VideoQuery.getParentDir(track.getPath()));
                int id = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                String id2 = cursorInternal.getString(id);
                track.setId(id2);
                int duration = cursorInternal.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                String duration2 = cursorInternal.getString(duration);
                track.setDuration(duration2);
                trackList.add(track);
                cursorInternal.moveToNext();
            }
            cursorInternal.close();
        }
        return trackList;
    }


    public static String getParentDirPath(String contentPath) {
        String slash;
        int lastSlashIndex;
        String str;
        String parentPath;

        slash = File.separator;
        lastSlashIndex = contentPath.lastIndexOf(File.separatorChar, contentPath.endsWith(slash) ? (contentPath.length() - 2) : (contentPath.length() - 1));
        str = contentPath.substring(0, lastSlashIndex);
        parentPath = str;

        return parentPath;
    }


    public static String getParentDir(String contentPath) {
        File file;
        String ParentName;
        String str;
        file = new File(contentPath);
        ParentName = file.getParentFile().getName();
        str = ParentName;
        return str;
    }
}
