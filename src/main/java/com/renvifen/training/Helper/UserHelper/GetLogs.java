/*
 * Synchronises workout logs with the backend in two steps. getLogs sends the user id and the uids
 * of every log already stored on the device. Each log in a successful reply is inserted locally
 * and marked as uploaded, and afterwards AddLogs uploads the device's own pending logs. The
 * AddLogs instance is built in the constructor without a progress dialog and shares this object's
 * DatabaseController, and onStop cancels both request queues.
 */
package com.renvifen.training.Helper.UserHelper;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLogs {

    public static final String TAG = GetLogs.class.getSimpleName();
    private DatabaseController db;
    private Context context;
    private RequestQueue queue;
    private String url = AppConstance.server("https://www.backend.example/scripts/funcs.php");
    private String userId;
    private AddLogs addLogs;

    public GetLogs(Context context, DatabaseController db) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        // A stored user must exist when this object is built, since its uid is read here once and
        // reused for every request.
        userId = db.getUserMethods().getUser().getUid();
        addLogs = new AddLogs(context, userId, db);
        this.db = db;
    }

    public void getLogs() {
        // Reads all local log uids so the reply can be limited to logs the device lacks. The
        // request body is rebuilt on each call.
        ArrayList<String> arrayList = db.getLogsMethods().getAllLogIds();
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", "check_logs");
            JSONObject parameters = new JSONObject();
            parameters.put("user_id", userId);
            JSONArray finalObject = new JSONArray();
            if (arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    finalObject.put(arrayList.get(i));
                }
            } else {
                // An empty list is replaced by a single 0, so log_ids is never an empty array.
                finalObject.put(0);
            }
            parameters.put("log_ids", finalObject);
            jo.put("parameters", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("s", String.valueOf(jo));


        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                Log.e(TAG, String.valueOf(s));
                try {
                    JSONObject userData = s.getJSONObject("status");
                    if (userData.getInt("response") == 0) {
                        // Each entry is inserted with its uploaded flag set to true, since it came
                        // from the server.
                        JSONArray array = userData.getJSONArray("logs");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            db.getLogsMethods().insert(object.getString("log_u_id"), object.getInt("workout_id"), object.getString("date"), object.getInt("duration"), object.getString("is_warm_up_done"), object.getString("plan_id"), object.getInt("play_day"), object.getString("feel"), object.getString("shared"), true);


                        }


                    }
                    // Runs after any parsed reply, including a non-zero code, so downloading
                    // always comes before uploading. A network error, or a reply without a status
                    // object, skips the upload step.
                    addLogs.startAdding();


                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("Errrorr", String.valueOf(volleyError));


            }
        });

        stringRequest.setTag(TAG);
        queue.add(stringRequest);

    }

    /**
     * queue is always set by the constructor, so both queues get cancelled.
     */
    public void onStop() {
        if (queue != null) {
            queue.cancelAll(TAG);
            addLogs.onStop();
        }
    }

}
