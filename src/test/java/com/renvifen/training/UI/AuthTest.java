/*
 * Drives AuthActivity through each way into the app. Where it routes at start depends on whether a
 * user is stored, and a stale plan table can be wiped at start. The test also covers the skip link
 * and sign-in with Facebook or Google. For a sign-in, the test clicks a card and takes the intent
 * that was started for a result from ShadowActivity. It then hands the activity a made-up result
 * through receiveResult, as if the login screen had answered. Pictures are fetched from the stub
 * server, and the test checks analytics through the event lists AppTest cleared.
 */
package com.renvifen.training.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvifen.training.AppTest;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.R;
import com.renvifen.training.UI.Auth.AuthActivity;
import com.renvifen.training.UI.Auth.AuthPostLogIn;
import com.renvifen.training.UI.Main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends AppTest {

    @Test
    public void startWithoutUserShowsTheSignInScreen() {
        // AppTest opens an empty database, so no user is stored here.
        AuthActivity activity = start(AuthActivity.class, null);

        assertNotNull(activity.findViewById(R.id.cardView_facebook_auth));
        assertNotNull(activity.findViewById(R.id.cardView_google_auth));
        assertNotNull(activity.findViewById(R.id.textView_skip_auth));
        // With no user, nothing is started and the activity stays open on its sign-in cards.
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startWithStoredUserGoesToMain() {
        // Storing a user before start is enough for the activity to forward to MainActivity and
        // finish itself.
        db.getUserMethods().insertUser(app, "7", "Ann", "Lee", "picture");

        AuthActivity activity = start(AuthActivity.class, null);

        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staleContentIsWipedOnlyWhenPlanOneHasMoreThanSevenWorkouts() {
        // Plan 1 with seven workouts must survive a start. One more workout, eight in all, must
        // make the next start delete every plan and plan-workout row.
        db.getPlanMethods().insert(1, "", "image", "Old plan", "", "8", "plan_strength");
        for (int day = 0; day < 7; day++) {
            db.getPlanWorkoutsMethods().insert(1, day + 1);
        }
        // Each start builds a new AuthActivity on the same database, so the second start sees the
        // eighth workout.
        start(AuthActivity.class, null);
        assertEquals(1, db.getPlanMethods().getCount());

        db.getPlanWorkoutsMethods().insert(1, 8);
        start(AuthActivity.class, null);
        assertEquals(0, db.getPlanMethods().getCount());
        assertEquals(0, db.getPlanWorkoutsMethods().getCount(1));
    }

    @Test
    public void skipLogsTheEventAndOpensMain() {
        AuthActivity activity = start(AuthActivity.class, null);

        // Skip is expected to log user_facebook to one logger and user_skip true to the other,
        // then open MainActivity.
        activity.findViewById(R.id.textView_skip_auth).performClick();

        assertEquals("user_facebook", AppEventsLogger.eventNames.get(0));
        assertTrue(FirebaseAnalytics.eventParams.get(0).getBoolean("user_skip"));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookSignInStoresTheUserAndWelcomesThem() {
        AuthActivity activity = start(AuthActivity.class, null);
        activity.findViewById(R.id.cardView_facebook_auth).performClick();
        // The login intent is held here so the test can answer it in place of the login screen.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());

        // The picture URL points at the stub server, so the sign-in downloads a real file into the
        // user folder. The test later checks that file.
        String profile = "{\"id\":\"fb-1\",\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"email\":\"ann@mail.example\","
                + "\"age_range\":{\"min\":21},\"gender\":\"female\",\"locale\":\"en_US\",\"updated_time\":\"2026-01-01\","
                + "\"picture\":{\"data\":{\"url\":\"" + server.address() + "/media/user.png\"}},\"verified\":true}";
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccessToken.EXTRA_TOKEN, "token").putExtra(AccessToken.EXTRA_PROFILE, profile));
        // The welcome fragment appears only after the profile and picture have been handled in the
        // background, so the test waits for it on the looper.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framLayout_auth) instanceof AuthPostLogIn);

        assertTrue(new File(FileConstants.getUserFolder(app), "image").exists());
        assertEquals("Lee", db.getUserMethods().getUser().getLastName());
        assertEquals("Welcome, Ann!", ((TextView) activity.findViewById(R.id.textView_welcome1_authPostLogIn)).getText().toString());
        assertEquals("user_facebook", AppEventsLogger.eventNames.get(0));
        // Moving the looper clock 2.5 seconds ahead lets the delayed switch to MainActivity run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void facebookResultWithoutAccountProfileOrEmailShowsTheError() {
        String noEmail = "{\"id\":\"fb-2\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}";
        // Three bad results: one with no token, one with a token but no profile, and one whose
        // profile has no email. Each must end in the error toast with no user stored.
        Intent[] results = {new Intent(), new Intent().putExtra(AccessToken.EXTRA_TOKEN, "token"),
                new Intent().putExtra(AccessToken.EXTRA_TOKEN, "token").putExtra(AccessToken.EXTRA_PROFILE, noEmail)};
        for (Intent result : results) {
            AuthActivity activity = start(AuthActivity.class, null);
            activity.findViewById(R.id.cardView_facebook_auth).performClick();
            // The progress dialog is taken right after the click. The toast count is read before
            // the result because ShadowToast counts across the loop's passes, so the check expects
            // one new toast in each pass.
            Dialog progress = ShadowDialog.getLatestDialog();
            int toasts = ShadowToast.shownToastCount();

            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
            // This runs the main looper once so that work queued by the result is done before the
            // checks.
            waitFor(() -> true);

            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
            assertFalse(progress.isShowing());
            assertNull(db.getUserMethods().getUser());
        }
    }

    @Test
    public void googleSignInStoresTheUserAndWelcomesThem() {
        AuthActivity activity = start(AuthActivity.class, null);
        activity.findViewById(R.id.cardView_google_auth).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());

        // The token's name claim "Ann Lee" should be split at the space into first name and last
        // name.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken("g-1", "Ann Lee")));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framLayout_auth) instanceof AuthPostLogIn);

        assertEquals("Ann", db.getUserMethods().getUser().getFirstName());
        assertEquals("Lee", db.getUserMethods().getUser().getLastName());
        assertTrue(new File(FileConstants.getUserFolder(app), "image").exists());
        assertEquals("user_google", FirebaseAnalytics.eventNames.get(0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void cancelledGoogleSignInShowsTheError() {
        AuthActivity activity = start(AuthActivity.class, null);
        activity.findViewById(R.id.cardView_google_auth).performClick();

        // A cancelled result with no data must show the error toast and store no user.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(db.getUserMethods().getUser());
    }
}
