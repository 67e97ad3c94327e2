// Stand-in for Umeng analytics' MobclickAgent: page starts/ends (a/onPageStart, b/onPageEnd) and
// events. Nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String event, Map<String, String> values) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }
}
