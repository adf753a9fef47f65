// Stand-in for the billing client's SkuDetails: a SKU's price as text, in micros and its currency.
package com.renvifen.training.UI.Purchase.util;

import java.util.Locale;

public class SkuDetails {

    private final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        // Builds text like "3.99 USD" from micros; Play Billing returns the store's own formatted
        // price.
        return String.format(Locale.US, "%.2f %s", priceAmountMicros / 1000000.0, priceCurrencyCode);
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
