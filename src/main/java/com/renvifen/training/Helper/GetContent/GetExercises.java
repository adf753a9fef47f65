/*
 * Downloads the exercise catalogue as one step of a chain of Volley requests: getExercises posts a
 * get_all_exercises request with the language id, stores each exercise whose id is not yet in the
 * local database, then starts the GetWorkouts step. Every step shares the same DatabaseController
 * and DownloadInterface, so a failure at any point reports through the same error callback. onStop
 * cancels this step's pending request and then passes the call down to the later steps.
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

public class GetExercises {
    public static final String TAG = "GetExercises";
    /**
     * Each step builds its own Volley queue and tags its request with TAG, so cancelAll(TAG)
     * removes only this step's request.
     */
    private RequestQueue queue;
    private Context context;
    private DatabaseController db;
    private DownloadInterface downloadInterface;
    private String url = AppConstance.server("https://www.content-api.example/scripts/funcs.php");
    /**
     * The next step is built in the constructor with the same context, database and callback, so
     * it exists before any response arrives.
     */
    private GetWorkouts getWorkouts;

    public GetExercises(Context context, DatabaseController db, DownloadInterface downloadInterface) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.db = db;
        this.downloadInterface = downloadInterface;
        getWorkouts = new GetWorkouts(context,db,downloadInterface);
    }


    /**
     * Sends {"type":"get_all_exercises","parameters":{"lang":<language id>}}; the parameter key
     * here is lang, while the other steps use language.
     */
    public void  getExercises(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("type","get_all_exercises");
            JSONObject parameters = new JSONObject();
            parameters.put("lang",  AppConstance.getLanguageId(context));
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
                            // The server nests both the result code and the exercises array inside
                            // the status object, so a reply without status throws and goes to the
                            // catch block.
                            JSONObject metaData = response.getJSONObject("status");
                            int result = metaData.getInt("response");
                            if (result==0){

                                JSONArray array=metaData.getJSONArray("exercises");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Rows are keyed by id, and an id that is already stored is
                                    // skipped, so a changed name or link on the server never
                                    // replaces the local row.
                                    if (db.getExercisesMethods().getExercise(object.getInt("id"))==null) {
                                        db.getExercisesMethods().insert(object.getInt("id"),
                                                object.getString("name"), object.getString("level"),
                                                object.getString("gif_link"), object.getString("thumbnail_link"), object.getString("sound"));
                                    }
                                }
                                // Continue the download chain with the workouts
                                getWorkouts.getWorkouts();
                            }else{
                                // A non-zero status ends the chain here, so the workouts and plans
                                // steps never run.
                                downloadInterface.error();
                            }
                        }
                        catch (JSONException e) {
                            // A missing or mistyped field in any exercise lands here; exercises
                            // inserted before that entry stay in the database.
                            e.printStackTrace();
                            downloadInterface.error();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP failures arrive here instead of in onResponse, and
                // they also stop the chain.
                Log.e(TAG, String.valueOf(error));
                downloadInterface.error();
            }
        });
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }
    /**
     * queue is always set by the constructor, so the null check passes and the cancel call also
     * reaches the workouts and plans steps.
     */
    public void onStop(){
        if (queue != null) {
            queue.cancelAll(TAG);
            getWorkouts.onStop();
        }
    }
}
