/*
 * Event pairing a source string with a JsMessage from the JS bridge, both held in public fields.
 */
package com.vallaria.freetubi.flimbox.event;

import com.sky.fission.web.jsbridge.JsMessage;

public class ShowAdEvent {

    public String from;
    public JsMessage mJsMessage;

    public ShowAdEvent(String from, JsMessage jsMessage) {
        this.from = from;
        mJsMessage = jsMessage;
    }

}
