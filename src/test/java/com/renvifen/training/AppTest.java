package com.renvifen.training;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.GetContent.GetSound;
import com.renvifen.training.Helper.GoogleHelper.GetUserGoogle;
import com.renvifen.training.UI.Main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

import stub.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test shares: the stub server on this machine with the app pointed at it, the app's
 * database, and waiting for answers that arrive on the main looper. Images are decoded for real
 * (native graphics), as ImageView's file pictures need; the tall screen lays out whole lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AppTest {

    protected StubServer server;
    protected Application app;
    protected DatabaseController db;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs"), 0);
        System.setProperty("training.server", server.address());
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseController(app).open();
        AppEventsLogger.eventNames.clear();
        AppEventsLogger.eventParams.clear();
        FirebaseAnalytics.eventNames.clear();
        FirebaseAnalytics.eventParams.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        db.close();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** Downloads the content as MainActivity does and stores it. */
    protected void loadContent() {
        Calls calls = new Calls();
        new GetSound(app, db, calls).getSounds();
        waitFor(() -> calls.success + calls.error > 0);
        assertEquals(1, calls.success);
    }

    /** Signs a user in through the backend as the Google sign-in does; returns its u_id. */
    protected String signIn(String name) {
        Calls calls = new Calls();
        new GetUserGoogle(app, db, calls).createUser(idToken("sub-" + name, name));
        waitFor(() -> calls.success + calls.error > 0);
        assertEquals(1, calls.success);
        return db.getUserMethods().getUser().getUid();
    }

    /** An id token as Google issues it: a JWT whose claims the backend reads. */
    protected String idToken(String sub, String name) {
        String claims = "{\"sub\":\"" + sub + "\",\"name\":\"" + name + "\",\"picture\":\"" + server.address() + "/media/user.png\"}";
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(), flags) + "."
                + Base64.encodeToString(claims.getBytes(), flags) + ".signature";
    }

    /** MainActivity once its content download has answered. */
    protected static MainActivity startMain() {
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> main.getContentStatus() != -1);
        return main;
    }

    /** Selects a tab and answers the screen it shows. */
    protected static Fragment tab(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView_main)).setSelectedItemId(itemId);
        return shown(main);
    }

    /** The screen MainActivity shows once pending work has run. */
    protected static Fragment shown(MainActivity main) {
        waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
    }

    /** The item view at that position of a list on the screen. */
    protected static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Counts what a helper reports through its DownloadInterface. */
    public static class Calls implements DownloadInterface {
        public int success, error, noMemory, managerDone;

        @Override
        public void success() {
            success++;
        }

        @Override
        public void error() {
            error++;
        }

        @Override
        public void noMemory() {
            noMemory++;
        }

        @Override
        public void managerDone() {
            managerDone++;
        }
    }
}
