/*
 * Handles the end of the flow started by launchPurchase. A failed result shows the billing error
 * with its message. A result that passes handlePurchase calls onPremiumPurchased only when the
 * bought product is "premium_sms".
 */
package com.quatania.callforward.activities;

import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.util.billing.BillingClient;
import com.quatania.callforward.util.billing.BillingResult;
import com.quatania.callforward.util.billing.Purchase;
import com.mobinprotect.callforward.R;

/**
 * Callback invoked when a purchase flow completes.
 * Validates the purchase and invokes the activity's reward callback on success.
 */
class PurchaseResultListener implements BillingClient.PurchaseFinishedListener {
    final BillingBaseActivity activity;

    PurchaseResultListener(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        // Skips callbacks that arrive after onDestroy has nulled the billing client.
        if (activity.billingClient == null) {
            return;
        }
        if (result.isFailure()) {
            activity.showInfoDialog(activity.getString(R.string.inap_error) + " : " + result.getMessage());
            AnalyticsLogger.logEventWithParams(activity, "Information", "popup", ":( Erreur achat");
            return;
        }
        // As shown, handlePurchase returns true after reading the payload, so a successful
        // purchase of any other product ends here with no message.
        if (activity.handlePurchase(purchase)) {
            if (purchase.getSku().equals("premium_sms")) {
                activity.onPremiumPurchased();
            }
        } else {
            activity.showInfoDialog(activity.getString(R.string.inap_error));
            AnalyticsLogger.logEventWithParams(activity, "Information", "popup", ":( Erreur achat");
        }
    }
}
