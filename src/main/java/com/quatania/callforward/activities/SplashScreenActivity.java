/*
 * Shows the splash layout and hands control to SplashThread, which starts right after the content
 * is set; BaseActivity skips its permission check for this screen.
 */
package com.quatania.callforward.activities;

import android.os.Bundle;

import com.mobinprotect.callforward.R;

public class SplashScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SplashThread splashThread = new SplashThread(this);
        splashThread.start();
    }
}
