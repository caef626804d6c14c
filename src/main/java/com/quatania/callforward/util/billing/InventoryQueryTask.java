/*
 * Background runnable that queries the inventory through the billing client, ends the async
 * operation, and then posts an InventoryCallback to the handler. It does not post if the client
 * has been disposed or no listener is set.
 */
package com.quatania.callforward.util.billing;

import android.os.Handler;

import java.util.List;

/**
 * Task to query inventory.
 */
class InventoryQueryTask implements Runnable {

    final BillingClient helper;
    final boolean withDetails;
    final List skuList;
    final List extraSkuList;
    final BillingClient.InventoryListener listener;
    final Handler handler;


    InventoryQueryTask(BillingClient helper,
                       boolean withDetails,
                       List skuList,
                       List extraSkuList,
                       BillingClient.InventoryListener listener,
                       Handler handler) {

        this.helper = helper;
        this.withDetails = withDetails;
        this.skuList = skuList;
        this.extraSkuList = extraSkuList;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Starts as a success result with response 0, which is replaced by the exception's result
        // if the query throws.
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = helper.queryInventory(withDetails, skuList, extraSkuList);
        } catch (BillingException ex) {
            result = ex.getResult();
        }

        // The operation is ended whether the query succeeded or failed, before the listener hears
        // of it.
        helper.endAsyncOperation();

        if (!helper.disposed && listener != null) {
            handler.post(new InventoryCallback(this, result, inv));
        }
    }
}
