/*
 * Callback carrying a boolean result and the NewsInfo it concerns.
 */
package com.vallaria.freetubi.flimbox.datasource;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public interface BaseBooleanListener {
    void onFinish(boolean result, NewsInfo newsInfo);
}
