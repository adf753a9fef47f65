/*
 * Turns a Volley response into its raw body bytes. parseNetworkResponse wraps response.data with a
 * cache entry built from the response headers, and Volley then calls deliverResponse, which passes
 * the bytes to the listener. The form parameters given at construction are returned by getParams
 * when Volley builds a request body.
 */
package com.renvifen.training.Helper.DownloadHelper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * A Volley request whose answer is the raw body, handed to the listener as bytes.
 */
public class InputStreamVolleyRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;
    private final Map<String, String> params;

    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The cache entry is parsed from the response headers, so Volley's cache follows the
        // server's caching headers for these bytes.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
