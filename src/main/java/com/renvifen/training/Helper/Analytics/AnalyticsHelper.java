/*
 * Sends the same analytics events to both the Facebook app-events logger and Firebase Analytics,
 * with the string constants serving as event names and parameter keys. Each call builds fresh
 * logger handles from the given context, so no state is kept between calls.
 */
package com.renvifen.training.Helper.Analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;

public class AnalyticsHelper {

	public static final String SETTINGS = "settings";

	public final static String AUTH_ACTION = "user_facebook";
	public final static String AUTH_FACEBOOK = "user_facebook";
	public final static String AUTH_GOOGLE = "user_google";
	public final static String AUTH_SKIP = "user_skip";

	public final static String VIEW_WORKOUT = "view_workout";
	public final static String VIEW_PLAN = "view_plan";
	public final static String VIEW_PURCHASE_ACTIVITY = "purchase_activity";

	public final static String WORKOUT_NAME = "workout_name";
	public final static String WORKOUT_IS_PLAN = "is_plan";
	public final static String WORKOUT_FINISHED = "workout_finished";
	public final static String WORKOUT_STARTED = "workout_started";
	public final static String PLAN_NAME = "plan_name";
	public final static String PLAN_FINISHED = "plan_finished";
	public final static String PLAN_QUITED = "plan_quited";
	public final static String PLAN_STARTED = "plan_started";

	public final static String PURCHASE = "Purchase";
	public final static String PURCHASE_PRICE = "Price";
	public final static String PURCHASE_CURRENCY = "Currency";

	/**
	 * The Facebook purchase is logged first; Currency.getInstance throws IllegalArgumentException
	 * for a code that is not an ISO 4217 currency, and then no Firebase event is sent. Firebase
	 * gets a "Purchase" event carrying the price and the currency code under the Price and
	 * Currency keys.
	 */
	public static void logPurchase(Context contextMain, double price, String currency){
		AppEventsLogger logger = AppEventsLogger.newLogger(contextMain);
		logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency));

		Bundle params = new Bundle();
		params.putDouble(PURCHASE_PRICE, price);
		params.putString(PURCHASE_CURRENCY, currency);

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(contextMain);
		mFirebaseAnalytics.logEvent(PURCHASE, params);
	}

	/**
	 * The same name and bundle go unchanged to both services.
	 */
	public static void logEvent(Context contextMain,String eventName, Bundle params){
		AppEventsLogger logger = AppEventsLogger.newLogger(contextMain);
		logger.logEvent(eventName, params);

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(contextMain);
		mFirebaseAnalytics.logEvent(eventName, params);
	}
}
