/*
 * Holds a list item that is laid out but hidden with INVISIBLE, so it keeps its space without
 * showing.
 */
package com.renvifen.training.UI.ViewPlan.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPlanButtonHolder extends RecyclerView.ViewHolder {
    public ViewPlanButtonHolder(View itemView) {
        super(itemView);
        itemView.setVisibility(View.INVISIBLE);
    }
}
