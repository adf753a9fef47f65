package com.renvifen.training.UI.WorkoutFinished;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.UserHelper.AddLogs;
import com.renvifen.training.Objects.UserObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

import java.util.concurrent.TimeUnit;

/**
 * Shown when a workout ends: asks how it felt, stores the answer on the log just written, uploads
 * the new logs for a signed-in user and goes back to MainActivity.
 */
public class WorkoutFinished extends AppCompatActivity {

    private DatabaseController db;
    private AddLogs addLogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_finished_activity);

        db = new DatabaseController(this);
        db.open();

        WorkoutObject workoutObject = db.getWorkoutMethods().getWorkout(getIntent().getIntExtra("workoutId", 1));

        ((TextView) findViewById(R.id.textView_name_workoutFinished)).setText(workoutObject.getName());
        ((TextView) findViewById(R.id.textView_des_workoutFinished)).setText(String.format(getString(R.string.main_workouts_des),
                String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(workoutObject.getDuration())), workoutObject.getCalories() + ""));

        // Each answer button carries its feel value ("E", "M" or "H") as its tag.
        View.OnClickListener feelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs come newest first, so the first is the one the workout just wrote.
                db.getLogsMethods().updateLog(db.getLogsMethods().getAllLogs().get(0).getId(), (String) v.getTag(), "N");
                done();
            }
        };
        findViewById(R.id.button_easy_workoutFinished).setOnClickListener(feelListener);
        findViewById(R.id.button_good_workoutFinished).setOnClickListener(feelListener);
        findViewById(R.id.button_hard_workoutFinished).setOnClickListener(feelListener);

        Bundle params = new Bundle();
        params.putString(AnalyticsHelper.WORKOUT_NAME, workoutObject.getName());
        params.putBoolean(AnalyticsHelper.WORKOUT_IS_PLAN, getIntent().getBooleanExtra("isPlan", false));
        AnalyticsHelper.logEvent(this, AnalyticsHelper.WORKOUT_FINISHED, params);
    }

    /**
     * Without a user it goes straight back; with one, the progress dialog stays until AddLogs has
     * an answer for every new log.
     */
    private void done() {
        UserObject userObject = db.getUserMethods().getUser();
        if (userObject == null) {
            backToMain();
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.workoutFinished_uploading));
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                backToMain();
            }
        });
        progressDialog.show();
        addLogs = new AddLogs(this, userObject.getUid(), db, progressDialog);
        addLogs.startAdding();
    }

    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        done();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addLogs != null) {
            addLogs.onStop();
        }
        db.close();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }
}
