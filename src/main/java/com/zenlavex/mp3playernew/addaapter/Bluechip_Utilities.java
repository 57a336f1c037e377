/*
 * Formatting and arithmetic helpers for playback times: milliseconds to a clock string, a position
 * to a percentage and back, plus a theme attribute lookup. The instance methods keep no state
 * between calls.
 */
package com.zenlavex.mp3playernew.addaapter;

import android.content.Context;
import android.content.res.TypedArray;

public class Bluechip_Utilities {

    //convert milliseconds to minute and seconds
    public String milliSecondsToTimer(long milliseconds) {

        String duration;
        String hour;
        String minutesString;
        String secondsString;

        // Example: 3725000 ms gives 1 hour with 125000 ms left, which is 2 minutes and 5 seconds,
        // shown as 1:02:05.
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // set time
        duration = "";
        if(hours > 0) {
            hour =  hours+":";
            duration = duration + hour;
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        minutesString = "" + minutes;
        // Minutes get a leading zero only after an hour part, so 65000 ms is 1:05 while 3605000 ms
        // is 1:00:05.
        if(duration.length() > 0 && minutes < 10) {
            minutesString="0"+minutes;
        }
        duration = duration + minutesString + ":" + secondsString;
        // return timer string
        return duration;
    }


    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage;

        // Both times are cut to whole seconds first, so 30500 of 120000 ms is 30 of 120 s, giving
        // 25; a total under one second gives 0.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = totalSeconds > 0 ? (((double)currentSeconds)/totalSeconds)*100 : 0;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration ;
        // The total is cut to whole seconds before scaling: progress 25 of 125500 ms uses 125 s,
        // gives 31.25, truncates to 31 and returns 31000.
        totalDuration = totalDuration/1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }


    // Function to get resource id from a styleable attribute set in Theme
    public static int getResourceFromAttribute(Context context, int attributeID){
        int[] attrs = {attributeID};
        // getResourceId returns 0 when the theme does not set the attribute.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        int resourceId = ta.getResourceId(0, 0);
        ta.recycle();
        return resourceId;
    }
}
