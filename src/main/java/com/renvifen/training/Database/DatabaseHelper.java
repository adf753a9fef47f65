/*
 * Defines the schema of the local SQLite database "HomeWorkouts": table and column name constants,
 * the CREATE TABLE statements built from them, and DROP statements for some tables.
 * SQLiteOpenHelper calls onCreate when the database file does not yet exist, and onCreate builds
 * all eleven tables at version 4. It calls onUpgrade when an existing file carries an older
 * version number, and onUpgrade migrates versions 1 to 3 by dropping and recreating tables or
 * adding the sounds table. The column constants are public so the methods classes can build their
 * queries and ContentValues from the same names used here.
 */
package com.renvifen.training.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "HomeWorkouts";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs with the
     * stored old version. A version-4 database reaches the default branch there, so a bump needs a
     * matching new case or the schema stays unchanged.
     */
    public static final int DB_VERSION = 4;

    public static final String TABLE_ACTIVE_PLAN = "active_plan";
    public static final String ACTIVE_PLAN_ID = "_id";
    public static final String ACTIVE_PLAN_UID = "uid";
    public static final String ACTIVE_PLAN_USER_UID = "user_u_id";
    public static final String ACTIVE_PLAN_DAY = "day";

    public static final String TABLE_BLOG = "blog";
    public static final String BLOG_ID = "_id";
    public static final String BLOG_NAME = "name";
    public static final String BLOG_BODY = "body";
    public static final String BLOG_TAGS = "tags";
    public static final String BLOG_COACH = "coach";
    public static final String BLOG_LINK = "link";
    public static final String BLOG_LINK_COACH = "link_coach";

    public static final String TABLE_EXERCISES = "exercises";
    public static final String EXERCISES_ID = "_id";
    public static final String EXERCISES_UID = "uid";
    public static final String EXERCISES_NAME = "name";
    public static final String EXERCISES_LEVEL = "level";
    public static final String EXERCISES_GIF = "gif";
    public static final String EXERCISES_IMAGE = "image";
    public static final String EXERCISES_SOUND = "sound";

    public static final String TABLE_LOGS = "logs";
    public static final String LOGS_ID = "_id";
    public static final String LOGS_UID = "uid";
    public static final String LOGS_WORKOUT_ID = "workout_id";
    public static final String LOGS_DATE = "date";
    public static final String LOGS_FEEL = "feel";
    public static final String LOGS_DURATION = "duration";
    public static final String LOGS_SHARED = "shared";
    public static final String LOGS_IS_WARM_UP_DONE = "is_warm_up_done";
    public static final String LOGS_IS_UPLOADED = "is_uploaded";
    public static final String LOGS_PLAN_ID = "plan_id";
    public static final String LOGS_PLAN_DAY = "plan_day";

    public static final String TABLE_PLANS = "plans";
    public static final String PLANS_ID = "_id";
    public static final String PLANS_UID = "uid";
    public static final String PLANS_SKU = "sku";
    public static final String PLANS_IMAGE = "image";
    public static final String PLANS_NAME = "name";
    public static final String PLANS_TAGS = "tags";
    public static final String PLANS_DURATION = "duration";
    public static final String PLANS_ICON = "icon";

    /**
     * The SQL table name is "plans_days"; queries must use this constant rather than a
     * hand-written name.
     */
    public static final String TABLE_PLAN_DAYS = "plans_days";
    public static final String PLAN_DAYS_ID = "_id";
    public static final String PLAN_DAYS_P_ID = "p_id";
    public static final String PLAN_DAYS_W_ID = "workout_id";

    public static final String TABLE_RATED = "rated";
    public static final String RATED_ID = "_id";
    public static final String RATED_DATE = "date";

    public static final String TABLE_WORKOUTS = "workouts";
    public static final String WORKOUTS_ID = "_id";
    public static final String WORKOUTS_UID = "uid";
    public static final String WORKOUTS_NAME = "name";
    public static final String WORKOUTS_TAGS = "tags";
    public static final String WORKOUTS_DURATION = "duration";
    public static final String WORKOUTS_IMAGE = "image";
    public static final String WORKOUTS_ROUNDS = "rounds";
    public static final String WORKOUTS_CALORIES = "calories";
    public static final String WORKOUTS_IS_PRO = "is_pro";

    public static final String TABLE_WORKOUT_EXERCISES = "workout_exercises";
    public static final String WORKOUT_EXERCISES_ID = "_id";
    public static final String WORKOUT_EXERCISES_W_ID = "workout_id";
    public static final String WORKOUT_EXERCISES_E_ID = "exercise_id";
    public static final String WORKOUT_EXERCISES_DURATION = "duration";
    public static final String WORKOUT_EXERCISES_REST_DURATION = "rest";

    public static final String TABLE_USER = "user";
    public static final String USER_ID = "_id";
    public static final String USER_UID = "uid";
    public static final String USER_NAME = "name";
    public static final String USER_LAST_NAME = "last_name";
    public static final String USER_IMAGE = "image";

    public static final String TABLE_SOUNDS = "sounds";
    public static final String SOUNDS_ID = "_id";
    public static final String SOUNDS_NAME = "name";
    public static final String SOUNDS_URL = "url";

    /**
     * Every column here is NOT NULL, so an insert that leaves out any of uid, name, last_name or
     * image fails with a constraint error.
     */
    public static final String CREATE_USER_TABLE = "create table " + TABLE_USER + "(" +
            USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            USER_UID + " TEXT NOT NULL," +
            USER_NAME + " TEXT NOT NULL," +
            USER_LAST_NAME + " TEXT NOT NULL," +
            USER_IMAGE + " TEXT NOT NULL" + ");";

    public static final String CREATE_RATED_TABLE = "create table " + TABLE_RATED + "(" +
            RATED_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            RATED_DATE + " TEXT NOT NULL" + ");";

    /**
     * Only feel and plan_day accept null; every other column must be supplied on insert. plan_id
     * is TEXT even though plans uses INTEGER ids, and is_uploaded is declared BIT, which SQLite
     * stores with NUMERIC affinity, so 0 and 1 come back as integers.
     */
    public static final String CREATE_LOGS_TABLE = "create table " + TABLE_LOGS + "(" +
            LOGS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            LOGS_UID + " TEXT NOT NULL," +
            LOGS_WORKOUT_ID + " INTEGER NOT NULL," +
            LOGS_DATE + " TEXT NOT NULL," +
            LOGS_FEEL + " TEXT," +
            LOGS_DURATION + " TEXT NOT NULL," +
            LOGS_SHARED + " TEXT NOT NULL," +
            LOGS_IS_WARM_UP_DONE + " TEXT NOT NULL," +
            LOGS_IS_UPLOADED + " BIT NOT NULL," +
            LOGS_PLAN_ID + " TEXT NOT NULL," +
            LOGS_PLAN_DAY + " INTEGER" + ");";

    /**
     * uid is INTEGER while user_u_id is TEXT, so lookups must bind each with the matching type to
     * compare as expected.
     */
    public static final String CREATE_ACTIVE_PLAN_TABLE = "create table " + TABLE_ACTIVE_PLAN + "(" +
            ACTIVE_PLAN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            ACTIVE_PLAN_UID + " INTEGER NOT NULL," +
            ACTIVE_PLAN_USER_UID + " TEXT NOT NULL," +
            ACTIVE_PLAN_DAY + " TEXT NOT NULL" + ");";

    public static final String CREATE_SOUNDS_TABLE = "create table " + TABLE_SOUNDS + "(" +
            SOUNDS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            SOUNDS_NAME + " TEXT NOT NULL," +
            SOUNDS_URL + " TEXT NOT NULL" + ");";

    public static final String CREATE_EXERCISES_TABLE = "create table " + TABLE_EXERCISES + "(" +
            EXERCISES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            EXERCISES_UID + " INTEGER NOT NULL," +
            EXERCISES_NAME + " TEXT NOT NULL," +
            EXERCISES_LEVEL + " TEXT NOT NULL," +
            EXERCISES_GIF + " TEXT NOT NULL," +
            EXERCISES_IMAGE + " TEXT NOT NULL," +
            EXERCISES_SOUND + " TEXT NOT NULL" + ");";

    /**
     * is_pro also uses BIT, so it holds 0 or 1 with NUMERIC affinity, like logs.is_uploaded.
     */
    public static final String CREATE_WORKOUTS_TABLE = "create table " + TABLE_WORKOUTS + "(" +
            WORKOUTS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            WORKOUTS_UID + " INTEGER NOT NULL," +
            WORKOUTS_NAME + " TEXT NOT NULL," +
            WORKOUTS_TAGS + " TEXT NOT NULL," +
            WORKOUTS_DURATION + " INTEGER NOT NULL," +
            WORKOUTS_IMAGE + " TEXT NOT NULL," +
            WORKOUTS_ROUNDS + " INTEGER NOT NULL," +
            WORKOUTS_CALORIES + " INTEGER NOT NULL," +
            WORKOUTS_IS_PRO + " BIT NOT NULL" + ");";

    /**
     * Each row links one workout id to one exercise id with its own work and rest durations;
     * nothing here stops duplicate pairs or ids that are absent from workouts or exercises.
     */
    public static final String CREATE_WORKOUT_EXERCISES_TABLE = "create table " + TABLE_WORKOUT_EXERCISES + "(" +
            WORKOUT_EXERCISES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            WORKOUT_EXERCISES_W_ID + " INTEGER NOT NULL," +
            WORKOUT_EXERCISES_E_ID + " INTEGER NOT NULL," +
            WORKOUT_EXERCISES_DURATION + " INTEGER NOT NULL," +
            WORKOUT_EXERCISES_REST_DURATION + " INTEGER NOT NULL" + ");";

    public static final String CREATE_PLANS_TABLE = "create table " + TABLE_PLANS + "(" +
            PLANS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            PLANS_UID + " INTEGER NOT NULL," +
            PLANS_SKU + " TEXT NOT NULL," +
            PLANS_IMAGE + " TEXT NOT NULL," +
            PLANS_NAME + " TEXT NOT NULL," +
            PLANS_TAGS + " TEXT NOT NULL," +
            PLANS_DURATION + " INTEGER NOT NULL," +
            PLANS_ICON + " TEXT NOT NULL" + ");";

    /**
     * Each row attaches one workout id to one plan id; no foreign keys are declared, so deleting a
     * plan leaves its rows here unless the methods classes remove them.
     */
    public static final String CREATE_PLAN_DAYS_TABLE = "create table " + TABLE_PLAN_DAYS + "(" +
            PLAN_DAYS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            PLAN_DAYS_P_ID + " INTEGER NOT NULL," +
            PLAN_DAYS_W_ID + " INTEGER NOT NULL" + ");";

    public static final String CREATE_BLOG_TABLE = "create table " + TABLE_BLOG + "(" +
            BLOG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            BLOG_NAME + " TEXT NOT NULL," +
            BLOG_BODY + " TEXT NOT NULL," +
            BLOG_TAGS + " TEXT NOT NULL," +
            BLOG_COACH + " TEXT NOT NULL," +
            BLOG_LINK + " TEXT NOT NULL," +
            BLOG_LINK_COACH + " TEXT NOT NULL" + ");";

    /**
     * IF EXISTS lets these run on a database that lacks the table without raising an error. Only
     * seven tables have a DROP statement; user, rated, sounds and blog do not, so upgrades here
     * never clear them.
     */
    public static final String DROP_ACTIVE_PLAN = "DROP TABLE IF EXISTS " + TABLE_ACTIVE_PLAN;
    public static final String DROP_LOGS = "DROP TABLE IF EXISTS " + TABLE_LOGS;
    public static final String DROP_EXERCISES = "DROP TABLE IF EXISTS " + TABLE_EXERCISES;
    public static final String DROP_WORKOUTS = "DROP TABLE IF EXISTS " + TABLE_WORKOUTS;
    public static final String DROP_PLANS = "DROP TABLE IF EXISTS " + TABLE_PLANS;
    public static final String DROP_PLAN_DAYS = "DROP TABLE IF EXISTS " + TABLE_PLAN_DAYS;
    public static final String DROP_WORKOUT_EXERCISES = "DROP TABLE IF EXISTS " + TABLE_WORKOUT_EXERCISES;

    public DatabaseHelper(Context context, DatabaseController databaseController) {
        // Passing null as the CursorFactory selects the default cursor. DB_NAME fixes the database
        // file name and DB_VERSION decides whether onCreate or onUpgrade runs on first open.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_RATED_TABLE);
        db.execSQL(CREATE_LOGS_TABLE);
        db.execSQL(CREATE_ACTIVE_PLAN_TABLE);
        db.execSQL(CREATE_SOUNDS_TABLE);
        db.execSQL(CREATE_EXERCISES_TABLE);
        db.execSQL(CREATE_WORKOUTS_TABLE);
        db.execSQL(CREATE_WORKOUT_EXERCISES_TABLE);
        db.execSQL(CREATE_PLANS_TABLE);
        db.execSQL(CREATE_PLAN_DAYS_TABLE);
        db.execSQL(CREATE_BLOG_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // The drops run before the creates because CREATE TABLE has no IF NOT EXISTS and
                // fails if the old table is still there.
                db.execSQL(DROP_ACTIVE_PLAN);
                db.execSQL(DROP_PLANS);
                db.execSQL(DROP_PLAN_DAYS);
                db.execSQL(DROP_WORKOUTS);
                db.execSQL(DROP_WORKOUT_EXERCISES);
                db.execSQL(DROP_EXERCISES);
                db.execSQL(DROP_LOGS);
                db.execSQL(CREATE_ACTIVE_PLAN_TABLE);
                db.execSQL(CREATE_PLANS_TABLE);
                db.execSQL(CREATE_PLAN_DAYS_TABLE);
                db.execSQL(CREATE_WORKOUTS_TABLE);
                db.execSQL(CREATE_WORKOUT_EXERCISES_TABLE);
                db.execSQL(CREATE_EXERCISES_TABLE);
                db.execSQL(CREATE_LOGS_TABLE);
                // falls through to also create the sounds table
            case 2:
            case 3:
                db.execSQL(CREATE_SOUNDS_TABLE);
                break;
            // Any other old version, including 4, leaves the schema untouched.
            default:
                break;
        }
    }
}
