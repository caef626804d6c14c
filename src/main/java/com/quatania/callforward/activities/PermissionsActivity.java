/*
 * Shows which permissions are granted by tinting one icon per group, and lets the user accept or
 * cancel. Accepting leads to the system permission request through AcceptPermissionsClickListener.
 * Once every required permission is granted, proceedToNext opens OperatorSettingsActivity unless
 * the from.home extra is true, and it closes this screen in either case. The icons are refreshed
 * when the screen is created and after each permission result.
 */
package com.quatania.callforward.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.quatania.callforward.support.PermissionChecker;
import com.mobinprotect.callforward.R;

public class PermissionsActivity extends BaseActivity {
    /**
     * AcceptPermissionsClickListener replaces this with a fresh checker on each accept click.
     */
    PermissionChecker permissionChecker = new PermissionChecker(this);
    /**
     * True when the screen was started with the from.home extra; finishing then just returns to
     * the caller instead of opening operator settings.
     */
    private boolean fromHome;

    /**
     * Each icon turns blue when its permissions are granted and black otherwise; the appel icon
     * needs both READ_PHONE_STATE and CALL_PHONE.
     */
    private void updateIconColors(int phone, int location, int appel, int contact) {
        ImageView imageLocation = (ImageView) findViewById(R.id.position);
        if (location == PackageManager.PERMISSION_GRANTED) {
            imageLocation.setColorFilter(ContextCompat.getColor(this, R.color.blue));
        } else {
            imageLocation.setColorFilter(ContextCompat.getColor(this, android.R.color.black));
        }
        ImageView imagePhone = (ImageView) findViewById(R.id.appel);
        if (phone == PackageManager.PERMISSION_GRANTED && appel == PackageManager.PERMISSION_GRANTED) {
            imagePhone.setColorFilter(ContextCompat.getColor(this, R.color.blue));
        } else {
            imagePhone.setColorFilter(ContextCompat.getColor(this, android.R.color.black));
        }
        ImageView imageContact = (ImageView) findViewById(R.id.contact);
        if (contact == PackageManager.PERMISSION_GRANTED) {
            imageContact.setColorFilter(ContextCompat.getColor(this, R.color.blue));
        } else {
            imageContact.setColorFilter(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    final void proceedToNext() {
        if (!fromHome) {
            startActivity(new Intent(this, OperatorSettingsActivity.class));
        }
        finish();
    }

    private void checkPermissions() {
        int permissionCoarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionCallPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int permissionReadContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        int permissionReadPhoneStates = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        // The argument order differs from the order of the checks above: phone state, location,
        // call, contacts.
        updateIconColors(permissionReadPhoneStates, permissionCoarseLocation, permissionCallPhone, permissionReadContacts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        applyStatusBarStyle();
        checkPermissions();

        // Defaults to false, so a launch without the extra goes on to operator settings.
        fromHome = getIntent().getBooleanExtra("from.home", false);

        findViewById(R.id.accept).setOnClickListener(new AcceptPermissionsClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CancelPermissionsClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The icons are refreshed even when some permissions were refused, so the user sees which
        // ones are still missing.
        checkPermissions();
        // permissionChecker is set when the screen is built, so a screen rebuilt while the system
        // dialog was open has one when results arrive.
        if (permissionChecker.hasRequiredPermissions()) {
            proceedToNext();
        }
    }
}
