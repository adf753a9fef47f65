/*
 * Hosts a horizontally scrolling nested list of workouts inside one row of the plan screen. The
 * constructor connects the inner RecyclerView to a MyPlanLogsHolderAdapter over the given list and
 * attaches a snap helper. All setup happens once per holder, and the holder has no bind method.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders.MyPlanLogs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;

import java.util.ArrayList;

public class MyPlanLogsHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private MyPlanLogsHolderAdapter adapter;

    public MyPlanLogsHolder(View itemView, ArrayList<WorkoutObject> arrayListWorkouts) {
        super(itemView);

        recyclerView = itemView.findViewById(R.id.recyclerView_mainMyPlanLogsRecyclerView);
        // The adapter keeps the list reference it is given, so later changes to that list show up
        // only after the adapter is notified.
        adapter = new MyPlanLogsHolderAdapter(recyclerView.getContext(), arrayListWorkouts);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.clearFocus();
        // LinearSnapHelper ends a scroll or fling with the nearest card snapped to centre instead
        // of stopping between cards.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }
}
