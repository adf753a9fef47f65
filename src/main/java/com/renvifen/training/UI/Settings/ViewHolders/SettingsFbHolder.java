/*
 * Wires the two cards in a settings list item to SettingsHelper: tapping the first card calls
 * facebookClick and tapping the second calls googleClick, each with the context given to the
 * constructor.
 */
package com.renvifen.training.UI.Settings.ViewHolders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.SettingsHelper;

public class SettingsFbHolder extends RecyclerView.ViewHolder {

    private CardView cardViewFb;
    private CardView cardViewGooogle;

    /**
     * The listeners are set once here rather than in a bind method, so both click handlers keep
     * the context passed in for the holder's whole life.
     */
    public SettingsFbHolder(View itemView, final Context context) {
        super(itemView);
        cardViewFb = (CardView) itemView.findViewById(R.id.cardView_settingsFb);
        cardViewGooogle = (CardView) itemView.findViewById(R.id.cardView_google_settingsFb);

        cardViewFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsHelper.facebookClick(context);
            }
        });

        cardViewGooogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsHelper.googleClick(context);
            }
        });
    }
}
