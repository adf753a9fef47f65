/*
 * Reads and writes workout log rows in the logs table through the shared SQLiteDatabase. insert
 * returns the new row's _id, which updateLog, setUploaded and getLog(int) use to find that row
 * again. Flags are stored in two ways. Shared and warm-up are text that reads back as true only
 * when it equals "Y" in any case, and is_uploaded is 1 or 0. Every read method maps columns 0 to
 * 10 by position, so they all depend on one column layout. getNotUploadedLogs and setUploaded
 * together let a caller find logs still waiting to be sent and mark each one once it is done.
 */
package com.renvifen.training.Database.Methods;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Objects.LogObject;

import java.util.ArrayList;

public class LogsMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;

    public LogsMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase){
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 if the insert fails. A null
     * log_uid is stored as the text "null" because of the string concatenation.
     */
    public long insert(String log_uid, int w_id, String date, long duration, String isWarmUp, String plan_id, int plan_day, String feel, String shared, boolean isUploaded){
        ContentValues cv = new ContentValues();
        cv.put("uid", "" + log_uid);
        cv.put("workout_id", w_id);
        cv.put("date", date);
        cv.put("duration", duration);
        cv.put("is_warm_up_done", isWarmUp);
        // true is stored as 1. The read methods turn 1 back into true and any other value into
        // false.
        cv.put("is_uploaded", isUploaded? 1 : 0);
        cv.put("feel", feel);
        cv.put("shared", shared);
        cv.put("plan_id", plan_id);
        cv.put("plan_day", plan_day);

        return sqLiteDatabase.insert("logs", null, cv);
    }

    /**
     * Overwrites only feel and shared. An id with no matching row changes nothing.
     */
    public void updateLog(long log_Id, String feel, String shared) {
        ContentValues cv = new ContentValues();
        cv.put("feel", feel);
        cv.put("shared", shared);

        sqLiteDatabase.update("logs", cv, "_id" + " = " + log_Id, null);
    }

    /**
     * Marks one row so that getNotUploadedLogs no longer returns it.
     */
    public void setUploaded(long log_Id) {
        ContentValues cv = new ContentValues();
        cv.put("is_uploaded", 1);

        sqLiteDatabase.update("logs", cv, "_id" + " = " + log_Id, null);
    }

    /**
     * Returns the current time in milliseconds as text.
     */
    public String generateUId() {
        return "" + System.currentTimeMillis();
    }

    /**
     * Returns the newest logs first, using datetime(date), so dates must be in a form SQLite's
     * datetime() can parse. Fields are read by column position 0 to 10, so the table's column
     * order must match, and a NULL in column 6 or 7 would throw.
     */
    public ArrayList<LogObject> getAllLogs(){
        ArrayList<LogObject> logObjects = new ArrayList<LogObject>();

        // In SQLite, datetime() gives NULL for a date it cannot parse, and NULLs sort last in DESC
        // order.
        final Cursor cursor = sqLiteDatabase.rawQuery("Select * from "
                + "logs" + " ORDER BY datetime(" + "date" + ") DESC", null);

        if (cursor.moveToFirst()) {
            do {
                LogObject wl = new LogObject();

                wl.setId(cursor.getInt(0));
                wl.setLogUid(cursor.getString(1));
                wl.setWorkoutId(cursor.getInt(2));
                wl.setDate(cursor.getString(3));
                wl.setFeel(cursor.getString(4));
                wl.setDuration(cursor.getLong(5));
                wl.setShared(cursor.getString(6).equalsIgnoreCase("Y"));
                wl.setWarmUp(cursor.getString(7).equalsIgnoreCase("Y"));
                wl.setUploaded(cursor.getInt(8) == 1);
                wl.setPlanId(cursor.getInt(9));
                wl.setPlanDay(cursor.getInt(10));

                logObjects.add(wl);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return logObjects;
    }

    /**
     * Matches plan_id as bound text against planUId, newest first. An id with no logs gives an
     * empty list.
     */
    public ArrayList<LogObject> getPlanLogs(String planUId){
        ArrayList<LogObject> logObjects = new ArrayList<LogObject>();

        final Cursor cursor = sqLiteDatabase.rawQuery("Select * from "
                + "logs" + " WHERE " + "plan_id" + " = ? ORDER BY datetime(" + "date" + ") DESC",
                new String[]{String.valueOf(planUId)});

        if (cursor.moveToFirst()) {
            do {
                LogObject wl = new LogObject();

                wl.setId(cursor.getInt(0));
                wl.setLogUid(cursor.getString(1));
                wl.setWorkoutId(cursor.getInt(2));
                wl.setDate(cursor.getString(3));
                wl.setFeel(cursor.getString(4));
                wl.setDuration(cursor.getLong(5));
                wl.setShared(cursor.getString(6).equalsIgnoreCase("Y"));
                wl.setWarmUp(cursor.getString(7).equalsIgnoreCase("Y"));
                wl.setUploaded(cursor.getInt(8) == 1);
                wl.setPlanId(cursor.getInt(9));
                wl.setPlanDay(cursor.getInt(10));

                logObjects.add(wl);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return logObjects;
    }

    /**
     * Unlike getLog(String, int), this returns an empty LogObject instead of null when no row has
     * this id. A null check therefore cannot detect a miss.
     */
    public LogObject getLog(int log_Id){
        LogObject wl = new LogObject();

        final Cursor cursor = sqLiteDatabase.rawQuery("Select * from "
                + "logs" + " WHERE " + "_id" + " = " + log_Id, null);

        if (cursor.moveToFirst()) {
            wl.setId(cursor.getInt(0));
            wl.setLogUid(cursor.getString(1));
            wl.setWorkoutId(cursor.getInt(2));
            wl.setDate(cursor.getString(3));
            wl.setFeel(cursor.getString(4));
            wl.setDuration(cursor.getLong(5));
            wl.setShared(cursor.getString(6).equalsIgnoreCase("Y"));
            wl.setWarmUp(cursor.getString(7).equalsIgnoreCase("Y"));
            wl.setUploaded(cursor.getInt(8) == 1);
            wl.setPlanId(cursor.getInt(9));
            wl.setPlanDay(cursor.getInt(10));
        }

        cursor.close();
        return wl;
    }

    /**
     * Returns the first log for this plan and day, or null if there is none. If several rows share
     * the same plan and day, only the first is used, and no ORDER BY decides which row that is.
     */
    public LogObject getLog(String planId, int day){
        LogObject wl = null;

        // day is written straight into the SQL, while planId is bound as an argument.
        final Cursor cursor = sqLiteDatabase.rawQuery("Select * from "
                + "logs" + " WHERE " + "plan_id" + " = ? AND " + "plan_day" + " = " + day,
                new String[]{String.valueOf(planId)});

        if (cursor.moveToFirst()) {
            wl = new LogObject();

            wl.setId(cursor.getInt(0));
            wl.setLogUid(cursor.getString(1));
            wl.setWorkoutId(cursor.getInt(2));
            wl.setDate(cursor.getString(3));
            wl.setFeel(cursor.getString(4));
            wl.setDuration(cursor.getLong(5));
            wl.setShared(cursor.getString(6).equalsIgnoreCase("Y"));
            wl.setWarmUp(cursor.getString(7).equalsIgnoreCase("Y"));
            wl.setUploaded(cursor.getInt(8) == 1);
            wl.setPlanId(cursor.getInt(9));
            wl.setPlanDay(cursor.getInt(10));
        }

        cursor.close();
        return wl;
    }

    /**
     * Rows come back in the table's default order, because the query has no ORDER BY.
     */
    public ArrayList<LogObject> getNotUploadedLogs(){
        ArrayList<LogObject> logObjects = new ArrayList<LogObject>();

        final Cursor cursor = sqLiteDatabase.rawQuery(
                "Select * from " + "logs" + " WHERE " + "is_uploaded" + " = 0", null);

        if (cursor.moveToFirst()) {
            do {
                LogObject wl = new LogObject();

                wl.setId(cursor.getInt(0));
                wl.setLogUid(cursor.getString(1));
                wl.setWorkoutId(cursor.getInt(2));
                wl.setDate(cursor.getString(3));
                wl.setFeel(cursor.getString(4));
                wl.setDuration(cursor.getLong(5));
                wl.setShared(cursor.getString(6).equalsIgnoreCase("Y"));
                wl.setWarmUp(cursor.getString(7).equalsIgnoreCase("Y"));
                wl.setUploaded(cursor.getInt(8) == 1);
                wl.setPlanId(cursor.getInt(9));
                wl.setPlanDay(cursor.getInt(10));

                logObjects.add(wl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return logObjects;
    }

    /**
     * Collects the uid column of every row. Each value is also written to the error log with the
     * tag "s".
     */
    public ArrayList<String> getAllLogIds(){
        ArrayList<String> ids = new ArrayList<>();

        final Cursor cursor = sqLiteDatabase.rawQuery("Select " + "uid" + " from "
                + "logs", null);

        if (cursor.moveToFirst()) {
            do {
                Log.e("s", "" + cursor.getString(0));
                ids.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return ids;
    }

    /**
     * Loads every row and takes the cursor's row count. On an empty table moveToFirst fails and 0
     * is returned, which matches the count anyway.
     */
    public int getCount(){
        int count = 0;

        final Cursor cursor = sqLiteDatabase.rawQuery(
                "Select * from " + "logs", null);

        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        cursor.close();
        return count;
    }

    /**
     * Removes every log, whether uploaded or not.
     */
    public void deleteLogs(){
        sqLiteDatabase.delete("logs", null, null);
    }
}
