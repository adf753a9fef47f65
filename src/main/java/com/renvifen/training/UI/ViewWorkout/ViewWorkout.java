/*
 * Shows one workout: its image, duration and calories, tags and exercise list. A floating button
 * either starts the workout or hands the still-missing exercise downloads to a
 * DownloadFileManager. The database is opened in onCreate and closed in onDestroy. The list of
 * missing downloads is computed from the exercises and the stored sounds at start, and again in
 * managerDone, which also refreshes the button icon and the adapter. The button's icon and its
 * click action both depend on whether that list is empty, so they must be refreshed together. The
 * adapter gives its row holders this activity, and getDb and getDownloadFileManager expose the
 * database and download manager to them.
 */
package com.renvifen.training.UI.ViewWorkout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadFileManager;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.DownloadManagerObject;
import com.renvifen.training.Objects.ExerciseObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Workout.Workout;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ViewWorkout extends AppCompatActivity implements DownloadInterface {

    private ViewWorkoutAdapter adapter;
    private FrescoView frescoView;
    private WorkoutObject workoutObject;
    private FloatingActionButton fab;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView textViewDes, textViewTags;
    private DatabaseController db;
    private DownloadFileManager downloadFileManager;
    /**
     * Pending downloads for this workout's exercises. An empty list means the button starts the
     * workout instead of downloading.
     */
    ArrayList<DownloadManagerObject> arrayListDownloadManagerObject;
    private ArrayList<ExerciseObject> exercisesArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_workout_activity);
        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorTransparent));
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar_viewWorkout);
        fab = (FloatingActionButton) findViewById(R.id.fab_viewWorkout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_viewWorkout);
        frescoView = (FrescoView) findViewById(R.id.simpleDraweeView_viewWorkout);
        textViewTags = (TextView) findViewById(R.id.textView_tags_viewWorkout);
        textViewDes = (TextView) findViewById(R.id.textView_des_viewWorkouts);

        // The database must be open before the workout lookups below, and it stays open until
        // onDestroy.
        db = new DatabaseController(this);
        db.open();
        // This activity is passed as both constructor arguments and implements DownloadInterface,
        // whose methods appear below.
        downloadFileManager = new DownloadFileManager(this, this);

        // A missing id extra reads as 0.
        workoutObject = db.getWorkoutMethods().getWorkout(getIntent().getIntExtra("id", 0));
        exercisesArray = db.getWorkoutExercisesMethods().getExercises(workoutObject.getId());
        arrayListDownloadManagerObject = FileConstants.checkExercises(exercisesArray, ViewWorkout.this, db.getSoundsMethods().getSounds());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(workoutObject.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Duration is stored in milliseconds and shown as whole minutes padded to two digits:
        // 754000 ms gives 12 and 300000 ms gives 05.
        textViewDes.setText(String.format(getString(R.string.main_workouts_des), String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(workoutObject.getDuration())), workoutObject.getCalories() + ""));
        textViewTags.setText(workoutObject.getTag());

        File imagesDir = FileConstants.getWorkoutsImagesFolder(this);
        File image = new File(imagesDir, "" + workoutObject.getId());

        if (!image.exists()) {
            DownloadImages.frescoDownload(this, image, workoutObject.getImage(), frescoView, ViewWorkout.this);
        } else {
            frescoView.setImageURI(Uri.fromFile(image));
        }

        // The button starts invisible, and show() is posted 500 ms later, after the icon has been
        // chosen by fabSetup.
        fab.setVisibility(View.INVISIBLE);


        fabSetup();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.show();
            }
        }, 500);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so once managerDone has emptied the list, the
                // same listener starts the workout instead of downloading.
                if (arrayListDownloadManagerObject.size() == 0) {


                    Bundle params = new Bundle();
                    params.putString("workout_name", workoutObject.getName());
                    // The isPlan extra defaults to false and is sent both to analytics and on to
                    // the Workout screen.
                    params.putBoolean("is_plan", getIntent().getBooleanExtra("isPlan", false));
                    AnalyticsHelper.logEvent(ViewWorkout.this, "workout_started", params);


                    Intent intent = new Intent(ViewWorkout.this, Workout.class);
                    intent.putExtra("workoutId", workoutObject.getId());
                    intent.putExtra("isPlan", getIntent().getBooleanExtra("isPlan", false));
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    downloadFileManager.start(arrayListDownloadManagerObject);
                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_viewWorkout);
        // The round count is passed only for the header row.
        adapter = new ViewWorkoutAdapter(ViewWorkout.this, exercisesArray, workoutObject.getRounds());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ViewWorkout.this));


        Bundle params = new Bundle();
        params.putString("workout_name", workoutObject.getName());
        params.putBoolean("is_plan", getIntent().getBooleanExtra("isPlan", false));
        AnalyticsHelper.logEvent(this, "view_workout", params);

    }


    private void fabSetup() {
        if (arrayListDownloadManagerObject.size() == 0) {
            fab.setImageResource(R.drawable.ic_play_arrow);
        } else {
            fab.setImageResource(R.drawable.ic_cloud_download);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void success() {

    }

    @Override
    public void error() {

    }

    @Override
    public void noMemory() {
        // Posting to the main looper lets this callback be called from any thread, since the Toast
        // is then shown on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ViewWorkout.this, R.string.error_memory, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void managerDone() {
        // Runs the same check as onCreate, so fetched files drop out of the list; the icon and the
        // list rows are then redrawn to match.
        arrayListDownloadManagerObject = FileConstants.checkExercises(exercisesArray, ViewWorkout.this, db.getSoundsMethods().getSounds());
        fabSetup();
        adapter.notifyDataSetChanged();

        if (arrayListDownloadManagerObject.size() != 0) {
        }
    }

    public DownloadFileManager getDownloadFileManager() {
        return downloadFileManager;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with isSkip, leaving reports RESULT_OK to the caller; otherwise no result is
        // set here.
        if (getIntent().getBooleanExtra("isSkip", false)) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    public DatabaseController getDb() {
        return db;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped through AppConstance.setLanguage before the activity uses
        // it.
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }
}
