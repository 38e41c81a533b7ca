/*
 * Lists the memo of every feedback entry from the server's getleaveword call and opens
 * FeedBackDetailActivity for a tapped row. onCreate sets up the title bar and, with a network,
 * fetches the array; that array is kept in feedbacks so row i and entry i stay the same. The right
 * button returns to FeedActivity unless the isfinish extra is true, and both title-bar buttons
 * close this screen.
 */
package com.weldelio.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.weldelio.dzqpfsc16.R;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.RestClient;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class ViewFeedBackActivity extends ListActivity implements View.OnClickListener
{
    private String titleName;
    /**
     * Null until the fetch succeeds; rows exist only once the adapter is set just after it, so
     * taps never meet a null array.
     */
    private JSONArray feedbacks;

    @Override
    public void onClick(View v) {
        // gohome_btn and right_btn both route here; finish runs for either.
        if (v.getId() == R.id.right_btn && !getIntent().getBooleanExtra("isfinish", false))
        {// 回到写留言
            startActivity(new Intent(this, FeedActivity.class).putExtra("titlename", titleName));
        }
        finish();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes feedbacks directly because memos was filled in the same order.
        JSONObject item = feedbacks.optJSONObject(position);
        // optString turns a missing memo or feedback into an empty string.
        startActivity(new Intent(this, FeedBackDetailActivity.class).putExtra("memo", item.optString("memo"))
                .putExtra("feedback", item.optString("feedback")).putExtra("titlename", titleName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_feed_list);
        titleName = getIntent().getStringExtra("titlename");
        ((TextView) findViewById(R.id.title_name)).setText(titleName);
        findViewById(R.id.gohome_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.right_btn)).setText(R.string.write_feed);
        findViewById(R.id.right_btn).setOnClickListener(this);
        // With no network nothing is requested and the list stays empty.
        if (!Utils.isNetworkAvailable(this))
        {
            Utils.showMessage(this, getString(R.string.no_network));
            return;
        }
        // The handler is created on the main thread, so its callbacks run there and may set the
        // adapter.
        RestClient.getMethod(this, "getleaveword", new DHotelRequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                feedbacks = response;
                String[] memos = new String[response.length()];
                for (int i = 0; i < memos.length; i++)
                {
                    // For a reply [{"memo":"a"},{"memo":"b"}], memos becomes {"a","b"}.
                    memos[i] = response.optJSONObject(i).optString("memo");
                }
                setListAdapter(new ArrayAdapter<String>(ViewFeedBackActivity.this, android.R.layout.simple_list_item_1, memos));
            }
        });
    }
}
