// Stand-in for the fission jsbridge's JsCallback, which no registry serves: builds the script that hands a JSON answer to a page function.
package com.sky.fission.web.jsbridge;

import org.json.JSONObject;

public class JsCallback {
    private final String mJsMethodName;

    public JsCallback(String jsMethodName) {
        mJsMethodName = jsMethodName;
    }

    /** Calls window[methodName](json) if the page defines it; an empty methodName falls back to the one given at construction. */
    public String makeJsCode(String methodName, String json) {
        String name = methodName == null || methodName.isEmpty() ? mJsMethodName : methodName;
        String arg = json == null || json.isEmpty() ? "null" : json;
        return "(function(){var f=window[" + JSONObject.quote(name) + "];"
                + "if(typeof f==='function'){return f(" + arg + ");}})()";
    }
}
