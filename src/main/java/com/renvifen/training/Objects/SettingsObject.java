/*
 * Describes one row of a settings list: a title, a description, an icon, and whether the row is a
 * header or carries a switch with its on/off state. The Context given to the constructor turns
 * string resource ids into text when the title or description is set.
 */
package com.renvifen.training.Objects;

import android.content.Context;

public class SettingsObject {
    private String title, des;
    private boolean isSwitch, isHeader=false;
    private int icon;
    private boolean switchStatus;
    private Context context;

    public SettingsObject(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Resolves the resource id immediately, so a later locale change does not update the stored
     * text.
     */
    public void setTitle(int title) {
        this.title = context.getString(title);
    }

    public String getDes() {
        return des;
    }

    public void setDes(int des) {
        this.des = context.getString(des);
    }

    /**
     * Takes literal text, for descriptions not held in resources.
     */
    public void setDes(String des) {
        this.des = des;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean getIsSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean header) {
        isHeader = header;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        // Kept separate from isSwitch, which only says whether the row has a switch at all.
        this.switchStatus = switchStatus;
    }
}
