/*
 * Shows a tap-to-start screen that opens Blue_MainActivity, asks for external storage access, and
 * schedules a rate prompt. onCreate runs rateUs first, then the permission request, then wires the
 * start image. rateUs and the dialog buttons share the "dialog_count" and "isRated" preferences
 * through Utils, along with the in-memory dialogCount. The prompt is queued only when the stored
 * count is 1. After a rating, the count cycles so the prompt returns every fifth launch.
 */
package com.zenlavex.mp3playernew;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlavex.mp3playernew.utils.Utils;

public class Blue_TapToStartActivity extends AppCompatActivity {
    ImageView linstart;
    private LinearLayout adView;
    /**
     * Copy of the "dialog_count" preference loaded by rateUs; the Rate button increments and saves
     * it.
     */
    int dialogCount;
    private Context context;
    private Activity mactivity;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private LinearLayout nativeAdContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blue_taptostartactivity);
        context = getApplicationContext();
        mactivity = Blue_TapToStartActivity.this;
        rateUs();
        // Runtime permission requests are made only on API levels above 21.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            if (!checkPermission()) {
                requestPermission();
            }
        }
        setContentView();
    }

    /**
     * Binds the start image. This no-argument overload is separate from the framework
     * setContentView(int) called earlier, so the layout must already be set when it runs.
     */
    private void setContentView() {
        linstart = (ImageView) findViewById(R.id.linstart);
        linstart.setOnClickListener(new StartMainClickListener());
    }

    /**
     * Returns true when either storage permission is granted, so a request is made only when both
     * are denied.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(mactivity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Success needs both results granted, in request order: write first, then read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(context, "Permission Granted, Now you can access Write External Storage.", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(context, "Permission Denied, You cannot access Write External Storage.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Worked cycle with isRated true: a stored 1 queues the prompt and is saved as 2. Later
     * launches save 3, 4 and 5. A stored 5 becomes 6 and wraps to 1, so the prompt is queued again
     * on the launch after that. With isRated false nothing is incremented here, so a stored 1
     * queues the prompt on every launch.
     */
    private void rateUs() {
        dialogCount = Utils.getPref(Blue_TapToStartActivity.this, "dialog_count");
        if (dialogCount == 1) {
            if (!isFinishing()) {
                // Shows the prompt 3000 ms later; the task checks isFinishing again because the
                // activity may close during the wait.
                new Handler().postDelayed(new ShowRateDialogTask(), 3000);
            }
        }
        if (Utils.getBoolPref(Blue_TapToStartActivity.this, "isRated")) {
            dialogCount++;
            if (dialogCount == 6) {
                dialogCount = 1;
            }
            Utils.setPref(Blue_TapToStartActivity.this, "dialog_count", dialogCount);
        }
    }

    /**
     * Builds a full-screen, translucent, non-cancelable rate dialog, so the back key cannot
     * dismiss it and one of its three buttons must be used. Each button writes the preferences
     * that rateUs reads on the next launch.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(Blue_TapToStartActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(width, height);
        dialog.setContentView(R.layout.blue_rate_dialog);
        TextView rate = (TextView) dialog.findViewById(R.id.rate);
        TextView remindlater = (TextView) dialog.findViewById(R.id.remindlater);
        TextView nothanks = (TextView) dialog.findViewById(R.id.nothanks);
        ImageView heart = (ImageView) dialog.findViewById(R.id.img);
        Animation animation = AnimationUtils.loadAnimation(Blue_TapToStartActivity.this, R.anim.blink_splash);
        heart.setAnimation(animation);
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotoStore();
                // Increments the field as rateUs left it. With isRated false, a stored 1 is saved
                // as 2. With isRated true, rateUs already raised it to 2, so 3 is saved.
                dialogCount++;
                Utils.setPref(Blue_TapToStartActivity.this, "dialog_count", dialogCount);
                Utils.setBoolPref(Blue_TapToStartActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });
        remindlater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing Utils.dialog stops showDialog from displaying the prompt while that
                // flag stays false.
                Utils.dialog = false;
                Utils.setBoolPref(Blue_TapToStartActivity.this, "isRated", false);
                Utils.setPref(Blue_TapToStartActivity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        nothanks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.setBoolPref(Blue_TapToStartActivity.this, "isRated", false);
                Utils.setPref(Blue_TapToStartActivity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        // The dialog is built and its listeners set even when Utils.dialog is false; it is shown
        // only when the flag is true.
        if (Utils.dialog) {
            dialog.show();
        }
    }

    /**
     * Opens a store developer page whose id is this app's package name; if no app handles the view
     * intent, a toast is shown instead.
     */
    public void gotoStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getPackageName())));
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(Blue_TapToStartActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        finish();

    }

    /**
     * Posted by rateUs to a Handler created in onCreate, so it runs on the main thread and skips
     * the dialog if the activity is finishing.
     */
    class ShowRateDialogTask implements Runnable {
        public void run() {
            if (!Blue_TapToStartActivity.this.isFinishing()) {
                Blue_TapToStartActivity.this.showDialog();
            }
        }
    }

    /**
     * Starts Blue_MainActivity without finishing this activity, so the tap-to-start screen stays
     * below it in the back stack.
     */
    class StartMainClickListener implements View.OnClickListener {
        public void onClick(View view) {
            Intent intent = new Intent(Blue_TapToStartActivity.this, Blue_MainActivity.class);
            // An existing Blue_MainActivity in the task is brought forward, and the activities
            // above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Blue_TapToStartActivity.this.startActivity(intent);
        }
    }
}
