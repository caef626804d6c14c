package com.quatania.callforward.services;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.CarrierHelper;
import com.quatania.callforward.support.PreferenceStore;

/**
 * Records the phone's call-forwarding indicator, which also ends the pending dial, and makes the
 * dial that was put off for want of a carrier once the carrier is known.
 */
class ForwardingStateListener extends PhoneStateListener {

    final Context context;

    ForwardingStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallForwardingIndicatorChanged(boolean cfi) {
        // The indicator is taken as the outcome of any pending dial, so both in-progress flags are
        // cleared.
        PreferenceStore.setHasRedirected(context, cfi);
        PreferenceStore.setForwarding(context, false);
        PreferenceStore.setUnforwarding(context, false);
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        // Without a carrier the deferred dials stay pending until a later service-state change
        // finds one.
        if (CarrierHelper.getCarrier(context).equalsIgnoreCase("Notfound")) {
            return;
        }
        if (PreferenceStore.shouldRedirect(context)) {
            // Cleared before dialing so a further state change doesn't dial the same request
            // again.
            PreferenceStore.setShouldRedirect(context, false);
            CallRedirectHelper.startRedirectCall(context);
        }
        if (PreferenceStore.shouldCancelRedirect(context)) {
            PreferenceStore.setShouldCancelRedirect(context, false);
            CallRedirectHelper.startUnforwardCall(context);
        }
    }
}
