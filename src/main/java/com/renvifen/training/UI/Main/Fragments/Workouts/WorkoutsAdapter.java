/*
 * Feeds the workouts list. It reads all workouts once from the database of the hosting
 * MainActivity, builds a WorkoutsHolder for each row from main_workout_row, and has each holder
 * bind the WorkoutObject at its position.
 */
package com.renvifen.training.UI.Main.Fragments.Workouts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

import java.util.ArrayList;

public class WorkoutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<WorkoutObject> arrayList;

    WorkoutsAdapter(Activity activity){
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The cast requires the host to be a MainActivity. The list is read only here, so the rows
        // show the workouts as they stood when the adapter was built.
        this.arrayList = ((MainActivity)activity).getDb().getWorkoutMethods().getAll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewMain = inflater.inflate(R.layout.main_workout_row,parent,false);
        WorkoutsHolder mainHolder = new WorkoutsHolder(viewMain,activity);

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkoutsHolder mainHolder = (WorkoutsHolder) holder;
        mainHolder.setRow(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
