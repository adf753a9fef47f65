/*
 * Downloads training plans as the last step of the request chain: getPlans posts a get_plans
 * request, stores each plan whose id is new along with its tags and its day list, then calls
 * success on the shared DownloadInterface. Tags are flattened into one slash-terminated string,
 * and each entry of the plan's days array becomes its own row in the plan-workouts table. Unlike
 * the earlier steps it creates no further step, so success is reported only from here and onStop
 * cancels only this step's request.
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

public class GetPlans {
    public static final String TAG = "GetPlans";
    private RequestQueue queue;
    private Context context;
    private DatabaseController db;
    private DownloadInterface downloadInterface;
    private String url = AppConstance.server("https://www.content-api.example/scripts/funcs.php");

    public GetPlans(Context context, DatabaseController db,DownloadInterface downloadInterface) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.db = db;
        this.downloadInterface = downloadInterface;
    }

    /**
     * The body is {"type":"get_plans","parameters":{"language":<language id>}}; a JSONException
     * while building it is only printed.
     */
    public void getPlans(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("type","get_plans");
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
                                    // Plans are read from inside the status object, not from the
                                    // top level of the reply.
                                    JSONArray array=metaData.getJSONArray("plans");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        // Tags and days are parsed only for plans not yet stored,
                                        // so an existing plan is skipped as a whole, including its
                                        // day links.
                                        if (db.getPlanMethods().getPlan(object.getInt("id"))==null) {
                                            JSONArray tagsArray = object.getJSONArray("tags");
                                            // Tag names are joined with a trailing slash: names
                                            // Strength and Home give "Strength/Home/", and an
                                            // empty tags array gives an empty string.
                                            String tags = "";
                                            for (int j = 0; j < tagsArray.length(); j++) {
                                                JSONObject tagsObject = tagsArray.getJSONObject(j);
                                                tags += tagsObject.getString("name") + "/";
                                            }
                                            // The plan row is inserted before its day links. If a
                                            // later field throws, the plan stays stored with only
                                            // some of its links, and later runs skip it because
                                            // its id already exists.
                                            db.getPlanMethods().insert(object.getInt("id"),object.getString("sku"),object.getString("image"),object.getString("name"), tags, object.getString("durations"), object.getString("icon_image"));

                                            // Each integer in days becomes one (plan id, value)
                                            // row: days [3, 5] for plan 7 inserts (7, 3) and (7,
                                            // 5).
                                            JSONArray array2 = object.getJSONArray("days");
                                            for (int j = 0; j < array2.length(); j++) {
                                                db.getPlanWorkoutsMethods().insert(object.getInt("id"),array2.getInt(j));
                                            }
                                        }
                                    }
                                    // Reached whenever the status is 0, even if every plan was
                                    // already stored.
                                    downloadInterface.success();
                                }else{
                                    // A non-zero status reports an error even though the earlier
                                    // steps have already stored their data.
                                    downloadInterface.error();
                                }

                            }
                            catch (JSONException e) {
                                // A parse failure part-way through keeps the plans inserted before
                                // it and reports the error without calling success.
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
     * Only this step's request is cancelled, because no step follows this one.
     */
    public void onStop(){
        if (queue != null) {
            queue.cancelAll(TAG);
        }
    }
}
