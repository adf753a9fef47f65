/*
 * Holds a section header in the plan list. setRow labels the header at adapter position 0 as the
 * active-plan section and any other header as the remaining-plans section.
 */
package com.renvifen.training.UI.Main.Fragments.Plans.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.R;

public class PlanHeaderHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public PlanHeaderHolder(View itemView) {
        super(itemView);
        textView = (TextView)itemView.findViewById(R.id.textView_mainHeader);
    }

    public void setRow(){
        if(getAdapterPosition() == 0){
            textView.setText(R.string.main_plans_header_active);
        }else{
            textView.setText(R.string.main_plans_header_other);
        }
    }
}
