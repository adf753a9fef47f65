/*
 * Binds one workout row: the name, a duration-and-calories line, a card image, and a click action
 * that depends on whether the workout is locked. A workout counts as locked when it is marked pro
 * and db.getPlanMethods().getCountPro() returns 2 or less. Locked rows show a lock icon, route
 * clicks to DialogsConstants.goPremium and fetch their image through a blur postprocessor; other
 * rows open ViewWorkout for the workout id. Each image is loaded from a file named by the workout
 * id when that file exists, and otherwise goes through DownloadImages.frescoDownload with that
 * file.
 */
package com.renvifen.training.UI.Main.Fragments.Workouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.Postprocessor;
import com.renvifen.training.Helper.Dialogs.DialogsConstants;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.ViewWorkout.ViewWorkout;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

public class WorkoutsHolder extends RecyclerView.ViewHolder{
    private SimpleDraweeView simpleDraweeView;
    private Postprocessor postprocessor;
    private Activity activity;
    private SharedPreferences sharedPref;
    private CardView cardView;
    private TextView textViewName,textViewDes;
    private ImageView imageViewLock;

    public WorkoutsHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        // The blur radius is 10. The postprocessor is created once per holder and reused for every
        // locked row this holder binds.
        postprocessor = new BlurPostprocessor(activity, 10);

        cardView = (CardView) itemView.findViewById(R.id.cardView_mainWorkoutListRow);
        simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.frescoView_mainWorkoutListRow);
        this.textViewName = (TextView) itemView.findViewById(R.id.textView_name_mainWorkoutListRow);
        this.textViewDes = (TextView) itemView.findViewById(R.id.textView_des_mainWorkoutListRow);
        imageViewLock = (ImageView) itemView.findViewById(R.id.imageView_lockDownload_mainWorkoutListRow);
    }

    public void setRow(final WorkoutObject workoutObject) {
        File file = FileConstants.getWorkoutsImagesFolder(activity);
        // The cache file is named by the bare id, so id 7 becomes file 7 in the workouts images
        // folder. The same file is checked whether or not the row is locked.
        final File image = new File(file,""+workoutObject.getId());

        textViewName.setText(workoutObject.getName());

        if(workoutObject.isPro() && ((MainActivity)activity).getDb().getPlanMethods().getCountPro() <=2){
            imageViewLock.setVisibility(View.VISIBLE);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogsConstants.goPremium(activity);
                }
            });

            if(!image.exists()){
                // The view's context must be a MainActivity, because its download interface is
                // passed along.
                DownloadImages.frescoDownload(activity,image,workoutObject.getImage(),simpleDraweeView, ((MainActivity)itemView.getContext()).getDownloadInterface(),postprocessor);
            }else {
                simpleDraweeView.setImageURI(Uri.fromFile(image));
            }

        }else {
            imageViewLock.setVisibility(View.GONE);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity,ViewWorkout.class);
                    // ViewWorkout receives the workout through the id extra.
                    intent.putExtra("id",workoutObject.getId());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            });

            if(!image.exists()){
                DownloadImages.frescoDownload(activity,image,workoutObject.getImage(),simpleDraweeView, ((MainActivity)itemView.getContext()).getDownloadInterface());
            }else {
                simpleDraweeView.setImageURI(Uri.fromFile(image));
            }

        }

        // The duration is in milliseconds, truncated to whole minutes and padded to two digits:
        // 330000 ms gives 5 minutes, shown as 05. Calories are inserted as plain text.
        textViewDes.setText(String.format(activity.getString(R.string.main_workouts_des),String.format("%02d",TimeUnit.MILLISECONDS.toMinutes(workoutObject.getDuration())),""+workoutObject.getCalories()));

    }
}
