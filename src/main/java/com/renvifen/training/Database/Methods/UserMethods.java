/*
 * Stores the signed-in user's profile in the user table, together with an image file on disk.
 * insertUser calls deleteUser first, so the table keeps at most one row. It also means the old
 * image and Fresco's caches are cleared before the new profile is saved. getUser reads that single
 * row back, or returns null when none is stored.
 */
package com.renvifen.training.Database.Methods;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.UserObject;

import java.io.File;

public class UserMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;

    public UserMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase){
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * The context is passed on to deleteUser so it can find the user folder. imageUrl is stored as
     * given.
     */
    public void insertUser(Context context, String uid, String name, String lastname, String imageUrl){
        deleteUser(context);

        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("name", name);
        cv.put("last_name", lastname);
        cv.put("image", imageUrl);

        sqLiteDatabase.insert("user", null, cv);
    }

    public UserObject getUser() {
        UserObject userObject = null;

        final Cursor cursor = sqLiteDatabase.rawQuery(
                "Select * from " + "user", null);

        if (cursor.moveToFirst()) {
            userObject = new UserObject();

            // Columns 1 to 4 are read by position, and column 0 is skipped.
            userObject.setUid(cursor.getString(1));
            userObject.setFirstName(cursor.getString(2));
            userObject.setLastName(cursor.getString(3));
            userObject.setImage(cursor.getString(4));
        }

        cursor.close();
        return userObject;
    }

    public void deleteUser(Context context){
        sqLiteDatabase.delete("user", null, null);

        // delete image
        File folder = FileConstants.getUserFolder(context);
        // File.delete returns false without throwing when the file does not exist, and that result
        // is ignored here.
        File image = new File(folder, "image");
        image.delete();

        // clear Fresco's memory and disk caches
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();
    }
}
