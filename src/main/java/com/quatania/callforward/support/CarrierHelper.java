package com.quatania.callforward.support;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierHelper {

    /**
     * The network operator's name, or "Notfound" when the phone has none.
     */
    public static String getCarrier(final Context context) {
        final String carrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // ForwardingStateListener compares with "Notfound", ignoring case, to put off its dials.
        if (carrier == null || carrier.equals("")) {
            return "Notfound";
        }
        return carrier;
    }
}
