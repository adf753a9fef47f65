// Stand-in for the billing client's Purchase.
package com.renvifen.training.UI.Purchase.util;

public class Purchase {

    private final String sku;
    private final String developerPayload;

    /**
     * Takes the values directly, while the billing sample's Purchase parses them from the purchase
     * JSON it is given with a signature.
     */
    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
