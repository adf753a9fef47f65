/*
 * Runs in-app billing for the purchase screen through IabHelper, for two SKUs: the current plan's
 * SKU and the all-plans SKU. The constructor finds the two price text views and starts
 * asynchronous setup. Once setup succeeds, a receiver for purchase-update broadcasts is registered
 * and an inventory query fetches ownership and price details for both SKUs. When the inventory
 * query or a finished purchase flow shows a SKU is owned, the matching plans are marked purchased
 * in the database and purchaseDone returns to MainActivity. The host activity must forward
 * onActivityResult and call onDestroy.
 */
package com.renvifen.training.UI.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.TextView;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Purchase.util.IabBroadcastReceiver;
import com.renvifen.training.UI.Purchase.util.IabHelper;
import com.renvifen.training.UI.Purchase.util.IabResult;
import com.renvifen.training.UI.Purchase.util.Inventory;
import com.renvifen.training.UI.Purchase.util.Purchase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PurchaseHelper implements IabBroadcastReceiver.IabBroadcastListener {
    /**
     * Request code for every purchase flow this helper launches.
     */
    private static final int RC_REQUEST = 10001;
    private Activity activity;

    /**
     * This field is static, so it is shared by every PurchaseHelper and set to the latest plan's
     * SKU by each constructor.
     */
    private static String SKU;
    private static String SKU_ALL_PLANS = "sku.all";

    private TextView textViewAllPlans,textViewPlan;

    private String curencyCode;
    /**
     * Prices in whole currency units, truncated from micros and passed to the purchase analytics
     * event.
     */
    private long price,priceAll;
    private DatabaseController db;

    private boolean isAllPlans = false;
    private boolean isPlan = false;

    private PlanObject planObject;

    private IabHelper mHelper;
    private IabBroadcastReceiver mBroadcastReceiver;

    PurchaseHelper(Activity activity, PlanObject planObject, DatabaseController db){
        this.activity = activity;
        this.SKU = planObject.getSku();
        this.db = db;
        this.planObject = planObject;

        textViewPlan = (TextView)activity.findViewById(R.id.button_priceThis_viewPlan);
        textViewAllPlans = (TextView)activity.findViewById(R.id.textView_priceAll_viewPlan);

        setup();
    }

    public void setup(){

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        mHelper = new IabHelper(activity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }

                // Setup is asynchronous, and onDestroy may have disposed and cleared mHelper
                // before this runs. The same check guards both listeners below.
                if (mHelper == null) return;

                mBroadcastReceiver = new IabBroadcastReceiver(PurchaseHelper.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // This needs a matching unregisterReceiver, which onDestroy does once the receiver
                // exists.
                activity.registerReceiver(mBroadcastReceiver, broadcastFilter);

                List<String> additionalSkuList = new ArrayList<String>();
                additionalSkuList.add(SKU);
                additionalSkuList.add(SKU_ALL_PLANS);
                // Asks for details on both SKUs, which the listener reads for the prices and the
                // currency code.
                mHelper.queryInventoryAsync(true,additionalSkuList,mGotInventoryListener);

            }
        });
    }



    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (mHelper == null) return;

            if (result.isFailure()) {
                return;
            }
            Purchase all = inventory.getPurchase(SKU_ALL_PLANS);
            isAllPlans = (all != null && verifyDeveloperPayload(all));
            textViewAllPlans.setText(""+inventory.getSkuDetails(SKU_ALL_PLANS).getPrice());
            // Micros are millionths of the currency unit, and integer division drops the fraction:
            // 4990000 micros gives 4.
            priceAll = inventory.getSkuDetails(SKU_ALL_PLANS).getPriceAmountMicros()/1000000;


            Purchase thisPlan = inventory.getPurchase(SKU);
            isPlan = (thisPlan != null && verifyDeveloperPayload(thisPlan));
            textViewPlan.setText(inventory.getSkuDetails(SKU).getPrice());
            price = inventory.getSkuDetails(SKU).getPriceAmountMicros()/1000000;
            Log.e("PurchaseHelperListener",String.valueOf(price));
            // Only this plan's currency code is kept, and the same value is also logged with the
            // all-plans price.
            curencyCode = inventory.getSkuDetails(SKU).getPriceCurrencyCode();


            // All-plans ownership takes precedence. Each plan returned by getAllPlanObjects is
            // marked purchased, and this plan is not checked separately.
            if(isAllPlans) {
                ArrayList<PlanObject> planObjects = db.getPlanMethods().getAllPlanObjects();
                for(int i=0; i< planObjects.size(); i++){
                    db.getPlanMethods().isPurchased(planObjects.get(i).getId());
                    purchaseDone();
                }

            }else if(isPlan){
                db.getPlanMethods().isPurchased(planObject.getId());
                purchaseDone();
            }
        }
    };


    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (mHelper == null) return;

            if (result.isFailure()) {

                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                return;
            }

            if (purchase.getSku().equals(SKU_ALL_PLANS)) {
                isAllPlans = true;
                // priceAll and curencyCode hold the values from the last successful inventory
                // query, or 0 and null if none has finished.
                AnalyticsHelper.logPurchase(activity,priceAll,curencyCode);
                ArrayList<PlanObject> planObjects = ((PurchaseActivity)activity).getDb().getPlanMethods().getAllPlanObjects();

                for(int i=0; i< planObjects.size(); i++){
                    db.getPlanMethods().isPurchased(planObjects.get(i).getId());
                    purchaseDone();
                }
            }
            if (purchase.getSku().equals(SKU)) {
                isPlan = true;
                AnalyticsHelper.logPurchase(activity,price,curencyCode);

                db.getPlanMethods().isPurchased(planObject.getId());
                purchaseDone();
            }
            purchaseDone();
        }
    };

    public void button_purchase(int i){
        // An empty developer payload is sent with every purchase flow.
        String paload = "";

        try{
            // 0 buys this plan's SKU and 1 the all-plans SKU; any other value launches nothing.
            switch (i){
                case 0:
                    mHelper.launchPurchaseFlow(activity, SKU, RC_REQUEST,mPurchaseFinishedListener, paload);
                    break;
                case 1:
                    mHelper.launchPurchaseFlow(activity, SKU_ALL_PLANS, RC_REQUEST,mPurchaseFinishedListener, paload);
                    break;
            }

        } catch (IllegalStateException e) {

        }
    }

    /**
     * Returns true when mHelper exists but did not handle the result, telling PurchaseActivity to
     * pass it to the default handler. Returns false when mHelper handled it or is already null.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return true;

        }

        return false;
    }

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }

    @Override
    public void receivedBroadcast() {
        // A purchase-update broadcast reruns the inventory query, so purchases made elsewhere are
        // applied through the same listener.
        mHelper.queryInventoryAsync(mGotInventoryListener);
    }


    public void onDestroy(){
        if (mBroadcastReceiver != null) {
            activity.unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null) {
            mHelper.dispose();
            // Clearing the field makes late billing callbacks return early instead of using a
            // disposed helper.
            mHelper = null;
        }
    }

    private void purchaseDone(){
        File file = FileConstants.getWorkoutsImagesFolder(activity);
        // Deleting the cached workout images makes each workout row fetch its image again, because
        // WorkoutsHolder downloads whenever its file is missing.
        FileConstants.deleteRecursive(file);
        Intent intent = new Intent(activity,MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, and the
        // finish() below removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        activity.finish();
    }

}
