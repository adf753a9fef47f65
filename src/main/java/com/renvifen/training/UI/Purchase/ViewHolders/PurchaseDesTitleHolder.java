/*
 * Wraps a purchase list row view without looking up or binding any child views.
 */
package com.renvifen.training.UI.Purchase.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PurchaseDesTitleHolder extends RecyclerView.ViewHolder {


    public PurchaseDesTitleHolder(View itemView) {
        super(itemView);

    }

}
