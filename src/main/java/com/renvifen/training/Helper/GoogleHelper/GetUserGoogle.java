/*
 * Exchanges a Google sign-in token with the backend for the user's profile, stores that profile
 * locally, then downloads the profile picture. createUser posts the token as a form field. When
 * the response code is zero, the user row is written through the DatabaseController and GetFile
 * fetches the picture. Any other code, a malformed reply or a network error goes to
 * downloadInterface.error() instead. The same DownloadInterface is handed to GetFile, so the
 * caller also hears about the picture download through the callback it supplied.
 */
package com.renvifen.training.Helper.GoogleHelper;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Helper.DownloadHelper.GetFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserGoogle {
    public static final String TAG = GetUserGoogle.class.getSimpleName();
    /**
     * Resolved once per instance through AppConstance.server, and every request from this instance
     * goes here.
     */
    private String url = AppConstance.server("https://backend.example/scripts/google_sign_in.php");
    private RequestQueue queue;
    private Context context;
    private GetFile getFile;
    private DatabaseController db;
    private DownloadInterface downloadInterface;

    public GetUserGoogle(Context context, DatabaseController db, DownloadInterface downloadInterface) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.downloadInterface = downloadInterface;
        this.db = db;
        getFile = new GetFile(context, downloadInterface);
    }

    /**
     * id is the Google ID token, sent as the form field idToken. The call returns at once and the
     * result arrives on the Volley callbacks.
     */
    public void createUser(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("Response", s);
                try {
                    JSONObject jo = new JSONObject(s);
                    JSONObject status = jo.getJSONObject("status");
                    // The reply must hold a status object. Only response 0 counts as success; any
                    // other value is reported as an error without touching the database.
                    if (status.getInt("response") == 0) {
                        JSONObject userData = status.getJSONObject("user_data");
                        // Splitting on single spaces keeps only the first two words, so "First
                        // Middle Last" stores first name "First" and last name "Middle".
                        String[] separated = userData.getString("name").split(" ");
                        // a single-word name has no last name part
                        String lastName = separated.length > 1 ? separated[1] : "";
                        // The user row is inserted before the picture download starts, so it
                        // exists even if the download later fails.
                        db.getUserMethods().insertUser(context, userData.getString("u_id"), separated[0], lastName, userData.getString("picture"));
                        File file = FileConstants.getUserFolder(context);
                        File fileImage = new File(file, "image");
                        // The picture URL from the reply is saved as a file named image in the
                        // user folder, and GetFile reports to the same DownloadInterface.
                        getFile.getFile(userData.getString("picture"), fileImage);
                    } else {
                        downloadInterface.error();

                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends up here.
                    e.printStackTrace();
                    downloadInterface.error();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Response", volleyError.toString());

                downloadInterface.error();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> keyBody = new HashMap<>();
                // Sent as a form-encoded body, because StringRequest posts the map returned by
                // getParams.
                keyBody.put("idToken", id);
                return keyBody;
            }


        };
        // The tag lets onStop cancel this request.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    /**
     * Call when the owner stops. Volley delivers neither callback for a cancelled request, so
     * downloadInterface hears nothing about it.
     */
    public void onStop() {
        if (queue != null) {
            queue.cancelAll(TAG);
        }
    }
}
