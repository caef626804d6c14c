package com.quatania.callforward.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.util.billing.BillingClient;
import com.quatania.callforward.util.billing.BillingException;
import com.quatania.callforward.util.billing.Purchase;
import com.mobinprotect.callforward.R;

/**
 * Abstract base activity for screens that expose in-app billing features.
 *
 * <p>Sets up a {@link BillingClient} in {@link #onCreate}, can query the product inventory
 * to check if "premium_sms" is already owned, and launches the purchase flow for it.
 * Concrete subclasses must implement {@link #onPremiumPurchased()} which is called once
 * the purchase has been confirmed.</p>
 */
public abstract class BillingBaseActivity extends BaseActivity {

    /**
     * Created in onCreate and set to null in onDestroy. The inventory and purchase listeners check
     * for null so they ignore callbacks that arrive after destroy.
     */
    BillingClient billingClient;
    /**
     * Set from the inventory result by InventoryLoadListener.
     */
    boolean premiumActive;

    /**
     * Built at field initialisation, before onCreate, and each listener holds this activity.
     */
    BillingClient.PurchaseFinishedListener purchaseListener = new PurchaseResultListener(this);
    BillingClient.InventoryListener inventoryListener = new InventoryLoadListener(this);
    BillingClient.ConsumeFinishedListener consumeListener = new ConsumeResultListener(this);
    BillingClient.InventoryListener restoreListener = new InventoryRestoreListener(this);

    /**
     * Called when the premium purchase has been confirmed.
     */
    abstract void onPremiumPurchased();

    /**
     * Shows an AlertDialog with an "OK" button; closing it resumes the activity.
     *
     * @param message the informational or error message to display
     */
    @Override
    public void showInfoDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogBilling);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new InfoDialogOkListener(this));
        builder.setOnCancelListener(new InfoDialogCancelListener(this));
        builder.create().show();
    }

    /**
     * Shows a dialog informing the user of a billing error.
     */
    void showPurchaseError() {
        showInfoDialog(getString(R.string.inap_error));
        AnalyticsLogger.logEventWithParams(this, "Information", "popup", ":( Erreur achat");
    }

    /**
     * Forwards the result to the base Activity if the billing client
     * itself did not handle it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the billing client handles the result it is not passed on. Results for other
        // requests still reach the base class.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets up the billing client and registers the setup-result listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingClient = new BillingClient(
                this,
                "YOUR_BASE64_ENCODED_PUBLIC_KEY");

        // The setup result goes to BillingSetupListener, which reacts only to failure.
        billingClient.startSetup(new BillingSetupListener(this));

        if (billingClient == null) {
        }
    }

    /**
     * Releases billing client resources.
     */
    @Override
    public void onDestroy() {
        // A BillingException from dispose is only printed, so destroy always completes.
        super.onDestroy();
        if (billingClient != null) {
            try {
                billingClient.dispose();
            } catch (BillingException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when dispose throws, so late billing callbacks see null and return early.
        billingClient = null;
    }

    /**
     * Validates a purchase. Reads its developer payload without checking it.
     *
     * @param purchase the completed purchase
     * @return always {@code true}
     */
    boolean handlePurchase(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }

    /**
     * Queries the product inventory. Results are delivered to {@link #inventoryListener}.
     */
    protected void queryInventory() {
        try {
            // A failure to start the query shows the generic purchase error. Failures during the
            // query come back through inventoryListener.
            billingClient.queryInventory(inventoryListener);
        } catch (BillingException e) {
            showPurchaseError();
        }
    }

    /**
     * Launches the purchase flow for {@code "premium_sms"}.
     */
    protected void launchPurchase() {
        try {
            // The product id here must match the id checked in PurchaseResultListener and in both
            // inventory listeners.
            billingClient.launchPurchaseFlow(
                    this,
                    "premium_sms",
                    1001,
                    purchaseListener,
                    getApplicationContext().getPackageName());
        } catch (BillingException e) {
            showPurchaseError();
        }
    }
}
