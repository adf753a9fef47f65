/*
 * Binds one exercise to a row in a workout's exercise list. setRow fills the name and duration,
 * colours three level bars, and shows the exercise image, loading it from a cached file or
 * downloading it first. It then picks the row's click action. If FileConstants reports the
 * exercise as available, a click opens ViewExercise. Otherwise the download icon shows and a click
 * queues the exercise on the hosting ViewWorkout's download manager. The two-argument setRow also
 * records which adapter position gets the highlight background.
 */
package com.renvifen.training.UI.ViewWorkout.ViewHolders;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.ExerciseObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.ViewExercise.ViewExercise;
import com.renvifen.training.UI.ViewWorkout.ViewWorkout;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ViewWorkoutHolder extends RecyclerView.ViewHolder {

    /**
     * Adapter position to highlight. It starts at -1 and only changes through the two-argument
     * setRow.
     */
    private int exercisePostion=-1;
    private TextView textViewName, textViewTime;
    private FrescoView frescoView;
    private ImageView imageView;
    private FrameLayout frameLayout1, frameLayout2, frameLayout3;
    private DownloadInterface downloadInterface;

    public ViewWorkoutHolder(View itemView,DownloadInterface downloadInterface) {
        super(itemView);
        this.downloadInterface = downloadInterface;
        //init items
        textViewName = itemView.findViewById(R.id.textView_name_viewWorkoutRow);
        textViewTime = itemView.findViewById(R.id.textView_time_viewWorkoutRow);
        frescoView = itemView.findViewById(R.id.frescoView_viewWorkoutRow);
        imageView = itemView.findViewById(R.id.imageView_download_viewWorkoutRow);
        frameLayout1 = itemView.findViewById(R.id.frameLayout_exerciseLevel1);
        frameLayout2 = itemView.findViewById(R.id.frameLayout_exerciseLevel2);
        frameLayout3 = itemView.findViewById(R.id.frameLayout_exerciseLevel3);
    }

    public void setRow(ExerciseObject exerciseObject) {
        textViewName.setText(exerciseObject.getName());
        // Milliseconds are truncated to whole seconds and padded to two digits, so 5000 shows
        // "05", 1500 shows "01" and 90000 shows "90".
        textViewTime.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(exerciseObject.getTime())) + " " + itemView.getContext().getString(R.string.secondsLong));
        //styleing
        //level
        if (exerciseObject.getLevel().equalsIgnoreCase("E")) {
            frameLayout1.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
            frameLayout2.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccentLight));
            frameLayout3.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccentLight));
        } else if (exerciseObject.getLevel().equalsIgnoreCase("M")) {
            frameLayout1.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
            frameLayout2.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
            frameLayout3.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccentLight));
        } else if (exerciseObject.getLevel().equalsIgnoreCase("H")) {
            frameLayout1.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
            frameLayout2.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
            frameLayout3.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
        }
        //image
        File file = FileConstants.getExerciseImageFolder(itemView.getContext());
        File destfile = new File(file, exerciseObject.getId() + "");
        // When no cached file exists, DownloadImages fetches the image into destfile and fills
        // frescoView, reporting through the holder's DownloadInterface.
        if (!destfile.exists()) {
            DownloadImages.frescoDownload(itemView.getContext(), destfile, exerciseObject.getImage(),
                    frescoView, downloadInterface);
        } else {
            frescoView.setImageURI(Uri.fromFile(destfile));
        }
        //download
        if (FileConstants.checkExercise(exerciseObject, itemView.getContext())) {
            imageView.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), ViewExercise.class);
                    intent.putExtra("exerciseId", exerciseObject.getId());
                    itemView.getContext().startActivity(intent);
                }
            });

        } else {
            imageView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A one-element list is built because checkExercises takes a list; the sounds
                    // from the activity's database are passed along with it.
                    ArrayList<ExerciseObject> exerciseObjectArrayList = new ArrayList<>();
                    exerciseObjectArrayList.add(exerciseObject);
                    ((ViewWorkout) itemView.getContext()).getDownloadFileManager().start(FileConstants.checkExercises(exerciseObjectArrayList, itemView.getContext(), ((ViewWorkout) itemView.getContext()).getDb().getSoundsMethods().getSounds()));
                }
            });
        }

        // A matching position gets the dirty-white background. Every other row is reset to
        // transparent, which clears a highlight left over from an earlier bind.
        if(exercisePostion==getAdapterPosition()){
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorDirtyWhite));
        }else{
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorTransparent));

        }
    }
    public void setRow(ExerciseObject exerciseObject,int exercisePostion){
        // The stored position is one more than the given index, so passing 2 highlights the row at
        // adapter position 3.
        this.exercisePostion=exercisePostion+1;
        setRow(exerciseObject);
    }

}
