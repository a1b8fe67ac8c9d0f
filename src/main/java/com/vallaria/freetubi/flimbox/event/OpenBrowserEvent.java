/*
 * Event carrying a BrowserBean as given, read directly through its public field.
 */
package com.vallaria.freetubi.flimbox.event;

import com.vallaria.freetubi.flimbox.modules.money.model.BrowserBean;

public class OpenBrowserEvent {
    public BrowserBean mBrowserBean;

    public OpenBrowserEvent(BrowserBean browserBean) {
        mBrowserBean = browserBean;
    }


}
