/*
 * Checked exception that carries a BillingResult, so a failed billing call keeps its response code
 * and message for the tasks that report results to listeners.
 */
package com.quatania.callforward.util.billing;

public class BillingException extends Exception {

    BillingResult result;

    public BillingException(int response, String message) {
        this(new BillingResult(response, message));
    }
    public BillingException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
    public BillingException(BillingResult result) {
        this(result, null);
    }
    public BillingException(BillingResult result, Exception cause) {
        // The exception message is taken from the result, so getMessage and
        // getResult().getMessage() agree.
        super(result.getMessage(), cause);
        this.result = result;
    }
    public BillingResult getResult() { return result; }

}
