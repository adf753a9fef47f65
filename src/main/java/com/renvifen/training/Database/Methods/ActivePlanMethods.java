/*
 * Keeps one current training plan in the active_plan table and moves it through its days.
 * insertPlan clears the table before inserting, so there is at most one row. That is why
 * getActivePlan reads only the first row, and why nextDay and deletePlan act on the whole table.
 * nextDay looks the plan up through the shared PlanMethods to learn its duration, then either
 * advances the day or logs completion and clears the plan.
 */
package com.renvifen.training.Database.Methods;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Database.Methods.Content.PlanMethods;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.PlanObject;

public class ActivePlanMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;
    private PlanMethods planMethods;

    public ActivePlanMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase, PlanMethods planMethods) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
        this.planMethods = planMethods;
    }

    /**
     * Starts the plan at day 0 and replaces any plan that is already active.
     */
    public void insertPlan(int planId, String planUId) {
        deletePlan();

        ContentValues cv = new ContentValues();
        cv.put("uid", planId);
        cv.put("user_u_id", planUId);
        cv.put("day", 0);

        sqLiteDatabase.insert("active_plan", null, cv);
    }

    /**
     * Returns null when no plan is active. Otherwise the fields come from columns 1 to 3 by
     * position.
     */
    public ActivePlanObject getActivePlan() {
        ActivePlanObject activePlanObject = null;

        final Cursor cursor = sqLiteDatabase.rawQuery(
                "Select * from " + "active_plan", null);

        if (cursor.moveToFirst()) {
            activePlanObject = new ActivePlanObject();

            activePlanObject.setId(cursor.getInt(1));
            activePlanObject.setUid(cursor.getString(2));
            activePlanObject.setDay(cursor.getInt(3));
        }

        cursor.close();

        return activePlanObject;
    }

    /**
     * Needs an active plan, because the result of getActivePlan is used without a null check. Days
     * count from 0, so a plan with a duration of 3 runs days 0, 1 and 2. At day 2, 3 < 3 is false,
     * so the plan is finished and removed.
     */
    public void nextDay(Context context) {
        ActivePlanObject activePlanObject = getActivePlan();

        PlanObject planObject = planMethods.getPlan(activePlanObject.getId());

        if ((activePlanObject.getDay() + 1) < planObject.getDuration()) {

            ContentValues cv = new ContentValues();
            cv.put("day", activePlanObject.getDay() + 1);

            // A null where clause updates every row, and that is only the single active plan.
            sqLiteDatabase.update("active_plan", cv, null, null);
        } else {
            Bundle params = new Bundle();
            params.putString("plan_name", planObject.getName());
            AnalyticsHelper.logEvent(context, "plan_finished", params);

            deletePlan();
        }
    }

    /**
     * Returns the current time in milliseconds as text; for example, 1234 becomes "1234".
     */
    public String generatePlanUID() {
        return "" + System.currentTimeMillis();
    }

    public void deletePlan() {
        sqLiteDatabase.delete("active_plan", null, null);
    }
}
