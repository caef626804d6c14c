package com.quatania.callforward.activities;

import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.util.billing.BillingClient;
import com.quatania.callforward.util.billing.BillingResult;
import com.mobinprotect.callforward.R;

/**
 * Callback invoked when the billing service setup finishes during activity startup.
 * Reports any setup failure to the user.
 */
class BillingSetupListener implements BillingClient.SetupFinishedListener {
    final BillingBaseActivity activity;

    BillingSetupListener(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // Only failure is reported. The provider's message is appended to the localised error
        // after " : ".
        if (!result.isSuccess()) {
            activity.showInfoDialog(activity.getString(R.string.inap_error) + " : " + result.getMessage());
            AnalyticsLogger.logEventWithParams(activity, "Information", "popup", ":( Erreur achat");
        }
    }
}
