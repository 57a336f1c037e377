package com.zenlavex.mp3playernew.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Static helpers over the "pref" SharedPreferences file, and file sizes for display.
 */
public class Utils {

    /**
     * The rate prompt is shown only while this is true.
     */
    public static boolean dialog = true;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Returns 1 when nothing is stored, so a fresh install schedules the rate prompt.
     */
    public static int getPref(Context context, String key) {
        return prefs(context).getInt(key, 1);
    }

    public static void setPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolPref(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The file's size in B, KB, MB or GB, with at most two decimals: 1536 bytes give "1.5 KB".
     */
    public static String getFileSize(File file) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = file.length();
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(size) + " " + units[unit];
    }
}
