/*
 * Robolectric tests that drive the screens against a local HTTP server started once before all
 * tests, whose users and messages persist from test to test. HTTP replies come back on other
 * threads, so await polls a condition while running the main looper. submit fills the name and
 * password fields, clicks submit and returns the latest toast. Tests check toasts, dialogs,
 * started intents and preferences.
 */
package com.weldelio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.Intent;
import android.widget.TextView;

import com.weldelio.dzqpfsc16.R;
import com.weldelio.stub.HotelServer;
import com.weldelio.util.PrefsUtil;

import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    @BeforeClass
    public static void startServer() throws Exception {
        HotelServer.main(null);
    }

    // 等服务器的回答
    static void await(BooleanSupplier done) throws Exception {
        // At most 250 rounds of 20 ms, about 5 seconds, before the final assertion fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(20);
            // Runs callbacks the HTTP client posted to the main thread; without this no reply
            // handler would ever fire.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String submit(Activity activity, String userName, String password) {
        ((TextView) activity.findViewById(R.id.userName)).setText(userName);
        ((TextView) activity.findViewById(R.id.passWord)).setText(password);
        activity.findViewById(R.id.submitButton).performClick();
        // Validation toasts appear during the click, so the return value is exact for them; server
        // replies need await instead.
        return getTextOfLatestToast();
    }

    @Test
    public void registerAndLogIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        assertEquals("用户名和密码不能为空", submit(login, "", ""));
        assertEquals(login.getString(R.string.login_username_5), submit(login, "ab", "secret"));
        assertEquals("密码不能少于6位", submit(login, "guest", "12345"));
        // Remember-me is checked so the final assertion shows the password is still not stored.
        login.findViewById(R.id.cbRememberMe).performClick();
        submit(login, "guest", "secret");
        // No user exists yet, so the server rejects the login, and onFinish must re-enable the
        // button.
        await(() -> "用户名或密码错误".equals(getTextOfLatestToast()) && login.submitButton.isEnabled());
        login.regist(null);
        // Opens the intent the login screen started, as a user tapping register would.
        RegistActivity regist = open(RegistActivity.class, shadowOf(login).getNextStartedActivity());
        submit(regist, "guest", "secret");
        await(regist::isFinishing);
        // A second registration of the same name must be refused.
        submit(open(RegistActivity.class, null), "guest", "secret");
        await(() -> "用户名已存在".equals(getTextOfLatestToast()));
        LoginActivity again = open(LoginActivity.class, shadowOf(regist).getNextStartedActivity());
        assertEquals("", text(again, R.id.passWord));
        // Succeeds only if the reopened login screen holds the registered name.
        submit(again, text(again, R.id.userName), "secret");
        await(again::isFinishing);
        // A UUID string has 36 characters: 32 hex digits and 4 hyphens.
        assertEquals(36, PrefsUtil.get("token", "").length());
        assertFalse(again.getSharedPreferences("DHotel", 0).getAll().containsValue("secret"));
    }

    @Test
    public void forgotPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.forgotPS).performClick();
        // server_url in the test build plus findpassword.
        assertEquals("http://localhost:8080/findpassword", shadowOf(login).getNextStartedActivity().getDataString());
    }

    // 提交一条留言，关闭成功提示
    static FeedActivity leave(String memo) throws Exception {
        // Submitting empty first must stop at the content check.
        FeedActivity feed = open(FeedActivity.class, null);
        feed.findViewById(R.id.submit_comment).performClick();
        assertEquals("请输入留言内容", getTextOfLatestToast());
        feed.feedbackContent.setText(memo);
        feed.findViewById(R.id.submit_comment).performClick();
        // FeedHandler dismisses the progress dialog once the reply arrives.
        await(() -> !feed.progressDialog.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("留言提交成功", shadowOf(dialog).getMessage());
        // Closing the success dialog must end with the screen finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(feed::isFinishing);
        return feed;
    }

    @Test
    public void leaveMessagesAndReadThem() throws Exception {
        leave("一");
        // Quotes and a newline check that the memo survives the server's JSON intact.
        FeedActivity feed = leave("\"二\n三\"");
        feed.findViewById(R.id.right_btn).performClick();
        ViewFeedBackActivity list = open(ViewFeedBackActivity.class, shadowOf(feed).getNextStartedActivity());
        feed.onDestroy();
        await(() -> list.getListAdapter() != null);
        // The newest message comes first.
        assertEquals("\"二\n三\"", list.getListAdapter().getItem(0));
        // Row 1 is the older message, "一".
        shadowOf(list.getListView()).performItemClick(1);
        FeedBackDetailActivity detail = open(FeedBackDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("一", text(detail, R.id.user_address));
        // An entry with no reply shows the placeholder text.
        assertEquals("暂无回复", text(detail, R.id.feedback_content));
    }

    @Test
    public void cancelEmptiesTheFormThatStays() {
        // With goneBackBtn set, cancel clears the text but keeps the screen open.
        FeedActivity feed = open(FeedActivity.class, new Intent().putExtra("goneBackBtn", true));
        feed.feedbackContent.setText("好");
        feed.findViewById(R.id.cancel_comment).performClick();
        assertEquals("", text(feed, R.id.feedback_content));
        assertFalse(feed.isFinishing());
    }

    @Test
    public void detailShowsReply() {
        assertEquals("有", text(open(FeedBackDetailActivity.class, new Intent().putExtra("feedback", "有")), R.id.feedback_content));
    }
}
