/*
 * Registration screen: doRegist checks the typed user name and password, sends them to the
 * server's regist call, and on success saves the user name and moves on to LoginActivity. goHome
 * just closes the screen. Only the first failed check is reported, as a toast.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.weldelio.dzqpfsc16.R;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.RestClient;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class RegistActivity extends Activity
{
    /**
     * Bound from the layout, hence the View argument, which is not used.
     */
    public void doRegist(View v) {
        final String userName = ((TextView) findViewById(R.id.userName)).getText().toString();
        String password = ((TextView) findViewById(R.id.passWord)).getText().toString();
        // Checks run in order: empty fields, user name rule, password length of at least 6, then
        // network; error is the string id of the first failure, or 0. For example "ab" with
        // "secret" gives login_username_5, and "guest" with "12345" gives password_must_be_6.
        int error = userName.length() == 0 || password.length() == 0 ? R.string.login_username_pass_no
                : !Utils.isValidUsername(userName) ? R.string.login_username_5
                : password.length() < 6 ? R.string.password_must_be_6
                : Utils.isNetworkAvailable(this) ? 0 : R.string.no_network;
        if (error != 0)
        {
            Utils.showMessage(this, getString(error));
            return;
        }
        // Both values travel as query parameters, since RestClient only sends GET requests.
        DHotelRequestParams params = new DHotelRequestParams();
        params.put("username", userName);
        params.put("password", password);
        RestClient.getMethod(this, "regist", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing result reads as 0 and shows the server's message instead.
                if (response.optInt("result") == 1)
                {// 回到登录界面
                    // Kept in preferences under username before LoginActivity starts; the login
                    // test later submits whatever that screen's user name field holds.
                    PrefsUtil.put("username", userName);
                    finish();
                    startActivity(new Intent(RegistActivity.this, LoginActivity.class));
                }
                else
                {
                    Utils.showMessage(RegistActivity.this, response.optString("message"));
                }
            }
        });
    }

    public void goHome(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.regist);
        // This screen uses the shared title bar without its right button.
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.regist);
    }
}
