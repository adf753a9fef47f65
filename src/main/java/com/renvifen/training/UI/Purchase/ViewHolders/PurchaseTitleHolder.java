/*
 * Fills the purchase screen's title row from the plan held by the hosting PurchaseActivity. It
 * shows a bundled drawable named by the plan's icon, a plan image from a local cache file or
 * downloaded into it, and the plan name. Binding happens once, from the constructor.
 */
package com.renvifen.training.UI.Purchase.ViewHolders;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Purchase.PurchaseActivity;

import java.io.File;

public class PurchaseTitleHolder extends RecyclerView.ViewHolder {

    private Activity activity;

    private FrescoView frescoView;
    private ImageView imageViewFront;
    private TextView textViewName;

    public PurchaseTitleHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;

        frescoView = (FrescoView) itemView.findViewById(R.id.frescoView_purchaseTitle);
        imageViewFront = (ImageView) itemView.findViewById(R.id.imageView_purchaseTitle);
        textViewName = (TextView) itemView.findViewById(R.id.textView_purchaseTitle);

        // Binding runs here, so the activity must already hold its plan object when the holder is
        // created.
        setPlan();
    }

    public void setPlan() {
        PlanObject planObject = ((PurchaseActivity)activity).getPlanObject();

        // The icon string is looked up at runtime as a drawable name in this app's package.
        imageViewFront.setImageResource(itemView.getContext().getResources().
                getIdentifier(planObject.getIcon(), "drawable", itemView.getContext().getPackageName()));

        File dir = FileConstants.getPlansImagesFolder(itemView.getContext());
        // The cache file is named by the plan id alone, so plan 7 becomes file 7 in the plans
        // images folder.
        File file = new File(dir, "" + planObject.getId());
        // If the file is missing, the URL, target file and view go to the downloader with the
        // activity as the last argument; otherwise the cached copy is shown directly.
        if (!file.exists()) {
            DownloadImages.frescoDownload(itemView.getContext(), file, planObject.getImage(),
                    frescoView, (PurchaseActivity) itemView.getContext());

        } else {
            frescoView.setImageURI(Uri.fromFile(file));
        }

        textViewName.setText(planObject.getName());
    }

}
