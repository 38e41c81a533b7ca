/*
 * When the feedback result dialog closes, replays a click on the FeedActivity cancel button if the
 * last submission was saved, reading that flag from the activity's FeedHandler.
 */
package com.weldelio.activity;

import android.content.DialogInterface;

import com.weldelio.dzqpfsc16.R;

class FeedDialogDismissListener implements DialogInterface.OnDismissListener
{
    private final FeedActivity activity;

    FeedDialogDismissListener(FeedActivity activity) {
        this.activity = activity;
    }

    // 提交成功后同“取消”
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast requires activity.handler to be a FeedHandler; saved stays false until a saved
        // result arrives, so a failed save leaves the form untouched.
        if (((FeedHandler) activity.handler).saved)
        {
            activity.onClick(activity.findViewById(R.id.cancel_comment));
        }
    }
}
