// Stand-in for Umeng analytics' MobclickAgent under its obfuscated name: a(page)/b(page) page
// start/end, a(context)/b(context) pause/resume, a(context, event, map) events, a()/b()/c(context)
// settings. Nothing is recorded or sent.
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public class b {
    public static void a() {
    }

    public static void b() {
    }

    public static void c(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context, String event, Map<String, String> values) {
    }
}
