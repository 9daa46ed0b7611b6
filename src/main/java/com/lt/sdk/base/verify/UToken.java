/*
 * Result of a server login check: the user ID and token from the server, plus the channel's raw
 * login data as the extension. toString gives these as JSON with the keys userID, token and
 * extension.
 */
package com.lt.sdk.base.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器登录验证的结果
 */
public class UToken {
    private final String userID;
    private final String token;
    private String extension;

    public UToken(String userID, String token, String extension) {
        this.userID = userID;
        this.token = token;
        this.extension = extension;
    }

    public String getUserID() {
        return userID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("userID", userID);
            json.put("token", token);
            // A null field is left out of the JSON, because JSONObject.put with a null value
            // removes the key.
            json.put("extension", extension);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json.toString();
    }
}
