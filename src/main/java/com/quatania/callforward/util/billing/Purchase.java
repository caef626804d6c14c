package com.quatania.callforward.util.billing;

/**
 * A product the store reports as bought, with the payload given when it was bought.
 */
public class Purchase {

    final String sku;
    final String developerPayload;

    /**
     * Only the billing package creates purchases; the payload may be null when the result carried
     * none.
     */
    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() { return sku; }

    public String getDeveloperPayload() { return developerPayload; }
}
