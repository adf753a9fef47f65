/*
 * Registers a Facebook-signed-in user with the app server and then fetches their profile picture.
 * createUser posts the profile as JSON. If the server accepts it, the server's user record is
 * stored in the local database and GetFile downloads the picture into the user folder. Server
 * rejections, unreadable replies and network failures report error directly, while the final
 * success or failure comes from the picture download. onStop cancels both the server request and
 * the picture download.
 */
package com.renvifen.training.Helper.FacebookHelper;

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
import com.renvifen.training.Helper.DownloadHelper.DownloadInterface;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Helper.DownloadHelper.GetFile;
import com.renvifen.training.Objects.UserObject;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserFacebook  {
    public static final String TAG = GetUserFacebook.class.getSimpleName();
    private RequestQueue queue;
    /**
     * The address goes through AppConstance.server; the body's type field, here add_user_facebook,
     * names the action.
     */
    private String url = AppConstance.server("https://www.server.example//scripts/funcs.php");
    private Context context;
    private DatabaseController db;
    private DownloadInterface downloadInterface;
    private GetFile getFile;
    private ProgressDialog progressDialog;
    public GetUserFacebook(Context context, DatabaseController db, DownloadInterface downloadInterface){
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.db = db;
        this.downloadInterface = downloadInterface;
        // GetFile reports to the same interface, so the picture download's result becomes the
        // final outcome of createUser.
        getFile = new GetFile(context,this.downloadInterface);

    }

    /**
     * userObject is final because the response listener reads its image URL once the server
     * replies.
     */
    public void createUser(final UserObject userObject){
        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("type","add_user_facebook");
            JSONObject parameters = new JSONObject();
            parameters.put("f_id",userObject.getFacebookId());
            parameters.put("name",userObject.getFirstName());
            parameters.put("last_name", userObject.getLastName());
            parameters.put("age_range", userObject.getAgeRange());
            parameters.put("gender",userObject.getGender());
            parameters.put("location", userObject.getLocation());
            parameters.put("update_time", userObject.getUpdatedTime());
            parameters.put("verified", userObject.getVerified());
            // The email is sent under the email_number key.
            parameters.put("email_number", userObject.getEmail());
            parameters.put("image_link", userObject.getImage());
            jsonObject.put("parameters", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }




        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {



                            Log.d(TAG, response+" ");
                            try {
                                JSONObject status = response.getJSONObject("status");
                                int response_ = status.getInt("response");
                                // A reply such as
                                // {"status":{"response":0,"user_data":{"u_id":..,"name":..,"last_name":..}}}
                                // is accepted; any other response value reports error.
                                if(response_ == 0){
                                     JSONObject user_data =status.getJSONObject("user_data");
                                     // The local record takes its id and names from the server
                                     // reply, but the image URL from the Facebook profile.
                                     db.getUserMethods().insertUser(context, user_data.getString("u_id"),user_data.getString("name"),
                                             user_data.getString("last_name"), userObject.getImage());
                                     File user = FileConstants.getUserFolder(context);
                                     // The picture is saved to a fixed file named image, so each
                                     // login overwrites the previous one.
                                     File image = new File(user,"image");
                                     getFile.getFile(userObject.getImage(),image);
                                }else{
                                    downloadInterface.error();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply missing status, response or any user_data field ends
                                // here as error.
                                downloadInterface.error();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", String.valueOf(error));
                    downloadInterface.error();
                }
            }
            );

            stringRequest.setTag(TAG);
            queue.add(stringRequest);


    }

    /**
     * Cancels only this class's tagged requests; getFile.onStop separately cancels the picture
     * download.
     */
    public void onStop(){
        if (queue != null) {
            queue.cancelAll(TAG);
            getFile.onStop();
        }
    }
}
