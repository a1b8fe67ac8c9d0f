package com.vallaria.freetubi.flimbox.utils;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.List;

public class NewsType {
    /**
     * A news row is laid out by its showType, so that becomes its list item type.
     */
    public static void initNewsDetailItemType(List<NewsInfo> infos) {
        if (infos == null) return;
        for (NewsInfo info : infos) {
            if (info != null) info.setItemType(info.showType);
        }
    }
}
