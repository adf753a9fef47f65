/*
 * Checks the settings list: the order of its rows, the pages its link rows open, the voice coach
 * switch, the language dialog, and Google sign-in and log-out. Tests reach rows by adapter
 * position, so they depend on the layout the first test pins down: account card at 0, headers at 1
 * and 4, voice coach at 2, language at 3 and link rows at 5 to 8. The voice coach and language
 * tests follow a setting change out of Settings, into the Workout screen and into the stored
 * content and files.
 */
package com.renvifen.training.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.renvifen.training.AppTest;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.Settings;
import com.renvifen.training.UI.Settings.SettingsHelper;
import com.renvifen.training.UI.Workout.Workout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void settingsRowsSitAtTheirPositionsAndOpenTheirPages() {
        Settings settings = start(Settings.class, null);

        assertNotNull(row(settings, R.id.recyclerView_settings, 0).findViewById(R.id.cardView_settingsFb));
        assertEquals("General", text(row(settings, R.id.recyclerView_settings, 1), R.id.textView_settingsHeader));
        assertEquals("Voice coach", text(row(settings, R.id.recyclerView_settings, 2), R.id.textView_title_settingsRow));
        assertEquals("English", text(row(settings, R.id.recyclerView_settings, 3), R.id.textView_des_settingsRow));
        assertEquals("Other", text(row(settings, R.id.recyclerView_settings, 4), R.id.textView_settingsHeader));
        // pages is indexed by position minus 5; the null at index 1 marks position 6, which opens
        // a mail chooser instead of a URL.
        String[] pages = {settings.getString(R.string.app_url), null, settings.getString(R.string.all_apps_url), settings.getString(R.string.policy_url)};
        for (int position = 5; position <= 8; position++) {
            row(settings, R.id.recyclerView_settings, position).performClick();
            Intent page = next(settings);
            if (pages[position - 5] == null) {
                assertEquals(Intent.ACTION_CHOOSER, page.getAction());
                // The chooser wraps the real Intent in EXTRA_INTENT, so the mailto scheme is read
                // from that inner Intent.
                assertEquals("mailto", ((Intent) page.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
            } else {
                assertEquals(pages[position - 5], page.getDataString());
            }
        }
    }

    @Test
    public void voiceCoachSwitchInSettingsSilencesTheWorkout() {
        loadContent();
        Settings settings = start(Settings.class, null);
        assertTrue(((Switch) row(settings, R.id.recyclerView_settings, 2).findViewById(R.id.switch_settingsRow)).isChecked());

        row(settings, R.id.recyclerView_settings, 2).performClick();

        assertFalse(((Switch) row(settings, R.id.recyclerView_settings, 2).findViewById(R.id.switch_settingsRow)).isChecked());
        Workout workout = start(Workout.class, new Intent(app, Workout.class).putExtra("workoutId", 1));
        assertFalse(SettingsHelper.getVoiceCoach(workout));
        shadowOf(workout).clickMenuItem(R.id.menu_sound);
        // Read through the settings activity as context, this shows the Workout menu changed the
        // same stored value Settings uses.
        assertTrue(SettingsHelper.getVoiceCoach(settings));
    }

    @Test
    public void languageChoiceClearsTheContentAndReturnsOk() {
        loadContent();
        // A folder inside the sounds folder gives the language change something to delete; the
        // check later finds it by the path sounds/go under the app's files directory.
        new File(FileConstants.getSoundsFolder(app), "go").mkdir();
        Settings settings = start(Settings.class, null);

        row(settings, R.id.recyclerView_settings, 3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the language list stores de under key lang in the language preferences.
        dialog.getListView().performItemClick(null, 1, 1);

        assertEquals("de", app.getSharedPreferences("language", Context.MODE_PRIVATE).getString("lang", null));
        // Changing language empties the sounds, workouts, plans and exercises tables, so content
        // must load again in the new language.
        assertEquals(0, db.getSoundsMethods().getCount());
        assertEquals(0, db.getWorkoutMethods().getCount());
        assertEquals(0, db.getPlanMethods().getCount());
        assertEquals(0, db.getExercisesMethods().getCount());
        assertFalse(new File(app.getFilesDir(), "sounds/go").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void googleRowSignsInAndLogOutDeletesTheUsersData() {
        Settings settings = start(Settings.class, null);
        row(settings, R.id.recyclerView_settings, 0).findViewById(R.id.cardView_google_settingsFb).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        // The sign-in result carries an id token for Ann Lee, and row 0 then shows the name as Lee
        // Ann.
        shadowOf(settings).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken("g-2", "Ann Lee")));
        // The user row appears only after the result is handled, so the test waits until row 0 is
        // bound and holds the user name view.
        waitFor(() -> ((RecyclerView) settings.findViewById(R.id.recyclerView_settings)).findViewHolderForAdapterPosition(0) != null
                && row(settings, R.id.recyclerView_settings, 0).findViewById(R.id.textView_name_settingsUser) != null);
        assertEquals("Lee Ann", text(row(settings, R.id.recyclerView_settings, 0), R.id.textView_name_settingsUser));

        // A log and an active plan are seeded so log-out has user data to delete.
        db.getLogsMethods().insert("a", 1, "2026-12-01 10:00:00", 60000, "N", "run-1", 0, "N", "N", true);
        db.getActivePlanMethods().insertPlan(1, "run-1");
        shadowOf(settings).clickMenuItem(R.id.menu_logOut);

        assertNull(db.getUserMethods().getUser());
        assertEquals(0, db.getLogsMethods().getCount());
        assertNull(db.getActivePlanMethods().getActivePlan());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // After log-out row 0 goes back to the signed-out card, cardView_settingsFb, once the list
        // rebinds.
        waitFor(() -> row(settings, R.id.recyclerView_settings, 0).findViewById(R.id.cardView_settingsFb) != null);
    }
}
