/*
 * Stateless helpers shared by the screens: network check, user name rule, toasts, URL encoding and
 * a debug trace of the caller.
 */
package com.weldelio.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Utils
{
    public static void setLayout(Activity activity, int layout) {
        activity.setContentView(layout);
    }

    /**
     * Form encoding: a space becomes +, and other characters become percent escapes of their UTF-8
     * bytes; "a b" gives "a+b".
     */
    public static String encodeText(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    public static void trace() {
        // Index 1 of a fresh stack trace is the caller of trace, so the log names its class,
        // method and line.
        Log.d("DHotel", new Throwable().getStackTrace()[1].toString());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null info, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isValidUsername(String userName) {
        // matches needs the whole name to fit: at least 5 letters, digits or underscores; "guest"
        // passes, "ab" and "a-b-c" fail.
        return userName.matches("\\w{5,}");
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // 界面关闭后回收内存
    public static void cleanUp() {
        // System.gc only asks the JVM to collect; it frees nothing for certain.
        System.gc();
    }
}
