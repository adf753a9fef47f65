/*
 * Binds one text row of the purchase screen's description list, choosing a string resource by
 * adapter position; position 5 also fills in the name of the plan held by the hosting
 * PurchaseActivity.
 */
package com.renvifen.training.UI.Purchase.ViewHolders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.R;
import com.renvifen.training.UI.Purchase.PurchaseActivity;

public class PurchaseDesHolder extends RecyclerView.ViewHolder {

    private Context context;
    private TextView textView;

    public PurchaseDesHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        textView = (TextView) itemView.findViewById(R.id.textView_purchaseDes);
    }

    /**
     * Positions 2 to 4 map to fixed strings and position 5 to a formatted one, while any other
     * position sets no text. Position 5 casts the context to PurchaseActivity, so the holder must
     * be built with that activity.
     */
    public void setRow(int position) {

        switch (position) {

            case  2:
                textView.setText(R.string.purchase_des1);
                break;

            case  3:
                textView.setText(R.string.purchase_des2);
                break;

            case  4:
                textView.setText(R.string.purchase_des3);
                break;

            case  5:
                textView.setText(String.format(context.getString(R.string.purchase_des4),
                        ((PurchaseActivity)context).getPlanObject().getName()));
                break;
        }

    }

}
