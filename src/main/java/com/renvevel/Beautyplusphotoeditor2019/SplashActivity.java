/*
 * Shows the splash layout for DURATION milliseconds, then opens Shreecorporation_MainActivity and
 * finishes itself, so Back does not return to the splash.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private static int DURATION = 1500;
    private static String TAG = "com.renvevel.Beautyplusphotoeditor2019.SplashActivity";
    private final Handler delay = new Handler();
    /**
     * One stored instance, so onDestroy can cancel the exact Runnable that was posted.
     */
    private final Runnable openMain = new handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shreec_activity_splash);

        // postDelayed runs openMain on the main thread once the 1500 ms have passed.
        delay.postDelayed(openMain, DURATION);

    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends opens nothing.
        delay.removeCallbacks(openMain);
        super.onDestroy();
    }


    class handler implements Runnable {

        @Override
        public void run() {

            Intent mainIntent = new Intent(SplashActivity.this, Shreecorporation_MainActivity.class);
            SplashActivity.this.startActivity(mainIntent);
            finish();


        }
    }

}
