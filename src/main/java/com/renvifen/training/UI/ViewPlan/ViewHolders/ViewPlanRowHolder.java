/*
 * Shows one day of a plan. The row's highlight and date text depend on whether the shown plan is
 * the active plan, and on where the row position falls against the active day. The picture and
 * name come from that day's workout, or from a rest placeholder. The constructor only caches views
 * and the two plan objects, and setRow is called on each bind. The position is compared directly
 * with activePlanObject.getDay() and used as the log day index, so both must count days the same
 * way. Log lookups cast the context to ViewPlan to reach its database.
 */
package com.renvifen.training.UI.ViewPlan.ViewHolders;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.DownloadImages;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.Objects.PlanObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.ViewPlan.ViewPlan;

import java.io.File;
import java.util.Calendar;

public class ViewPlanRowHolder extends RecyclerView.ViewHolder {
    private ActivePlanObject activePlanObject;
    private PlanObject planObject;

    private TextView textViewName, textViewDate;
    private FrescoView frescoView;
    private ImageView imageView;
    private FrameLayout frameLayout;

    public ViewPlanRowHolder(View itemView, ActivePlanObject activePlanObject, PlanObject planObject) {
        super(itemView);
        this.activePlanObject = activePlanObject;
        this.planObject = planObject;
        textViewName = (TextView) itemView.findViewById(R.id.textView_name_viewPlanRow);
        textViewDate = (TextView) itemView.findViewById(R.id.textView_date_viewPlanRow);
        frescoView = (FrescoView) itemView.findViewById(R.id.frescoView_viewPlanRow);
        imageView = (ImageView) itemView.findViewById(R.id.imageView_viewPlanRow);
        frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout_foreground_viewPlanRow);
    }

    public void setRow(WorkoutObject workoutObject, int position) {

        // The timeline applies only when an active plan exists and it is the plan being shown.
        // Otherwise dates are projected from today as if the plan started now.
        if (activePlanObject != null && activePlanObject.getId() == planObject.getId()) {


            // Days before the active day are treated as done: dimmed, with the image view shown
            // and the date of the log stored for that day.
            if (position < activePlanObject.getDay()) {
                //Past Row

                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorTransparent));
                frameLayout.setForeground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_dim));
                imageView.setVisibility(View.VISIBLE);
                LogObject logObject = ((ViewPlan) itemView.getContext()).getDb().getLogsMethods().getLog(activePlanObject.getUid(), position);
                if (logObject != null) {
                    textViewDate.setText(AppConstance.dateTimeFormaLogs.format(logObject.getDate()));
                } else {
                    // Clearing the text matters because a recycled holder may still show another
                    // row's date.
                    textViewDate.setText("");
                }


            } else if (position == activePlanObject.getDay()) {
                // TODAY HIGHLIGHT ROW


                frameLayout.setForeground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_border));
                imageView.setVisibility(View.GONE);


                // Past and future rows set the background back to transparent.
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorDirtyWhite));

                // On day 0 no earlier day can have been logged, so the row goes straight to the
                // else branch and reads today.
                if (activePlanObject.getDay() > 0) {
                    LogObject logObject = ((ViewPlan) itemView.getContext()).getDb().getLogsMethods().getLog(activePlanObject.getUid(), position);
                    if (logObject == null) {
                        // With no log for today, step back one day at a time to the most recent
                        // logged day, if there is one.
                        int i = 1;
                        // For example, position 3 with no log for today checks days 2, 1 and 0 and
                        // stops at the first log found. The bound i <= position keeps the day
                        // index from going below 0.
                        while (logObject == null && i <= position) {
                            logObject = ((ViewPlan) itemView.getContext()).getDb().getLogsMethods().getLog(activePlanObject.getUid(), position - i);
                            i++;
                        }
                    }

                    // Both calendars are cut to midnight. The reset of calendarLog only matters
                    // when no log exists, because setTime below replaces it with the full log
                    // timestamp.
                    Calendar calendarToday = Calendar.getInstance();
                    calendarToday.set(Calendar.HOUR_OF_DAY, 0);
                    calendarToday.set(Calendar.MINUTE, 0);
                    calendarToday.set(Calendar.SECOND, 0);
                    calendarToday.set(Calendar.MILLISECOND, 0);

                    Calendar calendarLog = Calendar.getInstance();
                    calendarLog.set(Calendar.HOUR_OF_DAY, 0);
                    calendarLog.set(Calendar.MINUTE, 0);
                    calendarLog.set(Calendar.SECOND, 0);
                    calendarLog.set(Calendar.MILLISECOND, 0);
                    if (logObject != null) {
                        calendarLog.setTime(logObject.getDate());
                    }

                    // No log, or a last log from before today's midnight, means this workout is due
                    // today. A log made today pushes the next one to tomorrow.
                    if (logObject == null || calendarToday.after(calendarLog)) {
                        // For example, a log at 18:00 yesterday is before today's 00:00, so the
                        // row reads today; a log at 08:00 today is not, so it reads tomorrow.
                        textViewDate.setText(R.string.today);
                    } else {
                        textViewDate.setText(R.string.tomorrow);
                    }
                } else {
                    textViewDate.setText(R.string.today);
                }
            } else {

                //FUTURE ROWS
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorTransparent));
                frameLayout.setForeground(null);
                imageView.setVisibility(View.GONE);
                Calendar calendar = Calendar.getInstance();
                // A future row's date is today plus its distance from the active day: active day 2
                // and position 5 give three days from now.
                calendar.add(Calendar.DAY_OF_MONTH, position - activePlanObject.getDay());
                textViewDate.setText(AppConstance.dateTimeFormaLogs.format(calendar.getTime()));
            }

        } else {

            frameLayout.setForeground(null);
            imageView.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            // Without an active timeline, position 0 is dated today and position n is n days
            // ahead.
            calendar.add(Calendar.DAY_OF_MONTH, position);
            textViewDate.setText(AppConstance.dateTimeFormaLogs.format(calendar.getTime()));
        }

        // A null workout is shown with the empty image and the rest label.
        if (workoutObject != null) {
            File imagesDir = FileConstants.getWorkoutsImagesFolder(itemView.getContext());
            // Workout images are cached under the workout id, the same way plan images are cached
            // under the plan id.
            File image = new File(imagesDir, "" + workoutObject.getId());

            if (!image.exists()) {
                DownloadImages.frescoDownload(itemView.getContext(), image, workoutObject.getImage(), frescoView, (ViewPlan) itemView.getContext());
            } else {
                frescoView.setImageURI(Uri.fromFile(image));
            }
            textViewName.setText(workoutObject.getName());

        } else {
            // Builds a res-scheme URI whose path is the drawable's resource id, so the placeholder
            // goes through the same setImageURI call as cached files.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.image_empty))
                    .build();
            frescoView.setImageURI(uri);
            textViewName.setText(R.string.viewPlan_rest);
        }

    }

}
