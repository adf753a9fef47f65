/*
 * Builds three confirm dialogs on AlertDialog, and each does its work only in the positive
 * button's listener. The negative buttons pass a null listener, so they just close the dialog.
 * goPremium reads the plans through MainActivity's database and opens PurchaseActivity. startPlan
 * logs the quit and start events, stores a new active plan, then returns to MainActivity.
 * quitWorkout only finishes the Workout screen.
 */
package com.renvifen.training.Helper.Dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Purchase.PurchaseActivity;
import com.renvifen.training.UI.ViewPlan.ViewPlan;
import com.renvifen.training.UI.Workout.Workout;

import java.util.ArrayList;

/**
 * The confirm dialogs: going premium, switching plans and quitting a workout.
 */
public class DialogsConstants {

    /**
     * A premium workout is locked: offers the purchase screen of the first plan still locked.
     * The activity must be MainActivity.
     */
    public static void goPremium(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialogs_premium_title)
                .setMessage(R.string.dialogs_premium_des)
                .setPositiveButton(R.string.dialogs_premium_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast throws ClassCastException unless the activity really is a
                        // MainActivity, and the list is searched in the order getAllPlanObjects
                        // returns it.
                        ArrayList<PlanObject> plans = ((MainActivity) activity).getDb().getPlanMethods().getAllPlanObjects();
                        for (int i = 0; i < plans.size(); i++) {
                            // A non-empty sku marks a plan not yet bought, so sku must be non-null
                            // here. For example, with skus "", "abc", "xyz", index 1 is the one
                            // opened.
                            if (plans.get(i).getSku().length() != 0) {
                                Intent intent = new Intent(activity, PurchaseActivity.class);
                                intent.putExtra("planId", plans.get(i).getId());
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                // Only the first locked plan opens. If every sku is empty the loop
                                // ends without starting anything, and the tap just closes the
                                // dialog.
                                break;
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Another plan is active: asks to leave it, then stores the new plan with a new uid and goes
     * back to MainActivity.
     */
    public static void startPlan(final ViewPlan viewPlan, final DatabaseController db, final PlanObject planObject, final ActivePlanObject activePlanObject) {
        new AlertDialog.Builder(viewPlan)
                .setTitle(R.string.dialogs_startPlan_title)
                .setMessage(R.string.dialogs_startPlan_des)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle quited = new Bundle();
                        // The quit event is named after the plan that is active now, found by
                        // activePlanObject's plan id, so activePlanObject must be non-null and its
                        // plan must exist in db.
                        quited.putString(AnalyticsHelper.PLAN_NAME, db.getPlanMethods().getPlan(activePlanObject.getId()).getName());
                        AnalyticsHelper.logEvent(viewPlan, AnalyticsHelper.PLAN_QUITED, quited);

                        Bundle started = new Bundle();
                        started.putString(AnalyticsHelper.PLAN_NAME, planObject.getName());
                        AnalyticsHelper.logEvent(viewPlan, AnalyticsHelper.PLAN_STARTED, started);

                        // A fresh uid is generated for every start. Log lookups such as
                        // getLog(uid, day) in ViewPlanRowHolder take this uid, so the new run
                        // begins with no logs even when the same plan is restarted.
                        db.getActivePlanMethods().insertPlan(planObject.getId(), db.getActivePlanMethods().generatePlanUID());
                        Intent intent = new Intent(viewPlan, MainActivity.class);
                        // CLEAR_TOP brings back a MainActivity already on the stack and drops the
                        // screens above it, so Back does not lead into ViewPlan again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewPlan.startActivity(intent);
                        viewPlan.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // finish() also closes this ViewPlan in case no MainActivity was below it
                        // on the stack.
                        viewPlan.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Asks before leaving a running workout; leaving writes no log.
     */
    public static void quitWorkout(final Workout workout) {
        new AlertDialog.Builder(workout)
                .setMessage(R.string.dialogs_quitWorkout)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is saved or logged before finishing, so the answer is just the
                        // Workout screen closing.
                        workout.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
