/*
 * Runs the sign-in screen: onCreate opens the database, clears stored content in one case, and
 * goes straight to MainActivity when a user is already stored; otherwise it shows AuthLogIn and
 * builds Facebook and Google sign-in helpers that share the same database and report back through
 * the DownloadInterface callbacks. On success() the screen swaps to AuthPostLogIn and opens
 * MainActivity 2500 ms later, while skipping opens it at once. Activity results are passed to both
 * helpers, and the database stays open from onCreate until onDestroy.
 */
package com.renvifen.training.UI.Auth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.ChangeFragment;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.FacebookHelper.FacebookLogIn;
import com.renvifen.training.Helper.GoogleHelper.GoogleLogIn;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

public class AuthActivity extends AppCompatActivity implements DownloadInterface {
    private FrameLayout frameLayout;
    private ChangeFragment changeFragment;
    private DatabaseController db;
    private CallbackManager callbackManager;
    private FacebookLogIn facebookLogIn;
    public GoogleLogIn googleLogIn;
    /**
     * Holds the delayed move to MainActivity that success() schedules; keeping it as a field lets
     * onDestroy cancel it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = new DatabaseController(this);
        // Opened before any query below and closed only in onDestroy, so the helpers and fragments
        // that read it through getDb() can use it for the activity's whole life.
        db.open();

        // Wipe the stored content when plan 1 has more than 7 workouts
        if (db.getPlanWorkoutsMethods().getCount(1) > 7) {

            db.getSoundsMethods().delate();
            db.getWorkoutMethods().delate();
            db.getWorkoutExercisesMethods().delate();
            db.getPlanMethods().delate();
            db.getPlanWorkoutsMethods().delate();
            db.getExercisesMethods().delate();
        }

        if (db.getUserMethods().getUser() != null) {
            // finish() here only marks the activity to close, so onCreate runs on and still builds
            // the layout and both helpers; onStop and onDestroy rely on those fields being set.
            finishActivity();
        }

        setContentView(R.layout.auth_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        frameLayout = (FrameLayout) findViewById(R.id.framLayout_auth);
        changeFragment = new ChangeFragment(frameLayout, getSupportFragmentManager());
        changeFragment.changeFragmentFirst(new AuthLogIn());

        facebookLogIn = new FacebookLogIn(this, db, this);
        // The callback manager is kept so onActivityResult can hand it the result of the sign-in
        // screen the Facebook helper starts.
        callbackManager = facebookLogIn.getCallbackManager();

        googleLogIn = new GoogleLogIn(this, this, db, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        facebookLogIn.onStop();
        googleLogIn.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A welcome that is left before its delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);

        db.close();
    }

    public GoogleLogIn getGoogleLogIn() {
        return googleLogIn;
    }

    public void logInWithFacebook() {
        facebookLogIn.logIn(callbackManager);
    }

    public DatabaseController getDb() {
        return db;
    }

    public void authSkip() {

        Bundle params = new Bundle();
        params.putBoolean("user_skip", true);
        // Records the skip under the user_facebook event with user_skip set to true, then opens
        // MainActivity with no user stored.
        AnalyticsHelper.logEvent(this, "user_facebook", params);

        finishActivity();
    }

    @Override
    public void success() {
        changeFragment.changeFragment(new AuthPostLogIn());

        // The welcome fragment's animations end about 1000 ms in (a 250 ms delay plus three 250 ms
        // steps), so it stays fully shown for roughly the last 1500 ms of this 2500 ms wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishActivity();
            }
        }, 2500);
    }

    @Override
    public void error() {

        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noMemory() {
        error();
        Toast.makeText(this, R.string.error_memory, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void managerDone() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both helpers, whichever one started the request.
        googleLogIn.onActivityResult(requestCode, resultCode, data);
    }

    private void finishActivity() {

        Intent intent = new Intent(AuthActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one AppConstance.setLanguage returns, so every
        // resource lookup in this activity goes through it.
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }
}
