/*
 * Shows one exercise, with its name as the toolbar title and its animation as a GIF loaded from
 * local storage. The exercise id comes from the exerciseId intent extra and falls back to 1 when
 * absent. It is looked up through a database connection that is opened in onCreate and closed in
 * onDestroy. The toolbar's up arrow acts like the back button.
 */
package com.renvifen.training.UI.ViewExercise;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.ExerciseObject;
import com.renvifen.training.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ViewExercise extends AppCompatActivity {

    private DatabaseController db;
    private ExerciseObject exerciseObject;
    private Toolbar toolbar;
    private GifImageView gifImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_exercise_activity);

        db = new DatabaseController(this);
        db.open();

        exerciseObject = db.getExercisesMethods().getExercise(getIntent().getIntExtra("exerciseId", 1));

        toolbar = (Toolbar) findViewById(R.id.toolbar_viewExercise);
        gifImageView = (GifImageView) findViewById(R.id.gifView_viewExercise);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(exerciseObject.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        File gifDir = FileConstants.getExerciseGifFolder(this);
        // GIF files are stored under the exercise's numeric id with no extension, so exercise 12
        // reads a file named 12 in the GIF folder.
        File gif = new File(gifDir, "" + exerciseObject.getId());
        gifImageView.setImageURI(Uri.fromFile(gif));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's language setting before the activity loads any
        // resources, so strings come out in the chosen language.
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }
}
