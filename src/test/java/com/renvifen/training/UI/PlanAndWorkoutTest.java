/*
 * Drives the plan, workout and exercise screens through their UI and checks both what they show
 * and what their clicks change: the active plan in the database, recorded analytics events, files
 * in the download folders and the next started Intent. Each test first calls loadContent, then
 * opens one screen with an Intent extra naming the plan, workout or exercise. It then clicks a
 * card, row or button and inspects what follows. Expected dates are built at run time through
 * inDays so they match the day the test runs, while fixed log dates show how past days render.
 */
package com.renvifen.training.UI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvifen.training.AppTest;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.ViewExercise.ViewExercise;
import com.renvifen.training.UI.ViewPlan.ViewPlan;
import com.renvifen.training.UI.ViewWorkout.ViewWorkout;
import com.renvifen.training.UI.Workout.Workout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class PlanAndWorkoutTest extends AppTest {

    /**
     * Returns the current date moved by the given number of days, formatted with
     * AppConstance.dateTimeFormaLogs, the form the plan rows' date column is compared against;
     * inDays(0) is today and inDays(2) the day after tomorrow.
     */
    private static String inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into month and year, so near a month end the expectation still
        // holds: December 31 plus 2 becomes January 2.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return AppConstance.dateTimeFormaLogs.format(calendar.getTime());
    }

    @Test
    public void viewPlanStartsThePlanWhenNoneIsActive() {
        loadContent();
        ViewPlan viewPlan = start(ViewPlan.class, new Intent(app, ViewPlan.class).putExtra("planId", 1));

        assertEquals(viewPlan.getString(R.string.viewPlan_start), ((TextView) viewPlan.findViewById(R.id.textView_viewPlan)).getText().toString());
        assertEquals("Warm-up", text(row(viewPlan, R.id.recyclerView_viewPlan, 2), R.id.textView_name_viewPlanRow));
        assertEquals(inDays(0), text(row(viewPlan, R.id.recyclerView_viewPlan, 2), R.id.textView_date_viewPlanRow));
        assertEquals(viewPlan.getString(R.string.viewPlan_rest), text(row(viewPlan, R.id.recyclerView_viewPlan, 4), R.id.textView_name_viewPlanRow));

        viewPlan.findViewById(R.id.cardView_viewPlan).performClick();
        assertEquals(1, db.getActivePlanMethods().getActivePlan().getId());
        assertEquals(0, db.getActivePlanMethods().getActivePlan().getDay());
        assertTrue(FirebaseAnalytics.eventNames.contains("plan_started"));
        Intent main = next(viewPlan);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Tests the CLEAR_TOP bit with a mask, since other flags may be set on the same Intent.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewPlan.isFinishing());
    }

    @Test
    public void viewPlanShowsPastTodayAndFutureDaysAndResumesToday() {
        loadContent();
        db.getActivePlanMethods().insertPlan(1, "run-1");
        db.getLogsMethods().insert("log-0", 1, "2026-12-01 10:00:00", 60000, "N", "run-1", 0, "N", "N", true);
        db.getActivePlanMethods().nextDay(app);
        ViewPlan viewPlan = start(ViewPlan.class, new Intent(app, ViewPlan.class).putExtra("planId", 1));

        assertEquals(viewPlan.getString(R.string.viewPlan_resume), ((TextView) viewPlan.findViewById(R.id.textView_viewPlan)).getText().toString());
        // A logged day shows the date of its log, here the fixed December 1 timestamp, instead of
        // a computed date.
        assertEquals("01 Dec", text(row(viewPlan, R.id.recyclerView_viewPlan, 2), R.id.textView_date_viewPlanRow));
        assertEquals(viewPlan.getString(R.string.today), text(row(viewPlan, R.id.recyclerView_viewPlan, 3), R.id.textView_date_viewPlanRow));
        assertEquals(inDays(2), text(row(viewPlan, R.id.recyclerView_viewPlan, 5), R.id.textView_date_viewPlanRow));

        viewPlan.findViewById(R.id.cardView_viewPlan).performClick();
        Intent workout = next(viewPlan);
        assertEquals(ViewWorkout.class.getName(), workout.getComponent().getClassName());
        // Resuming opens the current day's workout, id 2, with isPlan set, rather than going back
        // to MainActivity as a fresh start does.
        assertEquals(2, workout.getIntExtra("id", 0));
        assertTrue(workout.getBooleanExtra("isPlan", false));
    }

    @Test
    public void todayReadsTodayWithoutAnyLogAndTomorrowOnceTodaysWorkoutIsLogged() {
        loadContent();
        db.getActivePlanMethods().insertPlan(1, "run-1");
        db.getActivePlanMethods().nextDay(app);
        ViewPlan unlogged = start(ViewPlan.class, new Intent(app, ViewPlan.class).putExtra("planId", 1));
        assertEquals(unlogged.getString(R.string.today), text(row(unlogged, R.id.recyclerView_viewPlan, 3), R.id.textView_date_viewPlanRow));

        // A day 0 log stamped now means today's workout is done, so the current day in row 3 moves
        // from today to tomorrow.
        db.getLogsMethods().insert("log-0", 1, AppConstance.dateTimeFormat.format(new Date()), 60000, "N", "run-1", 0, "N", "N", true);
        ViewPlan viewPlan = start(ViewPlan.class, new Intent(app, ViewPlan.class).putExtra("planId", 1));

        assertEquals(viewPlan.getString(R.string.tomorrow), text(row(viewPlan, R.id.recyclerView_viewPlan, 3), R.id.textView_date_viewPlanRow));
    }

    @Test
    public void viewPlanAsksBeforeSwitchingFromAnotherActivePlan() {
        loadContent();
        db.getActivePlanMethods().insertPlan(1, "run-1");
        ViewPlan viewPlan = start(ViewPlan.class, new Intent(app, ViewPlan.class).putExtra("planId", 3));

        viewPlan.findViewById(R.id.cardView_viewPlan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);

        assertEquals(3, db.getActivePlanMethods().getActivePlan().getId());
        // The switch starts a new run, so the uid differs from run-1 even though the plan changed
        // too.
        assertNotEquals("run-1", db.getActivePlanMethods().getActivePlan().getUid());
        // eventNames and eventParams are read at the same index, so the params of each event sit
        // beside its name; the quit event carries the old plan's name and the start event the new
        // one's.
        int quited = FirebaseAnalytics.eventNames.indexOf("plan_quited");
        assertEquals("Beginner Start", FirebaseAnalytics.eventParams.get(quited).getString("plan_name"));
        int started = FirebaseAnalytics.eventNames.indexOf("plan_started");
        assertEquals("Core and Calm", FirebaseAnalytics.eventParams.get(started).getString("plan_name"));
        assertEquals(MainActivity.class.getName(), next(viewPlan).getComponent().getClassName());
        assertTrue(viewPlan.isFinishing());
    }

    @Test
    public void viewWorkoutDownloadsMissingFilesThenStartsTheWorkout() {
        loadContent();
        ViewWorkout viewWorkout = start(ViewWorkout.class, new Intent(app, ViewWorkout.class).putExtra("id", 2));

        assertEquals("Full Body", viewWorkout.getSupportActionBar().getTitle());
        assertEquals("10 min · 120 kcal", ((TextView) viewWorkout.findViewById(R.id.textView_des_viewWorkouts)).getText().toString());
        assertEquals("2 rounds", text(row(viewWorkout, R.id.recyclerView_viewWorkout, 0), R.id.textView_mainHeader));
        View burpees = row(viewWorkout, R.id.recyclerView_viewWorkout, 3);
        assertEquals("Burpees", text(burpees, R.id.textView_name_viewWorkoutRow));
        assertEquals("30 seconds", text(burpees, R.id.textView_time_viewWorkoutRow));

        // A row downloads its own exercise.
        View jacks = row(viewWorkout, R.id.recyclerView_viewWorkout, 1);
        jacks.performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // Files in the gif folder are named by exercise id; exercise 1 is present and 3 absent, so
        // the row fetched only its own exercise.
        assertTrue(new File(FileConstants.getExerciseGifFolder(app), "1").exists());
        assertFalse(new File(FileConstants.getExerciseGifFolder(app), "3").exists());
        // The same row, now that its file exists, opens ViewExercise instead of downloading again.
        row(viewWorkout, R.id.recyclerView_viewWorkout, 1).performClick();
        Intent exercise = next(viewWorkout);
        assertEquals(ViewExercise.class.getName(), exercise.getComponent().getClassName());
        assertEquals(1, exercise.getIntExtra("exerciseId", 0));

        // The button downloads the rest, then starts the workout.
        viewWorkout.findViewById(R.id.fab_viewWorkout).performClick();
        // The latest dialog is a new one for the bulk download; waiting on the earlier progress
        // variable would return at once, since that dialog is already closed.
        ProgressDialog all = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !all.isShowing());
        assertTrue(new File(FileConstants.getExerciseSoundsFolder(app), "4").exists());
        // The bulk download also fetches general sounds such as 10_s_left, not only the workout's
        // exercise files.
        assertTrue(new File(FileConstants.getSoundsFolder(app), "10_s_left").exists());
        // A second click, with every file present, starts Workout and logs workout_started instead
        // of downloading.
        viewWorkout.findViewById(R.id.fab_viewWorkout).performClick();
        Intent workout = next(viewWorkout);
        assertEquals(Workout.class.getName(), workout.getComponent().getClassName());
        assertEquals(2, workout.getIntExtra("workoutId", 0));
        assertTrue(FirebaseAnalytics.eventNames.contains("workout_started"));
    }

    @Test
    public void viewExerciseShowsTheExercisesGif() throws Exception {
        loadContent();
        // Files.copy without REPLACE_EXISTING throws if a file named 1 is already in the gif
        // folder, so the folder must not hold it yet.
        Files.copy(new File("stubs/media/exercise_1.gif").toPath(), new File(FileConstants.getExerciseGifFolder(app), "1").toPath());

        ViewExercise viewExercise = start(ViewExercise.class, new Intent(app, ViewExercise.class).putExtra("exerciseId", 1));

        assertEquals("Jumping Jacks", viewExercise.getSupportActionBar().getTitle());
        GifImageView gif = viewExercise.findViewById(R.id.gifView_viewExercise);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // The width 64 matches the copied gif, showing the view decoded that file rather than
        // showing some other drawable.
        assertEquals(64, gif.getDrawable().getIntrinsicWidth());
    }
}
