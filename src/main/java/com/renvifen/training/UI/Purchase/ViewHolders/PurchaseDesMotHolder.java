/*
 * Wraps the purchase screen's motivation row, loading one fixed drawable into its image view when
 * the holder is created, so binding needs no further work.
 */
package com.renvifen.training.UI.Purchase.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.R;

public class PurchaseDesMotHolder extends RecyclerView.ViewHolder{

    FrescoView frescoView;

    public PurchaseDesMotHolder(View itemView) {
        super(itemView);

        frescoView = (FrescoView) itemView.findViewById(R.id.frescoView_purchaseMotivation);
        frescoView.setImageResource(R.drawable.luncher_image);

    }
}
