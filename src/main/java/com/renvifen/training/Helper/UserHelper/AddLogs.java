/*
 * Pushes workout logs recorded on the device to the backend and tracks how many uploads have
 * finished. startAdding reads the pending logs and sends one JSON POST per log, counting each
 * success in count and each failure in failed. cancelWhenAnswered compares their sum with the list
 * size and closes the optional progress dialog once they match. The counters are never reset, so
 * one instance covers a single startAdding run.
 */
package com.renvifen.training.Helper.UserHelper;

import android.app.ProgressDialog;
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
import com.renvifen.training.Objects.LogObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads each log from db.getLogsMethods().getNotUploadedLogs() as a separate request. A log is
 * marked uploaded only after the server answers it.
 */
public class AddLogs {

    public static final String TAG = AddLogs.class.getSimpleName();
    private DatabaseController db;
    private Context context;
    private RequestQueue queue;
    private String url = AppConstance.server("https://www.backend.example/scripts/funcs.php");
    /**
     * Snapshot of pending logs taken by startAdding. cancelWhenAnswered measures completion
     * against its size, so startAdding must run before any response arrives.
     */
    private ArrayList<LogObject> arrayList;
    private String userId;
    /**
     * count and failed together give the number of answered requests.
     */
    private int count = 0;
    private int failed = 0;
    private int id;
    private ProgressDialog progressDialog;


    /**
     * Without a progress dialog the counters still run, but there is nothing to close.
     */
    public AddLogs(Context context, String userId, DatabaseController db) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.userId = userId;
        this.db = db;
    }

    public AddLogs(Context context, String userId, DatabaseController db, ProgressDialog progressDialog) {
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.userId = userId;
        this.db = db;
        this.progressDialog = progressDialog;
    }

    /**
     * All requests are queued at once, and their answers can come back in any order.
     */
    public void startAdding() {
        arrayList = db.getLogsMethods().getNotUploadedLogs();
        if (arrayList.size() != 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                addLog(arrayList.get(i));

            }

        }
        // Covers the empty case: with no pending logs, 0 + 0 equals size 0, so the dialog closes
        // right away instead of waiting for a response that never comes.
        cancelWhenAnswered();

    }

    /**
     * Builds a body of the form {type: add_log, parameters: {...}}. The local row id is not sent,
     * only the log's own uid.
     */
    public void addLog(final LogObject logObject) {

        JSONObject jo = new JSONObject();
        try {
            jo.put("type", "add_log");
            JSONObject parameters = new JSONObject();
            parameters.put("log_u_id", logObject.getLogUid());
            parameters.put("user_id", userId);
            parameters.put("workout_id", logObject.getWorkoutId());
            parameters.put("date", logObject.getStringDate());
            // feel is always sent as N here, whatever the LogObject holds.
            parameters.put("feel", "N");
            parameters.put("duration", logObject.getDuration());
            // Booleans travel as Y or N strings, and the plan id and day as decimal strings.
            parameters.put("shared", logObject.isShared() ? "Y" : "N");
            parameters.put("is_warm_up_done", logObject.isWarmUp()?"Y":"N");
            parameters.put("plan_id", logObject.getPlanId()+"");
            parameters.put("play_day", logObject.getPlanDay()+"");
            jo.put("parameters", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.e("JSON", String.valueOf(jo));


        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                Log.e(TAG, s + " ");

                // Marks the log by its local row id. A failed request leaves the row pending, so
                // the next startAdding picks it up again.
                db.getLogsMethods().setUploaded(logObject.getId());

                count++;
                cancelWhenAnswered();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("Error", String.valueOf(volleyError));
                // Failures still count as answered, so the dialog closes even when some uploads
                // fail.
                failed++;
                cancelWhenAnswered();


            }
        });

        stringRequest.setTag(TAG);
        queue.add(stringRequest);

    }

    /**
     * Closes the progress dialog, when one was given, once every upload has been answered.
     */
    private void cancelWhenAnswered() {
        if (progressDialog != null && count + failed == arrayList.size()) {
            progressDialog.cancel();
        }
    }

    /**
     * Cancelled requests never reach the callbacks, so after this the caller must close the dialog
     * itself.
     */
    public void onStop() {
        if (queue != null) {
            queue.cancelAll(TAG);
        }
    }

}
