/*
 * Exercises the plan purchase screen against IabHelper's static paid set, which decides which SKUs
 * count as bought. Each test opens a plan through openPlan, which loads content, starts
 * PurchaseActivity and waits until the single-plan price has text. The tests then check the plan's
 * stored SKU, the Facebook purchase event and whether the screen finishes. The After hook empties
 * the paid set so a SKU added in one test cannot unlock plans in the next.
 */
package com.renvifen.training.UI.Purchase.util;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.renvifen.training.AppTest;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Purchase.PurchaseActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The billing stand-in answers unpaid; these tests alone mark a SKU as bought, through its
 * "paid" set, to reach the unlock path.
 */
public class PurchaseTest extends AppTest {

    @After
    public void forgetPayments() {
        // paid is static and outlives each test instance, so without clearing it a bought SKU
        // would leak into later tests.
        IabHelper.paid.clear();
    }

    private PurchaseActivity openPlan(int planId) {
        loadContent();
        PurchaseActivity purchase = start(PurchaseActivity.class, new Intent(app, PurchaseActivity.class).putExtra("planId", planId));
        // Prices fill in after the activity starts, so the test waits until the single-plan price
        // button has any text before reading the screen.
        waitFor(() -> ((TextView) purchase.findViewById(R.id.button_priceThis_viewPlan)).length() > 0);
        return purchase;
    }

    @Test
    public void purchaseScreenShowsBothPricesAndStaysLockedWithoutPayment() {
        PurchaseActivity purchase = openPlan(2);

        assertEquals("Cardio Burn", ((TextView) purchase.findViewById(R.id.textView_purchaseTitle)).getText().toString());
        assertEquals("2.99 USD", ((TextView) purchase.findViewById(R.id.button_priceThis_viewPlan)).getText().toString());
        assertEquals("9.99 USD", ((TextView) purchase.findViewById(R.id.textView_priceAll_viewPlan)).getText().toString());
        assertEquals(7, ((RecyclerView) purchase.findViewById(R.id.recyclerView_purchase)).getAdapter().getItemCount());

        purchase.findViewById(R.id.button_plans_purchaseActivity).performClick();
        purchase.findViewById(R.id.button_allPlans_purchaseActivity).performClick();
        waitFor(() -> true);

        assertEquals("sku.plan.cardio", db.getPlanMethods().getPlan(2).getSku());
        assertFalse(purchase.isFinishing());
        assertFalse(AppEventsLogger.eventNames.contains("fb_mobile_purchase"));
    }

    @Test
    public void paidPurchaseUnlocksThePlanAndReturnsToMain() {
        PurchaseActivity purchase = openPlan(2);
        // The SKU is added after the screen opened, so the unlock below comes from the button
        // click, unlike the last test where it is paid before opening.
        IabHelper.paid.add("sku.plan.cardio");

        purchase.findViewById(R.id.button_plans_purchaseActivity).performClick();
        waitFor(purchase::isFinishing);

        // An unlocked plan's SKU becomes the empty string, and plan 3 keeps sku.plan.yoga, so only
        // the bought plan changes.
        assertEquals("", db.getPlanMethods().getPlan(2).getSku());
        assertEquals("sku.plan.yoga", db.getPlanMethods().getPlan(3).getSku());
        assertTrue(AppEventsLogger.eventNames.contains("fb_mobile_purchase"));
        assertEquals(MainActivity.class.getName(), next(purchase).getComponent().getClassName());
    }

    @Test
    public void allPlansAlreadyBoughtUnlocksEveryPlanOnOpening() {
        // Paying for sku.all before opening means the screen unlocks plans and finishes on opening
        // alone, without any click.
        IabHelper.paid.add("sku.all");

        PurchaseActivity purchase = openPlan(3);

        assertEquals(3, db.getPlanMethods().getCountPro());
        assertTrue(purchase.isFinishing());
    }
}
