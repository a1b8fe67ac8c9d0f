package com.vallaria.freetubi.flimbox.modules.money.utils;

import com.sky.fission.web.jsbridge.CustomWebViewJsBridge;
import com.sky.fission.web.jsbridge.JsMessage;
import com.vallaria.freetubi.flimbox.event.OpenBrowserEvent;
import com.vallaria.freetubi.flimbox.event.ShowAdEvent;
import com.vallaria.freetubi.flimbox.modules.money.model.BrowserBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * Turns the web pages' bridge messages into the app's events: "showAd" {from} into ShowAdEvent,
 * whose answer goes to the message's jsMethodName, and "openBrowser" {openType, url, extra_data}
 * into OpenBrowserEvent. Other methods are ignored.
 */
public class JsBridgeEvents implements CustomWebViewJsBridge.MessageHandler {

    @Override
    public void onMessage(JsMessage message) {
        JSONObject params;
        try {
            params = message.params == null ? new JSONObject() : new JSONObject(message.params);
        } catch (JSONException e) {
            Timber.w(e, "bridge message %s", message.method);
            return;
        }
        if ("showAd".equals(message.method)) {
            EventBus.getDefault().post(new ShowAdEvent(params.optString("from"), message));
        } else if ("openBrowser".equals(message.method)) {
            BrowserBean bean = new BrowserBean();
            bean.openType = params.optInt("openType");
            bean.url = params.optString("url");
            bean.extra_data = params.optJSONObject("extra_data");
            EventBus.getDefault().post(new OpenBrowserEvent(bean));
        }
    }
}
