/*
 * Links workouts to exercises through workout_exercises, where each row also carries a duration
 * and a rest value. getExercises loads each linked exercise through the ExercisesMethods given to
 * the constructor, then sets the per-workout time and rest on it.
 */
package com.renvifen.training.Database.Methods.Content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvifen.training.Database.DatabaseHelper;
import com.renvifen.training.Objects.ExerciseObject;

import java.util.ArrayList;

public class WorkoutExercisesMethods {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;
    private ExercisesMethods exercisesMethods;


    public WorkoutExercisesMethods(Context context, DatabaseHelper dbHelper, SQLiteDatabase sqLiteDatabase, ExercisesMethods exercisesMethods) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sqLiteDatabase = sqLiteDatabase;
        this.exercisesMethods = exercisesMethods;
    }


    public void insert(int workout_id, int exercise_id, int duration, int rest) {

        ContentValues cv = new ContentValues();
        cv.put("workout_id", workout_id);
        cv.put("exercise_id", exercise_id);
        cv.put("duration", duration);
        cv.put("rest", rest);

        sqLiteDatabase.insert("workout_exercises", null, cv);

    }


    public ArrayList<ExerciseObject> getExercises(int workout_id) {

        ArrayList<ExerciseObject> exercisesWorkout = new ArrayList<ExerciseObject>();

        Cursor cursor = sqLiteDatabase.rawQuery("Select * from workout_exercises where workout_id = " + workout_id, null);

        if (cursor.moveToFirst()) {
            do {

                // Position 2 holds the exercise id. A matching exercises row must exist, because
                // getExercise returns null otherwise and the setters below would then be called on
                // null.
                ExerciseObject exerciseObject = exercisesMethods.getExercise(cursor.getInt(2));
                // getExercise builds a new object on each call, so an exercise used twice in one
                // workout gets separate objects, each with its own row's duration and rest.
                exerciseObject.setTime(cursor.getLong(3));
                exerciseObject.setRest(cursor.getLong(4));

                exercisesWorkout.add(exerciseObject);

            } while (cursor.moveToNext());

        }

        cursor.close();

        return exercisesWorkout;
    }

    public void delate() {

        sqLiteDatabase.delete("workout_exercises", null, null);
    }

}
