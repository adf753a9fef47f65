/*
 * Adapts the settings list built by SettingsHelper.getArray to a RecyclerView, with one extra row
 * at position 0 that is not in the list. That row shows the user holder when a stored user exists
 * and the Facebook holder otherwise. The remaining positions map to list index position minus one
 * and render as headers or plain rows.
 */
package com.renvifen.training.UI.Settings;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvifen.training.Objects.SettingsObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.ViewHolders.SettingsFbHolder;
import com.renvifen.training.UI.Settings.ViewHolders.SettingsHeaderHolder;
import com.renvifen.training.UI.Settings.ViewHolders.SettingsRowHolder;
import com.renvifen.training.UI.Settings.ViewHolders.SettingsUserHolder;

import java.util.ArrayList;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater inflater;
    private Activity activity;

    private ArrayList<SettingsObject> arrayList;
    /**
     * Cached log-in state read from the database; it changes only when update is called, so
     * callers must call update after logging in or out.
     */
    private boolean isLogged;

    private static final int USER = 0;
    private static final int FB = 1;
    private static final int HEADER = 2;
    private static final int ROW = 3;

    /**
     * The activity must be a Settings instance with an open database, since the log-in check casts
     * it and reads the user.
     */
    SettingsAdapter(Activity activity) {
        isLogged = ((Settings)activity).getDb().getUserMethods().getUser() != null;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        arrayList = SettingsHelper.getArray(activity);
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        switch (position) {
            case 0:
                type = isLogged ? USER : FB;
                break;

            case 1:
                type = HEADER;
                break;

            // Headers are fixed at positions 1 and 4, matching list indexes 0 and 3 where getArray
            // adds its two headers; reordering that list requires changing these cases.
            case 4:
                type = HEADER;
                break;

            default:
                type = ROW;
                break;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {

            case FB:
                view = inflater.inflate(R.layout.settings_fb_row, parent, false);
                viewHolder = new SettingsFbHolder(view, activity);
                break;

            case USER:
                view = inflater.inflate(R.layout.settings_user_row, parent, false);
                viewHolder = new SettingsUserHolder(view, activity);
                break;

            case ROW:
                view = inflater.inflate(R.layout.settings_row, parent, false);
                viewHolder = new SettingsRowHolder(view, activity);
                break;

            case HEADER:
                view = inflater.inflate(R.layout.settings_header_row, parent, false);
                viewHolder = new SettingsHeaderHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case FB:
                // The account rows have no list entry to bind, so nothing is set here.
                break;

            case USER:
                break;

            case ROW:
                SettingsRowHolder settingsRowHolder = (SettingsRowHolder) holder;
                // Position 5, for example, binds list index 4, the rate-us entry.
                settingsRowHolder.setRow(arrayList.get(position -1)); //one for user row
                break;

            case HEADER:
                SettingsHeaderHolder settingsHeaderHolder = (SettingsHeaderHolder) holder;
                settingsHeaderHolder.setRow(arrayList.get(position -1)); //one for user row
                break;
        }

    }

    @Override
    public int getItemCount() {
        // With the eight entries from getArray this gives nine rows.
        return arrayList.size() + 1; //+1 for user row
    }

    public void update() {
        isLogged = ((Settings)activity).getDb().getUserMethods().getUser() != null;
        // A full refresh lets position 0 switch between the user and Facebook view types.
        notifyDataSetChanged();
    }
}
