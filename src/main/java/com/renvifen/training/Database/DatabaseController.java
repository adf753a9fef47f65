/*
 * Holds the single SQLite connection for the app's data and hands out one methods object per table
 * group, all sharing the same helper and open database handle. Callers construct it with a
 * Context, call open() before anything else, use the getters to reach table-specific operations,
 * and call close() when done. Every getter returns null until open() has run, and close() needs a
 * prior open() because dbHelper is only assigned there.
 */
package com.renvifen.training.Database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.renvifen.training.Database.Methods.ActivePlanMethods;
import com.renvifen.training.Database.Methods.Content.ExercisesMethods;
import com.renvifen.training.Database.Methods.Content.PlanMethods;
import com.renvifen.training.Database.Methods.Content.PlanWorkoutsMethods;
import com.renvifen.training.Database.Methods.Content.SoundsMethods;
import com.renvifen.training.Database.Methods.Content.WorkoutExercisesMethods;
import com.renvifen.training.Database.Methods.Content.WorkoutMethods;
import com.renvifen.training.Database.Methods.LogsMethods;
import com.renvifen.training.Database.Methods.RatedMethods;
import com.renvifen.training.Database.Methods.UserMethods;

public class DatabaseController {
    /**
     * Created in open(); closing it in close() also closes the sqLiteDatabase handle it produced.
     */
    private DatabaseHelper dbHelper;
    private Context context;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Each of these is built in open() from the same context, helper and writable database, so
     * they all work on one connection.
     */
    private UserMethods userMethods;
    private ExercisesMethods exercisesMethods;
    private WorkoutMethods workoutMethods;
    private WorkoutExercisesMethods workoutExercisesMethods;
    private PlanMethods planMethods;
    private PlanWorkoutsMethods planWorkoutsMethods;
    private ActivePlanMethods activePlanMethods;
    private LogsMethods logsMethods;
    private RatedMethods ratedMethods;
    private SoundsMethods soundsMethods;

    public DatabaseController(Context c) {
        context=c;
    }

    /**
     * Returns this so a caller can chain it, as in new DatabaseController(c).open(). Calling it
     * again builds a fresh helper and fresh methods objects, replacing the earlier ones.
     */
    public DatabaseController open() throws SQLException {
        dbHelper=new DatabaseHelper(context, this);
        // On the first open this may run DatabaseHelper.onCreate or onUpgrade; a failure there
        // comes out of this call as the declared SQLException.
        sqLiteDatabase=dbHelper.getWritableDatabase();
        userMethods=new UserMethods(context, dbHelper, sqLiteDatabase);
        exercisesMethods=new ExercisesMethods(context, dbHelper, sqLiteDatabase);
        workoutMethods=new WorkoutMethods(context, dbHelper, sqLiteDatabase);
        // Depends on exercisesMethods, so that field must already be built; the same ordering
        // holds for workoutMethods before planWorkoutsMethods and planMethods before
        // activePlanMethods.
        workoutExercisesMethods=new WorkoutExercisesMethods(context, dbHelper, sqLiteDatabase, exercisesMethods);
        planMethods=new PlanMethods(context, dbHelper, sqLiteDatabase);
        planWorkoutsMethods=new PlanWorkoutsMethods(context, dbHelper, sqLiteDatabase, workoutMethods);
        activePlanMethods=new ActivePlanMethods(context, dbHelper, sqLiteDatabase, planMethods);
        logsMethods=new LogsMethods(context, dbHelper, sqLiteDatabase);
        ratedMethods=new RatedMethods(context, dbHelper, sqLiteDatabase);
        soundsMethods=new SoundsMethods(context, dbHelper, sqLiteDatabase);
        return this;
    }

    /**
     * After this the methods objects still hold the closed database handle, so open() must run
     * again before they are reused.
     */
    public void close() {
        dbHelper.close();
    }

    public UserMethods getUserMethods() {
        return userMethods;
    }

    public WorkoutMethods getWorkoutMethods() {
        return workoutMethods;
    }

    public PlanMethods getPlanMethods() {
        return planMethods;
    }

    public ExercisesMethods getExercisesMethods() {
        return exercisesMethods;
    }

    public PlanWorkoutsMethods getPlanWorkoutsMethods() {
        return planWorkoutsMethods;
    }

    public WorkoutExercisesMethods getWorkoutExercisesMethods() {
        return workoutExercisesMethods;
    }

    public ActivePlanMethods getActivePlanMethods() {
        return activePlanMethods;
    }

    public LogsMethods getLogsMethods() {
        return logsMethods;
    }

    public RatedMethods getRatedMethods() {
        return ratedMethods;
    }

    public SoundsMethods getSoundsMethods() {
        return soundsMethods;
    }
}
