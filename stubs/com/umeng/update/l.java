// Stand-in for Umeng update's UmengUpdateListener under its obfuscated name
// (status 0 update, 1 none, 2 no wifi, 3 timeout).
package com.umeng.update;

public interface l {
    void onUpdateReturned(int status, p response);
}
