// Stand-in for the Facebook SDK's AccessToken. The account behind it (token and profile) is the
// host's part: the sign-in result Intent carries them under EXTRA_TOKEN and EXTRA_PROFILE.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {

    public static final String EXTRA_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_PROFILE = "com.facebook.profile";

    /** The signed-in account's token, null once logged out. */
    static AccessToken current;

    private final String token;
    private final String profile;

    public AccessToken(String token, String profile) {
        this.token = token;
        this.profile = profile;
    }

    /** The account's profile, or null when the host gave none or it is not JSON. */
    JSONObject getProfile() {
        try {
            return profile == null ? null : new JSONObject(profile);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
