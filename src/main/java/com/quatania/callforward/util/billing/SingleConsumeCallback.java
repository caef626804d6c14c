package com.quatania.callforward.util.billing;

import java.util.List;

/**
 * Callback that reports the result of consuming a single purchase.
 */

class SingleConsumeCallback implements Runnable {

    final ConsumeTask task;
    final List results;

    SingleConsumeCallback(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // Reports only the first purchase and its result, so the task needs at least one purchase.
        task.consumeListener.onConsumeFinished((Purchase) task.purchases.get(0),
                (BillingResult) results.get(0));
    }
}
