/*
 * Checks how DatabaseController opens databases left by older schema versions, and how an active
 * plan moves through its days. oldDatabase deletes the shared database and writes a file by hand
 * at a chosen version, holding one user row and one log row. Each upgrade test then opens a new
 * DatabaseController on that file, which runs the helper's upgrade from the stored version. The
 * test checks which rows survive and that the sounds table exists. The last test uses the database
 * AppTest opened.
 */
package com.renvifen.training.Database;

import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvifen.training.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DatabaseTest extends AppTest {

    private void oldDatabase(int version) {
        db.close();
        app.deleteDatabase(DatabaseHelper.DB_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseHelper.DB_NAME), null);
        // Builds ten tables from the helper's own CREATE statements but no sounds table, so a
        // working sounds table afterwards can only come from the upgrade.
        for (String table : new String[]{DatabaseHelper.CREATE_USER_TABLE, DatabaseHelper.CREATE_RATED_TABLE, DatabaseHelper.CREATE_LOGS_TABLE,
                DatabaseHelper.CREATE_ACTIVE_PLAN_TABLE, DatabaseHelper.CREATE_EXERCISES_TABLE, DatabaseHelper.CREATE_WORKOUTS_TABLE,
                DatabaseHelper.CREATE_WORKOUT_EXERCISES_TABLE, DatabaseHelper.CREATE_PLANS_TABLE, DatabaseHelper.CREATE_PLAN_DAYS_TABLE,
                DatabaseHelper.CREATE_BLOG_TABLE}) {
            old.execSQL(table);
        }
        // One user row and one log row let each test tell a table that was kept apart from one
        // that was rebuilt.
        old.execSQL("insert into user (uid, name, last_name, image) values ('7', 'Ann', 'Lee', 'x')");
        old.execSQL("insert into logs (uid, workout_id, date, duration, shared, is_warm_up_done, is_uploaded, plan_id) "
                + "values ('a', 1, '2026-12-01 10:00:00', '60000', 'N', 'N', 1, '0')");
        // This stored version is what the helper compares with DB_VERSION on open to choose the
        // upgrade path.
        old.setVersion(version);
        old.close();
    }

    @Test
    public void upgradeFromVersionOneRebuildsTheContentTablesAndAddsSounds() {
        oldDatabase(1);

        db = new DatabaseController(app).open();

        // From version 1 the test expects the logs to be gone but the user row to stay, and
        // inserts a sound to prove the new table works.
        assertEquals(0, db.getLogsMethods().getCount());
        assertEquals("Ann", db.getUserMethods().getUser().getFirstName());
        db.getSoundsMethods().insert("go", "link");
        assertEquals(1, db.getSoundsMethods().getCount());
    }

    @Test
    public void upgradeFromVersionsTwoAndThreeKeepsTheLogsAndAddsSounds() {
        // Each pass rebuilds the file through oldDatabase, which also closes the controller opened
        // in the previous pass.
        for (int version = 2; version <= 3; version++) {
            oldDatabase(version);

            db = new DatabaseController(app).open();

            assertEquals(1, db.getLogsMethods().getCount());
            assertEquals(0, db.getSoundsMethods().getCount());
            // A separate read-only connection reads the version now stamped in the file, which
            // should equal DB_VERSION.
            SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            assertEquals(DatabaseHelper.DB_VERSION, upgraded.getVersion());
            upgraded.close();
        }
    }

    @Test
    public void planDayAdvancesUntilTheLastDayThenThePlanFinishes() {
        db.getPlanMethods().insert(3, "", "image", "Core and Calm", "Core/", "3", "plan_yoga");
        db.getActivePlanMethods().insertPlan(3, "run-1");

        // Two advances leave day 2. The third ends the plan, so getActivePlan returns null and the
        // first analytics event, index 0 because AppTest cleared the lists, is plan_finished with
        // the plan's name.
        db.getActivePlanMethods().nextDay(app);
        db.getActivePlanMethods().nextDay(app);
        assertEquals(2, db.getActivePlanMethods().getActivePlan().getDay());

        db.getActivePlanMethods().nextDay(app);
        assertNull(db.getActivePlanMethods().getActivePlan());
        assertEquals("plan_finished", FirebaseAnalytics.eventNames.get(0));
        assertEquals("Core and Calm", FirebaseAnalytics.eventParams.get(0).getString("plan_name"));
    }
}
