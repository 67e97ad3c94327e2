// Stand-in for Umeng update's UmengUpdateAgent under its obfuscated name: a(context)/b(context)
// check for an update, a(listener) sets the listener, a() a setting. No update is ever offered:
// each check answers status 1 (none) to the listener set when the answer arrives, on the main
// thread, as the SDK answers after its check.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c {
    private static l listener;
    private static UmengUpdateListener updateListener;

    public static void a() {
    }

    public static void a(l l) {
        listener = l;
    }

    public static void a(UmengUpdateListener l) {
        updateListener = l;
    }

    public static void a(Context context) {
        check();
    }

    public static void b(Context context) {
        check();
    }

    private static void check() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUpdateReturned(1, null);
            }
            if (updateListener != null) {
                updateListener.onUpdateReturned(1, null);
            }
        });
    }
}
