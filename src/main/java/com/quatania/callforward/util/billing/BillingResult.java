package com.quatania.callforward.util.billing;

/**
 * Outcome of a billing operation: the store's response code (0 is success) and a message.
 */
public class BillingResult {

    final int response;
    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() { return message; }

    /**
     * Only response 0 counts as success; any nonzero store code is a failure.
     */
    public boolean isSuccess() { return response == 0; }

    public boolean isFailure() { return !isSuccess(); }
}
