/*
 * Downloads workouts as the third step of the request chain: getWorkouts posts a get_workouts
 * request, stores each workout whose id is new together with its per-exercise timing rows, then
 * starts the GetPlans step. Tags are flattened into one slash-terminated string, and each
 * workout's exercises array becomes rows that link the workout id to an exercise id with its
 * duration and rest time. Any parse failure or non-zero status ends the chain through the shared
 * error callback, and onStop cancels this request and then the plans step.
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

public class GetWorkouts {
    public static final String TAG = "GetWorkouts";
    private Context context;
    private DatabaseController db;
    private DownloadInterface downloadInterface;
    private RequestQueue queue;
    private String url = AppConstance.server("https://www.content-api.example/scripts/funcs.php");
    /**
     * This is the final step of the chain; it is the only one that calls success.
     */
    private GetPlans getPlans;
    public GetWorkouts(Context context, DatabaseController db, DownloadInterface downloadInterface) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.db = db;
        this.downloadInterface = downloadInterface;
        getPlans = new GetPlans(context,db,downloadInterface);

    }

    /**
     * Sends {"type":"get_workouts","parameters":{"language":<language id>}}; a JSONException while
     * building the body is only printed.
     */
    public void  getWorkouts(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("type","get_workouts");
            JSONObject  parameters = new JSONObject();
            parameters.put("language", AppConstance.getLanguageId(context));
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
                                JSONArray array=metaData.getJSONArray("workouts");

                                // As in the other stages, a workout whose id is already stored is
                                // never updated.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Tags are read for every workout before the id check, so a
                                    // workout that is already stored but has a missing tags array
                                    // still throws and fails this step.
                                    JSONArray tagsArray = object.getJSONArray("tags");
                                    String tags = "";
                                    for (int j = 0; j < tagsArray.length(); j++) {
                                        JSONObject tagsObject = tagsArray.getJSONObject(j);
                                        // The key here is tag_name, while plans use name; tags
                                        // Cardio and Core give "Cardio/Core/".
                                        tags += tagsObject.getString("tag_name") + "/";
                                    }
                                    if (db.getWorkoutMethods().getWorkout(object.getInt("id"))==null) {
                                        // duration is read as a long and isPremium as a string;
                                        // org.json getString turns a number or boolean value into
                                        // its text form rather than throwing.
                                        db.getWorkoutMethods().insert(object.getInt("id"),
                                                object.getString("name"), object.getString("image"), tags, object.getLong("duration"),
                                                object.getInt("rounds"), object.getInt("calories"),object.getString("isPremium"));
                                        // Exercise links are written only together with a new
                                        // workout, so for an existing workout the stored sequence
                                        // and timings are never refreshed.
                                        JSONArray array2 = object.getJSONArray("exercises");
                                        for (int j = 0; j < array2.length(); j++) {
                                            JSONObject object2 = array2.getJSONObject(j);
                                            db.getWorkoutExercisesMethods().insert(object.getInt("id"),
                                                    object2.getInt("exercise_id"), object2.getInt("duration")
                                           , object2.getInt("rest_duration"));
                                        }
                                    }
                                }
                                // Continue the download chain with the plans
                                getPlans.getPlans();


                            }else{
                               // A non-zero status stops the chain, so plans are not requested and
                               // success is never called.
                               downloadInterface.error();
                            }

                        }
                        catch (JSONException e) {
                            // If parsing fails after the workout row is inserted, its exercise
                            // links may be incomplete, and later runs skip that workout because
                            // its id exists.
                            e.printStackTrace();
                            downloadInterface.error();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error", String.valueOf(error));
                downloadInterface.error();
            }
        });
        stringRequest.setTag(TAG);
        queue.add(stringRequest);

    }
    /**
     * The cancel call passes on to the plans step, which has no later step of its own.
     */
    public void onStop(){
        if (queue != null) {
            queue.cancelAll(TAG);
            getPlans.onStop();
        }
    }
}
