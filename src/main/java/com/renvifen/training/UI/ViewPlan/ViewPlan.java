/*
 * Shows one training plan and lets the user start or resume it. onCreate opens the database and
 * loads both the plan named by the planId extra (default 1) and the currently active plan. It
 * labels the action card Resume when the two match and Start otherwise. The list below is built by
 * ViewPlanAdapter, which reaches the same database through getDb. The database stays open until
 * onDestroy, and the click handler uses the active plan as it was read once in onCreate.
 */
package com.renvifen.training.UI.ViewPlan;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.Dialogs.DialogsConstants;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.ViewWorkout.ViewWorkout;

public class ViewPlan extends AppCompatActivity implements DownloadInterface {

    private DatabaseController db;
    private PlanObject planObject;
    private CardView cardView;
    private TextView textView;
    private RecyclerView recyclerView;
    private ViewPlanAdapter adapter;
    private ActivePlanObject activePlanObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_plan_activity);

        db = new DatabaseController(this);
        db.open();

        // On API 21 and above, the window ends up with a translucent status bar drawn in a
        // transparent colour, so the layout shows behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.textDarkDisabled));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorTransparent));
        }

        cardView = (CardView) findViewById(R.id.cardView_viewPlan);
        textView = (TextView) findViewById(R.id.textView_viewPlan);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_viewPlan);

        // This is null when no plan is active, and every comparison below checks for that first.
        activePlanObject = db.getActivePlanMethods().getActivePlan();
        planObject = db.getPlanMethods().getPlan(getIntent().getIntExtra("planId", 1));

        if (activePlanObject != null && activePlanObject.getId() == planObject.getId()) {
            textView.setText(R.string.viewPlan_resume);
        }else {
            textView.setText(R.string.viewPlan_start);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activePlanObject != null && activePlanObject.getId() == planObject.getId()) {
                    Intent intent = new Intent(ViewPlan.this, ViewWorkout.class);
                    // The active plan's day is used as a zero-based index into this plan's workout
                    // list, so day 0 opens the first workout. The isPlan extra is passed as true
                    // alongside it.
                    intent.putExtra("id", db.getPlanWorkoutsMethods().getWorkouts(activePlanObject.getId()).get(activePlanObject.getDay()).getId());
                    intent.putExtra("isPlan", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else {
                    // A different plan is already active, so the choice goes to a dialog that
                    // receives both plans and the database.
                    if (activePlanObject != null) {
                        DialogsConstants.startPlan(ViewPlan.this, db, planObject, activePlanObject);
                    }else {

                        Bundle bundle = new Bundle();
                        bundle.putString("plan_name", planObject.getName());
                        AnalyticsHelper.logEvent(ViewPlan.this, "plan_started", bundle);

                        // With no active plan, this plan is stored as active under a newly
                        // generated UID. MainActivity is then brought back with CLEAR_TOP, which
                        // removes activities above an existing instance, and this screen finishes.
                        db.getActivePlanMethods().insertPlan(planObject.getId(), db.getActivePlanMethods().generatePlanUID());
                        Intent intent = new Intent(ViewPlan.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }

            }
        });

        adapter = new ViewPlanAdapter(this, activePlanObject, planObject);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A view_plan analytics event with the plan name is logged on every creation, including
        // when the activity is recreated after a configuration change.
        Bundle bundle = new Bundle();
        bundle.putString("plan_name", planObject.getName());
        AnalyticsHelper.logEvent(this, "view_plan", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Lets ViewPlanAdapter, which casts its Context to this class, reach the open database.
     */
    public DatabaseController getDb() {
        return db;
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
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }
}
