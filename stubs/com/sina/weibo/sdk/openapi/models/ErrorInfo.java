// Stand-in for the Sina Weibo SDK's ErrorInfo model: parse(message) reads an error answer
// ({error, error_code, request}); a message that is not JSON is kept as the error text.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    public static ErrorInfo parse(String message) {
        ErrorInfo info = new ErrorInfo();
        fill(info, message);
        return info;
    }

    protected static void fill(ErrorInfo info, String message) {
        try {
            JSONObject o = new JSONObject(message);
            info.error = o.optString("error");
            info.error_code = o.optString("error_code");
            info.request = o.optString("request");
        } catch (JSONException | NullPointerException e) {
            info.error = message;
        }
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
