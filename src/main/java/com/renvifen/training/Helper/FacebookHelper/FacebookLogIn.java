/*
 * Signs the user in with Facebook, reads their profile through the Graph API and hands it to
 * GetUserFacebook, which registers the user with the server and downloads the profile picture.
 * This class is the DownloadInterface for that whole chain, so every outcome returns here. On
 * success it closes the progress dialog and forwards success. On error or noMemory it also logs
 * out of Facebook before forwarding error.
 */
package com.renvifen.training.Helper.FacebookHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.Analytics.AnalyticsHelper;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Objects.UserObject;
import com.renvifen.training.R;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogIn implements DownloadInterface {

    private Activity activity;
    private GetUserFacebook getUserFacebook;
    private ProgressDialog progressDialog;
    private DownloadInterface downloadInterface;
    public FacebookLogIn(Activity activity, DatabaseController db, DownloadInterface downloadInterface){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        this.downloadInterface = downloadInterface;
        getUserFacebook = new GetUserFacebook(activity, db, this);
    }

    /**
     * Creates a new manager on every call, so the caller must keep one instance and use that same
     * one both for logIn and for passing on the activity's login results.
     */
    public CallbackManager getCallbackManager(){
        return CallbackManager.Factory.create();
    }


    /**
     * The dialog is shown before login starts and stays open until success, error or cancel closes
     * it.
     */
    public void logIn(CallbackManager callbackManager){
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Asks only for email and public_profile read permissions, which the fields request below
        // relies on for email.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email","public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // The analytics event is logged as soon as Facebook login succeeds, before the
                // profile or the server step finishes.
                Bundle bundle = new Bundle();
                bundle.putBoolean("user_facebook", true);
                AnalyticsHelper.logEvent(activity, "user_facebook", bundle);


                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {

                                // A Graph error and a missing field, which makes getString throw
                                // JSONException, both end in error(), and that also logs out of
                                // Facebook.
                                FacebookRequestError error = response.getError();
                                try {
                                    if(error == null) {
                                        String jsonresult = String.valueOf(object);
                                        System.out.println("JSON Result" + jsonresult);
                                        UserObject userObject = new UserObject();
                                        userObject.setFacebookId(object.getString("id"));
                                        userObject.setFirstName(object.getString("first_name"));
                                        userObject.setLastName(object.getString("last_name"));
                                        userObject.setEmail(object.getString("email"));
                                        userObject.setAgeRange(object.getString("age_range"));
                                        userObject.setGender(object.getString("gender"));
                                        userObject.setLocation(object.getString("locale"));
                                        userObject.setUpdatedTime(object.getString("updated_time"));
                                        userObject.setImage(object.getJSONObject("picture").getJSONObject("data").getString("url"));
                                        // verified is stored as a one-letter flag: Y for true, N
                                        // for false.
                                        userObject.setVerified(object.getBoolean("verified") ? "Y": "N");
                                        // Starts the server step, whose final result comes back
                                        // here through success, error or noMemory.
                                        getUserFacebook.createUser(userObject);
                                    } else {
                                        error();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    error();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Asks for exactly the fields read above, with the large picture whose URL sits
                // under picture.data.url.
                parameters.putString("fields", "id,first_name,last_name,email,age_range,gender,updated_time,locale,picture.type(large),verified");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the dialog, and nothing is forwarded to the caller.
                progressDialog.cancel();

            }

            @Override
            public void onError(FacebookException exception) {
                error();
            }
        });

    }

    public static void logOut(){
        LoginManager.getInstance().logOut();
    }
        /**
         * Cancels the pending server request and picture download; this is meant to run when the
         * activity stops.
         */
        public void onStop(){
        if(getUserFacebook!=null){
            getUserFacebook.onStop();
        }
    }

    /**
     * Reached when GetFile has written the profile picture, which ends a successful login.
     */
    @Override
    public void success() {
        progressDialog.cancel();
        downloadInterface.success();
    }

    /**
     * Logs out so that a failed sign-in leaves no Facebook session, then forwards error.
     */
    @Override
    public void error() {
        progressDialog.cancel();
        FacebookLogIn.logOut();
        downloadInterface.error();
    }

    /**
     * Goes through error, so the caller sees error rather than noMemory, along with a memory
     * toast.
     */
    @Override
    public void noMemory() {
        error();
        Toast.makeText(activity, R.string.error_memory,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void managerDone() {

    }
}
