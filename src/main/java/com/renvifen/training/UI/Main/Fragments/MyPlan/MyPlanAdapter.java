/*
 * Supplies the My Plan list as a fixed set of rows chosen by position, not by data items. The
 * constructor reads from MainActivity's database the active plan's workout for its current day and
 * every log of that plan, then looks up each logged workout and totals calories and durations. The
 * position decides the view type, the type picks the layout and holder, and each holder gets its
 * data either in its constructor or at bind time. With at least one completed workout the list has
 * six rows, otherwise four.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders.MyPlanHeaderHolder;
import com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders.MyPlanLogs.MyPlanLogsHolder;
import com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders.MyPlanNextHolder;
import com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders.MyPlanStatusHolder;
import com.renvifen.training.UI.Main.MainActivity;

import java.util.ArrayList;

public class MyPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Activity activity;

    private ActivePlanObject activePlanObject;
    private PlanObject planObject;
    /**
     * The workout for the plan's current day, passed to the NEXT row.
     */
    private WorkoutObject workoutObject;
    private ArrayList<LogObject> arrayListLogs;
    /**
     * Workouts recorded by arrayListLogs, at the same indices as their logs.
     */
    private ArrayList<WorkoutObject> arrayListWorkoutsDone;

    /**
     * View type ids; getItemViewType maps fixed positions to them.
     */
    private final static int HEADER = 0;
    private final static int NEXT = 1;
    private final static int STATUS = 2;
    private final static int LOGS = 3;

    /**
     * Totals over arrayListWorkoutsDone, computed once in the constructor. Duration is summed in
     * milliseconds as stored on each workout.
     */
    private int calories=0;
    private long time=0;


    MyPlanAdapter(Activity activity,ActivePlanObject activePlanObject,PlanObject planObject) {

        inflater = LayoutInflater.from(activity);
        this.activity=activity;
        this.activePlanObject=activePlanObject;
        this.planObject=planObject;

        // getDay() is used directly as an index into the plan's workout list, so day 0 selects the
        // first workout.
        workoutObject=((MainActivity)activity).getDb().getPlanWorkoutsMethods().getWorkouts(activePlanObject.getId()).get(activePlanObject.getDay());

        // Logs are selected by the active plan's uid, not by its id.
        arrayListLogs=((MainActivity)activity).getDb().getLogsMethods().getPlanLogs(activePlanObject.getUid());
        arrayListWorkoutsDone=new ArrayList<>();

        for (int i = 0; i < arrayListLogs.size(); i++) {

            WorkoutObject workoutObject = ((MainActivity) activity).getDb().getWorkoutMethods().getWorkout(arrayListLogs.get(i).getWorkoutId());
            calories += workoutObject.getCalories();
            time += workoutObject.getDuration();
            arrayListWorkoutsDone.add(workoutObject);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Any position not listed keeps 0, which equals HEADER. With six rows, positions 0, 2 and
        // 4 inflate main_header, 1 is NEXT, 3 is STATUS and 5 is LOGS. With four rows only
        // positions 0 to 3 are used, so LOGS does not appear.
        int type=0;

        switch (position)
        {
            case 0:
                type= HEADER;

                break;

            case 1:
                type= NEXT;
                break;

            case 3:
                type= STATUS;
                break;

            case 5:
                type= LOGS;
                break;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType)
        {
            case HEADER:
            {
                View viewHeader = inflater.inflate(R.layout.main_header, parent, false);
                holder = new MyPlanHeaderHolder(viewHeader);
                break;
            }
            case NEXT:
            {
                View viewNext = inflater.inflate(R.layout.main_my_plan_next_row, parent, false);
                // The NEXT and LOGS holders receive their data here, once per holder; the STATUS
                // holder gets the totals at bind time instead.
                holder = new MyPlanNextHolder(viewNext,activity,workoutObject);
                break;
            }
            case STATUS:
            {
                View viewStaus = inflater.inflate(R.layout.main_my_plan_status_row, parent, false);
                // The status row gets the plan, its active state and the raw logs for its own
                // display.
                holder = new MyPlanStatusHolder(viewStaus,activePlanObject,planObject,arrayListLogs);
                break;
            }
            case LOGS:
            {
                View viewLogs = inflater.inflate(R.layout.main_my_plan_logs_row, parent, false);
                holder = new MyPlanLogsHolder(viewLogs,arrayListWorkoutsDone);
                break;
            }
            default:
                holder =null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's type rather than the position, since several positions share
        // HEADER. The LOGS holder already got its list at construction and has no case here.
        switch (holder.getItemViewType()) {

            case HEADER: {
                MyPlanHeaderHolder headerHolder = (MyPlanHeaderHolder) holder;
                headerHolder.setRow();
                break;
            }
            case NEXT: {
                MyPlanNextHolder nextHolder = (MyPlanNextHolder) holder;
                nextHolder.setRow();
                break;
            }
            case STATUS: {
                MyPlanStatusHolder statusHolder = (MyPlanStatusHolder) holder;
                // Passes the constructor's totals, with time still in milliseconds.
                statusHolder.setRow(calories,time);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Six rows add positions 4 and 5, the last being the logs row. With no completed workouts
        // the list ends at the status row, position 3.
        return arrayListWorkoutsDone.size()>0? 6: 4;
    }


}
