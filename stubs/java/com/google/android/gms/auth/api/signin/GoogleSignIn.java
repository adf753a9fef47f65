// Stand-in for Google sign-in's GoogleSignIn: the account comes back in the sign-in result Intent,
// which carries the id token that the host put there under EXTRA_ID_TOKEN.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.id_token";

    /** The signed-in account, null once signed out. */
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * No result, a cancelled one or one without an id token fails with ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID_TOKEN) == null) {
            return new Task<>(null, new ApiException("12501: sign-in cancelled or no account"));
        }
        signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN));
        return new Task<>(signedIn, null);
    }
}
