/*
 * Reacts to an inventory query. On failure it shows the billing error with the result message and
 * logs it. Otherwise it looks for an owned "premium_sms" purchase, which leads either to
 * onPremiumPurchased or straight into the purchase flow.
 */
package com.quatania.callforward.activities;

import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.util.billing.BillingClient;
import com.quatania.callforward.util.billing.BillingResult;
import com.quatania.callforward.util.billing.Inventory;
import com.quatania.callforward.util.billing.Purchase;
import com.mobinprotect.callforward.R;

/**
 * Callback invoked when the product inventory is loaded.
 * Grants premium if already owned, otherwise launches the purchase flow.
 */
class InventoryLoadListener implements BillingClient.InventoryListener {
    final BillingBaseActivity activity;

    InventoryLoadListener(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryLoaded(BillingResult result, Inventory inventory) {
        // A null client means onDestroy has already run, so a late callback is dropped.
        if (activity.billingClient == null) {
            return;
        }
        if (result.isFailure()) {
            activity.showInfoDialog(activity.getString(R.string.inap_error) + " : " + result.getMessage());
            AnalyticsLogger.logEventWithParams(activity, "Information", "popup", ":( Erreur achat");
            return;
        }

        Purchase premiumPurchase = inventory.getPurchase("premium_sms");
        // This is true only for a non-null purchase that handlePurchase accepts.
        activity.premiumActive = premiumPurchase != null
                && activity.handlePurchase(premiumPurchase);

        if (activity.premiumActive) {
            activity.onPremiumPurchased();
        } else {
            activity.launchPurchase();
        }
    }
}
