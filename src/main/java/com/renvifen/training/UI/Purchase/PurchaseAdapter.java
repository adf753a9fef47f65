/*
 * Shows a fixed seven-row purchase page: position 0 is a title, 1 a description heading, 2 to 5
 * description rows and 6 a motivation row. getItemViewType maps a position to one of four type
 * constants, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * binds only the description rows; the other holders get nothing at bind time.
 */
package com.renvifen.training.UI.Purchase;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.R;
import com.renvifen.training.UI.Purchase.ViewHolders.PurchaseDesHolder;
import com.renvifen.training.UI.Purchase.ViewHolders.PurchaseDesMotHolder;
import com.renvifen.training.UI.Purchase.ViewHolders.PurchaseDesTitleHolder;
import com.renvifen.training.UI.Purchase.ViewHolders.PurchaseTitleHolder;

public class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Activity activity;
    private LayoutInflater inflater;
    private final static int TITLE = 0;
    private final static int DES_TITLE = 1;
    private final static int DES_ROW = 2;
    private final static int DES_MOT = 3;


    PurchaseAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return TITLE;
            case 1:
                return DES_TITLE;
            case 2:
            case 3:
            case 4:
            case 5:
                return DES_ROW;
            case 6:
                return DES_MOT;
        }

        // Positions outside 0 to 6 fall back to TITLE, but with getItemCount fixed at 7 none are
        // requested.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // This stays null only for a view type outside the four constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;

        switch (viewType){
            case TITLE:
                view = inflater.inflate(R.layout.purchase_tile_row,parent,false);
                holder = new PurchaseTitleHolder(view,activity);
                break;
            case DES_TITLE:
                view = inflater.inflate(R.layout.purchase_des_title_row,parent,false);
                holder = new PurchaseDesTitleHolder(view);
                break;
            case DES_ROW:
                view = inflater.inflate(R.layout.purchase_des_row,parent,false);
                holder = new PurchaseDesHolder(view, activity);
                break;
            case DES_MOT:
                view = inflater.inflate(R.layout.purchase_motivation_row,parent,false);
                holder = new PurchaseDesMotHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case TITLE:
                break;
            case DES_TITLE:
                break;
            case DES_ROW:
                PurchaseDesHolder desRow = (PurchaseDesHolder) holder;
                // The adapter position is passed as it is, so the holder receives 2, 3, 4 or 5,
                // not an index starting at 0.
                desRow.setRow(position);

                break;
            case DES_MOT:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // This count must stay in step with the switch in getItemViewType; adding a row means
        // changing both.
        return 7;
    }
}
