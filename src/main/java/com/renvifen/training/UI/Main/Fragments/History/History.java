/*
 * Builds the history tab from MainActivity's database. If at least one log exists, it looks up the
 * workout behind each log, totals their calories and durations into three summary texts, and
 * passes the logs and workouts to HistoryAdapter as two lists aligned by index. With no logs it
 * inflates an empty-state layout instead and does no workout lookups.
 */
package com.renvifen.training.UI.Main.Fragments.History;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class History extends Fragment {

    private RecyclerView recyclerView;
    private HistoryAdapter adapter;

    private TextView textViewWorkouts;
    private TextView textViewCalories;
    private TextView textViewTime;

    private ArrayList<LogObject> arrayListLogs;
    private ArrayList<WorkoutObject> arrayListWorkouts;

    /**
     * Running totals. They are reset on every onCreateView because the fields outlive the view, so
     * recreating the view does not add the same logs twice.
     */
    int calories = 0;
    /**
     * Sum of workout durations in milliseconds, converted to minutes only for display.
     */
    long time =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        arrayListLogs=((MainActivity)getContext()).getDb().getLogsMethods().getAllLogs();

        if( arrayListLogs.size()>0) {
            view = inflater.inflate(R.layout.main_history_fragment, container, false);

            textViewWorkouts = (TextView) view.findViewById(R.id.textView_workouts_mainHistory);
            textViewCalories = (TextView) view.findViewById(R.id.textView_calories_mainHistory);
            textViewTime = (TextView) view.findViewById(R.id.textView_time_mainHistory);

            arrayListWorkouts=new ArrayList<>();
            calories = 0;
            time = 0;

            // Index i of arrayListWorkouts must stay the workout of log i, because HistoryAdapter
            // reads both lists at the same position.
            for (int i = 0; i < arrayListLogs.size(); i++) {

                WorkoutObject workoutObject = ((MainActivity) getContext()).getDb().getWorkoutMethods().getWorkout(arrayListLogs.get(i).getWorkoutId());
                calories += workoutObject.getCalories();
                time += workoutObject.getDuration();
                arrayListWorkouts.add(workoutObject);
            }

            textViewWorkouts.setText("" + arrayListLogs.size());
            textViewCalories.setText("" + calories);
            // Shows whole minutes padded to two digits, followed by the minutes string. For
            // example, 5,400,000 ms becomes 90 and shows "90", and 240,000 ms becomes 4 and shows
            // "04".
            textViewTime.setText(String.format("%02d",TimeUnit.MILLISECONDS.toMinutes(time))+getContext().getString(R.string.minutes));

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_mainHistory);
            adapter = new HistoryAdapter(getActivity(),arrayListLogs,arrayListWorkouts);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        else {
            view = inflater.inflate(R.layout.main_history_empty, container, false);
        }

        return view;
    }
}
