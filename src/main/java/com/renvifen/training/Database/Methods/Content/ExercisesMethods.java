/*
 * Stores and reads rows of the exercises table through a SQLiteDatabase passed in by the caller,
 * which must be open for every call. insert writes one row from separate values. getAll and
 * getExercise turn rows back into ExerciseObject instances by column position, getCount counts the
 * rows and delate empties the table.
 */
package com.renvifen.training.Database.Methods.Content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Objects.ExerciseObject;

import java.util.ArrayList;

public class ExercisesMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;


    public ExercisesMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * The column names must match the exercises table. The order of these puts does not fix column
     * positions, so the readers below depend only on the table's declared column order.
     */
    public void insert(int uid, String name, String level, String gif, String image, String sound) {

        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("name", name);
        cv.put("level", level);
        cv.put("image", image);
        cv.put("gif", gif);
        cv.put("sound", sound);

        sqLiteDatabase.insert("exercises", null, cv);

    }

    public ArrayList<ExerciseObject> getAll() {

        ArrayList<ExerciseObject> results = new ArrayList<ExerciseObject>();

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from exercises", null);

        // moveToFirst is false for an empty table, so the do-while body never runs and an empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                ExerciseObject exerciseObject = new ExerciseObject();
                // Reads by position: index 0 is skipped and indices 1 to 6 fill id, name, level,
                // gif, image and sound, so adding or reordering table columns shifts every value.
                exerciseObject.setId(cursor.getInt(1));
                exerciseObject.setName(cursor.getString(2));
                exerciseObject.setLevel(cursor.getString(3));
                exerciseObject.setGif(cursor.getString(4));
                exerciseObject.setImage(cursor.getString(5));
                exerciseObject.setSound(cursor.getString(6));

                results.add(exerciseObject);
            } while (cursor.moveToNext());

        }

        cursor.close();

        return results;
    }

    public ExerciseObject getExercise(int id) {

        ExerciseObject exerciseObject = null;

        // Only the first matching row is used; if no row has this uid the method returns null.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from exercises where uid = " + id, null);

        if (cursor.moveToFirst()) {
            exerciseObject = new ExerciseObject();
            exerciseObject.setId(cursor.getInt(1));
            exerciseObject.setName(cursor.getString(2));
            exerciseObject.setLevel(cursor.getString(3));
            exerciseObject.setGif(cursor.getString(4));
            exerciseObject.setImage(cursor.getString(5));
            exerciseObject.setSound(cursor.getString(6));

        }

        cursor.close();

        return exerciseObject;

    }

    public int getCount() {

        int count = 0;

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from exercises", null);

        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        cursor.close();

        return count;
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public void delate() {

        sqLiteDatabase.delete("exercises", null, null);
    }


}
