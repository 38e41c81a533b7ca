/*
 * Collects a feedback text and a contact address, sends them as the contact and memo parameters of
 * RestClient's "saveleaveword" call, and reports the result through FeedHandler. onCreate binds
 * every button to onClick, which dispatches on view id: submit checks and sends, cancel either
 * closes the screen or clears the form, the right button opens ViewFeedBackActivity, and the home
 * button closes. The goneBackBtn and isfinish intent extras decide whether this screen stays open
 * after the list screen is opened and whether cancel closes it. The request's Message is built
 * before sending, so the callback and the offline path give the handler the same what code.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.dzqpfsc16.R;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.RestClient;
import com.weldelio.util.Utils;

public class FeedActivity extends Activity implements View.OnClickListener
{
    EditText feedbackContent;
    EditText userAddressEdit;

    private Button cancelButton;
    private Button submitButton;

    private TextView titleView;
    private String content;
    private String address;
    private Button rightButton;
    private Button goHomeButton;
    String titleName;

    ProgressDialog progressDialog;
    AlertDialog alertDialog;

    /**
     * Receives the message built in onClick, either from SaveCommentCallback after the request or
     * straight from onClick when no network is available.
     */
    Handler handler=new FeedHandler(this);

    // 弹出提示框，关闭后交给监听器处理
    static void showResultDialog(FeedActivity activity, String title, String message) {
        // The dialog has one negative button with the i_know text, whose click goes to
        // FeedDialogClickListener; the dismiss listener is attached only after show(), and both
        // listeners get the activity.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(activity.getResources().getString(R.string.i_know), new FeedDialogClickListener(activity))
                .create();
        dialog.show();
        dialog.setOnDismissListener(new FeedDialogDismissListener(activity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gohome_btn:
                finish();
                break;
            case R.id.right_btn:
                Intent intent = new Intent(FeedActivity.this, ViewFeedBackActivity.class);
                intent.putExtra("titlename",titleName);
                // ViewFeedBackActivity gets isfinish=true exactly when the check below keeps this
                // screen open, that is when either flag was set on the intent that started this
                // screen.
                if (getIntent().getBooleanExtra("goneBackBtn", false) || getIntent().getBooleanExtra("isfinish", false))
                {
                    intent.putExtra("isfinish", true);
                }
                startActivity(intent);
                if (!getIntent().getBooleanExtra("goneBackBtn", false) && !getIntent().getBooleanExtra("isfinish", false))
                {
                	finish();
                }
                break;
            case R.id.submit_comment:
                // Both fields are trimmed, so whitespace-only feedback counts as empty and only
                // shows the feed_input toast, while an empty address is still sent.
                content = feedbackContent.getText().toString().trim();
                address = userAddressEdit.getText().toString().trim();

                if (!"".equals(content))
                {// 当反馈不为空时

                    String encodedContent = Utils.encodeText(content);
                    String encodedAddress = Utils.encodeText(address);
                    // Code 62 is set here and again on the offline path, so the handler sees the
                    // same code whether SaveCommentCallback or the offline branch delivers the
                    // message.
                    final Message msg = handler.obtainMessage();
                    msg.what = 62;
                    DHotelRequestParams params = new DHotelRequestParams();
                    // Each text goes through Utils.encodeText twice in total, once above and once
                    // here, before it is put into params.
                    encodedContent = Utils.encodeText(encodedContent);
                    encodedAddress = Utils.encodeText(encodedAddress);
                    Utils.trace();
                    Utils.trace();
                    params.put("contact", encodedAddress);
                    params.put("memo", encodedContent);
                    SaveCommentCallback saveCommentCallback = new SaveCommentCallback(FeedActivity.this,msg);
                    // The progress dialog is created only when the request is actually issued;
                    // offline, the message goes straight to the handler and no dialog is shown.
                    if(Utils.isNetworkAvailable(FeedActivity.this)){
                    	RestClient.getMethod(FeedActivity.this, "saveleaveword", params, saveCommentCallback);
                        progressDialog = new ProgressDialog(this);
                      progressDialog.setCancelable(true);
                      progressDialog.setMessage(getResources().getString(R.string.feed_commit));
                      progressDialog.setIndeterminate(true);
                      progressDialog.show();
                    }else{
                    	Utils.trace();
                    	msg.what=62;
                    	handler.sendMessage(msg);                 	
					}
                }
                else
                {// 反馈内容为空时
                    Toast
                            .makeText(getApplicationContext(),
                                    R.string.feed_input,
                                    Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.cancel_comment:
                // Same flag test as the right button: with neither flag set the screen closes,
                // otherwise it stays open and both fields are emptied and lose focus.
                if (!getIntent().getBooleanExtra("goneBackBtn", false) && !getIntent().getBooleanExtra("isfinish", false))
                {
                    finish();//关闭界面
                }
                else
                {
                    feedbackContent.setText("");//清空文本框
                    feedbackContent.clearFocus();
                    userAddressEdit.setText("");//清空文本框
                    userAddressEdit.clearFocus();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Utils.setLayout(FeedActivity.this,R.layout.feed_content);
        
        titleName = getIntent().getStringExtra("titlename");
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setBackgroundResource(R.drawable.feedback_list);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(titleName);
        goHomeButton = (Button) findViewById(R.id.gohome_btn);
        goHomeButton.setOnClickListener(this);

        // With goneBackBtn set the home button is removed; the same flag also changes what cancel
        // and the right button do in onClick.
        if (getIntent().getBooleanExtra("goneBackBtn", false))
        {// 返回键不可见
            goHomeButton.setVisibility(View.GONE);
        }


        feedbackContent = (EditText) findViewById(R.id.feedback_content);
        userAddressEdit = (EditText) findViewById(R.id.user_address);
        cancelButton = (Button) findViewById(R.id.cancel_comment);
        submitButton = (Button) findViewById(R.id.submit_comment);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.cleanUp();
    }

}
