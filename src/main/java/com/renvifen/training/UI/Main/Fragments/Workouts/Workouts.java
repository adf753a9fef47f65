/*
 * Fragment that inflates the main list layout and fills its RecyclerView with a WorkoutsAdapter,
 * laid out as a vertical LinearLayoutManager list.
 */
package com.renvifen.training.UI.Main.Fragments.Workouts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.R;

/**
 * Workouts list screen. The adapter reads the workouts itself, so the host activity must be a
 * MainActivity.
 */
public class Workouts extends Fragment {

    private RecyclerView recyclerView;
    private WorkoutsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_mainList);
        // onCreateView runs only after the fragment is attached, so getActivity() returns the host
        // here and not null.
        adapter = new WorkoutsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // A RecyclerView lays out no rows without a layout manager. Setting it after the adapter
        // still works, because layout happens after onCreateView returns.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }
}
