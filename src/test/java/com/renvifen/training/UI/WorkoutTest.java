/*
 * Robolectric tests that drive the workout screens with the activity helpers and database handle
 * inherited from AppTest. Time moves only when a test idles the main looper, so each idleFor
 * stands for that much workout clock, and the assertions read the screen between steps. The first
 * test runs a plan workout from its download through pauses, the hand-off, the rest between rounds
 * and the final log. The others cover quitting with back, and the finished screen with and without
 * a signed-in user.
 */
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
import com.renvifen.training.UI.ViewWorkout.ViewWorkout;
import com.renvifen.training.UI.Workout.Workout;
import com.renvifen.training.UI.WorkoutFinished.WorkoutFinished;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutTest extends AppTest {

    @Test
    public void workoutCountsDownPausesRestsBetweenRoundsAndLogsThePlanDayAtTheEnd() {
        loadContent();
        // Makes a plan active so that opening workout 2 with isPlan set counts toward it; the log
        // and the day checked at the end depend on this.
        db.getActivePlanMethods().insertPlan(1, "run-1");
        ViewWorkout viewWorkout = start(ViewWorkout.class, new Intent(app, ViewWorkout.class).putExtra("id", 2).putExtra("isPlan", true));
        viewWorkout.findViewById(R.id.fab_viewWorkout).performClick();
        // The first click fetches the workout's files behind a progress dialog. Only after that
        // dialog is dismissed does the second click start the Workout, whose Intent next() hands
        // on.
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !download.isShowing());
        viewWorkout.findViewById(R.id.fab_viewWorkout).performClick();
        Workout workout = start(Workout.class, next(viewWorkout));
        GifImageView gif = workout.findViewById(R.id.gifImageButton_workout);

        assertEquals("Jumping Jacks", workout.getSupportActionBar().getTitle());
        assertEquals("Push-ups", text(workout.getWindow().getDecorView(), R.id.textView_nextName_workout));
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // Kept to show that a pause freezes the get-ready countdown.
        String getReady = text(workout.getWindow().getDecorView(), R.id.textView_timer_workout);

        // This click pauses, so 30 s of idling leave the timer text unchanged; the next click
        // resumes.
        workout.findViewById(R.id.fab_workout).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(getReady, text(workout.getWindow().getDecorView(), R.id.textView_timer_workout));
        workout.findViewById(R.id.fab_workout).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Eight seconds after resuming, the get-ready label is gone while the title is still the
        // first exercise, so the count has moved into the exercise itself.
        assertEquals("Jumping Jacks", workout.getSupportActionBar().getTitle());
        assertEquals(View.GONE, workout.findViewById(R.id.textView_getReady_workout).getVisibility());

        // A pause in the hand-off to the next exercise holds its get-ready until the resume. Frames
        // wait for the clock meanwhile, so the hand-off's fade lasts long enough to be caught.
        View handOff = workout.findViewById(R.id.frameLayout_next_workout);
        ShadowChoreographer.setPaused(true);
        while (handOff.getVisibility() != View.VISIBLE) {
            // Steps of 10 ms end the loop as soon as the hand-off shows, while its fade is still
            // held.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        workout.findViewById(R.id.fab_workout).performClick();
        ShadowChoreographer.setPaused(false);
        String paused = text(workout.getWindow().getDecorView(), R.id.textView_timer_workout);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Push-ups", workout.getSupportActionBar().getTitle());
        assertEquals(paused, text(workout.getWindow().getDecorView(), R.id.textView_timer_workout));
        workout.findViewById(R.id.fab_workout).performClick();

        // Two more exercises of 10 s + 30 s and 15 s + 30 s (each get-ready is the rest of the
        // exercise before) end the first round; the last exercise's 20 s of rest follow.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals("Rest", workout.getSupportActionBar().getTitle());
        assertEquals("Jumping Jacks", text(workout.getWindow().getDecorView(), R.id.textView_nextName_workout));
        // During the rest the picture is no longer an animated GIF, and no log exists before the
        // whole workout ends.
        assertFalse(gif.getDrawable() instanceof GifDrawable);
        assertEquals(0, db.getLogsMethods().getCount());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After the 20 s rest, the second round starts again at Jumping Jacks with its GIF.
        assertEquals("Jumping Jacks", workout.getSupportActionBar().getTitle());
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(140));
        // The 140 s run out the second round: exactly one log is written, for workout 2, and the
        // active plan's day reads 1.
        assertEquals(1, db.getLogsMethods().getCount());
        assertEquals(2, db.getLogsMethods().getLog("run-1", 0).getWorkoutId());
        assertEquals(1, db.getActivePlanMethods().getActivePlan().getDay());
        Intent finished = next(workout);
        // The finish hands the workout id and the plan flag on to WorkoutFinished.
        assertEquals(WorkoutFinished.class.getName(), finished.getComponent().getClassName());
        assertEquals(2, finished.getIntExtra("workoutId", 0));
        assertTrue(finished.getBooleanExtra("isPlan", false));
    }

    @Test
    public void backAsksAndQuitsWithoutALog() {
        loadContent();
        Workout workout = start(Workout.class, new Intent(app, Workout.class).putExtra("workoutId", 1));

        workout.onBackPressed();
        // Back opens a confirmation whose positive button quits, which finishes the activity
        // without writing a log.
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
        // A log of 60000 ms for workout 1, which the finished screen shows as 01 min.
        db.getLogsMethods().insert("log-1", 1, AppConstance.dateTimeFormat.format(new Date()), 60000, "N", "0", 0, "N", "N", false);
        WorkoutFinished finished = start(WorkoutFinished.class, new Intent(app, WorkoutFinished.class).putExtra("workoutId", 1));

        assertEquals("Warm-up", text(finished.getWindow().getDecorView(), R.id.textView_name_workoutFinished));
        assertEquals("01 min · 15 kcal", text(finished.getWindow().getDecorView(), R.id.textView_des_workoutFinished));
        // Logged analytics events sit in static lists, read here by the index of the event name;
        // is_plan is false because the Intent carries no isPlan extra.
        int event = FirebaseAnalytics.eventNames.indexOf("workout_finished");
        assertEquals("Warm-up", FirebaseAnalytics.eventParams.get(event).getString("workout_name"));
        assertFalse(FirebaseAnalytics.eventParams.get(event).getBoolean("is_plan"));

        finished.findViewById(R.id.button_hard_workoutFinished).performClick();
        // Tapping hard stores H as the feel of the log and starts an upload behind a progress
        // dialog.
        assertEquals("H", db.getLogsMethods().getAllLogs().get(0).getFeel());
        ProgressDialog upload = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(upload.isShowing());
        waitFor(() -> !upload.isShowing());
        // Once that dialog closes, no log is left un-uploaded; then Main is started with CLEAR_TOP
        // and this screen finishes.
        assertTrue(db.getLogsMethods().getNotUploadedLogs().isEmpty());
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
        // With no user signed in, back goes straight to Main and no dialog is ever shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
