package com.quatania.callforward.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The products owned, by sku.
 */
public class Inventory {

    final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * Returns null when the product is not owned.
     */
    public Purchase getPurchase(String sku) {
        // Keyed by sku; a later put for the same sku replaces the earlier purchase.
        return purchases.get(sku);
    }
}
