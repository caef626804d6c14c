/*
 * Tests the permissions screen. Icons are tinted by which runtime permissions are granted. The
 * accept button requests four permissions with request code 109 and then moves on to operator
 * settings, unless the from.home extra is set, in which case accept only closes the screen.
 * Results are delivered by calling onRequestPermissionsResult directly, both on the first instance
 * and on one recreated by Robolectric.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.quatania.callforward.AppTestCase;
import com.mobinprotect.callforward.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PermissionsActivityTest extends AppTestCase {

    /**
     * The comparison in the tests relies on PorterDuffColorFilter equality, which compares color
     * and mode.
     */
    private PorterDuffColorFilter tint(PermissionsActivity activity, int id) {
        return (PorterDuffColorFilter) ((ImageView) activity.findViewById(id)).getColorFilter();
    }

    @Test
    public void iconsAreTintedByGrantState() {
        // The phone icon needs both the phone-state and the call permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        PermissionsActivity activity = start(PermissionsActivity.class);
        PorterDuffColorFilter blue = new PorterDuffColorFilter(app.getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        PorterDuffColorFilter black = new PorterDuffColorFilter(app.getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);
        // Coarse location is granted, so position is blue. Call permission is not granted, so the
        // phone icon stays black despite the phone-state grant, and contacts stays black too.
        assertEquals(blue, tint(activity, R.id.position));
        assertEquals(black, tint(activity, R.id.appel));
        assertEquals(black, tint(activity, R.id.contact));
    }

    @Test
    public void acceptAsksForTheFourPermissionsThenOpensOperatorSettings() {
        PermissionsActivity activity = start(PermissionsActivity.class);
        activity.findViewById(R.id.accept).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 109 is the code the accept button uses; later calls pass the same code so the activity
        // treats them as answers to that request.
        assertEquals(109, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        setUpPhone();
        // new int[4] is four zeros, and zero is PackageManager.PERMISSION_GRANTED, so all four
        // permissions count as granted.
        activity.onRequestPermissionsResult(109, request.requestedPermissions, new int[4]);
        assertEquals(OperatorSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A screen rebuilt while the system dialog is open still takes the results.
        PermissionsActivity rebuilt = Robolectric.buildActivity(PermissionsActivity.class).setup().recreate().get();
        rebuilt.onRequestPermissionsResult(109, request.requestedPermissions, new int[4]);
        assertTrue(rebuilt.isFinishing());
    }

    @Test
    public void fromHomeAcceptOnlyClosesAndCancelCloses() {
        setUpPhone();
        // The extra is supplied by building the activity with an explicit intent, as the home menu
        // does.
        PermissionsActivity fromHome = Robolectric.buildActivity(PermissionsActivity.class,
                new Intent(app, PermissionsActivity.class).putExtra("from.home", true)).setup().get();
        fromHome.findViewById(R.id.accept).performClick();
        assertTrue(fromHome.isFinishing());
        // A null from nextStarted shows that neither button starts another screen.
        assertNull(nextStarted());

        PermissionsActivity activity = start(PermissionsActivity.class);
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }
}
