/*
 * Fills a plan's summary card once, in the constructor, from the given PlanObject: the cover
 * image, name, duration text, one tag chip per slash-separated tag, and an icon looked up by
 * drawable name. The cover is read from a file named after the plan id in the plans image folder.
 * When that file is absent, the download helper is given the file, the image URL and the view and
 * asked to fetch it. That call casts the view's context to ViewPlan, so the card must be inflated
 * with that activity.
 */
package com.renvifen.training.UI.ViewPlan.ViewHolders;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.ViewPlan.ViewPlan;

import java.io.File;

public class ViewPlanMainHolder extends RecyclerView.ViewHolder {

    private TextView textViewName, textViewDays;
    private FrescoView frescoView;
    private ImageView imageView;
    private LinearLayout linearLayout;


    public ViewPlanMainHolder(View itemView, PlanObject planObject) {
        super(itemView);

        frescoView = (FrescoView) itemView.findViewById(R.id.frescoView_viewPlanMain);
        imageView = (ImageView) itemView.findViewById(R.id.imageView_viewPlanMain);
        textViewName = (TextView) itemView.findViewById(R.id.textView_name_viewPlanMain);
        textViewDays = (TextView) itemView.findViewById(R.id.textView_days_viewPlanMain);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_viewPlanMain);


        File imagesDir = FileConstants.getPlansImagesFolder(itemView.getContext());
        // The cached file name is the plan id alone, with no extension; id 7 gives a file named 7
        // in the plans image folder.
        File image = new File(imagesDir, "" + planObject.getId());

        if (!image.exists()) {
            DownloadImages.frescoDownload(itemView.getContext(), image, planObject.getImage(), frescoView, (ViewPlan) itemView.getContext());
        } else {
            frescoView.setImageURI(Uri.fromFile(image));
        }
        textViewName.setText(planObject.getName());
        textViewDays.setText(String.format(itemView.getContext().getString(R.string.main_plans_days), planObject.getDuration() + ""));

        // Splitting "Cardio/Strength" gives two chips, a string with no slash gives one chip, and
        // an empty string still gives one empty chip.
        String[] tags = planObject.getTags().split("/");
        View view;
        TextView textView;
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < tags.length; i++) {
            // Inflating with the parent but attachToRoot false keeps the chip's layout params,
            // while addView does the attaching.
            view = inflater.inflate(R.layout.plan_tags, linearLayout, false);
            textView = (TextView) view.findViewById(R.id.textView_planTags);
            textView.setText(tags[i]);
            linearLayout.addView(view);
        }
        // getIdentifier resolves the icon by its drawable name in this package and returns 0 when
        // no drawable has that name.
        imageView.setImageResource(itemView.getContext().getResources().getIdentifier(planObject.getIcon(), "drawable", itemView.getContext().getPackageName()));

    }
}
