/*
 * Shows the next workout of the active plan as one card, or a rest card when the holder is given a
 * null workout. With a workout, the card shows the name, a disk-cached image and one chip per
 * slash-separated tag, and a tap opens ViewWorkout. On a rest card, a tap calls nextDay on the
 * active plan through the database held by MainActivity. It then rereads the plan, looks up the
 * workout for its day and opens ViewWorkout for a result with the skip flag. The workout is fixed
 * at construction, so setRow only renders what the constructor received.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.ViewWorkout.ViewWorkout;

import java.io.File;

public class MyPlanNextHolder extends RecyclerView.ViewHolder {

    private TextView textViewName, textViewDes;
    private LinearLayout linearLayoutTags;
    private FrescoView frescoView;
    private CardView cardView;
    private Activity activity;

    private WorkoutObject workoutObject;

    /**
     * workoutObject may be null; setRow treats null as a rest day and takes the other branch. The
     * activity must be a MainActivity for the image download and the rest-day tap.
     */
    public MyPlanNextHolder(View itemView, Activity activity, WorkoutObject workoutObject) {
        super(itemView);
        this.activity = activity;
        this.workoutObject = workoutObject;
        textViewName = itemView.findViewById(R.id.textView_name_mainMyPlanNextRow);
        textViewDes = itemView.findViewById(R.id.textView_des_mainMyPlanNextRow);
        linearLayoutTags = itemView.findViewById(R.id.linearLayout_tags_mainMyPlanNextRow);
        frescoView = itemView.findViewById(R.id.frescoView_mainMyPlanNextRow);
        cardView = itemView.findViewById(R.id.cardView_mainMyPlanNextRow);
    }

    public void setRow() {
        if (this.workoutObject != null) {
            textViewName.setText(this.workoutObject.getName());
            File imageDir = FileConstants.getWorkoutsImagesFolder(activity);

            // The image path is the workout id under the workouts images folder, the same path the
            // log rows use, so a cached file is shared between them.
            File imageFile = new File(imageDir, "" + this.workoutObject.getId());

            if (!imageFile.exists()) {
                DownloadImages.frescoDownload(activity, imageFile, this.workoutObject.getImage(), frescoView, ((MainActivity) itemView.getContext()).getDownloadInterface());
            } else {
                frescoView.setImageURI(Uri.fromFile(imageFile));
            }

            // Tags arrive as one slash-separated string. For example, "Cardio/Legs" yields two
            // chips, "Cardio" and "Legs".
            String[] tags = this.workoutObject.getTag().split("/");

            LayoutInflater inflater = LayoutInflater.from(activity);

            for (int i = 0; i < tags.length; i++) {
                // Each chip is inflated with attachToRoot false so that it gets the container's
                // layout params, and is then added explicitly on the next lines.
                View view = inflater.inflate(R.layout.workout_tags, linearLayoutTags, false);
                TextView textView = view.findViewById(R.id.textView_workoutTag);
                textView.setText(tags[i]);
                linearLayoutTags.addView(view);
            }

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ViewWorkout.class);
                    // The listener reads the field rather than a local, so it opens the workout
                    // the holder was built with.
                    intent.putExtra("id", workoutObject.getId());
                    intent.putExtra("isPlan", true);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            textViewDes.setText(R.string.main_myPlan_tabToStart);

        }else{
            // A res: URI whose path is the drawable id lets the Fresco view load a bundled
            // drawable through the same setImageURI call used for files.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.image_empty))
                    .build();
            frescoView.setImageURI(uri);
            textViewName.setText(R.string.viewPlan_rest);
            textViewDes.setText(R.string.main_myPlan_skipRest);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)activity).getDb().getActivePlanMethods().nextDay(activity);
                    ActivePlanObject activePlanObject = ((MainActivity) activity).getDb().getActivePlanMethods().getActivePlan();
                    WorkoutObject workoutObject = ((MainActivity) activity).getDb().getPlanWorkoutsMethods().getWorkouts(activePlanObject.getId()).get(activePlanObject.getDay());
                    Intent intent = new Intent(activity, ViewWorkout.class);
                    intent.putExtra("id", workoutObject.getId());
                    intent.putExtra("isPlan", true);
                    intent.putExtra("isSkip", true);
                    // Unlike the tap on a workout card, this start uses startActivityForResult
                    // with request code 1, so the result is delivered to the activity's
                    // onActivityResult under that code.
                    activity.startActivityForResult(intent, 1);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    }
}
