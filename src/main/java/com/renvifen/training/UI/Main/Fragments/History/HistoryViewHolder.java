/*
 * Holds the views of one history row and fills them from a log and its workout: the workout image,
 * its name, a duration and calorie description, and the date of the log.
 */
package com.renvifen.training.UI.Main.Fragments.History;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    private FrescoView frescoView;
    private TextView textViewName;
    private TextView textViewDes;
    private TextView textViewDate;

    private Activity activity;

    public HistoryViewHolder(View itemView, Activity activity) {
        super(itemView);

        this.activity=activity;

        frescoView = (FrescoView) itemView.findViewById(R.id.frescoView_mainHistoryRow);
        textViewName = (TextView) itemView.findViewById(R.id.textView_name_mainHistoryRow);
        textViewDes = (TextView) itemView.findViewById(R.id.textView_des_mainHistoryRow);
        textViewDate= (TextView) itemView.findViewById(R.id.textView_date_mainHistoryRow);
    }

    /**
     * The workout image is looked for as a file named after the workout id in the workouts images
     * folder. If that file is absent, the file, the image source and the view are handed to
     * DownloadImages together with MainActivity's download interface.
     */
    public void setRow(LogObject logObject,WorkoutObject workoutObject) {

        File imagesDir = FileConstants.getWorkoutsImagesFolder(activity);
        File image = new File(imagesDir, workoutObject.getId() + "");

        if (!image.exists()) {
            // The row's context is cast to MainActivity, so this branch only works when the row
            // lives inside that activity.
            DownloadImages.frescoDownload(activity,image,workoutObject.getImage(),frescoView,((MainActivity)textViewDes.getContext()).getDownloadInterface());

        } else {
            frescoView.setImageURI(Uri.fromFile(image));
        }

        textViewName.setText(workoutObject.getName());
        // Fills the two placeholders of main_workouts_des with zero-padded minutes and the
        // calories as text. For example, 1,800,000 ms and 250 calories give "30" and "250".
        textViewDes.setText(String.format(activity.getString(R.string.main_workouts_des),String.format("%02d",TimeUnit.MILLISECONDS.toMinutes(workoutObject.getDuration())),workoutObject.getCalories()+""));

        // The log date goes through the shared AppConstance formatter, so every history row uses
        // one date pattern.
        textViewDate.setText(AppConstance.dateTimeFormaLogs.format(logObject.getDate()));

    }
}
