/*
 * Links plans to workouts through the plans_days table, one row per pair, on the shared open
 * SQLiteDatabase. getWorkouts resolves each linked workout id through the WorkoutMethods given to
 * the constructor, so a plan's workouts come from that class's own query.
 */
package com.renvifen.training.Database.Methods.Content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Objects.WorkoutObject;

import java.util.ArrayList;

public class PlanWorkoutsMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;
    private WorkoutMethods workoutMethods;


    public PlanWorkoutsMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase, WorkoutMethods workoutMethods) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
        this.workoutMethods = workoutMethods;
    }

    public void insert(int p_id, int workout_id) {

        ContentValues cv = new ContentValues();
        cv.put("p_id", p_id);
        cv.put("workout_id", workout_id);

        sqLiteDatabase.insert("plans_days", null, cv);

    }


    public ArrayList<WorkoutObject> getWorkouts(int p_id) {

        ArrayList<WorkoutObject> results = new ArrayList<WorkoutObject>();

        // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in, and
        // a workout linked twice appears twice.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from plans_days where p_id = " + p_id, null);

        if (cursor.moveToFirst()) {
            do {
                // Position 2 is read as the workout id, so the plans_days column order must keep
                // it there; each row costs one extra query.
                results.add(workoutMethods.getWorkout(cursor.getInt(2)));
            } while (cursor.moveToNext());

        }

        cursor.close();

        return results;
    }

    public int getCount(int id) {

        int count = 0;

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from plans_days where p_id = " + id, null);

        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        cursor.close();

        return count;
    }

    public void delate() {

        sqLiteDatabase.delete("plans_days", null, null);
    }

}
