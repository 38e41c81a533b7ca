/*
 * Handler for LoginActivity that shows the no-network toast for any message it gets; the message
 * contents are never read.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.dzqpfsc16.R;
import com.weldelio.util.Utils;

class LoginHandler extends Handler
{
    private final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Utils.showMessage(activity, activity.getString(R.string.no_network));
    }
}
