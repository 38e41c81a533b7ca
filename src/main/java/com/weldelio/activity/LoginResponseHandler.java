/*
 * Handles the JSON reply to a login request: result 1 stores the returned token in preferences,
 * shows a success toast and closes the login screen; any other result shows the server's message.
 * onFinish then hides the progress dialog and re-enables submit.
 */
package com.weldelio.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.weldelio.dzqpfsc16.R;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class LoginResponseHandler extends JsonHttpResponseHandler
{
    private final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // optInt gives 0 when result is missing, so such a reply counts as a failure.
        if (response.optInt("result") == 1)
        {
            PrefsUtil.put("token", response.optString("token"));
            Utils.showMessage(activity.context, activity.getString(R.string.login_success));
            activity.finish();
        }
        else
        {
            Utils.showMessage(activity.context, response.optString("message"));
        }
    }

    @Override
    public void onFinish() {
        // The client calls this after success and failure alike, so the button is usable again for
        // a retry; progressDialog must exist before the request is sent.
        activity.progressDialog.dismiss();
        activity.submitButton.setEnabled(true);
    }
}
