/*
 * Common base for the app's screens. Each screen built on it logs its class name as an analytics
 * event, starts loading an interstitial ad, and tracks whether it is paused so that dialogs are
 * not shown while it is in the background. On every resume it checks the required permissions and
 * sends any screen other than the permissions and splash screens to PermissionsActivity when one
 * is missing. It also wraps the base context with Calligraphy and offers shared status bar and
 * dialog helpers.
 */
package com.quatania.callforward.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quatania.callforward.dialogs.AlertDialogFragment;
import com.quatania.callforward.dialogs.ProgressDialogFragment;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.PermissionChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobinprotect.callforward.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created and loaded in onCreate, so showInterstitialAd works only after that has run;
     * package-visible so the click listeners in this package can reach it.
     */
    InterstitialAd interstitialAd;
    /**
     * Progress dialog currently shown by this screen, or null when there is none;
     * showProgressDialog replaces it and dismissProgressDialog clears it.
     */
    private ProgressDialogFragment messageDialog;

    public void showInfoDialog(String message) {
        // While the screen is paused the message is dropped, not queued.
        if (!paused) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // An earlier info dialog with the same tag is removed in the same transaction, so a
            // new message replaces it instead of stacking.
            Fragment prev = getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            AlertDialogFragment dialog = new AlertDialogFragment();
            AlertDialogFragment.withMessage(dialog, message);
            dialog.show(ft, AlertDialogFragment.TAG);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void showProgressDialog(String message) {
        if (isPaused()) {
            return;
        }
        // Any dialog already open is dismissed first so that the new message replaces it.
        dismissProgressDialog();
        if (messageDialog == null || !messageDialog.isAdded()) {
            messageDialog = ProgressDialogFragment.newInstance(message);
            messageDialog.show(getSupportFragmentManager().beginTransaction(), ProgressDialogFragment.class.getName());
        }
    }

    public void dismissProgressDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Set in onPause and cleared in onResume; read by the dialog helpers through isPaused.
     */
    private boolean paused = false;

    /**
     * Only on Lollipop and later; on older versions the window is left unchanged.
     */
    public void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // draw an opaque status bar background instead of a translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // setStatusBarColor takes effect only with the system-bar-backgrounds flag set and
            // translucency cleared, as done just above.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.gray));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }

    public void showInterstitialAd() {
        interstitialAd.show();
    }

    public void showDefaultProgressDialog() {
        this.showProgressDialog(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The event name is the runtime subclass name, for example SmsCommandeActivity, so each
        // screen is logged under its own name.
        AnalyticsLogger.logEvent(this, this.getClass().getSimpleName());

        // Loading starts here so that the ad may be ready by the time a subclass calls
        // showInterstitialAd.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitiel));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // This runs on every resume, so a permission revoked while the app was in the background
        // sends the user back to PermissionsActivity; the permissions and splash screens are left
        // out of this check.
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (this instanceof PermissionsActivity) {

        } else if (this instanceof SplashScreenActivity) {

        } else if (!permissionChecker.hasRequiredPermissions()) {
            startActivity(new Intent(this, PermissionsActivity.class));
            // The current screen is finished, so going back from the permissions screen does not
            // return to it.
            this.finish();
        }
    }
}
