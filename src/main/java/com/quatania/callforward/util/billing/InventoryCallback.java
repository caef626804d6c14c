/*
 * Runnable posted to a Handler so that the inventory listener of the finished query receives its
 * result and inventory on the handler's thread.
 */
package com.quatania.callforward.util.billing;

/**
 * Callback that notifies about finished inventory query operation.
 */
class InventoryCallback implements Runnable {

    final InventoryQueryTask task;
    final BillingResult result;
    final Inventory inventory;

    InventoryCallback(InventoryQueryTask task, BillingResult result, Inventory inventory) {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        // The inventory is null when the query failed.
        task.listener.onInventoryLoaded(result, inventory);
    }
}
