/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed; the activity
 * passed to it is not stored.
 */
package com.weldelio.activity;

import android.content.DialogInterface;

class FeedDialogClickListener implements DialogInterface.OnClickListener
{
    FeedDialogClickListener(FeedActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
