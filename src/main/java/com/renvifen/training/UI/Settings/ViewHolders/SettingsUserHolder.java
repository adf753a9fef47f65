/*
 * Shows the stored user's name and picture in a settings row. Everything is loaded once in the
 * constructor, not on bind: the user record comes from the database owned by the Settings
 * activity, and the picture comes from a file named image in the user folder.
 */
package com.renvifen.training.UI.Settings.ViewHolders;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.UserObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.Settings;

import java.io.File;

public class SettingsUserHolder extends RecyclerView.ViewHolder {

    private TextView textView;
    private FrescoView imageView;

    public SettingsUserHolder(View itemView, Activity activity) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textView_name_settingsUser);
        imageView = (FrescoView) itemView.findViewById(R.id.frescoView_settingsUser);

        // Because of this cast, the holder works only when the activity passed in is Settings.
        UserObject userObject = ((Settings)activity).getDb().getUserMethods().getUser();

        File userImage = new File(FileConstants.getUserFolder(activity), "image");
        imageView.setImageURI(Uri.fromFile(userImage));

        // The name is shown as the last name, then a single space, then the first name.
        textView.setText(userObject.getLastName() + " " + userObject.getFirstName());
    }
}
