/*
 * Adapter for the workout screen's list. Position 0 is a header built with the round count, and
 * each later position n shows exercise n-1, so the item count is one more than the exercise count.
 * Row holders get the inflater's context cast to ViewWorkout, so the adapter must be created with
 * that activity as its context.
 */
package com.renvifen.training.UI.ViewWorkout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.ExerciseObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.ViewWorkout.ViewHolders.ViewWorkoutHeadedrHolder;
import com.renvifen.training.UI.ViewWorkout.ViewHolders.ViewWorkoutHolder;

import java.util.ArrayList;

public class ViewWorkoutAdapter extends RecyclerView.Adapter {

    private static final int HEADER = 0;
    private static final int ROW = 1;


    private LayoutInflater inflater;
    private ArrayList<ExerciseObject> arrayListExercises;
    private int rounds;

    ViewWorkoutAdapter(Context context, ArrayList<ExerciseObject> arrayListExercises, int rounds) {
        inflater = LayoutInflater.from(context);
        this.rounds = rounds;
        this.arrayListExercises = arrayListExercises;

    }


    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header; with three exercises, positions 1 to 3 are rows.
        switch (position) {
            case 0:
                return HEADER;
            default:
                return ROW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case HEADER:
                View viewHeader = inflater.inflate(R.layout.main_header, parent, false);
                // The header gets its rounds here at creation, and onBindViewHolder leaves it
                // alone through the default branch.
                holder = new ViewWorkoutHeadedrHolder(viewHeader, rounds);
                break;
            case ROW:
                View viewRow = inflater.inflate(R.layout.view_workout_row, parent, false);
                holder = new ViewWorkoutHolder(viewRow, (ViewWorkout) inflater.getContext());
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {

            case ROW:
                ViewWorkoutHolder rowHolder = (ViewWorkoutHolder) holder;
                // Subtracting one skips the header, so position 1 binds exercise 0.
                rowHolder.setRow(arrayListExercises.get(position - 1));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty exercise list still yields one item, the header.
        return 1 + arrayListExercises.size();
    }


}
