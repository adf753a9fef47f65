// Stand-in for the Facebook SDK's CallbackManager (the SDK's sign-in can't be had here): it hands
// a sign-in result to the callback that LoginManager registered.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /**
     * A cancelled result calls onCancel, a result without an account onError, and one that
     * carries an account (its token and profile, put there by the host) onSuccess.
     */
    class Impl implements CallbackManager {
        public FacebookCallback<LoginResult> loginCallback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loginCallback.onCancel();
            } else if (data == null || data.getStringExtra(AccessToken.EXTRA_TOKEN) == null) {
                loginCallback.onError(new FacebookException("The sign-in result carries no account"));
            } else {
                AccessToken token = new AccessToken(data.getStringExtra(AccessToken.EXTRA_TOKEN),
                        data.getStringExtra(AccessToken.EXTRA_PROFILE));
                AccessToken.current = token;
                loginCallback.onSuccess(new LoginResult(token));
            }
            return true;
        }
    }
}
