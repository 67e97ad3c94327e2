// Stand-in for the Sina Weibo SDK's User model: parse(json) reads a users/show answer
// (a: id, j: profile image URL); null for empty or malformed JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String a;
    public String j;

    public static User parse(String json) {
        User user = new User();
        return fill(user, json) ? user : null;
    }

    protected static boolean fill(User user, String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        try {
            JSONObject o = new JSONObject(json);
            user.a = o.optString("idstr", o.optString("id"));
            user.j = o.optString("profile_image_url");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
