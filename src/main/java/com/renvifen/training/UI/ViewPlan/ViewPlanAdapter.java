/*
 * Lays out the plan screen as one list: a main card for the plan at position 0, a header at 1, one
 * row per workout, then a closing button. The workouts are read once, in the constructor, from the
 * database of the owning ViewPlan, so the list does not change while the adapter lives. Only
 * workout rows are bound here; the other holders get their data when they are created.
 */
package com.renvifen.training.UI.ViewPlan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.ViewPlan.ViewHolders.ViewPlanButtonHolder;
import com.renvifen.training.UI.ViewPlan.ViewHolders.ViewPlanHeaderHolder;
import com.renvifen.training.UI.ViewPlan.ViewHolders.ViewPlanMainHolder;
import com.renvifen.training.UI.ViewPlan.ViewHolders.ViewPlanRowHolder;

import java.util.ArrayList;

public class ViewPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type ids are returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int MAIN = 0;
    private static final int HEADER = 1;
    private static final int ROW_EVEN = 2;
    private static final int ROW_ODD = 3;
    private static final int BUTTON = 4;

    private LayoutInflater inflater;
    private ArrayList<WorkoutObject> arrayListWorkouts;
    private ArrayList<LogObject> arrayListLogs;
    private ActivePlanObject activePlanObject;
    private PlanObject planObject;

    /**
     * The context must be a ViewPlan, because it is cast to reach that activity's database.
     */
    ViewPlanAdapter(Context context, ActivePlanObject activePlanObject, PlanObject planObject) {
        inflater = LayoutInflater.from(context);
        this.activePlanObject = activePlanObject;
        this.planObject = planObject;
        this.arrayListWorkouts = ((ViewPlan) context).getDb().getPlanWorkoutsMethods().getWorkouts(planObject.getId());
    }

    @Override
    public int getItemViewType(int position) {
        // The button sits right after the last workout, at size + 2, and is checked first. With 3
        // workouts the count is 6: rows fill positions 2 to 4 and position 5 is the button.
        if (arrayListWorkouts.size() + 2 == position) {
            return BUTTON;
        }else {
            switch (position) {
                case 0: return MAIN;
                case 1: return HEADER;
                default: {
                    // Rows alternate between two layouts by position parity: position 2 is even
                    // and uses view_plan_row_1, while position 3 is odd and uses view_plan_row_2.
                    if (position % 2 == 0) {
                        return ROW_EVEN;
                    }else {
                        return ROW_ODD;
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MAIN: {
                View viewMain = inflater.inflate(R.layout.view_plan_main, parent, false);
                return new ViewPlanMainHolder(viewMain, planObject);
            }
            case HEADER: {
                View viewHeader = inflater.inflate(R.layout.main_header, parent, false);
                ViewPlanHeaderHolder holder = new ViewPlanHeaderHolder(viewHeader);
                return holder;
            }
            case ROW_EVEN: {
                View viewEven = inflater.inflate(R.layout.view_plan_row_1, parent, false);
                ViewPlanRowHolder holder = new ViewPlanRowHolder(viewEven, activePlanObject, planObject);
                return holder;
            }
            case ROW_ODD: {
                View viewOdd = inflater.inflate(R.layout.view_plan_row_2, parent, false);
                ViewPlanRowHolder holder = new ViewPlanRowHolder(viewOdd, activePlanObject, planObject);
                return holder;
            }
            case BUTTON: {
                View viewButton = inflater.inflate(R.layout.view_plan_button, parent, false);
                ViewPlanButtonHolder holder = new ViewPlanButtonHolder(viewButton);
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ROW_EVEN:
            case ROW_ODD: {
                ViewPlanRowHolder viewPlanRowHolder = (ViewPlanRowHolder) holder;
                // Subtracting 2 skips the main card and the header, so position 2 binds workout
                // index 0. The same index is passed on to the row.
                viewPlanRowHolder.setRow(arrayListWorkouts.get(position - 2), position - 2);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The three extra items are the main card, the header and the button.
        return arrayListWorkouts.size() + 3;
    }
}
