/*
 * Opens the password recovery page in an outside viewer through an ACTION_VIEW intent. The
 * server_url string is joined to findpassword with no separator, so it must end with its own
 * slash.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldelio.dzqpfsc16.R;

class ForgotPasswordClickListener implements View.OnClickListener
{
    private final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.server_url) + "findpassword")));
    }
}
