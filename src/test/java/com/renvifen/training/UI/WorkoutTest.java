package com.renvifen.training.UI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvifen.training.AppTest;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Workout.Workout;
import com.renvifen.training.UI.WorkoutFinished.WorkoutFinished;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutTest extends AppTest {

    @Test
    public void workoutCountsDownPausesAndLogsThePlanDayAtTheEnd() {
        loadContent();
        db.getActivePlanMethods().insertPlan(1, "run-1");
        Workout workout = start(Workout.class, new Intent(app, Workout.class).putExtra("workoutId", 1).putExtra("isPlan", true));

        assertEquals("Jumping Jacks", workout.getSupportActionBar().getTitle());
        assertEquals("Squats", text(workout.getWindow().getDecorView(), R.id.textView_nextName_workout));
        String getReady = text(workout.getWindow().getDecorView(), R.id.textView_timer_workout);

        workout.findViewById(R.id.fab_workout).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(getReady, text(workout.getWindow().getDecorView(), R.id.textView_timer_workout));
        workout.findViewById(R.id.fab_workout).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("Jumping Jacks", workout.getSupportActionBar().getTitle());
        assertEquals(View.GONE, workout.findViewById(R.id.textView_getReady_workout).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Squats", workout.getSupportActionBar().getTitle());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, db.getLogsMethods().getCount());
        assertEquals(1, db.getLogsMethods().getLog("run-1", 0).getWorkoutId());
        assertEquals(1, db.getActivePlanMethods().getActivePlan().getDay());
        Intent finished = next(workout);
        assertEquals(WorkoutFinished.class.getName(), finished.getComponent().getClassName());
        assertEquals(1, finished.getIntExtra("workoutId", 0));
        assertTrue(finished.getBooleanExtra("isPlan", false));
    }

    @Test
    public void backAsksAndQuitsWithoutALog() {
        loadContent();
        Workout workout = start(Workout.class, new Intent(app, Workout.class).putExtra("workoutId", 1));

        workout.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);

        assertTrue(workout.isFinishing());
        assertEquals(0, db.getLogsMethods().getCount());
    }

    @Test
    public void workoutFinishedStoresTheFeelUploadsAndReturnsToMain() {
        loadContent();
        signIn("Ann");
        db.getLogsMethods().insert("log-1", 1, AppConstance.dateTimeFormat.format(new Date()), 60000, "N", "0", 0, "N", "N", false);
        WorkoutFinished finished = start(WorkoutFinished.class, new Intent(app, WorkoutFinished.class).putExtra("workoutId", 1));

        assertEquals("Warm-up", text(finished.getWindow().getDecorView(), R.id.textView_name_workoutFinished));
        assertEquals("01 min · 15 kcal", text(finished.getWindow().getDecorView(), R.id.textView_des_workoutFinished));
        int event = FirebaseAnalytics.eventNames.indexOf("workout_finished");
        assertEquals("Warm-up", FirebaseAnalytics.eventParams.get(event).getString("workout_name"));
        assertFalse(FirebaseAnalytics.eventParams.get(event).getBoolean("is_plan"));

        finished.findViewById(R.id.button_hard_workoutFinished).performClick();
        assertEquals("H", db.getLogsMethods().getAllLogs().get(0).getFeel());
        ProgressDialog upload = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(upload.isShowing());
        waitFor(() -> !upload.isShowing());
        assertTrue(db.getLogsMethods().addLogs().isEmpty());
        Intent main = next(finished);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(finished.isFinishing());
    }

    @Test
    public void workoutFinishedWithoutUserGoesBackAtOnce() {
        loadContent();
        db.getLogsMethods().insert("log-1", 1, AppConstance.dateTimeFormat.format(new Date()), 60000, "N", "0", 0, "N", "N", false);
        WorkoutFinished finished = start(WorkoutFinished.class, new Intent(app, WorkoutFinished.class).putExtra("workoutId", 1));

        finished.onBackPressed();

        assertEquals(MainActivity.class.getName(), next(finished).getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
