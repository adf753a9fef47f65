/*
 * Builds the My Plan tab from MainActivity's database. With an active plan it shows a greeting,
 * the user's profile photo, the plan image and a MyPlanAdapter list, and tapping the app bar opens
 * Settings. Without an active plan it shows an empty-state layout whose profile photo opens
 * Settings. Both paths fall back to a placeholder drawable and an empty name when no user is
 * stored. When Settings returns RESULT_OK for request 1, onActivityResult starts a new
 * MainActivity and finishes the current one, so the screen is built again from the database.
 */
package com.renvifen.training.UI.Main.Fragments.MyPlan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.Objects.UserObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Settings.Settings;

import java.io.File;

public class MyPlan extends Fragment {

    private RecyclerView recyclerView;
    private MyPlanAdapter adapter;

    private FrescoView frescoViewPlan;
    private FrescoView frescoViewProfile;
    private ActivePlanObject activePlanObject;
    private PlanObject planObject;
    private UserObject userObject;

    private TextView textViewMessage;

    private AppBarLayout appBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        activePlanObject = ((MainActivity) getContext()).getDb().getActivePlanMethods().getActivePlan();
        userObject= ((MainActivity) getContext()).getDb().getUserMethods().getUser();

        // The active plan decides which layout is inflated; the views looked up in this branch
        // exist only in main_my_plan_fragment.
        if (activePlanObject != null) {
            view = inflater.inflate(R.layout.main_my_plan_fragment, container, false);

            textViewMessage = (TextView)view.findViewById(R.id.textView_mesage_mainMyPlan);

            frescoViewPlan = (FrescoView) view.findViewById(R.id.frescoView_mainMyPlan);
            frescoViewProfile = (FrescoView) view.findViewById(R.id.frescoView_profile_mainMyPlan);

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_mainMyPlan);
            appBarLayout= (AppBarLayout) view.findViewById(R.id.appBarLayout_mainMyPlan);


            // The leading space is added here, not in the format string, so with no user the empty
            // name leaves no stray space in the greeting.
            if (userObject!=null) {
                setMessage(" "+userObject.getFirstName());
                File file= FileConstants.getUserFolder(getContext());
                // The profile photo is read from a file called "image" in the user folder.
                File fileImage= new File(file,"image");
                frescoViewProfile.setImageURI(Uri.fromFile(fileImage));}
            else {
                // Fresco's request builder turns the placeholder drawable into a URI that
                // setImageURI accepts.
                ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.user_place_holder).build();
                frescoViewProfile.setImageURI(request.getSourceUri());
                setMessage("");
            }

            activePlanObject = ((MainActivity) getContext()).getDb().getActivePlanMethods().getActivePlan();
            // The plan row is looked up by the active plan's id.
            planObject=((MainActivity) getContext()).getDb().getPlanMethods().getPlan(activePlanObject.getId());

            File imagesDir = FileConstants.getPlansImagesFolder(getActivity());
            File image = new File(imagesDir, planObject.getId() + "");

            // The plan image is cached as a file named after the plan id. Only a missing file is
            // handed to DownloadImages; otherwise the cached file is shown directly.
            if (!image.exists())
                DownloadImages.frescoDownload(getActivity(),image,planObject.getImage(),frescoViewPlan,((MainActivity) getContext()).getDownloadInterface());
            else
                frescoViewPlan.setImageURI(Uri.fromFile(image));

            adapter = new MyPlanAdapter(getActivity(),activePlanObject,planObject);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(true);

            appBarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult( new Intent(getContext(),Settings.class),1);
                    // Called right after starting Settings, so the switch to Settings uses the
                    // fade animations.
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            });
        } else {
            view = inflater.inflate(R.layout.main_my_plan_empty, container, false);

            TextView textView=(TextView) view.findViewById(R.id.textView_mainMyPlanEmpty);
            frescoViewProfile = (FrescoView) view.findViewById(R.id.frescoView_profile_mainMyPlanEmpty);

            if (userObject!=null) {
                userObject= ((MainActivity) getContext()).getDb().getUserMethods().getUser();

                // main_plans_empty has one placeholder for the name. It is filled with a
                // space-prefixed first name here, or with an empty string below.
                textView.setText(String.format(getString(R.string.main_plans_empty), " "+userObject.getFirstName()));
                File file= FileConstants.getUserFolder(getContext());
                File fileImage= new File(file,"image");
                frescoViewProfile.setImageURI(Uri.fromFile(fileImage));}
            else {
                ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.user_place_holder).build();
                frescoViewProfile.setImageURI(request.getSourceUri());
                textView.setText(String.format(getString(R.string.main_plans_empty),""));
            }

            frescoViewPlan = (FrescoView) view.findViewById(R.id.frescoView_mainMyPlanEmpty);
            // The empty state shows a fixed drawable, cropped to fill the view, in place of a plan
            // image.
            frescoViewPlan.setImageResource(R.drawable.image_empty);
            frescoViewPlan.setScaleType(ImageView.ScaleType.CENTER_CROP);

            frescoViewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivityForResult( new Intent(getContext(),Settings.class),1);
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            });
        }

        return view;
    }

    /**
     * Formats main_myPlan_mess_great with the name and renders it through AppConstance.fromHtml,
     * so the string resource may carry markup. textViewMessage must already be found, which
     * happens only in the active-plan branch.
     */
    private void setMessage(String name) {

        String message=String.format(getString(R.string.main_myPlan_mess_great), name);
        textViewMessage.setText(AppConstance.fromHtml(message));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a Settings result with RESULT_OK leads to a restart; any other result code leaves
        // the screen as it is.
        if (requestCode==1 && resultCode== getActivity().RESULT_OK) {
            Intent intent=new Intent(getContext(),MainActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Finishing after starting the new MainActivity replaces the screen rather than
            // stacking a second copy on top of it.
            getActivity().finish();

        }
    }
}
