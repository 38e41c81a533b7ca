/*
 * Sends every server call as an HTTP GET through one shared AsyncHttpClient, appending the call
 * name to the server_url string; for example, call regist requests server_url followed by regist,
 * with params as the query.
 */
package com.weldelio.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.weldelio.dzqpfsc16.R;

public class RestClient
{
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void getMethod(Context context, String call, DHotelRequestParams params, ResponseHandlerInterface handler) {
        client.get(context, context.getString(R.string.server_url) + call, params, handler);
    }
}
