/*
 * Records in the rated table that a rating took place and reports whether any such record exists.
 * Each call to insertRated adds another row stamped with the current time, and isRated becomes
 * true once at least one row exists.
 */
package com.renvifen.training.Database.Methods;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Helper.AppConstance;

import java.util.Date;

public class RatedMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;

    public RatedMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase){
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public void insertRated() {
        ContentValues cv = new ContentValues();
        // The time is formatted with the shared AppConstance.dateTimeFormat pattern.
        cv.put("date", AppConstance.dateTimeFormat.format(new Date(System.currentTimeMillis())));

        sqLiteDatabase.insert("rated", null, cv);
    }

    public boolean isRated() {
        boolean rated = false;

        final Cursor cursor = sqLiteDatabase.rawQuery(
                "Select * from " + "rated", null);

        // The row's contents are never read; having any row at all is enough.
        if (cursor.moveToFirst()) {
            rated = true;
        }

        cursor.close();
        return rated;
    }
}
