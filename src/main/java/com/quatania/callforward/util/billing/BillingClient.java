/*
 * Wraps InAppBillingService calls for this package behind listener-based operations. Asynchronous
 * queries and consumes claim the single asyncInProgress slot through startAsyncOperation and then
 * run on a new thread, with a Handler created on the calling thread. Whatever finishes that work
 * must call endAsyncOperation, or every later start fails. A purchase keeps one pending request
 * code and listener until handleActivityResult takes them.
 */
package com.quatania.callforward.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.vending.billing.InAppBillingService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Talks to the store's billing service for this app. One asynchronous operation runs at a time,
 * off the main thread, and its listener is called back on the thread that started it.
 */
public class BillingClient {

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface OnConsumeMultiListener {
        void onConsumeMulti(List purchases, List results);
    }

    final Context context;
    final String signatureBase64;
    boolean disposed;
    private boolean asyncInProgress;
    private int purchaseRequestCode;
    private PurchaseFinishedListener purchaseListener;

    public BillingClient(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    /**
     * Reports success at once, on the caller's thread, without contacting the service.
     */
    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    private void checkNotDisposed() throws BillingException {
        if (disposed) {
            throw new BillingException(-1, "Billing client was disposed of.");
        }
    }

    /**
     * Synchronized so that two threads cannot both see the slot as free. A second start before
     * endAsyncOperation throws with code -1.
     */
    private synchronized void startAsyncOperation(String operation) throws BillingException {
        checkNotDisposed();
        if (asyncInProgress) {
            throw new BillingException(-1, "Can't start " + operation + ": another operation is in progress.");
        }
        asyncInProgress = true;
    }

    synchronized void endAsyncOperation() {
        asyncInProgress = false;
    }

    public void queryInventory(InventoryListener listener) throws BillingException {
        startAsyncOperation("inventory query");
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Thread(new InventoryQueryTask(this, false, null, null, listener, new Handler())).start();
    }

    /**
     * Runs synchronously on the caller's thread and builds the inventory from getPurchases alone:
     * each owned sku maps to a Purchase whose payload is the map's value.
     */
    public Inventory queryInventory(boolean withDetails, List skuList, List extraSkuList) throws BillingException {
        checkNotDisposed();
        Inventory inventory = new Inventory();
        for (Map.Entry<String, String> owned : InAppBillingService.getPurchases(context.getPackageName()).entrySet()) {
            inventory.purchases.put(owned.getKey(), new Purchase(owned.getKey(), owned.getValue()));
        }
        return inventory;
    }

    /**
     * The store's buy screen answers with an activity result, which handleActivityResult reads.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String developerPayload) throws BillingException {
        checkNotDisposed();
        // The code and listener are stored before dispatch so that handleActivityResult, called
        // just below, recognises this request.
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        Intent data = InAppBillingService.buy(context.getPackageName(), sku, developerPayload)
                .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        // The result is handed over here with RESULT_OK, so the listener runs before
        // launchPurchaseFlow returns.
        handleActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    /**
     * Returns false when the result is not the one of a pending purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A mismatched code, or a listener that was already used, leaves the result to the caller.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before the callback, so a repeated result with the same code
        // returns false instead of reporting twice.
        purchaseListener = null;
        // A missing intent counts as a user cancel, and an intent without RESPONSE_CODE counts as
        // 0. For example, RESULT_OK with no code succeeds, while RESULT_OK with RESPONSE_CODE 1
        // reaches the failure branch with response 1.
        int response = data == null ? InAppBillingService.RESULT_USER_CANCELED : data.getIntExtra("RESPONSE_CODE", 0);
        if (resultCode == Activity.RESULT_OK && response == 0) {
            listener.onPurchaseFinished(new BillingResult(0, "Success"),
                    new Purchase(data.getStringExtra("sku"), data.getStringExtra("developerPayload")));
        } else {
            listener.onPurchaseFinished(new BillingResult(response, "Purchase not paid"), null);
        }
        return true;
    }

    public void consume(Purchase purchase) throws BillingException {
        // Runs synchronously; a false answer from the service becomes a BillingException with code
        // 8.
        if (!InAppBillingService.consume(context.getPackageName(), purchase.getSku())) {
            throw new BillingException(8, "Error consuming sku " + purchase.getSku());
        }
    }

    public void consume(Purchase purchase, ConsumeFinishedListener listener) throws BillingException {
        startAsyncOperation("consume");
        new Thread(new ConsumeTask(this, Collections.singletonList(purchase), listener, new Handler(), null)).start();
    }

    public void dispose() throws BillingException {
        // An operation still holding the slot blocks disposal. Otherwise the pending purchase
        // listener is dropped, so a later result returns false.
        if (asyncInProgress) {
            throw new BillingException(-1, "Can't dispose: an operation is in progress.");
        }
        disposed = true;
        purchaseListener = null;
    }
}
