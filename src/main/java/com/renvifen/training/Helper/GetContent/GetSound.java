/*
 * Starts the content download chain: getSounds posts a get_sounds request, adds any sounds not yet
 * stored, then calls GetExercises, which leads on to workouts and then plans. All steps share one
 * DatabaseController and one DownloadInterface, and every step ends either by calling the next
 * step or by reporting an error. Sounds are matched by their raw_name rather than by a numeric id.
 * onStop cancels this request and passes the call down through the later steps, so one call stops
 * the whole chain.
 */
package com.renvifen.training.Helper.GetContent;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renvifen.training.Database.DatabaseController;
import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSound {
    /**
     * The tag is GetSounds, not the class name; it is used for both logging and cancelAll.
     */
    public static final String TAG = "GetSounds";
    private RequestQueue queue;
    private Context context;
    private DatabaseController db;
    private DownloadInterface downloadInterface;
    private String url = AppConstance.server("https://www.content-api.example/scripts/funcs.php");
    /**
     * This is the next step, built up front so that onStop can cancel it even before it has sent
     * its request.
     */
    private GetExercises getExercises;

    public GetSound(Context context, DatabaseController db, DownloadInterface downloadInterface) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.db = db;
        this.downloadInterface = downloadInterface;
        getExercises = new GetExercises(context,db,downloadInterface);
    }

    public void  getSounds(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("type","get_sounds");
            JSONObject parameters = new JSONObject();
            // Sends {"type":"get_sounds","parameters":{"language":<language id>}}; a failure while
            // building the body is only printed.
            parameters.put("language",  AppConstance.getLanguageId(context));
            obj.put("parameters",parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Response", String.valueOf(response));
                        try {
                            JSONObject metaData = response.getJSONObject("status");
                            int result = metaData.getInt("response");
                            if (result==0){

                                JSONArray array=metaData.getJSONArray("sounds");
                                // The insert loop runs only when fewer sounds are stored than the
                                // server lists. With 10 stored and 10 returned the loop is skipped
                                // even if the names differ, and the chain still continues to the
                                // exercises step.
                                if (db.getSoundsMethods().getCount()<array.length()) {
                                    for (int i = 0; i < array.length(); i++) {
                                        Log.e("sound__",""+i);
                                        JSONObject object = array.getJSONObject(i);
                                        // checkSound is true for a raw_name that is already
                                        // stored, so only new names are inserted; an existing name
                                        // keeps its old link.
                                        if (!db.getSoundsMethods().checkSound(object.getString("raw_name"))) {
                                        Log.e("sound__",i+"Done");
                                            db.getSoundsMethods().insert(object.getString("raw_name"), object.getString("link"));
                                        }
                                    }
                                }
                                // Continue the download chain with the exercises
                                getExercises.getExercises();

                            }else{
                                // A non-zero status stops the chain before any exercises are
                                // requested.
                                downloadInterface.error();
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed sound entry stops the chain; sounds inserted before that
                            // entry remain stored.
                            downloadInterface.error();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(TAG, String.valueOf(error));
               downloadInterface.error();
            }
        });
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }
    /**
     * Cancelling here reaches the exercises step, which passes it to workouts, which passes it to
     * plans.
     */
    public void onStop(){
        if (queue != null) {
            queue.cancelAll(TAG);
            getExercises.onStop();
        }
    }
}
