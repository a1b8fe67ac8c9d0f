// Stand-in for the fission web JS bridge's message, which no registry serves: a call from a page's script.
package com.sky.fission.web.jsbridge;

public class JsMessage {
    public String jsMethodName;
}
