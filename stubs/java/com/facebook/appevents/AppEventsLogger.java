// Stand-in for the Facebook SDK's AppEventsLogger: it sends nothing and keeps every event, in
// order, where a test can read it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    public static final List<String> eventNames = new ArrayList<>();
    public static final List<Bundle> eventParams = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only appends to the static lists; nothing is sent, unlike the SDK.
     */
    public void logEvent(String eventName, Bundle parameters) {
        eventNames.add(eventName);
        eventParams.add(parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency.getCurrencyCode());
        parameters.putDouble("_valueToSum", purchaseAmount.doubleValue());
        logEvent("fb_mobile_purchase", parameters);
    }

    public void logPushNotificationOpen(Bundle payload, String action) {
        logEvent("fb_mobile_push_opened", payload);
    }
}
