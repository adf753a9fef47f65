/*
 * Hosts the purchase screen for one plan. It opens its own database connection, loads the plan
 * named by the planId extra, and hands both to PurchaseHelper, which does the billing work.
 * PurchaseAdapter supplies a fixed informational list, and two buttons start either the
 * single-plan or the all-plans purchase. Billing results reach the helper through
 * onActivityResult, and the connection and helper are released in onDestroy.
 */
package com.renvifen.training.UI.Purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;

public class PurchaseActivity extends AppCompatActivity implements DownloadInterface{
    private PurchaseHelper purchaseHelper;
    private RecyclerView recyclerView;
    private PurchaseAdapter adapter;
    private LinearLayout buttonAllPlans,buttonPlan;
    private PlanObject planObject;
    private DatabaseController db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);

        db = new DatabaseController(PurchaseActivity.this);
        db.open();

        Intent intent = getIntent();
        // A missing planId extra falls back to plan id 1.
        int id = intent.getIntExtra("planId",1);
        planObject = db.getPlanMethods().getPlan(id);


        // This must come after setContentView and after the plan is loaded, because the helper's
        // constructor looks up the price text views in this layout and reads the plan's SKU.
        purchaseHelper = new PurchaseHelper(this,planObject,db);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_purchase);
        adapter = new PurchaseAdapter(PurchaseActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(PurchaseActivity.this));

        buttonAllPlans = (LinearLayout) findViewById(R.id.button_allPlans_purchaseActivity);
        buttonPlan = (LinearLayout) findViewById(R.id.button_plans_purchaseActivity);

        buttonAllPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the all-plans SKU in PurchaseHelper.button_purchase; the 0 below
                // selects this plan's SKU.
                purchaseHelper.button_purchase(1);
            }
        });
        buttonPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseHelper.button_purchase(0);
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("plan_name",planObject.getName());
        AnalyticsHelper.logEvent(this,"purchase_activity",bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        purchaseHelper.onDestroy();
    }

    public PlanObject getPlanObject() {
        return planObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns true only when its IabHelper did not handle the result, so only those
        // results reach the default handling.
        if (purchaseHelper.onActivityResult(requestCode,resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void success() {

    }

    @Override
    public void error() {

    }

    @Override
    public void noMemory() {

    }

    @Override
    public void managerDone() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through AppConstance.setLanguage before the activity uses it.
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }

    /**
     * PurchaseHelper casts its activity to this class and calls this method to read all plans
     * after an all-plans purchase.
     */
    public DatabaseController getDb() {
        return db;
    }
}
