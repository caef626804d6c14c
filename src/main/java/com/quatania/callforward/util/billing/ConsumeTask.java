/*
 * Background runnable that consumes a list of purchases one at a time through the billing client,
 * recording one BillingResult per purchase in the same order. A consume that succeeds gets
 * response 0, while a failure keeps the result carried by its BillingException, so one failure
 * does not stop the rest. Once all are done, the async operation is ended, and each listener that
 * is set is notified on the handler's thread unless the client has been disposed.
 */
package com.quatania.callforward.util.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Task that consumes purchases and reports the results to the listeners.
 */

class ConsumeTask implements Runnable {

    final BillingClient helper;
    final List purchases;
    final BillingClient.ConsumeFinishedListener consumeListener;
    final Handler handler;
    final BillingClient.OnConsumeMultiListener multiListener;

    ConsumeTask(BillingClient helper, List purchases,
                BillingClient.ConsumeFinishedListener consumeListener,
                Handler handler,
                BillingClient.OnConsumeMultiListener multiListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.consumeListener = consumeListener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    @Override
    public void run() {
        // Results are kept in the same order as the purchases, so index i always describes
        // purchase i.
        List results = new ArrayList();
        for (Object oPurchase : purchases) {
            Purchase purchase = (Purchase) oPurchase;
            try {
                helper.consume(purchase);
                results.add(new BillingResult(0, "Successful consume of sku " +
                        purchase.getSku()));
            } catch (BillingException ex) {
                results.add(ex.getResult());
            }
        }

        // The async operation is ended before any callback is posted, so a listener can start
        // another operation right away.
        helper.endAsyncOperation();

        // The single listener and the multi listener each get their own post, and both share the
        // same results list.
        if (!helper.disposed && consumeListener != null) {
            handler.post(new SingleConsumeCallback(this, results));
        }
        if (!helper.disposed && multiListener != null) {
            handler.post(new MultiConsumeCallback(this, results));
        }
    }
}
