/*
 * Turns the JSON reply to a comment save into a Boolean on a prepared Message and sends it to the
 * FeedActivity's handler, so FeedHandler reacts on its own thread. Result 1 means true; any other
 * result or an HTTP failure means false.
 */
package com.weldelio.activity;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class SaveCommentCallback extends JsonHttpResponseHandler
{
    private final FeedActivity activity;
    private final Message msg;

    SaveCommentCallback(FeedActivity activity, Message msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        send(response.optInt("result") == 1);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        send(false);
    }

    private void send(boolean saved) {
        // A non-null obj tells FeedHandler that a reply came, unlike the null no-network case.
        msg.obj = saved;
        activity.handler.sendMessage(msg);
    }
}
