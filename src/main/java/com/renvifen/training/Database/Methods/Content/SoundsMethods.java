/*
 * Keeps name and url pairs in the sounds table on the shared open SQLiteDatabase. insert adds one
 * pair, getSounds returns them all as SoundObject instances, checkSound tests whether a name is
 * present, and getCount and delate count or clear the table.
 */
package com.renvifen.training.Database.Methods.Content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Objects.SoundObject;

import java.util.ArrayList;

public class SoundsMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;


    public SoundsMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
    }


    public void insert(String name, String url) {

        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("url", url);

        sqLiteDatabase.insert("sounds", null, cv);

    }


    public ArrayList<SoundObject> getSounds() {

        ArrayList<SoundObject> results = new ArrayList<SoundObject>();

        Log.e("sound__", "getSounds");

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from sounds", null);

        if (cursor.moveToFirst()) {
            do {
                SoundObject so = new SoundObject();
                // Index 0 is skipped; positions 1 and 2 are read as name and url.
                so.setName(cursor.getString(1));
                so.setUrl(cursor.getString(2));
                results.add(so);
            } while (cursor.moveToNext());

        }

        cursor.close();

        return results;
    }

    public boolean checkSound(String name) {

        boolean exist = false;

        // The name is bound as a query argument rather than joined into the SQL text; a null name
        // becomes the text "null" through String.valueOf.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from sounds where name = ?", new String[]{String.valueOf(name)});

        // Any number of matching rows, one or many, gives true.
        if (cursor.moveToFirst()) {
            exist = true;
        }

        cursor.close();

        return exist;
    }

    public int getCount() {

        int count = 0;

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from sounds", null);

        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        cursor.close();

        return count;
    }

    public void delate() {

        sqLiteDatabase.delete("sounds", null, null);
    }


}
