/*
 * Tests which screen the splash opens after its delay: permissions while a permission is lacking,
 * operator settings when the phone is set up but no number is stored, and home otherwise.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.support.PreferenceStore;

import org.junit.Test;

public class SplashScreenActivityTest extends AppTestCase {

    /**
     * Nothing starts right away, so the next screen comes after a delay. The loop polls every 100
     * ms for about 5 seconds at most; a timeout leaves next null and fails on the dereference.
     */
    private String screenAfterSplash() throws InterruptedException {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertNull(shadowOf(app).peekNextStartedActivity());
        Intent next = null;
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void opensPermissionsWhileOneIsMissing() throws InterruptedException {
        // Without setUpPhone the splash picks the permissions screen.
        assertEquals(PermissionsActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void opensOperatorSettingsWithoutNumber() throws InterruptedException {
        setUpPhone();
        PreferenceStore.setSelectedNumber(app, "");
        assertEquals(OperatorSettingsActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void opensHomeOnceANumberIsStored() throws InterruptedException {
        setUpPhone();
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());
    }
}
