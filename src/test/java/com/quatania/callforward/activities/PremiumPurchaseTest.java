/*
 * Tests the premium purchase reached from the home menu, using the InAppBillingService class to
 * mark the product owned and resetting it after each test. Because the inventory query calls back
 * asynchronously, waitFor polls a condition while running the main looper. A synchronized block on
 * the service class holds the store busy so a second tap can be made during the query.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import com.android.vending.billing.InAppBillingService;
import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.function.BooleanSupplier;

public class PremiumPurchaseTest extends AppTestCase {

    @After
    public void nothingOwned() {
        // Consuming premium_sms keeps ownership set in one test from carrying into the next.
        InAppBillingService.consume(app.getPackageName(), "premium_sms");
    }

    private HomeActivity home;

    /** Picks Premium in home's menu. */
    private void tapPremium() {
        home.showPopup(home.findViewById(R.id.status));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_premium));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for about 5 seconds at most, idling the main looper each time so
        // posted callbacks run; on timeout it returns quietly and leaves the assertions to fail.
        for (int waited = 0; !done.getAsBoolean() && waited < 5000; waited += 20) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Picks Premium in a new home and waits for the inventory query to call back. */
    private void choosePremium(BooleanSupplier done) throws InterruptedException {
        setUpPhone();
        home = start(HomeActivity.class);
        tapPremium();
        waitFor(done);
    }

    @Test
    public void purchaseOfPremiumNotOwnedEndsUnpaid() throws InterruptedException {
        // Without ownership, the purchase reports not paid after the error prefix, and premium
        // stays unset.
        choosePremium(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.inap_error) + " : Purchase not paid", dialogMessage());
        assertFalse(PreferenceStore.isClientPremium(app));
    }

    @Test
    public void ownedPremiumIsSaved() throws InterruptedException {
        // Marking premium_sms owned makes the inventory query report it, so the premium flag is
        // stored.
        InAppBillingService.setOwned("premium_sms", app.getPackageName());
        choosePremium(() -> PreferenceStore.isClientPremium(app));
        assertTrue(PreferenceStore.isClientPremium(app));
    }

    @Test
    public void premiumTappedAgainDuringTheQueryShowsTheErrorOnHome() throws InterruptedException {
        // While the store is held busy the first inventory query runs on, so the second is refused.
        synchronized (InAppBillingService.class) {
            // The always-true condition makes choosePremium return right after the tap, while the
            // query is still pending.
            choosePremium(() -> true);
            tapPremium();
            assertEquals(app.getString(R.string.inap_error), dialogMessage());
            // The refusal is shown on home, which stays open.
            assertFalse(home.isFinishing());
        }
        // Outside the lock the first query completes, and the wait lets its not-paid dialog appear
        // before the test ends.
        waitFor(() -> dialogMessage().endsWith("Purchase not paid"));
    }
}
