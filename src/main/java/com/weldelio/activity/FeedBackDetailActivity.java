/*
 * Shows one feedback entry passed in by intent extras: the memo extra fills the address field, the
 * feedback extra fills the content field, and titlename sets the header. The home button is the
 * only click it handles, and it closes the screen.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.dzqpfsc16.R;

public class FeedBackDetailActivity extends Activity implements View.OnClickListener
{
    private EditText feedbackContent;//留言内容
    private EditText userAddress;//用户地址
    private TextView titleView;
    private Button goHomeButton;//回首页

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gohome_btn://回首页
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_feed_content);
        Intent intent = getIntent();
        // The memo extra, not an address extra, is what goes into the address field below.
        String address = intent.getStringExtra("memo");
        String content = intent.getStringExtra("feedback");
        String titlename = intent.getStringExtra("titlename");

        userAddress = (EditText) findViewById(R.id.user_address);
        feedbackContent = (EditText) findViewById(R.id.feedback_content);
        goHomeButton = (Button) findViewById(R.id.gohome_btn);
        titleView = (TextView) findViewById(R.id.title_name);//标题
        userAddress.setText(address);
        //如果反馈内容为空，则显示“暂无回复”
        if(content!=null&&content.equals("")){
        	feedbackContent.setText(R.string.noreply);
        }else{
        	feedbackContent.setText(content);
        }
        titleView.setText(titlename);
        goHomeButton.setOnClickListener(this);
    }

}
