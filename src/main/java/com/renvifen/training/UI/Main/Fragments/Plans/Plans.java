/*
 * Hosts the main plan list by inflating a layout with one RecyclerView and giving it a
 * PlansAdapter and a vertical LinearLayoutManager. The adapter reads the database itself, so this
 * fragment passes no plan data in. Its host must be a MainActivity, because both this code and the
 * adapter cast to it.
 */
package com.renvifen.training.UI.Main.Fragments.Plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

public class Plans extends Fragment {

    private RecyclerView recyclerView;
    private PlansAdapter adapter;
    private ActivePlanObject activePlanObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_list,container,false);
        activePlanObject = ((MainActivity)getContext()).getDb().getActivePlanMethods().getActivePlan();
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView_mainList);
        adapter = new PlansAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

}
