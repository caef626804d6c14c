/*
 * Serves as restoreListener in BillingBaseActivity. After a successful inventory query it asks the
 * billing client to consume the "premium_sms" purchase, and ConsumeResultListener then queries the
 * inventory again.
 */
package com.quatania.callforward.activities;

import com.quatania.callforward.util.billing.BillingClient;
import com.quatania.callforward.util.billing.BillingException;
import com.quatania.callforward.util.billing.BillingResult;
import com.quatania.callforward.util.billing.Inventory;

/**
 * Inventory callback that consumes the premium purchase when the query succeeds.
 */
class InventoryRestoreListener implements BillingClient.InventoryListener {
    final BillingBaseActivity activity;

    InventoryRestoreListener(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryLoaded(BillingResult result, Inventory inventory) {
        if (!result.isFailure()) {
            try {
                // A BillingException here shows the generic purchase error, while a failed query
                // result is passed over without any message.
                activity.billingClient.consume(
                        inventory.getPurchase("premium_sms"),
                        activity.consumeListener);
            } catch (BillingException e) {
                activity.showPurchaseError();
            }
        }
    }
}
