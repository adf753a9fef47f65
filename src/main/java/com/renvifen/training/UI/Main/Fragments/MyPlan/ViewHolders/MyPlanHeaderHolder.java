/*
 * Sets the title text of a header row on the plan screen from the row's adapter position, so one
 * holder type serves several section headers.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.R;

public class MyPlanHeaderHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public MyPlanHeaderHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView_mainHeader);
    }

    /**
     * Positions 0, 2 and 4 get the next-workout, status and done titles. Any other position leaves
     * the text unchanged, so the adapter must put header rows at exactly these positions.
     */
    public void setRow() {
        switch (getAdapterPosition()){
            case 0:
                textView.setText(R.string.main_myPlan_header_nextWorkout);
                break;
            case 2:
                textView.setText(R.string.main_myPlan_header_status);
                break;
            case 4:
                textView.setText(R.string.main_myPlan_header_done);
                break;
        }
    }
}
