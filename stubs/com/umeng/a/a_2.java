// Stand-in for a Umeng analytics setting under its obfuscated name (a()); it does nothing.
package com.umeng.a;

public class a_2 {
    public static void a() {
    }
}
