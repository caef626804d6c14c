package com.quatania.callforward.activities;

import com.quatania.callforward.util.billing.BillingClient;
import com.quatania.callforward.util.billing.BillingResult;
import com.quatania.callforward.util.billing.Purchase;

/**
 * Callback invoked when a consume operation on a purchase completes.
 * Re-queries the inventory on success.
 */
class ConsumeResultListener implements BillingClient.ConsumeFinishedListener {
    final BillingBaseActivity activity;

    ConsumeResultListener(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        // A failed consume is ignored. On success the inventory is queried again through
        // InventoryLoadListener, which launches the purchase flow if premium_sms is not owned.
        if (result.isSuccess()) {
            activity.queryInventory();
        }
    }
}
