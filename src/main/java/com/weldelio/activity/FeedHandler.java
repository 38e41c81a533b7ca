/*
 * Receives the outcome of a feedback save on the handler's looper thread, closes the progress
 * dialog, then shows either a no-network toast or the result dialog. The saved flag it records is
 * read later by FeedDialogDismissListener when that dialog closes.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.dzqpfsc16.R;
import com.weldelio.util.Utils;

class FeedHandler extends Handler
{
    private final FeedActivity activity;
    boolean saved;

    FeedHandler(FeedActivity activity) {
        this.activity = activity;
    }

    // obj 为空：没有网络
    @Override
    public void handleMessage(Message msg) {
        // Dismissed before either outcome, so the spinner never outlives the reply.
        if (activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
        }
        if (msg.obj == null)
        {
            Utils.showMessage(activity, activity.getString(R.string.no_network));
            return;
        }
        // The flag is left unchanged in the no-network case above.
        saved = (Boolean) msg.obj;
        FeedActivity.showResultDialog(activity, activity.titleName, activity.getString(saved ? R.string.feed_success : R.string.feed_fail));
    }
}
