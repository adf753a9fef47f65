/*
 * Feeds the nested workout list. It inflates one log-row layout per item and passes the workout at
 * each bound position to MyPlanLogsHolderRow.setRow. It reads the stored list on every call, so
 * the item count and contents follow that list.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders.MyPlanLogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;

import java.util.ArrayList;

public class MyPlanLogsHolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<WorkoutObject> arrayListWorkoutsDone;

    /**
     * The inflater is built once from the context the hosting holder passes in, and every row
     * inflates through it.
     */
    MyPlanLogsHolderAdapter(Context context, ArrayList<WorkoutObject> arrayListWorkoutsDone) {
        inflater = LayoutInflater.from(context);
        this.arrayListWorkoutsDone = arrayListWorkoutsDone;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_my_plan_logs_log_row, parent, false);
        MyPlanLogsHolderRow holder = new MyPlanLogsHolderRow(view);
        return holder;
    }


    /**
     * The cast holds because onCreateViewHolder creates MyPlanLogsHolderRow whatever the viewType
     * is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyPlanLogsHolderRow) holder).setRow(arrayListWorkoutsDone.get(position));
    }

    /**
     * The count comes from the stored list on each call, so an empty list shows no cards.
     */
    @Override
    public int getItemCount() {
        return arrayListWorkoutsDone.size();
    }
}
