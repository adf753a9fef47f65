/*
 * Binds a general settings row from a SettingsObject: an optional icon, a title, an optional
 * description and an optional switch. What a row does depends on its current adapter position, not
 * on the object. Position 2 is the voice coach toggle backed by SettingsHelper, and positions 3,
 * 5, 6, 7 and 8 each run a different SettingsHelper action when tapped. Rows at other positions
 * show their data but do nothing when tapped.
 */
package com.renvifen.training.UI.Settings.ViewHolders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.renvifen.training.Objects.SettingsObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.SettingsHelper;

public class SettingsRowHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textViewTitle;
    private TextView textViewDes;
    private Switch aSwitch;
    private Activity activity;

    public SettingsRowHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        imageView = (ImageView) itemView.findViewById(R.id.imageView_settingsRow);
        textViewTitle = (TextView) itemView.findViewById(R.id.textView_title_settingsRow);
        textViewDes = (TextView) itemView.findViewById(R.id.textView_des_settingsRow);
        aSwitch = (Switch) itemView.findViewById(R.id.switch_settingsRow);
    }

    public void setRow (SettingsObject settingsObject) {

        // An icon id of 0 means no icon. Each branch sets visibility explicitly because a recycled
        // holder may still carry the previous row's state.
        if (settingsObject.getIcon() != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(settingsObject.getIcon());
        }else {
            imageView.setVisibility(View.GONE);
        }

        textViewTitle.setText(settingsObject.getTitle());

        // A null description hides the second line. Otherwise the line is filled and made visible
        // again, which matters when the holder is reused.
        if (settingsObject.getDes() == null) {
            textViewDes.setVisibility(View.GONE);
        }else {
            textViewDes.setText(settingsObject.getDes());
            textViewDes.setVisibility(View.VISIBLE);
        }

        if (settingsObject.getIsSwitch()) {
            aSwitch.setVisibility(View.VISIBLE);
            // The switch ignores direct taps and is toggled only by the row click handler below,
            // so a tap anywhere on the row has the same effect.
            aSwitch.setClickable(false);

            // The stored voice coach value is applied before the listener is attached, so on a
            // holder's first bind, loading the value does not write it back.
            switch (getAdapterPosition()) {
                case 2 : {
                    aSwitch.setChecked(SettingsHelper.getVoiceCoach(activity));
                    break;
                }
            }

            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read when the change happens rather than captured at bind
                    // time, so it reflects where the row sits now.
                    switch (getAdapterPosition()) {
                        case 2 : {
                            SettingsHelper.setVoiceCoach(activity, isChecked);
                            break;
                        }
                    }
                }
            });
        }else {
            aSwitch.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (getAdapterPosition()) {
                    case 2 : {
                        // Flipping the switch fires the checked-change listener above, which saves
                        // the new value through SettingsHelper.setVoiceCoach.
                        aSwitch.setChecked(!aSwitch.isChecked());
                        break;
                    }
                    case 3 : {
                        SettingsHelper.setLanguage(activity);
                        break;
                    }
                    case 5 : {
                        SettingsHelper.rateUsClick(activity);
                        break;
                    }
                    case 6 : {
                        SettingsHelper.questionClick(activity);
                        break;
                    }
                    case 7 : {
                        SettingsHelper.moreApppsClick(activity);
                        break;
                    }
                    case 8 : {
                        SettingsHelper.policyClick(activity);
                        break;
                    }
                }
            }
        });
    }
}
