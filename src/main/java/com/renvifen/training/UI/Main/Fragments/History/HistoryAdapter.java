/*
 * Feeds the history RecyclerView with one main_history_row per log, binding each position to the
 * log and the workout at the same index in the two lists from History. The constructor stores the
 * given lists themselves, not copies. The row count follows the log list, so the workout list must
 * be at least as long.
 */
package com.renvifen.training.UI.Main.Fragments.History;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<WorkoutObject>arrayListWorkouts;
    private ArrayList<LogObject>arrayListLogs;

    /**
     * The activity is kept so each row holder can use it for image folders and string resources.
     */
    HistoryAdapter(Activity activity, ArrayList<LogObject> arrayListLogs, ArrayList<WorkoutObject> arrayListWorkouts) {

        inflater = LayoutInflater.from(activity);
        this.activity=activity;

        this.arrayListWorkouts=arrayListWorkouts;
        this.arrayListLogs=arrayListLogs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView = inflater.inflate(R.layout.main_history_row, parent, false);
        HistoryViewHolder rowHolder = new HistoryViewHolder(rowView,activity);
        return rowHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        HistoryViewHolder rowHolder = (HistoryViewHolder) holder;
        // position indexes both lists; they line up because History adds one workout per log in
        // log order.
        rowHolder.setRow(arrayListLogs.get(position),arrayListWorkouts.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayListLogs.size();
    }



}
