// Stand-in for the fission jsbridge's JsMessage, which no registry serves: one request from the page, {"method":..., "params":..., "jsMethodName":...}, where jsMethodName names the page function that takes the answer.
package com.sky.fission.web.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JsMessage {
    public String method;
    public String params;
    public String jsMethodName;

    /** Returns null for text that is not a JSON object. */
    public static JsMessage parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JsMessage message = new JsMessage();
            message.method = object.optString("method", null);
            Object params = object.opt("params");
            message.params = params == null || params == JSONObject.NULL ? null : params.toString();
            message.jsMethodName = object.optString("jsMethodName", null);
            return message;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
