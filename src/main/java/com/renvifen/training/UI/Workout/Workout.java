/*
 * Runs a workout session. onCreate keeps the screen on and opens the database. It loads the
 * workout named by the "workoutId" extra along with its exercises, then hands both to a
 * WorkoutHelper that drives the session. Lifecycle calls go to the helper and its media player:
 * pause is forwarded, and destroy closes the database and stops playback. The back button and the
 * toolbar home button both lead to the quit-workout dialog. The sound menu item toggles the voice
 * coach setting.
 */
package com.renvifen.training.UI.Workout;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.Dialogs.DialogsConstants;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Objects.ExerciseObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.SettingsHelper;

import java.util.ArrayList;

public class Workout extends AppCompatActivity implements DownloadInterface {
    private boolean isPlan;
    private DatabaseController db;
    private WorkoutHelper workoutHelper;
    private WorkoutObject workoutObject;
    private ArrayList<ExerciseObject> exerciseArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        db = new DatabaseController(this);
        // The database must be open before the queries below; it stays open until onDestroy closes
        // it.
        db.open();
//get objects for workout
        workoutObject = db.getWorkoutMethods().getWorkout(getIntent().getIntExtra("workoutId", 1));
        isPlan = getIntent().getBooleanExtra("isPlan", false);
        exerciseArray = db.getWorkoutExercisesMethods().getExercises(workoutObject.getId());

        // The helper is built only after the workout and its exercises are loaded, since it
        // receives both.
        workoutHelper = new WorkoutHelper(this, workoutObject, exerciseArray);

    }

    @Override
    protected void onPause() {
        super.onPause();
        workoutHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        // The helper's player can be null if nothing has played yet, hence the check before
        // stopping it.
        if (workoutHelper.getMp() != null) {
            workoutHelper.getMp().stop();
        }
        // Gives back the audio focus that WorkoutHelper took, so other apps' audio comes back.
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    @Override
    public void onBackPressed() {
        DialogsConstants.quitWorkout(this);
    }

    public DatabaseController getDb() {
        return db;
    }

    public boolean isPlan() {
        return isPlan;
    }

    /**
     * The four download callbacks are required by DownloadInterface, and in this activity none of
     * them does anything.
     */
    @Override
    public void success() {

    }

    @Override
    public void error() {

    }

    @Override
    public void noMemory() {

    }

    @Override
    public void managerDone() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_sound);
        // The icon follows the saved voice coach setting, and this method runs again after
        // invalidateOptionsMenu.
        if (!SettingsHelper.getVoiceCoach(this)) {
            menuItem.setIcon(R.drawable.ic_volume_off);
        } else {
            menuItem.setIcon(R.drawable.ic_volume_up);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_sound:
                // The setting is flipped and saved first, so the menu refresh below picks up the
                // new icon.
                SettingsHelper.setVoiceCoach(this, !SettingsHelper.getVoiceCoach(this));
                ActivityCompat.invalidateOptionsMenu(this);
                // Any clip that is playing is stopped whenever the setting is toggled, in either
                // direction.
                if (workoutHelper.getMp() != null) {
                    workoutHelper.getMp().stop();
                }
                return true;
            case android.R.id.home:
                // Home is routed through onBackPressed so it shows the same quit dialog as the
                // back button.
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one AppConstance returns before the activity
        // attaches, so resources resolve through it.
        super.attachBaseContext(AppConstance.setLanguage(newBase));

    }

}
