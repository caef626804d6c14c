package com.quatania.callforward.util.billing;

import java.util.List;

/**
 * Callback that reports the results of consuming multiple purchases.
 */
class MultiConsumeCallback implements Runnable {

    final ConsumeTask task;
    final List results;

    MultiConsumeCallback(ConsumeTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // Passes both lists whole; results[i] is the outcome for purchases[i].
        task.multiListener.onConsumeMulti(task.purchases, results);
    }
}
