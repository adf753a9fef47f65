/*
 * Fills one workout card in the nested log list with a name, a description built from duration and
 * calories, and an image. setRow runs on every bind. It uses the workouts images folder as a disk
 * cache keyed by workout id and downloads the image only when that file is missing.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders.MyPlanLogs;

import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyPlanLogsHolderRow extends RecyclerView.ViewHolder {

    private CardView cardView;
    private TextView textViewName, textViewDes;
    private SimpleDraweeView simpleDraweeView;

    public MyPlanLogsHolderRow(View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.cardView_mainWorkoutListRow);
        simpleDraweeView = itemView.findViewById(R.id.frescoView_mainWorkoutListRow);
        textViewName = itemView.findViewById(R.id.textView_name_mainWorkoutListRow);
        textViewDes = itemView.findViewById(R.id.textView_des_mainWorkoutListRow);
    }

    public void setRow(WorkoutObject workoutObject) {
        textViewName.setText(workoutObject.getName());

        // The duration in milliseconds becomes whole minutes padded to two digits, e.g. 300000 ms
        // gives "05". The minutes and the calorie count then fill the description format string.
        textViewDes.setText(
                String.format(textViewDes.getContext().getString(R.string.main_workouts_des),
                        String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(
                                workoutObject.getDuration())), "" + workoutObject.getCalories()));

        File imageDir = FileConstants.getWorkoutsImagesFolder(textViewDes.getContext());

        // The file name is just the workout id under the same folder MyPlanNextHolder uses, so an
        // image saved through either holder is found by the other.
        File imageFile = new File(imageDir, "" + workoutObject.getId());

        // When the file is missing, the download goes through DownloadImages with MainActivity's
        // download interface. This row's context must therefore be a MainActivity, or the cast
        // throws ClassCastException.
        if (!imageFile.exists()) {
            DownloadImages.frescoDownload(textViewDes.getContext(), imageFile, workoutObject.getImage(), simpleDraweeView, ((MainActivity) textViewDes.getContext()).getDownloadInterface());
        } else {
            simpleDraweeView.setImageURI(Uri.fromFile(imageFile));
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
