/*
 * Shows the active plan's status card: plan name, percent done, a progress bar, the number of
 * logged workouts, total calories and total minutes. The constructor stores the plan data and
 * makes the whole row open ViewPlan for that plan. setRow takes the calorie and time totals from
 * its caller and reads the plan's workout count from MainActivity's database each time it runs.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.ViewPlan.ViewPlan;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MyPlanStatusHolder extends RecyclerView.ViewHolder {

    private ActivePlanObject activePlanObject;
    private PlanObject planObject;
    private ArrayList<LogObject> arrayListLogs;
    private TextView textViewName, textViewDone, textViewWorkouts, textViewTime, textViewCalories;
    private CardView cardView;
    private ProgressBar progressBar;

    public MyPlanStatusHolder(View itemView, final ActivePlanObject activePlanObject, final PlanObject planObject, ArrayList<LogObject> arrayListLogs) {
        super(itemView);
        this.activePlanObject = activePlanObject;
        this.planObject = planObject;
        this.arrayListLogs = arrayListLogs;

        textViewName = itemView.findViewById(R.id.textView_name_mainMyPlanStatus);
        textViewDone = itemView.findViewById(R.id.textView_done_mainMyPlanStatus);
        textViewWorkouts = itemView.findViewById(R.id.textView_workouts_mainMyPlanStatus);
        textViewTime = itemView.findViewById(R.id.textView_time_mainMyPlanStatus);
        textViewCalories = itemView.findViewById(R.id.textView_calories_mainMyPlanStatus);
        cardView = itemView.findViewById(R.id.cardView_mainMyPlanStatus);
        progressBar = itemView.findViewById(R.id.progressBar_mainMyPlanStatus);

        // The listener captures the final constructor parameter, so it always opens the plan
        // passed at construction, found by its id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), ViewPlan.class);
                intent.putExtra("planId", planObject.getId());
                itemView.getContext().startActivity(intent);
            }
        });
    }

    public void setRow(int calories, long time) {
        textViewName.setText(this.planObject.getName());
        // Progress is the active day divided by the plan's workout count, times 100, then
        // truncated by the int casts. For example, day 3 of 9 gives 33.33 and shows "33%". The
        // context must be a MainActivity for the database lookup.
        double progress = ((double) this.activePlanObject.getDay() / ((MainActivity) itemView.getContext()).getDb().getPlanWorkoutsMethods().getCount(this.planObject.getId())) * 100;

        textViewDone.setText((int) progress + "%");
        progressBar.setProgress((int) progress);
        // The workouts figure is the number of log entries passed to the constructor, not a value
        // read from the plan.
        textViewWorkouts.setText("" + arrayListLogs.size());
        textViewWorkouts.setText("" + arrayListLogs.size());
        textViewCalories.setText("" + calories);
        // %2d pads to width two with a space rather than a zero, e.g. 300000 ms gives " 5"
        // followed by the minutes label.
        textViewTime.setText(String.format("%2d", TimeUnit.MILLISECONDS.toMinutes(time)) + itemView.getContext().getString(R.string.minutes));

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
