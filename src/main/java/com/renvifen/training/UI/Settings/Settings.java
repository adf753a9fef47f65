/*
 * Hosts the settings list and owns the shared state its rows use: an open database, the Facebook
 * and Google log-in helpers, and the adapter. Log-in results arrive through onActivityResult and
 * the DownloadInterface callbacks, which call updateAdapter to refresh the list and menu and to
 * mark the result OK for the caller. Logging out from the menu signs out of both providers and
 * deletes the stored user, logs and active plan.
 */
package com.renvifen.training.UI.Settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.facebook.CallbackManager;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.FacebookHelper.FacebookLogIn;
import com.renvifen.training.Helper.GoogleHelper.GoogleLogIn;
import com.renvifen.training.R;

public class Settings extends AppCompatActivity implements DownloadInterface {

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    /**
     * Opened in onCreate and closed in onDestroy; the adapter and the helper methods reach it
     * through getDb.
     */
    private DatabaseController db;
    private FacebookLogIn facebookLogIn;
    private GoogleLogIn googleLogIn;

    private SettingsAdapter adapter;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar_settings);

        db = new DatabaseController(this);
        // The database must be open before the adapter is built, because the adapter's constructor
        // reads the current user through getDb.
        db.open();
        facebookLogIn = new FacebookLogIn(this, db, this);
        googleLogIn = new GoogleLogIn(this, this, db, this);
        // The callback manager comes from the Facebook helper, so the log-in started by
        // logInWithFacebook and the results forwarded in onActivityResult use the same instance.
        callbackManager = facebookLogIn.getCallbackManager();

        adapter = new SettingsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);

        Bundle params = new Bundle();
        AnalyticsHelper.logEvent(this, "settings", params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        facebookLogIn.onStop();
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
    public boolean onCreateOptionsMenu(Menu menu) {

        // The log-out menu is inflated only while a stored user exists; updateAdapter invalidates
        // the menu, so this runs again after log-in or log-out.
        if (db.getUserMethods().getUser() != null) {
            getMenuInflater().inflate(R.menu.settings, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_logOut:

                // Both providers are signed out whichever one was used, then local user data is
                // removed before the list is refreshed.
                FacebookLogIn.logOut();
                googleLogIn.signOut();
                db.getUserMethods().deleteUser(this);
                db.getLogsMethods().deleteLogs();
                db.getActivePlanMethods().deletePlan();
                updateAdapter();

                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both helpers; this activity does not check the request code itself.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        googleLogIn.onActivityResult(requestCode, resultCode, data);

    }

    public void updateAdapter() {
        // Marks the result OK so the calling activity learns that the log-in state changed.
        setResult(RESULT_OK);
        supportInvalidateOptionsMenu();
        adapter.update();
    }

    public void logInWithFacebook() {
        facebookLogIn.logIn(callbackManager);
    }

    public GoogleLogIn getGoogleLogIn() {
        return googleLogIn;
    }

    @Override
    public void success() {
        updateAdapter();
    }

    @Override
    public void error() {

    }

    @Override
    public void noMemory() {
        // Running out of memory is handled the same way as any other download error.
        error();
    }

    @Override
    public void managerDone() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppConstance.setLanguage(newBase));
    }
}
