/*
 * Splash screen that waits two seconds and then replaces itself with Blue_MainActivity. On API
 * levels above 21, when neither storage permission is granted, it first requests both. It starts
 * the delay only if the result grants both; otherwise it stays on the splash screen with a denial
 * toast. The delayed runnable finishes the splash, so pressing back from the main screen does not
 * return to it.
 */
package com.zenlavex.mp3playernew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class Splash extends Activity {

    /**
     * Delay before the main screen opens, in milliseconds.
     */
    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Navigation happens only through a delayed runnable. In the permission branch it is
        // deferred to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 21 && !checkPermission()) {
            requestPermission();


        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(Splash.this, Blue_MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }
    }



    private void requestPermission() {

        // Request code 1 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(Splash.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both entries must be granted, in request order: write first, then read. A denial
                // posts nothing, so the splash screen stays open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        // Start your app main activity
                        Intent i = new Intent(Splash.this, Blue_MainActivity.class);
                        startActivity(i);

                        // close this activity
                        finish();
                    }
                }, SPLASH_TIME_OUT);

                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access Write External Storage.", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access Write External Storage.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * True when either storage permission is already granted, which skips the request and starts
     * the delay at once.
     */
    private boolean checkPermission() {
        int firstresult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int Secondresult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);

        if (firstresult == PackageManager.PERMISSION_GRANTED || Secondresult == PackageManager.PERMISSION_GRANTED) {


            return true;
        }
        return false;
    }
}
