/*
 * Runs Google sign-in for an activity. The constructor builds a GoogleSignInClient that asks for
 * an id token and the email, and signIn launches Google's sign-in screen. The host activity must
 * pass its onActivityResult calls on to this class. After a successful sign-in, an analytics event
 * is logged and the id token goes to GetUserGoogle.createUser. onStop passes on to GetUserGoogle.
 */
package com.renvifen.training.Helper.GoogleHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.R;

/**
 * Google sign-in: starts Google's sign-in screen and hands the account's id token to
 * GetUserGoogle, which reports back through the DownloadInterface.
 */
public class GoogleLogIn {

    /**
     * The request code ties a result back to signIn, and onActivityResult ignores any result
     * carrying another code.
     */
    private static final int RC_SIGN_IN = 9001;
    private Activity activity;
    private Context context;
    private DownloadInterface downloadInterface;
    private GoogleSignInClient googleSignInClient;
    private GetUserGoogle getUserGoogle;

    public GoogleLogIn(Activity activity, Context context, DatabaseController db, DownloadInterface downloadInterface) {
        this.activity = activity;
        this.context = context;
        this.downloadInterface = downloadInterface;
        // The id token is requested for the server client id kept in resources, and it is the
        // token later passed to createUser.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, gso);
        getUserGoogle = new GetUserGoogle(context, db, downloadInterface);
    }

    public void signIn() {
        activity.startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        // signOut returns a Task that is not awaited, so this method returns before the sign-out
        // has finished.
        googleSignInClient.signOut();
    }

    /**
     * Takes only the results of its own request; a cancel or a failed sign-in calls error().
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws the task's ApiException instead of returning null, which sends
            // every failure to the catch block.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean(AnalyticsHelper.AUTH_GOOGLE, true);
            AnalyticsHelper.logEvent(context, AnalyticsHelper.AUTH_GOOGLE, bundle);
            getUserGoogle.createUser(account.getIdToken());
        } catch (ApiException e) {
            downloadInterface.error();
        }
    }

    public void onStop() {
        getUserGoogle.onStop();
    }
}
