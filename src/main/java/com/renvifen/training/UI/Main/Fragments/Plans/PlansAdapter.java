/*
 * Feeds the main plan list from the database held by MainActivity. The constructor reads the
 * active plan once and picks the plan list. getItemViewType, getItemCount and onBindViewHolder all
 * branch on that same active plan so their positions line up.
 */
package com.renvifen.training.UI.Main.Fragments.Plans;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.Fragments.Plans.ViewHolders.PlanHeaderHolder;
import com.renvifen.training.UI.Main.Fragments.Plans.ViewHolders.PlansHolder;
import com.renvifen.training.UI.Main.MainActivity;

import java.util.ArrayList;

public class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<PlanObject> arrayList;
    private ActivePlanObject activePlanObject;
    private static final int HEADER = 0;
    private static final int ROW = 1;


    PlansAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        activePlanObject = ((MainActivity)activity).getDb().getActivePlanMethods().getActivePlan();
        // When there is an active plan, the list is fetched using its id, and the active plan
        // itself is shown separately at position 1 rather than taken from this list.
        if(activePlanObject != null){
            arrayList = ((MainActivity)activity).getDb().getPlanMethods().getAllNotActivePlanObjects(activePlanObject.getId());
        }else{
            arrayList = ((MainActivity)activity).getDb().getPlanMethods().getAllPlanObjects();
        }

    }

    // With an active plan: header, active plan, header, then the other plans
    @Override
    public int getItemViewType(int position) {
        if(activePlanObject != null) {
            switch (position) {
                case 0:
                    return HEADER;
                case 2:
                    return HEADER;
                default:
                    return ROW;
            }
        }else{
            return ROW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        switch(viewType){
            case HEADER:{
                view = inflater.inflate(R.layout.main_header,parent,false);
                viewHolder = new PlanHeaderHolder(view);
                break;
            }
            case ROW:{
                view = inflater.inflate(R.layout.main_plans_row,parent,false);
                // Row holders get the active plan so they can mark whichever row shows it.
                viewHolder = new PlansHolder(view,activity,activePlanObject);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case HEADER:{
                // The header holder picks its own text from its adapter position.
                PlanHeaderHolder rowHeaderHolder = (PlanHeaderHolder)holder;
                rowHeaderHolder.setRow();
                break;
            }
            case ROW:{
                PlansHolder rowHolder = (PlansHolder)holder;
                if(activePlanObject != null){
                    // Position 1 is the active plan, loaded from the database by id on each bind
                    // rather than taken from arrayList.
                    if(position == 1){
                        rowHolder.setRow(((MainActivity)activity).getDb().getPlanMethods().getPlan(activePlanObject.getId()));
                    }else {
                        // Positions past the second header shift down by three: with four other
                        // plans, positions 3 to 6 read arrayList entries 0 to 3.
                        rowHolder.setRow(arrayList.get(position - 3));
                    }
                }else{
                    rowHolder.setRow(arrayList.get(position));
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        if(activePlanObject != null){
            // Three extra slots cover the two headers and the active plan row, so four other plans
            // give seven items.
            return arrayList.size() + 3;
        }else {
            return arrayList.size();
        }
    }
}
