/*
 * Binds one plan card in the main list and makes it open the right screen. setRow fills the name,
 * duration, image, lock icon, active-plan avatar, tags and icon from a PlanObject. It resets
 * per-plan state because a recycled holder keeps whatever the previous plan set. The active plan
 * passed in by the adapter is compared by id with each bound plan. Tapping the card opens the plan
 * viewer for plans without a SKU and the purchase screen for plans with one.
 */
package com.renvifen.training.UI.Main.Fragments.Plans.ViewHolders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Purchase.PurchaseActivity;
import com.renvifen.training.UI.ViewPlan.ViewPlan;

import java.io.File;

public class PlansHolder extends RecyclerView.ViewHolder {

    private TextView name;
    private TextView duration;
    private FrescoView circleImageView;
    private FrescoView frescoView;
    private Activity activity;
    private CardView cardView;
    private LinearLayout linearLayoutTags;
    private ActivePlanObject activePlanObject;
    private ImageView imageViewLock;
    private ImageView imageView;

    public PlansHolder(View itemView, Activity activity,ActivePlanObject activePlanObject) {
        super(itemView);
        this.activity = activity;
        this.activePlanObject = activePlanObject;
        name = (TextView) itemView.findViewById(R.id.textView_name_mainPlanRow);
        duration = (TextView) itemView.findViewById(R.id.textView_duration_mainPlanRow);
        cardView = (CardView)itemView.findViewById(R.id.cardView_mainPlanRow);
        frescoView = (FrescoView)itemView.findViewById(R.id.frescoView_mainPlanRow);
        imageView = (ImageView)itemView.findViewById(R.id.imageView_mainPlanRow);
        imageViewLock = (ImageView)itemView.findViewById(R.id.imageView_lock_mainPlanRow);
        linearLayoutTags = (LinearLayout)itemView.findViewById(R.id.linearLayout_tags_mainPlanRow);
        circleImageView = (FrescoView)itemView.findViewById(R.id.circularImageView_mainPlanRow);
    }

    public void setRow(final PlanObject planObject){
        name.setText(planObject.getName());
        // The duration is inserted as a string into the localized days pattern, so a duration of
        // 30 fills it with "30".
        duration.setText(String.format(activity.getString(R.string.main_plans_days),"" + planObject.getDuration()));
        // The avatar is hidden first so a recycled holder does not keep it from the active plan's
        // row. It is shown again only for the active plan.
        circleImageView.setVisibility(View.GONE);
        // Plan images are cached as files named by plan id in the plans image folder. A missing
        // file is passed to DownloadImages together with the remote image address and the target
        // view; otherwise the cached file is shown directly.
        File image = new File(FileConstants.getPlansImagesFolder(activity),"" + planObject.getId());
        if(!image.exists()){
          DownloadImages.frescoDownload(activity,image,planObject.getImage(),frescoView,((MainActivity)activity).getDownloadInterface());
        }else{
            frescoView.setImageURI(Uri.fromFile(image));
        }
        // Plans with a SKU must be purchased first
        if(!planObject.getSku().equals("")){
            imageViewLock.setVisibility(View.VISIBLE);
        }else{
            imageViewLock.setVisibility(View.GONE);
        }
        // The active plan's card shows an avatar: the saved user image file when a user record
        // exists, otherwise the bundled placeholder drawable loaded through a Fresco resource URI.
        if(activePlanObject != null){
            Log.e("Plan",activePlanObject.getId() + " " + planObject.getId());
            if(activePlanObject.getId() == planObject.getId()) {
                if(((MainActivity) activity).getDb().getUserMethods().getUser() != null){
                    File fileDir = FileConstants.getUserFolder(activity);
                    File fileImage = new File(fileDir,"image");
                    circleImageView.setImageURI(Uri.fromFile(fileImage));
                    circleImageView.setVisibility(View.VISIBLE);
                }else{
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.user_place_holder).build();
                    circleImageView.setImageURI(imageRequest.getSourceUri());
                    circleImageView.setVisibility(View.VISIBLE);
                }
            }
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty SKU opens the plan directly. Either screen receives the plan id under
                // the planId extra.
                if(planObject.getSku().length() == 0){
                    Intent intent = new Intent(activity,ViewPlan.class);
                    intent.putExtra("planId",planObject.getId());
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity,PurchaseActivity.class);
                    intent.putExtra("planId",planObject.getId());
                    activity.startActivity(intent);
                }
                activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        // Tags are stored as one slash-separated string, so "a/b" gives two tag views. Removing
        // the old views first stops a recycled card from piling up the tags of earlier plans.
        String[] tags = planObject.getTags().split("/");
        linearLayoutTags.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for(int i = 0;i <tags.length;i++){
            View view = inflater.inflate(R.layout.plan_tags,linearLayoutTags,false);
            TextView textView = (TextView)view.findViewById(R.id.textView_planTags);
            textView.setText(tags[i]);
            linearLayoutTags.addView(view);
        }
        // The icon is looked up by its drawable name in the app's package at bind time.
        // getIdentifier returns 0 when no drawable has that name.
        imageView.setImageResource(itemView.getContext().getResources().getIdentifier
                (planObject.getIcon(),"drawable", itemView.getContext().getPackageName()));
    }
}
