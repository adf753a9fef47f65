/*
 * Reads and writes the workouts table through the SQLiteDatabase passed in at construction, which
 * callers must already have open. insert turns separate fields into one row, getAll and getWorkout
 * map rows back to WorkoutObject by column position, getCount counts rows and delate empties the
 * table. No method here opens or closes the database; each query closes only its own cursor.
 */
package com.renvifen.training.Database.Methods.Content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Objects.WorkoutObject;

import java.util.ArrayList;

public class WorkoutMethods {

    private DatabaseHelper dbHelper;
    private Context context;
    private SQLiteDatabase sqLiteDatabase;

    public WorkoutMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. The pro flag is stored as 1
     * only for "Y" in any letter case, so "y" gives 1 and "N" gives 0; a null pro throws before
     * anything is written.
     */
    public long insert(int uid, String name, String image, String tags, long duration, int rounds, int calories, String pro) {
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("name", name);
        cv.put("image", image);
        cv.put("tags", tags);
        cv.put("duration", duration);
        cv.put("rounds", rounds);
        cv.put("calories", calories);
        cv.put("is_pro", (pro.equalsIgnoreCase("Y")) ? 1 : 0);
        return sqLiteDatabase.insert("workouts", null, cv);
    }

    public ArrayList<WorkoutObject> getAll() {
        ArrayList<WorkoutObject> arrayList = new ArrayList<>();
        Cursor c = sqLiteDatabase.rawQuery("Select * from workouts", null);

        // Columns are read by position starting at index 1, so these getters depend on the table's
        // column order; an empty table leaves the list empty rather than null.
        if (c.moveToFirst()) {
            do {
                WorkoutObject cwo = new WorkoutObject();
                cwo.setId(c.getInt(1));
                cwo.setName(c.getString(2));
                cwo.setTag(c.getString(3));
                cwo.setDuration(c.getLong(4));
                cwo.setImage(c.getString(5));
                cwo.setRounds(c.getInt(6));
                cwo.setCalories(c.getInt(7));
                cwo.setPro(c.getInt(8) == 1 ? true : false);
                arrayList.add(cwo);
            } while (c.moveToNext());
        }
        c.close();
        return arrayList;
    }

    public WorkoutObject getWorkout(int uid) {
        WorkoutObject workoutObject = null;
        Cursor c = sqLiteDatabase.rawQuery("Select * from workouts where uid = " + uid, null);
        // Only the first matching row is used, and when no row has this uid the method returns
        // null, so callers must check the result.
        if (c.moveToFirst()) {
            workoutObject = new WorkoutObject();
            workoutObject.setId(c.getInt(1));
            workoutObject.setName(c.getString(2));
            workoutObject.setTag(c.getString(3));
            workoutObject.setDuration(c.getInt(4));
            workoutObject.setImage(c.getString(5));
            workoutObject.setRounds(c.getInt(6));
            workoutObject.setCalories(c.getInt(7));
            workoutObject.setPro(c.getInt(8) == 1 ? true : false);
        }
        c.close();
        return workoutObject;
    }

    public int getCount() {
        Cursor c = sqLiteDatabase.rawQuery("Select * from workouts", null);
        int count = 0;
        if (c.moveToFirst()) {
            count = c.getCount();
        }
        c.close();
        return count;
    }

    /**
     * Passing a null where clause deletes every row in the table.
     */
    public void delate() {
        sqLiteDatabase.delete("workouts", null, null);
    }
}
