/*
 * Returns the gate server address as an [ip, port] array. At most once per minute after a
 * successful fetch, it queries the login server over HTTP, stores the answer in shared preferences
 * and in the static array. Otherwise, and on any failure, it falls back to the stored pair, or to
 * the split Constants.GATE_SERVER if none was stored. The preferences helper is rebuilt from the
 * caller's context on every call.
 */
package com.velverio.iqdii.util;

import android.content.Context;
import android.util.Log;

import com.velverio.iqdii.constant.Constants;

import org.json.JSONObject;

public class ServerGetter {
    /**
     * Time of the last successful fetch; zero means the first call always goes to the network.
     */
    private static long curTime = 0;
    private static String[] defualtStr = Constants.GATE_SERVER.split(":");
    private static SharePreferenceUtil mSharePreferenceUtil;

    public static String[] getGateServerIp(String uid, String sessionId, Context context) {
        mSharePreferenceUtil = new SharePreferenceUtil(context);
        // Within 60,000 ms of a success, the network is skipped.
        if ((System.currentTimeMillis() - curTime) < 1 * 60 * 1000) {
            return getDefualtIPAndPort();
        } else
        {
            String result = "";
            String url = Constants.GATE_GET_SERVER + "/api/loginserver.ashx?uid=" + uid + "&sessionid=" + sessionId;
            System.out.println("ServerGetter:" + Constants.GATE_GET_SERVER + "/api/loginserver.ashx?uid=" + uid);
            result = HttpUtil.get(url);
            String[] strArray = null;
            try {
                // Only a result field equal to "1" counts as success; anything else, or a parse or
                // network exception, returns the fallback pair.
                if (new JSONObject(result).getString("result").equals("1")) {
                    strArray = (new JSONObject(result).getJSONObject("data").getString("gate_server")).split(":");
                    setDefualtIPAndPort(strArray);
                    // The timer is reset only after a successful answer, so failures retry on the
                    // next call.
                    curTime=System.currentTimeMillis();
                } else {
                    return getDefualtIPAndPort();
                }
            } catch (Exception e) {
                Log.i("ddd", e.getMessage());
                return getDefualtIPAndPort();
            }

            return strArray;
        }

    }

    /**
     * Expects at least two parts; a gate_server value without a colon throws here and is caught by
     * the caller, which then returns the fallback.
     */
    private static void setDefualtIPAndPort(String[] strings) {
        mSharePreferenceUtil.setString("DefualtPort", strings[1]);
        mSharePreferenceUtil.setString("DefualtIP", strings[0]);
       defualtStr= strings;
    }

    private static String[] getDefualtIPAndPort() {
        // "-1" marks that nothing has been saved yet; otherwise the saved pair is written into the
        // existing array, not a new one.
        if (mSharePreferenceUtil.getString("DefualtIP", "-1").equals("-1")) {
            return defualtStr ;
        } else {
            defualtStr[0] = mSharePreferenceUtil.getString("DefualtIP", "-1");
            defualtStr[1] = mSharePreferenceUtil.getString("DefualtPort", "-1");
            return defualtStr;
        }
    }
}
