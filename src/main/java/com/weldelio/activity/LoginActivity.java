/*
 * Checks a username and password, packs them into one AES-encrypted string with a random six-digit
 * nonce appended, and sends it as the aesstr parameter of RestClient's "login" call, with
 * LoginResponseHandler taking the reply. The submit button stays disabled while a login is pending
 * and is enabled again in onResume or right away when no network is available. The remember-me box
 * decides whether the username is kept through PrefsUtil, and onCreate fills both fields from
 * PrefsUtil. regist closes this screen and opens RegistActivity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.dzqpfsc16.R;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.RestClient;
import com.weldelio.util.ByteEncoder;
import com.weldelio.util.HashUtil;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import java.net.URLEncoder;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity extends Activity
{
    private TextView forgotPasswordView;// 忘记密码
    EditText userNameEdit;// 用户名
    private EditText passwordEdit;// 密码
    private CheckBox rememberMeBox;// 记住我
    private String userName;
    private String password;
    private String aesstr;// 加密后的登录信息
    private Button rightButton;
    private TextView titleView;
    ProgressDialog progressDialog;
    Button submitButton;// 登录按钮
    Context context;
    String couponsTitleName;
    String emptyText = "";
    Boolean isFromCoupons = false;
    /**
     * Receives code 102 from doLogin when no network is available.
     */
    Handler handler = new LoginHandler(this);

    public void doLogin(View v) {
        userName = userNameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        // Checks run in this order: both fields non-empty, then Utils.isValidUsername, then a
        // password of at least 6 characters; the first one that fails shows its own message
        // through context, which onCreate sets.
        if (userName.length() != 0 && password.length() != 0)
        {
            if (Utils.isValidUsername(userName))
            {
                if (password.length() >= 6)
                {
                    // Disabled before the request so a second tap cannot send another login;
                    // onResume and the offline branch turn it back on.
                    submitButton.setEnabled(false);
                    // 记住用户名，密码不存
                    if (rememberMeBox.isChecked())
                    {
                        // The saved password entry is removed in both branches, so after a login
                        // attempt only the username can remain in PrefsUtil.
                        PrefsUtil.put("username", userName);
                        PrefsUtil.remove("password");
                    }
                    else
                    {
                        PrefsUtil.remove("username");
                        PrefsUtil.remove("password");
                    }
                    progressDialog = ProgressDialog.show(this, null, getString(R.string.login_ing), true);
                    try
                    {
                        // The username is URL-encoded before joining, so a colon in it becomes %3A
                        // and the first ':' in sourceStr is always the separator before the
                        // password.
                        userName = URLEncoder.encode(userName, "UTF-8");
                        String sourceStr = userName + ":" + password;
                        Random random = new Random();
                        // 六位随机数字
                        String nonce = String.valueOf(Math.abs(random.nextInt(1000000)) + 1000000).substring(1);
                        random.setSeed(System.currentTimeMillis());
                        String keyPrefix = "YOUR_KEY_PREFIX";
                        // The key text is the first 16 characters of the hash of keyPrefix plus
                        // the nonce, which gives a 16-byte AES key when those characters are
                        // single-byte; a digest shorter than 16 characters throws and lands in the
                        // catch below.
                        String digest = HashUtil.hash(keyPrefix + nonce);
                        String keyText = digest.substring(0, 16);// 取前16位作为密钥
                        // Joining with '|' and splitting again gives parts[0] as the key text and
                        // parts[1] as the nonce, as long as neither of them contains '|'.
                        String[] parts = (keyText + "|" + nonce).split("\\|");
                        String key = parts[0];
                        String encrypted;
                        if (sourceStr != null && !"".equals(sourceStr))
                        {
                            if (key != null && !"".equals(key))
                            {
                                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
                                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
                                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                                // AES with PKCS5 padding turns the input into whole 16-byte
                                // blocks, and ByteEncoder turns those bytes into text before the
                                // nonce is added.
                                encrypted = ByteEncoder.encode(cipher.doFinal(sourceStr.getBytes()));
                            }
                            else
                            {
                                encrypted = "";
                            }
                        }
                        else
                        {
                            encrypted = "";
                        }
                        // The nonce goes after the encoded ciphertext, so the last six characters
                        // of aesstr are the nonce; if the source or key were empty, aesstr is only
                        // the nonce.
                        aesstr = encrypted + parts[1];
                    }
                    catch (Exception e)
                    {
                        // If anything above throws, aesstr is not reassigned, and the request
                        // below goes out with whatever value aesstr held before.
                        e.printStackTrace();
                    }
                    DHotelRequestParams params = new DHotelRequestParams();
                    params.put("aesstr", aesstr);
                    LoginResponseHandler loginResponseHandler = new LoginResponseHandler(this);
                    if (Utils.isNetworkAvailable(this))
                    {
                        RestClient.getMethod(this, "login", params, loginResponseHandler);
                    }
                    else
                    {
                        // Offline, the progress dialog just shown is dismissed and the button
                        // enabled again here, because no request is sent and so no response
                        // handler will run.
                        Message msg = new Message();
                        msg.what = 102;
                        handler.sendMessage(msg);
                        progressDialog.dismiss();
                        submitButton.setEnabled(true);
                    }
                }
                else
                {
                    Utils.showMessage(context, getString(R.string.password_must_be_6));
                }
            }
            else
            {
                Utils.showMessage(context, getString(R.string.login_username_5));
            }
        }
        else
        {
            Utils.showMessage(context, getString(R.string.login_username_pass_no));
        }
    }

    public void goHome(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        forgotPasswordView = (TextView) findViewById(R.id.forgotPS);
        userNameEdit = (EditText) findViewById(R.id.userName);
        userNameEdit.setText(PrefsUtil.get("username", ""));
        passwordEdit = (EditText) findViewById(R.id.passWord);
        passwordEdit.setText(PrefsUtil.get("password", ""));
        rememberMeBox = (CheckBox) findViewById(R.id.cbRememberMe);
        submitButton = (Button) findViewById(R.id.submitButton);
        // 默认记住用户名
        rememberMeBox.setChecked(true);
        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
        rightButton = (Button) findViewById(R.id.right_btn);
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton.setVisibility(View.GONE);
        titleView.setText(R.string.login_user);
        // Read once from the launching intent; if the extras are absent, these are false and null.
        isFromCoupons = getIntent().getBooleanExtra("isFromCoupons", false);
        couponsTitleName = getIntent().getStringExtra("couponsTitleName");
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables login again whenever the screen returns to the foreground, undoing the disable
        // done in doLogin.
        submitButton.setEnabled(true);
    }

    public void regist(View v) {
        // This screen finishes before registration starts, so it is not left behind RegistActivity
        // on the back stack.
        finish();
        startActivity(new Intent(this, RegistActivity.class));
    }
}
