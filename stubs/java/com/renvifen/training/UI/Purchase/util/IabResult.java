// Stand-in for the billing client's IabResult.
package com.renvifen.training.UI.Purchase.util;

public class IabResult {

    private final int response;
    /**
     * Never read: this stub has no getMessage or getResponse, unlike the billing sample's
     * IabResult.
     */
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
