/*
 * Runs MainActivity against the stub server and checks the content download, including failure and
 * retry, and the screen behind each tab. It also covers the log upload and fetch, the rate-us
 * dialog, push-open handling, the chosen language and the analytics helper. Some tests stop the
 * server or make a new one. They assign the new one to the server field, so AppTest's @After stops
 * whichever server is current. The expected counts and names come from the files in the stubs
 * folder.
 */
package com.renvifen.training.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.renvifen.training.AppTest;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.Dialogs.RateUsDialog;
import com.renvifen.training.Helper.FirebaseNotifications.MyFirebaseMessagingService;
import com.renvifen.training.Objects.LogObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.Fragments.History.History;
import com.renvifen.training.UI.Main.Fragments.MyPlan.MyPlan;
import com.renvifen.training.UI.Main.Fragments.NoInternet.NoInternat;
import com.renvifen.training.UI.Main.Fragments.Plans.Plans;
import com.renvifen.training.UI.Main.Fragments.Workouts.Workouts;
import com.renvifen.training.UI.Main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTest extends AppTest {

    @Test
    public void contentDownloadStoresEverythingAndShowsTheTabs() {
        // startMain returns once the content status has left -1, so the rows are stored by the
        // time the counts are checked.
        MainActivity main = startMain();

        assertEquals(6, db.getSoundsMethods().getCount());
        assertEquals(6, db.getExercisesMethods().getCount());
        assertEquals(4, db.getWorkoutMethods().getCount());
        assertEquals(3, db.getPlanMethods().getCount());
        assertEquals(4, db.getPlanWorkoutsMethods().getCount(1));
        assertEquals(3, db.getWorkoutExercisesMethods().getExercises(2).size());
        assertTrue(shown(main) instanceof MyPlan);
    }

    @Test
    public void failedDownloadShowsRetryAndRetryDownloadsAgain() throws Exception {
        // A workout but no plan stored from an earlier download: My Plan shows until the error.
        db.getWorkoutMethods().insert(9, "Kept", "image", "", 60000, 1, 10, "N");
        int port = Integer.parseInt(server.address().replaceAll(".*:", ""));
        server.stop();
        MainActivity main = start(MainActivity.class, null);
        // Status 0 marks a failed download. The retry button and the no-internet text should be
        // showing.
        waitFor(() -> main.getContentStatus() == 0);
        View retry = main.findViewById(R.id.button_mainNoInternet);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(main.getString(R.string.noInternet), ((TextView) main.findViewById(R.id.textView_mainNoInternet)).getText().toString());

        server = new StubServer(new File("stubs"), port);
        // The click should hide retry and show the downloading text at once, before the new
        // download answers with status 1.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(main.getString(R.string.noInternet_downloading), ((TextView) main.findViewById(R.id.textView_mainNoInternet)).getText().toString());
        waitFor(() -> main.getContentStatus() == 1);
        assertTrue(shown(main) instanceof MyPlan);
    }

    @Test
    public void tabsShowTheirScreensAndNoInternetWhileNoPlansAreStored() {
        // With the server stopped and no plans stored, the plans tab is expected to show
        // NoInternat.
        server.stop();
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> main.getContentStatus() == 0);
        assertTrue(tab(main, R.id.bottomNavigation_plans) instanceof NoInternat);

        // Once content is stored, each tab in turn shows its own screen class. My Plan is checked
        // last after switching away from it.
        loadContentFromANewServer();
        int[] ids = {R.id.bottomNavigation_workouts, R.id.bottomNavigation_history, R.id.bottomNavigation_plans, R.id.bottomNavigation_myPlan};
        Class<?>[] screens = {Workouts.class, History.class, Plans.class, MyPlan.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], tab(main, ids[i]).getClass());
        }
    }

    /**
     * A port of 0 gives the new server a free port, so the property must be updated. The checked
     * exception is wrapped so that the helper needs no throws clause.
     */
    private void loadContentFromANewServer() {
        try {
            server = new StubServer(new File("stubs"), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("training.server", server.address());
        loadContent();
    }

    @Test
    public void logSyncUploadsNewLogsAndBringsBackTheBackendsLogs() {
        // Signing in first gives a stored user, so the logs can be synced under that user's u_id.
        signIn("Ann");
        // The last argument false marks the log as not yet uploaded. Starting MainActivity should
        // upload it and empty getNotUploadedLogs.
        db.getLogsMethods().insert("log-1", 2, "2026-12-01 10:00:00", 600000, "Y", "0", 0, "N", "N", false);
        start(MainActivity.class, null);
        waitFor(() -> db.getLogsMethods().getNotUploadedLogs().isEmpty());

        // A new install of the same user: no local logs, so the backend sends its own.
        db.getLogsMethods().deleteLogs();
        // The second start should fetch log-1 back from the backend with its workout id and
        // warm-up flag, now marked as uploaded.
        start(MainActivity.class, null);
        waitFor(() -> db.getLogsMethods().getCount() == 1);
        LogObject synced = db.getLogsMethods().getAllLogs().get(0);
        assertEquals("log-1", synced.getLogUid());
        assertEquals(2, synced.getWorkoutId());
        assertTrue(synced.isWarmUp());
        assertTrue(synced.isUploaded());
    }

    @Test
    public void rateUsAsksAfterTwoLogsUntilTheUserRates() {
        // Two stored logs are enough for MainActivity to show RateUsDialog as it starts.
        db.getLogsMethods().insert("a", 1, "2026-12-01 10:00:00", 60000, "N", "0", 0, "N", "N", true);
        db.getLogsMethods().insert("b", 1, "2026-12-02 10:00:00", 60000, "N", "0", 0, "N", "N", true);
        MainActivity main = start(MainActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateUsDialog && dialog.isShowing());

        // The rate button should open the app's store page as an ACTION_VIEW intent with the
        // app_url string.
        dialog.findViewById(R.id.button_dialogRateUs).performClick();
        Intent store = next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getString(R.string.app_url), store.getDataString());

        // After the user rates, a later start must show no new dialog, so the count of shown
        // dialogs stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        start(MainActivity.class, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateUsIsNotAskedWithNoOrAnOddNumberOfLogs() {
        // The first start has no logs and the second has one. Neither should show the dialog.
        start(MainActivity.class, null);
        db.getLogsMethods().insert("a", 1, "2026-12-01 10:00:00", 60000, "N", "0", 0, "N", "N", true);
        start(MainActivity.class, null);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pushOpenIsLoggedAndMessagesReachTheService() {
        // An "open" action carrying a "push" bundle should log fb_mobile_push_opened with the
        // bundle's title as a parameter.
        Bundle push = new Bundle();
        push.putString("title", "Time to train");
        start(MainActivity.class, new Intent(app, MainActivity.class).setAction("open").putExtra("push", push));
        assertEquals("fb_mobile_push_opened", AppEventsLogger.eventNames.get(0));
        assertEquals("Time to train", AppEventsLogger.eventParams.get(0).getString("title"));

        // The manifest must send the messaging action to MyFirebaseMessagingService. The service
        // then runs create, startCommand and destroy, and the test passes if none of them throws.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(message, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).destroy();
    }

    @Test
    public void chosenLanguageWrapsTheScreensAndReachesTheContentRequests() {
        // The "lang" value in the "language" preferences should set the screen locale and the
        // language of downloaded content, shown by the German names.
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("lang", "de").commit();

        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> main.getContentStatus() == 1);

        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Aufwärmen", db.getWorkoutMethods().getWorkout(1).getName());
        assertEquals("Hampelmann", db.getExercisesMethods().getExercise(1).getName());
        assertEquals("Einsteiger", db.getPlanMethods().getPlan(1).getName());
    }

    @Test
    public void languageCodesMapToTheirNamesAndIds() {
        // Each code is paired with the id and name at the same index. The unknown code "xx" falls
        // back to id 1 and English.
        String[] codes = {"en", "de", "es", "fr", "ru", "pt", "pt_BR", "xx"};
        int[] ids = {1, 3, 4, 5, 6, 7, 8, 1};
        String[] names = {"English", "Deutsch", "Español (España)", "France (Francaise)", "Pусский", "Português (Portugal)", "Português (Brasil)", "English"};
        for (int i = 0; i < codes.length; i++) {
            app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("lang", codes[i]).commit();
            assertEquals(codes[i], ids[i], AppConstance.getLanguageId(app));
            assertEquals(codes[i], names[i], AppConstance.getLanguage(app));
        }
        // For pt_BR the locale carries the country BR as well as the language.
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("lang", "pt_BR").commit();
        assertEquals("BR", AppConstance.setLanguage(app).getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    @Test
    public void analyticsSendsEachEventToBothServices() {
        Bundle params = new Bundle();
        params.putString("plan_name", "Beginner Start");
        // Each call should reach both loggers at the same index. The purchase appears as
        // fb_mobile_purchase with its currency in one and as Purchase with its Price in the other,
        // and no event name is null.
        AnalyticsHelper.logEvent(app, "view_plan", params);
        AnalyticsHelper.logPurchase(app, 2.99, "USD");

        assertEquals("view_plan", AppEventsLogger.eventNames.get(0));
        assertEquals("view_plan", FirebaseAnalytics.eventNames.get(0));
        assertEquals("fb_mobile_purchase", AppEventsLogger.eventNames.get(1));
        assertEquals("USD", AppEventsLogger.eventParams.get(1).getString("fb_currency"));
        assertEquals("Purchase", FirebaseAnalytics.eventNames.get(1));
        assertEquals(2.99, FirebaseAnalytics.eventParams.get(1).getDouble("Price"), 0);
        assertFalse(AppEventsLogger.eventNames.contains(null));
    }
}
