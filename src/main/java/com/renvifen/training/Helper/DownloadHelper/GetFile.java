/*
 * Downloads a URL as raw bytes with Volley, writes them to a given file and reports each result to
 * one DownloadInterface. Volley delivers responses on the main thread, so the write is moved onto
 * an AsyncTask and its outcome is reported in onPostExecute, back on the main thread. Every
 * request carries the same tag, which lets onStop cancel all of them that are still pending.
 */
package com.renvifen.training.Helper.DownloadHelper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;

public class GetFile {
    /**
     * Shared by every request this class sends, so onStop can cancel them as a group.
     */
    public static final String TAG = GetFile.class.getSimpleName();
    private RequestQueue queue;
    private Context context;
    private DownloadInterface downloadInterface;
    public GetFile(Context context,DownloadInterface downloadInterface){
        queue = Volley.newRequestQueue(context);
        this.context = context;
        this.downloadInterface = downloadInterface;
    }

    /**
     * Each call is a separate request, so several files can be in flight at once, each reporting
     * on its own.
     */
    public void getFile(String url, final File file){

        InputStreamVolleyRequest stringRequest = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        new AsyncTask<Void, Void, Void>(){

                            // set when writing the file fails, reported on the main thread
                            private boolean failed;

                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    // try-with-resources closes the stream even if write throws,
                                    // and an existing file at this path is overwritten.
                                    try (FileOutputStream stream = new FileOutputStream(file)) {
                                        stream.write(response);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    failed = true;
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // Any write failure is reported as noMemory rather than error, so
                                // callers treat it like running out of storage.
                                if (failed) {
                                    downloadInterface.noMemory();
                                } else {
                                    downloadInterface.success();
                                }
                            }
                        }.execute();

                    }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", String.valueOf(error));
                // Network and HTTP failures report error, and nothing is written to the file.
                downloadInterface.error();
            }
        }
                , null);
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    /**
     * Cancelled requests deliver no response, so neither success nor error follows for them; a
     * write already handed to the AsyncTask still finishes.
     */
    public void onStop(){
        if (queue != null) {
            queue.cancelAll(TAG);
        }
    }
}
