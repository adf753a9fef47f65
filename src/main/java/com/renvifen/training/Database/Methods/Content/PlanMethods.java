/*
 * Manages the plans table on an open SQLiteDatabase supplied by the caller. insert adds a plan,
 * and three readers map rows to PlanObject by column position. isPurchased blanks a plan's sku and
 * getCountPro counts the plans in that blanked state, so the two work as a pair. getAllPlanObjects
 * and getAllNotActivePlanObjects both sort by _id descending; the second leaves out the plan whose
 * uid is passed.
 */
package com.renvifen.training.Database.Methods.Content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Objects.PlanObject;

import java.util.ArrayList;

public class PlanMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;


    public PlanMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * duration arrives here as a String, but the readers fetch it with getInt, so SQLite converts
     * the stored value when it is read.
     */
    public void insert(int uid, String sku, String image, String name, String tags, String duration, String icon) {

        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("sku", sku);
        cv.put("image", image);
        cv.put("name", name);
        cv.put("tags", tags);
        cv.put("duration", duration);
        cv.put("icon", icon);

        sqLiteDatabase.insert("plans", null, cv);

    }


    public ArrayList<PlanObject> getAllPlanObjects() {

        ArrayList<PlanObject> results = new ArrayList<PlanObject>();

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from plans ORDER BY _id DESC", null);

        if (cursor.moveToFirst()) {
            do {
                PlanObject planObject = new PlanObject();

                // Index 0 is skipped, and positions 1 to 7 are taken as id, sku, image, name,
                // tags, duration and icon, so these readers depend on the table's declared column
                // order.
                planObject.setId(cursor.getInt(1));
                planObject.setSku(cursor.getString(2));
                planObject.setImage(cursor.getString(3));
                planObject.setName(cursor.getString(4));
                planObject.setTags(cursor.getString(5));
                planObject.setDuration(cursor.getInt(6));
                planObject.setIcon(cursor.getString(7));

                results.add(planObject);

            } while (cursor.moveToNext());

        }

        cursor.close();

        return results;

    }

    public ArrayList<PlanObject> getAllNotActivePlanObjects(int uid) {

        ArrayList<PlanObject> results = new ArrayList<PlanObject>();

        // Excludes rows whose uid equals the argument. For example, with plans of uid 1, 2 and 3
        // whose _id values rise in that order, an argument of 2 gives a list holding 3 then 1.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from plans WHERE uid != " + uid + " ORDER BY _id DESC", null);

        if (cursor.moveToFirst()) {
            do {
                PlanObject planObject = new PlanObject();

                planObject.setId(cursor.getInt(1));
                planObject.setSku(cursor.getString(2));
                planObject.setImage(cursor.getString(3));
                planObject.setName(cursor.getString(4));
                planObject.setTags(cursor.getString(5));
                planObject.setDuration(cursor.getInt(6));
                planObject.setIcon(cursor.getString(7));

                results.add(planObject);

            } while (cursor.moveToNext());

        }

        cursor.close();

        return results;

    }

    public PlanObject getPlan(int uid) {

        PlanObject planObject = null;

        // Returns null when no plan has this uid and uses only the first row if several match.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from plans WHERE uid = " + uid, null);

        if (cursor.moveToFirst()) {

            planObject = new PlanObject();

            planObject.setId(cursor.getInt(1));
            planObject.setSku(cursor.getString(2));
            planObject.setImage(cursor.getString(3));
            planObject.setName(cursor.getString(4));
            planObject.setTags(cursor.getString(5));
            planObject.setDuration(cursor.getInt(6));
            planObject.setIcon(cursor.getString(7));

        }

        cursor.close();

        return planObject;

    }

    public void isPurchased(int uid) {

        // A plan with an empty sku counts as purchased
        ContentValues cv = new ContentValues();
        cv.put("sku", "");
        // Every row whose uid equals the argument is changed; a uid with no row changes nothing
        // and raises no error.
        sqLiteDatabase.update("plans", cv,
                uid + " = uid", null);
    }

    public int getCount() {

        int count = 0;

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from plans", null);

        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        cursor.close();

        return count;
    }

    public int getCountPro() {

        int count = 0;

        // Counts the rows that isPurchased has changed. With three plans and isPurchased called
        // for two distinct uids, the result is 2, unless other rows were inserted with a blank
        // sku.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from plans where sku = ''", null);

        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        cursor.close();

        Log.w("sss", count + "");

        return count;
    }

    public void delate() {

        sqLiteDatabase.delete("plans", null, null);
    }

}
