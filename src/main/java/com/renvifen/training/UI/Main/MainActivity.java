/*
 * Hosts the main screen. onCreate logs a push-notification open when the starting intent carries a
 * push bundle, opens the database, may move the active plan to its next day, starts sound loading
 * and, when a user is stored, log loading, builds Navigation, and may show the rate-us dialog. The
 * loaders report back through the DownloadInterface callbacks, which record the outcome in
 * contentStatus and have Navigation redraw the current tab or the placeholder. The database stays
 * open until onDestroy and is shared through getDb().
 */
package com.renvifen.training.UI.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.Dialogs.RateUsDialog;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.GetContent.GetSound;
import com.renvifen.training.Helper.UserHelper.GetLogs;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.R;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements DownloadInterface {

    private DatabaseController db;
    private GetSound getSound;
    private Navigation navigation;
    private GetLogs getLogs;
    /**
     * Holds -1 until a loader reports, then 1 after success() and 0 after error(); it is read back
     * through getContentStatus().
     */
    private int contentStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        Intent startingIntent = getIntent();
        Bundle bundle = startingIntent.getBundleExtra("push");

        if(bundle!=null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logPushNotificationOpen(bundle, startingIntent.getAction());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorTransparent));
        }

        db = new DatabaseController(this);
        db.open();

        // The day check runs only when at least one plan is stored.
        if (db.getPlanMethods().getCount() > 0) {
            activePlanNextDay();
        }

        getSound = new GetSound(this, db, this);
        getSound.getSounds();

        // Logs are fetched only for a stored user, which otherwise leaves getLogs null; onStop
        // checks for that.
        if(db.getUserMethods().getUser() != null){
            getLogs = new GetLogs(this, db);
            getLogs.getLogs();
        }
        // success() and error() both call into navigation, so they work only once this line has
        // run.
        navigation = new Navigation(this);

        // The dialog appears on every even, nonzero log count until rated: 2 or 4 logs show it,
        // while 3 or 0 do not.
        if(db.getLogsMethods().getCount() % 2 ==0 && !db.getRatedMethods().isRated()
                && db.getLogsMethods().getCount() != 0) {
            RateUsDialog rateUsDialog = new RateUsDialog(this);
            rateUsDialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getSound.onStop();

        if (getLogs != null)
            getLogs.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        db.close();
    }

    public DatabaseController getDb() {
        return db;
    }

    @Override
    public void success() {
        contentStatus = 1;
        navigation.setNavigation();
    }

    @Override
    public void error() {
        contentStatus = 0;
        navigation.setNoInternet();
    }

    @Override
    public void noMemory() {
        // The toast is posted to the main looper so it runs on the UI thread whatever thread this
        // callback arrives on.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, "Please free up memory", Toast.LENGTH_SHORT).show();
            }
        };
        mainHandler.post(myRunnable);
    }

    @Override
    public void managerDone() {

    }

    public int getContentStatus() {
        return contentStatus;
    }

    public DownloadInterface getDownloadInterface() {
        return this;
    }

    public GetSound getSounds() {
        return getSound;
    }

    private void activePlanNextDay() {
        ActivePlanObject activePlanObject = db.getActivePlanMethods().getActivePlan();

        if (activePlanObject != null) {
            // Acts only when the active plan has no workout entry for its current day index and no
            // log exists for that day.
            if (db.getPlanWorkoutsMethods().getWorkouts(activePlanObject.getId()).get(activePlanObject.getDay()) == null) {
                LogObject logObject = db.getLogsMethods().getLog(activePlanObject.getUid(), activePlanObject.getDay());

                if (logObject == null) {

                    int num = 1;

                    // Walk back to the most recent day that has a log; with none there is no day to
                    // count from, so the plan stays.
                    while (logObject == null && num <= activePlanObject.getDay()) {

                        // With day 3 this tries days 2, 1 and 0 in turn and stops at the first log
                        // found.
                        logObject = db.getLogsMethods().getLog(activePlanObject.getUid(), activePlanObject.getDay() - num);
                        num++;
                    }
                    if (logObject == null) {
                        return;
                    }

                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(Calendar.HOUR_OF_DAY, 0);
                    calendar1.set(Calendar.MINUTE, 0);
                    calendar1.set(Calendar.SECOND, 0);
                    calendar1.set(Calendar.MILLISECOND, 0);

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(Calendar.HOUR_OF_DAY, 0);
                    calendar2.set(Calendar.MINUTE, 0);
                    calendar2.set(Calendar.SECOND, 0);
                    calendar2.set(Calendar.MILLISECOND, 0);
                    // setTime replaces every field set above, so calendar2 becomes the log's exact
                    // time plus one day.
                    calendar2.setTime(logObject.getDate());
                    calendar2.add(Calendar.DATE, 1);

                    // calendar1 is today's midnight, so the plan advances once that midnight is
                    // past a full day after the log: a log on Monday at 18:00 gives Tuesday 18:00,
                    // which Wednesday midnight passes but Tuesday midnight does not.
                    if (calendar1.after(calendar2)) {
                        db.getActivePlanMethods().nextDay(this);
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with request code 1 and RESULT_OK restarts this activity as a fresh instance,
        // so onCreate loads everything again.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }
    }
}
