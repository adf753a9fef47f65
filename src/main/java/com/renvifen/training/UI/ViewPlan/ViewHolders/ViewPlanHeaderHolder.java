/*
 * Header row holder that finds the layout's main header text view and fills it once, at
 * construction, with the plan header string, so binding never needs to touch it.
 */
package com.renvifen.training.UI.ViewPlan.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.R;

public class ViewPlanHeaderHolder extends RecyclerView.ViewHolder {
    private TextView textView;

    public ViewPlanHeaderHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textView_mainHeader);
        textView.setText(R.string.viewPlan_header);
    }
}
