/*
 * Covers the main screen's tabs: My plan, the workouts and plans lists, and history. Tests set up
 * content and database rows first, start MainActivity, switch tabs with tab, then check rows by
 * adapter position and the Intent or dialog a click produces. logDay writes a completed log for a
 * given run and day; the rest-day tests use it to control whether the current day advances when
 * MainActivity starts.
 */
package com.renvifen.training.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.AppTest;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Purchase.PurchaseActivity;
import com.renvifen.training.UI.Settings.Settings;
import com.renvifen.training.UI.ViewPlan.ViewPlan;
import com.renvifen.training.UI.ViewWorkout.ViewWorkout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTest {

    /**
     * Log ids are log- plus the day, so each logged day gets its own id; the log names workout 1
     * and a duration of 60000 ms.
     */
    private void logDay(String planUid, int day, Date date) {
        db.getLogsMethods().insert("log-" + day, 1, AppConstance.dateTimeFormat.format(date), 60000, "N", planUid, day, "N", "N", true);
    }

    @Test
    public void myPlanShowsTheNextWorkoutAndTheStatusOfTheActivePlan() {
        loadContent();
        db.getActivePlanMethods().insertPlan(1, "run-1");
        MainActivity main = startMain();

        View next = row(main, R.id.recyclerView_mainMyPlan, 1);
        assertEquals("Warm-up", text(next, R.id.textView_name_mainMyPlanNextRow));
        View status = row(main, R.id.recyclerView_mainMyPlan, 3);
        assertEquals("Beginner Start", text(status, R.id.textView_name_mainMyPlanStatus));
        assertEquals("0%", text(status, R.id.textView_done_mainMyPlanStatus));

        next.performClick();
        Intent workout = next(main);
        assertEquals(ViewWorkout.class.getName(), workout.getComponent().getClassName());
        assertEquals(1, workout.getIntExtra("id", 0));
        status.performClick();
        // The status row opens the plan it describes, planId 1.
        assertEquals(1, next(main).getIntExtra("planId", 0));

        main.findViewById(R.id.appBarLayout_mainMyPlan).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.class.getName(), settings.intent.getComponent().getClassName());
        // Settings returning RESULT_OK, even with no data, makes MainActivity start itself again
        // and finish the old instance.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void myPlanWithoutActivePlanShowsTheEmptyState() {
        loadContent();
        MainActivity main = startMain();

        assertEquals("Hi! Pick a plan to get started.", ((TextView) main.findViewById(R.id.textView_mainMyPlanEmpty)).getText().toString());
        // Without an active plan the empty text replaces the list, so the RecyclerView is absent.
        assertNull(main.findViewById(R.id.recyclerView_mainMyPlan));
    }

    @Test
    public void restDayCardSkipsToTheNextWorkout() {
        loadContent();
        db.getActivePlanMethods().insertPlan(1, "run-1");
        db.getActivePlanMethods().nextDay(app);
        db.getActivePlanMethods().nextDay(app);
        logDay("run-1", 0, new Date());
        logDay("run-1", 1, new Date());
        MainActivity main = startMain();

        View next = row(main, R.id.recyclerView_mainMyPlan, 1);
        assertEquals(main.getString(R.string.viewPlan_rest), text(next, R.id.textView_name_mainMyPlanNextRow));
        next.performClick();
        // Clicking the rest card moves the plan to day 3 and opens that day's workout, id 3, for a
        // result.
        assertEquals(3, db.getActivePlanMethods().getActivePlan().getDay());
        ShadowActivity.IntentForResult skip = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, skip.intent.getIntExtra("id", 0));

        ViewWorkout viewWorkout = start(ViewWorkout.class, skip.intent);
        // Backing out of the workout still returns RESULT_OK, which MainActivity handles by
        // starting itself again.
        viewWorkout.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(viewWorkout).getResultCode());
        shadowOf(main).receiveResult(skip.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void restDayIsPassedByItselfOnceTheLastLogIsOverADayOld() {
        loadContent();
        db.getActivePlanMethods().insertPlan(1, "run-1");
        db.getActivePlanMethods().nextDay(app);
        db.getActivePlanMethods().nextDay(app);
        // With no log yet there is no day to count from, so the rest day stays.
        startMain();
        // Starting MainActivity with no logs leaves the plan on day 2.
        assertEquals(2, db.getActivePlanMethods().getActivePlan().getDay());

        // 86400000 ms is one day, so the newer log, for day 1, is 3 days old, well past the
        // one-day limit, and the next start moves the plan to day 3.
        logDay("run-1", 0, new Date(System.currentTimeMillis() - 4 * 86400000L));
        logDay("run-1", 1, new Date(System.currentTimeMillis() - 3 * 86400000L));

        startMain();

        assertEquals(3, db.getActivePlanMethods().getActivePlan().getDay());
    }

    @Test
    public void workoutsTabLocksPremiumWorkoutsBehindGoPremium() {
        loadContent();
        MainActivity main = startMain();
        tab(main, R.id.bottomNavigation_workouts);

        View free = row(main, R.id.recyclerView_mainList, 0);
        assertEquals(View.GONE, free.findViewById(R.id.imageView_lockDownload_mainWorkoutListRow).getVisibility());
        free.performClick();
        assertEquals(1, next(main).getIntExtra("id", 0));

        View premium = row(main, R.id.recyclerView_mainList, 3);
        assertEquals("HIIT Pro", text(premium, R.id.textView_name_mainWorkoutListRow));
        assertEquals(View.VISIBLE, premium.findViewById(R.id.imageView_lockDownload_mainWorkoutListRow).getVisibility());
        premium.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent purchase = next(main);
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(3, purchase.getIntExtra("planId", 0));
    }

    @Test
    public void premiumWorkoutsOpenOnceMoreThanTwoPlansAreBought() {
        loadContent();
        db.getPlanMethods().isPurchased(2);
        db.getPlanMethods().isPurchased(3);
        MainActivity main = startMain();
        tab(main, R.id.bottomNavigation_workouts);

        View premium = row(main, R.id.recyclerView_mainList, 3);
        assertEquals(View.GONE, premium.findViewById(R.id.imageView_lockDownload_mainWorkoutListRow).getVisibility());
        premium.performClick();
        assertEquals(4, next(main).getIntExtra("id", 0));
    }

    @Test
    public void plansTabOpensFreePlansAndLocksPlansWithASku() {
        loadContent();
        MainActivity main = startMain();
        tab(main, R.id.bottomNavigation_plans);

        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recyclerView_mainList)).getAdapter().getItemCount());
        View locked = row(main, R.id.recyclerView_mainList, 1);
        assertEquals("Cardio Burn", text(locked, R.id.textView_name_mainPlanRow));
        assertEquals("5 days", text(locked, R.id.textView_duration_mainPlanRow));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.imageView_lock_mainPlanRow).getVisibility());
        locked.performClick();
        Intent purchase = next(main);
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(2, purchase.getIntExtra("planId", 0));

        View free = row(main, R.id.recyclerView_mainList, 2);
        assertEquals(View.GONE, free.findViewById(R.id.imageView_lock_mainPlanRow).getVisibility());
        free.performClick();
        Intent viewPlan = next(main);
        assertEquals(ViewPlan.class.getName(), viewPlan.getComponent().getClassName());
        assertEquals(1, viewPlan.getIntExtra("planId", 0));
    }

    @Test
    public void plansTabPutsTheActivePlanFirstUnderItsHeader() {
        loadContent();
        db.getActivePlanMethods().insertPlan(2, "run-1");
        MainActivity main = startMain();
        tab(main, R.id.bottomNavigation_plans);

        // Five rows: the 3 plans plus 2 headers, with active plan 2 directly under the first
        // header and the other two under the second.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.recyclerView_mainList)).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.main_plans_header_active), text(row(main, R.id.recyclerView_mainList, 0), R.id.textView_mainHeader));
        View active = row(main, R.id.recyclerView_mainList, 1);
        assertEquals("Cardio Burn", text(active, R.id.textView_name_mainPlanRow));
        assertEquals(View.VISIBLE, active.findViewById(R.id.circularImageView_mainPlanRow).getVisibility());
        assertEquals(main.getString(R.string.main_plans_header_other), text(row(main, R.id.recyclerView_mainList, 2), R.id.textView_mainHeader));
        assertEquals("Core and Calm", text(row(main, R.id.recyclerView_mainList, 3), R.id.textView_name_mainPlanRow));
        assertEquals("Beginner Start", text(row(main, R.id.recyclerView_mainList, 4), R.id.textView_name_mainPlanRow));
    }

    @Test
    public void historyShowsTotalsAndTheLogsNewestFirst() {
        loadContent();
        db.getLogsMethods().insert("a", 1, "2026-12-01 10:00:00", 60000, "N", "0", 0, "N", "N", true);
        db.getLogsMethods().insert("b", 2, "2026-12-02 10:00:00", 600000, "N", "0", 0, "N", "N", true);
        MainActivity main = startMain();
        tab(main, R.id.bottomNavigation_history);

        assertEquals("2", ((TextView) main.findViewById(R.id.textView_workouts_mainHistory)).getText().toString());
        assertEquals("135", ((TextView) main.findViewById(R.id.textView_calories_mainHistory)).getText().toString());
        assertEquals("11 min", ((TextView) main.findViewById(R.id.textView_time_mainHistory)).getText().toString());
        View newest = row(main, R.id.recyclerView_mainHistory, 0);
        assertEquals("Full Body", text(newest, R.id.textView_name_mainHistoryRow));
        // The December 2 log is newest, so it comes first even though it was inserted second.
        assertEquals("02 Dec", text(newest, R.id.textView_date_mainHistoryRow));
        assertEquals("Warm-up", text(row(main, R.id.recyclerView_mainHistory, 1), R.id.textView_name_mainHistoryRow));
    }

    @Test
    public void historyWithoutLogsShowsTheEmptyLayout() {
        loadContent();
        MainActivity main = startMain();
        tab(main, R.id.bottomNavigation_history);

        // With no logs the empty layout replaces the history list, so its RecyclerView is absent.
        assertNull(main.findViewById(R.id.recyclerView_mainHistory));
    }
}
