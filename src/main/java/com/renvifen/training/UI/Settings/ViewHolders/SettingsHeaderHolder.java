/*
 * Holds one text view for a settings section heading, and setRow copies the title of the given
 * SettingsObject into it each time the list binds this row.
 */
package com.renvifen.training.UI.Settings.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.Objects.SettingsObject;
import com.renvifen.training.R;

public class SettingsHeaderHolder extends RecyclerView.ViewHolder {

    TextView textView;

    public SettingsHeaderHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textView_settingsHeader);
    }

    public void setRow (SettingsObject settingsObject) {
        textView.setText(settingsObject.getTitle());
    }

}
