// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers on the main thread with
// the asked fields of the account's profile, or with an error when the account has none.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds the reply from the profile JSON held in the access token, with no network request as
     * the SDK makes; the callback is still posted to the main looper.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject profile = accessToken.getProfile();
                if (profile == null) {
                    callback.onCompleted(null, new GraphResponse(new FacebookRequestError("No profile for this account")));
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    // "picture.type(large)" asks for the field "picture".
                    for (String field : parameters.getString("fields", "id").split(",")) {
                        String name = field.split("[.(]")[0].trim();
                        if (profile.has(name)) {
                            result.put(name, profile.get(name));
                        }
                    }
                } catch (JSONException e) {
                    callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
                    return;
                }
                callback.onCompleted(result, new GraphResponse(null));
            }
        });
    }
}
