package com.android.vending.billing;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service (billing services are not rebuilt). Nothing is
 * paid here: no product is owned and every purchase ends unpaid. Only a test's own call to
 * setOwned marks a product as owned.
 */
public final class InAppBillingService {

    /** Response code of a purchase that was not paid. */
    public static final int RESULT_USER_CANCELED = 1;

    private static final Map<String, String> ownedProducts = new HashMap<>();

    /** Owned products of the app, each with the developer payload of its purchase. */
    public static synchronized Map<String, String> getPurchases(String packageName) {
        return new HashMap<>(ownedProducts);
    }

    /** What the store's buy screen hands back: always a purchase that was not paid. */
    public static Intent buy(String packageName, String sku, String developerPayload) {
        return new Intent().putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
    }

    /** Returns whether the product was owned, and so consumed. */
    public static synchronized boolean consume(String packageName, String sku) {
        return ownedProducts.remove(sku) != null;
    }

    public static synchronized void setOwned(String sku, String developerPayload) {
        ownedProducts.put(sku, developerPayload);
    }
}
